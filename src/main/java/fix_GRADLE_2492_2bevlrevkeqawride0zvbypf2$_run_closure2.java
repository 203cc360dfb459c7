/*
 * Runs after each task finishes, because run registers it with afterTask on the task graph. For a
 * task recorded in serializedTasks, and only while the current thread holds the shared lock, it
 * sets busy back to false, signals the Condition and unlocks. This undoes exactly what closure5
 * did before the task ran. For any other task it does nothing and returns null.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.gradle.internal.scripts.ScriptOrigin;

public class fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure2 extends Closure implements GeneratedClosure, ScriptOrigin {

    private static final String __originalClassName = "_BuildScript_$_run_closure2";
    private static final String __signature = "d404794fc3fe0ccf4b7b1cd5bd26a969";

    public String getOriginalClassName() {
        return __originalClassName;
    }

    public String getContentHash() {
        return __signature;
    }

    /**
     * The constructor receives the same References that closure1 and closure4 receive, so the
     * release acts on the lock the task actually took.
     */
    public fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure2(Object _outerInstance, Object _thisObject, Reference serializedTasks, Reference lock, Reference busy, Reference available) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
        this.serializedTasks = serializedTasks;
        this.lock = lock;
        this.busy = busy;
        this.available = available;
    }

    public Object doCall(Object task) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // Releases the lock taken before a serialized task ran on this thread
        if (ScriptBytecodeAdapter.isCase(task, this.serializedTasks.get()) && DefaultTypeTransformation.booleanUnbox(sites[0].callGetProperty(this.lock.get()))) {
            // Busy is cleared before the signal so that the waiter woken in closure5's loop reads
            // false and leaves the loop.
            sites[1].call(this.busy.get(), false);
            // signal wakes at most one waiting thread. The Condition requires the lock to be held
            // here, which is why this comes before unlock.
            sites[2].call(this.available.get());
            // A woken waiter can only return from await once this unlock gives up the hold. The
            // result of unlock is returned.
            return sites[3].call(this.lock.get());
        }
        // Tasks that are not serialized, or that reach this point without the lock held, fall
        // through with no effect.
        return null;
    }

    public Object getSerializedTasks() {
        $getCallSiteArray();
        return this.serializedTasks.get();
    }

    public Object getLock() {
        $getCallSiteArray();
        return this.lock.get();
    }

    public Object getBusy() {
        $getCallSiteArray();
        return this.busy.get();
    }

    public Object getAvailable() {
        $getCallSiteArray();
        return this.available.get();
    }

    /**
     * The no-argument form delegates with a null task. isCase against the list then tests whether
     * it contains null.
     */
    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure2.class)
            return ScriptBytecodeAdapter.initMetaClass(this);
        else {
            ClassInfo $cinfo = $staticClassInfo;
            if ($cinfo == null)
                $staticClassInfo = $cinfo = ClassInfo.getClassInfo(this.getClass());
            return $cinfo.getMetaClass();
        }
    }

    public static transient boolean __$stMC = false;

    private Reference serializedTasks;
    private Reference lock;
    private Reference busy;
    private Reference available;

    static private ClassInfo $staticClassInfo;

    static private SoftReference $callSiteArray;
    static private void $createCallSiteArray_1(java.lang.String[] array) {
        // The order is fixed by use: 0 is the lock-ownership check, 1 sets busy, 2 signals and 3
        // unlocks.
        array[0] = "heldByCurrentThread";
        array[1] = "set";
        array[2] = "signal";
        array[3] = "unlock";
    }

    private static org.codehaus.groovy.runtime.callsite.CallSiteArray $createCallSiteArray() {
        java.lang.String[] array = 
        new java.lang.String[4];
        $createCallSiteArray_1(
        array);
        return new org.codehaus.groovy.runtime.callsite.CallSiteArray(fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure2.class, 
        array);
    }

    private static org.codehaus.groovy.runtime.callsite.CallSite[] $getCallSiteArray() {
        org.codehaus.groovy.runtime.callsite.CallSiteArray csa = null;
        java.lang.ref.SoftReference ref = $callSiteArray;
        if ($callSiteArray == null || (csa = (org.codehaus.groovy.runtime.callsite.CallSiteArray) ref.get()) == null) {
            csa = $createCallSiteArray();
            $callSiteArray = new java.lang.ref.SoftReference(csa);
        }
        return csa.array;
    }
}
