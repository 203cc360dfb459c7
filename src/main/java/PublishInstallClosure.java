/*
 * Runs two steps in a fixed order. It first passes PublishCompileDependenciesClosure to a
 * dependencies call, then looks up install.repositories.mavenInstaller and passes it, with a
 * second closure, to configure. Both calls go through callCurrent, so they resolve against the
 * owner and this-object given at construction, and both nested closures take this closure as
 * owner. PublishPomFileClosure registers this closure with doLast. Five call sites in a softly
 * cached CallSiteArray carry the lookups.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.scripts.ScriptOrigin;

public class PublishInstallClosure extends Closure implements GeneratedClosure, ScriptOrigin { 
    private static final String __originalClassName = "_BuildScript_$_run_closure3$_closure8";

    private static final String __signature = "f8cb7528d59267a905e036cdf311354b";

    public String getOriginalClassName() {
        return __originalClassName;
    }

    public String getContentHash() {
        return __signature;
    }

    public PublishInstallClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();

    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = $getCallSiteArray();
        // The dependencies block runs before the installer is configured, and its return value is
        // dropped.
        callSites[0].callCurrent(this, new PublishCompileDependenciesClosure(this, this.getThisObject()));
        // configure(install.repositories.mavenInstaller) { ... }
        Object localDeployer = callSites[1].callGetProperty(callSites[2].callGetProperty(callSites[3].callGroovyObjectGetProperty(this)));
        // The value configure returns becomes this closure's result.
        return callSites[4].callCurrent(this, localDeployer, new publish_emr0i3hujqz4t5yxmrwil3fpa$_run_closure3$_closure8$_closure10(this, this.getThisObject()));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();

        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() == PublishInstallClosure.class) {
            return __$lookupClassInfo().getMetaClass();
        } else {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
    }

    /**
     * Each name's index matches the slot doCall reads, so reordering entries here changes which
     * method or property each call reaches.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "dependencies";
        names[1] = "mavenInstaller";
        names[2] = "repositories";
        names[3] = "install";
        names[4] = "configure";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[5];

        $createCallSiteArray_1(names);

        return new CallSiteArray(PublishInstallClosure.class, names);
    }

    private static ClassInfo $staticClassInfo;

    public static transient boolean __$stMC;

    private static ClassInfo __$lookupClassInfo() {
        if ($staticClassInfo == null) {
            $staticClassInfo = ClassInfo.getClassInfo(PublishInstallClosure.class);
        }

        return $staticClassInfo;
    }

    private static SoftReference $callSiteArray;

    /**
     * Rebuilt whenever the soft cache is empty or has been cleared, always with five slots.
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
