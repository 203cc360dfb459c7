import groovy.lang.Closure;
import groovy.lang.Reference;

import org.codehaus.groovy.runtime.DefaultGroovyMethods;
import org.codehaus.groovy.runtime.GeneratedClosure;

/**
 * For one scenario of the benchmarks map: each of its [accessor, score] pairs adds its accessor
 * to the tested set.
 */
public class _BuildScript_$_run_closure4$_closure6$_closure9 extends Closure implements GeneratedClosure {

    /**
     * Shared with the enclosing action, so accessors added here are the ones the report writer
     * later sees.
     */
    private Reference tested;

    public _BuildScript_$_run_closure4$_closure6$_closure9(Object _outerInstance, Object _thisObject, Reference tested) {
        super(_outerInstance, _thisObject);
        this.tested = tested;
    }

    /**
     * The scenario key is not read; values is walked pair by pair.
     */
    public Object doCall(Object scenario, Object values) {
        return DefaultGroovyMethods.each(values, new _BuildScript_$_run_closure4$_closure6$_closure9$_closure11(this, getThisObject(), tested));
    }
}
