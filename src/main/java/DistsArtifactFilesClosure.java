/*
 * Looks up the dists configuration's artifact files again on every call, reading configurations,
 * dists, allArtifacts and files as properties from the closure's scope.
 */
import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

/**
 * What outputs.zip is made from, evaluated when it is built: the files of the dists
 * configuration's artifacts (configurations.dists.allArtifacts.files).
 */
public class DistsArtifactFilesClosure extends Closure implements GeneratedClosure {

    private static SoftReference $callSiteArray;

    public DistsArtifactFilesClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // Evaluation runs innermost first: index 3 reads configurations, index 2 takes dists from
        // it, then index 1 reads allArtifacts and index 0 reads files, which is the reverse of the
        // name array's order.
        return sites[0].callGetProperty(sites[1].callGetProperty(sites[2].callGetProperty(
                sites[3].callGroovyObjectGetProperty(this))));
    }

    public Object doCall() throws Throwable {
        // Lets the file source be called without an argument.
        return doCall(null);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = new CallSiteArray(DistsArtifactFilesClosure.class, new String[]{"files", "allArtifacts", "dists", "configurations"});
            $callSiteArray = new SoftReference(array);
        }
        return array.array;
    }
}
