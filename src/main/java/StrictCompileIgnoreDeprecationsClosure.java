import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.api.tasks.compile.AbstractCompile;
import org.gradle.internal.scripts.ScriptOrigin;

public class StrictCompileIgnoreDeprecationsClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure1$_closure3";
    private final static String signature = "d6fe4770abf24136d1e977d2d7b5c0c7";

    public static transient boolean __$stMC;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    public StrictCompileIgnoreDeprecationsClosure(Object outerInstance, Object thisObject) {
        super(outerInstance, thisObject);
        // Fills the call-site cache at construction so doCall finds it ready.
        getCallSiteArray();
    }

    // strictCompile(), then relax deprecation warnings on every compile task
    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = getCallSiteArray();
        // strictCompile is found by name through callCurrent, so it resolves to whatever
        // StrictCompileHelpersClosure stored on ext under that name. If that property is missing, this fails at
        // call time.
        callSites[0].callCurrent(this);
        // The deprecation flag is registered second, after strictCompile has registered its own
        // withType action. IgnoreDeprecationsArgClosure gets getThisObject() so options and
        // compilerArgs lookups reach each task and the script.
        return callSites[1].call(callSites[2].callGroovyObjectGetProperty(this), AbstractCompile.class, new IgnoreDeprecationsArgClosure(this, getThisObject()));
    }

    /**
     * Forwards null as it; the argument is unused.
     */
    public Object doCall() throws Throwable {
        getCallSiteArray();
        // it is unused, so this runs the same as doCall(null).
        return doCall(null);
    }

    protected MetaClass getStaticMetaClass() {
        // Only this exact class caches its ClassInfo. Subclasses use the dynamic path.
        if (getClass() != StrictCompileIgnoreDeprecationsClosure.class) return ScriptBytecodeAdapter.initMetaClass(this);
        ClassInfo info = staticClassInfo;
        if (info == null) info = staticClassInfo = ClassInfo.getClassInfo(this.getClass());
        return info.getMetaClass();
    }

    private static void createCallSiteArray1(String[] names) {
        // Index 0 is called through callCurrent as a method by name. Index 1 calls withType on the
        // result of reading index 2.
        names[0] = "strictCompile";
        names[1] = "withType";
        names[2] = "tasks";
    }

    private static CallSiteArray createCallSiteArray() {
        // Three slots, for indices 0 to 2. Site 0 is called on its own, while sites 1 and 2 nest.
        String[] names = new String[3];
        createCallSiteArray1(names);
        return new CallSiteArray(StrictCompileIgnoreDeprecationsClosure.class, names);
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // A null or cleared soft reference leads to a fresh array, so this never returns null.
        if (($callSiteArray == null) || ((array = (CallSiteArray) $callSiteArray.get()) == null)) {
            array = createCallSiteArray();
            $callSiteArray = new SoftReference<CallSiteArray>(array);
        }
        return array.array;
    }
    private static SoftReference $callSiteArray;
    private static ClassInfo staticClassInfo;
}
