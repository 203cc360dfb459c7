/*
 * Declares one dependency by calling publishRuntime(dependency) as an implicit method of the
 * closure. The call is resolved through the closure's owner and delegate chain, and its result is
 * passed back to the caller.
 */
import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

/**
 * Per-dependency body of the project pass: declares each project dependency of publishCompile for
 * publishRuntime, as ExternalDependencyClosure does for the external ones.
 */
public class publish_emr0i3hujqz4t5yxmrwil3fpa$_run_closure3$_closure8$_closure9$_closure11 extends Closure implements GeneratedClosure {

    private static SoftReference $callSiteArray;

    public publish_emr0i3hujqz4t5yxmrwil3fpa$_run_closure3$_closure8$_closure9$_closure11(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object dependency) throws Throwable {
        // Site 0 is the only site, named publishRuntime, and the dependency is passed as its
        // single argument.
        return $getCallSiteArray()[0].callCurrent(this, dependency);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = new CallSiteArray(publish_emr0i3hujqz4t5yxmrwil3fpa$_run_closure3$_closure8$_closure9$_closure11.class,
                    new String[]{"publishRuntime"});
            $callSiteArray = new SoftReference(array);
        }
        return array.array;
    }
}
