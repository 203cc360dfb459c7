import groovy.lang.Closure;

import org.codehaus.groovy.runtime.GeneratedClosure;

/**
 * Default value of the files map: a count of 0.
 */
public class _BuildScript_$_run_closure4$_closure26$_closure27 extends Closure implements GeneratedClosure {

    public _BuildScript_$_run_closure4$_closure26$_closure27(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object key) {
        // Every key starts at 0, so the first file with a new extension is counted as 0 + 1 = 1.
        return 0;
    }
}
