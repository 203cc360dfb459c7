/*
 * A Groovy predicate closure that is true when its argument's name, read by field access, equals
 * myName. closure22 passes it to find to pick one entry from an option list.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure22$_closure27 extends Closure
        implements GeneratedClosure {
   
    public _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure22$_closure27(Object _outerInstance,
            Object _thisObject) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
    }
    
    
    /**
     * getField uses field or attribute access rather than the property path used elsewhere, with
     * this class as the sender. Only the exact text myName matches.
     */
    public Object doCall(Object it) throws Throwable {
        getCallSiteArray();
        return ScriptBytecodeAdapter.compareEqual(ScriptBytecodeAdapter.getField(
                _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure22$_closure27.class, it,
                "name"), "myName");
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
        if (this.getClass() != _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure22$_closure27.class)
            return ScriptBytecodeAdapter.initMetaClass(this);
        ClassInfo cv = staticClassInfo;
        if (cv == null) {
            cv = ClassInfo.getClassInfo(getClass());
            staticClassInfo = cv;
        }
        return cv.getMetaClass();
    }
    
    private static CallSiteArray createCallSiteArray() {
        // doCall makes no call-site calls, so this array has no slots, yet it is still built and
        // cached like the others.
        String[] namesArray = new String[0];
        return new CallSiteArray(_BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure22$_closure27.class,
                namesArray);
    }
    
    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // The empty array is rebuilt whenever the soft reference is absent or has been cleared.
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
