/*
 * Applies the idea script to a java project, adds file dependencies and source folders, runs
 * ideaModule and checks the written .iml. The module must have a JDK 1.6 language and bytecode
 * level. It must drop build output, own-source and built-jar entries while keeping generated
 * resources and external jars. Resource folders must be typed by source set.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.tasks.SourceSetContainer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IdeaModuleTest {

    @TempDir
    File dir;

    @Test
    void moduleFileGetsLevelsResourceTypesAndNoBuildOutputEntries() throws Throwable {
        for (String folder : new String[]{"src/extra/resources", "src/integ/resources", "build/generated-src"}) {
            new File(dir, folder).mkdirs();
        }
        ProjectInternal project = ScriptRunner.run(dir, "plugin:java", "IdeaScript");
        // Of these six paths, only build/generated-resources/main and libs/kept.jar should survive
        // in the module file.
        project.getDependencies().add("implementation", project.files("build/classes/java/other",
                "build/resources/other", "src/lib/own", "build/libs/built.jar", "build/generated-resources/main", "libs/kept.jar"));
        SourceSetContainer sourceSets = project.getExtensions().getByType(SourceSetContainer.class);
        // Resource directories added as Java sources are expected as java-resource in main and
        // java-test-resource in test, and build/generated-src is expected to vanish.
        sourceSets.getByName("main").getJava().srcDirs("build/generated-src", "src/extra/resources");
        sourceSets.getByName("test").getJava().srcDir("src/integ/resources");
        // Only ideaModule runs, so the .iml is the only file read.
        ScriptRunner.executeTasks(project, Collections.singletonList("ideaModule"));

        String iml = new String(Files.readAllBytes(new File(dir, project.getName() + ".iml").toPath()), "UTF-8");
        assertTrue(iml.contains("LANGUAGE_LEVEL=\"JDK_1_6\""));
        assertFalse(iml.contains("build/classes"));
        assertFalse(iml.contains("build/resources"));
        assertFalse(iml.contains("src/lib/own"));
        assertFalse(iml.contains("built.jar"));
        assertFalse(iml.contains("build/generated-src"));
        assertTrue(iml.contains("build/generated-resources/main"));
        assertTrue(iml.contains("kept.jar"));
        assertTrue(iml.contains("<sourceFolder url=\"file://$MODULE_DIR$/src/extra/resources\" type=\"java-resource\"/>"));
        assertTrue(iml.contains("<sourceFolder url=\"file://$MODULE_DIR$/src/integ/resources\" type=\"java-test-resource\"/>"));
        assertEquals("1.6", project.getExtensions().getByType(org.gradle.plugins.ide.idea.model.IdeaModel.class)
                .getModule().getTargetBytecodeVersion().toString());
    }
}
