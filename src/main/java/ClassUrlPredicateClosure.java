/*
 * A Groovy closure that decides whether one class-root entry of a library points at build output
 * or sources. ModuleLibraryPredicateClosure passes it to any over a library's classes. It returns
 * true in three cases: the url contains "/build/classes/" or "/build/resources/", or it contains
 * "$MODULE_DIR$/src/". Otherwise it returns true when the url contains "$MODULE_DIR$/build/" but
 * not "generated-resources", and false in all other cases. Each url read and contains call uses
 * its own slot in the cached call-site array.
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

public class ClassUrlPredicateClosure
        extends Closure
        implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6$_closure8$_closure10";
    private static final String signature = "a071dad2a5a5442ed754c2f9ef7da79b";
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    public ClassUrlPredicateClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] cs = getCallSiteArray();
        // Java's || short-circuits, so the second url read is skipped when the first test matches;
        // for example, "file:/x/build/classes/java/main" returns true here without further calls.
        boolean isJarInExplodedArtifact = DefaultTypeTransformation.booleanUnbox(cs[0].call(cs[1].callGetProperty(it), "/build/classes/"))
                || DefaultTypeTransformation.booleanUnbox(cs[2].call(cs[3].callGetProperty(it), "/build/resources/"));
        // The src test runs only when neither build-output test matched.
        if (isJarInExplodedArtifact || DefaultTypeTransformation.booleanUnbox(cs[4].call(cs[5].callGetProperty(it), "$MODULE_DIR$/src/"))) {
            return true;
        }
        boolean isGeneratedResourcesExcluded = DefaultTypeTransformation.booleanUnbox(cs[6].call(cs[7].callGetProperty(it), "$MODULE_DIR$/build/"))
                && !DefaultTypeTransformation.booleanUnbox(cs[8].call(cs[9].callGetProperty(it), "generated-resources"));
        if (isGeneratedResourcesExcluded) {
            return true;
        }
        return false;
    }

    public Object doCall() throws Throwable {
        getCallSiteArray();
        return doCall(null);
    }

    /**
     * The ten slots repeat the contains/url pair five times, because each textual call gets its
     * own call site. doCall relies on even indices being contains and odd indices being url.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "contains";
        names[1] = "url";
        names[2] = "contains";
        names[3] = "url";
        names[4] = "contains";
        names[5] = "url";
        names[6] = "contains";
        names[7] = "url";
        names[8] = "contains";
        names[9] = "url";
    }

    private static CallSiteArray $createCallSiteArray() {
        // The array size must equal the number of slots filled above and the highest index doCall
        // uses.
        String[] names = new String[10];
        ClassUrlPredicateClosure.$createCallSiteArray_1(names);
        return new CallSiteArray(ClassUrlPredicateClosure.class, names);
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray callSiteArray;
        if ($callSiteArray == null || (callSiteArray = (CallSiteArray)$callSiteArray.get()) == null) {
            callSiteArray = ClassUrlPredicateClosure.$createCallSiteArray();
            $callSiteArray = new SoftReference<CallSiteArray>(callSiteArray);
        }
        return callSiteArray.array;
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != ClassUrlPredicateClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo classInfo = $staticClassInfo;
        if (classInfo == null) {
            $staticClassInfo = classInfo = ClassInfo.getClassInfo(this.getClass());
        }
        return classInfo.getMetaClass();
    }
}
