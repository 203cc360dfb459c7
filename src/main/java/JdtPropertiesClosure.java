/*
 * Sets the JDT core option for circular classpaths to warning in the properties object passed in
 * by the withProperties call in JdtConfigClosure. It declares no no-argument doCall, so that
 * properties object is its one input.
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

public class JdtPropertiesClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure1$_closure2$_closure3$_closure5$_closure11";
    private static final String signature = "5e85cda9d8f5b1c234d2d3db87361b2b";
    private static ClassInfo staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference callSiteArray;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    public JdtPropertiesClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
    }

    public Object doCall(Object properties) throws Throwable {
        CallSite[] callSites = getCallSiteArray();
        String value = "warning";
        // putAt is Groovy's subscript assignment, so this amounts to properties[key] = value,
        // dispatched on the runtime type of properties.
        callSites[0].call(properties, "org.eclipse.jdt.core.circularClasspath", value);
        // Returns the string that was written, not the result of putAt.
        return value;
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() == JdtPropertiesClosure.class) {
            ClassInfo localClassInfo = staticClassInfo;
            // The first call caches the ClassInfo in the static field, and later calls reuse it.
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
        name[0] = "putAt";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] cs = new String[1];
        initCallSiteNames(cs);
        return new CallSiteArray(JdtPropertiesClosure.class, cs);
    }

    // Call sites are cached softly and rebuilt once collected.
    private static CallSite[] getCallSiteArray() {
        CallSiteArray cs = null;
        if (callSiteArray == null || (cs = (CallSiteArray)callSiteArray.get()) == null) {
            // Rebuilt when the reference was never set or its referent has been collected.
            cs = createCallSiteArray();
            callSiteArray = new SoftReference(cs);
        }
        return cs.array;
    }

}
