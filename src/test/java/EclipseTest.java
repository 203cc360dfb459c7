/*
 * Tests the eclipse script in three setups. The first is a java project named core: its .classpath
 * must drop integTest sources, the extra main source dir and jars under build and subprojects,
 * keep other jars, and add generated-resources folders. That project must also get JDT settings.
 * The second setup applies the script without the java plugin. The third checks the classpath
 * closures that add integTest configurations.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import org.gradle.api.artifacts.Configuration;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.tasks.SourceSetContainer;
import org.gradle.plugins.ide.eclipse.model.EclipseModel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EclipseTest {

    /**
     * Name of the script class, loaded by reflection so it can be applied after the project is
     * prepared by hand.
     */
    private static final String SCRIPT = "eclipse_139i085eec9k6mct04c2p0wkb";

    @TempDir
    File dir;

    @Test
    void classpathHookDropsEachPredicatesEntriesAndAddsGeneratedResourcesWithJdtSettings() throws Throwable {
        // The project directory is named core, which is where the project name asserted below
        // comes from.
        File core = new File(dir, "core");
        for (String path : new String[]{"src/main/java", "src/test/java", "src/core/java", "src/integTest/resources",
                "build/libs", "subprojects/sub", "lib"}) {
            new File(core, path).mkdirs();
        }
        ProjectInternal project = ScriptRunner.run(core, "plugin:java");
        assertEquals("core", project.getName());
        SourceSetContainer sourceSets = project.getExtensions().getByType(SourceSetContainer.class);
        // The integTest source set and the extra main dir are added before the script is applied,
        // so the classpath hook sees them when eclipseClasspath runs.
        sourceSets.create("integTest");
        sourceSets.getByName("main").getJava().srcDir("src/core/java");
        // Of the three jars, the one under build/libs and the one under subprojects are expected
        // to be removed, and the one under lib kept.
        for (String jar : new String[]{"build/libs/own.jar", "subprojects/sub/sub.jar", "lib/kept.jar"}) {
            new File(core, jar).createNewFile();
            project.getDependencies().add("implementation", project.files(jar));
        }
        ScriptRunner.runScript(project, Class.forName(SCRIPT));
        ScriptRunner.executeTasks(project, Arrays.asList("eclipseClasspath", "eclipseJdt"));

        // The file is checked by substring only, so each assertion tests presence or absence of a
        // path, not its position.
        String written = new String(Files.readAllBytes(new File(core, ".classpath").toPath()), "UTF-8");
        assertFalse(written.contains("integTest"));
        assertFalse(written.contains("src/core/java"));
        assertFalse(written.contains("own.jar"));
        assertFalse(written.contains("sub.jar"));
        assertTrue(written.contains("path=\"src/main/java\""));
        assertTrue(written.contains("path=\"src/test/java\""));
        assertTrue(written.contains("kept.jar"));
        assertTrue(written.contains("<classpathentry kind=\"src\" path=\"build/generated-resources/main\"/>"));
        assertTrue(written.contains("<classpathentry kind=\"src\" path=\"build/generated-resources/test\"/>"));
        Properties jdt = new Properties();
        jdt.load(Files.newInputStream(new File(core, ".settings/org.eclipse.jdt.core.prefs").toPath()));
        // Source and target levels are both 1.8, and a circular classpath is reported as a
        // warning.
        assertEquals("1.8", jdt.getProperty("org.eclipse.jdt.core.compiler.source"));
        assertEquals("1.8", jdt.getProperty("org.eclipse.jdt.core.compiler.codegen.targetPlatform"));
        assertEquals("warning", jdt.getProperty("org.eclipse.jdt.core.circularClasspath"));
    }

    @Test
    void projectWithoutJavaPluginGetsNoClasspathOrJdtSettings() throws Throwable {
        // Only the eclipse plugin is applied here; without java, no JDT model or eclipseClasspath
        // task may exist.
        ProjectInternal project = ScriptRunner.run(dir, SCRIPT);
        assertTrue(project.getPluginManager().hasPlugin("eclipse"));
        assertNull(project.getExtensions().getByType(EclipseModel.class).getJdt());
        assertNull(project.getTasks().findByName("eclipseClasspath"));
    }

    @Test
    void classpathConfigurationClosuresAddIntegTestConfigurations() throws Throwable {
        ProjectInternal project = ScriptRunner.run(dir, "plugin:java", "plugin:eclipse",
                "EclipseClasspathConfigurationsScript");
        // Counts every occurrence among plus configurations, so duplicates add up instead of
        // merging.
        long compile = 0, runtime = 0;
        for (Configuration configuration : project.getExtensions().getByType(EclipseModel.class)
                .getClasspath().getPlusConfigurations()) {
            compile += configuration.getName().equals("integTestCompile") ? 1 : 0;
            runtime += configuration.getName().equals("integTestRuntime") ? 1 : 0;
        }
        // one each from EclipseClosure, IntegTestEclipseClosure and ConfigureClosure
        assertEquals(3, compile);
        assertEquals(3, runtime);
    }
}
