/*
 * Checks the compiler arguments that each strict-compile helper closure puts on compileTestJava.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import groovy.lang.Closure;

import org.gradle.api.Project;
import org.gradle.api.tasks.compile.JavaCompile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StrictCompileTest {

    @TempDir
    File dir;

    /**
     * Each helper gets its own project directory under dir, so the two calls in one test never
     * share a project. The helper is read from the project's extra properties and called with no
     * arguments.
     */
    private List<String> compilerArgsAfter(String helper) throws Throwable {
        Project project = ScriptRunner.run(new File(dir, helper), "plugin:java", "StrictCompileScript");
        ((Closure<?>) project.getExtensions().getExtraProperties().get(helper)).call();
        return ((JavaCompile) project.getTasks().getByName("compileTestJava")).getOptions().getCompilerArgs();
    }

    @Test
    void helpersAddTheStrictLintArguments() throws Throwable {
        assertEquals(Arrays.asList("-Werror", "-Xlint:all", "-Xlint:-options", "-Xlint:-serial"),
                compilerArgsAfter("strictCompile"));
        // The second helper gives the same four arguments plus -Xlint:-deprecation at the end.
        assertEquals(Arrays.asList("-Werror", "-Xlint:all", "-Xlint:-options", "-Xlint:-serial",
                "-Xlint:-deprecation"), compilerArgsAfter("strictCompileIgnoreDeprecations"));
    }
}
