/*
 * Appends element 0 of each item it receives to the shared tested collection. The collection is
 * shared by Reference, so names gathered here reach any other closure holding the same holder.
 * getTested casts the value to Set, so when it is one, a repeated name is kept once. Feeding ["A",
 * 5], ["A", 9] and ["B", 3] leaves A and B.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;
import java.util.Set;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class _BuildScript_$_run_closure4$_closure6$_closure9$_closure11 extends Closure implements GeneratedClosure {
    /**
     * This holder is received from the creator and stored as it is, so additions made here are
     * visible wherever the same Reference is held.
     */
    private Reference tested;
    public static transient boolean __$stMC;

    public _BuildScript_$_run_closure4$_closure6$_closure9$_closure11(Object _outerInstance, Object _thisObject, final Reference tested) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
        this.tested = tested;
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // Element 0 is read through getAt. For a collection, << returns the collection itself, so
        // the caller gets tested back rather than a flag.
        return sites[0].call(this.tested.get(), sites[1].call(it, 0));
    }

    public Set getTested() throws Throwable {
        $getCallSiteArray();
        return (Set)ScriptBytecodeAdapter.castToType(this.tested.get(), Set.class);
    }

    /**
     * Passes null as the item.
     */
    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != _BuildScript_$_run_closure4$_closure6$_closure9$_closure11.class) {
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
        names[0] = "leftShift";
        names[1] = "getAt";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[2];
        $createCallSiteArray_1(names);
        return new CallSiteArray(_BuildScript_$_run_closure4$_closure6$_closure9$_closure11.class, names);
    }

    /**
     * The array is rebuilt if it is absent or has been cleared from its soft reference. Index 0
     * maps to leftShift and index 1 to getAt.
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
