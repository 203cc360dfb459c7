/*
 * Builds a map that creates a value for any missing key, fills it by walking the build directory
 * recursively, then iterates over the filled map. The map sits in a Reference so that the closure
 * handed to the directory walk holds the same map object and can add to it. Calls are dispatched
 * by name through a call-site array that is built when first needed, with array indices matching
 * the names set in $createCallSiteArray_1.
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

public class _BuildScript_$_run_closure4$_closure26 extends Closure implements GeneratedClosure {
    public static transient boolean __$stMC;

    public _BuildScript_$_run_closure4$_closure26(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();

    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // withDefault is applied to a new empty map, with a closure27 instance as the factory for
        // missing keys.
        final Reference files = new Reference(sites[0].call(ScriptBytecodeAdapter.createMap(new Object[0]), new _BuildScript_$_run_closure4$_closure26$_closure27(this, this.getThisObject())));
        // buildDir is read as a property of this closure, so it resolves through the closure's
        // owner or delegate. Each file found is handed to closure28, which holds the shared files
        // reference.
        sites[1].call(sites[2].callGroovyObjectGetProperty(this), new _BuildScript_$_run_closure4$_closure26$_closure28(this, this.getThisObject(), files));
        // This runs only after eachFileRecurse has returned, so the iteration sees the fully
        // populated map, and its result becomes this closure's result.
        return sites[3].call(files.get(), new _BuildScript_$_run_closure4$_closure26$_closure29(this, this.getThisObject()));
    }

    /**
     * Passes null as the implicit argument, which doCall(Object) does not read.
     */
    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall(null);
    }

    /**
     * A subclass gets its meta class from initMetaClass. For this exact class, the ClassInfo is
     * looked up once and cached in a static field.
     */
    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != _BuildScript_$_run_closure4$_closure26.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                info = ClassInfo.getClassInfo(this.getClass());
                $staticClassInfo = info;
            }

            return info.getMetaClass();
        }
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "withDefault";
        names[1] = "eachFileRecurse";
        names[2] = "buildDir";
        names[3] = "each";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[4];
        $createCallSiteArray_1(names);
        return new CallSiteArray(_BuildScript_$_run_closure4$_closure26.class, names);
    }

    /**
     * The array is rebuilt when it was never created or when the soft reference has been cleared
     * under memory pressure.
     */
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }

        return array.array;
    }

    private static ClassInfo $staticClassInfo;

    private static SoftReference $callSiteArray;
}
