import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.api.execution.TaskExecutionListener;
import org.gradle.api.tasks.Delete;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SerializedUploadTest {

    private static final String SCRIPT = "fix_GRADLE_2492_2bevlrevkeqawride0zvbypf2";

    @TempDir
    File dir;

    @Test
    void uploadTasksRunOneAfterTheOther() {
        // the second task would wait forever on a lock the first one did not give back
        assertTimeoutPreemptively(Duration.ofSeconds(60), () -> ScriptRunner.run(dir,
                "plugin:base", "plugin:maven", SCRIPT, ":uploadArchives", ":uploadDefault"));
    }

    @Test
    void secondTaskWaitsForTheFirstOnesAfterTaskNotification() throws Throwable {
        Project project = ScriptRunner.run(dir, "plugin:base", "plugin:maven", SCRIPT);
        Task upload = project.getTasks().getByName("uploadArchives");
        Task generatePom = project.getTasks().create("generatePom");
        TaskExecutionListener listeners = ScriptRunner.taskListeners(project);

        upload.getActions().get(0).execute(upload);
        AtomicBoolean ran = new AtomicBoolean();
        Thread second = new Thread(() -> {
            generatePom.getActions().get(0).execute(generatePom);
            ran.set(true);
            listeners.afterExecute(generatePom, generatePom.getState());
        });
        second.start();
        second.join(500);
        assertFalse(ran.get());

        listeners.afterExecute(upload, upload.getState());
        second.join(10000);
        assertTrue(ran.get());
    }

    @Test
    void otherTasksGetNoWaitingAction() throws Throwable {
        Project project = ScriptRunner.run(dir, "plugin:base", "plugin:maven", SCRIPT);
        assertEquals(0, project.getTasks().create("generateDocs").getActions().size());
        // a Delete task's only action is its own
        assertEquals(1, project.getTasks().create("cleanPom", Delete.class).getActions().size());
    }
}
