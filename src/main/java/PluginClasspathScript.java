/*
 * Runs one buildscript call. Its closure tree, PluginClasspathClosure and then
 * PluginRepositoriesClosure, PluginRepositoryUrlClosure and PluginClasspathDependencyClosure,
 * declares where the plugin artifact is found and which artifact to add. Slot 0 of the lazily
 * built, softly held call site array holds buildscript.
 */
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.groovy.scripts.DefaultScript;
import org.gradle.internal.scripts.ScriptOrigin;

public class PluginClasspathScript extends DefaultScript implements ScriptOrigin {

    /**
     * This is identical to BuildScript's class name, and getContentHash returns a different
     * constant, which is what distinguishes the two scripts.
     */
    private static final String originalClassName =
            "_BuildScript_";
    private static final String signature =
            "8e9802f5d65ac14b0166c828cc26df37";

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    private static ClassInfo staticClassInfo;

    public static transient boolean __$stMC;

    private static SoftReference callSiteArray;

    public PluginClasspathScript() {
        getCallSiteArray();
    }

    // buildscript block that puts the jmh plugin on the script classpath
    public Object run() {
        try {
            CallSite[] callSiteArray = getCallSiteArray();
            // The script passes itself as both owner and this object, and its value is whatever
            // the buildscript call returns.
            return callSiteArray[0].callCurrent(this, new PluginClasspathClosure(this, this));
        } catch (Throwable undeclared$) {
            // Any failure, checked or not, leaves run as its own type through rethrow$, because
            // run declares no checked exceptions.
            throw rethrow$(undeclared$);
        }
    }

    protected MetaClass getStaticMetaClass() {
        if (this.getClass() != PluginClasspathScript.class) {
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
        names[0] = "buildscript";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[1];
        PluginClasspathScript.createCallSiteArray_1(names);
        return new CallSiteArray(PluginClasspathScript.class, names);
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // A null field or a cleared reference leads to a fresh array with one name, which is then
        // held softly again.
        if (callSiteArray == null || (array = (CallSiteArray) callSiteArray.get()) == null) {
            array = PluginClasspathScript.createCallSiteArray();
            callSiteArray = new SoftReference(array);
        }

        return array.array;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so this cast is never checked and the throwable passes through unchanged.
        // The RuntimeException return type lets the call site write throw.
        throw (T) thrown;
    }
}
