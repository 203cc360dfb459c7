/*
 * Handles one sourceFolder node of the iml XML. When the node qualifies, the node's attribute map
 * is passed to ResourceTypeClosure through Groovy's with, which runs that closure with the map as
 * its delegate. A node that does not qualify is left untouched, and the closure returns null for
 * it. Its three call sites are filled lazily and cached behind a soft reference.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.gradle.internal.scripts.ScriptOrigin;

public class ResourceFolderClosure extends Closure implements GeneratedClosure, ScriptOrigin {

    public String getOriginalClassName() {
        return "_BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure7$_closure12";
    }

    public String getContentHash() {
        return "5f38521834029b0f5c08944484aa6882";
    }

    public ResourceFolderClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    // Only source folders whose url ends in "/resources" get their attributes rewritten.
    public Object doCall(Object sourceFolder) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // endsWith is made with callSafe, so a folder without a url gives null, which booleanUnbox
        // turns into false. Example: a url ending in "src/test/resources" matches, while one
        // ending in "src/main/java" does not, and nothing changes for it.
        return DefaultTypeTransformation.booleanUnbox(sites[0].callSafe(ScriptBytecodeAdapter.getField(ResourceFolderClosure.class, sourceFolder, "url"), "/resources")) ? sites[1].call(sites[2].call(sourceFolder), new ResourceTypeClosure(this, this.getThisObject())) : null;
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != ResourceFolderClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                info = $staticClassInfo = ClassInfo.getClassInfo(this.getClass());
            }

            return info.getMetaClass();
        }
    }

    /**
     * Slot 2 (attributes) is evaluated before slot 1 (with), because with is invoked on the map
     * that attributes returns.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "endsWith";
        names[1] = "with";
        names[2] = "attributes";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[3];
        $createCallSiteArray_1(names);
        return new CallSiteArray(ResourceFolderClosure.class, names);
    }

    /**
     * Rebuilds the array on first use and again after the collector clears the soft reference; the
     * three names never change between builds.
     */
    private static CallSite[] $getCallSiteArray() {
        SoftReference cached = $callSiteArray;
        CallSiteArray array;
        if (cached == null || (array = (CallSiteArray) cached.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }

        return array.array;
    }

    public static transient boolean __$stMC;

    private static ClassInfo $staticClassInfo;

    private static SoftReference $callSiteArray;
}
