/*
 * Checks that the applied script makes the generatePom action wait once the uploadArchives action
 * has run, until the task listeners report uploadArchives finished. It also checks that a task the
 * script does not pick gets no actions. The waiting action runs on a daemon thread, and timed
 * joins decide whether it is still held back.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.api.execution.TaskExecutionListener;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SerializedUploadTest {

    private static final String SCRIPT = "fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2";

    @TempDir
    File dir;

    @Test
    void generatePomWaitsForTheUploadTasksAfterTaskNotificationAndOtherTasksDoNotWait() throws Throwable {
        Project project = ScriptRunner.run(dir, "plugin:base", "plugin:maven", SCRIPT);
        Task upload = project.getTasks().getByName("uploadArchives");
        Task generatePom = project.getTasks().create("generatePom");
        // generateDocs ends up with no actions, so nothing is added to make it wait.
        assertEquals(0, project.getTasks().create("generateDocs").getActions().size());
        TaskExecutionListener listeners = ScriptRunner.taskListeners(project);

        // The upload action must run before the generatePom action starts; that order is what
        // makes generatePom wait.
        upload.getActions().get(0).execute(upload);
        AtomicBoolean ran = new AtomicBoolean();
        Thread second = new Thread(() -> {
            generatePom.getActions().get(0).execute(generatePom);
            ran.set(true);
            listeners.afterExecute(generatePom, generatePom.getState());
        });
        // Daemon, so a generatePom action that never returns cannot keep the test JVM alive.
        second.setDaemon(true);
        second.start();
        second.join(500);
        // The flag is still false after a 500 ms wait, which is taken to mean the action is held
        // back.
        assertFalse(ran.get());

        // Reporting uploadArchives finished through the listeners is what should release the
        // waiting action; the 10 s join bounds how long the test waits for it.
        listeners.afterExecute(upload, upload.getState());
        second.join(10000);
        assertTrue(ran.get());
    }
}
