/*
 * Taking a version and a source folder, this Groovy closure checks that the folder exists and then
 * walks every directory beneath it. Each directory goes to a closure26 instance, which appends an
 * exclude node when a folder's name equals the version. The exclude Reference given at
 * construction is passed on unchanged, so every walk adds to the same node. The two-argument call
 * method routes into doCall by dynamic dispatch.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;

public class _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure20 extends Closure
        implements GeneratedClosure {
    /**
     * Shared holder for the target node. Each closure26 built here receives this same holder.
     */
    private Reference exclude;
    
    
    public _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure20(Object _outerInstance,
            Object _thisObject, Reference exclude) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
        this.exclude = exclude;
    }
    
    // Walks all directories below an existing source folder
    public Object doCall(Object version, Object sourceFolder) throws Throwable {
        // Wrapped in a Reference because closure26 takes its version as a holder.
        Reference version$ref = new Reference(version);
        CallSite[] callSites = getCallSiteArray();
        // booleanUnbox applies Groovy truth to the result of exists(). A false or null result
        // skips the walk and returns null.
        if (DefaultTypeTransformation.booleanUnbox(callSites[0].call(sourceFolder)))
            return callSites[1].call(sourceFolder,
                    new _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure20$_closure26(
                    this, getThisObject(), version$ref, this.exclude));
        return null;
    }
    
    /**
     * Slot 2 sends doCall through callCurrent, so the call resolves through this closure's
     * metaclass rather than as a direct Java call.
     */
    public Object call(Object version, Object sourceFolder) throws Throwable {
        Reference version$ref = new Reference(version);
        CallSite[] callSites = getCallSiteArray();
        return callSites[2].callCurrent(this, version$ref.get(), sourceFolder);
    }
    
    public Object getExclude() {
        getCallSiteArray();
        return this.exclude.get();
    }
    
    protected MetaClass $getStaticMetaClass() {
        // Subclasses take the initMetaClass path; this class itself caches its ClassInfo in the
        // static field.
        if (this.getClass() != _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure20.class)
            return ScriptBytecodeAdapter.initMetaClass(this);
        ClassInfo cv = staticClassInfo;
        if (cv == null) {
            cv = ClassInfo.getClassInfo(getClass());
            staticClassInfo = cv;
        }
        return cv.getMetaClass();
    }
    
    /**
     * Indices 0 to 2 are tied to their uses in doCall and call, and must stay aligned with them.
     */
    private static void fillCallSiteNames(String[] namesArray) {
        namesArray[0] = "exists";
        namesArray[1] = "eachDirRecurse";
        namesArray[2] = "doCall";
    }
    
    private static CallSiteArray createCallSiteArray() {
        String[] namesArray = new String[3];
        fillCallSiteNames(namesArray);
        return new CallSiteArray(_BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure20.class,
                namesArray);
    }
    
    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // The array is rebuilt whenever the soft reference is missing or has been cleared.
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
