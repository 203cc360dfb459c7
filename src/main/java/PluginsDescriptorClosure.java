/*
 * Runs three steps in order. It calls "property" with "plugins" and an
 * ImplementationPluginsClosure. It builds a File named "gradle-implementation-plugins.properties"
 * under project.generatedResourcesDir. It then stores that File in the "outputFile" property and
 * returns it. All calls go through a four-entry call site array, cached softly and rebuilt on
 * demand.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.io.File;
import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class PluginsDescriptorClosure extends Closure implements GeneratedClosure {
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    public PluginsDescriptorClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // The result of the "property" call is discarded, and only the File is returned.
        sites[0].callCurrent(this, "plugins", new ImplementationPluginsClosure(this, this.getThisObject()));
        // This evaluates from the inside out. sites[3] reads "project" from the closure, sites[2]
        // reads "generatedResourcesDir" from that object, and sites[1] invokes a File constructor
        // with that directory and the file name.
        Object outputFile = sites[1].callConstructor(File.class, sites[2].callGetProperty(sites[3].callGroovyObjectGetProperty(this)), "gradle-implementation-plugins.properties");
        ScriptBytecodeAdapter.setGroovyObjectProperty(outputFile, PluginsDescriptorClosure.class, this, "outputFile");
        // The same object that was just assigned is returned, so a caller sees the value set.
        return outputFile;
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != PluginsDescriptorClosure.class) {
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
        names[0] = "property";
        // Index 1 names the constructor site used by callConstructor, not a method. The other
        // indices map one to one onto doCall's sites.
        names[1] = "<$constructor$>";
        names[2] = "generatedResourcesDir";
        names[3] = "project";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[4];
        $createCallSiteArray_1(names);
        return new CallSiteArray(PluginsDescriptorClosure.class, names);
    }

    // Call sites are cached softly and rebuilt when collected
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }
}
