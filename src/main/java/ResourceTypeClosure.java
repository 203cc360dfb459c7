/*
 * Runs with a source folder's attribute map as its delegate, supplied by with in
 * ResourceFolderClosure, so remove and putIfAbsent resolve to that map. It takes out isTestSource
 * and uses its value to choose the type entry it adds. The two remove calls sit in separate slots,
 * one per branch of the metaclass check.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.BytecodeInterface8;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.scripts.ScriptOrigin;

public class ResourceTypeClosure extends Closure implements GeneratedClosure, ScriptOrigin {

    public String getOriginalClassName() {
        return "_BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure7$_closure12$_closure13";
    }

    public String getContentHash() {
        return "7969dea5620370933e425c971d165abd";
    }

    public ResourceTypeClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    // Replaces the "isTestSource" attribute with a "type" attribute naming the resource kind; a
    // "type" the host already wrote (java-test-resource for test resources) is kept.
    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        boolean isTestSource = false;
        // Both branches make the same remove call through different slots. The first is taken when
        // BytecodeInterface8 reports standard behaviour and __$stMC is false; the second is taken
        // otherwise. Only one runs, so the attribute is removed once.
        if (BytecodeInterface8.isOrigZ() && !__$stMC && !BytecodeInterface8.disabledStandardMetaClass()) {
            // Example: a map holding isTestSource "true" gives true here and no longer has that
            // entry afterwards; a value of "false" gives false.
            isTestSource = ScriptBytecodeAdapter.compareEqual(sites[1].callCurrent(this, "isTestSource"), "true");
        } else {
            isTestSource = ScriptBytecodeAdapter.compareEqual(sites[0].callCurrent(this, "isTestSource"), "true");
        }

        // The attribute is compared to the string "true", so a missing entry or any other value
        // gives "java-resource", unless a type is already there.
        return sites[2].callCurrent(this, "type", isTestSource ? "java-test-resource" : "java-resource");
    }

    /**
     * Calling with no argument forwards null; doCall never reads its parameter because remove and
     * putIfAbsent go to the delegate.
     */
    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != ResourceTypeClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                info = $staticClassInfo = ClassInfo.getClassInfo(this.getClass());
            }

            return info.getMetaClass();
        }
    }

    /**
     * Slots 0 and 1 both name remove, because each branch of the check in doCall keeps its own
     * call site.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "remove";
        names[1] = "remove";
        names[2] = "putIfAbsent";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[3];
        $createCallSiteArray_1(names);
        return new CallSiteArray(ResourceTypeClosure.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        SoftReference cached = $callSiteArray;
        CallSiteArray array;
        if (cached == null || (array = (CallSiteArray) cached.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }

        return array.array;
    }

    /**
     * Read by the check in doCall; when it is true, the closure takes the sites[0] branch.
     */
    public static transient boolean __$stMC;

    private static ClassInfo $staticClassInfo;

    private static SoftReference $callSiteArray;
}
