/*
 * Acts as a predicate that picks which tasks get serialized: it answers true when a task's name
 * property equals "generatePom" or when the task is an Upload. run_closure1 passes it to
 * tasks.matching, and closure4 then configures each task that passes. Call sites are looked up
 * lazily through one soft-referenced cache that every instance of this class shares.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.gradle.api.tasks.Upload;
import org.gradle.internal.scripts.ScriptOrigin;

public class fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure1$_closure3 extends Closure implements GeneratedClosure, ScriptOrigin {

    private static final String __originalClassName = "_BuildScript_$_run_closure1$_closure3";
    private static final String __signature = "0638f01faab95c83e9185974e7bca85d";

    public String getOriginalClassName() {
        return __originalClassName;
    }

    public String getContentHash() {
        return __signature;
    }

    public fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure1$_closure3(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public Object doCall(Object task) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // Groovy equality is used for the name check, and the || short-circuits. A task named
        // "generatePom" of any type returns true without the instanceof test. An Upload named
        // "uploadArchives" fails the name check and passes the second clause.
        return ScriptBytecodeAdapter.compareEqual(sites[0].callGetProperty(task), "generatePom") || (task instanceof Upload);
    }

    /**
     * The no-argument form delegates to the one-argument doCall with a null task.
     */
    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall(null);
    }

    /**
     * A subclass goes through initMetaClass. The exact class caches its ClassInfo in the static
     * field on the first call and reuses it after that.
     */
    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure1$_closure3.class)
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
        // Index 0 here must match the sites[0] used in doCall, which reads the task's name
        // property.
        array[0] = "name";
    }

    private static org.codehaus.groovy.runtime.callsite.CallSiteArray $createCallSiteArray() {
        java.lang.String[] array = 
        new java.lang.String[1];
        $createCallSiteArray_1(
        array);
        return new org.codehaus.groovy.runtime.callsite.CallSiteArray(fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2$_run_closure1$_closure3.class, 
        array);
    }

    /**
     * The array is rebuilt when the soft reference was never set or has been cleared by the
     * garbage collector. The index order must stay in step with $createCallSiteArray_1.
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
