/*
 * Appends the single flag -Xlint:-deprecation to a compile task's options.compilerArgs. It runs as
 * the withType action that StrictCompileIgnoreDeprecationsClosure registers. Its three dynamic
 * lookups share one static call-site table that is built lazily and held softly. The slot order in
 * that table must match the indices doCall reads.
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

public class IgnoreDeprecationsArgClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure1$_closure3$_closure5";
    private final static String signature = "f252589ca0274d687e67824de06abb95";

    public static transient boolean __$stMC;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    /**
     * Passing owner and this object to Closure decides where unqualified names such as options
     * resolve. The getCallSiteArray call builds the shared call-site table before the first
     * doCall.
     */
    public IgnoreDeprecationsArgClosure(Object outerInstance, Object thisObject) {
        super(outerInstance, thisObject);
        getCallSiteArray();
    }

    // options.compilerArgs << "-Xlint:-deprecation"
    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = getCallSiteArray();
        // Sites run 2, 1, 0: options, then its compilerArgs, then a single leftShift of
        // -Xlint:-deprecation. StrictCompileIgnoreDeprecationsClosure registers this after calling
        // strictCompile, so on each task this flag follows the ones strictCompile adds.
        return callSites[0].call(callSites[1].callGetProperty(callSites[2].callGroovyObjectGetProperty(this)), "-Xlint:-deprecation");
    }

    /**
     * Lets the closure run when invoked with no argument, with it set to null; doCall never reads
     * it.
     */
    public Object doCall() throws Throwable {
        getCallSiteArray();
        return doCall(null);
    }

    protected MetaClass getStaticMetaClass() {
        // Subclasses get their meta class from ScriptBytecodeAdapter. Only this exact class caches
        // its ClassInfo in the static field.
        if (getClass() != IgnoreDeprecationsArgClosure.class) return ScriptBytecodeAdapter.initMetaClass(this);
        ClassInfo info = staticClassInfo;
        if (info == null) info = staticClassInfo = ClassInfo.getClassInfo(this.getClass());
        return info.getMetaClass();
    }

    private static void createCallSiteArray1(String[] names) {
        // These indices are the ones doCall reads, so renaming or reordering a slot without
        // changing doCall would call the wrong property or method.
        names[0] = "leftShift";
        names[1] = "compilerArgs";
        names[2] = "options";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[3];
        createCallSiteArray1(names);
        return new CallSiteArray(IgnoreDeprecationsArgClosure.class, names);
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // The garbage collector may clear the SoftReference under memory pressure. A null referent
        // then leads to a rebuilt table instead of a failure, at the cost of resolving the sites
        // again.
        if (($callSiteArray == null) || ((array = (CallSiteArray) $callSiteArray.get()) == null)) {
            array = createCallSiteArray();
            $callSiteArray = new SoftReference<CallSiteArray>(array);
        }
        return array.array;
    }
    private static SoftReference $callSiteArray;
    private static ClassInfo staticClassInfo;
}
