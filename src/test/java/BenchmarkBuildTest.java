/*
 * Runs the plugin classpath script and then the build script through ScriptRunner. It checks that
 * the buildscript uses the Gradle plugin portal repository and the JMH plugin classpath, that the
 * JMH and Java plugins are applied, and that the JMH extension is set.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import me.champeau.gradle.JMHPlugin;
import me.champeau.gradle.JMHPluginExtension;

import org.gradle.api.Project;
import org.gradle.api.artifacts.Dependency;
import org.gradle.api.artifacts.repositories.MavenArtifactRepository;
import org.gradle.api.plugins.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BenchmarkBuildTest {

    @TempDir
    File dir;

    @Test
    void buildscriptAndBuildConfigureTheBenchmarkPlugin() throws Throwable {
        Project project = ScriptRunner.run(dir, "PluginClasspathScript", "BuildScript");

        // Only the first repository and the first classpath dependency are checked; get(0) and
        // next() throw if the lists are empty.
        MavenArtifactRepository repository =
                (MavenArtifactRepository) project.getBuildscript().getRepositories().get(0);
        assertEquals("https://plugins.gradle.org/m2/", repository.getUrl().toString());
        Dependency classpath = project.getBuildscript().getConfigurations().getByName("classpath")
                .getDependencies().iterator().next();
        assertEquals("me.champeau.gradle:jmh-gradle-plugin:0.4.5-beta-1",
                classpath.getGroup() + ":" + classpath.getName() + ":" + classpath.getVersion());

        assertTrue(project.getPlugins().hasPlugin(JMHPlugin.class));
        assertTrue(project.getPlugins().hasPlugin(JavaPlugin.class));
        // jmhImplementation must list implementation among the configurations it extends.
        assertTrue(project.getConfigurations().getByName("jmhImplementation").getExtendsFrom()
                .contains(project.getConfigurations().getByName("implementation")));
        JMHPluginExtension jmh = project.getExtensions().getByType(JMHPluginExtension.class);
        // Tests stay out of the benchmarks, and results are written as CSV, the format the report
        // task parses.
        assertFalse(jmh.isIncludeTests());
        assertEquals("CSV", jmh.getResultFormat());
    }
}
