/*
 * Applies the eclipse plugin to the script target and, through the plugins container, registers a
 * JavaPluginClosure to run for JavaPlugin instances. That closure in turn nests
 * EclipseConfigClosure, JdtConfigClosure and JdtPropertiesClosure. Each dynamic call goes through
 * a per-class CallSite array whose slots are named in initCallSiteNames. doCall indexes that array
 * by position, so the names and the indices must stay in step.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.api.plugins.JavaPlugin;
import org.gradle.internal.scripts.ScriptOrigin;

public class ApplyEclipsePluginClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure1";
    private static final String signature = "98386ef40ca365085bf6e83e78f5825d";
    private static ClassInfo staticClassInfo;
    public static transient boolean __$stMC;
    /**
     * Held softly so the call-site array can be reclaimed under memory pressure; it is read only
     * through getCallSiteArray.
     */
    private static SoftReference callSiteArray;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    public ApplyEclipsePluginClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = getCallSiteArray();
        // Slot 0 is apply, and the map literal becomes the named argument plugin: eclipse. The
        // call is dispatched on this closure, so it is resolved against its owner or delegate.
        callSites[0].callCurrent(this, ScriptBytecodeAdapter.createMap(new Object[]{"plugin", "eclipse"}));
        // Slot 2 reads plugins, then slot 1 calls withType on it with JavaPlugin.class and a new
        // JavaPluginClosure that shares this closure's thisObject. The result of withType is what
        // doCall returns.
        return callSites[1].call(callSites[2].callGroovyObjectGetProperty(this), JavaPlugin.class, new JavaPluginClosure(this, this.getThisObject()));
    }

    public Object doCall() throws Throwable {
        getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() == ApplyEclipsePluginClosure.class) {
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
        name[0] = "apply";
        name[1] = "withType";
        name[2] = "plugins";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] cs = new String[3];
        initCallSiteNames(cs);
        return new CallSiteArray(ApplyEclipsePluginClosure.class, cs);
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
