/*
 * Retypes resource source folders. For a folder whose url ends with "/resources", it passes the
 * folder's attributes to the nested closure through with, and that closure replaces the
 * test-source flag by a resource type. Any other folder is left unchanged and yields null.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;

public class _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure7$_closure12 extends Closure
    implements GeneratedClosure {
  public _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure7$_closure12(Object _outerInstance,
      Object _thisObject) {
    super(_outerInstance, _thisObject);

    $getCallSiteArray();
  }

  public Object doCall(Object sourceFolder) throws Throwable {
    CallSite[] sites = $getCallSiteArray();
    // url is read with Groovy's direct field access. callSafe returns null instead of calling
    // endsWith when that value is null, and booleanUnbox turns null into false. Example: a url
    // ending in "/src/main/resources" matches, but one ending in "/resources/" or "/resources/x"
    // does not. For a match, sites[2] calls attributes() on the folder and sites[1] runs with on
    // the result, which makes it the nested closure's delegate and returns that closure's value.
    return DefaultTypeTransformation.booleanUnbox(sites[0]
        .callSafe(ScriptBytecodeAdapter.getField(_BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure7$_closure12.class,
            sourceFolder, "url"), "/resources")) ? (sites[1]
            .call(sites[2].call(sourceFolder),
                new _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure7$_closure12$_closure13(this,
                    getThisObject()))) : (null);
  }

  private static ClassInfo $staticClassInfo;
  public static transient boolean __$stMC;
  private static SoftReference $callSiteArray;

  protected MetaClass $getStaticMetaClass() {
    if (this.getClass() != _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure7$_closure12.class) {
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
   * endsWith serves the url test; with and attributes serve the rewrite of a matching folder.
   */
  private static void $createCallSiteArray_1(String[] names) {
    names[0] = "endsWith";
    names[1] = "with";
    names[2] = "attributes";
  }

  private static CallSiteArray $createCallSiteArray() {
    String[] names = new String[3];
    $createCallSiteArray_1(names);
    return new CallSiteArray(_BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure7$_closure12.class,
        names);
  }

  /**
   * Builds the three-slot call-site array on first use and again after the soft reference is
   * cleared.
   */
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
