/*
 * A predicate closure that returns true only when the argument's '@type' value equals JUnit and
 * false otherwise. It reads that value through one dynamic call site, built on demand and held
 * softly, and keeps no state apart from static caches.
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

public class TypeIsJUnitClosure extends Closure implements GeneratedClosure, ScriptOrigin {
	private static final String __originalClassName = "_BuildScript_$_run_closure2$_closure16$_closure29";
	private static final String __signature = "79781e9651ac2007a588dfe629349fc4";

	@Override
	public String getOriginalClassName() {
		return __originalClassName;
	}

	@Override
	public String getContentHash() {
		return __signature;
	}

	public TypeIsJUnitClosure(final Object _outerInstance, final Object _thisObject) {
		super(_outerInstance, _thisObject);
		final CallSite[] $callSites = $getCallSiteArray();
	}

	/**
	 * compareEqual uses Groovy equality, so any String or GString with the text JUnit matches. A
	 * null value or different text returns false.
	 */
	public Object doCall(final Object it) throws Throwable {
		final CallSite[] $callSites = $getCallSiteArray();

		if ( ScriptBytecodeAdapter.compareEqual( $callSites[0].callGetProperty( it ), "JUnit" ) )
			return true;
		return false;
	}

	/**
	 * The no-argument form forwards null as the argument, so its result is whatever the
	 * one-argument form gives for null.
	 */
	public Object doCall() throws Throwable {
		final CallSite[] $callSites = $getCallSiteArray();

		return doCall( null );
	}

    /**
     * A subclass gets its metaclass from initMetaClass. This exact class reuses a ClassInfo cached
     * in a static field.
     */
    protected MetaClass
	$getStaticMetaClass() {
		if ( this.getClass() != TypeIsJUnitClosure.class )
			return ScriptBytecodeAdapter.initMetaClass( this );

		ClassInfo localClassInfo = $staticClassInfo;
		if ( localClassInfo == null )
			$staticClassInfo = localClassInfo = ClassInfo.getClassInfo( this.getClass() );

		return localClassInfo.getMetaClass();
	}

	// Names of the dynamic call sites, by index.
	private static void $createCallSiteArray_1(final String[] array) { array[0] = "@type"; }

	private static CallSiteArray $createCallSiteArray() {
		final String[] array = new String[1];
		$createCallSiteArray_1( array );
		return new CallSiteArray( TypeIsJUnitClosure.class, array );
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
