/*
 * Hands each dependency it is called with to publishRuntime. The method is resolved by callCurrent
 * on this closure, so the lookup reaches the owner or this-object given at construction.
 * PublishCompileDependenciesClosure passes this closure to each over the external dependencies of
 * publishCompile, so every such dependency goes to publishRuntime one at a time. The single call
 * site comes from a one-entry, softly cached CallSiteArray.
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

public class ExternalDependencyClosure extends Closure implements GeneratedClosure, ScriptOrigin { 
    private static final String __originalClassName = "_BuildScript_$_run_closure3$_closure8$_closure9$_closure12";

    private static final String __signature = "a51d7b2620a469c36872671b30c8357c";

    public String getOriginalClassName() {
        return __originalClassName;
    }

    public String getContentHash() {
        return __signature;
    }

    public ExternalDependencyClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();

    }

    public Object doCall(Object conf) throws Throwable {
        CallSite[] callSites = $getCallSiteArray();
        // Returns whatever publishRuntime returns; conf is passed on unchanged, including when it
        // is null.
        return callSites[0].callCurrent(this, conf);
    }

    /**
     * Lets the closure be called with no arguments; that path ends up calling
     * publishRuntime(null).
     */
    public Object doCall() throws Throwable {
        $getCallSiteArray();

        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // Instances of exactly this class share the cached ClassInfo metaclass; subclasses are set
        // up separately through ScriptBytecodeAdapter.
        if (this.getClass() == ExternalDependencyClosure.class) {
            return __$lookupClassInfo().getMetaClass();
        } else {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "publishRuntime";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[1];

        $createCallSiteArray_1(names);

        return new CallSiteArray(ExternalDependencyClosure.class, names);
    }

    private static ClassInfo $staticClassInfo;

    public static transient boolean __$stMC;

    private static ClassInfo __$lookupClassInfo() {
        if ($staticClassInfo == null) {
            $staticClassInfo = ClassInfo.getClassInfo(ExternalDependencyClosure.class);
        }

        return $staticClassInfo;
    }

    private static SoftReference $callSiteArray;

    /**
     * Slot 0 must stay "publishRuntime" because doCall reads callSites[0]. Adding calls to doCall
     * means enlarging the array in $createCallSiteArray as well.
     */
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array = null;
        if ($callSiteArray == null || (array = (CallSiteArray)$callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }

        return array.array;
    }
}
