/*
 * Sets ext.pomFile to a file named pom.xml inside temporaryDir, then registers
 * PublishInstallClosure through doLast. The pom path is therefore fixed when this closure runs,
 * while the install step runs only later as an action. Both temporaryDir and ext are read by
 * dynamic lookup on this closure and resolve through the owner and this-object given at
 * construction. Four call sites in a softly cached CallSiteArray back these lookups.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.io.File;
import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.scripts.ScriptOrigin;

public class PublishPomFileClosure extends Closure implements GeneratedClosure, ScriptOrigin { 
    private static final String __originalClassName = "_BuildScript_$_run_closure3";

    private static final String __signature = "992d23b495af7bec4132a63b9af0a0ab";

    public String getOriginalClassName() {
        return __originalClassName;
    }

    public String getContentHash() {
        return __signature;
    }

    public PublishPomFileClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();

    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = $getCallSiteArray();
        // ext.pomFile = new File(temporaryDir, "pom.xml"), then doLast { ... }
        ScriptBytecodeAdapter.setProperty(callSites[0].callConstructor(File.class, callSites[1].callGroovyObjectGetProperty(this), "pom.xml"), null, callSites[2].callGroovyObjectGetProperty(this), "pomFile");
        // The value doLast returns is this closure's result.
        return callSites[3].callCurrent(this, new PublishInstallClosure(this, this.getThisObject()));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();

        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // Instances of exactly this class use the cached ClassInfo metaclass; subclasses set up
        // their own.
        if (this.getClass() == PublishPomFileClosure.class) {
            return __$lookupClassInfo().getMetaClass();
        } else {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
    }

    /**
     * The constructor call site takes the reserved name at slot 0; the other names follow the
     * order in which doCall reads them.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "<$constructor$>";
        names[1] = "temporaryDir";
        names[2] = "ext";
        names[3] = "doLast";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[4];

        $createCallSiteArray_1(names);

        return new CallSiteArray(PublishPomFileClosure.class, names);
    }

    private static ClassInfo $staticClassInfo;

    public static transient boolean __$stMC;

    private static ClassInfo __$lookupClassInfo() {
        if ($staticClassInfo == null) {
            $staticClassInfo = ClassInfo.getClassInfo(PublishPomFileClosure.class);
        }

        return $staticClassInfo;
    }

    private static SoftReference $callSiteArray;

    /**
     * Returns the four-slot array, creating and soft-caching it when it is absent or has been
     * cleared.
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
