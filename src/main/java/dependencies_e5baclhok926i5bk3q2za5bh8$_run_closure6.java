/*
 * On each call, resolves libraries through this closure, reads slf4j_api from that object and
 * hands it to dependency, returning whatever dependency returns. The three name lookups are cached
 * call sites indexed 0 to 2 in the order $createCallSiteArrayStrings writes them. A static soft
 * reference keeps the site array for all instances, and $getCallSiteArray recreates it when empty.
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

public class dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure6 extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String __originalClassName = "_BuildScript_$_run_closure6";
    private static final String __signature = "e3a1d386a929a5ed54518f0b0067c99a";
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    /**
     * Starts out null. $getCallSiteArray sets it on first use and replaces it whenever the
     * referent has been collected.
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

    public dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure6(Object _outerInstance, Object _thisObject) {
        // The site array is prepared right after the superclass constructor, so a doCall soon
        // after construction finds it ready unless the soft reference was cleared in between.
        super(_outerInstance, _thisObject);
        dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure6.$getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] callSiteArray = dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure6.$getCallSiteArray();
        // Order of work: site 2 reads libraries off this closure, site 1 takes slf4j_api from it,
        // and site 0 calls dependency on this closure with that value; the result of that call is
        // returned.
        return callSiteArray[0].callCurrent(this, callSiteArray[1].callGetProperty(callSiteArray[2].callGroovyObjectGetProperty(this)));
    }

    public Object doCall() throws Throwable {
        dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure6.$getCallSiteArray();
        // Delegates with null; the parameter it has no effect on the result.
        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure6.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo localClassInfo = $staticClassInfo;

            if (localClassInfo == null) {
                // The ClassInfo is looked up once and kept in the static field for later calls
                // from this class.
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
        // Three slots, one per site that doCall uses.
        String[] tmpArray = new String[3];
        dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure6.$createCallSiteArrayStrings(tmpArray);
        return new CallSiteArray(dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure6.class, tmpArray);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray callSiteArray;
        // Rebuild the call sites when the soft reference was never set or has been cleared
        if ($callSiteArray == null || (callSiteArray = (CallSiteArray) $callSiteArray.get()) == null) {
            callSiteArray = dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure6.$createCallSiteArray();
            $callSiteArray = new SoftReference<>(callSiteArray);
        }

        return callSiteArray.array;
    }
}
