/*
 * Reads configurations.junit through the closure, stores the value in the "testDependencies"
 * property and returns it. The read happens before the write, and the returned object is the one
 * assigned. Two call sites serve the two property reads, cached under a soft reference.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class TestDependenciesClosure extends Closure implements GeneratedClosure {
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    public TestDependenciesClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // sites[1] reads "configurations" from the closure as a GroovyObject. sites[0] then reads
        // "junit" from the returned object with a plain property read, since that object is not
        // assumed to be a GroovyObject.
        Object dependencies = sites[0].callGetProperty(sites[1].callGroovyObjectGetProperty(this));
        // The property is set on the closure, and Closure forwards the write along its resolve
        // strategy.
        ScriptBytecodeAdapter.setGroovyObjectProperty(dependencies, TestDependenciesClosure.class, this, "testDependencies");
        return dependencies;
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // Allows calling the closure with no argument, which the body ignores.
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != TestDependenciesClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                info = $staticClassInfo = ClassInfo.getClassInfo(this.getClass());
            }

            return info.getMetaClass();
        }
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "junit";
        names[1] = "configurations";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[2];
        $createCallSiteArray_1(names);
        return new CallSiteArray(TestDependenciesClosure.class, names);
    }

    // Call sites are cached softly and rebuilt when collected
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // A collected array is rebuilt the same way as the first one.
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }
}
