/*
 * Applies the JMH plugin to the project, then runs two closures: one makes jmhImplementation
 * extend implementation and the other sets options on the jmh extension. Every dynamic call goes
 * through a CallSiteArray built on first use. Its slots follow the names in createCallSiteArray_1,
 * so slot 0 is apply, slot 1 is configurations and slot 2 is jmh. The constructor fetches that
 * array early, so run normally finds it ready.
 */
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import me.champeau.gradle.JMHPlugin;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.groovy.scripts.DefaultScript;
import org.gradle.internal.scripts.ScriptOrigin;

public class BuildScript extends DefaultScript implements ScriptOrigin {

    /**
     * The ScriptOrigin getters return this constant unchanged. PluginClasspathScript reports the
     * same class name, so only the content hash tells the two classes apart.
     */
    private static final String originalClassName =
            "_BuildScript_";
    private static final String signature =
            "9303b9f6ddd7afaafaec031ccb42560c";

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    private static ClassInfo staticClassInfo;

    public static transient boolean __$stMC;

    private static SoftReference callSiteArray;

    public BuildScript() {
        getCallSiteArray();
    }

    // apply(plugin: JMHPlugin), then the configurations and jmh blocks
    public Object run() {
        try {
            CallSite[] callSiteArray = getCallSiteArray();
            // Nothing in these files defines jmhImplementation or jmh, so apply has to run before
            // the two calls that look those names up.
            callSiteArray[0].callCurrent(this, ScriptBytecodeAdapter.createMap(new Object[]{"plugin", JMHPlugin.class}));
            // Both closures get the script as owner and as this object, so names they can't
            // resolve elsewhere can fall back to the script.
            callSiteArray[1].callCurrent(this, new JmhConfigurationsClosure(this, this));
            return callSiteArray[2].callCurrent(this, new JmhExtensionClosure(this, this));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected MetaClass getStaticMetaClass() {
        // Subclasses go through initMetaClass. Only exact BuildScript instances share the
        // ClassInfo cached in the static field.
        if (this.getClass() != BuildScript.class) {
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
        names[0] = "apply";
        names[1] = "configurations";
        names[2] = "jmh";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[3];
        BuildScript.createCallSiteArray_1(names);
        return new CallSiteArray(BuildScript.class, names);
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // A null field and a reference cleared by the garbage collector both trigger a rebuild, so
        // callers never receive null.
        if (callSiteArray == null || (array = (CallSiteArray) callSiteArray.get()) == null) {
            array = BuildScript.createCallSiteArray();
            callSiteArray = new SoftReference(array);
        }

        return array.array;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and a checked throwable leaves unwrapped. run
        // needs this because it declares no checked exceptions.
        throw (T) thrown;
    }
}
