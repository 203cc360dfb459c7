/*
 * Script body that makes the selected tasks run one at a time. It creates a single ReentrantLock,
 * a Condition from that lock, an AtomicBoolean busy flag and an empty task list, and wraps each in
 * a Reference so that every closure shares the same objects. run_closure1 is applied to all
 * projects to mark tasks and add the locking first action. run_closure2 is registered after each
 * task to release that lock.
 */
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.gradle.groovy.scripts.DefaultScript;
import org.gradle.internal.scripts.ScriptOrigin;

public class fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2 extends DefaultScript implements ScriptOrigin {

    private static final String __originalClassName = "_BuildScript_";
    private static final String __signature = "9399957add301b2e7a35be14dda71af2";

    public String getOriginalClassName() {
        return __originalClassName;
    }

    public String getContentHash() {
        return __signature;
    }

    public fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2() {
        super();
        $getCallSiteArray();
    }

    public Object run() {
        try {
            CallSite[] sites = $getCallSiteArray();
            Reference lock = new Reference(sites[0].callConstructor(ReentrantLock.class));
            // The Condition has to come from this same lock. closure5 awaits on it and
            // run_closure2 signals it, and both do so while holding that lock.
            Reference available = new Reference(sites[1].call(lock.get()));
            // A new AtomicBoolean starts false, so the first serialized task passes closure5's
            // wait loop straight away.
            Reference busy = new Reference(sites[2].callConstructor(AtomicBoolean.class));
            // The list starts empty. closure4 fills it during task configuration, and run_closure2
            // reads it after each task.
            Reference serializedTasks = new Reference(ScriptBytecodeAdapter.createList(new Object[0]));
            // The allprojects call hands run_closure1 every project so it can configure tasks
            // there.
            sites[3].callCurrent(this, new fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure1(this, this, serializedTasks, lock, busy, available));
            // Reads gradle, then taskGraph, then registers run_closure2 with afterTask. The result
            // of that call is the script's return value.
            return sites[4].call(sites[5].callGetProperty(sites[6].callGroovyObjectGetProperty(this)), new fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure2(this, this, serializedTasks, lock, busy, available));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2.class)
            return ScriptBytecodeAdapter.initMetaClass(this);
        else {
            ClassInfo $cinfo = $staticClassInfo;
            if ($cinfo == null)
                $staticClassInfo = $cinfo = ClassInfo.getClassInfo(this.getClass());
            return $cinfo.getMetaClass();
        }
    }

    public static transient boolean __$stMC = false;

    static private ClassInfo $staticClassInfo;

    static private SoftReference $callSiteArray;
    static private void $createCallSiteArray_1(java.lang.String[] array) {
        // Entries 0 and 2 are constructor sites used with callConstructor, for the lock and the
        // flag. Entry 1 is the newCondition call made on the lock.
        array[0] = "<$constructor$>";
        array[1] = "newCondition";
        array[2] = "<$constructor$>";
        array[3] = "allprojects";
        array[4] = "afterTask";
        array[5] = "taskGraph";
        array[6] = "gradle";
    }

    private static org.codehaus.groovy.runtime.callsite.CallSiteArray $createCallSiteArray() {
        java.lang.String[] array = 
        new java.lang.String[7];
        $createCallSiteArray_1(
        array);
        return new org.codehaus.groovy.runtime.callsite.CallSiteArray(fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2.class, 
        array);
    }

    /**
     * The array is rebuilt whenever the soft reference is null or has been cleared. Each rebuild
     * runs $createCallSiteArray again with the same seven names.
     */
    private static org.codehaus.groovy.runtime.callsite.CallSite[] $getCallSiteArray() {
        org.codehaus.groovy.runtime.callsite.CallSiteArray csa = null;
        java.lang.ref.SoftReference ref = $callSiteArray;
        if ($callSiteArray == null || (csa = (org.codehaus.groovy.runtime.callsite.CallSiteArray) ref.get()) == null) {
            csa = $createCallSiteArray();
            $callSiteArray = new java.lang.ref.SoftReference(csa);
        }
        return csa.array;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
