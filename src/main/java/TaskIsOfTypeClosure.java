import groovy.lang.Closure;
import groovy.lang.Reference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;

/**
 * Per-class test of QualityTasksClosure's any: the captured task is an instance of the given
 * code-quality task type.
 */
public class TaskIsOfTypeClosure extends Closure implements GeneratedClosure {

    /**
     * The task is held in a shared Reference, so its value is read each time doCall runs.
     */
    private Reference task;

    public TaskIsOfTypeClosure(Object _outerInstance, Object _thisObject, Reference task) {
        super(_outerInstance, _thisObject);
        this.task = task;
    }

    public Object doCall(Object type) throws Throwable {
        // Applies Groovy's case test with type as the case. A Class case holds when the task is an
        // instance of that type.
        return ScriptBytecodeAdapter.isCase(task.get(), type);
    }
}
