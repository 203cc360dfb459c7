/*
 * Adds two entries to the object found under the property "plusConfigurations". The first is the
 * "integTestCompile" property of "configurations", the second its "integTestRuntime" property, and
 * each goes in through a dynamically dispatched "add" call. Every name is resolved at run time
 * through this closure's property lookup, so the values come from whatever that lookup reaches.
 * The eight call sites sit in one static array, cached behind a SoftReference and rebuilt on
 * demand.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.scripts.ScriptOrigin;

public class PlusConfigurationsClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure8$_closure13$_closure14";
    private static final String signature = "0beba644ee4e2def7b7458cb9745dfb6";

    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    public PlusConfigurationsClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // Reads inside out: sites[3] fetches configurations and sites[2] its integTestCompile,
        // sites[1] fetches plusConfigurations, and then sites[0] calls add on it with that value.
        // The result of this add is discarded.
        sites[0].call(sites[1].callGroovyObjectGetProperty(this), sites[2].callGetProperty(sites[3].callGroovyObjectGetProperty(this)));
        // Repeats the same chain with indices 4 to 7 for integTestRuntime; the result of this
        // second add becomes the closure's return value.
        return sites[4].call(sites[5].callGroovyObjectGetProperty(this), sites[6].callGetProperty(sites[7].callGroovyObjectGetProperty(this)));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != PlusConfigurationsClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                info = $staticClassInfo = ClassInfo.getClassInfo(this.getClass());
            }

            return info.getMetaClass();
        }
    }

    private static void $createCallSiteArray_1(String[] names) {
        // Each index here must match its use in doCall; for example, index 2 feeds the
        // integTestCompile lookup and index 6 the integTestRuntime lookup.
        names[0] = "add";
        names[1] = "plusConfigurations";
        names[2] = "integTestCompile";
        names[3] = "configurations";
        names[4] = "add";
        names[5] = "plusConfigurations";
        names[6] = "integTestRuntime";
        names[7] = "configurations";
    }

    private static CallSiteArray $createCallSiteArray() {
        // There are eight slots, indices 0 to 7, so adding a call site means raising this length
        // too.
        String[] names = new String[8];
        $createCallSiteArray_1(names);
        return new CallSiteArray(PlusConfigurationsClosure.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // The array is rebuilt when it was never created or when the collector has cleared the
        // soft reference.
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }

        return array.array;
    }

}
