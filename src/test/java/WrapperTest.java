/*
 * Checks the wrapper scripts. One test runs the wrapper task and checks the JVM options written
 * into both start scripts, and that the properties file is copied into buildSrc. The other serves
 * labelled versions from a local stub server that the script reaches through the versions.url
 * system property. It checks that a known label sets the download URL and an unknown label fails
 * the build.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

import org.gradle.api.GradleException;
import org.gradle.api.Project;
import org.gradle.api.tasks.wrapper.Wrapper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WrapperTest {

    @TempDir
    File dir;

    /**
     * Only the labelled-wrapper test starts a server, so this stays null in the other test.
     */
    private HttpServer versions;

    @AfterEach
    void stopVersionsService() {
        // Cleared after each test, so a service URL set in one test is never seen by another.
        System.clearProperty("versions.url");
        if (versions != null) {
            versions.stop(0);
        }
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /** The whole line of a start script that sets DEFAULT_JVM_OPTS. */
    private static String jvmOptsLine(File script) throws Exception {
        // matches needs the whole line, so this finds the shell form DEFAULT_JVM_OPTS=... and the
        // batch form set DEFAULT_JVM_OPTS=...; it returns null if no line matches.
        return Files.readAllLines(script.toPath()).stream()
                .filter(line -> line.matches("(set )?DEFAULT_JVM_OPTS=.*")).findFirst().orElse(null);
    }

    @Test
    void wrapperTaskBakesJvmOptionsAndCopiesItsPropertiesIntoBuildSrc() throws Throwable {
        Project project = ScriptRunner.run(dir, "plugin:wrapper", "WrapperStartScriptsScript", ":wrapper");
        Wrapper wrapper = (Wrapper) project.getTasks().getByName("wrapper");
        // The JVM options are checked as a task input property of the wrapper task.
        assertEquals("-Xmx128m -Dfile.encoding=UTF-8", wrapper.getInputs().getProperties().get("jvmOpts"));
        // The shell script quotes the options; the batch script below sets them without quotes.
        assertEquals("DEFAULT_JVM_OPTS=\"-Xmx128m -Dfile.encoding=UTF-8\"", jvmOptsLine(wrapper.getScriptFile()));
        assertEquals("set DEFAULT_JVM_OPTS=-Xmx128m -Dfile.encoding=UTF-8", jvmOptsLine(wrapper.getBatchScript()));
        assertEquals(read(wrapper.getPropertiesFile()),
                read(new File(dir, "buildSrc/gradle/wrapper/gradle-wrapper.properties")));
    }

    @Test
    void labelledWrapperTakesTheDownloadUrlTheVersionsServiceGives() throws Throwable {
        // Port 0 lets the server pick any free port. The record reads label=version=url, and the
        // URL after the second '=' is kept whole.
        versions = VersionsServiceStub.start(0, "current=6.9.4=http://127.0.0.1/gradle-6.9.4-bin.zip");
        // The real port is read back from the server, since port 0 was requested.
        System.setProperty("versions.url", "http://127.0.0.1:" + versions.getAddress().getPort() + "/versions/");

        // The wrapperLabel current leads to a task named currentWrapper.
        Project project = ScriptRunner.run(dir, "-PwrapperLabel=current", "WrapperVersionScript");
        assertEquals("http://127.0.0.1/gradle-6.9.4-bin.zip",
                ((Wrapper) project.getTasks().getByName("currentWrapper")).getDistributionUrl());

        // nightly is not among the stub's records, so the stub answers {} and the run fails with
        // the message below. It uses a separate directory so that it gets a fresh project.
        GradleException failure = assertThrows(GradleException.class,
                () -> ScriptRunner.run(new File(dir, "nightly"), "-PwrapperLabel=nightly", "WrapperVersionScript"));
        assertEquals("Cannot update wrapper to 'nightly' version as there is currently no version of that label",
                failure.getMessage());
    }
}
