/*
 * Loads compiled Groovy closure classes by name and builds them by reflection, with a do-nothing
 * host script as their owner. The tests then run each closure against a project that has the java
 * and groovy plugins applied, or call it directly, and check what it configured or returned. The
 * tests set extra properties, configurations and tasks before the closures that read them run.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import groovy.lang.Closure;
import groovy.lang.Reference;

import org.gradle.api.Task;
import org.gradle.api.artifacts.ClientModule;
import org.gradle.api.artifacts.Dependency;
import org.gradle.api.artifacts.ExcludeRule;
import org.gradle.api.artifacts.ModuleDependency;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.plugins.quality.Checkstyle;
import org.gradle.api.plugins.quality.CodeNarc;
import org.gradle.api.tasks.SourceSet;
import org.gradle.api.tasks.SourceSetContainer;
import org.gradle.api.tasks.WriteProperties;
import org.gradle.api.tasks.compile.JavaCompile;
import org.gradle.groovy.scripts.DefaultScript;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SingleSettingsTest {

    /** The script the closures belong to: no body of its own, run by the host on the project. */
    public static class HostScript extends DefaultScript {
        /**
         * The body is empty; the tests use the script only as the owner and this object of every
         * closure they build.
         */
        public Object run() {
            return null;
        }
    }

    /** An object of the build with the names the closures set. */
    public static class BuildSettings {
        /**
         * Gathers, in call order and across calls, every name passed to tasks.
         */
        public List<String> names = new ArrayList<>();
        /**
         * Declared as Object, so a closure may assign a value of any type; the tests compare each
         * field with what its closure is expected to set.
         */
        public Object projects;
        public Object sourceFiles;
        public Object testDependencies;
        public Object excludePatterns;

        /**
         * Varargs, so a closure may pass any number of names in one call; each call appends to
         * names.
         */
        public void tasks(String... taskNames) {
            names.addAll(Arrays.asList(taskNames));
        }
    }

    @TempDir
    File dir;

    /**
     * Both fields are set anew before each test, so no test sees another's project or script.
     */
    ProjectInternal project;
    DefaultScript script;

    @BeforeEach
    void runHostScript() throws Throwable {
        project = ScriptRunner.run(dir, "plugin:java", "plugin:groovy");
        script = ScriptRunner.runScript(project, HostScript.class);
    }

    /**
     * Builds the named closure class through its first public constructor. The first two arguments
     * (owner and this object) both get the host script, and the captured values fill the remaining
     * slots in order. If captured is longer than the parameter count minus two, arraycopy throws;
     * if it is shorter, the trailing arguments stay null. A class with no public constructor
     * throws IllegalArgumentException.
     */
    private Closure<?> closure(String name, Object... captured) throws Exception {
        for (Constructor<?> constructor : Class.forName(name).getConstructors()) {
            Object[] arguments = new Object[constructor.getParameterCount()];
            arguments[0] = script;
            arguments[1] = script;
            System.arraycopy(captured, 0, arguments, 2, captured.length);
            return (Closure<?>) constructor.newInstance(arguments);
        }
        throw new IllegalArgumentException(name);
    }

    @Test
    void buildTypesNameTheirTasks() throws Exception {
        List<String> names = new ArrayList<>();
        // Nine closures, numbered 19 through 27, each configure a fresh BuildSettings. The
        // expected list is the names they add, joined in closure order.
        for (int number = 19; number <= 27; number++) {
            BuildSettings buildType = new BuildSettings();
            project.configure(buildType, closure("build_d6zio9m99a7warsx8tv70811b$_run_closure1$_closure" + number));
            names.addAll(buildType.names);
        }
        assertEquals(Arrays.asList("parallelIntegTest", "performance:performanceTest",
                "performance:performanceExperiments", "performance:fullPerformanceTest",
                "performance:distributedPerformanceTest", "performance:distributedPerformanceExperiment",
                "performance:distributedFullPerformanceTest", "allVersionsCrossVersionTests",
                "quickFeedbackCrossVersionTests"), names);
    }

    /**
     * Creates a client module for a fixed notation, configured by the named closure, and returns
     * its dependency names in the order the module yields them.
     */
    private List<String> moduleDependencies(String closureName) throws Exception {
        ClientModule module = (ClientModule) project.getDependencies().module("org.example:client:1.0", closure(closureName));
        List<String> names = new ArrayList<>();
        for (Dependency dependency : module.getDependencies()) {
            names.add(dependency.getName());
        }
        return names;
    }

    @Test
    void clientModulesGetTheirLibraries() throws Exception {
        // Each key maps to an org.example coordinate whose module name is the key itself. For
        // example, slf4j_api maps to org.example:slf4j_api:1.0 and gives a dependency named
        // slf4j_api.
        Map<String, String> libraries = new HashMap<>();
        for (String library : new String[]{"slf4j_api", "logback_core", "servlet_api", "jetty_util"}) {
            libraries.put(library, "org.example:" + library + ":1.0");
        }
        // Set as an extra property, so the closures can read libraries through the project.
        project.getExtensions().getExtraProperties().set("libraries", libraries);
        String prefix = "dependencies_e5baclhok926i5bk3q2za5bh8$_run_closure";
        for (String name : new String[]{"Slf4jDependencyClosure", prefix + 4, prefix + 5, prefix + 6}) {
            assertEquals(Collections.singletonList("slf4j_api"), moduleDependencies(name));
        }
        // These are compared as lists, so the order in which each closure adds the libraries
        // matters.
        assertEquals(Arrays.asList("logback_core", "slf4j_api"), moduleDependencies(prefix + 7));
        assertEquals(Arrays.asList("slf4j_api", "servlet_api"), moduleDependencies(prefix + 8));
        assertEquals(Arrays.asList("jetty_util", "servlet_api"), moduleDependencies(prefix + 9));
    }

    /**
     * Adds a dependency to implementation, configured by the closure, and collects the excluded
     * module names into a TreeSet. Order and duplicate rules then do not affect the comparison.
     */
    private TreeSet<String> excludedModules(String closureName) throws Exception {
        ModuleDependency dependency = (ModuleDependency) project.getDependencies().add(
                "implementation", "org.example:app:1.0", closure(closureName));
        TreeSet<String> modules = new TreeSet<>();
        for (ExcludeRule rule : dependency.getExcludeRules()) {
            modules.add(rule.getModule());
        }
        return modules;
    }

    @Test
    void dependenciesExcludeTheirModules() throws Exception {
        assertEquals(new TreeSet<>(Arrays.asList("groovy", "xercesImpl")), excludedModules("ExcludeModulesClosure"));
        assertEquals(Collections.singleton("servlet-api"), excludedModules("ExcludeServletApiClosure"));
    }

    @Test
    void tasksAreFinalizedForkedAndWriteThePluginsDescriptor() throws Exception {
        // The finalizer task must exist before the closure runs, so that the name it finalizes by
        // resolves to this task.
        Task clean = project.getTasks().create("checkForCleanM2Repository");
        Task install = project.getTasks().create("installAll");
        project.configure(install, closure("FinalizedByCleanM2Closure"));
        assertEquals(Collections.singleton(clean), install.getFinalizedBy().getDependencies(install));

        File javaHome = new File(dir, "jdk");
        // A map with the key javaHome, the shape the fork closure reads the JDK location from.
        project.getExtensions().getExtraProperties().set("jvmForCompilation", Collections.singletonMap("javaHome", javaHome));
        JavaCompile compile = (JavaCompile) project.getTasks().getByName("compileJava");
        project.configure(compile.getOptions(), closure("ForkJavaHomeClosure"));
        assertTrue(compile.getOptions().isFork());
        assertEquals(javaHome, compile.getOptions().getForkOptions().getJavaHome());

        // The descriptor closure reads both extra properties. The output file is
        // generatedResourcesDir/gradle-implementation-plugins.properties, and the plugins property
        // takes the implementationPlugins value unchanged.
        project.getExtensions().getExtraProperties().set("generatedResourcesDir", new File(dir, "generated"));
        project.getExtensions().getExtraProperties().set("implementationPlugins", "java,groovy");
        WriteProperties descriptor = project.getTasks().create("pluginsDescriptor", WriteProperties.class);
        project.configure(descriptor, closure("PluginsDescriptorClosure"));
        assertEquals(new File(dir, "generated/gradle-implementation-plugins.properties"), descriptor.getOutputFile());
        assertEquals(Collections.singletonMap("plugins", "java,groovy"), descriptor.getProperties());
    }

    @Test
    void sourceSetClasspathsIncludeTestFixturesAndSourceDirsJoinJavaAndGroovy() throws Exception {
        SourceSetContainer sourceSets = project.getExtensions().getByType(SourceSetContainer.class);
        // A testFixtures source set with one jar on each of its implementation and runtimeOnly
        // configurations, for the classpath closure to add to test.
        sourceSets.create("testFixtures");
        project.getDependencies().add("testFixturesImplementation", project.files("fixture.jar"));
        project.getDependencies().add("testFixturesRuntimeOnly", project.files("fixture-runtime.jar"));
        SourceSet test = sourceSets.getByName("test");
        project.configure(test, closure("ClasspathConfigClosure"));
        File mainClasses = new File(dir, "build/classes/java/main");
        // The compile classpath must be exactly main's java classes, resources and groovy classes
        // plus fixture.jar. fixture-runtime.jar, which is runtimeOnly, must not appear on it.
        assertEquals(new TreeSet<>(Arrays.asList(mainClasses, new File(dir, "build/resources/main"),
                new File(dir, "build/classes/groovy/main"), new File(dir, "fixture.jar"))),
                new TreeSet<>(test.getCompileClasspath().getFiles()));
        // The runtime classpath holds more entries than these, so only containment is checked.
        assertTrue(test.getRuntimeClasspath().getFiles().containsAll(Arrays.asList(mainClasses,
                new File(dir, "build/classes/java/test"), new File(dir, "fixture.jar"), new File(dir, "fixture-runtime.jar"))));

        // The closure returns the main java and groovy source directories; both sides are
        // TreeSets, so their order does not matter.
        assertEquals(new TreeSet<>(Arrays.asList(new File(dir, "src/main/java"), new File(dir, "src/main/groovy"))),
                new TreeSet<>((java.util.Collection<File>) closure("SourceDirsClosure").call()));
    }

    @Test
    void qualityPredicateMatchesCodeQualityTasksOnly() throws Exception {
        Closure<?> quality = closure("QualityTasksClosure");
        assertTrue((Boolean) quality.call(project.getTasks().create("checkstyle", Checkstyle.class)));
        assertTrue((Boolean) quality.call(project.getTasks().create("codenarc", CodeNarc.class)));
        assertFalse((Boolean) quality.call(project.getTasks().getByName("compileJava")));
    }

    @Test
    void buildObjectsGetTheValuesTheirClosuresSet() throws Exception {
        BuildSettings settings = new BuildSettings();
        project.configure(settings, closure("ProjectsClosure"));
        // ProjectsClosure sets projects to 100 and sourceFiles to 0.
        assertEquals(Arrays.asList(100, 0), Arrays.asList(settings.projects, settings.sourceFiles));

        // The junit configuration must exist before TestDependenciesClosure looks it up.
        project.getConfigurations().create("junit");
        project.configure(settings, closure("TestDependenciesClosure"));
        assertEquals(project.getConfigurations().getByName("junit"), settings.testDependencies);

        List<String> patterns = Arrays.asList("**/*.orig");
        // ExcludePatternsClosure captures one variable, which is passed wrapped in a Reference.
        // When called with the settings object, it assigns that list to excludePatterns.
        closure("ExcludePatternsClosure", new Reference(patterns)).call(settings);
        assertEquals(patterns, settings.excludePatterns);

        // The result is compared through toString, so a String and a GString both match. For
        // example, "ABC" becomes "-abc".
        assertEquals("-abc", closure("LowerCaseDashClosure").call("ABC").toString());
    }
}
