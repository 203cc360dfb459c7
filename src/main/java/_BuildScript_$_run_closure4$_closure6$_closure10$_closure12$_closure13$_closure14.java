/*
 * Tests whether the element at index 0 of its argument equals the value held in the test
 * reference, and returns the Boolean result. The value is read from the Reference on every call
 * rather than copied at construction, so the comparison always uses whatever the holder contains
 * at that moment. Equality follows Groovy's == rules rather than identity.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class _BuildScript_$_run_closure4$_closure6$_closure10$_closure12$_closure13$_closure14 extends Closure implements GeneratedClosure {
    /**
     * This is the holder object passed in by the creator, stored as it is, so the creator and this
     * predicate see the same contents.
     */
    private Reference test;
    public static transient boolean __$stMC;

    public _BuildScript_$_run_closure4$_closure6$_closure10$_closure12$_closure13$_closure14(Object _outerInstance, Object _thisObject, final Reference test) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
        this.test = test;
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // Index 0 is read through getAt. For an entry ["A", 12] and a test value "A", this yields
        // true. compareEqual compares numbers by value, so 3 and 3L are equal, and two nulls are
        // also equal.
        return ScriptBytecodeAdapter.compareEqual(sites[0].call(it, 0), this.test.get());
    }

    public Object getTest() {
        $getCallSiteArray();
        return this.test.get();
    }

    /**
     * Passes null as the argument.
     */
    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != _BuildScript_$_run_closure4$_closure6$_closure10$_closure12$_closure13$_closure14.class) {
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
        names[0] = "getAt";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[1];
        $createCallSiteArray_1(names);
        return new CallSiteArray(_BuildScript_$_run_closure4$_closure6$_closure10$_closure12$_closure13$_closure14.class, names);
    }

    /**
     * The array is recreated when it is absent or has been cleared from its soft reference. Index
     * 0 always maps to getAt.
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
