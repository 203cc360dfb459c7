/*
 * Edits the workspace file's RunManager component, which is kept in a Reference so that the
 * run-configuration helper shares it. The options of the configuration chosen by
 * TypeIsJUnitClosure are set first. Then the helper collects run configurations as XML text, and
 * that text is parsed into the list at the end.
 */
import groovy.lang.Closure;
import groovy.lang.Reference;
import groovy.util.Node;
import groovy.util.XmlParser;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.groovy.runtime.DefaultGroovyMethods;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

/**
 * Workspace file hook (iws.withXml), on the RunManager: the JUnit default configuration's
 * VM_PARAMETERS become the quoted, space-joined project property ideaVmParameters
 * (comma-separated) and its environment children are cleared; the Application run configurations
 * of ideaRunConfigurations (name=command line, separated by ';'), running the class
 * ideaRunnerClass of the module ideaRunnerClassModule, are appended with their list items. A step
 * whose property is not set does nothing.
 */
public class IdeaWorkspaceFileClosure extends Closure implements GeneratedClosure {

    private static SoftReference $callSiteArray;

    public IdeaWorkspaceFileClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object provider) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // RunManager must be present, and so must the chosen configuration, an option that the
        // name test accepts and an envs child.
        Reference runManagerConfig = new Reference(IdeaModelClosure.component(sites[0].call(provider), "RunManager"));
        Node junit = (Node) DefaultGroovyMethods.find(((Node) runManagerConfig.get()).get("configuration"),
                new TypeIsJUnitClosure(this, getThisObject()));

        Object vmParameters = sites[1].callCurrent(this, "ideaVmParameters");
        if (vmParameters != null) {
            Node option = (Node) DefaultGroovyMethods.find(junit.get("option"), new NameIsVmParametersClosure(this, getThisObject()));
            // The value is split on commas, each part goes through the quoting closure, and the
            // results are joined with one space, so -Xmx1g,-ea becomes two values in a single
            // attribute.
            option.attributes().put("value", DefaultGroovyMethods.join((Iterable) DefaultGroovyMethods.collect(
                    Arrays.asList(vmParameters.toString().split(",")), new QuoteIfContainsSpaceClosure(this, getThisObject())), " "));
        }

        Reference envVars = new Reference(((List) junit.get("envs")).get(0));
        // The children are copied into a new list first, so RemoveChildClosure can detach each one
        // from envVars without changing the list being walked; this step runs whether or not any
        // property is set.
        DefaultGroovyMethods.each(new ArrayList(((Node) envVars.get()).children()),
                new RemoveChildClosure(this, getThisObject(), envVars));

        Object runConfigurations = sites[2].callCurrent(this, "ideaRunConfigurations");
        if (runConfigurations != null) {
            Reference listItems = new Reference(new ArrayList<>());
            // The runner class and module are read once, with property rather than findProperty,
            // and the helper receives them together with the shared RunManager and the listItems
            // collector.
            Closure addRunConfiguration = new AddRunConfigurationClosure(this, getThisObject(), runManagerConfig,
                    new Reference(sites[3].callCurrent(this, "ideaRunnerClass")),
                    new Reference(sites[4].callCurrent(this, "ideaRunnerClassModule")), listItems);
            for (String runConfiguration : runConfigurations.toString().split(";")) {
                // The limit of 2 splits on the first = only, so Server=--port=8080 gives the name
                // Server and the command line --port=8080; an entry with no = has no index 1 and
                // stops the step.
                String[] nameAndCommandLine = runConfiguration.split("=", 2);
                addRunConfiguration.call(nameAndCommandLine[0], nameAndCommandLine[1]);
            }
            Node list = (Node) ((List) ((Node) runManagerConfig.get()).get("list")).get(0);
            for (Object item : (List) listItems.get()) {
                // Each collected item is parsed from its string form with a new XmlParser, so
                // every item must be well-formed XML text.
                list.append(new XmlParser().parseText(item.toString()));
            }
            // size counts all list children after appending, both old and new: two existing
            // entries plus three added give 5.
            list.attributes().put("size", String.valueOf(list.children().size()));
        }
        return runManagerConfig.get();
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = new CallSiteArray(IdeaWorkspaceFileClosure.class, new String[]{
                    "asNode", "findProperty", "findProperty", "property", "property"});
            $callSiteArray = new SoftReference(array);
        }
        return array.array;
    }
}
