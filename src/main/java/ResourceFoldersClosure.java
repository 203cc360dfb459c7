/*
 * Finds one component element in the iml XML and hands each of its sourceFolder children, in
 * order, to ResourceFolderClosure. It runs only when withXml invokes it with the provider, and it
 * turns that provider into a Node first, so the changes are made to the XML Gradle writes out.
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

/**
 * Receives the XML provider from withXml and rewrites resource folders within the component chosen
 * by ComponentNamePredicateClosure.
 */
public class ResourceFoldersClosure extends Closure implements GeneratedClosure, ScriptOrigin {

    public String getOriginalClassName() {
        return "_BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure7";
    }

    public String getContentHash() {
        return "4c753f4db31642cdd8452f6ece332c40";
    }

    public ResourceFoldersClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    // Walks the first content entry of the matching component and visits each of its source folders.
    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // asNode gives the root element, and the component lookup below starts from it.
        Object node = sites[0].call(it);
        // Read from the inside out: slot 4 takes node.component, slot 3 find keeps the first
        // element the predicate accepts, slot 2 takes that element's content children and slot 1
        // getAt(0) picks the first of them.
        Object content = sites[1].call(sites[2].callGetProperty(sites[3].call(sites[4].callGetProperty(node), new ComponentNamePredicateClosure(this, this.getThisObject()))), 0);
        // each visits the sourceFolder children of that content entry one at a time; the value
        // each hands back, rather than anything from ResourceFolderClosure, becomes this closure's
        // result.
        return sites[5].call(sites[6].callGetProperty(content), new ResourceFolderClosure(this, this.getThisObject()));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != ResourceFoldersClosure.class) {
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
     * The seven entries match slots 0 to 6 used in doCall; whether a name is read as a property or
     * invoked as a method is decided at the use site by callGetProperty or call.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "asNode";
        names[1] = "getAt";
        names[2] = "content";
        names[3] = "find";
        names[4] = "component";
        names[5] = "each";
        names[6] = "sourceFolder";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[7];
        $createCallSiteArray_1(names);
        return new CallSiteArray(ResourceFoldersClosure.class, names);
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
