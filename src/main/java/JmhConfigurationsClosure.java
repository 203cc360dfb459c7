/*
 * Makes the jmhImplementation configuration extend implementation, so dependencies declared on
 * implementation are also seen through jmhImplementation. Both configuration names are read as
 * properties of the closure, which Groovy resolves through the closure's delegate and owner when
 * the closure runs. extendsFrom is then called on the first value with the second as its argument.
 * Call sites are kept in a lazily built, softly held array, as in BuildScript.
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

public class JmhConfigurationsClosure extends Closure implements GeneratedClosure, ScriptOrigin {

    /**
     * This is the same original class name that PluginClasspathClosure reports, and only the
     * content hash differs between the two.
     */
    private static final String originalClassName =
            "_BuildScript_$_run_closure1";
    private static final String signature =
            "2f3992c4cdb42a554a26e77616c0c461";

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    private static ClassInfo staticClassInfo;

    public static transient boolean __$stMC;

    private static SoftReference callSiteArray;

    public JmhConfigurationsClosure(Object outerInstance, Object thisObject) {
        super(outerInstance, thisObject);
        getCallSiteArray();
    }

    // jmhImplementation.extendsFrom(implementation)
    public Object doCall(Object it) throws Throwable {
        CallSite[] callSiteArray = getCallSiteArray();
        // Slot 0 receives the jmhImplementation value as receiver and the implementation value as
        // argument. If either name can't be resolved, the property lookup throws before
        // extendsFrom is reached.
        return callSiteArray[0].call(
                callSiteArray[1].callGroovyObjectGetProperty(this),
                callSiteArray[2].callGroovyObjectGetProperty(this));
    }

    public Object doCall() throws Throwable {
        getCallSiteArray();
        // Calling the closure with no argument lands here and passes null as it, which the
        // one-argument form never reads.
        return this.doCall(null);
    }

    protected MetaClass getStaticMetaClass() {
        if (this.getClass() != JmhConfigurationsClosure.class) {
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
        names[0] = "extendsFrom";
        names[1] = "jmhImplementation";
        names[2] = "implementation";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[3];
        JmhConfigurationsClosure.createCallSiteArray_1(names);
        return new CallSiteArray(JmhConfigurationsClosure.class, names);
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        if (callSiteArray == null || (array = (CallSiteArray) callSiteArray.get()) == null) {
            array = JmhConfigurationsClosure.createCallSiteArray();
            callSiteArray = new SoftReference(array);
        }

        return array.array;
    }
}
