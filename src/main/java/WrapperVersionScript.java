import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.api.tasks.wrapper.Wrapper;
import org.gradle.groovy.scripts.DefaultScript;

/**
 * Start script of the wrapper version part: for the label in the project property wrapperLabel,
 * tasks.create("${label}Wrapper", Wrapper), then ConfigureWrapperTaskClosure configures it with
 * the version the versions service gives for that label.
 */
public class WrapperVersionScript extends DefaultScript {

    private static SoftReference $callSiteArray;

    public Object run() {
        try {
            CallSite[] sites = $getCallSiteArray();
            // Reads the wrapperLabel property and fails if the project has none. It is wrapped in
            // a Reference to share it with the closure.
            Reference label = new Reference(sites[0].callGroovyObjectGetProperty(this));
            // A label of "nightly" gives the task name "nightlyWrapper".
            Reference wrapperTaskName = new Reference(label.get() + "Wrapper");
            // The task must be created before the closure configures it by name. create fails if a
            // task with that name already exists.
            sites[1].call(sites[2].callGroovyObjectGetProperty(this), wrapperTaskName.get(), Wrapper.class);
            return new ConfigureWrapperTaskClosure(this, this, wrapperTaskName, label).call();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            // The order matters: index 0 reads the label, index 2 reads tasks, and index 1 calls
            // create on them.
            array = new CallSiteArray(WrapperVersionScript.class, new String[]{"wrapperLabel", "create", "tasks"});
            $callSiteArray = new SoftReference(array);
        }
        return array.array;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
