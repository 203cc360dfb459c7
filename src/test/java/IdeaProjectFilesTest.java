import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IdeaProjectFilesTest {

    @TempDir
    File dir;

    /**
     * Project name from the last run; read uses it to find the .ipr and .iws files, so run must be
     * called first.
     */
    private String name;

    private String read(String extension) throws Exception {
        return new String(Files.readAllBytes(new File(dir, name + extension).toPath()), "UTF-8");
    }

    private void run(String... properties) throws Throwable {
        // The argument list puts the given -P properties first, then the java plugin, the script
        // and the two idea tasks.
        String[] items = new String[properties.length + 4];
        System.arraycopy(properties, 0, items, 0, properties.length);
        System.arraycopy(new String[]{"plugin:java", "IdeaScript", ":ideaProject", ":ideaWorkspace"}, 0,
                items, properties.length, 4);
        name = ScriptRunner.run(dir, items).getName();
    }

    @Test
    void projectAndWorkspaceFilesGetTheSettingsTheirPropertiesName() throws Throwable {
        new File(dir, "src/main/java/org/v2").mkdirs();
        new File(dir, "buildSrc").mkdirs();
        new File(dir, "buildSrc/buildSrc.iml").createNewFile();
        // Run configurations are name=parameters pairs separated by semicolons, and VM parameters
        // are separated by commas.
        run("-PideaExcludedVersions=v1,v2", "-PideaVersionedSourceFolders=src/main/java",
                "-PideaVmParameters=-Xmx1g,-Dname=a b", "-PideaRunConfigurations=First=run one;Second=--two",
                "-PideaRunnerClass=org.example.Main", "-PideaRunnerClassModule=tool");

        String ipr = read(".ipr");
        assertTrue(ipr.contains("<component name=\"CopyrightManager\" default=\"ASL2\">"));
        // The android and web framework types must be excluded on consecutive lines.
        assertTrue(ipr.contains("<type id=\"android\"/>\n    <type id=\"web\"/>"));
        assertTrue(ipr.contains("<module fileurl=\"file://$PROJECT_DIR$/buildSrc/buildSrc.iml\""));
        assertTrue(ipr.contains("<directory url=\"file://$PROJECT_DIR$/src/main/java/org/v2\" includeSubdirectories=\"true\"/>"));
        String iws = read(".iws");
        // The parameter containing a space is quoted, escaped as &quot; in the XML, giving -Xmx1g
        // "-Dname=a b".
        assertTrue(iws.contains("<option name=\"VM_PARAMETERS\" value=\"-Xmx1g &quot;-Dname=a b&quot;\"/>"));
        assertTrue(iws.contains("<configuration default=\"false\" name=\"Second\" type=\"Application\" factoryName=\"Application\">"));
        // The First configuration gets "run one" as program parameters; the parameters of Second
        // are not checked.
        assertTrue(iws.contains("<option name=\"PROGRAM_PARAMETERS\" value=\"run one\"/>"));
        assertTrue(iws.contains("<option name=\"MAIN_CLASS_NAME\" value=\"org.example.Main\"/>"));
        assertTrue(iws.contains("<module name=\"tool\"/>"));
        // The configuration list is numbered from 1 in property order, with each item prefixed by
        // Application.
        assertTrue(iws.contains("<list size=\"2\">\n"
                + "      <item index=\"1\" class=\"java.lang.String\" itemvalue=\"Application.First\"/>\n"
                + "      <item index=\"2\" class=\"java.lang.String\" itemvalue=\"Application.Second\"/>\n"
                + "    </list>"));
    }

    @Test
    void withoutPropertiesNothingIsExcludedOrSet() throws Throwable {
        new File(dir, "src/main/java/org/v2").mkdirs();
        run();
        assertFalse(read(".ipr").contains("excludeFromCompile"));
        assertFalse(read(".ipr").contains("buildSrc"));
        assertTrue(read(".iws").contains("<option name=\"VM_PARAMETERS\"/>"));
        // With no run configurations the list is written empty with size 0.
        assertTrue(read(".iws").contains("<list size=\"0\"/>"));
    }

    @Test
    void existingAsl2CopyrightAndFrameworkExcludesAreNotAddedTwice() throws Throwable {
        run();
        run();
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of occurrences. After two runs in the same directory, each marker must appear
        // once.
        assertEquals(1, read(".ipr").split("<option name=\"myName\" value=\"ASL2\"/>", -1).length - 1);
        assertEquals(1, read(".ipr").split("FrameworkDetectionExcludesConfiguration", -1).length - 1);
    }
}
