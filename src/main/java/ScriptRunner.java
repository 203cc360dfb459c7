import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.gradle.api.Action;
import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.api.execution.TaskExecutionListener;
import org.gradle.api.initialization.dsl.ScriptHandler;
import org.gradle.api.internal.TaskInternal;
import org.gradle.api.internal.file.FileCollectionFactory;
import org.gradle.api.internal.initialization.ClassLoaderScope;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.internal.tasks.properties.DefaultTaskProperties;
import org.gradle.api.internal.tasks.properties.OutputFilePropertySpec;
import org.gradle.api.internal.tasks.properties.PropertyWalker;
import org.gradle.api.internal.tasks.properties.TaskProperties;
import org.gradle.api.tasks.TaskState;
import org.gradle.execution.taskgraph.DefaultTaskExecutionGraph;
import org.gradle.groovy.scripts.DefaultScript;
import org.gradle.internal.event.ListenerBroadcast;
import org.gradle.internal.file.TreeType;
import org.gradle.internal.service.DefaultServiceRegistry;
import org.gradle.internal.service.ServiceRegistry;
import org.gradle.testfixtures.ProjectBuilder;

/**
 * The host's part only: makes a project, runs script classes on it, applies plugins, sets
 * properties and executes tasks.
 * Usage: ScriptRunner &lt;project dir&gt; &lt;item&gt;... where an item is a script class name,
 * plugin:&lt;id&gt;, -P&lt;name&gt;=&lt;value&gt; or :&lt;task&gt;.
 */
public class ScriptRunner {

    public static void main(String[] args) {
        int status = 0;
        try {
            // args[0] is the project directory and the rest are items. With no arguments, the
            // index failure is caught below and gives status 1.
            run(new File(args[0]), Arrays.copyOfRange(args, 1, args.length));
        } catch (Throwable failure) {
            Throwable cause = failure;
            // Prints each level of the cause chain. It stops at a throwable that is its own cause,
            // so a self-referencing cause cannot loop forever.
            while (cause.getCause() != null && cause.getCause() != cause) {
                System.out.println("failed: " + cause);
                cause = cause.getCause();
            }
            System.out.println("failed: " + cause);
            status = 1;
        }
        // Exits with status 0 on success and 1 on any failure.
        System.exit(status);
    }

    /**
     * Runs the items in the order given; tasks, if any, run last, after the project's evaluation
     * (which resolves the buildscript classpath, as the host does). Returns the project.
     */
    public static ProjectInternal run(File dir, String... items) throws Throwable {
        // Creates the directory before ProjectBuilder uses it. If it already exists, nothing
        // changes.
        dir.mkdirs();
        ProjectInternal project = (ProjectInternal) ProjectBuilder.builder().withProjectDir(dir)
                .withName(dir.getName()).build();
        List<String> tasks = new ArrayList<>();
        for (String item : items) {
            // Task items are only collected here. They always run after every other item, wherever
            // they appear in the arguments.
            if (item.startsWith(":")) {
                tasks.add(item.substring(1));
                continue;
            }
            if (item.startsWith("plugin:")) {
                project.getPluginManager().apply(item.substring("plugin:".length()));
            } else if (item.startsWith("-P")) {
                // Limit 2 keeps later equals signs in the value, so "-Pa=b=c" sets a to "b=c".
                // "-Pflag" sets flag to "".
                String[] pair = item.substring(2).split("=", 2);
                Object value = pair.length > 1 ? pair[1] : "";
                // setProperty works only for names the project already has. Unknown names become
                // extra properties instead.
                if (project.hasProperty(pair[0])) {
                    project.setProperty(pair[0], value);
                } else {
                    project.getExtensions().getExtraProperties().set(pair[0], value);
                }
            } else {
                runScript(project, Class.forName(item));
            }
            System.out.println("done: " + item);
        }
        if (!tasks.isEmpty()) {
            // The project is evaluated only when there are tasks to run. Items that only configure
            // leave it unevaluated.
            project.evaluate();
            executeTasks(project, tasks);
        }
        return project;
    }

    /** Runs a script class against the project, as the host runs a build script; returns the script. */
    public static DefaultScript runScript(ProjectInternal project, Class<?> scriptClass) throws Throwable {
        DefaultScript script = (DefaultScript) scriptClass.getDeclaredConstructor().newInstance();
        script.setScriptSource(project.getBuildScriptSource());
        script.setContextClassloader(scriptClass.getClassLoader());
        // The child registry layers these two services over the project's own registry without
        // adding them to it.
        DefaultServiceRegistry services = new DefaultServiceRegistry(project.getServices());
        services.add(ClassLoaderScope.class, project.getClassLoaderScope());
        services.add(ScriptHandler.class, project.getBuildscript());
        // init must come before run so the script's lookups reach the project and these services.
        script.init(project, services);
        script.run();
        return script;
    }

    /**
     * Puts the tasks in the graph, then executes the actions of each one whose onlyIf holds,
     * between its notifications.
     */
    public static void executeTasks(Project project, List<String> names) throws Throwable {
        List<Task> tasks = new ArrayList<>();
        for (String name : names) {
            // Names arrive with the leading colon stripped, so they resolve relative to this
            // project.
            tasks.add(project.getTasks().getByPath(name));
        }
        DefaultTaskExecutionGraph graph = (DefaultTaskExecutionGraph) project.getGradle().getTaskGraph();
        graph.addEntryTasks(tasks);
        // Only the named tasks run below, in the order given. Dependencies placed in the graph by
        // populate are not executed here.
        graph.populate();
        TaskExecutionListener listeners = taskListeners(project);
        for (Task task : tasks) {
            TaskInternal internal = (TaskInternal) task;
            // The state is taken before the actions run and is passed to afterExecute.
            TaskState state = task.getState();
            listeners.beforeExecute(task);
            // A task skipped by onlyIf still receives both notifications.
            boolean runs = internal.getOnlyIf().isSatisfiedBy(internal);
            if (runs) {
                createOutputDirectories(project, internal);
                for (Action<? super Task> action : internal.getTaskActions()) {
                    action.execute(task);
                }
            }
            listeners.afterExecute(task, state);
            System.out.println((runs ? "done: :" : "skipped: :") + task.getName());
        }
    }

    /** The task graph's before/after-task notifications, as the host's executer sends them. */
    @SuppressWarnings("unchecked")
    public static TaskExecutionListener taskListeners(Project project) throws Exception {
        Object graph = project.getGradle().getTaskGraph();
        // Reads a private field of DefaultTaskExecutionGraph by name, so renaming that field
        // breaks this lookup.
        Field field = DefaultTaskExecutionGraph.class.getDeclaredField("taskListeners");
        field.setAccessible(true);
        return ((ListenerBroadcast<TaskExecutionListener>) field.get(graph)).getSource();
    }

    /** As the host does before a task's actions: the output directories and output files' parents. */
    private static void createOutputDirectories(Project project, TaskInternal task) {
        ServiceRegistry services = ((ProjectInternal) project).getServices();
        TaskProperties properties = DefaultTaskProperties.resolve(services.get(PropertyWalker.class),
                services.get(FileCollectionFactory.class), task);
        for (OutputFilePropertySpec output : properties.getOutputFileProperties()) {
            File file = output.getOutputFile();
            if (file != null) {
                (output.getOutputType() == TreeType.FILE ? file.getParentFile() : file).mkdirs();
            }
        }
    }
}
