/*
 * Closure that sets Java level settings and then edits a properties file. It assigns 1.8 to
 * sourceCompatibility and targetCompatibility and JavaSE-1.8 to javaRuntimeName through this
 * closure's property resolution. It then fetches file and calls withProperties on it with a
 * CircularClasspathClosure. The three assignments happen before withProperties is called. Names
 * resolve through the closure's owner and delegate, so the object that receives them depends on
 * how the caller set those up.
 */
import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class JdtSettingsClosure extends Closure implements GeneratedClosure {
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;
    
    public JdtSettingsClosure(Object _outerInstance, Object _thisObject) 
    {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object it) throws Throwable
    {
        CallSite[] callSites = $getCallSiteArray();
        // The values are strings, not numbers, so 1.8 is passed as text for both levels.
        ScriptBytecodeAdapter.setGroovyObjectProperty("1.8", JdtSettingsClosure.class, this, "sourceCompatibility");
        ScriptBytecodeAdapter.setGroovyObjectProperty("1.8", JdtSettingsClosure.class, this, "targetCompatibility");
        ScriptBytecodeAdapter.setGroovyObjectProperty("JavaSE-1.8", JdtSettingsClosure.class, this, "javaRuntimeName");
        // Site 1 reads file from this closure and site 0 calls withProperties on it. The result of
        // that call is what doCall returns.
        return callSites[0].call(callSites[1].callGroovyObjectGetProperty(this), new CircularClasspathClosure(this, this.getThisObject()));
    }
    
    public Object doCall() throws Throwable
    {
      return doCall(null);
    }
        
    protected groovy.lang.MetaClass $getStaticMetaClass() {
        if (this.getClass() != JdtSettingsClosure.class) {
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
        // Only the two dynamic calls get slots; the property assignments go through
        // ScriptBytecodeAdapter directly and need none.
        names[0] = "withProperties";
        names[1] = "file";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[2];
        $createCallSiteArray_1(names);
        return new CallSiteArray(JdtSettingsClosure.class, names);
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
