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

/**
 * Copy spec closure that copies propertiesFile into the buildSrc wrapper directory made by
 * CreateWrapperDirClosure.
 */
public class CopyPropertiesFileClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure2$_closure8$_closure9";
    private static final String signature = "fe2c332a1e4272c56009aeb5df9c424d";

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    public  CopyPropertiesFileClosure(Object _outerInstance, Object _thisObject, Reference buildSrcWrapperDir) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
        this.buildSrcWrapperDir = buildSrcWrapperDir;
    }

    public Object doCall(Object it) {
        CallSite[] sites = $getCallSiteArray();
        // propertiesFile is resolved dynamically through the closure's owner and delegate, not
        // through a field here.
        sites[0].callCurrent(this, sites[1].callGroovyObjectGetProperty(this));
        // The target is whatever File the Reference holds at the moment this runs, so it matches
        // the directory mkdirs created.
        return sites[2].callCurrent(this, this.buildSrcWrapperDir.get());
    }

    public Object getBuildSrcWrapperDir() {
        $getCallSiteArray();
        // Exposes the target directory; it goes through the Reference, so it matches the directory
        // created by CreateWrapperDirClosure.
        return this.buildSrcWrapperDir.get();
    }

    public Object doCall() {
        $getCallSiteArray();
        // The no-argument form runs the same body with it set to null; the body ignores it.
        return this.doCall((Object)null);
    }

    protected MetaClass $getStaticMetaClass() {
        if(this.getClass() != CopyPropertiesFileClosure.class) {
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
     * Indices must match the sites[i] uses in doCall: 0 is from, 1 is propertiesFile, 2 is into.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "from";
        names[1] = "propertiesFile";
        names[2] = "into";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[3];
        $createCallSiteArray_1(names);
        return new CallSiteArray(CopyPropertiesFileClosure.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // The soft cache can be cleared under memory pressure and is rebuilt on demand; concurrent
        // callers may each build their own array.
        if($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }

        return array.array;
    }

    private Reference buildSrcWrapperDir;
    public static transient boolean __$stMC;
    private static ClassInfo $staticClassInfo;
    private static SoftReference $callSiteArray;
}
