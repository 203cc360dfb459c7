/*
 * A Groovy predicate closure that reads the option collection from its argument and uses a
 * closure27 to find the first entry named myName. It is true only when that entry's value field
 * equals ASL2. getFieldSafe makes a missing entry yield null, and so false, rather than failing.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure22 extends Closure
        implements GeneratedClosure {
   
    public _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure22(Object _outerInstance,
            Object _thisObject) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
    }
    
    // Matches when the option named "myName" has the value "ASL2"
    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = getCallSiteArray();
        // Slot 1 reads option first, then slot 0 calls find with a fresh closure27. For example,
        // an entry myName with value ASL2 gives true, while value MIT or no myName entry gives
        // false.
        return ScriptBytecodeAdapter.compareEqual(ScriptBytecodeAdapter.getFieldSafe(
                _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure22.class,
                callSites[0].call(callSites[1].callGetProperty(it),
                new _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure22$_closure27(this,
                getThisObject())), "value"), "ASL2");
    }
    
    /**
     * Invoked without an argument, the closure runs the test on null.
     */
    public Object doCall() throws Throwable {
        getCallSiteArray();
        return doCall(null);
    }
    
    protected MetaClass $getStaticMetaClass() {
        // Subclasses resolve their metaclass dynamically; only this exact class caches its
        // ClassInfo.
        if (this.getClass() != _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure22.class)
            return ScriptBytecodeAdapter.initMetaClass(this);
        ClassInfo cv = staticClassInfo;
        if (cv == null) {
            cv = ClassInfo.getClassInfo(getClass());
            staticClassInfo = cv;
        }
        return cv.getMetaClass();
    }
    
    private static void fillCallSiteNames(String[] namesArray) {
        // doCall uses these slots in reverse order, option and then find, so the indices must stay
        // tied to those uses.
        namesArray[0] = "find";
        namesArray[1] = "option";
    }
    
    private static CallSiteArray createCallSiteArray() {
        String[] namesArray = new String[2];
        fillCallSiteNames(namesArray);
        return new CallSiteArray(_BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure22.class,
                namesArray);
    }
    
    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // The array is rebuilt lazily once the soft reference is gone.
        if (callSiteArray == null
                || (array = (CallSiteArray) callSiteArray.get()) == null) {
            array = createCallSiteArray();
            callSiteArray = new SoftReference(array);
        }
        return array.array;
    }
    
    private static ClassInfo staticClassInfo;
    
    public static transient boolean __$stMC;
    
    private static SoftReference callSiteArray;
}
