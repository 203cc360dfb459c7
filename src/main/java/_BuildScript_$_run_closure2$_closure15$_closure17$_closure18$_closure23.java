/*
 * This Groovy closure makes two calls to type on whatever object its dispatch resolves, first with
 * id android and then with id web. It returns the result of the second call.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure23 extends Closure
        implements GeneratedClosure {
    
    public _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure23(Object _outerInstance,
            Object _thisObject) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
    }
    
    
    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = getCallSiteArray();
        // callCurrent resolves type through the closure's own dispatch, so the target is whatever
        // this closure's owner or delegate supplies. The map is passed as a single named-argument
        // map.
        callSites[0].callCurrent(this, ScriptBytecodeAdapter.createMap(new Object[] { "id",
                "android" }));
        // Runs after the android call has finished, and only this result is returned.
        return callSites[1].callCurrent(
                this,
                ScriptBytecodeAdapter.createMap(new Object[] { "id", "web" }));
    }
    
    /**
     * Invoked without an argument, the closure runs both calls with a null it, which neither call
     * reads.
     */
    public Object doCall() throws Throwable {
        getCallSiteArray();
        return doCall(null);
    }
    
    protected MetaClass $getStaticMetaClass() {
        // Subclasses resolve their metaclass dynamically; only this exact class caches its
        // ClassInfo.
        if (this.getClass() != _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure23.class)
            return ScriptBytecodeAdapter.initMetaClass(this);
        ClassInfo cv = staticClassInfo;
        if (cv == null) {
            cv = ClassInfo.getClassInfo(getClass());
            staticClassInfo = cv;
        }
        return cv.getMetaClass();
    }
    
    /**
     * The two slots hold the same name because each call site caches its own target separately.
     */
    private static void fillCallSiteNames(String[] namesArray) {
        namesArray[0] = "type";
        namesArray[1] = "type";
    }
    
    private static CallSiteArray createCallSiteArray() {
        String[] namesArray = new String[2];
        fillCallSiteNames(namesArray);
        return new CallSiteArray(_BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure23.class,
                namesArray);
    }
    
    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // The array is rebuilt when it is missing or has been cleared.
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
