/*
 * A Groovy closure that tests whether a component's "@name" property equals
 * "NewModuleRootManager". On Groovy XML nodes, "@name" reads the name attribute. The comparison
 * goes through ScriptBytecodeAdapter.compareEqual, which uses Groovy equality rather than
 * reference identity and returns false when the name is null. Like the other closures, it resolves
 * the property read through a call-site array built on first use and kept behind a static
 * SoftReference. The static ClassInfo cache is shared by all instances.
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

public class ComponentNamePredicateClosure extends Closure
        implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure7$_closure11";
    private static final String signature = "efe89e2f064c682603225756950bfd15";
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    public ComponentNamePredicateClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
    }

    public Object doCall(Object component) throws Throwable {
        CallSite[] cs = getCallSiteArray();
        // The leading "@" in the call-site name is passed through as the property name, so
        // attribute access happens inside callGetProperty rather than here.
        return ScriptBytecodeAdapter.compareEqual(cs[0].callGetProperty(component), "NewModuleRootManager");
    }

    public Object doCall() throws Throwable {
        getCallSiteArray();
        // The no-argument form forwards a null component to the one-argument doCall.
        return doCall(null);
    }

    private static void $createCallSiteArray_1(String[] names) {
        // A single slot is enough because doCall performs only one dynamic property read.
        names[0] = "@name";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[1];
        ComponentNamePredicateClosure.$createCallSiteArray_1(names);
        return new CallSiteArray(ComponentNamePredicateClosure.class, names);
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray callSiteArray;
        if ($callSiteArray == null || (callSiteArray = (CallSiteArray)$callSiteArray.get()) == null) {
            callSiteArray = ComponentNamePredicateClosure.$createCallSiteArray();
            $callSiteArray = new SoftReference<CallSiteArray>(callSiteArray);
        }
        return callSiteArray.array;
    }

    protected MetaClass $getStaticMetaClass() {
        // A subclass would otherwise receive this class's cached metaclass, so it is sent to
        // initMetaClass instead.
        if (this.getClass() != ComponentNamePredicateClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo classInfo = $staticClassInfo;
        if (classInfo == null) {
            $staticClassInfo = classInfo = ClassInfo.getClassInfo(this.getClass());
        }
        return classInfo.getMetaClass();
    }
}
