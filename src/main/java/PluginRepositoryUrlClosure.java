/*
 * Sets the URL of the enclosing Maven repository by calling url with one fixed string, resolved at
 * run time through this closure's meta class. It is the innermost closure of the buildscript tree
 * and builds no closures of its own, so its only call site is slot 0. Like its siblings, it keeps
 * that array behind a soft reference.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.scripts.ScriptOrigin;

public class PluginRepositoryUrlClosure extends Closure implements GeneratedClosure, ScriptOrigin {

    private static final String originalClassName =
            "_BuildScript_$_run_closure1$_closure2$_closure4";
    private static final String signature =
            "a1549d7558853107c443a75d988d4959";

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    private static ClassInfo staticClassInfo;

    public static transient boolean __$stMC;

    private static SoftReference callSiteArray;

    public PluginRepositoryUrlClosure(Object outerInstance, Object thisObject) {
        super(outerInstance, thisObject);
        getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        // Fetching the array here also rebuilds it if the collector cleared it after construction.
        CallSite[] callSiteArray = getCallSiteArray();
        // The plugin portal's Maven endpoint; the jmh plugin coordinate in
        // PluginClasspathDependencyClosure is expected to be found there.
        return callSiteArray[0].callCurrent(this, "https://plugins.gradle.org/m2/");
    }

    public Object doCall() throws Throwable {
        getCallSiteArray();
        // A call with no argument reaches the same url call, with it set to null and left unused.
        return this.doCall(null);
    }

    protected MetaClass getStaticMetaClass() {
        // Subclasses get their meta class from initMetaClass, and only exact instances read the
        // cached ClassInfo.
        if (this.getClass() != PluginRepositoryUrlClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo local = staticClassInfo;
            if (local == null) {
                local = ClassInfo.getClassInfo(this.getClass());
                staticClassInfo = local;
            }

            return local.getMetaClass();
        }
    }

    private static void createCallSiteArray_1(String[] names) {
        names[0] = "url";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[1];
        PluginRepositoryUrlClosure.createCallSiteArray_1(names);
        return new CallSiteArray(PluginRepositoryUrlClosure.class, names);
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // A null field and a cleared reference both lead to a new array holding the single name
        // url.
        if (callSiteArray == null || (array = (CallSiteArray) callSiteArray.get()) == null) {
            array = PluginRepositoryUrlClosure.createCallSiteArray();
            callSiteArray = new SoftReference(array);
        }

        return array.array;
    }
}
