/*
 * Rewrites two start scripts, replacing a fixed default JVM-options assignment with one built from
 * the jvmOpts value this closure was given. For each of scriptFile and batchScript, it reads the
 * text property, calls replace with the old and new lines, and writes the result back. The Unix
 * and Windows lines use different assignment syntax, but both are built around the same variable
 * name. jvmOpts is read through a shared Reference at call time, so doCall and getJvmOpts see the
 * holder's current value.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.scripts.ScriptOrigin;

public class WriteStartScriptsClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure2$_closure7";
    private static final String signature = "96eee29b90907fa52ca22126c468c2b7";

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    /**
     * The Reference is stored after the call sites are primed; doCall dereferences it later, so a
     * null holder would fail there.
     */
    public WriteStartScriptsClosure(Object _outerInstance, Object _thisObject, Reference jvmOpts) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
        this.jvmOpts = jvmOpts;
    }

    /**
     * String.replace swaps every literal occurrence and leaves the text unchanged if the old line
     * is absent, but the file is still written. With -Xmx128m -Dfile.encoding=UTF-8, the Unix line
     * DEFAULT_JVM_OPTS='"-Xmx64m" "-Xms64m"' becomes DEFAULT_JVM_OPTS="-Xmx128m
     * -Dfile.encoding=UTF-8". The Windows line set DEFAULT_JVM_OPTS="-Xmx64m" "-Xms64m" becomes
     * set DEFAULT_JVM_OPTS=-Xmx128m -Dfile.encoding=UTF-8.
     */
    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // Every GString below puts this name first, so the old and new lines of both scripts
        // always refer to the same variable.
        Object optsEnvVar = "DEFAULT_JVM_OPTS";
        // Bake the JVM options into the Unix start script
        sites[0].call(sites[1].callGroovyObjectGetProperty(this), sites[2].call(sites[3].callGetProperty(sites[4].callGroovyObjectGetProperty(this)), new GStringImpl(new Object[]{optsEnvVar}, new String[]{"", "='\"-Xmx64m\" \"-Xms64m\"'"}), new GStringImpl(new Object[]{optsEnvVar, this.jvmOpts.get()}, new String[]{"", "=\"", "\""})));
        // ... and into the Windows batch script
        return sites[5].call(sites[6].callGroovyObjectGetProperty(this), sites[7].call(sites[8].callGetProperty(sites[9].callGroovyObjectGetProperty(this)), new GStringImpl(new Object[]{optsEnvVar}, new String[]{"set ", "=\"-Xmx64m\" \"-Xms64m\""}), new GStringImpl(new Object[]{optsEnvVar, this.jvmOpts.get()}, new String[]{"set ", "=", ""})));
    }

    /**
     * Exposes the captured options as the jvmOpts property, read through the shared holder.
     */
    public Object getJvmOpts() {
        $getCallSiteArray();
        return this.jvmOpts.get();
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if(this.getClass() != WriteStartScriptsClosure.class) {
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
     * Slots 0 to 4 serve the Unix script (write, scriptFile, replace, text, scriptFile), and slots
     * 5 to 9 repeat that pattern for batchScript.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "write";
        names[1] = "scriptFile";
        names[2] = "replace";
        names[3] = "text";
        names[4] = "scriptFile";
        names[5] = "write";
        names[6] = "batchScript";
        names[7] = "replace";
        names[8] = "text";
        names[9] = "batchScript";
    }

    private static CallSiteArray $createCallSiteArray() {
        // The size must be one more than the highest slot index doCall uses.
        String[] names = new String[10];
        $createCallSiteArray_1(names);
        return new CallSiteArray(WriteStartScriptsClosure.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }

        return array.array;
    }

    /**
     * Holds the Reference passed to the constructor, which is the same object the configuring
     * closure created.
     */
    private Reference jvmOpts;
    public static transient boolean __$stMC;
    private static ClassInfo $staticClassInfo;
    private static SoftReference $callSiteArray;
}
