/*
 * Closure that edits a classpath model. It runs four removeAll passes over the entries, each
 * filtered by its own nested closure, then adds SourceFolder entries for
 * build/generated-resources/main and build/generated-resources/test. Each operation reads the
 * argument's entries property afresh through its own call site, so each pass sees the list as the
 * previous pass left it, and the additions come after all removals. The fourteen-slot name table
 * and doCall's indices must stay in step.
 */
import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class ClasspathClosure extends Closure implements GeneratedClosure 
{
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    public ClasspathClosure(Object _outerInstance, Object _thisObject) 
    {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object classpath) throws Throwable
    {
        CallSite[] callSites = $getCallSiteArray();
        // Each removeAll gets a new instance of a separate nested closure class, built with this
        // closure as owner and the shared this-object. Those classes decide which entries are
        // removed.
        callSites[0].call(callSites[1].callGetProperty(classpath), new eclipse_139i085eec9k6mct04c2p0wkb$_run_closure1$_closure2$_closure3$_closure4$_closure6$_closure7(this, this.getThisObject()));
        callSites[2].call(callSites[3].callGetProperty(classpath), new eclipse_139i085eec9k6mct04c2p0wkb$_run_closure1$_closure2$_closure3$_closure4$_closure6$_closure8(this, this.getThisObject()));
        callSites[4].call(callSites[5].callGetProperty(classpath), new eclipse_139i085eec9k6mct04c2p0wkb$_run_closure1$_closure2$_closure3$_closure4$_closure6$_closure9(this, this.getThisObject()));
        callSites[6].call(callSites[7].callGetProperty(classpath), new eclipse_139i085eec9k6mct04c2p0wkb$_run_closure1$_closure2$_closure3$_closure4$_closure6$_closure10(this, this.getThisObject()));
        // The SourceFolder is built through a constructor call site, with the path and null as the
        // second argument. Main is added before test, so if entries is a list, test ends up after
        // main.
        callSites[8].call(callSites[9].callGetProperty(classpath), callSites[10].callConstructor(org.gradle.plugins.ide.eclipse.model.SourceFolder.class, "build/generated-resources/main", null));
        // The closure returns whatever the final add call returns.
        return callSites[11].call(callSites[12].callGetProperty(classpath), callSites[13].callConstructor(org.gradle.plugins.ide.eclipse.model.SourceFolder.class, "build/generated-resources/test", null));
    }
    
    protected groovy.lang.MetaClass $getStaticMetaClass() {
        if (this.getClass() != ClasspathClosure.class) {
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
        // Slots 0 to 7 form pairs: an even index is removeAll and the following odd index is the
        // entries getter it acts on. Slots 8 to 10 and 11 to 13 are triples of add, entries and a
        // SourceFolder constructor.
        names[0] = "removeAll";
        names[1] = "entries";
        names[2] = "removeAll";
        names[3] = "entries";
        names[4] = "removeAll";
        names[5] = "entries";
        names[6] = "removeAll";
        names[7] = "entries";
        names[8] = "add";
        names[9] = "entries";
        names[10] = "<$constructor$>";
        names[11] = "add";
        names[12] = "entries";
        names[13] = "<$constructor$>";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[14];
        $createCallSiteArray_1(names);
        return new CallSiteArray(ClasspathClosure.class, names);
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
