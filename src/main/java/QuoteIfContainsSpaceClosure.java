/*
 * A closure that wraps its argument in double quotes when it contains a space and otherwise
 * returns the argument unchanged. A single dynamic call site, built on demand and held softly,
 * performs the contains check. No state is kept apart from static caches.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.gradle.internal.scripts.ScriptOrigin;

public class QuoteIfContainsSpaceClosure extends Closure implements GeneratedClosure, ScriptOrigin {
	private static final String __originalClassName = "_BuildScript_$_run_closure2$_closure16$_closure31";
	private static final String __signature = "43d8f2a45d8cf04bacb042a9238d1268";

	@Override
	public String getOriginalClassName() {
		return __originalClassName;
	}

	@Override
	public String getContentHash() {
		return __signature;
	}

	public QuoteIfContainsSpaceClosure(final Object _outerInstance, final Object _thisObject) {
		super(_outerInstance, _thisObject);
		final CallSite[] $callSites = $getCallSiteArray();
	}

	/**
	 * booleanUnbox turns the result of contains into a Java boolean. For example, my dir becomes
	 * "my dir", while abc is returned as the same object. Quotes already inside the argument are
	 * not escaped. The quoted result is a GString, not a String.
	 */
	public Object doCall(final Object it) throws Throwable {
		final CallSite[] $callSites = $getCallSiteArray();

		if ( DefaultTypeTransformation.booleanUnbox( $callSites[0].call( it, " " ) ) )
			return new GStringImpl( new Object[] { it }, new String[] { "\"", "\"" } );
		return it;
	}

	/**
	 * The no-argument form forwards null as the argument to the one-argument doCall.
	 */
	public Object doCall() throws Throwable {
		final CallSite[] $callSites = $getCallSiteArray();

		return doCall( null );
	}

    /**
     * A subclass gets its metaclass from initMetaClass. This exact class looks up its ClassInfo
     * once and keeps it in a static field.
     */
    protected MetaClass
	$getStaticMetaClass() {
		if ( this.getClass() != QuoteIfContainsSpaceClosure.class )
			return ScriptBytecodeAdapter.initMetaClass( this );

		ClassInfo localClassInfo = $staticClassInfo;
		if ( localClassInfo == null )
			$staticClassInfo = localClassInfo = ClassInfo.getClassInfo( this.getClass() );

		return localClassInfo.getMetaClass();
	}

	// Names of the dynamic call sites, by index.
	private static void $createCallSiteArray_1(final String[] array) {
		array[0] = "contains";
	}

	private static CallSiteArray $createCallSiteArray() {
		final String[] array = new String[1];
		$createCallSiteArray_1( array );
		return new CallSiteArray( QuoteIfContainsSpaceClosure.class, array );
	}

	/**
	 * When the garbage collector clears the soft reference, the array is rebuilt on the next call,
	 * and the slot numbering stays the same.
	 */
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
