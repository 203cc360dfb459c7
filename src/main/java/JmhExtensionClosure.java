/*
 * Sets two options on whatever object the closure resolves properties against: includeTests
 * becomes false and resultFormat becomes the string CSV. The closure then returns the last
 * assigned value. It makes no method calls, so its call site array is empty, yet the constructor
 * and doCall still fetch it.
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

public class JmhExtensionClosure extends Closure implements GeneratedClosure, ScriptOrigin {

    private static final String originalClassName =
            "_BuildScript_$_run_closure2";
    private static final String signature =
            "54a138c8a4626f97992bb0283f028e98";

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    private static ClassInfo staticClassInfo;

    public static transient boolean __$stMC;

    private static SoftReference callSiteArray;

    public JmhExtensionClosure(Object outerInstance, Object thisObject) {
        super(outerInstance, thisObject);
        getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        getCallSiteArray();
        // setGroovyObjectProperty goes through this closure's own setProperty, so the assignment
        // reaches the delegate or owner rather than a field of the closure.
        ScriptBytecodeAdapter.setGroovyObjectProperty(false, JmhExtensionClosure.class, this, "includeTests");
        String resultFormat = "CSV";
        ScriptBytecodeAdapter.setGroovyObjectProperty(resultFormat, JmhExtensionClosure.class, this, "resultFormat");
        // A Groovy assignment evaluates to the assigned value, so the closure's result is the
        // string CSV.
        return resultFormat;
    }

    /**
     * With no argument, it is null, and doCall(Object) ignores it anyway.
     */
    public Object doCall() throws Throwable {
        getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass getStaticMetaClass() {
        if (this.getClass() != JmhExtensionClosure.class) {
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

    private static CallSiteArray createCallSiteArray() {
        // Zero names give a zero-length CallSite array, which the soft-reference cache still
        // stores and returns like any other.
        String[] names = new String[0];
        return new CallSiteArray(JmhExtensionClosure.class, names);
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        if (callSiteArray == null || (array = (CallSiteArray) callSiteArray.get()) == null) {
            array = JmhExtensionClosure.createCallSiteArray();
            callSiteArray = new SoftReference(array);
        }

        return array.array;
    }
}
