/*
 * Rewrites the shell start script and then the batch start script, replacing the empty
 * DEFAULT_JVM_OPTS setting in each with the shared jvmOpts value. Each script's text is read, has
 * every match replaced, and is written back. The method returns the result of the second write.
 * jvmOpts comes from a shared Reference that is read at call time. Call sites are cached softly in
 * a static array.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

// Closure that fills DEFAULT_JVM_OPTS with jvmOpts in the shell and batch start scripts.
public class JvmOptsReplaceClosure extends Closure implements GeneratedClosure {
	/**
	 * Holds the options value that is shared with the creating scope.
	 */
	private Reference jvmOpts;

	private static ClassInfo staticClassInfo;

	public static transient boolean __$stMC;

	private static SoftReference callSiteArray;

	public JvmOptsReplaceClosure(Object _outerInstance, Object _thisObject, Reference jvmOpts) {
		super(_outerInstance, _thisObject);
		JvmOptsReplaceClosure.getCallSiteArray();
		this.jvmOpts = jvmOpts;
	}

	public Object doCall(Object it) throws Throwable {
		CallSite[] array = JvmOptsReplaceClosure.getCallSiteArray();
		// The variable name is spliced into all four patterns so the shell and batch forms stay in
		// step.
		Object optsEnvVar = "DEFAULT_JVM_OPTS";
		// GStringImpl interleaves its strings around its values. With jvmOpts -Xmx64m, the shell
		// pattern DEFAULT_JVM_OPTS="" becomes DEFAULT_JVM_OPTS="-Xmx64m" in scriptFile.text, and
		// slot 0 writes the result back.
		array[0].call(
			array[1].callGroovyObjectGetProperty(this),
			array[2].call(array[3].callGetProperty(array[4].callGroovyObjectGetProperty(this)), 
				new GStringImpl(new Object[] {optsEnvVar},new String[] {"", "=\"\""}), 
				new GStringImpl(new Object[] {optsEnvVar, jvmOpts.get()},new String[] {"", "=\"", "\""})));
		// The batch pattern matches only the prefix set DEFAULT_JVM_OPTS=. With -Xmx64m this gives
		// set DEFAULT_JVM_OPTS=-Xmx64m, and anything after = on that line stays in place after the
		// inserted options.
		return array[5].call(array[6].callGroovyObjectGetProperty(this), 
			array[7].call(array[8].callGetProperty(array[9].callGroovyObjectGetProperty(this)), 
				new GStringImpl(new Object[] {optsEnvVar}, new String[] {"set ", "="}), 
				new GStringImpl(new Object[] {optsEnvVar, jvmOpts.get()}, new String[] {"set ", "=", ""})));
	}

	/**
	 * Exposes the current shared value as a property.
	 */
	public Object getJvmOpts() {
		JvmOptsReplaceClosure.getCallSiteArray();
		return jvmOpts.get();
	}

	/**
	 * Passes null so a call with no argument works.
	 */
	public Object doCall() throws Throwable {
		JvmOptsReplaceClosure.getCallSiteArray();
		return doCall(null);
	}

	/**
	 * Subclasses use initMetaClass; this class caches ClassInfo once.
	 */
	protected MetaClass $getStaticMetaClass() {
		if (getClass() != JvmOptsReplaceClosure.class) {
			return ScriptBytecodeAdapter.initMetaClass(this);
		}
		ClassInfo localClassInfo = staticClassInfo;
		if (localClassInfo == null) {
			staticClassInfo = localClassInfo = ClassInfo.getClassInfo(this.getClass());
		}
		return localClassInfo.getMetaClass();
	}

	/**
	 * Slots 0 to 4 serve the shell script and slots 5 to 9 the batch script, ten names in all.
	 */
	private static void fillCallSiteNames(String[] array) {
		array[0] = "write";
		array[1] = "scriptFile";
		array[2] = "replace";
		array[3] = "text";
		array[4] = "scriptFile";
		array[5] = "write";
		array[6] = "batchScript";
		array[7] = "replace";
		array[8] = "text";
		array[9] = "batchScript";
	}

	private static CallSiteArray createCallSiteArray() {
		String[] array = new String[10];
		fillCallSiteNames(array);
		return new CallSiteArray(JvmOptsReplaceClosure.class, array);
	}

	/**
	 * Recreates the call-site array whenever the soft reference is empty.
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
