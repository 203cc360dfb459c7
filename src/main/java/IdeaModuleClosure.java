/*
 * Calls module with an ExcludeServletApiClosure, so the servlet-api exclusion is applied inside
 * whatever module block the owner or delegate provides. Nothing from the argument is used; the new
 * inner closure gets this closure as owner and shares its this object.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class IdeaModuleClosure extends Closure implements GeneratedClosure {

    public IdeaModuleClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        // A new inner closure is created and passed to module on each call.
        return $getCallSiteArray()[0]
                .callCurrent(this, new ExcludeServletApiClosure(this, getThisObject()));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // Forwards with null; the argument is unused either way.
        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (getClass() != IdeaModuleClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            // Filled on first use and reused by later instances of this exact class.
            if (info == null) {
                $staticClassInfo = info = ClassInfo.getClassInfo(getClass());
            }

            return info.getMetaClass();
        }
    }

    private static void createCallSiteArray_1(String[] array) {
        // Resolved by name on each call through the owner chain, so a missing module method fails
        // only when doCall runs.
        array[0] = "module";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[1];
        createCallSiteArray_1(names);
        return new CallSiteArray(IdeaModuleClosure.class, names);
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
