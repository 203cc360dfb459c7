/*
 * Closure that, when called with a properties-like object, stores the string "warning" under the
 * key "org.eclipse.jdt.core.circularClasspath" through Groovy's dynamic putAt call and then
 * returns "warning". Its one call site comes from a name table built on first use and held behind
 * a soft reference. Its metaclass comes from a per-class cache unless the runtime class is a
 * subclass.
 */
import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class CircularClasspathClosure extends Closure implements GeneratedClosure {
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    public CircularClasspathClosure(Object _outerInstance, Object _thisObject) 
    {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object properties) throws Throwable
    {
        CallSite[] callSites = $getCallSiteArray();
        // Call site 0 is putAt, so the receiver only needs to support Groovy subscript assignment,
        // such as a Map or Properties.
        callSites[0].call(properties, "org.eclipse.jdt.core.circularClasspath", "warning");
        // The constant is returned, not the value putAt yields.
        return "warning";
    }
    
    protected groovy.lang.MetaClass $getStaticMetaClass() {
        // Subclasses go through initMetaClass; for this exact class the ClassInfo is looked up on
        // the first call and kept in the static field for reuse.
        if (this.getClass() != CircularClasspathClosure.class) {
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
        names[0] = "putAt";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[1];
        $createCallSiteArray_1(names);
        return new CallSiteArray(CircularClasspathClosure.class, names);
    }

    // cached softly; rebuilt when collected
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // The || short-circuit assigns array either from the live soft reference or, when there is
        // none or it has been cleared, from a fresh table, so array is always set before the
        // return.
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }
}
