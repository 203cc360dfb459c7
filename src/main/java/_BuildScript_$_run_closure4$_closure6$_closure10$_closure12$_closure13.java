/*
 * Writes one CSV cell for a given test value. It searches the shared values list for the first
 * entry whose element 0 equals the test, then appends a comma and that entry's element 1 to the
 * shared writer. Both references come from the row-writing closure, so every cell of a row goes to
 * the same writer and is looked up in the same row's values. The matching itself is delegated to a
 * predicate closure built fresh for each call.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class _BuildScript_$_run_closure4$_closure6$_closure10$_closure12$_closure13 extends Closure implements GeneratedClosure {
    /**
     * This is the same holder the row closure writes to, so cells land in the row's output in the
     * order they are written.
     */
    private Reference writer;
    /**
     * Each element is expected to be indexable, with a key at 0 and the value to print at 1.
     */
    private Reference values;
    public static transient boolean __$stMC;

    public _BuildScript_$_run_closure4$_closure6$_closure10$_closure12$_closure13(Object _outerInstance, Object _thisObject, final Reference writer, final Reference values) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
        this.writer = writer;
        this.values = values;
    }

    public Object doCall(Object test) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // Wrapped so the predicate can receive the test through its Reference-typed constructor
        // parameter.
        Reference testRef = new Reference(test);
        // The GString is "," + value + "", so the separator comes before each cell. For example,
        // with values [["A", 12], ["B", 7]] and test "B", find returns ["B", 7] and the text ",7"
        // is written. find stops at the first match, so any later entry with the same key is
        // ignored.
        return sites[0].call(this.writer.get(), new GStringImpl(new Object[]{sites[1].call(sites[2].call(this.values.get(), new _BuildScript_$_run_closure4$_closure6$_closure10$_closure12$_closure13$_closure14(this, this.getThisObject(), testRef)), 1)}, new String[]{",", ""}));
    }

    public Object getWriter() {
        $getCallSiteArray();
        return this.writer.get();
    }

    public Object getValues() {
        $getCallSiteArray();
        return this.values.get();
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != _BuildScript_$_run_closure4$_closure6$_closure10$_closure12$_closure13.class) {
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
        names[2] = "find";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[3];
        $createCallSiteArray_1(names);
        return new CallSiteArray(_BuildScript_$_run_closure4$_closure6$_closure10$_closure12$_closure13.class, names);
    }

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
