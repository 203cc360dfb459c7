/*
 * Builds the buildSrc/gradle/wrapper directory under rootDir, creates it on disk, and runs a copy
 * whose nested closure copies the properties file into it. The directory File is wrapped in a
 * Reference and handed to the nested CopyPropertiesFileClosure, which reads the same File in its
 * into call. The nested closure's owner is this closure, and its this-object is this closure's
 * this-object. Call sites are cached softly in a static array.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.io.File;
import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

// Closure that creates buildSrc/gradle/wrapper and copies the properties file into it
public class WrapperDirClosure extends Closure implements GeneratedClosure {
	
	private static ClassInfo staticClassInfo;

	public static transient boolean __$stMC;

	private static SoftReference callSiteArray;

	/**
	 * Fills the call-site cache during construction.
	 */
	public WrapperDirClosure(Object _outerInstance, Object _thisObject) {
		super(_outerInstance, _thisObject);
		WrapperDirClosure.getCallSiteArray();
	}

	public Object doCall(Object it) throws Throwable {
		final CallSite[] array = WrapperDirClosure.getCallSiteArray();
		// Resolves the path against rootDir. For example, rootDir /work gives
		// /work/buildSrc/gradle/wrapper.
		// Wrapped so the nested copy closure shares this exact File rather than resolving its own.
		final Reference buildSrcWrapperDir = new Reference(array[0].callConstructor(File.class, array[1].callGroovyObjectGetProperty(this), "buildSrc/gradle/wrapper"));
		// Runs before the copy so the target folder and any missing parents exist when files are
		// written into it.
		array[2].call(buildSrcWrapperDir.get());
		// Slot 3 calls copy on the current resolution target with the nested closure.
		return array[3].callCurrent(this, new CopyPropertiesFileClosure(this, getThisObject(), buildSrcWrapperDir));
	}

	/**
	 * Lets the closure run with no argument by passing null.
	 */
	public Object doCall() throws Throwable {
		WrapperDirClosure.getCallSiteArray();
		return doCall(null);
	}

	/**
	 * Subclasses go through initMetaClass; this class caches its ClassInfo once.
	 */
	protected MetaClass $getStaticMetaClass() {
		if (getClass() != WrapperDirClosure.class) {
			return ScriptBytecodeAdapter.initMetaClass(this);
		}
		ClassInfo localClassInfo = staticClassInfo;
		if (localClassInfo == null) {
			staticClassInfo = localClassInfo = ClassInfo.getClassInfo(this.getClass());
		}
		return localClassInfo.getMetaClass();
	}

	/**
	 * Slot 0 is the constructor call site used to build the File.
	 */
	private static void fillCallSiteNames(String[] array) {
		array[0] = "<$constructor$>";
		array[1] = "rootDir";
		array[2] = "mkdirs";
		array[3] = "copy";
	}

	private static CallSiteArray createCallSiteArray() {
		final String[] array = new String[4];
		fillCallSiteNames(array);
		return new CallSiteArray(WrapperDirClosure.class, array);
	}

	/**
	 * Recreates the array when the soft reference is missing or has been cleared.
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
