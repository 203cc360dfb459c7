/*
 * Groovy closure that sets archiveName to outputs.zip, passes a new DistsArtifactFilesClosure to
 * from, then calls each on the list all, bin, src with a new DependsOnTypeZipClosure. Both nested
 * closures receive this closure as owner and its thisObject, so they resolve names starting from
 * the same objects it does. Call sites come from a softly held static array that is rebuilt when
 * cleared, and the class caches its metaclass.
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

public class OutputsClosure extends Closure implements GeneratedClosure,ScriptOrigin {
    private static final String __originalClassName = "_BuildScript_$_run_closure8";

    private static final String __signature = "ee5ba5cabed7a22ea015924fcceed57f";

    private static ClassInfo $staticClassInfo;

    public static transient boolean __$stMC;

    private static SoftReference $callSiteArray;

    public String getOriginalClassName() {
        return __originalClassName;
    }

    public String getContentHash() {
        return __signature;
    }

    public OutputsClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        // Filling the call-site cache here lets the first doCall find it ready.
        $getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // Sites 0 to 2 match archiveName, from and each in $createCallSiteArray_1; the first two
        // resolve through the closure's own dispatch, while each is invoked on the list itself.
        sites[0].callCurrent(this, "outputs.zip");
        sites[1].callCurrent(this, new DistsArtifactFilesClosure(this, this.getThisObject()));
        // The result of each is what this closure returns; the parameter it is never read.
        return sites[2].call(ScriptBytecodeAdapter.createList(new Object[]{"all", "bin", "src"}), new DependsOnTypeZipClosure(this, this.getThisObject()));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // Only the exact class uses the cached ClassInfo; any subclass gets its metaclass from
        // initMetaClass instead.
        if (this.getClass() != OutputsClosure.class) {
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
        names[0] = "archiveName";
        names[1] = "from";
        names[2] = "each";
    }

    private static CallSiteArray $createCallSiteArray() {
        // The size of 3 must cover every index doCall reads, from 0 to 2.
        String[] names = new String[3];
        $createCallSiteArray_1(names);
        return new CallSiteArray(OutputsClosure.class, names);
    }

    // Call sites are cached softly and rebuilt once the reference has been cleared.
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray)$callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }

        return array.array;
    }
}
