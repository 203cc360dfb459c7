/*
 * Acts as a predicate: it reads the "filepath" field or property of its argument through getField
 * and dynamically calls "contains" on that value with "buildSrc", returning the result. For a
 * String filepath "lib/buildSrc/x.gradle" the result is true, and for "lib/src" it is false. Call
 * sites live in a lazily built, softly referenced CallSiteArray. The constructor and each doCall
 * fetch that array before use.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.scripts.ScriptOrigin;

public class IsBuildSrcPathClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String __originalClassName = "_BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure25";
    private static final String __signature = "0642875b4c1ab5e7e935060274e373d5";

    public String getOriginalClassName() {
        return __originalClassName;
    }

    public String getContentHash() {
        return __signature;
    }

    public IsBuildSrcPathClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = $getCallSiteArray();
        // "contains" is dispatched dynamically on whatever getField returns, so the filepath
        // value's own type decides how the match is done.
        return callSites[0].call(ScriptBytecodeAdapter.getField(IsBuildSrcPathClosure.class, it, (java.lang.String) "filepath"), __$constant_prop0);
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // Supplies null as the argument, so getField is then asked to read "filepath" from null.
        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (getClass() != IsBuildSrcPathClosure.class) {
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
     * Literal passed as the single argument to contains.
     */
    private static final java.lang.String __$constant_prop0 = "buildSrc";
    private static ClassInfo $staticClassInfo;
    private static java.lang.ref.SoftReference $callSiteArray;
    private static void $createCallSiteArray_1(String[] $createCallSiteArray_1_array) {
        // Slot 0 is the only call site. doCall reads it as callSites[0].
        $createCallSiteArray_1_array[0] = "contains";
    }
    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[1];
        $createCallSiteArray_1(names);
        return new CallSiteArray(IsBuildSrcPathClosure.class, names);
    }
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // The array is recreated when absent or after the garbage collector clears the soft
        // reference.
        if ($callSiteArray == null||(array=(CallSiteArray)$callSiteArray.get())==null) {
            array = $createCallSiteArray();
            $callSiteArray = new java.lang.ref.SoftReference(array);
        }
        return array.array;
    }
}
