import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

/**
 * Runs on the XML of an IDE module file: takes the first content entry of the component the inner
 * closure finds and hands each of its source folders to another closure.
 */
public class ComponentSourceFolderClosure extends Closure implements GeneratedClosure {

    public ComponentSourceFolderClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] __$callSiteArray = $getCallSiteArray();
        // Turns the XML provider passed as the closure argument into a node; a null argument fails
        // here.
        Object node = __$callSiteArray[0].call(it);
        // Index 0 of the content list is the first one; an empty list gives null, and reading
        // sourceFolder on it then fails.
        Object sourceFolder = __$callSiteArray[1]
                .call(__$callSiteArray[2]
                                .callGetProperty(__$callSiteArray[3]
                                                         .call(__$callSiteArray[4]
                                                                       .callGetProperty(node), new ComponentNamePredicateClosure(this, getThisObject()))),
                              Integer.valueOf(0));
        return __$callSiteArray[5]
                .call(__$callSiteArray[6]
                              .callGetProperty(sourceFolder), new ResourceFolderClosure(this, getThisObject()));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // A subclass builds its own metaclass so its added members are seen; only this exact class
        // uses the cached class info.
        if (getClass() != ComponentSourceFolderClosure.class) {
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
        array[0] = "asNode";
        array[1] = "getAt";
        array[2] = "content";
        array[3] = "find";
        array[4] = "component";
        array[5] = "each";
        array[6] = "sourceFolder";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] __array = new String[7];
        createCallSiteArray_1(__array);
        return new CallSiteArray(ComponentSourceFolderClosure.class, __array);
    }

    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;

    /**
     * The soft reference lets the call sites be collected under memory pressure and rebuilt on the
     * next call.
     */
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray __myCallSiteArray;
        if ($callSiteArray == null || (__myCallSiteArray = (CallSiteArray) $callSiteArray.get()) ==
                null) {
            __myCallSiteArray = createCallSiteArray();
            $callSiteArray = new SoftReference(__myCallSiteArray);
        }

        return __myCallSiteArray.array;
    }
}
