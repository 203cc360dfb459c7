/*
 * Builds the benchmark report in three steps that share state through Reference holders. First it
 * parses the scenarioNames property into a benchmark-to-scenario map. Next a line closure reads
 * the results file into benchmarks, a map wrapped by withDefault. Then a closure over each
 * benchmark entry fills the insertion-ordered tested set. Finally the writer closure reads
 * benchmarks and tested while writing the report file. The steps must run in this order, since
 * each later step reads what an earlier one filled.
 */
import groovy.lang.Closure;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import org.codehaus.groovy.runtime.DefaultGroovyMethods;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ResourceGroovyMethods;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

/**
 * Task action of the benchmark report: reads the results CSV (project property resultsFile) line
 * by line into benchmarks, scenario name (from scenarioNames, benchmark=scenario pairs separated
 * by commas) to [accessor, score] pairs, collects the tested accessors, and writes the Scenario
 * table to the project property reportFile.
 */
public class _BuildScript_$_run_closure4$_closure6 extends Closure implements GeneratedClosure {

    private static SoftReference $callSiteArray;

    public _BuildScript_$_run_closure4$_closure6(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        Map<String, String> scenarioNames = new LinkedHashMap<>();
        // Site 2 fetches project and site 0 calls its property method; splitting on commas turns
        // "b.Stat.existing=Existing file,b.Stat.missing=Missing file" into two pairs.
        for (String pair : sites[0].call(sites[2].callGroovyObjectGetProperty(this), "scenarioNames").toString().split(",")) {
            // Limit 2 splits only at the first '=', so any later '=' stays in the scenario name; a
            // pair with no '=' makes index 1 throw ArrayIndexOutOfBoundsException.
            String[] benchmarkAndScenario = pair.split("=", 2);
            scenarioNames.put(benchmarkAndScenario[0], benchmarkAndScenario[1]);
        }
        Reference benchToScenarioName = new Reference(scenarioNames);
        Reference benchmarks = new Reference(DefaultGroovyMethods.withDefault(new LinkedHashMap(),
                new _BuildScript_$_run_closure4$_closure6$_closure7(this, getThisObject())));
        // The results path goes through project.file (site 1), and the line closure gets a fresh
        // Reference holding true along with benchmarks and the scenario map.
        ResourceGroovyMethods.eachLine((java.io.File) sites[1].callCurrent(this, sites[0].call(sites[2].callGroovyObjectGetProperty(this), "resultsFile")),
                new _BuildScript_$_run_closure4$_closure6$_closure8(this, getThisObject(), new Reference(true), benchmarks, benchToScenarioName));
        // A LinkedHashSet drops repeated accessors and keeps them in first-seen order for the
        // writer.
        Reference tested = new Reference(new LinkedHashSet());
        DefaultGroovyMethods.each((Map) benchmarks.get(), new _BuildScript_$_run_closure4$_closure6$_closure9(this, getThisObject(), tested));
        // withWriter opens reportFile, runs the writer closure with tested and benchmarks, and
        // closes the writer when the closure returns.
        return ResourceGroovyMethods.withWriter((java.io.File) sites[1].callCurrent(this, sites[0].call(sites[2].callGroovyObjectGetProperty(this), "reportFile")),
                new _BuildScript_$_run_closure4$_closure6$_closure10(this, getThisObject(), tested, benchmarks));
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            // Site names by index: 0 is property, 1 is file, 2 is project.
            array = new CallSiteArray(_BuildScript_$_run_closure4$_closure6.class, new String[]{"property", "file", "project"});
            $callSiteArray = new SoftReference(array);
        }
        return array.array;
    }
}
