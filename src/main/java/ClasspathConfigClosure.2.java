import groovy.lang.Closure;
import groovy.lang.MetaClass;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.gradle.internal.scripts.ScriptOrigin;

/**
 * Empty classpath block: it configures nothing and returns null.
 */
public class ClasspathConfigClosure extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure1$_closure2$_closure3$_closure4";
    private static ClassInfo staticClassInfo;
    public static transient boolean __$stMC;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        // Null content hash, unlike the sibling closures, which each return a fixed signature.
        return null;
    }

    public ClasspathConfigClosure(Object _outerInstance, Object _thisObject) {
        // No call sites are cached, since the body makes no dynamic calls.
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object it) {
        return null;
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() == ClasspathConfigClosure.class) {
            ClassInfo localClassInfo = staticClassInfo;
            if (localClassInfo == null) {
                localClassInfo = ClassInfo.getClassInfo(this.getClass());
                staticClassInfo = localClassInfo;
            }
            return localClassInfo.getMetaClass();
        } else {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
    }
}
