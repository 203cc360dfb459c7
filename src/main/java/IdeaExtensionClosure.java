/*
 * Runs inside the idea block and passes ModuleSettingsClosure to module, so the module settings
 * are configured through one more nested closure. Its only dynamic call lives in slot 0 of a
 * call-site array that is built on first use.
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

public class IdeaExtensionClosure extends Closure implements GeneratedClosure, ScriptOrigin {

    public String getOriginalClassName() {
        return "_BuildScript_$_run_closure1$_closure3";
    }

    public String getContentHash() {
        return "5b3619855efefe79aee2b04ce79874d3";
    }

    public IdeaExtensionClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    /**
     * The argument is ignored; module is resolved through this closure's owner and delegate at
     * call time, and the new closure gets the same thisObject, so every closure further down sees
     * the same script object.
     */
    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        return sites[0].callCurrent(this, new ModuleSettingsClosure(this, this.getThisObject()));
    }

    /**
     * A zero-argument call ends up in the one-argument form with null, which doCall never reads.
     */
    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall(null);
    }

    /**
     * Any subclass takes the initMetaClass path; for this exact class the ClassInfo is fetched
     * once and kept in a static field for later calls.
     */
    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != IdeaExtensionClosure.class) {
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
        names[0] = "module";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[1];
        $createCallSiteArray_1(names);
        return new CallSiteArray(IdeaExtensionClosure.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        SoftReference cached = $callSiteArray;
        CallSiteArray array;
        if (cached == null || (array = (CallSiteArray) cached.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }

        return array.array;
    }

    public static transient boolean __$stMC;

    private static ClassInfo $staticClassInfo;

    private static SoftReference $callSiteArray;
}
