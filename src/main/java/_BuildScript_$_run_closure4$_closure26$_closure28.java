import groovy.lang.Closure;
import groovy.lang.Reference;

import java.io.File;
import java.util.Map;

import org.codehaus.groovy.runtime.GeneratedClosure;

/**
 * Visit of one file under the build dir: counts it in the files map under its extension (the
 * text after the last dot of its name, empty when there is none).
 */
public class _BuildScript_$_run_closure4$_closure26$_closure28 extends Closure implements GeneratedClosure {

    private Reference files;

    public _BuildScript_$_run_closure4$_closure26$_closure28(Object _outerInstance, Object _thisObject, Reference files) {
        super(_outerInstance, _thisObject);
        this.files = files;
    }

    public Object doCall(Object file) {
        String name = ((File) file).getName();
        int dot = name.lastIndexOf('.');
        // "report.txt" gives "txt", "a.tar.gz" gives "gz", "Makefile" gives "", and ".hidden"
        // gives "hidden".
        String extension = dot < 0 ? "" : name.substring(dot + 1);
        Map counts = (Map) files.get();
        // get must return a count even for unseen extensions. A null here would fail on unboxing.
        return counts.put(extension, (Integer) counts.get(extension) + 1);
    }
}
