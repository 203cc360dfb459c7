/*
 * Reports whether an item's url contains "$MODULE_DIR$/build/", returning the result of the
 * contains call as an Object without unboxing it.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6$_closure9 extends Closure
    implements GeneratedClosure {
  public _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6$_closure9(Object _outerInstance,
      Object _thisObject) {
    super(_outerInstance, _thisObject);

    $getCallSiteArray();
  }

  public Object doCall(Object it) throws Throwable {
    CallSite[] sites = $getCallSiteArray();
    return sites[0].call(sites[1].callGetProperty(it), "$MODULE_DIR$/build/");
  }

  /**
   * The no-argument form passes null as the item.
   */
  public Object doCall() throws Throwable {
    $getCallSiteArray();
    return this.doCall(null);
  }

  private static ClassInfo $staticClassInfo;
  public static transient boolean __$stMC;
  private static SoftReference $callSiteArray;

  /**
   * ClassInfo is cached lazily for this exact class; any subclass goes through initMetaClass.
   */
  protected MetaClass $getStaticMetaClass() {
    if (this.getClass() != _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6$_closure9.class) {
      return ScriptBytecodeAdapter.initMetaClass(this);
    } else {
      ClassInfo info = $staticClassInfo;
      if (info == null) {
        $staticClassInfo = info = ClassInfo.getClassInfo(this.getClass());
      }

      return info.getMetaClass();
    }
  }

  private static void $createCallSiteArray_1(String[] names) {
    names[0] = "contains";
    names[1] = "url";
  }

  private static CallSiteArray $createCallSiteArray() {
    String[] names = new String[2];
    $createCallSiteArray_1(names);
    return new CallSiteArray(_BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6$_closure9.class, names);
  }

  /**
   * Recreates the two-slot call-site array when the soft reference is missing or has been cleared.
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
