/*
 * Digs into a module XML document and hands each source folder of one chosen content entry to
 * ResourceFolderClosure. The object passed in is turned into a node with asNode, its component
 * children are searched with ComponentNamePredicateClosure, and index 0 of the found component's
 * content list is taken. Every lookup goes through a shared, lazily built call-site array whose
 * slot numbers match the names in createCallSiteArray_1.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

/**
 * Runs on the XML of an IDE module file: takes the first content entry of the component the inner
 * closure finds and hands each of its source folders to another closure.
 */
public class ComponentSourceFolderClosure extends Closure implements GeneratedClosure {

    public ComponentSourceFolderClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = $getCallSiteArray();
        Object node = callSites[0].call(it);
        // Read inside out: slot 4 reads component, slot 3 runs find with the predicate, slot 2
        // reads content, and slot 1 calls getAt(0).
        Object content = callSites[1]
                .call(callSites[2]
                                .callGetProperty(callSites[3]
                                                         .call(callSites[4]
                                                                       .callGetProperty(node), new ComponentNamePredicateClosure(this, getThisObject()))),
                              Integer.valueOf(0));
        // The result of each over sourceFolder is what doCall returns.
        return callSites[5]
                .call(callSites[6]
                              .callGetProperty(content), new ResourceFolderClosure(this, getThisObject()));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // With no argument, null goes to asNode.
        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        // Subclasses get their metaclass from the runtime; the exact class caches its ClassInfo in
        // a static field filled on first use.
        if (getClass() != ComponentSourceFolderClosure.class) {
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
        array[0] = "asNode";
        array[1] = "getAt";
        array[2] = "content";
        array[3] = "find";
        array[4] = "component";
        array[5] = "each";
        array[6] = "sourceFolder";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[7];
        createCallSiteArray_1(names);
        return new CallSiteArray(ComponentSourceFolderClosure.class, names);
    }

    /**
     * Held softly so the JVM may drop it under memory pressure; $getCallSiteArray then rebuilds
     * it.
     */
    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // The referent is read once into array, so a clear between the check and the return cannot
        // hand back null.
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) ==
                null) {
            array = createCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }

        return array.array;
    }
}
