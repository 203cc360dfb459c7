import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.api.tasks.bundling.Zip;
import org.gradle.groovy.scripts.DefaultScript;

/**
 * Start script of the distribution archives part, on a java project: the zipRootFolder property
 * (name-version), the distDocs task, the dists configuration, the binZip (BinZipClosure), srcZip
 * (from src) and allZip (both, and the docs built by distDocs) archives, outputs.zip
 * (OutputsClosure), the dists artifacts (DistsClosure), and the test task's requiresBinZip
 * (RequiresBinZipClosure).
 */
public class DistributionScript extends DefaultScript {

    public Object run() {
        Project project = (Project) getScriptTarget();
        // This must be set before binZip is configured, because BinZipClosure reads zipRootFolder.
        // For example, project app at version 1.0 gives app-1.0.
        project.getExtensions().getExtraProperties().set("zipRootFolder", project.getName() + "-" + project.getVersion());
        project.getTasks().create("distDocs");
        project.getConfigurations().create("dists");
        Zip binZip = (Zip) project.configure(project.getTasks().create("binZip", Zip.class), new BinZipClosure(this, this));
        Zip srcZip = project.getTasks().create("srcZip", Zip.class);
        srcZip.getArchiveClassifier().set("src");
        srcZip.from("src");
        Zip allZip = project.getTasks().create("allZip", Zip.class);
        allZip.getArchiveClassifier().set("all");
        // allZip reuses the root specs of binZip and srcZip, so it holds the contents of both
        // archives.
        allZip.with(binZip.getRootSpec(), srcZip.getRootSpec());
        allZip.from(project.files("build/distDocs", new BuiltByDistDocsClosure(this, this)));
        project.configure(project.getTasks().create("outputsZip", Zip.class), new OutputsClosure(this, this));
        project.configure(project.getArtifacts(), new DistsClosure(this, this));
        Task test = project.getTasks().getByName("test");
        // The flag starts as false here, before RequiresBinZipClosure configures test.
        test.getExtensions().getExtraProperties().set("requiresBinZip", false);
        return project.configure(test, new RequiresBinZipClosure(this, this));
    }
}
