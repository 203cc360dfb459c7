import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import org.gradle.api.Action;
import org.gradle.api.artifacts.Configuration;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.plugins.ide.eclipse.model.Classpath;
import org.gradle.plugins.ide.eclipse.model.EclipseModel;
import org.gradle.plugins.ide.eclipse.model.FileReference;
import org.gradle.plugins.ide.eclipse.model.Library;
import org.gradle.plugins.ide.eclipse.model.SourceFolder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EclipseTest {

    private static final String SCRIPT = "eclipse_139i085eec9k6mct04c2p0wkb";

    @TempDir
    File dir;

    private String classpathFile() throws Exception {
        return new String(Files.readAllBytes(new File(dir, ".classpath").toPath()), "UTF-8");
    }

    @Test
    void javaProjectGetsClasspathAndJdtSettings() throws Throwable {
        ScriptRunner.run(dir, "plugin:java", SCRIPT, ":eclipseClasspath", ":eclipseJdt");
        assertTrue(classpathFile().contains("<classpathentry kind=\"src\" path=\"build/generated-resources/main\"/>"));
        assertTrue(classpathFile().contains("<classpathentry kind=\"src\" path=\"build/generated-resources/test\"/>"));
        Properties jdt = new Properties();
        jdt.load(Files.newInputStream(new File(dir, ".settings/org.eclipse.jdt.core.prefs").toPath()));
        assertEquals("1.8", jdt.getProperty("org.eclipse.jdt.core.compiler.source"));
        assertEquals("1.8", jdt.getProperty("org.eclipse.jdt.core.compiler.codegen.targetPlatform"));
        assertEquals("warning", jdt.getProperty("org.eclipse.jdt.core.circularClasspath"));
    }

    @Test
    void projectWithoutJavaPluginGetsNoClasspathOrJdtSettings() throws Throwable {
        ProjectInternal project = ScriptRunner.run(dir, SCRIPT);
        assertTrue(project.getPluginManager().hasPlugin("eclipse"));
        assertNull(project.getExtensions().getByType(EclipseModel.class).getJdt());
        assertNull(project.getTasks().findByName("eclipseClasspath"));
    }

    private static Library library(String path) {
        return new Library(new FileReference() {
            public String getPath() { return path; }
            public File getFile() { return new File(path); }
            public String getJarURL() { return "jar:file:" + path + "!/"; }
            public boolean isRelativeToPathVariable() { return false; }
        });
    }

    @Test
    void classpathHookRemovesIntegTestResourcesOwnSourcesAndBuildOrSubprojectLibraries() throws Throwable {
        ProjectInternal project = ScriptRunner.run(dir, "plugin:java", "plugin:eclipse");
        String name = project.getName();
        project.getExtensions().getByType(EclipseModel.class).getClasspath().getFile().whenMerged(
                (Action<Classpath>) classpath -> classpath.getEntries().addAll(Arrays.asList(
                        new SourceFolder("src/integTest/resources", null),
                        new SourceFolder("/" + name, null),
                        library("/ws/" + name + "/build/libs/own.jar"),
                        library("/ws/subprojects/core/core.jar"),
                        new SourceFolder("src/main/java", null),
                        library("/ws/lib/kept.jar"))));
        ScriptRunner.runScript(project, Class.forName(SCRIPT));
        ScriptRunner.executeTasks(project, Collections.singletonList("eclipseClasspath"));

        String written = classpathFile();
        assertFalse(written.contains("integTest"));
        assertFalse(written.contains("path=\"/" + name + "\""));
        assertFalse(written.contains("own.jar"));
        assertFalse(written.contains("core.jar"));
        assertTrue(written.contains("path=\"src/main/java\""));
        assertTrue(written.contains("kept.jar"));
    }

    @Test
    void classpathConfigurationClosuresAddIntegTestConfigurations() throws Throwable {
        ProjectInternal project = ScriptRunner.run(dir, "plugin:java", "plugin:eclipse",
                "EclipseClasspathConfigurationsScript");
        long compile = 0, runtime = 0;
        for (Configuration configuration : project.getExtensions().getByType(EclipseModel.class)
                .getClasspath().getPlusConfigurations()) {
            compile += configuration.getName().equals("integTestCompile") ? 1 : 0;
            runtime += configuration.getName().equals("integTestRuntime") ? 1 : 0;
        }
        // one each from EclipseClosure, RunClosure and ConfigureClosure
        assertEquals(3, compile);
        assertEquals(3, runtime);
    }
}
