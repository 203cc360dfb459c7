/*
 * When called, passes a new PlusConfigurationsClosure to a dynamic "classpath" call on the current
 * object, and returns that call's result. The new closure takes this closure as owner and shares
 * its this-object. The call goes through a one-slot call-site array, which all instances share
 * through a static soft reference. The no-argument doCall forwards to the one-argument form.
 * Metaclass lookup caches ClassInfo only when the runtime class is exactly this one.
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
 * Closure that runs the "classpath" call site on the current object, handing it a
 * PlusConfigurationsClosure built with the same this-object.
 */
public class IntegTestClasspathClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure7$_closure13";
    private static final String contentSignature = "b7849d0f8cf7cecd4c14531b453072af";
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return contentSignature;
    }

    public IntegTestClasspathClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object it) throws Throwable {
        // Slot 0 holds the "classpath" name set in $createCallSiteArray_1. The argument it is
        // ignored.
        return $getCallSiteArray()[0].callCurrent(this, new PlusConfigurationsClosure(this, this.getThisObject()));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // A bare call is treated as a call whose implicit argument is null.
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // Subclasses take their metaclass from initMetaClass, so $staticClassInfo only ever holds
        // this class's info.
        if (this.getClass() != IntegTestClasspathClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo info = $staticClassInfo;
        if (info == null) {
            // The field is filled lazily without locking, so two threads calling at the same time
            // may each do the lookup.
            $staticClassInfo = info = ClassInfo.getClassInfo(this.getClass());
        }
        return info.getMetaClass();
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "classpath";
    }

    private static CallSiteArray $createCallSiteArray() {
        // The array length must cover every call-site index used; here only index 0.
        String[] names = new String[1];
        IntegTestClasspathClosure.$createCallSiteArray_1(names);
        return new CallSiteArray(IntegTestClasspathClosure.class, names);
    }

    // Call sites are cached softly and rebuilt once collected.
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // The referent is read once into array inside the condition, so a live array is reused
        // without a second read that the collector could clear in between.
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = IntegTestClasspathClosure.$createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }
}
