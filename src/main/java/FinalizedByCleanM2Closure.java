/*
 * Resolves checkForCleanM2Repository through the closure's property lookup and passes it to
 * finalizedBy, also called on the current resolution target. The closure returns that call's
 * result. Its two call sites are cached softly in a static array.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

// Closure that finalizes the task by checkForCleanM2Repository.
public class FinalizedByCleanM2Closure extends Closure implements GeneratedClosure {

	private static ClassInfo staticClassInfo;

	public static transient boolean __$stMC;

	private static SoftReference callSiteArray;

	/**
	 * Fills the call-site cache at construction time.
	 */
	public FinalizedByCleanM2Closure(Object _outerInstance, Object _thisObject) {
		super(_outerInstance, _thisObject);
		FinalizedByCleanM2Closure.getCallSiteArray();
	}

	public Object doCall(Object it) throws Throwable {
		CallSite[] array = FinalizedByCleanM2Closure.getCallSiteArray();
		// The property read in slot 1 happens first, and its value becomes the single argument to
		// finalizedBy in slot 0.
		return array[0].callCurrent(this, array[1].callGroovyObjectGetProperty(this));
	}

	/**
	 * Passes null so the closure can be called with no argument.
	 */
	public Object doCall() throws Throwable {
		FinalizedByCleanM2Closure.getCallSiteArray();
		return doCall(null);
	}

	/**
	 * Only this exact class uses the static ClassInfo cache; any subclass goes through
	 * initMetaClass.
	 */
	protected MetaClass $getStaticMetaClass() {
		if (getClass() != FinalizedByCleanM2Closure.class) {
			return ScriptBytecodeAdapter.initMetaClass(this);
		}
		ClassInfo localClassInfo = staticClassInfo;
		if (localClassInfo == null) {
			staticClassInfo = localClassInfo = ClassInfo.getClassInfo(this.getClass());
		}
		return localClassInfo.getMetaClass();
	}

	/**
	 * Slot 0 is the method and slot 1 is the property it receives, matching doCall.
	 */
	private static void fillCallSiteNames(String[] array) {
		array[0] = "finalizedBy";
		array[1] = "checkForCleanM2Repository";
	}

	private static CallSiteArray createCallSiteArray() {
		String[] array = new String[2];
		fillCallSiteNames(array);
		return new CallSiteArray(FinalizedByCleanM2Closure.class, array);
	}

	/**
	 * Creates and stores a new array when none is cached or the cached one was collected.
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
