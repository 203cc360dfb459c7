/*
 * Runs one dynamic call per invocation: it reads libraries through this closure, takes the
 * slf4j_api property of that value and passes it to dependency, returning that call's result. Each
 * lookup goes through a cached call site named by $createCallSiteArrayStrings in index order, so
 * doCall's indices must match that list. One site array, kept behind a static soft reference,
 * serves all instances and is rebuilt by $getCallSiteArray when missing.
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

public class dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure4 extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String __originalClassName = "_BuildScript_$_run_closure4";
    private static final String __signature = "a0b80880c50c863d7dc0df6e8d1ce07f";
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    /**
     * Shared by all instances. The soft reference lets the site array be reclaimed under memory
     * pressure, after which $getCallSiteArray builds a new one.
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

    public dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure4(Object _outerInstance, Object _thisObject) {
        // Warms the call-site cache after the super constructor runs, so the first doCall finds
        // it built.
        super(_outerInstance, _thisObject);
        dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure4.$getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] callSiteArray = dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure4.$getCallSiteArray();
        // Read inside out: site 2 gets libraries from this closure, site 1 reads slf4j_api from
        // it, and site 0 calls dependency on this closure with that value. The parameter it is
        // ignored.
        return callSiteArray[0].callCurrent(this, callSiteArray[1].callGetProperty(callSiteArray[2].callGroovyObjectGetProperty(this)));
    }

    public Object doCall() throws Throwable {
        dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure4.$getCallSiteArray();
        // Because it is unused, this gives the same result as doCall with any argument.
        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // A subclass instance takes the ScriptBytecodeAdapter path; only this exact class uses the
        // cached ClassInfo below.
        if (this.getClass() != dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure4.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo localClassInfo = $staticClassInfo;

            if (localClassInfo == null) {
                // Filled on the first call from this exact class and reused by later calls.
                $staticClassInfo = localClassInfo = ClassInfo.getClassInfo(this.getClass());
            }

            return localClassInfo.getMetaClass();
        }
    }

    private static void $createCallSiteArrayStrings(String[] tmpArray) {
        tmpArray[0] = "dependency";
        tmpArray[1] = "slf4j_api";
        tmpArray[2] = "libraries";
    }

    private static CallSiteArray $createCallSiteArray() {
        // Holds one slot per call site; indices 0 to 2 are filled next and used by doCall.
        String[] tmpArray = new String[3];
        dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure4.$createCallSiteArrayStrings(tmpArray);
        return new CallSiteArray(dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure4.class, tmpArray);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray callSiteArray;
        // Rebuild the call sites when the soft reference was never set or has been cleared
        if ($callSiteArray == null || (callSiteArray = (CallSiteArray) $callSiteArray.get()) == null) {
            callSiteArray = dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure4.$createCallSiteArray();
            $callSiteArray = new SoftReference<>(callSiteArray);
        }

        return callSiteArray.array;
    }
}
