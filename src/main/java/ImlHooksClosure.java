/*
 * Registers two hooks on the owner's module model: a whenMerged hook with
 * ModuleEntriesCleanupClosure, then a withXml hook with ComponentSourceFolderClosure. Both inner
 * closures take this closure as owner and share its this object. Only the withXml call's result is
 * returned; the whenMerged result is dropped.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class ImlHooksClosure extends Closure implements GeneratedClosure {

    public ImlHooksClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = $getCallSiteArray();
        // whenMerged is called first; both names are resolved through the owner and delegate when
        // doCall runs.
        callSites[0].callCurrent(this, new ModuleEntriesCleanupClosure(this, getThisObject()));
        return callSites[1]
                .callCurrent(this, new ComponentSourceFolderClosure(this, getThisObject()));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // The argument is unused, so calling with nothing behaves the same.
        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (getClass() != ImlHooksClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                $staticClassInfo = info = ClassInfo.getClassInfo(getClass());
            }

            return info.getMetaClass();
        }
    }

    private static void createCallSiteArray_1(String[] array) {
        // Slot 0 and slot 1 must keep these names to match the indices doCall uses.
        array[0] = "whenMerged";
        array[1] = "withXml";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[2];
        createCallSiteArray_1(names);
        return new CallSiteArray(ImlHooksClosure.class, names);
    }

    /**
     * Soft so the array can be reclaimed; rebuilt on demand by $getCallSiteArray.
     */
    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) ==
                null) {
            array = createCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }

        return array.array;
    }
}
