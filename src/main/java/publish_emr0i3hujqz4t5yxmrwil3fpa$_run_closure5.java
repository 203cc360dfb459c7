/*
 * Configures one task in two steps. First it gives the task an onlyIf condition built from
 * NoUploadNegatedClosure. Then it registers ArtifactoryCredentialsClosure with
 * gradle.taskGraph.whenReady, with the task wrapped in a Reference. Deferring the credentials
 * closure until the graph is ready is what lets builds that never schedule the task run without
 * credentials.
 */
import groovy.lang.Closure;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

/**
 * Configures an upload task: onlyIf { NoUploadNegatedClosure }, and
 * gradle.taskGraph.whenReady { ArtifactoryCredentialsClosure } for that task.
 */
public class publish_emr0i3hujqz4t5yxmrwil3fpa$_run_closure5 extends Closure implements GeneratedClosure {

    private static SoftReference $callSiteArray;

    public publish_emr0i3hujqz4t5yxmrwil3fpa$_run_closure5(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object task) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        sites[0].call(task, new NoUploadNegatedClosure(this, getThisObject()));
        // Site 3 reads gradle, site 2 reads its taskGraph, and site 1 calls whenReady on that
        // graph.
        return sites[1].call(sites[2].callGetProperty(sites[3].callGroovyObjectGetProperty(this)),
                new ArtifactoryCredentialsClosure(this, getThisObject(), new Reference(task)));
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = new CallSiteArray(publish_emr0i3hujqz4t5yxmrwil3fpa$_run_closure5.class,
                    new String[]{"onlyIf", "whenReady", "taskGraph", "gradle"});
            $callSiteArray = new SoftReference(array);
        }
        return array.array;
    }
}
