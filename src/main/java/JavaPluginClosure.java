/*
 * Runs the eclipse block: doCall invokes eclipse on this closure with a new EclipseConfigClosure
 * and returns whatever that call yields. ApplyEclipsePluginClosure builds this closure, and this
 * closure passes its own thisObject down, so every nested closure shares the same thisObject.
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

public class JavaPluginClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure1$_closure2";
    private static final String signature = "f8a2a29cb4b30e286aaf29838c59b27d";
    private static ClassInfo staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference callSiteArray;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    public JavaPluginClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = getCallSiteArray();
        // Slot 0 is eclipse. The owner of the new EclipseConfigClosure is this closure, so names
        // that closure cannot resolve itself fall back to this one.
        return callSites[0].callCurrent(this, new EclipseConfigClosure(this, this.getThisObject()));
    }

    public Object doCall() throws Throwable {
        getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // Comparing with == rather than instanceof keeps the cached ClassInfo exclusive to this
        // exact class.
        if (this.getClass() == JavaPluginClosure.class) {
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
        name[0] = "eclipse";
    }

    private static CallSiteArray createCallSiteArray() {
        // One slot, matching the single name set in initCallSiteNames.
        String[] cs = new String[1];
        initCallSiteNames(cs);
        return new CallSiteArray(JavaPluginClosure.class, cs);
    }

    // Call sites are cached softly and rebuilt once collected.
    private static CallSite[] getCallSiteArray() {
        // get() is read once into cs, so a reference cleared between the null test and the return
        // cannot yield null here.
        CallSiteArray cs = null;
        if (callSiteArray == null || (cs = (CallSiteArray)callSiteArray.get()) == null) {
            cs = createCallSiteArray();
            callSiteArray = new SoftReference(cs);
        }
        return cs.array;
    }

}
