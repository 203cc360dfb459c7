/*
 * Reads the "selfRuntime" property through the closure and returns its value, with no side effect
 * of its own. The lookup goes through Closure's property resolution, so the result depends on the
 * owner or delegate the closure is attached to. One call site handles the read and is held in a
 * soft cache.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class SelfRuntimeClosure extends Closure implements GeneratedClosure {
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    public SelfRuntimeClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // callGroovyObjectGetProperty targets this closure, and Closure forwards the lookup
        // according to its resolve strategy. The argument is ignored.
        return sites[0].callGroovyObjectGetProperty(this);
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // Allows calling the closure without an argument, forwarding null.
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // The exact-class check keeps the static ClassInfo cache tied to this class only.
        if (this.getClass() != SelfRuntimeClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                info = $staticClassInfo = ClassInfo.getClassInfo(this.getClass());
            }

            return info.getMetaClass();
        }
    }

    private static void $createCallSiteArray_1(String[] names) {
        // Index 0 matches sites[0] in doCall.
        names[0] = "selfRuntime";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[1];
        $createCallSiteArray_1(names);
        return new CallSiteArray(SelfRuntimeClosure.class, names);
    }

    // Call sites are cached softly and rebuilt when collected
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }
}
