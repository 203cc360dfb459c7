/*
 * A Groovy closure that acts as a yes/no test for one dependency entry. It answers false for
 * anything that is not a ModuleLibrary. For a ModuleLibrary it asks whether any entry in the
 * library's classes collection passes ClassUrlPredicateClosure. ModuleEntriesCleanupClosure passes
 * it to removeAll on a module's dependencies, so a true answer drops that library. Property and
 * method calls go through a per-class CallSiteArray that is built lazily and held behind a static
 * SoftReference.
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
import org.gradle.plugins.ide.idea.model.ModuleLibrary;

public class BuildLibraryPredicateClosure
        extends Closure
        implements GeneratedClosure, ScriptOrigin {
    /**
     * Returned unchanged by getOriginalClassName; getContentHash returns the constant below.
     */
    private static final String originalClassName = "_BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6$_closure8";
    private static final String signature = "bee528c992d1fa7b98b50fd48899d7c9";
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    /**
     * Soft reference, so the garbage collector may clear the call-site cache under memory
     * pressure; getCallSiteArray rebuilds it when that happens.
     */
    private static SoftReference $callSiteArray;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    public BuildLibraryPredicateClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] cs = getCallSiteArray();
        // Other dependency kinds, and the null passed by the no-argument doCall, give false, so
        // removeAll keeps them.
        if (!(it instanceof ModuleLibrary))
            return false;
        // cs[1] reads the classes property and cs[0] calls any on it with a new
        // ClassUrlPredicateClosure; booleanUnbox applies Groovy truth, so a library whose classes
        // collection is empty yields false.
        return DefaultTypeTransformation.booleanUnbox(cs[0].call(cs[1].callGetProperty(it)
                , new ClassUrlPredicateClosure(this, getThisObject())));
    }

    public Object doCall() throws Throwable {
        getCallSiteArray();
        return doCall(null);
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "any";
        names[1] = "classes";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[2];
        BuildLibraryPredicateClosure.$createCallSiteArray_1(names);
        return new CallSiteArray(BuildLibraryPredicateClosure.class, names);
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray callSiteArray;
        // Rebuild when the cache was never created or its referent was cleared; the assignment
        // inside the condition only runs when the reference exists.
        if ($callSiteArray == null || (callSiteArray = (CallSiteArray)$callSiteArray.get()) == null) {
            callSiteArray = BuildLibraryPredicateClosure.$createCallSiteArray();
            $callSiteArray = new SoftReference<CallSiteArray>(callSiteArray);
        }
        return callSiteArray.array;
    }

    protected MetaClass $getStaticMetaClass() {
        // Subclasses get their metaclass through initMetaClass instead of the class-level cache
        // below.
        if (this.getClass() != BuildLibraryPredicateClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo classInfo = $staticClassInfo;
        if (classInfo == null) {
            $staticClassInfo = classInfo = ClassInfo.getClassInfo(this.getClass());
        }
        return classInfo.getMetaClass();
    }
}
