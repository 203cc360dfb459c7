import org.gradle.api.Project;
import org.gradle.groovy.scripts.DefaultScript;

/**
 * Start script of the benchmark results report: the benchmarkReport task, whose action is
 * _BuildScript_$_run_closure4$_closure6 (project properties resultsFile, reportFile and
 * scenarioNames), and the buildDirFiles task, whose action is _BuildScript_$_run_closure4$_closure26.
 */
public class BenchmarkReportScript extends DefaultScript {

    public Object run() {
        Project project = (Project) getScriptTarget();
        project.getTasks().create("benchmarkReport").doLast(new _BuildScript_$_run_closure4$_closure6(this, this));
        // Both actions are attached with doLast, so they run only when their task executes. The
        // buildDirFiles task is the script's result.
        return project.getTasks().create("buildDirFiles").doLast(new _BuildScript_$_run_closure4$_closure26(this, this));
    }
}
