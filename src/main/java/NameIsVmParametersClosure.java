/*
 * A predicate closure that returns true only when the argument's '@name' value equals
 * VM_PARAMETERS and false otherwise. It uses one dynamic call site, built on demand and held
 * softly, to read that value, and it keeps no state apart from static caches.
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

public class NameIsVmParametersClosure extends Closure implements GeneratedClosure, ScriptOrigin {
	private static final String __originalClassName = "_BuildScript_$_run_closure2$_closure16$_closure30";
	private static final String __signature = "d79e6ba827493cdfdc98adc12d7697d6";

	@Override
	public String getOriginalClassName() {
		return __originalClassName;
	}

	@Override
	public String getContentHash() {
		return __signature;
	}

	public NameIsVmParametersClosure(final Object _outerInstance, final Object _thisObject) {
		super(_outerInstance, _thisObject);
		final CallSite[] $callSites = $getCallSiteArray();
	}

	public Object doCall(final Object it) throws Throwable {
		final CallSite[] $callSites = $getCallSiteArray();

		if ( ScriptBytecodeAdapter.compareEqual( $callSites[0].callGetProperty( it ), "VM_PARAMETERS" ) )
			return true;
		return false;
	}

	/**
	 * The no-argument form forwards null as the argument, so it returns whatever the one-argument
	 * form gives for null.
	 */
	public Object doCall() throws Throwable {
		final CallSite[] $callSites = $getCallSiteArray();

		return doCall( null );
	}

    /**
     * A subclass gets its metaclass from initMetaClass. This exact class caches its ClassInfo in a
     * static field on first use.
     */
    protected MetaClass
	$getStaticMetaClass() {
		if ( this.getClass() != NameIsVmParametersClosure.class )
			return ScriptBytecodeAdapter.initMetaClass( this );

		ClassInfo localClassInfo = $staticClassInfo;
		if ( localClassInfo == null )
			$staticClassInfo = localClassInfo = ClassInfo.getClassInfo( this.getClass() );

		return localClassInfo.getMetaClass();
	}

	// Names of the dynamic call sites, by index.
	private static void $createCallSiteArray_1(final String[] array) { array[0] = "@name"; }

	private static CallSiteArray $createCallSiteArray() {
		final String[] array = new String[1];
		$createCallSiteArray_1( array );
		return new CallSiteArray( NameIsVmParametersClosure.class, array );
	}

	private static CallSite[] $getCallSiteArray() {
		CallSiteArray localCallSiteArray;
		if ( $callSiteArray == null || ( localCallSiteArray = (CallSiteArray) $callSiteArray.get() ) == null ) {
			localCallSiteArray = $createCallSiteArray();
			$callSiteArray = new SoftReference<>( localCallSiteArray );
		}
		return localCallSiteArray.array;
	}

	private static ClassInfo $staticClassInfo;
	public static transient boolean __$stMC;
	private static java.lang.ref.SoftReference $callSiteArray;

}
