/*
 * Turns on fork, then copies jvmForCompilation.javaHome into forkOptions.javaHome and returns the
 * copied value. Both reads and the fork write go through the closure's own property lookup. The
 * forkOptions write goes straight to the object that lookup returns. Call sites are cached in a
 * softly held static array.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

// Closure that enables forking and sets forkOptions.javaHome from jvmForCompilation
public class ForkJavaHomeClosure extends Closure implements GeneratedClosure {
	private static ClassInfo staticClassInfo;

	public static transient boolean __$stMC;

	private static SoftReference callSiteArray;

	/**
	 * Fills the call-site cache during construction.
	 */
	public ForkJavaHomeClosure(Object _outerInstance, Object _thisObject) {
		super(_outerInstance, _thisObject);
		ForkJavaHomeClosure.getCallSiteArray();
	}

	public Object doCall(Object it) throws Throwable {
		CallSite[] sites = ForkJavaHomeClosure.getCallSiteArray();
		// Assigns fork = true through the closure, so it lands on whichever object resolves the
		// fork property.
		ScriptBytecodeAdapter.setGroovyObjectProperty(
			true, ForkJavaHomeClosure.class, this, 
			"fork");
		// jvmForCompilation.javaHome
		Object jvmForJvmForCompilationJavaHomeCompilation = sites[0].callGetProperty(
			sites[1].callGroovyObjectGetProperty(this));
		// The null sender class makes this a plain property set on the forkOptions object.
		ScriptBytecodeAdapter.setProperty(
			jvmForJvmForCompilationJavaHomeCompilation, null, 
			sites[2].callGroovyObjectGetProperty(this), 
			"javaHome");
		// Returns the Java home value that was assigned, not the forkOptions object.
		return jvmForJvmForCompilationJavaHomeCompilation;
	}

	/**
	 * Supports a call with no argument by passing null.
	 */
	public Object doCall() throws Throwable {
		ForkJavaHomeClosure.getCallSiteArray();
		return doCall(null);
	}

	/**
	 * Uses initMetaClass for subclasses and a once-filled static ClassInfo for this class.
	 */
	protected MetaClass $getStaticMetaClass() {
		if (getClass() != ForkJavaHomeClosure.class) {
			return ScriptBytecodeAdapter.initMetaClass(this);
		}
		ClassInfo localClassInfo = staticClassInfo;
		if (localClassInfo == null) {
			staticClassInfo = localClassInfo = ClassInfo.getClassInfo(this.getClass());
		}
		return localClassInfo.getMetaClass();
	}

	/**
	 * Slots are read as 1 then 0, jvmForCompilation then javaHome, and slot 2 is forkOptions.
	 */
	private static void fillCallSiteNames(String[] array) {
		array[0] = "javaHome";
		array[1] = "jvmForCompilation";
		array[2] = "forkOptions";
	}

	private static CallSiteArray createCallSiteArray() {
		String[] array = new String[3];
		fillCallSiteNames(array);
		return new CallSiteArray(ForkJavaHomeClosure.class, array);
	}

	/**
	 * Recreates the array if it was never built or has been collected.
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
