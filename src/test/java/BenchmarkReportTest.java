/*
 * Exercises the benchmark report script through ScriptRunner. One test writes a results CSV and
 * checks the scenario table it produces. The other creates files under build and checks the
 * per-extension counts that buildDirFiles prints to standard output.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BenchmarkReportTest {

    /**
     * Accessor is the last column, and every data row below follows this order.
     */
    private static final String HEADER = "\"Benchmark\",\"State\",\"Mean\",\"Mode\",\"Score\",\"Error\",\"Unit\",\"Accessor\"\n";

    @TempDir
    File dir;

    @Test
    void reportHasAScenarioRowWithWholeScoresPerTestedAccessor() throws Throwable {
        Files.write(new File(dir, "results.csv").toPath(), (HEADER
                + "\"b.Stat.existing\",\"x\",\"0\",\"thrpt\",\"1234.9\",\"1.5\",\"ops/s\",\"NioFileMetadataAccessor\"\n"
                + "\"b.Stat.existing\",\"x\",\"0\",\"thrpt\",\"999.2\",\"1.5\",\"ops/s\",\"JdkFileMetadataAccessor\"\n"
                + "\"b.Stat.missing\",\"x\",\"0\",\"thrpt\",\"77.7\",\"1\",\"ops/s\",\"JdkFileMetadataAccessor\"\n"
                + "\"b.Stat.missing\",\"x\",\"0\",\"thrpt\",\"500.0\",\"1\",\"ops/s\",\"NioFileMetadataAccessor\"\n").getBytes());
        ScriptRunner.run(dir, "-PresultsFile=results.csv", "-PreportFile=report.csv",
                "-PscenarioNames=b.Stat.existing=Existing file,b.Stat.missing=Missing file",
                "BenchmarkReportScript", ":benchmarkReport");
        // Scores are cut to whole numbers, not rounded: 1234.9 gives 1234 and 999.2 gives 999. The
        // Missing file row still lists Nio before Jdk although Jdk came first in its lines,
        // because columns follow the first-seen accessor order.
        assertEquals("Scenario,Nio,Jdk\nExisting file,1234,999\nMissing file,500,77\n",
                new String(Files.readAllBytes(new File(dir, "report.csv").toPath())));
    }

    @Test
    void buildDirFilesReportsTheFileCountPerExtension() throws Throwable {
        new File(dir, "build/a").mkdirs();
        for (String name : new String[]{"build/a/x.csv", "build/a/y.csv", "build/z.txt"}) {
            new File(dir, name).createNewFile();
        }
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is swapped for an autoflushing buffer so println output can be
        // inspected. It is restored in finally even if the run throws.
        System.setOut(new PrintStream(printed, true));
        try {
            ScriptRunner.run(dir, "BenchmarkReportScript", ":buildDirFiles");
        } finally {
            System.setOut(out);
        }
        String report = printed.toString();
        // x.csv and y.csv, in different directories, add up to csv: 2, while z.txt alone gives
        // txt: 1.
        assertTrue(report.contains("csv: 2\n"));
        assertTrue(report.contains("txt: 1\n"));
        assertTrue(report.contains("\n: 1\n")); // the directory a, which has no extension
    }
}
