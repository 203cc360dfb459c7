/*
 * Forms the outermost of three nested closures: doCall builds an EclipseClasspathClosure, which in
 * turn builds a PlusConfigurationsClosure. Each one passes itself as owner and forwards the same
 * this-object. Call sites live in a static CallSiteArray reached through a SoftReference. That
 * array is shared by every instance and recreated on demand after the collector clears it.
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

/**
 * Runs the block passed to "eclipse" and hands it a nested EclipseClasspathClosure; "eclipse"
 * resolves by dynamic dispatch from this closure.
 */
public class EclipseClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure8";
    private static final String signature = "fdbe8c46daefb5bce497a3b83057fb07";

    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    public EclipseClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // A fresh nested closure is created on each call. sites[0] maps to names[0], so this index
        // and the one in $createCallSiteArray_1 must change together.
        return sites[0].callCurrent(this, new EclipseClasspathClosure(this, this.getThisObject()));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // Calling with no argument gives the same result as calling with null.
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != EclipseClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                // ClassInfo is looked up once and kept in the static field for later calls on this
                // exact class.
                info = $staticClassInfo = ClassInfo.getClassInfo(this.getClass());
            }

            return info.getMetaClass();
        }
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "eclipse";
    }

    private static CallSiteArray $createCallSiteArray() {
        // The array length must cover every index that doCall uses; here that is only index 0.
        String[] names = new String[1];
        $createCallSiteArray_1(names);
        return new CallSiteArray(EclipseClosure.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // A null reference or a cleared referent both lead to a new array, which then replaces the
        // old reference.
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }

        return array.array;
    }

}
