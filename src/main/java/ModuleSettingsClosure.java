/*
 * Sets the module's Java language level and target bytecode version to 1.6, then configures the
 * iml file through ImlConfigClosure. Both values are assigned as properties on this closure.
 * Groovy's closure property resolution passes them on to the owner or delegate, which in Gradle's
 * idea module block is the module model. The three dynamic steps each use their own call-site
 * slot: a constructor call, a static property read and a method call.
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
import org.gradle.internal.scripts.ScriptOrigin;
import org.gradle.plugins.ide.idea.model.IdeaLanguageLevel;

public class ModuleSettingsClosure extends Closure implements GeneratedClosure, ScriptOrigin {

    public String getOriginalClassName() {
        return "_BuildScript_$_run_closure1$_closure3$_closure4";
    }

    public String getContentHash() {
        return "5049cb3b1e836748c93aaf2b83f77577";
    }

    public ModuleSettingsClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // sites[0] is the constructor slot, so this builds an IdeaLanguageLevel from the string
        // "1.6" before assigning it.
        ScriptBytecodeAdapter.setGroovyObjectProperty(sites[0].callConstructor(IdeaLanguageLevel.class, "1.6"), ModuleSettingsClosure.class, this, "languageLevel");
        // Reads JavaVersion.VERSION_1_6 through slot 1; this line and the one above both name 1.6,
        // so changing only one of them makes the two settings differ.
        ScriptBytecodeAdapter.setGroovyObjectProperty(sites[1].callGetProperty(JavaVersion.class), ModuleSettingsClosure.class, this, "targetBytecodeVersion");
        // The iml block is configured only after both properties are set, and its result is
        // returned.
        return sites[2].callCurrent(this, new ImlConfigClosure(this, this.getThisObject()));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != ModuleSettingsClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                info = $staticClassInfo = ClassInfo.getClassInfo(this.getClass());
            }

            return info.getMetaClass();
        }
    }

    /**
     * The constructor slot carries a special marker name rather than a method name; the other two
     * name a static property and a method.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "<$constructor$>";
        names[1] = "VERSION_1_6";
        names[2] = "iml";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[3];
        $createCallSiteArray_1(names);
        return new CallSiteArray(ModuleSettingsClosure.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        SoftReference cached = $callSiteArray;
        CallSiteArray array;
        if (cached == null || (array = (CallSiteArray) cached.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }

        return array.array;
    }

    public static transient boolean __$stMC;

    private static ClassInfo $staticClassInfo;

    private static SoftReference $callSiteArray;
}
