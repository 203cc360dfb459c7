import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

/**
 * Closure for the Eclipse block: configures classpath first, then jdt.
 */
public class JdtBlockClosure extends Closure implements GeneratedClosure{
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    public JdtBlockClosure(Object _outerInstance, Object _thisObject) 
    {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object it) throws Throwable
    {
        CallSite[] __$callSites = $getCallSiteArray();
        // Uses callCurrent so classpath resolves through this closure's owner and delegate, not a
        // fixed receiver.
        __$callSites[0].callCurrent(this, new WhenMergedClosure(this, this.getThisObject()));
        // jdt runs second, and its result becomes the closure's return value.
        return __$callSites[1].callCurrent(this, new JdtSettingsClosure(this,this.getThisObject()));
    }

    public Object doCall() throws Throwable
    {
        return doCall(null);
    }
    
    protected groovy.lang.MetaClass $getStaticMetaClass() {
        if (this.getClass() != JdtBlockClosure.class) {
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
    private static void $createCallSiteArray_1(String[] ss) {
        ss[0] = "classpath";
        ss[1] = "jdt";
    }

    private static CallSiteArray $createCallSiteArray() {
        // The size 2 must stay in step with indices 0 and 1 in doCall.
        String[] ss = new String[2];
        $createCallSiteArray_1(ss);
        return new CallSiteArray(JdtBlockClosure.class, ss);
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
