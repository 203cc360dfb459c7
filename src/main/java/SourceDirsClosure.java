/*
 * Returns sourceSets.main.java.srcDirs plus sourceSets.main.groovy.srcDirs, combined with a
 * dynamic plus call. It changes nothing. sourceSets is resolved through the closure's property
 * lookup each time, so the result reflects the source sets at call time. Call sites are cached in
 * a softly held static array.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

// Closure that returns the java and groovy source dirs of the main source set
public class SourceDirsClosure extends Closure implements GeneratedClosure {
	private static ClassInfo staticClassInfo;

	public static transient boolean __$stMC;

	private static SoftReference callSiteArray;

	/**
	 * Fills the call-site cache at construction.
	 */
	public SourceDirsClosure(Object _outerInstance, Object _thisObject) {
		super(_outerInstance, _thisObject);
		SourceDirsClosure.getCallSiteArray();
	}

	public Object doCall(Object it) throws Throwable {
		CallSite[] sites = SourceDirsClosure.getCallSiteArray();
		// Slots 4 to 1 walk sourceSets, main, java and srcDirs. Slots 8 to 5 do the same for
		// groovy. Slot 0 adds the two sets together.
		return sites[0].call(
			sites[1].callGetProperty(
				sites[2].callGetProperty(
					sites[3].callGetProperty(
						sites[4].callGroovyObjectGetProperty(this)
				))),
			sites[5].callGetProperty(
				sites[6].callGetProperty(
					sites[7].callGetProperty(
						sites[8].callGroovyObjectGetProperty(this)
			))));
	}

	/**
	 * Passes null so the closure works without an argument.
	 */
	public Object doCall() throws Throwable {
		SourceDirsClosure.getCallSiteArray();
		return doCall(null);
	}

	/**
	 * Only this exact class uses the static ClassInfo cache.
	 */
	protected MetaClass $getStaticMetaClass() {
		if (getClass() != SourceDirsClosure.class) {
			return ScriptBytecodeAdapter.initMetaClass(this);
		}
		ClassInfo localClassInfo = staticClassInfo;
		if (localClassInfo == null) {
			staticClassInfo = localClassInfo = ClassInfo.getClassInfo(this.getClass());
		}
		return localClassInfo.getMetaClass();
	}

	/**
	 * The order must match the slot walk in doCall, nine names in all.
	 */
	private static void fillCallSiteNames(String[] array) {
		array[0] = "plus";
		array[1] = "srcDirs";
		array[2] = "java";
		array[3] = "main";
		array[4] = "sourceSets";
		array[5] = "srcDirs";
		array[6] = "groovy";
		array[7] = "main";
		array[8] = "sourceSets";
	}

	private static CallSiteArray createCallSiteArray() {
		String[] array = new String[9];
		fillCallSiteNames(array);
		return new CallSiteArray(SourceDirsClosure.class, array);
	}

	/**
	 * Rebuilds the array if none is cached or it has been collected.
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
