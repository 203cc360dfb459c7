/*
 * Runs, when invoked, a dynamic call to a method named "type" on the closure itself, first with
 * the map [id: "android"] and then with [id: "web"], and returns whatever the second call yields.
 * Both calls resolve by name through a CallSiteArray that is built lazily and held in a soft
 * reference, so it can be rebuilt after garbage collection. Metaclass lookup caches ClassInfo only
 * for this exact class.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.scripts.ScriptOrigin;

public class ApplyTypesClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String __originalClassName = "_BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure23";
    private static final String __signature = "a8dbd94a4de2115f3c867f7beb49cf33";

    public String getOriginalClassName() {
        return __originalClassName;
    }

    public String getContentHash() {
        return __signature;
    }

    public ApplyTypesClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        // Builds or fetches the shared call-site array at construction, so the first doCall
        // normally finds it ready.
        $getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = $getCallSiteArray();
        // callCurrent dispatches against this closure, so Groovy's closure method resolution
        // decides who receives "type". The first call's result is discarded.
        callSites[0].callCurrent(this, ScriptBytecodeAdapter.createMap(new Object[]{"id", "android"}));
        return callSites[1].callCurrent(this, ScriptBytecodeAdapter.createMap(new Object[]{"id", "web"}));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // The no-argument form passes null as it. doCall(Object) never reads it, so both forms do
        // the same work.
        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // A subclass gets its metaclass through initMetaClass. Only the exact class uses the
        // cached ClassInfo below.
        if (getClass() != ApplyTypesClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo __$localTypeInfo = $staticClassInfo;
            // The ClassInfo is looked up on first use, stored in the static field and reused on
            // later calls.
            if (__$localTypeInfo == null) {
                __$localTypeInfo = ClassInfo.getClassInfo(getClass());
                $staticClassInfo = __$localTypeInfo;
            }
            return __$localTypeInfo.getMetaClass();
        }
    }

    public static transient boolean __$stMC;
    private static ClassInfo $staticClassInfo;
    private static java.lang.ref.SoftReference $callSiteArray;
    private static void $createCallSiteArray_1(String[] $createCallSiteArray_1_array) {
        // Slots 0 and 1 are read as callSites[0] and callSites[1] in doCall. Both hold "type"
        // because the method is called twice.
        $createCallSiteArray_1_array[0] = "type";
        $createCallSiteArray_1_array[1] = "type";
    }
    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[2];
        $createCallSiteArray_1(names);
        return new CallSiteArray(ApplyTypesClosure.class, names);
    }
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // The array is rebuilt when it was never created or when the soft reference has been
        // cleared.
        if ($callSiteArray == null||(array=(CallSiteArray)$callSiteArray.get())==null) {
            array = $createCallSiteArray();
            $callSiteArray = new java.lang.ref.SoftReference(array);
        }
        return array.array;
    }
}
