/*
 * Checks whether a matching entry among the argument's options carries the value "ASL2". It reads
 * the "option" property, runs "find" on it with a nested closure as the predicate, reads "value"
 * from the match with getFieldSafe, and compares that with "ASL2". Because getFieldSafe tolerates
 * a null receiver, a find that matches nothing yields a false comparison instead of a failure.
 * Call sites come from a lazily built, softly referenced array.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.scripts.ScriptOrigin;

public class ValueEqualsAsl2Closure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String __originalClassName = "_BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure22";
    private static final String __signature = "bf76e24071ce3a2c7b5a49c9dec4b24c";

    public String getOriginalClassName() {
        return __originalClassName;
    }

    public String getContentHash() {
        return __signature;
    }

    public ValueEqualsAsl2Closure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        // Slot 1 ("option") is evaluated first as a property read on it, then slot 0 ("find") is
        // called on that result. Each call creates a fresh nested predicate closure whose owner is
        // this closure and which shares its thisObject.
        CallSite[] callSites = $getCallSiteArray();
        // it.option.find { ... }?.value == "ASL2"
        return ScriptBytecodeAdapter.compareEqual(ScriptBytecodeAdapter.getFieldSafe(ValueEqualsAsl2Closure.class, callSites[0].call(callSites[1].callGetProperty(it), new _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure22$_closure27(this, getThisObject())), (java.lang.String) "value"), __$constant_prop0);
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // Delegates with it set to null, so the "option" property is read from null.
        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // A subclass gets its metaclass from initMetaClass. The exact class fills and reuses
        // $staticClassInfo.
        if (getClass() != ValueEqualsAsl2Closure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo __$localTypeInfo = $staticClassInfo;
            if (__$localTypeInfo == null) {
                __$localTypeInfo = ClassInfo.getClassInfo(getClass());
                $staticClassInfo = __$localTypeInfo;
            }
            return __$localTypeInfo.getMetaClass();
        }
    }

    public static transient boolean __$stMC;
    /**
     * Value that the matched option's "value" must equal under compareEqual.
     */
    private static final java.lang.String __$constant_prop0 = "ASL2";
    private static ClassInfo $staticClassInfo;
    private static java.lang.ref.SoftReference $callSiteArray;
    private static void $createCallSiteArray_1(String[] $createCallSiteArray_1_array) {
        // The slot indexes must match doCall, which reads "find" as callSites[0] and "option" as
        // callSites[1].
        $createCallSiteArray_1_array[0] = "find";
        $createCallSiteArray_1_array[1] = "option";
    }
    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[2];
        $createCallSiteArray_1(names);
        return new CallSiteArray(ValueEqualsAsl2Closure.class, names);
    }
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // The array is recreated when it was never built or when its soft reference has been
        // cleared.
        if ($callSiteArray == null||(array=(CallSiteArray)$callSiteArray.get())==null) {
            array = $createCallSiteArray();
            $callSiteArray = new java.lang.ref.SoftReference(array);
        }
        return array.array;
    }
}
