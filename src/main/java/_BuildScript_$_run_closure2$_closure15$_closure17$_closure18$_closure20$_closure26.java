/*
 * Given one package folder, this Groovy closure appends a recursive exclude directory node to a
 * shared node, but only when the folder's name equals the captured version. Both version and
 * exclude arrive as Reference holders from the closure that builds this one. Any node appended
 * therefore lands in the same object that the creator still holds. Dynamic calls go through a
 * lazily built call-site array, held by a soft reference, whose slot order is fixed in
 * fillCallSiteNames.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure20$_closure26 extends Closure
        implements GeneratedClosure {
    /**
     * Holds the version to match. It is read on every call, so a value set into the holder later
     * is the one compared.
     */
    private Reference version;
    /**
     * Holds the node that receives directory entries. The holder is shared with the enclosing
     * closure, so appends made here are seen there.
     */
    private Reference exclude;
    
    public _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure20$_closure26(Object _outerInstance,
            Object _thisObject, Reference version, Reference exclude) {
        super(_outerInstance, _thisObject);
        // Builds the static call-site cache before the first doCall if it is not already present.
        getCallSiteArray();
        this.version = version;
        this.exclude = exclude;
    }
    
    // Appends an exclude directory node for a package folder whose name matches the version
    public Object doCall(Object packageFolder) throws Throwable {
        CallSite[] callSites = getCallSiteArray();
        // Slot 0 reads the folder's name property, and compareEqual applies Groovy == semantics. A
        // folder named 2.1 matches version 2.1; any other name falls through to return null.
        if (ScriptBytecodeAdapter.compareEqual(callSites[0]
                .callGetProperty(packageFolder), this.version.get()))
            return callSites[1].call(this.exclude.get(), "directory", ScriptBytecodeAdapter
                    .createMap(new Object[] {
                            "url",
                            new GStringImpl(new Object[] { callSites[2].call(callSites[3]
                                    .callGroovyObjectGetProperty(this), packageFolder) },
                                    new String[] { "file://$PROJECT_DIR$/", "" }),
                            "includeSubdirectories", Boolean.valueOf(true) }));
        // A folder that does not match appends nothing and yields null.
        return null;
    }
    
    public Object getVersion() {
        getCallSiteArray();
        return this.version.get();
    }
    
    public Object getExclude() {
        getCallSiteArray();
        return this.exclude.get();
    }
    
    protected MetaClass $getStaticMetaClass() {
        // A subclass gets its own metaclass from initMetaClass; only this exact class uses the
        // cached ClassInfo.
        if (this.getClass() != _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure20$_closure26.class)
            return ScriptBytecodeAdapter.initMetaClass(this);
        ClassInfo cv = staticClassInfo;
        if (cv == null) {
            cv = ClassInfo.getClassInfo(getClass());
            staticClassInfo = cv;
        }
        return cv.getMetaClass();
    }
    
    /**
     * The slot order must match the indices used in doCall. Reordering sends each call to the
     * wrong method or property name.
     */
    private static void fillCallSiteNames(String[] namesArray) {
        namesArray[0] = "name";
        namesArray[1] = "appendNode";
        namesArray[2] = "relativePath";
        namesArray[3] = "rootProject";
    }
    
    private static CallSiteArray createCallSiteArray() {
        String[] namesArray = new String[4];
        fillCallSiteNames(namesArray);
        return new CallSiteArray(_BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure20$_closure26.class,
                namesArray);
    }
    
    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // Rebuilds the array when it was never built or when the soft reference has been cleared.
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
