/*
 * Adds the JMH Gradle plugin to the classpath configuration of the buildscript block, written as a
 * single group:name:version coordinate string. It runs as the dependencies block of
 * PluginClasspathClosure. It makes one dynamic call, classpath, held in slot 0 of a softly
 * referenced call site array that is rebuilt if the collector clears it.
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

public class PluginClasspathDependencyClosure extends Closure implements GeneratedClosure, ScriptOrigin {

    private static final String originalClassName =
            "_BuildScript_$_run_closure1$_closure3";
    private static final String signature =
            "bfe9342f1a16c18483d029b48a414441";

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    private static ClassInfo staticClassInfo;

    public static transient boolean __$stMC;

    private static SoftReference callSiteArray;

    public PluginClasspathDependencyClosure(Object outerInstance, Object thisObject) {
        super(outerInstance, thisObject);
        getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] callSiteArray = getCallSiteArray();
        // The version is fixed inside this literal, so moving to another plugin release means
        // editing the string. The repository it is resolved from is set by
        // PluginRepositoryUrlClosure.
        return callSiteArray[0].callCurrent(
                this, "me.champeau.gradle:jmh-gradle-plugin:0.4.5-beta-1");
    }

    public Object doCall() throws Throwable {
        getCallSiteArray();
        // A call with no argument passes null as it, and doCall(Object) never reads it.
        return this.doCall(null);
    }

    protected MetaClass getStaticMetaClass() {
        // Only exact instances of this class reuse the static ClassInfo, while subclasses are set
        // up by initMetaClass.
        if (this.getClass() != PluginClasspathDependencyClosure.class) {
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
        names[0] = "classpath";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[1];
        PluginClasspathDependencyClosure.createCallSiteArray_1(names);
        return new CallSiteArray(PluginClasspathDependencyClosure.class, names);
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        if (callSiteArray == null || (array = (CallSiteArray) callSiteArray.get()) == null) {
            array = PluginClasspathDependencyClosure.createCallSiteArray();
            callSiteArray = new SoftReference(array);
        }

        return array.array;
    }
}
