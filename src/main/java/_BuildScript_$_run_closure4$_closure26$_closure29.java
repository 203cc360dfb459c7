/*
 * Prints one entry of the extension-count map as a line "extension: count", calling println as an
 * implicit method of the closure. The call goes through a lazily built call-site array. That array
 * is cached in a soft reference and rebuilt whenever the garbage collector has cleared it.
 */
import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

/**
 * One entry of the files map: println "extension: count".
 */
public class _BuildScript_$_run_closure4$_closure26$_closure29 extends Closure implements GeneratedClosure {

    private static SoftReference $callSiteArray;

    public _BuildScript_$_run_closure4$_closure26$_closure29(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object extension, Object count) throws Throwable {
        // The GString joins the values with the string parts "", ": " and "", so extension csv
        // with count 2 prints "csv: 2".
        return $getCallSiteArray()[0].callCurrent(this, new GStringImpl(new Object[]{extension, count}, new String[]{"", ": ", ""}));
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // Rebuilds the array when it was never built or its soft reference was cleared; site 0 is
        // the only site, println.
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = new CallSiteArray(_BuildScript_$_run_closure4$_closure26$_closure29.class, new String[]{"println"});
            $callSiteArray = new SoftReference(array);
        }
        return array.array;
    }
}
