/*
 * Calls exclude twice, once with module groovy and once with module xercesImpl, resolving exclude
 * through the closure's owner and delegate. It returns whatever the second call returns. Call
 * sites live in a softly held static array that is recreated after collection.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

// Closure that excludes the groovy and xercesImpl modules.
public class ExcludeModulesClosure extends Closure implements GeneratedClosure {
	private static ClassInfo staticClassInfo;

	public static transient boolean __$stMC;

	private static SoftReference callSiteArray;

	/**
	 * Fills the call-site cache early so later calls can reuse it.
	 */
	public ExcludeModulesClosure(Object _outerInstance, Object _thisObject) {
		super(_outerInstance, _thisObject);
		ExcludeModulesClosure.getCallSiteArray();
	}

	public Object doCall(Object it) throws Throwable {
		CallSite[] sites = ExcludeModulesClosure.getCallSiteArray();
		// createMap reads its array as alternating keys and values, so {"module", "groovy"}
		// becomes a one-entry map like module: 'groovy'.
		sites[0].callCurrent(this, ScriptBytecodeAdapter.createMap(new Object[] {"module", "groovy"}));
		return sites[1].callCurrent(this, ScriptBytecodeAdapter.createMap(new Object[] {"module", "xercesImpl"}));
	}

	/**
	 * Allows a no-argument call by passing null as the parameter.
	 */
	public Object doCall() throws Throwable {
		ExcludeModulesClosure.getCallSiteArray();
		return doCall(null);
	}

	/**
	 * Subclasses get their metaclass through initMetaClass. Only this exact class uses the cached
	 * ClassInfo.
	 */
	protected MetaClass $getStaticMetaClass() {
		if (getClass() != ExcludeModulesClosure.class) {
			return ScriptBytecodeAdapter.initMetaClass(this);
		}
		ClassInfo localClassInfo = staticClassInfo;
		if (localClassInfo == null) {
			staticClassInfo = localClassInfo = ClassInfo.getClassInfo(this.getClass());
		}
		return localClassInfo.getMetaClass();
	}

	/**
	 * Both slots name exclude; doCall uses slot 0 for groovy and slot 1 for xercesImpl.
	 */
	private static void fillCallSiteNames(String[] array) {
		array[0] = "exclude";
		array[1] = "exclude";
	}

	private static CallSiteArray createCallSiteArray() {
		String[] array = new String[2];
		fillCallSiteNames(array);
		return new CallSiteArray(ExcludeModulesClosure.class, array);
	}

	/**
	 * Returns the cached array, creating a new one if the soft reference is empty.
	 */
	private static CallSite[] getCallSiteArray() {
		CallSiteArray array;
		if (callSiteArray == null || (array = (CallSiteArray) callSiteArray.get()) == null) {
			array = createCallSiteArray();
			callSiteArray = new SoftReference<CallSiteArray>(array);
		}
		return array.array;
	}
}
