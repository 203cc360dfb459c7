/*
 * Groovy closure that calls the method dists with the values of the properties allZip, binZip and
 * srcZip, each resolved dynamically through a call site. Both doCall overloads read the call sites
 * from a static array held softly and rebuilt after garbage collection clears it, and the class
 * caches its metaclass as well.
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

public class DistsClosure extends Closure implements GeneratedClosure,ScriptOrigin {
    private static final String __originalClassName = "_BuildScript_$_run_closure9";

    private static final String __signature = "3e568c24f14ce9ad21b501696fa3c941";

    private static ClassInfo $staticClassInfo;

    public static transient boolean __$stMC;

    private static SoftReference $callSiteArray;

    public String getOriginalClassName() {
        return __originalClassName;
    }

    public String getContentHash() {
        return __signature;
    }

    public DistsClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        // Filling the call-site cache here lets the first doCall find it ready.
        $getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // Site 0 is the dists call and sites 1 to 3 read allZip, binZip and srcZip, matching
        // $createCallSiteArray_1; callCurrent resolves dists through the closure's own dispatch,
        // and the parameter it is ignored.
        return sites[0].callCurrent(this, sites[1].callGroovyObjectGetProperty(this), sites[2].callGroovyObjectGetProperty(this), sites[3].callGroovyObjectGetProperty(this));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // Passing null stands in for the missing argument, which the one-argument body never reads
        // anyway.
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // Only the exact class uses the cached ClassInfo; any subclass gets its metaclass from
        // initMetaClass instead.
        if (this.getClass() != DistsClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                info = ClassInfo.getClassInfo(this.getClass());
                $staticClassInfo = info;
            }

            return info.getMetaClass();
        }
    }

    private static void $createCallSiteArray_1(String[] names) {
        // Array positions here are the indices doCall uses, so reordering these names changes
        // which call each site makes.
        names[0] = "dists";
        names[1] = "allZip";
        names[2] = "binZip";
        names[3] = "srcZip";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[4];
        $createCallSiteArray_1(names);
        return new CallSiteArray(DistsClosure.class, names);
    }

    // Call sites are cached softly and rebuilt once the reference has been cleared.
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray)$callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }

        return array.array;
    }
}
