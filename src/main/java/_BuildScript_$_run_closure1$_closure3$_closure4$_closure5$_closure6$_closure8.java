/*
 * Tests whether a dependency is a ModuleLibrary whose classes list has at least one entry accepted
 * by the url-matching closure. Anything that is not a ModuleLibrary, null included, yields false
 * without its classes being read, because instanceof is checked first and && short-circuits.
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
import org.gradle.plugins.ide.idea.model.ModuleLibrary;

public class _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6$_closure8 extends Closure
    implements GeneratedClosure {
  public _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6$_closure8(Object _outerInstance,
      Object _thisObject) {
    super(_outerInstance, _thisObject);

    $getCallSiteArray();
  }

  public Object doCall(Object it) throws Throwable {
    CallSite[] sites = $getCallSiteArray();
    // any stops at the first classes entry for which the nested closure returns true, and an empty
    // classes list gives false. A new nested closure is built on each call, with this closure as
    // owner and sharing its this object.
    return it instanceof ModuleLibrary && DefaultTypeTransformation.booleanUnbox(sites[0]
        .call(sites[1].callGetProperty(it),
            new _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6$_closure8$_closure10(this,
                getThisObject())));
  }

  /**
   * Calling with no argument passes null, which fails the instanceof test and so returns false.
   */
  public Object doCall() throws Throwable {
    $getCallSiteArray();
    return this.doCall(null);
  }

  private static ClassInfo $staticClassInfo;
  public static transient boolean __$stMC;
  private static SoftReference $callSiteArray;

  /**
   * Caches the ClassInfo for this exact class on first use; subclasses resolve their meta class
   * through initMetaClass.
   */
  protected MetaClass $getStaticMetaClass() {
    if (this.getClass() != _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6$_closure8.class) {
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
   * Slot 0 calls any on the value that slot 1 reads, the classes property.
   */
  private static void $createCallSiteArray_1(String[] names) {
    names[0] = "any";
    names[1] = "classes";
  }

  private static CallSiteArray $createCallSiteArray() {
    String[] names = new String[2];
    $createCallSiteArray_1(names);
    return new CallSiteArray(_BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6$_closure8.class, names);
  }

  /**
   * The soft reference lets the call-site array be reclaimed under memory pressure; it is
   * recreated on the next call.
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
