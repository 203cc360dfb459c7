/*
 * Sets two classpath properties through the closure's own property lookup and returns the new
 * runtime classpath. compileClasspath becomes sourceSets.main.output plus
 * configurations.testFixturesCompileClasspath. runtimeClasspath then becomes output plus the
 * compileClasspath just written plus configurations.testFixturesRuntimeClasspath. Each dynamic
 * call goes through a CallSite slot whose name is set in fillCallSiteNames. The slot array is held
 * through a soft reference in a static field and rebuilt if the collector clears it.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

// Closure that sets compileClasspath and runtimeClasspath from the main output and the test fixtures configurations.
public class ClasspathConfigClosure extends Closure implements GeneratedClosure {
	private static ClassInfo staticClassInfo;

	public static transient boolean __$stMC;

	private static SoftReference callSiteArray;

	/**
	 * Builds the call-site cache up front so the first doCall does not have to.
	 */
	public ClasspathConfigClosure(Object _outerInstance, Object _thisObject) {
		super(_outerInstance, _thisObject);
		ClasspathConfigClosure.getCallSiteArray();
	}

	public Object doCall(Object it) throws Throwable {
		CallSite[] sites = ClasspathConfigClosure.getCallSiteArray();
		// Slots 3, 2 and 1 read sourceSets.main.output, slots 5 and 4 read
		// configurations.testFixturesCompileClasspath, and slot 0 joins them with plus before the
		// result is assigned to compileClasspath.
		ScriptBytecodeAdapter.setGroovyObjectProperty(sites[0].call(
				sites[1].callGetProperty(
					sites[2].callGetProperty(
						sites[3].callGroovyObjectGetProperty(this)
				)), 
				sites[4].callGetProperty(
					sites[5].callGroovyObjectGetProperty(this)
					)
			), 
			ClasspathConfigClosure.class, this, 
			"compileClasspath");
		// This must come after the compileClasspath assignment, because slot 9 reads
		// compileClasspath back and so picks up the value just set. Slot 8 reads output from the
		// closure itself, not from sourceSets.main.
		Object runtimeClasspath = sites[6].call(
			sites[7].call(sites[8].callGroovyObjectGetProperty(this), sites[9].callGroovyObjectGetProperty(this)), 
			sites[10].callGetProperty(
				sites[11].callGroovyObjectGetProperty(this)
				));
		ScriptBytecodeAdapter.setGroovyObjectProperty(
			runtimeClasspath, 
			ClasspathConfigClosure.class, this, 
			"runtimeClasspath");
		return runtimeClasspath;
	}

	/**
	 * Lets the closure be called with no argument by passing null as the implicit parameter.
	 */
	public Object doCall() throws Throwable {
		ClasspathConfigClosure.getCallSiteArray();
		return doCall(null);
	}

	/**
	 * A subclass gets its metaclass through initMetaClass. This class caches its ClassInfo in a
	 * static field so the lookup is done once.
	 */
	protected MetaClass $getStaticMetaClass() {
		if (getClass() != ClasspathConfigClosure.class) {
			return ScriptBytecodeAdapter.initMetaClass(this);
		}
		ClassInfo localClassInfo = staticClassInfo;
		if (localClassInfo == null) {
			staticClassInfo = localClassInfo = ClassInfo.getClassInfo(this.getClass());
		}
		return localClassInfo.getMetaClass();
	}

	/**
	 * Each index must match the slot that doCall uses, and the count must equal the array size of
	 * 12 set in createCallSiteArray.
	 */
	private static void fillCallSiteNames(String[] array) {
		array[0] = "plus";
		array[1] = "output";
		array[2] = "main";
		array[3] = "sourceSets";
		array[4] = "testFixturesCompileClasspath";
		array[5] = "configurations";
		array[6] = "plus";
		array[7] = "plus";
		array[8] = "output";
		array[9] = "compileClasspath";
		array[10] = "testFixturesRuntimeClasspath";
		array[11] = "configurations";
	}

	private static CallSiteArray createCallSiteArray() {
		String[] array = new String[12];
		fillCallSiteNames(array);
		return new CallSiteArray(ClasspathConfigClosure.class, array);
	}

	/**
	 * Rebuilds the array when it has never been made or when the soft reference has been cleared,
	 * so callers always get a filled array.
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
