/*
 * Handles one line of comma-separated benchmark results and files its score under a scenario name.
 * While the shared first flag holds true, the line is skipped and the flag is cleared. Every later
 * line is stripped of double quotes and split on commas. Its benchmark field is mapped through
 * benchToScenarioName to pick a list in benchmarks, and that list receives a pair made of the
 * shortened accessor name and the score as an int. All three fields are References shared with the
 * enclosing code, so the flag must be true before the first line arrives.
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
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;

public class _BuildScript_$_run_closure4$_closure6$_closure8 extends Closure implements GeneratedClosure {
    /**
     * The first line handled sets this to false, and because the holder is shared, every later
     * call sees that change.
     */
    private Reference first;
    private Reference benchmarks;
    private Reference benchToScenarioName;
    public static transient boolean __$stMC;

    public _BuildScript_$_run_closure4$_closure6$_closure8(Object _outerInstance, Object _thisObject, final Reference first, final Reference benchmarks, final Reference benchToScenarioName) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
        this.first = first;
        this.benchmarks = benchmarks;
        this.benchToScenarioName = benchToScenarioName;
    }

    public Object doCall(Object line) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        if (DefaultTypeTransformation.booleanUnbox(this.first.get())) {
            // the first line is the header and is skipped
            boolean firstValue = false;
            // The value is written through the Reference rather than into a local, so the change
            // lasts beyond this call.
            this.first.set(firstValue);
            return firstValue;
        } else {
            // Quotes are removed before splitting, so "a","b" becomes a and b. Java's split drops
            // trailing empty fields, and indexes up to 7 are read below, so a line needs eight
            // fields.
            Object parts = sites[0].call(sites[1].call(line, "\"", ""), ",");
            Object benchmark = sites[2].call(parts, 0);
            Object state = sites[3].call(parts, 1);
            Object mean = sites[4].call(parts, 2);
            Object mode = sites[5].call(parts, 3);
            Object score = sites[6].call(parts, 4);
            Object error = sites[7].call(parts, 5);
            Object unit = sites[8].call(parts, 6);
            Object metadataAccessor = sites[9].call(parts, 7);
            // The scenario name chosen for the benchmark selects the list, and << appends to it.
            // The first element is the accessor text minus its first "FileMetadataAccessor", so
            // "NativeFileMetadataAccessor" becomes "Native". The score is parsed as a Double and
            // then converted to int, which drops the fraction, so "1234.56" becomes 1234.
            return sites[10].call(sites[11].call(this.benchmarks.get(), sites[12].call(this.benchToScenarioName.get(), benchmark)), ScriptBytecodeAdapter.createList(new Object[]{sites[13].call(metadataAccessor, "FileMetadataAccessor"), DefaultTypeTransformation.intUnbox(ScriptBytecodeAdapter.asType(sites[14].call(Double.class, score), Integer.TYPE))}));
        }
    }

    /**
     * The flag is cast to Boolean for this getter, while doCall reads it with Groovy truth.
     */
    public Boolean getFirst() throws Throwable {
        $getCallSiteArray();
        return (Boolean)ScriptBytecodeAdapter.castToType(this.first.get(), Boolean.class);
    }

    public Object getBenchmarks() {
        $getCallSiteArray();
        return this.benchmarks.get();
    }

    public Object getBenchToScenarioName() {
        $getCallSiteArray();
        return this.benchToScenarioName.get();
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != _BuildScript_$_run_closure4$_closure6$_closure8.class) {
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
        names[0] = "split";
        names[1] = "replace";
        names[2] = "getAt";
        names[3] = "getAt";
        names[4] = "getAt";
        names[5] = "getAt";
        names[6] = "getAt";
        names[7] = "getAt";
        names[8] = "getAt";
        names[9] = "getAt";
        names[10] = "leftShift";
        names[11] = "getAt";
        names[12] = "getAt";
        names[13] = "minus";
        names[14] = "valueOf";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[15];
        $createCallSiteArray_1(names);
        return new CallSiteArray(_BuildScript_$_run_closure4$_closure6$_closure8.class, names);
    }

    /**
     * The array is recreated when it is absent or has been cleared from its soft reference. Its 15
     * indices match the names in $createCallSiteArray_1.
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
