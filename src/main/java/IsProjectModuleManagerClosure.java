/*
 * Tests whether its argument's "name" field or property equals "ProjectModuleManager" and returns
 * the outcome of Groovy's compareEqual. No method is dispatched by name, so the call-site array it
 * builds has no entries. The constructor and doCall still fetch it, through the same
 * soft-reference cache used elsewhere. Metaclass lookup caches ClassInfo only for the exact class.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.scripts.ScriptOrigin;

public class IsProjectModuleManagerClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String __originalClassName = "_BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure24";
    private static final String __signature = "614eadb4a1594a749f42ac24c0655e10";

    public String getOriginalClassName() {
        return __originalClassName;
    }

    public String getContentHash() {
        return __signature;
    }

    public IsProjectModuleManagerClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        $getCallSiteArray();
        // compareEqual follows Groovy == semantics. A name of "ProjectModuleManager" gives true,
        // while "projectModuleManager" gives false because String equality is case-sensitive.
        return ScriptBytecodeAdapter.compareEqual(ScriptBytecodeAdapter.getField(IsProjectModuleManagerClosure.class, it, (java.lang.String) "name"), __$constant_prop0);
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // Passes null as it, so getField is asked to read "name" from null.
        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // A subclass takes the initMetaClass path. The exact class reuses the ClassInfo stored in
        // $staticClassInfo.
        if (getClass() != IsProjectModuleManagerClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo __$localTypeInfo = $staticClassInfo;
            if (__$localTypeInfo == null) {
                __$localTypeInfo = ClassInfo.getClassInfo(getClass());
                $staticClassInfo = __$localTypeInfo;
            }
            return __$localTypeInfo.getMetaClass();
        }
    }

    public static transient boolean __$stMC;
    private static final java.lang.String __$constant_prop0 = "ProjectModuleManager";
    private static ClassInfo $staticClassInfo;
    private static java.lang.ref.SoftReference $callSiteArray;
    private static CallSiteArray $createCallSiteArray() {
        // Zero names, because doCall reads the field directly instead of going through a call
        // site, so the resulting array is empty.
        String[] names = new String[0];
        return new CallSiteArray(IsProjectModuleManagerClosure.class, names);
    }
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // The array is rebuilt when unset or after its soft reference has been cleared.
        if ($callSiteArray == null||(array=(CallSiteArray)$callSiteArray.get())==null) {
            array = $createCallSiteArray();
            $callSiteArray = new java.lang.ref.SoftReference(array);
        }
        return array.array;
    }
}
