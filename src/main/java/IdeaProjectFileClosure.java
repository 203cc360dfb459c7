import groovy.lang.Closure;
import groovy.lang.Reference;
import groovy.util.Node;
import groovy.util.NodeBuilder;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.List;

import org.codehaus.groovy.runtime.DefaultGroovyMethods;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

/**
 * Project file hook (ipr.withXml): the ASL2 copyright as the default, the framework detection
 * excludes, the buildSrc module, and the version-named directories under the source folders
 * excluded from compilation. Which versions and source folders: the project properties
 * ideaExcludedVersions and ideaVersionedSourceFolders (comma-separated); without them nothing is
 * excluded. A file written before is rewritten to the same settings, not given them twice.
 */
public class IdeaProjectFileClosure extends Closure implements GeneratedClosure {

    private static final String BUILD_SRC_MODULE = "$PROJECT_DIR$/buildSrc/buildSrc.iml";

    private static SoftReference $callSiteArray;

    public IdeaProjectFileClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object provider) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        Node node = (Node) sites[0].call(provider);
        // rootDir comes through the closure's property lookup and anchors both the buildSrc check
        // and every source folder passed on.
        File rootDir = (File) sites[3].callGroovyObjectGetProperty(this);

        // The file must already contain a component that this search matches; find gives the first
        // such child, whose attributes are then edited directly.
        Node copyrightManager = (Node) DefaultGroovyMethods.find(node.get("component"),
                new _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure21(this, getThisObject()));
        copyrightManager.attributes().put("default", "ASL2");
        if (DefaultGroovyMethods.find(copyrightManager.get("copyright"),
                new _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure22(this, getThisObject())) == null) {
            copyrightManager.appendNode("copyright").appendNode("option",
                    ScriptBytecodeAdapter.createMap(new Object[]{"name", "myName", "value", "ASL2"}));
        }

        if (IdeaModelClosure.component(node, "FrameworkDetectionExcludesConfiguration") == null) {
            // A new NodeBuilder builds the component from the name map and the body closure, and
            // the built node is appended to the root.
            node.append((Node) sites[1].call(sites[2].callConstructor(NodeBuilder.class),
                    ScriptBytecodeAdapter.createMap(new Object[]{"name", "FrameworkDetectionExcludesConfiguration"}),
                    new _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure23(this, getThisObject())));
        }

        // The module step runs only when buildSrc/buildSrc.iml exists under rootDir; the component
        // search then needs a matching child that has at least one modules child, because index 0
        // is read.
        if (new File(rootDir, "buildSrc/buildSrc.iml").exists()) {
            Node moduleManager = (Node) DefaultGroovyMethods.find(node.get("component"),
                    new _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure24(this, getThisObject()));
            Node modules = (Node) ((List) moduleManager.get("modules")).get(0);
            if (DefaultGroovyMethods.find(modules.get("module"),
                    new _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure25(this, getThisObject())) == null) {
                modules.appendNode("module", ScriptBytecodeAdapter.createMap(new Object[]{
                        "fileurl", "file://" + BUILD_SRC_MODULE, "filepath", BUILD_SRC_MODULE}));
            }
        }

        Object versions = sites[4].callCurrent(this, "ideaExcludedVersions");
        Object sourceFolders = sites[5].callCurrent(this, "ideaVersionedSourceFolders");
        // If either property is missing, the whole step is skipped and any earlier excludes stay
        // as they are.
        if (versions != null && sourceFolders != null) {
            Node compilerConfiguration = IdeaModelClosure.component(node, "CompilerConfiguration");
            // All earlier excludeFromCompile nodes are removed, so the file ends with exactly one;
            // CompilerConfiguration must be present.
            for (Object previous : (List) compilerConfiguration.get("excludeFromCompile")) {
                compilerConfiguration.remove((Node) previous);
            }
            // The Reference passes the new node to the helper closure.
            Reference exclude = new Reference(compilerConfiguration.appendNode("excludeFromCompile"));
            Closure excludeVersionDirs = new _BuildScript_$_run_closure2$_closure15$_closure17$_closure18$_closure20(
                    this, getThisObject(), exclude);
            // Every version is paired with every source folder: versions 1.8,9 and folders
            // src/main,src/test give four calls, from (1.8, rootDir/src/main) through (9,
            // rootDir/src/test); split does not trim, so a space after a comma stays in the value.
            for (String version : versions.toString().split(",")) {
                for (String sourceFolder : sourceFolders.toString().split(",")) {
                    excludeVersionDirs.call(version, new File(rootDir, sourceFolder));
                }
            }
        }
        return node;
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = new CallSiteArray(IdeaProjectFileClosure.class, new String[]{
                    "asNode", "component", "<$constructor$>", "rootDir", "findProperty", "findProperty"});
            $callSiteArray = new SoftReference(array);
        }
        return array.array;
    }
}
