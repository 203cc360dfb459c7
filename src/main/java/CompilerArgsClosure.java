/*
 * Closure that appends four javac flags to a compiler argument list. It reads options through its
 * own property chain, reads compilerArgs from that, and pushes -Werror, -Xlint:all,
 * -Xlint:-options and -Xlint:-serial with chained leftShift calls. Each leftShift uses the
 * previous result as its receiver, so the chain depends on << returning the collection itself, as
 * Groovy lists do.
 */
import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class CompilerArgsClosure extends Closure implements GeneratedClosure {
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    public CompilerArgsClosure(Object _outerInstance, Object _thisObject) 
    {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object it) throws Throwable
    {
        CallSite[] callSites = $getCallSiteArray();
        // Evaluation runs from the inside out. Site 5 gets options from this closure, site 4 gets
        // compilerArgs, and then sites 3, 2, 1 and 0 each append one flag. For example, an empty
        // list ends as [-Werror, -Xlint:all, -Xlint:-options, -Xlint:-serial]. A second call
        // appends all four again, so the list holds duplicates.
        return callSites[0].call(callSites[1].call(callSites[2].call(callSites[3].call(callSites[4].callGetProperty(callSites[5].callGroovyObjectGetProperty(this)), "-Werror"), "-Xlint:all"), "-Xlint:-options"), "-Xlint:-serial");
    }
    
    public Object doCall() throws Throwable
    {
        return doCall(null);
    }
    
    protected groovy.lang.MetaClass $getStaticMetaClass() {
        if (this.getClass() != CompilerArgsClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo localClassInfo = $staticClassInfo;

            if (localClassInfo == null) {
                localClassInfo = ClassInfo.getClassInfo(this.getClass());
                $staticClassInfo = localClassInfo;
            }
            return localClassInfo.getMetaClass();
        }
    }

    // method names for the call sites used in doCall, by index
    private static void $createCallSiteArray_1(String[] names) {
        // Index order runs opposite to the order of the flags: site 3 appends -Werror first and
        // site 0 appends -Xlint:-serial last.
        names[0] = "leftShift";
        names[1] = "leftShift";
        names[2] = "leftShift";
        names[3] = "leftShift";
        names[4] = "compilerArgs";
        names[5] = "options";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[6];
        $createCallSiteArray_1(names);
        return new CallSiteArray(CompilerArgsClosure.class, names);
    }

    // cached softly; rebuilt when collected
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }

}
