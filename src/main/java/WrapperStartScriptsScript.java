import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.groovy.scripts.DefaultScript;

/**
 * Start script of the wrapper part: wrapper { ConfigureStartScriptsClosure }, on the wrapper task
 * that the wrapper plugin gives the project.
 */
public class WrapperStartScriptsScript extends DefaultScript {

    private static SoftReference $callSiteArray;

    public Object run() {
        try {
            // "wrapper" is resolved against the script, so the project must already have a wrapper
            // task. The closure gets this script as both owner and this object.
            return $getCallSiteArray()[0].callCurrent(this, new ConfigureStartScriptsClosure(this, this));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            // The single name sits at index 0, the site that run calls.
            array = new CallSiteArray(WrapperStartScriptsScript.class, new String[]{"wrapper"});
            $callSiteArray = new SoftReference(array);
        }
        return array.array;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast is erased, so the throwable is thrown unchanged without being declared.
        throw (T) thrown;
    }
}
