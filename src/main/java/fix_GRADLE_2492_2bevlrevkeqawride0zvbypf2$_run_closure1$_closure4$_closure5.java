/*
 * Runs as the first action of each serialized task and claims the shared serialization slot. It
 * locks the shared ReentrantLock, waits on its Condition while the AtomicBoolean busy flag is
 * true, then sets busy to true. The lock is still held when doCall returns. run_closure2 later
 * clears busy, signals and unlocks for the same task on the same thread, so these two closures
 * must always be used as a pair.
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

public class fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure1$_closure4$_closure5 extends Closure implements GeneratedClosure, ScriptOrigin {

    private static final String __originalClassName = "_BuildScript_$_run_closure1$_closure4$_closure5";
    private static final String __signature = "6898ec716cc893f65a60733a76018df4";

    public String getOriginalClassName() {
        return __originalClassName;
    }

    public String getContentHash() {
        return __signature;
    }

    /**
     * The constructor stores the Reference holders themselves rather than their values. Because of
     * this, every closure built by run sees the same lock, Condition and flag objects.
     */
    public fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure1$_closure4$_closure5(Object _outerInstance, Object _thisObject, Reference lock, Reference busy, Reference available) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
        this.lock = lock;
        this.busy = busy;
        this.available = available;
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // Takes the lock, waits until no other serialized task is running, then marks one as running
        sites[0].call(this.lock.get());
        // await releases the lock while it waits and takes it back before returning. The loop
        // re-reads busy after every wake-up, so the task continues only once busy reads false.
        while (DefaultTypeTransformation.booleanUnbox(sites[1].call(this.busy.get()))) {
            sites[2].call(this.available.get());
        }
        // Setting busy to true while the lock is still held makes other threads that reach this
        // loop wait. The lock is not released here; release happens in run_closure2.
        return sites[3].call(this.busy.get(), true);
    }

    /**
     * The getters below read the shared objects through their Reference at call time.
     */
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

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure1$_closure4$_closure5.class)
            return ScriptBytecodeAdapter.initMetaClass(this);
        else {
            ClassInfo $cinfo = $staticClassInfo;
            if ($cinfo == null)
                $staticClassInfo = $cinfo = ClassInfo.getClassInfo(this.getClass());
            return $cinfo.getMetaClass();
        }
    }

    public static transient boolean __$stMC = false;

    private Reference lock;
    private Reference busy;
    private Reference available;

    static private ClassInfo $staticClassInfo;

    static private SoftReference $callSiteArray;
    static private void $createCallSiteArray_1(java.lang.String[] array) {
        // The order is fixed by use: 0 locks the lock, 1 reads busy, 2 awaits the Condition and 3
        // sets busy. Each index must match the sites[n] calls in doCall.
        array[0] = "lock";
        array[1] = "get";
        array[2] = "await";
        array[3] = "set";
    }

    private static org.codehaus.groovy.runtime.callsite.CallSiteArray $createCallSiteArray() {
        java.lang.String[] array = 
        new java.lang.String[4];
        $createCallSiteArray_1(
        array);
        return new org.codehaus.groovy.runtime.callsite.CallSiteArray(fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure1$_closure4$_closure5.class, 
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
