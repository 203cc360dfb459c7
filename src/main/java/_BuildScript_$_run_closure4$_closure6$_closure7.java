/*
 * Returns a new, empty list on every call, without reading its argument. Because each call creates
 * a separate list, callers that store results under different keys never end up sharing one list
 * object. No dynamic calls are made, so its call-site array holds no names.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class _BuildScript_$_run_closure4$_closure6$_closure7 extends Closure implements GeneratedClosure {
    public static transient boolean __$stMC;

    public _BuildScript_$_run_closure4$_closure6$_closure7(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();

    }

    public Object doCall(Object it) {
        $getCallSiteArray();
        // createList with no elements gives a new, growable list that later code can append to
        // with <<.
        return ScriptBytecodeAdapter.createList(new Object[0]);
    }

    /**
     * Passes null, which the one-argument form ignores, so both forms return an equivalent empty
     * list.
     */
    public Object doCall() {
        $getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != _BuildScript_$_run_closure4$_closure6$_closure7.class) {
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

    /**
     * The array is empty, but $getCallSiteArray still builds and caches it the same way as in the
     * other closures.
     */
    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[0];
        return new CallSiteArray(_BuildScript_$_run_closure4$_closure6$_closure7.class, names);
    }

    /**
     * The array is rebuilt if it is absent or has been cleared from its soft reference.
     */
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }

        return array.array;
    }

    private static ClassInfo $staticClassInfo;

    private static SoftReference $callSiteArray;
}
