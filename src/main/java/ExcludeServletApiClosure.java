/*
 * Excludes the servlet-api module from whatever configuration this closure runs against, by
 * calling exclude with a single named argument. The call is resolved dynamically through the
 * closure's owner and delegate, so its effect depends on where the closure is handed.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class ExcludeServletApiClosure extends Closure implements GeneratedClosure {

    public ExcludeServletApiClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        // createMap reads the array as key, value pairs, so this builds the map module:
        // servlet-api; the argument it is not used.
        return $getCallSiteArray()[0]
                .callCurrent(this, ScriptBytecodeAdapter.createMap(new Object[]{"module", "servlet-api"}));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // A call with no argument behaves the same, since the argument is ignored.
        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // Subclasses get a fresh metaclass; this exact class reuses its cached ClassInfo.
        if (getClass() != ExcludeServletApiClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                $staticClassInfo = info = ClassInfo.getClassInfo(getClass());
            }

            return info.getMetaClass();
        }
    }

    private static void createCallSiteArray_1(String[] array) {
        // Slot 0 is the only dynamic call this closure makes.
        array[0] = "exclude";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[1];
        createCallSiteArray_1(names);
        return new CallSiteArray(ExcludeServletApiClosure.class, names);
    }

    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) ==
                null) {
            array = createCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }

        return array.array;
    }
}
