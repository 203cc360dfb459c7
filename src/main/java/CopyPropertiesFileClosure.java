/*
 * Copies propertiesFile into the directory held in a shared Reference and returns the result of
 * the into call. The Reference is passed in by the creating closure, so that closure and this one
 * see the same File. ScriptOrigin is satisfied by returning two fixed strings. Call sites are
 * cached softly in a static field and rebuilt on demand, like the other closures here.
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

// Closure that copies propertiesFile into the wrapper dir
public class CopyPropertiesFileClosure extends Closure implements GeneratedClosure, ScriptOrigin {

	private static final String originalClassName = "_BuildScript_$_run_closure2$_closure8$_closure9";
	private static final String signature = "fe2c332a1e4272c56009aeb5df9c424d";

	/**
	 * Returns the fixed class-name constant required by ScriptOrigin.
	 */
	public String getOriginalClassName() {
		return originalClassName;
	}

	/**
	 * Returns the fixed signature constant as the content hash. Its value is not computed here.
	 */
	public String getContentHash() {
		return signature;
	}

	/**
	 * Shared with the closure that made this one, so a change to its value is seen on the next
	 * read.
	 */
	private Reference buildSrcWrapperDir;

	private static ClassInfo staticClassInfo;

	public static transient boolean __$stMC;

	private static SoftReference callSiteArray;

	public CopyPropertiesFileClosure(Object _outerInstance, Object _thisObject, Reference buildSrcWrapperDir) {
		super(_outerInstance, _thisObject);
		CopyPropertiesFileClosure.getCallSiteArray();
		this.buildSrcWrapperDir = buildSrcWrapperDir;
	}

	public Object doCall(Object it) throws Throwable {
		final CallSite[] array = CopyPropertiesFileClosure.getCallSiteArray();
		// Slot 1 resolves propertiesFile through the closure's lookup, and slot 0 passes it to
		// from on the current resolution target.
		array[0].callCurrent(this, array[1].callGroovyObjectGetProperty(this));
		// Reads the Reference at call time rather than at construction, so it uses whatever value
		// it holds now.
		return array[2].callCurrent(this, buildSrcWrapperDir.get());
	}

	/**
	 * Exposes the shared directory as a readable property of the closure.
	 */
	public Object getBuildSrcWrapperDir() {
		CopyPropertiesFileClosure.getCallSiteArray();
		return buildSrcWrapperDir.get();
	}

	public Object doCall() throws Throwable {
		CopyPropertiesFileClosure.getCallSiteArray();
		return doCall(null);
	}

	protected MetaClass $getStaticMetaClass() {
		if (getClass() != CopyPropertiesFileClosure.class) {
			return ScriptBytecodeAdapter.initMetaClass(this);
		}
		ClassInfo localClassInfo = staticClassInfo;
		if (localClassInfo == null) {
			staticClassInfo = localClassInfo = ClassInfo.getClassInfo(this.getClass());
		}
		return localClassInfo.getMetaClass();
	}

	/**
	 * Names must stay in the index order that doCall uses, three in all.
	 */
	private static void fillCallSiteNames(String[] array) {
		array[0] = "from";
		array[1] = "propertiesFile";
		array[2] = "into";
	}

	private static CallSiteArray createCallSiteArray() {
		final String[] array = new String[3];
		fillCallSiteNames(array);
		return new CallSiteArray(CopyPropertiesFileClosure.class, array);
	}

	/**
	 * Rebuilds the cache when it is absent or has been cleared.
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
