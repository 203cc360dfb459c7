/*
 * Declares one archive dependency per call: the type it is given becomes a task name, which is
 * passed to dependsOn as resolved in the closure's own scope.
 */
import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

/**
 * For one archive type of outputs.zip (all, bin or src): dependsOn "${type}Zip", the archive task
 * of that type.
 */
public class DependsOnTypeZipClosure extends Closure implements GeneratedClosure {

    private static SoftReference $callSiteArray;

    public DependsOnTypeZipClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object type) throws Throwable {
        // The GString places type between the strings "" and "Zip", so type bin yields the name
        // binZip and type all yields allZip.
        return $getCallSiteArray()[0].callCurrent(this, new GStringImpl(new Object[]{type}, new String[]{"", "Zip"}));
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // The call-site array is held through a SoftReference and is built again when it was never
        // built or the collector has cleared it.
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = new CallSiteArray(DependsOnTypeZipClosure.class, new String[]{"dependsOn"});
            $callSiteArray = new SoftReference(array);
        }
        return array.array;
    }
}
