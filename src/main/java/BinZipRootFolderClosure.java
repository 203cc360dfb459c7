/*
 * Supplies the bin archive's content: each call resolves jar through the closure's property lookup
 * and passes it to from in the closure's own scope, returning what from returns.
 */
import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

/**
 * The bin archive's root folder: from jar, the project's binary.
 */
public class BinZipRootFolderClosure extends Closure implements GeneratedClosure {

    private static SoftReference $callSiteArray;

    public BinZipRootFolderClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // Index 1 reads jar and index 0 calls from with it; the indexes follow the order of the
        // name array built in $getCallSiteArray.
        return sites[0].callCurrent(this, sites[1].callGroovyObjectGetProperty(this));
    }

    public Object doCall() throws Throwable {
        // Lets the closure be called with no argument.
        return doCall(null);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = new CallSiteArray(BinZipRootFolderClosure.class, new String[]{"from", "jar"});
            $callSiteArray = new SoftReference(array);
        }
        return array.array;
    }
}
