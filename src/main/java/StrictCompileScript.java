/*
 * Serves as the entry point of the build script. run calls allprojects with a
 * StrictCompileHelpersClosure, which then defines the strictCompile helpers on each project. Any
 * throwable from that call is passed to rethrow$, so checked exceptions leave run unchanged
 * without being declared or wrapped. The one-slot call-site table is built lazily and held through
 * a SoftReference.
 */
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.groovy.scripts.DefaultScript;
import org.gradle.internal.scripts.ScriptOrigin;

public class StrictCompileScript extends DefaultScript implements ScriptOrigin {
    private static final String originalClassName = "_BuildScript_";
    private final static String signature = "6c8e60b813c00c5d92e89c74241f7e25";

    public static transient boolean __$stMC;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    /**
     * Builds the static call-site table when the script object is created, before run reads slot
     * 0.
     */
    public StrictCompileScript() {
        getCallSiteArray();
    }

    // allprojects { ... }
    public Object run() {
        try {
            // Site 0 is "allprojects", set in createCallSiteArray1. callCurrent resolves it against
            // this script and passes StrictCompileHelpersClosure, which takes this script as both owner and this
            // object.
            return getCallSiteArray()[0].callCurrent(this, new StrictCompileHelpersClosure(this, this));
        } catch (Throwable undeclared$) {
            // The throw keyword only satisfies the compiler. rethrow$ throws the same throwable
            // itself and never returns a value.
            throw rethrow$(undeclared$);
        }
    }

    protected MetaClass getStaticMetaClass() {
        // An instance of a subclass takes its meta class from ScriptBytecodeAdapter. Only this
        // exact class reuses the cached ClassInfo.
        if (getClass() != StrictCompileScript.class) return ScriptBytecodeAdapter.initMetaClass(this);
        ClassInfo info = staticClassInfo;
        if (info == null) info = staticClassInfo = ClassInfo.getClassInfo(this.getClass());
        return info.getMetaClass();
    }

    private static void createCallSiteArray1(String[] names) {
        names[0] = "allprojects";
    }

    private static CallSiteArray createCallSiteArray() {
        // Sized to one because run performs a single dynamic call, at index 0.
        String[] names = new String[1];
        createCallSiteArray1(names);
        return new CallSiteArray(StrictCompileScript.class, names);
    }
    private static SoftReference $callSiteArray;

    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // A collected referent is replaced by a freshly built table, so run never sees a null
        // array.
        if (($callSiteArray == null) || ((array = (CallSiteArray) $callSiteArray.get()) == null)) {
            array = createCallSiteArray();
            $callSiteArray = new SoftReference<CallSiteArray>(array);
        }
        return array.array;
    }
    private static ClassInfo staticClassInfo;

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so no runtime check or wrapping occurs. The
        // caller's inferred T lets a checked exception pass without a throws clause.
        throw (T) thrown;
    }
}
