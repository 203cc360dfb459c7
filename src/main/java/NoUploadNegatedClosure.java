/*
 * Acts as a predicate that returns true unless the project has a property named noUpload. It reads
 * project by dynamic lookup on this closure, calls hasProperty on it, applies Groovy truth to the
 * answer and negates it, returning a Boolean. Two call sites, held in a softly cached
 * CallSiteArray, supply these lookups.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.gradle.internal.scripts.ScriptOrigin;

public class NoUploadNegatedClosure extends Closure implements GeneratedClosure, ScriptOrigin { 
    private static final String __originalClassName = "_BuildScript_$_run_closure5$_closure13";

    private static final String __signature = "0a434517bbb2f68a1e70a735117fbe20";

    public String getOriginalClassName() {
        return __originalClassName;
    }

    public String getContentHash() {
        return __signature;
    }

    public NoUploadNegatedClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();

    }

    /**
     * Groovy truth makes a null or false hasProperty result count as absent, so the closure
     * returns true; a true result makes it return false.
     */
    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = $getCallSiteArray();
        // !project.hasProperty("noUpload")
        return !DefaultTypeTransformation.booleanUnbox(callSites[0].call(callSites[1].callGroovyObjectGetProperty(this), "noUpload"));
    }

    /**
     * The no-argument form gives the same answer, since doCall(Object) never reads its argument.
     */
    public Object doCall() throws Throwable {
        $getCallSiteArray();

        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // Instances of exactly this class reuse the cached ClassInfo metaclass; subclasses go
        // through initMetaClass.
        if (this.getClass() == NoUploadNegatedClosure.class) {
            return __$lookupClassInfo().getMetaClass();
        } else {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
    }

    /**
     * Index 0 is the outer hasProperty call and index 1 the inner project read, matching the
     * nesting in doCall; swapping them would send each call to the wrong name.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "hasProperty";
        names[1] = "project";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[2];

        $createCallSiteArray_1(names);

        return new CallSiteArray(NoUploadNegatedClosure.class, names);
    }

    private static ClassInfo $staticClassInfo;

    public static transient boolean __$stMC;

    private static ClassInfo __$lookupClassInfo() {
        if ($staticClassInfo == null) {
            $staticClassInfo = ClassInfo.getClassInfo(NoUploadNegatedClosure.class);
        }

        return $staticClassInfo;
    }

    private static SoftReference $callSiteArray;

    /**
     * Creates the two-slot array on first use, or after the SoftReference is cleared, and caches
     * it for later calls.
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
