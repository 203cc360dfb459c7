/*
 * Sets the module's Java language level and target bytecode version to 1.6, then calls iml with
 * ImlHooksClosure to add the module file hooks. Properties are set through the closure, which
 * passes names it does not own on to its owner or delegate. The two settings come before the iml
 * call in each run.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.api.JavaVersion;
import org.gradle.plugins.ide.idea.model.IdeaLanguageLevel;

public class ModuleLanguageLevelClosure extends Closure implements GeneratedClosure {

    public ModuleLanguageLevelClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = $getCallSiteArray();
        // The level is built from the string "1.6" through a dynamic constructor call on
        // IdeaLanguageLevel.
        setProperty("languageLevel", callSites[0].callConstructor(IdeaLanguageLevel.class, "1.6"));
        // Slot 1 reads the static VERSION_1_6 constant from JavaVersion, matching the language
        // level above.
        setProperty("targetBytecodeVersion", callSites[1].callGetProperty(JavaVersion.class));
        // The result of iml is what doCall returns.
        return callSites[2].callCurrent(this, new ImlHooksClosure(this, getThisObject()));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // Only the exact class uses the static ClassInfo cache; subclasses ask the runtime.
        if (getClass() != ModuleLanguageLevelClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                $staticClassInfo = info = ClassInfo.getClassInfo(getClass());
            }

            return info.getMetaClass();
        }
    }

    private static void createCallSiteArray_1(String[] array) {
        // This name marks a constructor call; slot 0 builds the IdeaLanguageLevel.
        array[0] = "<$constructor$>";
        array[1] = "VERSION_1_6";
        array[2] = "iml";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[3];
        createCallSiteArray_1(names);
        return new CallSiteArray(ModuleLanguageLevelClosure.class, names);
    }

    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) ==
                null) {
            array = createCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }

        return array.array;
    }
}
