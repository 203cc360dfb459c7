/*
 * When called, passes a new IntegTestClasspathClosure to a dynamic "eclipse" call on the current
 * object, and returns that call's result. The nested closure's own call then issues "classpath" in
 * turn. The new closure gets this closure as owner and keeps the same this-object. Dispatch uses a
 * one-slot call-site array that all instances share through a static soft reference. Metaclass
 * lookup caches ClassInfo only for this exact class.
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
 * Closure that runs the "eclipse" call site on the current object, handing it an IntegTestClasspathClosure
 * that shares this closure's owner target.
 */
public class IntegTestEclipseClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure7";
    private static final String contentSignature = "9583fce7f02b0edfce544ba97b9e02f8";
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return contentSignature;
    }

    public IntegTestEclipseClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object it) throws Throwable {
        // Index 0 is the "eclipse" entry named in $createCallSiteArray_1. The incoming value is
        // not used.
        return $getCallSiteArray()[0].callCurrent(this, new IntegTestClasspathClosure(this, this.getThisObject()));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // Calling with no argument behaves the same as calling with null.
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // For a subclass, the metaclass comes from initMetaClass rather than the static cache.
        if (this.getClass() != IntegTestEclipseClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo info = $staticClassInfo;
        if (info == null) {
            // The cache is set lazily without synchronization, so concurrent first calls may each
            // perform the lookup.
            $staticClassInfo = info = ClassInfo.getClassInfo(this.getClass());
        }
        return info.getMetaClass();
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "eclipse";
    }

    private static CallSiteArray $createCallSiteArray() {
        // There is one name slot because only call site 0 is used.
        String[] names = new String[1];
        IntegTestEclipseClosure.$createCallSiteArray_1(names);
        return new CallSiteArray(IntegTestEclipseClosure.class, names);
    }

    // Call sites are cached softly and rebuilt once collected.
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // The assignment inside the test keeps a strong reference to the array once it has been
        // found alive.
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = IntegTestEclipseClosure.$createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }
}
