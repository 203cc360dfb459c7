/*
 * Calls a method named tasks with the argument "parallelIntegTest" each time the closure runs, and
 * returns that call's result. Both doCall forms end in the one-argument form, which reads call
 * site 0 from a one-entry array naming tasks. That array and the ClassInfo behind the meta class
 * sit in static fields shared by all instances.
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

public class build_d6zio9m99a7warsx8tv70811b$_run_closure1$_closure19 extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String __originalClassName = "_BuildScript_$_run_closure1$_closure19";
    private static final String __signature = "531c8ff8eae8f30e166c80c85e0d2f58";
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    @Override
    public String getOriginalClassName() {
        return __originalClassName;
    }

    @Override
    public String getContentHash() {
        return __signature;
    }

    public build_d6zio9m99a7warsx8tv70811b$_run_closure1$_closure19(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        // Builds the shared call-site array up front, so the first doCall normally finds it ready.
        $getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        // callCurrent dispatches on this closure, so Groovy resolves tasks through its owner and
        // delegate; the parameter it is never read.
        return $getCallSiteArray()[0].callCurrent(this, "parallelIntegTest");
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // Passing null lets a call with no argument take the same path as a call with one
        // argument.
        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // A subclass gets its meta class from ScriptBytecodeAdapter, because the cached ClassInfo
        // is kept only for this exact class.
        if (getClass() != build_d6zio9m99a7warsx8tv70811b$_run_closure1$_closure19.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo info = $staticClassInfo;
        if (info == null) {
            $staticClassInfo = info = ClassInfo.getClassInfo(getClass());
        }
        return info.getMetaClass();
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "tasks";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[1];
        $createCallSiteArray_1(names);
        return new CallSiteArray(build_d6zio9m99a7warsx8tv70811b$_run_closure1$_closure19.class, names);
    }

    // Call sites are cached behind a soft reference and rebuilt once collected.
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray call_site_array;
        if ($callSiteArray == null || (call_site_array = (CallSiteArray) $callSiteArray.get()) == null) {
            call_site_array = $createCallSiteArray();
            $callSiteArray = new SoftReference(call_site_array);
        }
        return call_site_array.array;
    }
}
