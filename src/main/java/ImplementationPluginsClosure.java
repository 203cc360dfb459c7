/*
 * Reads the implementationPlugins project property at each call rather than once, so a value set
 * after configuration still reaches the descriptor.
 */
import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

/**
 * Value of the plugins property of the implementation plugins descriptor, evaluated when it is
 * written: the project property implementationPlugins (the plugins' names, comma-separated).
 */
public class ImplementationPluginsClosure extends Closure implements GeneratedClosure {

    private static SoftReference $callSiteArray;

    public ImplementationPluginsClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // Index 1 resolves project through the closure's property lookup, and index 0 calls its
        // property method with the name; Project.property throws an exception when the property is
        // missing, unlike findProperty.
        return sites[0].call(sites[1].callGroovyObjectGetProperty(this), "implementationPlugins");
    }

    public Object doCall() throws Throwable {
        // Allows the value to be produced by a call with no argument.
        return doCall(null);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = new CallSiteArray(ImplementationPluginsClosure.class, new String[]{"property", "project"});
            $callSiteArray = new SoftReference(array);
        }
        return array.array;
    }
}
