/*
 * Tests one classpath entry by returning the result of calling contains with
 * "src/integTest/resources" on the entry's path. No kind check is made, so an entry of any kind
 * with such a path matches. The two call-site names come from $createCallSiteArray_1 and are
 * cached in a static soft reference shared by all instances.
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

@SuppressWarnings("all")
public class eclipse_139i085eec9k6mct04c2p0wkb$_run_closure1$_closure2$_closure3$_closure4$_closure6$_closure7 extends Closure implements GeneratedClosure, ScriptOrigin {

    private static final String __originalClassName = "_BuildScript_$_run_closure1$_closure2$_closure3$_closure4$_closure6$_closure7";
    private static final String __signature = "291bc10b134828b3d0f2121430629786";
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

    public  eclipse_139i085eec9k6mct04c2p0wkb$_run_closure1$_closure2$_closure3$_closure4$_closure6$_closure7(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }


    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = $getCallSiteArray();
        // The contains result is returned without boolean unboxing, so the caller applies Groovy
        // truth to it. For example, path "core/src/integTest/resources" yields true.
        return callSites[0].call(callSites[1].callGetProperty(it), "src/integTest/resources");
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // Delegates to the one-argument form with a null entry.
        return doCall(null);
    }

    /**
     * A subclass gets its meta class from initMetaClass, while this exact class caches its
     * ClassInfo in a static field on first use and reads the meta class from that cache each time.
     */
    protected MetaClass $getStaticMetaClass() {
        if (((Object) this).getClass()
                != eclipse_139i085eec9k6mct04c2p0wkb$_run_closure1$_closure2$_closure3$_closure4$_closure6$_closure7.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo info = $staticClassInfo;
        if (info == null) {
            $staticClassInfo = info = ClassInfo.getClassInfo(((Object) this).getClass());
        }
        return info.getMetaClass();
    }

    /**
     * doCall reads index 1 (path) first and then invokes index 0 (contains) on the result.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "contains";
        names[1] = "path";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[2];
        $createCallSiteArray_1(names);
        return new CallSiteArray(eclipse_139i085eec9k6mct04c2p0wkb$_run_closure1$_closure2$_closure3$_closure4$_closure6$_closure7.class,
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
