/*
 * A Gradle script body whose run method makes two dynamic calls on the script itself, in order. It
 * first calls allprojects with an ApplyIdeaClosure, then calls idea with an IdeaModelClosure. It
 * returns the result of the idea call. Any Throwable, checked or not, is rethrown unchanged
 * through rethrow$, because run declares no checked exceptions. Call sites come from the same
 * lazily built, softly held cache pattern as the closures.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.groovy.scripts.DefaultScript;
import org.gradle.internal.scripts.ScriptOrigin;

public class IdeaScript extends DefaultScript
        implements ScriptOrigin {
    private static final String originalClassName = "_BuildScript_";
    private static final String signature = "2f46d20ad0409ec30d044ebd29dbe373";
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    public IdeaScript() {
        // Warms the call-site cache at construction time.
        getCallSiteArray();
    }

    public Object run() {
        try {
            CallSite[] cs = getCallSiteArray();
            // Both closures take this script as owner and this-object, so unqualified calls inside
            // them resolve against the script first.
            Closure allProjectsClosure = new ApplyIdeaClosure(this, this);
            // callCurrent dispatches on the script itself. allprojects must run before idea so
            // that whatever the first closure sets up on the projects is in place when the idea
            // block runs.
            cs[0].callCurrent(this, allProjectsClosure);

            allProjectsClosure = new IdeaModelClosure(this, this);
            // The same local variable is reused for the second closure; only this second call's
            // result becomes the return value of run.
            return cs[1].callCurrent(this, allProjectsClosure);
        } catch (Throwable undeclared$) {
            // rethrow$ never returns normally. The throw keyword exists only so the compiler sees
            // the catch block end here.
            throw rethrow$(undeclared$);
        }
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "allprojects";
        names[1] = "idea";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[2];
        IdeaScript.$createCallSiteArray_1(names);
        return new CallSiteArray(IdeaScript.class, names);
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray callSiteArray;
        if ($callSiteArray == null || (callSiteArray = (CallSiteArray)$callSiteArray.get()) == null) {
            callSiteArray = IdeaScript.$createCallSiteArray();
            $callSiteArray = new SoftReference<CallSiteArray>(callSiteArray);
        }
        return callSiteArray.array;
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != IdeaScript.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo classInfo = $staticClassInfo;
        if (classInfo == null) {
            $staticClassInfo = classInfo = ClassInfo.getClassInfo(this.getClass());
        }
        return classInfo.getMetaClass();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the throwable propagates as is
        // without being wrapped.
        throw (T) thrown;
    }
}
