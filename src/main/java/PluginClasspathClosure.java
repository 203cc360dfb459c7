/*
 * Forms the body of the buildscript block: it declares a Maven repository and then a classpath
 * dependency, each through a nested closure. The nested closures take this closure as owner but
 * keep the script as this object. As a result, owner lookups pass through this closure on their
 * way to the script. Slot 0 of the lazily built call site array is repositories and slot 1 is
 * dependencies.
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

public class PluginClasspathClosure extends Closure implements GeneratedClosure, ScriptOrigin {

    /**
     * This name is shared with JmhConfigurationsClosure, and only the content hash returned by
     * getContentHash differs between the two.
     */
    private static final String originalClassName =
            "_BuildScript_$_run_closure1";
    private static final String signature =
            "6156e858d8d7865f7536503a8021e544";

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    private static ClassInfo staticClassInfo;

    public static transient boolean __$stMC;

    private static SoftReference callSiteArray;

    public PluginClasspathClosure(Object outerInstance, Object thisObject) {
        super(outerInstance, thisObject);
        getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] callSiteArray = getCallSiteArray();
        // getThisObject passes on the script this closure was built with, rather than this
        // closure. That keeps script-level names reachable from the nested blocks.
        callSiteArray[0].callCurrent(this, new PluginRepositoriesClosure(this, getThisObject()));
        // Whatever the dependencies call returns becomes the closure's result, and the
        // repositories result is discarded.
        return callSiteArray[1].callCurrent(this, new PluginClasspathDependencyClosure(this, getThisObject()));
    }

    public Object doCall() throws Throwable {
        getCallSiteArray();
        // A call with no argument passes null as it, which doCall(Object) does not read.
        return this.doCall(null);
    }

    protected MetaClass getStaticMetaClass() {
        if (this.getClass() != PluginClasspathClosure.class) {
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
        names[0] = "repositories";
        names[1] = "dependencies";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[2];
        PluginClasspathClosure.createCallSiteArray_1(names);
        return new CallSiteArray(PluginClasspathClosure.class, names);
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        if (callSiteArray == null || (array = (CallSiteArray) callSiteArray.get()) == null) {
            array = PluginClasspathClosure.createCallSiteArray();
            callSiteArray = new SoftReference(array);
        }

        return array.array;
    }
}
