/*
 * Registers two XML hooks, one on the project file and one on the workspace file. It also holds
 * the lookup of a named component, which both hooks use to find nodes in the parsed file.
 */
import groovy.lang.Closure;
import groovy.util.Node;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

/**
 * The idea block of IdeaScript: project.ipr.withXml { IdeaProjectFileClosure } and
 * workspace.iws.withXml { IdeaWorkspaceFileClosure }.
 */
public class IdeaModelClosure extends Closure implements GeneratedClosure {

    private static SoftReference $callSiteArray;

    public IdeaModelClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // Reads project, then ipr, then calls withXml on it; the new hook closure gets this
        // closure as owner, so its own property lookups reach the same scope.
        sites[0].call(sites[1].callGetProperty(sites[2].callGroovyObjectGetProperty(this)),
                new IdeaProjectFileClosure(this, getThisObject()));
        return sites[3].call(sites[4].callGetProperty(sites[5].callGroovyObjectGetProperty(this)),
                new IdeaWorkspaceFileClosure(this, getThisObject()));
    }

    /** The component child of an IDE file's root node that has the given name, or null. */
    static Node component(Object root, String name) {
        // Only direct children are scanned, and text children are skipped; the first whose name
        // attribute equals name is returned, so with two RunManager components the earlier one is
        // used.
        for (Object child : ((Node) root).children()) {
            if (child instanceof Node && name.equals(((Node) child).attribute("name"))) {
                return (Node) child;
            }
        }
        return null;
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = new CallSiteArray(IdeaModelClosure.class,
                    new String[]{"withXml", "ipr", "project", "withXml", "iws", "workspace"});
            $callSiteArray = new SoftReference(array);
        }
        return array.array;
    }
}
