/*
 * Sets the jdt compatibility levels and runtime name, then edits the JDT properties file through
 * JdtPropertiesClosure. The three assignments run before the withProperties call. Slot 0
 * (withProperties) is applied to the value of slot 1 (file), so the names in initCallSiteNames
 * must keep that order.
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

public class JdtConfigClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure1$_closure2$_closure3$_closure5";
    private static final String signature = "46f7b684df9bdc30f6a546b5fc70be31";
    private static ClassInfo staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference callSiteArray;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    public JdtConfigClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = getCallSiteArray();
        // Property writes go through Groovy dispatch with this closure as receiver, so
        // sourceCompatibility is set on whichever owner or delegate exposes it. The value is the
        // string 1.8, not a number.
        ScriptBytecodeAdapter.setGroovyObjectProperty("1.8", JdtConfigClosure.class, this, "sourceCompatibility");
        ScriptBytecodeAdapter.setGroovyObjectProperty("1.8", JdtConfigClosure.class, this, "targetCompatibility");
        // javaRuntimeName gets JavaSE-1.8, kept in step with the two 1.8 levels above.
        ScriptBytecodeAdapter.setGroovyObjectProperty("JavaSE-1.8", JdtConfigClosure.class, this, "javaRuntimeName");
        // Reads file (slot 1) and calls withProperties on it (slot 0) with a new
        // JdtPropertiesClosure; doCall returns whatever withProperties returns.
        return callSites[0].call(callSites[1].callGroovyObjectGetProperty(this), new JdtPropertiesClosure(this, this.getThisObject()));
    }

    public Object doCall() throws Throwable {
        getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() == JdtConfigClosure.class) {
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
        name[0] = "withProperties";
        name[1] = "file";
    }

    private static CallSiteArray createCallSiteArray() {
        // Two names, for indices 0 and 1; any index of 2 or more in doCall would throw
        // ArrayIndexOutOfBoundsException.
        String[] cs = new String[2];
        initCallSiteNames(cs);
        return new CallSiteArray(JdtConfigClosure.class, cs);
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
