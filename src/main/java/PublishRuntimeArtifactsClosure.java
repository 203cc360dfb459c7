/*
 * Calls publishRuntime three times, in order: with jar, with sourceJar, and with a new
 * DefaultPublishArtifact describing the pom. The artifact takes its name from archivesBaseName,
 * its file from generatePom.pomFile, and the generatePom task itself, all read by dynamic lookup
 * through the owner and this-object given at construction. ExternalDependencyClosure also feeds
 * dependencies to publishRuntime, and PublishPomFileClosure is the code that assigns an
 * ext.pomFile property. Eleven call sites in a softly cached CallSiteArray carry these lookups.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;
import java.util.Date;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ArrayUtil;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.api.internal.artifacts.publish.DefaultPublishArtifact;
import org.gradle.internal.scripts.ScriptOrigin;

public class PublishRuntimeArtifactsClosure extends Closure implements GeneratedClosure, ScriptOrigin { 
    private static final String __originalClassName = "_BuildScript_$_run_closure4";

    private static final String __signature = "859cf9012509ccca1b6625a9b7db65f5";

    public String getOriginalClassName() {
        return __originalClassName;
    }

    public String getContentHash() {
        return __signature;
    }

    public PublishRuntimeArtifactsClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();

    }

    /**
     * The pom artifact's constructor gets seven arguments packed by ArrayUtil.createArray. They
     * are name archivesBaseName, extension "pom", type "pom", classifier null, a Date taken when
     * this closure runs, the file from generatePom.pomFile, and generatePom as the last argument.
     */
    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = $getCallSiteArray();
        // The results of the jar and sourceJar calls are dropped; only the third call's result is
        // returned.
        callSites[0].callCurrent(this, callSites[1].callGroovyObjectGetProperty(this));
        callSites[2].callCurrent(this, callSites[3].callGroovyObjectGetProperty(this));
        // Publishes the generated pom as an artifact built by generatePom
        return callSites[4].callCurrent(this, callSites[5].callConstructor(DefaultPublishArtifact.class, ArrayUtil.createArray(callSites[6].callGroovyObjectGetProperty(this), "pom", "pom", null, callSites[7].callConstructor(Date.class), callSites[8].callGetProperty(callSites[9].callGroovyObjectGetProperty(this)), callSites[10].callGroovyObjectGetProperty(this))));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();

        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // Instances of exactly this class reuse the cached ClassInfo metaclass; subclasses go
        // through initMetaClass.
        if (this.getClass() == PublishRuntimeArtifactsClosure.class) {
            return __$lookupClassInfo().getMetaClass();
        } else {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
    }

    /**
     * Slot 9 reads generatePom and slot 8 its pomFile, while slot 10 reads generatePom again for
     * the last constructor argument, so the task is looked up twice.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "publishRuntime";
        names[1] = "jar";
        names[2] = "publishRuntime";
        names[3] = "sourceJar";
        names[4] = "publishRuntime";
        names[5] = "<$constructor$>";
        names[6] = "archivesBaseName";
        names[7] = "<$constructor$>";
        names[8] = "pomFile";
        names[9] = "generatePom";
        names[10] = "generatePom";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[11];

        $createCallSiteArray_1(names);

        return new CallSiteArray(PublishRuntimeArtifactsClosure.class, names);
    }

    private static ClassInfo $staticClassInfo;

    public static transient boolean __$stMC;

    private static ClassInfo __$lookupClassInfo() {
        if ($staticClassInfo == null) {
            $staticClassInfo = ClassInfo.getClassInfo(PublishRuntimeArtifactsClosure.class);
        }

        return $staticClassInfo;
    }

    private static SoftReference $callSiteArray;

    /**
     * Builds the eleven-slot array on first use, or after the SoftReference is cleared, and
     * soft-caches it for later calls.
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
