/*
 * Tests whether an element's value under the key "@name" equals "NewModuleRootManager", returning
 * the comparison as a boxed boolean.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure7$_closure11 extends Closure
    implements GeneratedClosure {
  public _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure7$_closure11(Object _outerInstance,
      Object _thisObject) {
    super(_outerInstance, _thisObject);

    $getCallSiteArray();
  }

  public Object doCall(Object it) throws Throwable {
    CallSite[] sites = $getCallSiteArray();
    // compareEqual applies Groovy equality, so a null value yields false instead of throwing.
    return ScriptBytecodeAdapter.compareEqual(sites[0].callGetProperty(it), "NewModuleRootManager");
  }

  /**
   * The no-argument form passes null as the element.
   */
  public Object doCall() throws Throwable {
    $getCallSiteArray();
    return this.doCall(null);
  }

  private static ClassInfo $staticClassInfo;
  public static transient boolean __$stMC;
  private static SoftReference $callSiteArray;

  /**
   * ClassInfo is cached lazily for this exact class; subclass instances get their meta class from
   * initMetaClass.
   */
  protected MetaClass $getStaticMetaClass() {
    if (this.getClass() != _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure7$_closure11.class) {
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
   * The single slot is a property read whose name starts with @, the key form Groovy uses for
   * attribute access.
   */
  private static void $createCallSiteArray_1(String[] names) {
    names[0] = "@name";
  }

  private static CallSiteArray $createCallSiteArray() {
    String[] names = new String[1];
    $createCallSiteArray_1(names);
    return new CallSiteArray(_BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure7$_closure11.class,
        names);
  }

  /**
   * Recreates the one-slot call-site array if the soft reference was never set or has been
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
