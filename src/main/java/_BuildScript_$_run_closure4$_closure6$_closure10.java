/*
 * Writes a complete CSV table to the writer it is given: a header row, then one row for each entry
 * of the shared benchmarks collection. The header and every row take their column order from the
 * same tested collection, which is why that Reference is passed down unchanged to the row closure.
 * The writer is wrapped in a new Reference here, so the row and cell closures all append to this
 * one writer.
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

public class _BuildScript_$_run_closure4$_closure6$_closure10 extends Closure implements GeneratedClosure {
    /**
     * This supplies both the header column names and, through the row closure, the order in which
     * cells are written.
     */
    private Reference tested;
    private Reference benchmarks;
    public static transient boolean __$stMC;

    public _BuildScript_$_run_closure4$_closure6$_closure10(Object _outerInstance, Object _thisObject, final Reference tested, final Reference benchmarks) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
        this.tested = tested;
        this.benchmarks = benchmarks;
    }

    public Object doCall(Object writer) throws Throwable {
        // Wrapping the writer lets the nested row and cell closures share it through their
        // Reference-typed constructors.
        final Reference writerRef = new Reference(writer);

        CallSite[] sites = $getCallSiteArray();
        // The text is "Scenario," + joined names + "\n". With tested {"A", "B"}, this writes
        // "Scenario,A,B" and a line break. An empty set writes "Scenario," and a line break.
        sites[0].call(writerRef.get(), new GStringImpl(new Object[]{sites[1].call(this.tested.get(), ",")}, new String[]{"Scenario,", "\n"}));
        // The header has already been written before any row, so it stays on top. Groovy's each
        // returns the collection it iterated, and that becomes this closure's result.
        return sites[2].call(this.benchmarks.get(), new _BuildScript_$_run_closure4$_closure6$_closure10$_closure12(this, this.getThisObject(), writerRef, this.tested));
    }

    public Set getTested() throws Throwable {
        $getCallSiteArray();
        return (Set)ScriptBytecodeAdapter.castToType(this.tested.get(), Set.class);
    }

    public Object getBenchmarks() {
        $getCallSiteArray();
        return this.benchmarks.get();
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != _BuildScript_$_run_closure4$_closure6$_closure10.class) {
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
        names[1] = "join";
        names[2] = "each";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[3];
        $createCallSiteArray_1(names);
        return new CallSiteArray(_BuildScript_$_run_closure4$_closure6$_closure10.class, names);
    }

    /**
     * The array is recreated when it is missing or has been cleared from its soft reference.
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
