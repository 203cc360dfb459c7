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

/**
 * Sets the project language level and bytecode target to Java 1.6, then configures the iml file.
 */
public class IdeaProjectClosure extends Closure implements GeneratedClosure {

    public IdeaProjectClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] __$callSiteArray = $getCallSiteArray();
        // The level string "1.6" and VERSION_1_6 below should be changed together so the two
        // settings stay in line.
        setProperty("languageLevel", __$callSiteArray[0].callConstructor(IdeaLanguageLevel.class, "1.6"));
        setProperty("targetBytecodeVersion", __$callSiteArray[1].callGetProperty(JavaVersion.class));
        // The iml call receives a new closure each time, so running this twice adds the merge
        // hooks twice.
        return __$callSiteArray[2].callCurrent(this, new ImlHooksClosure(this, getThisObject()));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (getClass() != IdeaProjectClosure.class) {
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
        // The constructor marker is a name the call-site machinery uses for "new", not a method
        // name.
        array[0] = "<$constructor$>";
        array[1] = "VERSION_1_6";
        array[2] = "iml";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] __array = new String[3];
        createCallSiteArray_1(__array);
        return new CallSiteArray(IdeaProjectClosure.class, __array);
    }

    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray __myCallSiteArray;
        if ($callSiteArray == null || (__myCallSiteArray = (CallSiteArray) $callSiteArray.get()) ==
                null) {
            __myCallSiteArray = createCallSiteArray();
            $callSiteArray = new SoftReference(__myCallSiteArray);
        }

        return __myCallSiteArray.array;
    }
}
