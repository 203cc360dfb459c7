import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure21 extends Closure
        implements GeneratedClosure {
   
    public _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure21(Object _outerInstance,
            Object _thisObject) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
    }
    
    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = getCallSiteArray();
        return ScriptBytecodeAdapter.compareEqual(callSites[0]
                .callGetProperty(it), "CopyrightManager");
    }
    
    /**
     * Lets the closure be invoked with no argument by running the test on null.
     */
    public Object doCall() throws Throwable {
        getCallSiteArray();
        return doCall(null);
    }
    
    protected MetaClass $getStaticMetaClass() {
        // Subclasses resolve their metaclass dynamically; only this class reuses the cached
        // ClassInfo.
        if (this.getClass() != _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure21.class)
            return ScriptBytecodeAdapter.initMetaClass(this);
        ClassInfo cv = staticClassInfo;
        if (cv == null) {
            cv = ClassInfo.getClassInfo(getClass());
            staticClassInfo = cv;
        }
        return cv.getMetaClass();
    }
    
    private static void fillCallSiteNames(String[] namesArray) {
        // The leading @ is part of the name handed to the call site, and it selects attribute
        // access.
        namesArray[0] = "@name";
    }
    
    private static CallSiteArray createCallSiteArray() {
        String[] namesArray = new String[1];
        fillCallSiteNames(namesArray);
        return new CallSiteArray(_BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure21.class,
                namesArray);
    }
    
    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // The cache is created on first use and again after the soft reference is cleared.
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
