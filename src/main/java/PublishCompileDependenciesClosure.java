/*
 * Walks configurations.publishCompile.allDependencies twice. The first pass keeps only
 * ProjectDependency entries and runs one closure on each; the second keeps only ExternalDependency
 * entries and runs ExternalDependencyClosure on each. Each property read and method call in the
 * two chains has its own call site, so the ten-entry name table repeats the same five names. Both
 * closures take this closure as owner and share its this-object, so lookups inside them resolve as
 * lookups here do. The value of the second each is returned.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.api.artifacts.ExternalDependency;
import org.gradle.api.artifacts.ProjectDependency;
import org.gradle.internal.scripts.ScriptOrigin;

public class PublishCompileDependenciesClosure extends Closure implements GeneratedClosure, ScriptOrigin { 
    private static final String __originalClassName = "_BuildScript_$_run_closure3$_closure8$_closure9";

    private static final String __signature = "cf4243c2ca2c4e18e5c23aa84eb17ba3";

    public String getOriginalClassName() {
        return __originalClassName;
    }

    public String getContentHash() {
        return __signature;
    }

    public PublishCompileDependenciesClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();

    }

    /**
     * Read from the inside out, slot 4 reads configurations, slot 3 publishCompile and slot 2
     * allDependencies. Slot 1 then applies withType(ProjectDependency.class), and slot 0 calls
     * each with the closure.
     */
    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = $getCallSiteArray();
        // Project dependencies of publishCompile first, then its external dependencies
        callSites[0].call(callSites[1].call(callSites[2].callGetProperty(callSites[3].callGetProperty(callSites[4].callGroovyObjectGetProperty(this))), ProjectDependency.class), new publish_emr0i3hujqz4t5yxmrwil3fpa$_run_closure3$_closure8$_closure9$_closure11(this, this.getThisObject()));
        // Slots 9 down to 5 repeat that chain for ExternalDependency. Because this line runs
        // second, project dependencies are processed before external ones, and the configuration
        // is looked up again rather than reused.
        return callSites[5].call(callSites[6].call(callSites[7].callGetProperty(callSites[8].callGetProperty(callSites[9].callGroovyObjectGetProperty(this))), ExternalDependency.class), new ExternalDependencyClosure(this, this.getThisObject()));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();

        // A no-argument call forwards null as it, which doCall(Object) never reads.
        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() == PublishCompileDependenciesClosure.class) {
            return __$lookupClassInfo().getMetaClass();
        } else {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
    }

    /**
     * Slot numbers here must match the indexes doCall uses: slots 0 to 4 serve the first chain and
     * 5 to 9 the second.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "each";
        names[1] = "withType";
        names[2] = "allDependencies";
        names[3] = "publishCompile";
        names[4] = "configurations";
        names[5] = "each";
        names[6] = "withType";
        names[7] = "allDependencies";
        names[8] = "publishCompile";
        names[9] = "configurations";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[10];

        $createCallSiteArray_1(names);

        return new CallSiteArray(PublishCompileDependenciesClosure.class, names);
    }

    private static ClassInfo $staticClassInfo;

    public static transient boolean __$stMC;

    private static ClassInfo __$lookupClassInfo() {
        if ($staticClassInfo == null) {
            $staticClassInfo = ClassInfo.getClassInfo(PublishCompileDependenciesClosure.class);
        }

        return $staticClassInfo;
    }

    private static SoftReference $callSiteArray;

    /**
     * Lazily builds and softly caches the ten-slot array, rebuilding it after the collector clears
     * the reference.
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
