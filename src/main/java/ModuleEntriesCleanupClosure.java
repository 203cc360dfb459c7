/*
 * A Groovy closure that takes one IDEA module model object and prunes two of its collections in a
 * fixed order. First it removes dependency entries that BuildLibraryPredicateClosure accepts:
 * libraries with a class root under build output or sources. Then it removes source folders that
 * BuildOutputPredicateClosure accepts: urls under "$MODULE_DIR$/build/". Each predicate closure is
 * created per call with this closure as its owner and the same this-object, and its result decides
 * removal. Dynamic calls go through a call-site array cached behind a static SoftReference.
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

public class ModuleEntriesCleanupClosure extends Closure
        implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6";
    private static final String signature = "3a7fc31f248a69b9174a66f95f66f93a";
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    public ModuleEntriesCleanupClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
    }

    /**
     * A module whose dependencies or sourceFolders property is absent or null causes the
     * corresponding dynamic call to fail; no check guards against this here.
     */
    public Object doCall(Object module) throws Throwable {
        // Slots 0 to 3 pair removeAll with the property it acts on: dependencies for 0 and 1,
        // sourceFolders for 2 and 3.
        CallSite[] cs = getCallSiteArray();
        // drop build-output libraries from the dependencies and build dirs from the source folders
        cs[0].call(cs[1].callGetProperty(module)
                , new BuildLibraryPredicateClosure(this, getThisObject()));
        // Only the sourceFolders removeAll result is returned; the result of the dependencies
        // removal above is discarded.
        return cs[2].call(cs[3].callGetProperty(module)
                , new BuildOutputPredicateClosure(this, getThisObject()));
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "removeAll";
        names[1] = "dependencies";
        names[2] = "removeAll";
        names[3] = "sourceFolders";
    }

    private static CallSiteArray $createCallSiteArray() {
        // Four slots match the two removeAll/property pairs used in doCall; adding another call
        // requires resizing this array.
        String[] names = new String[4];
        ModuleEntriesCleanupClosure.$createCallSiteArray_1(names);
        return new CallSiteArray(ModuleEntriesCleanupClosure.class, names);
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray callSiteArray;
        if ($callSiteArray == null || (callSiteArray = (CallSiteArray)$callSiteArray.get()) == null) {
            callSiteArray = ModuleEntriesCleanupClosure.$createCallSiteArray();
            $callSiteArray = new SoftReference<CallSiteArray>(callSiteArray);
        }
        return callSiteArray.array;
    }

    protected MetaClass $getStaticMetaClass() {
        // Subclass instances bypass the static ClassInfo cache, which holds only this exact
        // class's metaclass.
        if (this.getClass() != ModuleEntriesCleanupClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo classInfo = $staticClassInfo;
        if (classInfo == null) {
            $staticClassInfo = classInfo = ClassInfo.getClassInfo(this.getClass());
        }
        return classInfo.getMetaClass();
    }
}
