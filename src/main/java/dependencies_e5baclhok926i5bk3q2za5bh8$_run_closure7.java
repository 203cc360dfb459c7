/*
 * Makes two calls to dependency each time the closure runs: first with libraries.logback_core,
 * then with libraries.slf4j_api, both looked up through this closure. Only the second call's
 * result is returned; the first is discarded. Six cached call sites do the lookups, three per
 * call, named in index order by $createCallSiteArrayStrings. They sit in a static soft reference
 * that $getCallSiteArray fills on demand for every instance.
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

public class dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure7 extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String __originalClassName = "_BuildScript_$_run_closure7";
    private static final String __signature = "b61b50f45c9fda99d2f9800e5fe20c0e";
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    /**
     * Kept as a SoftReference so the six sites can be freed under memory pressure and recreated on
     * the next lookup.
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

    public dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure7(Object _outerInstance, Object _thisObject) {
        // Fills the call-site cache after the super constructor so both calls in doCall find
        // their sites.
        super(_outerInstance, _thisObject);
        dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure7.$getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] callSiteArray = dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure7.$getCallSiteArray();
        // Sites 2, 1 and 0 run in that order: libraries from this closure, then its logback_core,
        // then dependency with that value. The return value is dropped.
        callSiteArray[0].callCurrent(this, callSiteArray[1].callGetProperty(callSiteArray[2].callGroovyObjectGetProperty(this)));
        // Uses the same pattern on sites 5, 4 and 3 with slf4j_api. This call runs after the
        // first, and its result becomes the closure's result.
        return callSiteArray[3].callCurrent(this, callSiteArray[4].callGetProperty(callSiteArray[5].callGroovyObjectGetProperty(this)));
    }

    public Object doCall() throws Throwable {
        dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure7.$getCallSiteArray();
        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // Any subclass instance goes through ScriptBytecodeAdapter instead of the static cache.
        if (this.getClass() != dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure7.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo localClassInfo = $staticClassInfo;

            if (localClassInfo == null) {
                $staticClassInfo = localClassInfo = ClassInfo.getClassInfo(this.getClass());
            }

            return localClassInfo.getMetaClass();
        }
    }

    private static void $createCallSiteArrayStrings(String[] tmpArray) {
        tmpArray[0] = "dependency";
        // Indices 0 to 2 serve the first call in doCall and 3 to 5 the second. Reordering these
        // entries changes which name each site resolves.
        tmpArray[1] = "logback_core";
        tmpArray[2] = "libraries";
        tmpArray[3] = "dependency";
        tmpArray[4] = "slf4j_api";
        tmpArray[5] = "libraries";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] tmpArray = new String[6];
        dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure7.$createCallSiteArrayStrings(tmpArray);
        return new CallSiteArray(dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure7.class, tmpArray);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray callSiteArray;
        // Rebuild the call sites when the soft reference was never set or has been cleared
        if ($callSiteArray == null || (callSiteArray = (CallSiteArray) $callSiteArray.get()) == null) {
            callSiteArray = dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure7.$createCallSiteArray();
            $callSiteArray = new SoftReference<>(callSiteArray);
        }

        return callSiteArray.array;
    }
}
