/*
 * Configures each task that closure3's filter selected so that it takes part in serialization. It
 * appends the task to the shared serializedTasks list, which run_closure2 checks after every task.
 * It then builds a fresh closure5 that shares the same lock, Condition and busy References, and
 * registers it with doFirst so the task claims the slot before its own actions run. run_closure1
 * creates this closure and supplies all four References.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.gradle.internal.scripts.ScriptOrigin;

public class fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure1$_closure4 extends Closure implements GeneratedClosure, ScriptOrigin {

    private static final String __originalClassName = "_BuildScript_$_run_closure1$_closure4";
    private static final String __signature = "18e1c239cbf1df267bd996427ca0c772";

    public String getOriginalClassName() {
        return __originalClassName;
    }

    public String getContentHash() {
        return __signature;
    }

    /**
     * Holds the four shared References so they can be handed on unchanged to each closure5 this
     * closure creates.
     */
    public fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure1$_closure4(Object _outerInstance, Object _thisObject, Reference serializedTasks, Reference lock, Reference busy, Reference available) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
        this.serializedTasks = serializedTasks;
        this.lock = lock;
        this.busy = busy;
        this.available = available;
    }

    public Object doCall(Object task) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // leftShift appends the task to the shared list. run_closure2 later tests membership with
        // isCase, so a task must be recorded here, before it runs, for its lock to be released
        // afterwards.
        sites[0].call(this.serializedTasks.get(), task);
        // A new closure5 is created for each configured task, but all of them share one lock,
        // Condition and flag. doFirst is dispatched through this closure with callCurrent instead
        // of being called on the task argument directly, and its result is what this closure
        // returns.
        return sites[1].callCurrent(this, new fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure1$_closure4$_closure5(this, this.getThisObject(), this.lock, this.busy, this.available));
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
     * The no-argument form delegates to the one-argument doCall with a null task.
     */
    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure1$_closure4.class)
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
        // Index 0 is the list append and 1 is the doFirst registration. The order must match
        // sites[0] and sites[1] in doCall.
        array[0] = "leftShift";
        array[1] = "doFirst";
    }

    private static org.codehaus.groovy.runtime.callsite.CallSiteArray $createCallSiteArray() {
        java.lang.String[] array = 
        new java.lang.String[2];
        $createCallSiteArray_1(
        array);
        return new org.codehaus.groovy.runtime.callsite.CallSiteArray(fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure1$_closure4.class, 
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
