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

/**
 * Registers the runtime artifacts: the jar, the source jar and the generated pom.
 */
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
        CallSite[] __site = $getCallSiteArray();

    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] __site = $getCallSiteArray();
        __site[0].callCurrent(this, __site[1].callGroovyObjectGetProperty(this));
        // The jar and sourceJar artifacts are added before the pom, in that order.
        __site[2].callCurrent(this, __site[3].callGroovyObjectGetProperty(this));
        // Publishes the generated pom as an artifact built by generatePom
        return __site[4].callCurrent(this, __site[5].callConstructor(DefaultPublishArtifact.class, ArrayUtil.createArray(__site[6].callGroovyObjectGetProperty(this), "pom", "pom", null, __site[7].callConstructor(Date.class), __site[8].callGetProperty(__site[9].callGroovyObjectGetProperty(this)), __site[10].callGroovyObjectGetProperty(this))));
    }

    public Object doCall() throws Throwable {
        CallSite[] __site = $getCallSiteArray();

        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() == PublishRuntimeArtifactsClosure.class) {
            return __$lookupClassInfo().getMetaClass();
        } else {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
    }

    private static void $createCallSiteArray_1(String[] __site) {
        __site[0] = "publishRuntime";
        __site[1] = "jar";
        __site[2] = "publishRuntime";
        __site[3] = "sourceJar";
        __site[4] = "publishRuntime";
        __site[5] = "<$constructor$>";
        __site[6] = "archivesBaseName";
        __site[7] = "<$constructor$>";
        __site[8] = "pomFile";
        __site[9] = "generatePom";
        __site[10] = "generatePom";
    }

    private static CallSiteArray $createCallSiteArray() {
        // Eleven slots for indices 0 to 10. Sites 8 and 9 read pomFile from generatePom, and site
        // 10 passes generatePom itself.
        String __site[] = new String[11];

        $createCallSiteArray_1(__site);

        return new CallSiteArray(PublishRuntimeArtifactsClosure.class, __site);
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

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array = null;
        if ($callSiteArray == null || (array = (CallSiteArray)$callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }

        return array.array;
    }
}
