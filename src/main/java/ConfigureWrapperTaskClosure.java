/*
 * Configures one task, picked by name from tasks, with a ResolveWrapperVersionClosure that shares
 * this closure's label. Both names arrive as Reference holders from the enclosing scope, so each
 * doCall and getter reads their current value rather than a snapshot. The configure and tasks
 * lookups resolve through this closure's owner and delegate at run time.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.ShortTypeHandling;

public class ConfigureWrapperTaskClosure extends Closure implements GeneratedClosure {

    public ConfigureWrapperTaskClosure(Object _outerInstance, Object _thisObject,
                                       Reference wrapperTaskName, Reference label) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
        // The holders themselves are kept, not their contents; label is passed on unchanged to the
        // inner closure.
        this.wrapperTaskName = wrapperTaskName;
        this.label = label;
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = $getCallSiteArray();
        // The GString has empty text on both sides, so it renders just the name: a wrapperTaskName
        // of "wrapper" looks up tasks.wrapper. castToString turns it into the String that
        // getProperty needs.
        return callSites[0]
                .callCurrent(this, ScriptBytecodeAdapter
                                           .getProperty(ConfigureWrapperTaskClosure.class, callSites[1]
                                                                .callGroovyObjectGetProperty(this),
                                                        ShortTypeHandling.castToString(new GStringImpl(new Object[]{wrapperTaskName.get()}, new String[]{"", ""}))),
                             new ResolveWrapperVersionClosure(this, getThisObject(), label));
    }

    public Object getWrapperTaskName() {
        $getCallSiteArray();
        // Unwraps at call time, so a holder changed after construction shows the new value.
        return wrapperTaskName.get();
    }

    public Object getLabel() {
        $getCallSiteArray();
        return label.get();
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // Lets the closure be called with no argument; doCall(Object) ignores its argument anyway.
        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (getClass() != ConfigureWrapperTaskClosure.class) {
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
        array[0] = "configure";
        array[1] = "tasks";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[2];
        createCallSiteArray_1(names);
        return new CallSiteArray(ConfigureWrapperTaskClosure.class, names);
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

    /**
     * Shared holders for the task name and the wrapper label; never reassigned after construction.
     */
    private Reference wrapperTaskName;
    private Reference label;
}
