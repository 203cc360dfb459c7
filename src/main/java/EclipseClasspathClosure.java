/*
 * Runs a block that calls "classpath" by dynamic dispatch and hands it a new
 * PlusConfigurationsClosure, which has this closure as its owner and the same this-object. Call
 * sites are fetched by index from a per-class CallSiteArray held through a soft reference. All
 * instances share that one array, and it is rebuilt whenever the garbage collector has cleared it.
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

public class EclipseClasspathClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure8$_closure13";
    private static final String signature = "3d375f4a793564d14bac9e160fbbffdc";

    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    public EclipseClasspathClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        // Primes the shared call-site cache so the first doCall can use it directly.
        $getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // Index 0 is "classpath", as set in $createCallSiteArray_1; callCurrent resolves it from
        // this closure instead of from a fixed receiver.
        return sites[0].callCurrent(this, new PlusConfigurationsClosure(this, this.getThisObject()));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // The no-argument form forwards null as the parameter, which the one-argument doCall never
        // reads.
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // Subclasses get their metaclass through initMetaClass; only this exact class uses the
        // cached ClassInfo.
        if (this.getClass() != EclipseClasspathClosure.class) {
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
        names[0] = "classpath";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[1];
        $createCallSiteArray_1(names);
        return new CallSiteArray(EclipseClasspathClosure.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // Rebuilds when nothing is cached yet or the soft reference was cleared; the assignment
        // inside the condition lets the second test reuse the fetched array.
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }

        return array.array;
    }

}
