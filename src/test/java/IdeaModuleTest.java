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
        for (String folder : new String[]{"src/main/resources", "src/test/resources", "build/generated-src"}) {
            new File(dir, folder).mkdirs();
        }
        ProjectInternal project = ScriptRunner.run(dir, "plugin:java", "IdeaScript");
        project.getDependencies().add("implementation", project.files("build/classes/java/other",
                "build/libs/built.jar", "build/generated-resources/main", "libs/kept.jar"));
        project.getExtensions().getByType(SourceSetContainer.class).getByName("main").getJava()
                .srcDir("build/generated-src");
        ScriptRunner.executeTasks(project, Collections.singletonList("ideaModule"));

        String iml = new String(Files.readAllBytes(new File(dir, project.getName() + ".iml").toPath()), "UTF-8");
        assertTrue(iml.contains("LANGUAGE_LEVEL=\"JDK_1_6\""));
        assertFalse(iml.contains("build/classes"));
        assertFalse(iml.contains("built.jar"));
        assertFalse(iml.contains("build/generated-src"));
        assertTrue(iml.contains("build/generated-resources/main"));
        assertTrue(iml.contains("kept.jar"));
        assertTrue(iml.contains("<sourceFolder url=\"file://$MODULE_DIR$/src/main/resources\" type=\"java-resource\"/>"));
        assertTrue(iml.contains("<sourceFolder url=\"file://$MODULE_DIR$/src/test/resources\" type=\"java-test-resource\"/>"));
        assertEquals("1.6", project.getExtensions().getByType(org.gradle.plugins.ide.idea.model.IdeaModel.class)
                .getModule().getTargetBytecodeVersion().toString());
    }

    private static boolean dropped(String url) {
        return (Boolean) new ClassUrlPredicateClosure(null, null).call(Collections.singletonMap("url", url));
    }

    @Test
    void libraryUrlRuleDropsBuildOutputAndOwnSources() {
        assertTrue(dropped("file://$MODULE_DIR$/../other/build/classes/java/main/"));
        assertTrue(dropped("file://$MODULE_DIR$/../other/build/resources/main/"));
        assertTrue(dropped("file://$MODULE_DIR$/src/main/java"));
        assertTrue(dropped("jar://$MODULE_DIR$/build/libs/built.jar!/"));
        assertFalse(dropped("file://$MODULE_DIR$/build/generated-resources/main"));
        assertFalse(dropped("jar://$MODULE_DIR$/libs/kept.jar!/"));
    }
}
