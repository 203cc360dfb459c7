/*
 * Runs once per project, through the allprojects call in run. It takes the tasks container,
 * narrows it with closure3, and applies closure4 to every matching task. It holds the four shared
 * References created in run and passes them down to closure4, so every project's serialized tasks
 * compete for the same lock.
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

public class fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure1 extends Closure implements GeneratedClosure, ScriptOrigin {

    private static final String __originalClassName = "_BuildScript_$_run_closure1";
    private static final String __signature = "158af00997df52c253849f546606207a";

    public String getOriginalClassName() {
        return __originalClassName;
    }

    public String getContentHash() {
        return __signature;
    }

    /**
     * The References are kept as holders, not unwrapped. Every project's closure4 must reach the
     * same lock and flag objects.
     */
    public fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure1(Object _outerInstance, Object _thisObject, Reference serializedTasks, Reference lock, Reference busy, Reference available) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
        this.serializedTasks = serializedTasks;
        this.lock = lock;
        this.busy = busy;
        this.available = available;
    }

    public Object doCall(Object project) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // The expression is evaluated from the inside out. sites[2] reads tasks through this
        // closure's property lookup, sites[1] calls matching with a new closure3 filter, and
        // sites[0] calls all on the filtered result with a new closure4. The return value is
        // whatever all returns.
        return sites[0].call(sites[1].call(sites[2].callGroovyObjectGetProperty(this), new fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure1$_closure3(this, this.getThisObject())), new fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure1$_closure4(this, this.getThisObject(), this.serializedTasks, this.lock, this.busy, this.available));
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
     * The no-argument form delegates to doCall with a null project.
     */
    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall(null);
    }

    /**
     * A subclass takes the initMetaClass path. The exact class caches ClassInfo once in the static
     * field.
     */
    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure1.class)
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
        // The indices follow the nesting in doCall rather than the order of evaluation: 0 is the
        // outer all, 1 is matching and 2 is the tasks property read.
        array[0] = "all";
        array[1] = "matching";
        array[2] = "tasks";
    }

    private static org.codehaus.groovy.runtime.callsite.CallSiteArray $createCallSiteArray() {
        java.lang.String[] array = 
        new java.lang.String[3];
        $createCallSiteArray_1(
        array);
        return new org.codehaus.groovy.runtime.callsite.CallSiteArray(fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure1.class, 
        array);
    }

    /**
     * The cache is rebuilt when the soft reference is missing or has been cleared. The three names
     * above are reinstalled in the same order.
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
}
