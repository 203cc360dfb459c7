import org.gradle.api.Project;
import org.gradle.api.artifacts.dsl.DependencyHandler;
import org.gradle.api.tasks.SourceSetContainer;
import org.gradle.api.tasks.bundling.Jar;
import org.gradle.groovy.scripts.DefaultScript;

/**
 * Start script of the publishing part, on a project with the java and maven plugins: the
 * publishCompile and publishRuntime configurations (publishCompile gets the dependencies of the
 * comma-separated project property publishCompile, ":path" naming a project), the sourceJar and
 * generatePom (PublishPomFileClosure) tasks, the publishRuntime artifacts
 * (PublishRuntimeArtifactsClosure), and the uploadArchives task configured by
 * publish_…$_run_closure5.
 */
public class PublishScript extends DefaultScript {

    public Object run() {
        Project project = (Project) getScriptTarget();
        project.getConfigurations().create("publishCompile");
        project.getConfigurations().create("publishRuntime");
        // findProperty gives null when no publishCompile property is set, and then no
        // publishCompile dependencies are added.
        Object dependencies = project.findProperty("publishCompile");
        if (dependencies != null) {
            DependencyHandler handler = project.getDependencies();
            // Entries are not trimmed, so each piece is passed exactly as written between the
            // commas.
            for (String notation : dependencies.toString().split(",")) {
                // A leading colon marks a project path, so ":core" becomes project(path: ":core").
                // Any other entry is used as an external dependency notation.
                handler.add("publishCompile", notation.startsWith(":") ? handler.project(java.util.Collections.singletonMap("path", notation)) : notation);
            }
        }
        Jar sourceJar = project.getTasks().create("sourceJar", Jar.class);
        sourceJar.getArchiveClassifier().set("sources");
        sourceJar.from(project.getExtensions().getByType(SourceSetContainer.class).getByName("main").getAllSource());
        project.configure(project.getTasks().create("generatePom"), new PublishPomFileClosure(this, this));
        project.configure(project.getArtifacts(), new PublishRuntimeArtifactsClosure(this, this));
        // getByName throws if uploadArchives does not exist yet, so the maven plugin must be
        // applied before this runs.
        return new publish_emr0i3hujqz4t5yxmrwil3fpa$_run_closure5(this, this).call(project.getTasks().getByName("uploadArchives"));
    }
}
