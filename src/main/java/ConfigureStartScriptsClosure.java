/*
 * Configures a Gradle task by declaring a JVM-options string as a task input property and then
 * queuing two doLast actions. The first action rewrites the start scripts with those options, and
 * the second creates a wrapper directory under the root directory. The options string sits in a
 * Reference, so the input declaration and WriteStartScriptsClosure read the same holder. Every
 * dynamic call goes through a per-class call-site array cached behind a SoftReference. Each slot
 * index used in doCall must match the name set for it in $createCallSiteArray_1.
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
import org.gradle.internal.scripts.ScriptOrigin;

public class ConfigureStartScriptsClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure2";
    private static final String signature = "73c31c1d913ce80a4a549f1cdbf48308";

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    /**
     * Primes the cached call-site array before the first doCall; the outer instance and thisObject
     * go to Closure, which uses them to resolve properties such as inputs.
     */
    public ConfigureStartScriptsClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // Wrapped in a Reference so the nested closure shares this exact holder rather than taking
        // a snapshot.
        Reference jvmOpts = new Reference("-Xmx128m -Dfile.encoding=UTF-8");
        // Register the JVM options as a task input so changes rerun the task
        sites[0].call(sites[1].callGroovyObjectGetProperty(this), "jvmOpts", jvmOpts.get());
        // Gradle runs doLast actions in the order they are added, so the scripts are rewritten
        // before the wrapper directory is created.
        sites[2].callCurrent(this, new WriteStartScriptsClosure(this, this.getThisObject(), jvmOpts));
        return sites[3].callCurrent(this, new CreateWrapperDirClosure(this, this.getThisObject()));
    }

    /**
     * Lets the closure be invoked with no argument; it forwards null as it, which doCall never
     * reads.
     */
    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall(null);
    }

    /**
     * Subclasses get a metaclass initialised through ScriptBytecodeAdapter, while this exact class
     * caches its ClassInfo in a static field on first use.
     */
    protected MetaClass $getStaticMetaClass() {
        if(this.getClass() != ConfigureStartScriptsClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if(info == null) {
                $staticClassInfo = info = ClassInfo.getClassInfo(this.getClass());
            }

            return info.getMetaClass();
        }
    }

    /**
     * Slot i names the member that sites[i] calls in doCall: 0 is property, 1 is inputs, and 2 and
     * 3 are doLast.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "property";
        names[1] = "inputs";
        names[2] = "doLast";
        names[3] = "doLast";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[4];
        $createCallSiteArray_1(names);
        return new CallSiteArray(ConfigureStartScriptsClosure.class, names);
    }

    /**
     * Rebuilds the array when it was never built or the SoftReference was cleared under memory
     * pressure.
     */
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }

        return array.array;
    }

    public static transient boolean __$stMC;
    private static ClassInfo $staticClassInfo;
    private static SoftReference $callSiteArray;
}
