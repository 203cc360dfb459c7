/*
 * Checks whether the task held in the shared Reference is scheduled in a given task graph. Only if
 * it is, the closure reads artifactoryUserName and then artifactoryUserPassword by dynamic
 * property lookup and returns the password value; otherwise it returns null. Every call goes
 * through a lazily built, softly cached CallSiteArray. Each slot's index matches its entry in the
 * name table in $createCallSiteArray_1, so doCall and that table must change together. The
 * constructor fills the cache early, and getTask reads the same Reference that doCall reads.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.gradle.internal.scripts.ScriptOrigin;

public class ArtifactoryCredentialsClosure extends Closure implements GeneratedClosure, ScriptOrigin { 
    private static final String __originalClassName = "_BuildScript_$_run_closure5$_closure14";

    private static final String __signature = "2688e5f7f81094ccaaefe6292acd4336";

    public String getOriginalClassName() {
        return __originalClassName;
    }

    public String getContentHash() {
        return __signature;
    }

    /**
     * A Groovy Reference holder rather than the task itself, so get() at call time returns
     * whatever the holder carries then, not the value it had at construction.
     */
    private Reference task;

    public ArtifactoryCredentialsClosure(Object _outerInstance, Object _thisObject, Reference task) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();

        this.task = task;
    }

    /**
     * Groovy truth applies to the hasTask result, so a null or false answer skips both property
     * reads and the method returns null.
     */
    public Object doCall(Object graph) throws Throwable {
        CallSite[] callSites = $getCallSiteArray();
        // Touches the Artifactory credentials only when the task is in the task graph
        if (DefaultTypeTransformation.booleanUnbox(callSites[0].call(graph, task.get()))) {
            // The user-name value is discarded; only the lookup itself happens here, before the
            // password is read and returned.
            callSites[1].callGroovyObjectGetProperty(this);
            return callSites[2].callGroovyObjectGetProperty(this);
        }
        return null;
    }

    public Object getTask() {
        $getCallSiteArray();
        return task.get();
    }

    protected MetaClass $getStaticMetaClass() {
        // Only an instance of exactly this class uses the cached ClassInfo metaclass; a subclass
        // gets its own through initMetaClass.
        if (this.getClass() == ArtifactoryCredentialsClosure.class) {
            return __$lookupClassInfo().getMetaClass();
        } else {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "hasTask";
        names[1] = "artifactoryUserName";
        names[2] = "artifactoryUserPassword";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[3];

        $createCallSiteArray_1(names);

        return new CallSiteArray(ArtifactoryCredentialsClosure.class, names);
    }

    private static ClassInfo $staticClassInfo;

    public static transient boolean __$stMC;

    private static ClassInfo __$lookupClassInfo() {
        if ($staticClassInfo == null) {
            $staticClassInfo = ClassInfo.getClassInfo(ArtifactoryCredentialsClosure.class);
        }

        return $staticClassInfo;
    }

    private static SoftReference $callSiteArray;

    /**
     * Rebuilds the array when the SoftReference was never set or the collector has cleared it, so
     * callers always get a filled three-slot CallSite[].
     */
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array = null;
        if ($callSiteArray == null || (array = (CallSiteArray)$callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }

        return array.array;
    }
}
