/*
 * Runs the publish script with the java and maven plugins. It checks the generated POM's
 * coordinates and dependency order, and the upload task's onlyIf result with and without noUpload.
 * It also checks that Artifactory credentials are demanded only when uploadArchives is scheduled.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import groovy.lang.MissingPropertyException;
import groovy.util.Node;
import groovy.util.XmlParser;

import org.gradle.api.Project;
import org.gradle.api.internal.TaskInternal;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PublishTest {

    @TempDir
    File dir;

    private Project run(String... items) throws Throwable {
        // Three slots are added: the java and maven plugins go first, the caller's items follow,
        // and PublishScript is last.
        String[] all = new String[items.length + 3];
        all[0] = "plugin:java";
        all[1] = "plugin:maven";
        System.arraycopy(items, 0, all, 2, items.length);
        all[all.length - 1] = "PublishScript";
        return ScriptRunner.run(dir, all);
    }

    @Test
    void generatedPomListsProjectAndExternalDependencies() throws Throwable {
        // The publishCompile entry ':' is expected to yield a first POM dependency with the
        // project's own coordinates, and the slf4j coordinate the second.
        Project project = ScriptRunner.run(dir, "plugin:java", "plugin:maven", "-Pgroup=org.example",
                "-Pversion=1.2", "-PpublishCompile=:,org.slf4j:slf4j-api:1.7.30", "PublishScript", ":generatePom");
        // generatePom leaves pom.xml in its temporary directory, which is where it is parsed from.
        Node pom = new XmlParser().parse(new File(project.getTasks().getByName("generatePom").getTemporaryDir(), "pom.xml"));
        assertEquals("org.example:" + project.getName() + ":1.2", coordinates(pom));
        Node dependencies = (Node) pom.getAt(new groovy.xml.QName("http://maven.apache.org/POM/4.0.0", "dependencies")).get(0);
        assertEquals("org.example:" + project.getName() + ":1.2", coordinates((Node) dependencies.children().get(0)));
        assertEquals("org.slf4j:slf4j-api:1.7.30", coordinates((Node) dependencies.children().get(1)));
    }

    /**
     * Joins groupId, artifactId and version with ':'; get(0) throws if any of them is absent.
     */
    private static String coordinates(Node node) {
        StringBuilder text = new StringBuilder();
        for (String name : new String[]{"groupId", "artifactId", "version"}) {
            Node child = (Node) node.getAt(new groovy.xml.QName("http://maven.apache.org/POM/4.0.0", name)).get(0);
            text.append(text.length() > 0 ? ":" : "").append(child.text());
        }
        return text.toString();
    }

    @Test
    void uploadRunsOnlyWithoutNoUpload() throws Throwable {
        TaskInternal upload = (TaskInternal) run().getTasks().getByName("uploadArchives");
        assertTrue(upload.getOnlyIf().isSatisfiedBy(upload));
        // The second run uses a fresh subdirectory, so it does not share a project directory with
        // the first.
        dir = new File(dir, "noUpload");
        upload = (TaskInternal) run("-PnoUpload").getTasks().getByName("uploadArchives");
        assertFalse(upload.getOnlyIf().isSatisfiedBy(upload));
    }

    @Test
    void credentialsAreReadOnlyWhenTheUploadTaskIsInTheGraph() throws Throwable {
        ScriptRunner.run(dir, "plugin:java", "plugin:maven", "PublishScript", ":generatePom");
        // Scheduling uploadArchives without credentials must fail on artifactoryUserName, while
        // the generatePom-only run above must succeed.
        MissingPropertyException missing = assertThrows(MissingPropertyException.class, () -> ScriptRunner.run(
                new File(dir, "upload"), "plugin:java", "plugin:maven", "PublishScript", ":uploadArchives"));
        assertEquals("artifactoryUserName", missing.getProperty());
        // With both credential properties set and the archives built first, the upload run is
        // expected to complete without throwing.
        ScriptRunner.run(new File(dir, "credentials"), "plugin:java", "plugin:maven", "-PartifactoryUserName=user",
                "-PartifactoryUserPassword=secret", "PublishScript", ":jar", ":sourceJar", ":generatePom", ":uploadArchives");
    }
}
