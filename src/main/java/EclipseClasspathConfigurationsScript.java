import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.groovy.scripts.DefaultScript;

/**
 * Start script of the eclipse classpath configurations part: creates the integTestCompile and
 * integTestRuntime configurations, then allprojects { EclipseClosure }, allprojects { IntegTestEclipseClosure }
 * and eclipse { ConfigureClosure }, each adding them to the eclipse classpath.
 */
public class EclipseClasspathConfigurationsScript extends DefaultScript {

    private static SoftReference $callSiteArray;

    public Object run() {
        try {
            CallSite[] sites = $getCallSiteArray();
            // The two configurations are created first, because the later allprojects and eclipse
            // closures add them to the classpath. Creating an existing name again fails.
            sites[0].call(sites[1].callGroovyObjectGetProperty(this), "integTestCompile");
            sites[2].call(sites[3].callGroovyObjectGetProperty(this), "integTestRuntime");
            sites[4].callCurrent(this, new EclipseClosure(this, this));
            sites[5].callCurrent(this, new IntegTestEclipseClosure(this, this));
            return sites[6].callCurrent(this, new ConfigureClosure(this, this));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            // Names pair by index with the sites in run: 0 and 2 are create, 1 and 3
            // configurations, 4 and 5 allprojects, 6 eclipse.
            array = new CallSiteArray(EclipseClasspathConfigurationsScript.class, new String[]{
                    "create", "configurations", "create", "configurations", "allprojects", "allprojects", "eclipse"});
            $callSiteArray = new SoftReference(array);
        }
        return array.array;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
