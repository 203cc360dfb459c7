/*
 * Declares one Maven repository inside the repositories block by calling maven with a nested
 * closure that sets its URL. The nested closure gets this closure as owner and the script as this
 * object, just as PluginClasspathClosure builds its own children. Slot 0 of the softly held call
 * site array holds the name maven.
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

public class PluginRepositoriesClosure extends Closure implements GeneratedClosure, ScriptOrigin {

    private static final String originalClassName =
            "_BuildScript_$_run_closure1$_closure2";
    private static final String signature =
            "c744487c494693670151f13678d2606f";

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    private static ClassInfo staticClassInfo;

    public static transient boolean __$stMC;

    private static SoftReference callSiteArray;

    public PluginRepositoriesClosure(Object outerInstance, Object thisObject) {
        super(outerInstance, thisObject);
        getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] callSiteArray = getCallSiteArray();
        // getThisObject, not this, is the second argument, so the URL closure's this object is
        // still the script.
        return callSiteArray[0].callCurrent(this, new PluginRepositoryUrlClosure(this, getThisObject()));
    }

    public Object doCall() throws Throwable {
        getCallSiteArray();
        // Without an argument it is null, and doCall(Object) does not read it.
        return this.doCall(null);
    }

    protected MetaClass getStaticMetaClass() {
        // Only exact instances use the static ClassInfo cache, while subclasses go through
        // initMetaClass.
        if (this.getClass() != PluginRepositoriesClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo local = staticClassInfo;
            if (local == null) {
                local = ClassInfo.getClassInfo(this.getClass());
                staticClassInfo = local;
            }

            return local.getMetaClass();
        }
    }

    private static void createCallSiteArray_1(String[] names) {
        names[0] = "maven";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[1];
        PluginRepositoriesClosure.createCallSiteArray_1(names);
        return new CallSiteArray(PluginRepositoriesClosure.class, names);
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // A null field or a cleared reference both cause the one-name array to be rebuilt, so the
        // returned array is never null.
        if (callSiteArray == null || (array = (CallSiteArray) callSiteArray.get()) == null) {
            array = PluginRepositoriesClosure.createCallSiteArray();
            callSiteArray = new SoftReference(array);
        }

        return array.array;
    }
}
