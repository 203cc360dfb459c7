/*
 * Prunes one module model in two steps. First it removes every dependency accepted by the
 * ModuleLibrary test closure, then every source folder whose url contains the module build
 * directory prefix. Each step calls removeAll on a collection read from the module, passing a
 * fresh nested closure as the predicate. The two steps work on separate collections with
 * predicates that only read, so their order does not change the outcome.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6 extends Closure
    implements GeneratedClosure {
  public _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6(Object _outerInstance,
      Object _thisObject) {
    super(_outerInstance, _thisObject);

    $getCallSiteArray();
  }

  public Object doCall(Object module) throws Throwable {
    CallSite[] sites = $getCallSiteArray();
    // Dependencies are pruned first, and the result of this removeAll is discarded.
    sites[0].call(sites[1].callGetProperty(module),
        new _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6$_closure8(this, getThisObject()));

    // The value returned is whatever removeAll on sourceFolders returns; with Groovy's
    // removeAll(Closure) on a collection, that is whether any folder was removed.
    return sites[2].call(sites[3].callGetProperty(module),
        new _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6$_closure9(this, getThisObject()));
  }

  private static ClassInfo $staticClassInfo;
  public static transient boolean __$stMC;
  private static SoftReference $callSiteArray;

  protected MetaClass $getStaticMetaClass() {
    if (this.getClass() != _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6.class) {
      return ScriptBytecodeAdapter.initMetaClass(this);
    } else {
      ClassInfo info = $staticClassInfo;
      if (info == null) {
        $staticClassInfo = info = ClassInfo.getClassInfo(this.getClass());
      }

      return info.getMetaClass();
    }
  }

  /**
   * Even slots name removeAll and odd slots name the property it is applied to, matching the pairs
   * used in doCall.
   */
  private static void $createCallSiteArray_1(String[] names) {
    names[0] = "removeAll";
    names[1] = "dependencies";
    names[2] = "removeAll";
    names[3] = "sourceFolders";
  }

  private static CallSiteArray $createCallSiteArray() {
    String[] names = new String[4];
    $createCallSiteArray_1(names);
    return new CallSiteArray(_BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6.class, names);
  }

  private static CallSite[] $getCallSiteArray() {
    SoftReference ref = $callSiteArray;
    CallSiteArray array = null;

    if (ref == null || (array = (CallSiteArray) ref.get()) == null) {
      array = $createCallSiteArray();
      $callSiteArray = new SoftReference(array);
    }

    return array.array;
  }
}
