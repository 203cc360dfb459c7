import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.api.plugins.quality.Checkstyle;
import org.gradle.api.plugins.quality.CodeNarc;
import org.gradle.plugin.devel.tasks.ValidateTaskProperties;

public class QualityTasksClosure extends Closure implements GeneratedClosure {
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    public QualityTasksClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object task) throws Throwable {
        // Wrapping the task in a Reference lets the nested closure read the same holder. It does
        // not receive a separate copy of the variable.
        Reference taskRef = new Reference(task);
        CallSite[] sites = $getCallSiteArray();
        // List order fixes the order in which "any" tries the classes, and "any" stops at the
        // first one whose check returns true. sites[0] is the "any" call, made on the list as
        // receiver.
        return sites[0].call(ScriptBytecodeAdapter.createList(new Object[]{CodeNarc.class, Checkstyle.class, ValidateTaskProperties.class}), new TaskIsOfTypeClosure(this, this.getThisObject(), taskRef));
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != QualityTasksClosure.class) {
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
        // Index 0 is the only site doCall uses.
        names[0] = "any";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[1];
        $createCallSiteArray_1(names);
        return new CallSiteArray(QualityTasksClosure.class, names);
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
