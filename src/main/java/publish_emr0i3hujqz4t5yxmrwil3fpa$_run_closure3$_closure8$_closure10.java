/*
 * Fills the Maven POM found as the pom property in the closure's context and writes it to pomFile.
 * It maps the publishRuntime configuration to the runtime scope at runtime priority. It takes
 * group and version from the project and the artifact id from archivesBaseName. Each of pom,
 * project, archivesBaseName and pomFile is looked up dynamically through cached call sites, so
 * each must be reachable from the closure's owner or delegate.
 */
import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.api.Project;
import org.gradle.api.artifacts.maven.Conf2ScopeMappingContainer;
import org.gradle.api.artifacts.maven.MavenPom;
import org.gradle.api.plugins.MavenPlugin;

/**
 * Configures the install task's local deployer (mavenInstaller): its POM, with the project's
 * coordinates and the publishRuntime dependencies in the runtime scope, written to the generatePom
 * task's pomFile.
 */
public class publish_emr0i3hujqz4t5yxmrwil3fpa$_run_closure3$_closure8$_closure10 extends Closure implements GeneratedClosure {

    private static SoftReference $callSiteArray;

    public publish_emr0i3hujqz4t5yxmrwil3fpa$_run_closure3$_closure8$_closure10(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        MavenPom pom = (MavenPom) sites[0].callGroovyObjectGetProperty(this);
        Project project = (Project) sites[1].callGroovyObjectGetProperty(this);
        // The mapping is added before writeTo, so publishRuntime dependencies appear in the
        // written POM with runtime scope.
        pom.getScopeMappings().addMapping(MavenPlugin.RUNTIME_PRIORITY,
                project.getConfigurations().getByName("publishRuntime"), Conf2ScopeMappingContainer.RUNTIME);
        pom.setGroupId(project.getGroup().toString());
        // The artifact id comes from archivesBaseName, which the tests expect to equal the project
        // name when left unset.
        pom.setArtifactId(sites[2].callGroovyObjectGetProperty(this).toString());
        pom.setVersion(project.getVersion().toString());
        return pom.writeTo(sites[3].callGroovyObjectGetProperty(this));
    }

    /**
     * Lets the closure be invoked with no argument; it forwards a null it to the one-argument
     * form.
     */
    public Object doCall() throws Throwable {
        return doCall(null);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = new CallSiteArray(publish_emr0i3hujqz4t5yxmrwil3fpa$_run_closure3$_closure8$_closure10.class,
                    new String[]{"pom", "project", "archivesBaseName", "pomFile"});
            $callSiteArray = new SoftReference(array);
        }
        return array.array;
    }
}
