/*
 * Writes one CSV row for a benchmark. It writes the benchmark label, then one cell for each entry
 * of the shared tested collection in that collection's iteration order, and finally a newline. The
 * row's values are wrapped in a fresh Reference for the cell closure, while the writer reference
 * received from the table closure is passed on unchanged. It takes two arguments, which is the
 * form in which each over a map supplies a key and its value.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;
import java.util.Set;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class _BuildScript_$_run_closure4$_closure6$_closure10$_closure12 extends Closure implements GeneratedClosure {
    /**
     * This holder is shared with the table closure and every cell closure, so all output goes to
     * one writer.
     */
    private Reference writer;
    /**
     * This is the same collection that supplied the header columns, which keeps cells aligned
     * under their headings.
     */
    private Reference tested;
    public static transient boolean __$stMC;

    public _BuildScript_$_run_closure4$_closure6$_closure10$_closure12(Object _outerInstance, Object _thisObject, final Reference writer, final Reference tested) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
        this.writer = writer;
        this.tested = tested;
    }

    public Object doCall(Object benchmark, Object values) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        final Reference valuesRef = new Reference(values);
        // There is no text around the value, so only the label's string form is written, with no
        // comma. That makes it the first column, under "Scenario".
        sites[0].call(this.writer.get(), new GStringImpl(new Object[]{benchmark}, new String[]{"", ""}));
        // Each cell writes its own leading comma. With tested {"A", "B"} and values [["A", 12],
        // ["B", 7]], the row reads label,12,7.
        sites[1].call(this.tested.get(), new _BuildScript_$_run_closure4$_closure6$_closure10$_closure12$_closure13(this, this.getThisObject(), this.writer, valuesRef));
        // Closes the row, so the next benchmark starts on its own line.
        return sites[2].call(this.writer.get(), "\n");
    }

    /**
     * The two-argument call goes through call site 3 straight to doCall with the same arguments.
     */
    public Object call(Object benchmark, Object values) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        return sites[3].callCurrent(this, benchmark, values);
    }

    public Object getWriter() {
        $getCallSiteArray();
        return this.writer.get();
    }

    /**
     * The shared value is cast to Set, so a value of another type makes this getter fail rather
     * than return it.
     */
    public Set getTested() throws Throwable {
        $getCallSiteArray();
        return (Set)ScriptBytecodeAdapter.castToType(this.tested.get(), Set.class);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != _BuildScript_$_run_closure4$_closure6$_closure10$_closure12.class) {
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
        names[1] = "each";
        names[2] = "leftShift";
        names[3] = "doCall";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[4];
        $createCallSiteArray_1(names);
        return new CallSiteArray(_BuildScript_$_run_closure4$_closure6$_closure10$_closure12.class, names);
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
