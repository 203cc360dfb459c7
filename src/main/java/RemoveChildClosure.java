/*
 * A closure that removes the child it is given from a captured envVars value by calling remove on
 * it dynamically, and it returns whatever remove returns. envVars arrives as a
 * groovy.lang.Reference, so the removal acts on the same object the enclosing scope holds. The
 * call-site array is built on demand and held softly.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.scripts.ScriptOrigin;

public class RemoveChildClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String __originalClassName = "_BuildScript_$_run_closure2$_closure16$_closure32";
    private static final String __signature = "cdb1a0f79fa67c78320210fa4b6bb26d";

    @Override
    public String getOriginalClassName() {
        return __originalClassName;
    }

    @Override
    public String getContentHash() {
        return __signature;
    }

    /**
     * The Reference is stored rather than its value, so the object the holder contains when doCall
     * runs is the one affected.
     */
    public RemoveChildClosure( final Object _outerInstance , final Object _thisObject , final Reference envVars ) {
        super(_outerInstance, _thisObject);
        // This call only makes sure the call-site array exists. Its result is not needed here.
        $getCallSiteArray();
        this.envVars = envVars;
    }

    /**
     * Slot 0 names remove, and Groovy chooses the remove overload at run time from the types of
     * envVars and child.
     */
    public Object doCall(final Object child) throws Throwable {
        final CallSite[] $callSites = $getCallSiteArray();
        return $callSites [ 0 ].call ( envVars.get() , child );
    }

    /**
     * This getter returns the Reference's current contents, not the holder itself.
     */
    public Object getEnvVars() {
        $getCallSiteArray();
        return envVars.get();
    }

    /**
     * A subclass gets its metaclass from initMetaClass. This exact class caches its ClassInfo
     * statically on first use.
     */
    protected MetaClass
    $getStaticMetaClass() {
        if ( this.getClass() != RemoveChildClosure.class )
            return ScriptBytecodeAdapter.initMetaClass( this );

        ClassInfo localClassInfo = $staticClassInfo;
        if ( localClassInfo == null )
            $staticClassInfo = localClassInfo = ClassInfo.getClassInfo( this.getClass() );

        return localClassInfo.getMetaClass();
    }

    // Names of the dynamic call sites, by index.
    private static void $createCallSiteArray_1(final String[] array) {
        array[0] = "remove";
    }

    private static CallSiteArray $createCallSiteArray() {
        final String[] array = new String[1];
        $createCallSiteArray_1( array );
        return new CallSiteArray( RemoveChildClosure.class, array );
    }

    /**
     * If the soft reference was never set or has been cleared, a fresh array is built and stored
     * again.
     */
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray localCallSiteArray;
        if ( $callSiteArray == null || ( localCallSiteArray = (CallSiteArray) $callSiteArray.get() ) == null ) {
            localCallSiteArray = $createCallSiteArray();
            $callSiteArray = new SoftReference<>( localCallSiteArray );
        }
        return localCallSiteArray.array;
    }

    private Reference envVars;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static java.lang.ref.SoftReference $callSiteArray;

}
