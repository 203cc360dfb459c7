/*
 * Runs the distribution script with the java plugin on a one-class source tree and checks the zips
 * built under build/distributions. It also checks that the set of archives the dists configuration
 * carries equals the set of entries in outputs.zip.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.ZipFile;

import org.gradle.api.Project;
import org.gradle.api.artifacts.PublishArtifact;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DistributionTest {

    @TempDir
    File dir;

    /**
     * Collects entry names in the zip's own order; try-with-resources closes the zip before the
     * list is returned.
     */
    private static List<String> entries(File zip) throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipFile file = new ZipFile(zip)) {
            file.stream().forEach(entry -> names.add(entry.getName()));
        }
        return names;
    }

    @Test
    void archivesAreWrittenAndCarriedByTheDistsConfiguration() throws Throwable {
        new File(dir, "src/main/java/p").mkdirs();
        Files.write(new File(dir, "src/main/java/p/A.java").toPath(), "package p; class A {}".getBytes());
        Project project = ScriptRunner.run(dir, "plugin:java", "DistributionScript",
                ":jar", ":binZip", ":srcZip", ":allZip", ":outputsZip");
        File dists = new File(dir, "build/distributions");
        String name = project.getName();
        // Archives nest their files under a name-version folder, and with no version set Gradle
        // uses unspecified.
        String root = name + "-unspecified/";

        // The bin zip holds exactly the root folder entry followed by the jar.
        assertEquals(Arrays.asList(root, root + name + ".jar"), entries(new File(dists, name + "-bin.zip")));
        assertTrue(entries(new File(dists, name + "-src.zip")).contains("main/java/p/A.java"));
        assertTrue(entries(new File(dists, name + "-all.zip")).containsAll(Arrays.asList(root + name + ".jar", "main/java/p/A.java")));
        // outputs.zip is compared as a set, so entry order does not matter, only that all three
        // archives are present and nothing else.
        assertEquals(new TreeSet<>(Arrays.asList(name + "-all.zip", name + "-bin.zip", name + "-src.zip")),
                new TreeSet<>(entries(new File(dists, "outputs.zip"))));

        TreeSet<String> artifacts = new TreeSet<>();
        for (PublishArtifact artifact : project.getConfigurations().getByName("dists").getArtifacts()) {
            artifacts.add(artifact.getFile().getName());
        }
        assertEquals(new TreeSet<>(entries(new File(dists, "outputs.zip"))), artifacts);
        // The test task's extra properties must carry requiresBinZip set to true.
        assertEquals(true, project.getTasks().getByName("test").getExtensions().getExtraProperties().get("requiresBinZip"));
    }
}
