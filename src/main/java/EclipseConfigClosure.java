/*
 * Configures the eclipse model by calling classpath and then jdt on this closure, each with a
 * freshly built nested closure. JavaPluginClosure creates this closure, and this closure creates
 * JdtConfigClosure. The two call sites are named in initCallSiteNames and looked up by index in
 * doCall, so reordering either list swaps which method receives which closure.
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

public class EclipseConfigClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure1$_closure2$_closure3";
    private static final String signature = "57ae5f67d4a86659221b48a16e666883";
    private static ClassInfo staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference callSiteArray;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    public EclipseConfigClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        // Builds the call-site cache in the constructor so the first doCall finds it ready.
        getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = getCallSiteArray();
        // Slot 0 is classpath; its return value is discarded, and classpath always runs before
        // jdt.
        callSites[0].callCurrent(this, new eclipse_139i085eec9k6mct04c2p0wkb$_run_closure1$_closure2$_closure3$_closure4(this, this.getThisObject()));
        return callSites[1].callCurrent(this, new JdtConfigClosure(this, this.getThisObject()));
    }

    /**
     * No-argument entry point that passes null as the implicit parameter, which doCall(Object)
     * never reads.
     */
    public Object doCall() throws Throwable {
        getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // Only the exact class caches its ClassInfo in the static field; a subclass falls back to
        // initMetaClass.
        if (this.getClass() == EclipseConfigClosure.class) {
            ClassInfo localClassInfo = staticClassInfo;
            if (localClassInfo == null) {
                localClassInfo = ClassInfo.getClassInfo(this.getClass());
                staticClassInfo = localClassInfo;
            }
            return localClassInfo.getMetaClass();
        } else {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
    }

    private static void initCallSiteNames(String[] name) {
        name[0] = "classpath";
        name[1] = "jdt";
    }

    private static CallSiteArray createCallSiteArray() {
        // The size must be at least the highest slot doCall uses plus one, here 2 for indices 0
        // and 1.
        String[] cs = new String[2];
        initCallSiteNames(cs);
        return new CallSiteArray(EclipseConfigClosure.class, cs);
    }

    // Call sites are cached softly and rebuilt once collected.
    private static CallSite[] getCallSiteArray() {
        CallSiteArray cs = null;
        if (callSiteArray == null || (cs = (CallSiteArray)callSiteArray.get()) == null) {
            cs = createCallSiteArray();
            callSiteArray = new SoftReference(cs);
        }
        return cs.array;
    }

}
