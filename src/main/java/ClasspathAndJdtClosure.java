/*
 * Closure that configures two nested blocks in order: it calls classpath with a WhenMergedClosure,
 * then jdt with a JdtSettingsClosure. Both calls are resolved on this closure's own dispatch chain
 * through callCurrent. Each nested closure gets this closure as owner and shares its this-object,
 * so names they cannot resolve themselves reach the same outer object. The value of the jdt call
 * is what doCall returns.
 */
import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class ClasspathAndJdtClosure extends Closure implements GeneratedClosure{
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    public ClasspathAndJdtClosure(Object _outerInstance, Object _thisObject) 
    {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object it) throws Throwable
    {
        CallSite[] callSites = $getCallSiteArray();
        // Site 0 is classpath. It runs before jdt, and its return value is discarded.
        callSites[0].callCurrent(this, new WhenMergedClosure(this, this.getThisObject()));
        return callSites[1].callCurrent(this, new JdtSettingsClosure(this,this.getThisObject()));
    }

    /**
     * This form lets the closure be invoked without an argument. It passes null, which
     * doCall(Object) never reads.
     */
    public Object doCall() throws Throwable
    {
        return doCall(null);
    }
    
    protected groovy.lang.MetaClass $getStaticMetaClass() {
        if (this.getClass() != ClasspathAndJdtClosure.class) {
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
        // These indices must match the callSites indices in doCall, 0 for classpath and 1 for jdt.
        // The array length in $createCallSiteArray must be the highest index plus one.
        names[0] = "classpath";
        names[1] = "jdt";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[2];
        $createCallSiteArray_1(names);
        return new CallSiteArray(ClasspathAndJdtClosure.class, names);
    }

    // cached softly; rebuilt when collected
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }

}
