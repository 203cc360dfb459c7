import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.scripts.ScriptOrigin;

public class BuildOutputPredicateClosure extends Closure
        implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6$_closure9";
    private static final String signature = "b821643005f751f5bd996ee9e9a93eb8";
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    public BuildOutputPredicateClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        // Building the call-site array here means the first doCall does not pay for creating it.
        getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] cs = getCallSiteArray();
        // "$MODULE_DIR$" is literal text in a Java string, not an interpolation, so it must appear
        // verbatim in the url. The contains result is returned without unboxing; the caller's
        // removeAll applies Groovy truth to it.
        return cs[0].call(cs[1].callGetProperty(it), "$MODULE_DIR$/build/");
    }

    public Object doCall() throws Throwable {
        getCallSiteArray();
        // Delegates with a null argument, so the url read happens on null.
        return doCall(null);
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "contains";
        names[1] = "url";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[2];
        BuildOutputPredicateClosure.$createCallSiteArray_1(names);
        return new CallSiteArray(BuildOutputPredicateClosure.class, names);
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray callSiteArray;
        // Both the first call and any call after the soft reference was cleared create a fresh
        // array, so the indices cs[0] and cs[1] always refer to contains and url.
        if ($callSiteArray == null || (callSiteArray = (CallSiteArray)$callSiteArray.get()) == null) {
            callSiteArray = BuildOutputPredicateClosure.$createCallSiteArray();
            $callSiteArray = new SoftReference<CallSiteArray>(callSiteArray);
        }
        return callSiteArray.array;
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != BuildOutputPredicateClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo classInfo = $staticClassInfo;
        if (classInfo == null) {
            $staticClassInfo = classInfo = ClassInfo.getClassInfo(this.getClass());
        }
        return classInfo.getMetaClass();
    }
}
