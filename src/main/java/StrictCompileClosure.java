/*
 * Registers the strict compiler flags on all compile tasks. When run, it looks up tasks and calls
 * withType with AbstractCompile and a new StrictCompilerArgsClosure, so that closure is applied to
 * every compile task. StrictCompileHelpersClosure stores it on ext as strictCompile, and
 * StrictCompileIgnoreDeprecationsClosure calls it by that name. The two call-site slots it uses
 * live in a static table that is built lazily and held softly.
 */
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

public class StrictCompileClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure1$_closure2";
    private final static String signature = "d5bf1d7cb5698434eb1b2c3c816d8e95";

    public static transient boolean __$stMC;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    /**
     * The owner is the helpers closure and the this object is the script, so tasks is looked up
     * through that chain. The call also fills the static call-site table ahead of doCall.
     */
    public StrictCompileClosure(Object outerInstance, Object thisObject) {
        super(outerInstance, thisObject);
        getCallSiteArray();
    }

    // tasks.withType(AbstractCompile) { ... }
    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = getCallSiteArray();
        // Site 1 resolves tasks through this closure's owner and delegate chain. withType then
        // hands every AbstractCompile task to StrictCompilerArgsClosure. The nested closure is
        // given getThisObject(), so its own lookups still reach the script and its project.
        return callSites[0].call(callSites[1].callGroovyObjectGetProperty(this), AbstractCompile.class, new StrictCompilerArgsClosure(this, getThisObject()));
    }

    /**
     * A no-argument call forwards null; doCall ignores its argument, so both forms register the
     * same action.
     */
    public Object doCall() throws Throwable {
        getCallSiteArray();
        return doCall(null);
    }

    protected MetaClass getStaticMetaClass() {
        // Only instances of exactly this class use the cached ClassInfo; any subclass asks
        // ScriptBytecodeAdapter to set up its meta class.
        if (getClass() != StrictCompileClosure.class) return ScriptBytecodeAdapter.initMetaClass(this);
        ClassInfo info = staticClassInfo;
        if (info == null) info = staticClassInfo = ClassInfo.getClassInfo(this.getClass());
        return info.getMetaClass();
    }

    private static void createCallSiteArray1(String[] names) {
        names[0] = "withType";
        // Slot 1 (tasks) is read before slot 0 (withType) in doCall. These positions must stay in
        // step with the indices used there.
        names[1] = "tasks";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[2];
        createCallSiteArray1(names);
        return new CallSiteArray(StrictCompileClosure.class, names);
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // If the soft referent has been collected, a new CallSiteArray replaces it, so callers
        // always receive a populated array.
        if (($callSiteArray == null) || ((array = (CallSiteArray) $callSiteArray.get()) == null)) {
            array = createCallSiteArray();
            $callSiteArray = new SoftReference<CallSiteArray>(array);
        }
        return array.array;
    }
    private static SoftReference $callSiteArray;
    private static ClassInfo staticClassInfo;
}
