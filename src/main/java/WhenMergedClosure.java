/*
 * Closure that looks up file through its own property resolution and calls whenMerged on it with a
 * new ClasspathClosure, returning that call's result. The ClasspathClosure gets this closure as
 * owner and the same this-object, so names it cannot resolve continue up this chain. No merging
 * happens here: the object whenMerged is called on decides what runs and when.
 */
import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class WhenMergedClosure extends Closure implements GeneratedClosure{
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    public WhenMergedClosure(Object _outerInstance, Object _thisObject) 
    {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object it) throws Throwable
    {
        CallSite[] callSites = $getCallSiteArray();
        // Site 1 reads file first, then site 0 invokes whenMerged on the result. Each call creates
        // a fresh ClasspathClosure.
        return callSites[0].call(callSites[1].callGroovyObjectGetProperty(this), new ClasspathClosure(this, this.getThisObject()));
    }
    
    public Object doCall() throws Throwable
    {
        return doCall(null);
    }
    
    protected groovy.lang.MetaClass $getStaticMetaClass() {
        if (this.getClass() != WhenMergedClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo localClassInfo = $staticClassInfo;

            if (localClassInfo == null) {
                localClassInfo = ClassInfo.getClassInfo(this.getClass());
                $staticClassInfo = localClassInfo;
            }
            return localClassInfo.getMetaClass();
        }
    }

    // method names for the call sites used in doCall, by index
    private static void $createCallSiteArray_1(String[] names) {
        // The slot order matches doCall: 0 is the method invoked and 1 is the property read to
        // find its receiver.
        names[0] = "whenMerged";
        names[1] = "file";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[2];
        $createCallSiteArray_1(names);
        return new CallSiteArray(WhenMergedClosure.class, names);
    }

    // cached softly; rebuilt when collected
    private static CallSite[] $getCallSiteArray() {
        // The || short-circuit assigns array either from the live soft reference or from a newly
        // built table, so array is always set before the return.
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }
}
