/*
 * Runs once per project under allprojects and publishes two closures on that project's ext:
 * strictCompile and strictCompileIgnoreDeprecations. Each closure is created with this helper as
 * owner and the script as this object, so their unqualified names resolve from the script. Storing
 * strictCompile first lets strictCompileIgnoreDeprecations later find it on ext by name. doCall
 * returns the second closure, which is the value of its last assignment.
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

public class StrictCompileHelpersClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure1";
    private final static String signature = "b446e45a93b1a5c00f5a96d7684b1999";

    public static transient boolean __$stMC;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    /**
     * The this object given here is passed on to both nested closures through getThisObject().
     */
    public StrictCompileHelpersClosure(Object outerInstance, Object thisObject) {
        super(outerInstance, thisObject);
        getCallSiteArray();
    }

    // Defines ext.strictCompile and ext.strictCompileIgnoreDeprecations on each project
    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = getCallSiteArray();
        // Site 0 reads ext, and the new StrictCompileClosure is stored under strictCompile. Each
        // closure is built with getThisObject(), so later calls still resolve against the script.
        ScriptBytecodeAdapter.setProperty(new StrictCompileClosure(this, getThisObject()), null, callSites[0].callGroovyObjectGetProperty(this), "strictCompile");
        // Kept in a local so the same instance can be both stored on ext and returned.
        StrictCompileIgnoreDeprecationsClosure ignoreDeprecationsClosure = new StrictCompileIgnoreDeprecationsClosure(this, getThisObject());
        // Site 1 reads ext again through its own slot instead of reusing the result of site 0, so
        // each assignment performs a fresh lookup.
        ScriptBytecodeAdapter.setProperty(ignoreDeprecationsClosure, null, callSites[1].callGroovyObjectGetProperty(this), "strictCompileIgnoreDeprecations");
        return ignoreDeprecationsClosure;
    }

    /**
     * With no argument, it becomes null; doCall does not use it, so the same two properties are
     * set either way.
     */
    public Object doCall() throws Throwable {
        getCallSiteArray();
        return doCall(null);
    }

    protected MetaClass getStaticMetaClass() {
        // Subclasses bypass the static ClassInfo cache and get their meta class from
        // ScriptBytecodeAdapter.
        if (getClass() != StrictCompileHelpersClosure.class) return ScriptBytecodeAdapter.initMetaClass(this);
        ClassInfo info = staticClassInfo;
        if (info == null) info = staticClassInfo = ClassInfo.getClassInfo(this.getClass());
        return info.getMetaClass();
    }

    private static void createCallSiteArray1(String[] names) {
        // Both slots name ext, one for each setProperty in doCall. Dropping one would shift the
        // index the second assignment reads.
        names[0] = "ext";
        names[1] = "ext";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[2];
        createCallSiteArray1(names);
        return new CallSiteArray(StrictCompileHelpersClosure.class, names);
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // A cleared SoftReference rebuilds both ext sites; the result is the same table contents,
        // only resolved again.
        if (($callSiteArray == null) || ((array = (CallSiteArray) $callSiteArray.get()) == null)) {
            array = createCallSiteArray();
            $callSiteArray = new SoftReference<CallSiteArray>(array);
        }
        return array.array;
    }
    private static SoftReference $callSiteArray;
    private static ClassInfo staticClassInfo;
}
