/*
 * Each call passes libraries.slf4j_api to dependency and then libraries.servlet_api to dependency,
 * with both libraries lookups and both dependency calls going through this closure; the value of
 * the second call is returned. The six dynamic steps use call sites indexed in the order
 * $createCallSiteArrayStrings assigns names, three per call. Those sites live in one static
 * soft-referenced array for all instances, created lazily by $getCallSiteArray.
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

public class dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure8 extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String __originalClassName = "_BuildScript_$_run_closure8";
    private static final String __signature = "05aea111889c002f47b3aade9fe19281";
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    /**
     * Null until the first $getCallSiteArray call, which also refills it after the garbage
     * collector clears it.
     */
    private static SoftReference $callSiteArray;

    @Override
    public String getOriginalClassName() {
        return __originalClassName;
    }

    @Override
    public String getContentHash() {
        return __signature;
    }

    public dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure8(Object _outerInstance, Object _thisObject) {
        // Primes the call sites after the super constructor, ahead of any doCall.
        super(_outerInstance, _thisObject);
        dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure8.$getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] callSiteArray = dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure8.$getCallSiteArray();
        // Evaluated from the inside: site 2 yields libraries, site 1 its slf4j_api, and site 0
        // calls dependency with it. The result is not kept.
        callSiteArray[0].callCurrent(this, callSiteArray[1].callGetProperty(callSiteArray[2].callGroovyObjectGetProperty(this)));
        // Runs only after the first call completes. Sites 5, 4 and 3 handle servlet_api the same
        // way and supply the return value.
        return callSiteArray[3].callCurrent(this, callSiteArray[4].callGetProperty(callSiteArray[5].callGroovyObjectGetProperty(this)));
    }

    public Object doCall() throws Throwable {
        dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure8.$getCallSiteArray();
        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // A different runtime class means a subclass, so the metaclass comes from
        // ScriptBytecodeAdapter rather than the cached ClassInfo.
        if (this.getClass() != dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure8.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo localClassInfo = $staticClassInfo;

            if (localClassInfo == null) {
                // The first call from this exact class stores the ClassInfo; later calls skip the
                // lookup.
                $staticClassInfo = localClassInfo = ClassInfo.getClassInfo(this.getClass());
            }

            return localClassInfo.getMetaClass();
        }
    }

    private static void $createCallSiteArrayStrings(String[] tmpArray) {
        tmpArray[0] = "dependency";
        tmpArray[1] = "slf4j_api";
        tmpArray[2] = "libraries";
        tmpArray[3] = "dependency";
        tmpArray[4] = "servlet_api";
        tmpArray[5] = "libraries";
    }

    private static CallSiteArray $createCallSiteArray() {
        // Six slots: names for indices 0 to 5 are written next, matching the six sites doCall
        // reads.
        String[] tmpArray = new String[6];
        dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure8.$createCallSiteArrayStrings(tmpArray);
        return new CallSiteArray(dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure8.class, tmpArray);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray callSiteArray;
        // Rebuild the call sites when the soft reference was never set or has been cleared
        if ($callSiteArray == null || (callSiteArray = (CallSiteArray) $callSiteArray.get()) == null) {
            callSiteArray = dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure8.$createCallSiteArray();
            $callSiteArray = new SoftReference<>(callSiteArray);
        }

        return callSiteArray.array;
    }
}
