/*
 * Adds four strict flags to a compile task's options.compilerArgs. It runs as the withType action
 * that StrictCompileClosure registers for each AbstractCompile task. Lookups go from the innermost
 * site outward: options at slot 5, compilerArgs at slot 4, then four chained leftShift calls from
 * slot 3 down to 0. All six slots live in one static call-site table that is built lazily and held
 * softly.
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

public class StrictCompilerArgsClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure1$_closure2$_closure4";
    private final static String signature = "2cb07b08aecbb141e707de0640815e60";

    public static transient boolean __$stMC;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    /**
     * The this object passed down from StrictCompileClosure is the script, so lookups not found on
     * the owner chain fall back to it.
     */
    public StrictCompilerArgsClosure(Object outerInstance, Object thisObject) {
        super(outerInstance, thisObject);
        getCallSiteArray();
    }

    // options.compilerArgs << "-Werror" << "-Xlint:all" << "-Xlint:-options" << "-Xlint:-serial"
    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = getCallSiteArray();
        // Each leftShift on a List returns that list, so the flags are appended in order. An empty
        // list becomes [-Werror, -Xlint:all, -Xlint:-options, -Xlint:-serial]. -Werror makes every
        // warning enabled by -Xlint:all an error, except the options and serial categories
        // disabled here.
        return callSites[0].call(callSites[1].call(callSites[2].call(callSites[3].call(callSites[4].callGetProperty(callSites[5].callGroovyObjectGetProperty(this)), "-Werror"), "-Xlint:all"), "-Xlint:-options"), "-Xlint:-serial");
    }

    /**
     * A no-argument call forwards null; doCall ignores it and adds the same four flags.
     */
    public Object doCall() throws Throwable {
        getCallSiteArray();
        return doCall(null);
    }

    protected MetaClass getStaticMetaClass() {
        if (getClass() != StrictCompilerArgsClosure.class) return ScriptBytecodeAdapter.initMetaClass(this);
        ClassInfo info = staticClassInfo;
        if (info == null) info = staticClassInfo = ClassInfo.getClassInfo(this.getClass());
        return info.getMetaClass();
    }

    private static void createCallSiteArray1(String[] names) {
        // Slots 0 to 3 are all leftShift, and each is applied to the result of the next higher
        // slot. Their order must match the nesting in doCall.
        names[0] = "leftShift";
        names[1] = "leftShift";
        names[2] = "leftShift";
        names[3] = "leftShift";
        names[4] = "compilerArgs";
        names[5] = "options";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[6];
        createCallSiteArray1(names);
        return new CallSiteArray(StrictCompilerArgsClosure.class, names);
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // A cleared SoftReference yields a rebuilt six-slot table, so doCall can always index up
        // to 5.
        if (($callSiteArray == null) || ((array = (CallSiteArray) $callSiteArray.get()) == null)) {
            array = createCallSiteArray();
            $callSiteArray = new SoftReference<CallSiteArray>(array);
        }
        return array.array;
    }
    private static SoftReference $callSiteArray;
    private static ClassInfo staticClassInfo;
}
