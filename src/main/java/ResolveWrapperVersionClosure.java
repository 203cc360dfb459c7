/*
 * Looks up the wrapper version published for a label, reports it, and points the wrapper's
 * distribution at its download address. The response is fetched, parsed as JSON, and checked: an
 * empty result throws GradleException; otherwise version and downloadUrl are printed and
 * downloadUrl is passed to distributionUrl. The label arrives as a Reference shared with the
 * closure that built this one, and any throwable, checked or not, leaves doCall unchanged.
 */
import groovy.json.JsonSlurper;
import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;
import java.net.URL;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.gradle.api.GradleException;

public class ResolveWrapperVersionClosure extends Closure implements GeneratedClosure {

    public ResolveWrapperVersionClosure(Object _outerInstance, Object _thisObject,
                                        Reference label) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
        // The holder is kept so later changes to label are seen when doCall runs.
        this.label = label;
    }

    public Object doCall(Object it) {
        try {
            // The prefix and label are joined with no separator, so a versions.url value must end
            // in "/" for the label to form its own path segment.
            CallSite[] callSites = $getCallSiteArray();
            // Builds the address by putting the label after the versions path (the system property
            // versions.url, by default the public service), e.g. label "current" reads
            // ".../versions/current"; the fetch blocks and fails with no network.
            Object version = callSites[0]
                    .call(callSites[1].callConstructor(JsonSlurper.class),
                          callSites[2]
                                  .callGetProperty(callSites[3]
                                                           .callConstructor(URL.class, new GStringImpl(
                                                                                    new Object[]{System.getProperty("versions.url", "https://services.gradle.org/versions/"), label.get()}, new String[]{"", "", ""}))));
            // booleanUnbox applies Groovy truth to isEmpty's result; an empty parsed object means
            // the label has no version.
            if (DefaultTypeTransformation.booleanUnbox(callSites[4].call(version))) {
                // The message quotes the label, e.g. label "rc" gives "Cannot update wrapper to
                // 'rc' version as there is currently no version of that label".
                throw (Throwable) callSites[5]
                                  .callConstructor(GradleException.class, new GStringImpl(new Object[]{label.get()}, new String[]{"Cannot update wrapper to '", "' version as there is currently no version of that label"}));
            } else {
                // Prints e.g. "updating wrapper to current version: X (downloadUrl: Y)", where X
                // and Y are the version and downloadUrl fields.
                callSites[6].callCurrent(this, new GStringImpl(new Object[]{label.get(), callSites[7]
                        .callGetProperty(version), callSites[8].callGetProperty(version)}, new String[]{"updating wrapper to ", " version: ", " (downloadUrl: ", ")"}));
                // downloadUrl is read again through its own slot; distributionUrl is resolved
                // through the owner or delegate, and its result is returned.
                return callSites[9].callCurrent(this, callSites[10].callGetProperty(version));
            }
        } catch (Throwable undeclared$) {
            // rethrow$ never returns; its RuntimeException return type only lets this line be
            // written as a throw.
            throw rethrow$(undeclared$);
        }
    }

    public Object getLabel() {
        $getCallSiteArray();
        return label.get();
    }

    /**
     * The argument is unused, so this behaves like doCall(null).
     */
    public Object doCall() {
        $getCallSiteArray();
        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (getClass() != ResolveWrapperVersionClosure.class) {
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
        // Slots 1, 3 and 5 are all constructor calls, for JsonSlurper, URL and GradleException in
        // that order.
        array[0] = "parseText";
        array[1] = "<$constructor$>";
        array[2] = "text";
        array[3] = "<$constructor$>";
        array[4] = "isEmpty";
        array[5] = "<$constructor$>";
        array[6] = "println";
        array[7] = "version";
        array[8] = "downloadUrl";
        array[9] = "distributionUrl";
        array[10] = "downloadUrl";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[11];
        createCallSiteArray_1(names);
        return new CallSiteArray(ResolveWrapperVersionClosure.class, names);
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

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so the cast is not checked and the original throwable propagates as is,
        // even a checked one.
        throw (T) thrown;
    }

    private Reference label;
}
