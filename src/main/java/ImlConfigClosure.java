/*
 * Configures the module's iml file in two steps: it registers ModuleEntriesCleanupClosure with
 * whenMerged and ResourceFoldersClosure with withXml. Those Gradle hooks keep the closures for
 * later, so the work of both happens when the iml file is produced, not while this block runs.
 * Each call has its own slot in the lazily built call-site array.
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

public class ImlConfigClosure extends Closure implements GeneratedClosure, ScriptOrigin {

    public String getOriginalClassName() {
        return "_BuildScript_$_run_closure1$_closure3$_closure4$_closure5";
    }

    public String getContentHash() {
        return "3cab4e57e62a9db93b5866eb3c654692";
    }

    public ImlConfigClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // Neither hook runs here; each call only records its closure, and whatever the withXml
        // registration returns becomes this closure's result.
        sites[0].callCurrent(this, new ModuleEntriesCleanupClosure(this, this.getThisObject()));
        return sites[1].callCurrent(this, new ResourceFoldersClosure(this, this.getThisObject()));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != ImlConfigClosure.class) {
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
     * The index in this table is the index doCall uses on the sites array, so adding a call means
     * adding an entry here and enlarging the array in $createCallSiteArray.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "whenMerged";
        names[1] = "withXml";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[2];
        $createCallSiteArray_1(names);
        return new CallSiteArray(ImlConfigClosure.class, names);
    }

    /**
     * There is no locking: two threads may each build an array and the later write wins, but both
     * arrays are built from the same two names.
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
