/*
 * Adds the javac option that turns off deprecation lint warnings to the compiler arguments of the
 * options object found through this closure's owner or delegate. It reads options, then its
 * compilerArgs, and appends the flag with the left-shift operator. Nothing is checked first, so
 * each call appends the flag again.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class LintOptionsClosure extends Closure implements GeneratedClosure {

    public LintOptionsClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = $getCallSiteArray();
        // Slot 2 reads options from this, slot 1 reads compilerArgs from that, and slot 0 calls
        // leftShift with the flag; on a list this appends it, e.g. [] becomes
        // ["-Xlint:-deprecation"].
        return callSites[0]
                .call(callSites[1].callGetProperty(callSites[2]
                                                                  .callGroovyObjectGetProperty(this)), "-Xlint:-deprecation");
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // The argument is not read, so a call with none does the same work.
        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (getClass() != LintOptionsClosure.class) {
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
        // leftShift is the method name behind the << operator.
        array[0] = "leftShift";
        array[1] = "compilerArgs";
        array[2] = "options";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[3];
        createCallSiteArray_1(names);
        return new CallSiteArray(LintOptionsClosure.class, names);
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
