/*
 * A Groovy predicate closure that is true when its argument's filepath field contains the text
 * buildSrc anywhere in it.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure25 extends Closure
        implements GeneratedClosure {
   
    public _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure25(Object _outerInstance,
            Object _thisObject) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
    }
    
    
    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = getCallSiteArray();
        // filepath is read by field access and then tested with contains through slot 0. Because
        // this is a substring test, a/buildSrc/x and a/buildSrcOld both match, while a/src/x does
        // not.
        return callSites[0].call(ScriptBytecodeAdapter.getField(
                _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure25.class,
                it, "filepath"), "buildSrc");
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
        if (this.getClass() != _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure25.class)
            return ScriptBytecodeAdapter.initMetaClass(this);
        ClassInfo cv = staticClassInfo;
        if (cv == null) {
            cv = ClassInfo.getClassInfo(getClass());
            staticClassInfo = cv;
        }
        return cv.getMetaClass();
    }
    
    private static void fillCallSiteNames(String[] namesArray) {
        // The single slot is the contains call used in doCall.
        namesArray[0] = "contains";
    }
    
    private static CallSiteArray createCallSiteArray() {
        String[] namesArray = new String[1];
        fillCallSiteNames(namesArray);
        return new CallSiteArray(_BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure25.class,
                namesArray);
    }
    
    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // The array is rebuilt lazily when the soft reference is empty.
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
