/*
 * Runs a Gradle script whose body is a single allprojects call, passing an
 * ApplyEclipsePluginClosure whose owner and this object are both the script. run dispatches that
 * call through the script's own call site, so Groovy resolves allprojects on the script. Any
 * throwable raised by the call is rethrown unchecked. The content hash and class name getters
 * report fixed strings.
 */
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.groovy.scripts.DefaultScript;
import org.gradle.internal.scripts.ScriptOrigin;

@SuppressWarnings("all")
public class eclipse_139i085eec9k6mct04c2p0wkb extends DefaultScript implements ScriptOrigin {

    private static final String __originalClassName = "_BuildScript_";
    private static final String __signature = "d204fe43d9ce224a07c921c4f7fbbf8a";
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    @Override
    public String getOriginalClassName() {
        return __originalClassName;
    }

    @Override
    public String getContentHash() {
        return __signature;
    }

    public  eclipse_139i085eec9k6mct04c2p0wkb() {
        super();
        $getCallSiteArray();
    }

    public Object run() {
        try {
            // callCurrent looks allprojects up on this script object rather than on a separate
            // receiver, and run returns its result.
            return $getCallSiteArray()[0].callCurrent(this, new ApplyEclipsePluginClosure(this, this));
        } catch (Throwable undeclared$) {
            // The throw keyword lets run compile without a return after the catch. rethrow$ never
            // returns normally, so no RuntimeException is ever produced by it.
            throw rethrow$(undeclared$);
        }
    }

    protected MetaClass $getStaticMetaClass() {
        // A subclass gets its meta class from initMetaClass, while this class caches its ClassInfo
        // in a static field on first use.
        if (((Object) this).getClass() != eclipse_139i085eec9k6mct04c2p0wkb.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo info = $staticClassInfo;
        if (info == null) {
            $staticClassInfo = info = ClassInfo.getClassInfo(((Object) this).getClass());
        }
        return info.getMetaClass();
    }

    private static void $createCallSiteArray_1(String[] names) {
        // This single slot is the allprojects call that run makes through callCurrent.
        names[0] = "allprojects";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[1];
        $createCallSiteArray_1(names);
        return new CallSiteArray(eclipse_139i085eec9k6mct04c2p0wkb.class, names);
    }

    // Call sites are held softly and rebuilt once collected.
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }
    

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so this cast lets a checked
        // exception leave run without a throws clause. The cast is erased, so it never fails at
        // run time.
        throw (T) thrown;
    }
}
