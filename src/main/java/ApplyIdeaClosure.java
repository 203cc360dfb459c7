/*
 * Applies the idea plugin to the script's target, then hands IdeaExtensionClosure to the idea
 * method. This starts a chain in which each closure builds the next one, with itself as owner and
 * the same thisObject. Both calls go through a per-class array of Groovy call sites, which is
 * filled lazily from a name table and kept behind a soft reference.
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

public class ApplyIdeaClosure extends Closure implements GeneratedClosure, ScriptOrigin {

    /**
     * Returns a fixed name whose $-separated segments match where this closure sits in the chain;
     * each closure nested below it extends the name by one segment.
     */
    public String getOriginalClassName() {
        return "_BuildScript_$_run_closure1";
    }

    public String getContentHash() {
        return "edcd39c77e98615a356eb755c0f08420";
    }

    public ApplyIdeaClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    /**
     * The apply call has to come first: idea is looked up dynamically when sites[1] runs, and it
     * resolves only once the plugin has added the idea extension to the target.
     */
    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        sites[0].callCurrent(this, ScriptBytecodeAdapter.createMap(new Object[]{"plugin", "idea"}));
        return sites[1].callCurrent(this, new IdeaExtensionClosure(this, this.getThisObject()));
    }

    /**
     * Lets the closure be invoked with no argument by forwarding null; the call-site lookup here
     * only warms the cache and its result is dropped.
     */
    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != ApplyIdeaClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                info = $staticClassInfo = ClassInfo.getClassInfo(this.getClass());
            }

            return info.getMetaClass();
        }
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "apply";
        names[1] = "idea";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[2];
        $createCallSiteArray_1(names);
        return new CallSiteArray(ApplyIdeaClosure.class, names);
    }

    /**
     * Rebuilds the array whenever the soft reference is unset or has been cleared by the
     * collector, so callers always get a filled array; slot i dispatches names[i].
     */
    private static CallSite[] $getCallSiteArray() {
        SoftReference cached = $callSiteArray;
        CallSiteArray array;
        if (cached == null || (array = (CallSiteArray) cached.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }

        return array.array;
    }

    public static transient boolean __$stMC;

    private static ClassInfo $staticClassInfo;

    private static SoftReference $callSiteArray;
}
