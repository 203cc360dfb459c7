/*
 * Closure that copies a captured value onto the object it is called with, setting that object's
 * excludePatterns property. The value lives in a groovy.lang.Reference passed to the constructor
 * and is read at call time. Any change the enclosing code makes through the same Reference is
 * therefore seen by later calls. The closure makes no dynamic method calls, so its call-site table
 * has no entries.
 */
import groovy.lang.Closure;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class ExcludePatternsClosure extends Closure implements GeneratedClosure {
    /**
     * The Reference itself is stored, not its current value, so the enclosing scope and this
     * closure see the same variable.
     */
    public ExcludePatternsClosure(Object _outerInstance, Object _thisObject, Reference excludePatterns) {
        super(_outerInstance, _thisObject);
        this.excludePatterns = excludePatterns;
    }

    public Object doCall(Object it) throws Throwable {

        Object excludePatterns = this.excludePatterns.get();
        // The property is set on the argument, not on the closure. With the no-argument form the
        // receiver is null.
        ScriptBytecodeAdapter.setProperty(excludePatterns, null, it, "excludePatterns");
        // The captured value is returned, not the receiver.
        return excludePatterns;
    }

    /**
     * The Reference is read on every call, so this returns the latest value rather than the one
     * present at construction.
     */
    public Object getExcludePatterns() {
        return excludePatterns.get();
    }

    public Object doCall() throws Throwable
    {
        return doCall(null);
    }
    
    protected groovy.lang.MetaClass $getStaticMetaClass() {
        if (this.getClass() != ExcludePatternsClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo localClassInfo = $staticClassInfo;

            if (localClassInfo == null) {
                localClassInfo = ClassInfo.getClassInfo(this.getClass());
                $staticClassInfo = localClassInfo;
            }
            return localClassInfo.getMetaClass();
        }
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[0];
        return new CallSiteArray(ExcludePatternsClosure.class, names);
    }

    // cached softly; rebuilt when collected
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }

    private Reference excludePatterns;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;
}
