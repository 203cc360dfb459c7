/*
 * Rewrites the entries of the Eclipse classpath model passed in as classpath. Four removeAll
 * passes run first, each given a new filter closure that has this closure as owner and the same
 * this object. Together they drop integration-test resource folders, "src" entries whose path
 * holds the project name, "lib" entries under the project's build folder and "lib" entries whose
 * path contains "/subprojects". Two SourceFolder entries for the generated main and test resource
 * folders are then appended. The entries property is read again for each step, and the value of
 * the final add is returned.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.scripts.ScriptOrigin;
import org.gradle.plugins.ide.eclipse.model.SourceFolder;

@SuppressWarnings("all")
public class eclipse_139i085eec9k6mct04c2p0wkb$_run_closure1$_closure2$_closure3$_closure4$_closure6 extends Closure implements GeneratedClosure, ScriptOrigin {

    private static final String __originalClassName = "_BuildScript_$_run_closure1$_closure2$_closure3$_closure4$_closure6";
    private static final String __signature = "7b59d951b43a1f0d6ef57db61e6429ba";
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    @Override
    public String getOriginalClassName() {
        return __originalClassName;
    }

    @Override
    public String getContentHash() {
        return __signature;
    }

    public  eclipse_139i085eec9k6mct04c2p0wkb$_run_closure1$_closure2$_closure3$_closure4$_closure6(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }


    public Object doCall(Object classpath) throws Throwable {
        CallSite[] callSites = $getCallSiteArray();
        // Each removeAll takes a closure and removes every entry for which that closure returns a
        // Groovy-true value. The four filters run as separate passes over the list.
        callSites[0].call(callSites[1].callGetProperty(classpath), new eclipse_139i085eec9k6mct04c2p0wkb$_run_closure1$_closure2$_closure3$_closure4$_closure6$_closure7(this, getThisObject()));
        callSites[2].call(callSites[3].callGetProperty(classpath), new eclipse_139i085eec9k6mct04c2p0wkb$_run_closure1$_closure2$_closure3$_closure4$_closure6$_closure8(this, getThisObject()));
        callSites[4].call(callSites[5].callGetProperty(classpath), new eclipse_139i085eec9k6mct04c2p0wkb$_run_closure1$_closure2$_closure3$_closure4$_closure6$_closure9(this, getThisObject()));
        callSites[6].call(callSites[7].callGetProperty(classpath), new eclipse_139i085eec9k6mct04c2p0wkb$_run_closure1$_closure2$_closure3$_closure4$_closure6$_closure10(this, getThisObject()));
        // The additions must follow the removals, because the project-name filter would otherwise
        // also test the new folders. A project named "main" would then lose
        // "build/generated-resources/main" again, since SourceFolder entries carry kind "src". The
        // second constructor argument is passed as null.
        callSites[8].call(callSites[9].callGetProperty(classpath), callSites[10].callConstructor(SourceFolder.class, "build/generated-resources/main", null));
        // The closure's result is whatever add returns for the test folder.
        return callSites[11].call(callSites[12].callGetProperty(classpath), callSites[13].callConstructor(SourceFolder.class, "build/generated-resources/test", null));
    }

    protected MetaClass $getStaticMetaClass() {
        if (((Object) this).getClass()
                != eclipse_139i085eec9k6mct04c2p0wkb$_run_closure1$_closure2$_closure3$_closure4$_closure6.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo info = $staticClassInfo;
        if (info == null) {
            $staticClassInfo = info = ClassInfo.getClassInfo(((Object) this).getClass());
        }
        return info.getMetaClass();
    }

    /**
     * There are fourteen slots: the entries read and removeAll call pair up as 1/0, 3/2, 5/4 and
     * 7/6, and the entries read, add call and constructor form triples as 9/8/10 and 12/11/13.
     */
    private static void $createCallSiteArray_1(String[] names) {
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
        return new CallSiteArray(eclipse_139i085eec9k6mct04c2p0wkb$_run_closure1$_closure2$_closure3$_closure4$_closure6.class,
                names);
    }

    // Call sites are held softly and rebuilt once collected.
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }

}
