/*
 * Creates the buildSrc/gradle/wrapper directory under the project's root directory and then runs a
 * copy into it. The File is built from the rootDir property plus that relative path. It is held in
 * a Reference, so CopyPropertiesFileClosure, which configures the copy, receives the same object.
 * mkdirs runs first so the destination exists before copy is called. Call sites are cached per
 * class behind a SoftReference, like the other closures, and slot indices in doCall must match
 * $createCallSiteArray_1.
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
import org.gradle.internal.scripts.ScriptOrigin;

public class CreateWrapperDirClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure2$_closure8";
    private static final String signature = "7cd40b12a4ee0848314ee429d0ab9d5e";

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return signature;
    }

    public CreateWrapperDirClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // For example, a rootDir of /work/app gives /work/app/buildSrc/gradle/wrapper; the forward
        // slashes also work on Windows because java.io.File accepts them.
        Reference buildSrcWrapperDir = new Reference(sites[0].callConstructor(File.class, sites[1].callGroovyObjectGetProperty(this), "buildSrc/gradle/wrapper"));
        // mkdirs also creates missing parents and returns false when the directory already exists;
        // the result is discarded, so an existing directory is not an error.
        sites[2].call(buildSrcWrapperDir.get());
        // The result of the copy call becomes doCall's return value.
        return sites[3].callCurrent(this, new CopyPropertiesFileClosure(this, this.getThisObject(), buildSrcWrapperDir));
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if(this.getClass() != CreateWrapperDirClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if(info == null) {
                $staticClassInfo = info = ClassInfo.getClassInfo(this.getClass());
            }

            return info.getMetaClass();
        }
    }

    /**
     * Slot 0 invokes the File constructor with rootDir from slot 1, then slot 2 calls mkdirs and
     * slot 3 calls copy.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "<$constructor$>";
        names[1] = "rootDir";
        names[2] = "mkdirs";
        names[3] = "copy";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[4];
        $createCallSiteArray_1(names);
        return new CallSiteArray(CreateWrapperDirClosure.class, names);
    }

    /**
     * Lazily builds the call sites and rebuilds them if the soft reference has been cleared.
     */
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }

        return array.array;
    }

    public static transient boolean __$stMC;
    private static ClassInfo $staticClassInfo;
    private static SoftReference $callSiteArray;
}
