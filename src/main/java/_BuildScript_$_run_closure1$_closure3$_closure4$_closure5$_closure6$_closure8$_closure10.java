/*
 * Decides whether a library classes entry, read through its url property, points into this
 * module's own build output or sources. doCall returns true for a url containing
 * "/build/classes/", "/build/resources/" or "$MODULE_DIR$/src/". It also returns true for a url
 * containing "$MODULE_DIR$/build/", but only when that url does not also contain
 * "generated-resources". Every Groovy call goes through a call-site array cached in a static soft
 * reference, and the constructor fills that cache before the first doCall.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.BytecodeInterface8;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;

public class _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6$_closure8$_closure10 extends Closure
    implements GeneratedClosure {
  public _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6$_closure8$_closure10(Object _outerInstance,
      Object _thisObject) {
    super(_outerInstance, _thisObject);

    $getCallSiteArray();
  }

  public Object doCall(Object it) throws Throwable {
    CallSite[] sites = $getCallSiteArray();

    // Matches build output, resource and source urls, and build urls other than generated resources;
    // call sites 10-19 serve the standard meta class path, 0-9 the dynamic one
    if (BytecodeInterface8.isOrigZ() && !__$stMC && !BytecodeInterface8.disabledStandardMetaClass()) {
      if (!(DefaultTypeTransformation.booleanUnbox(sites[10]
          .call(sites[11].callGetProperty(it), "/build/classes/")) || DefaultTypeTransformation
          .booleanUnbox(sites[12].call(sites[13].callGetProperty(it), "/build/resources/")))) {
        if (!DefaultTypeTransformation.booleanUnbox(sites[14]
            .call(sites[15].callGetProperty(it), "$MODULE_DIR$/src/"))) {
          return (DefaultTypeTransformation.booleanUnbox(sites[16]
              .call(sites[17].callGetProperty(it), "$MODULE_DIR$/build/")) && (!DefaultTypeTransformation
              .booleanUnbox(sites[18]
                  .call(sites[19].callGetProperty(it), "generated-resources"))));
        }
      }

      return true;
    }

    // This path is taken when the static flag __$stMC is set or the standard meta class is
    // disabled; its logic and result are the same as the first path, and only the call-site slots
    // differ.
    if (!(DefaultTypeTransformation.booleanUnbox(sites[0]
        .call(sites[1].callGetProperty(it), "/build/classes/")) || DefaultTypeTransformation
        .booleanUnbox(sites[2].call(sites[3].callGetProperty(it), "/build/resources/")))) {
      if (!DefaultTypeTransformation.booleanUnbox(sites[4]
          .call(sites[5].callGetProperty(it), "$MODULE_DIR$/src/"))) {
        return (DefaultTypeTransformation.booleanUnbox(sites[6]
            .call(sites[7].callGetProperty(it), "$MODULE_DIR$/build/")) && (!DefaultTypeTransformation
            .booleanUnbox(sites[8]
                .call(sites[9].callGetProperty(it), "generated-resources"))));
      }
    }

    return true;
  }

  /**
   * Lets the closure be called with no argument by passing null as it.
   */
  public Object doCall() throws Throwable {
    $getCallSiteArray();
    return this.doCall(null);
  }

  private static ClassInfo $staticClassInfo;
  /**
   * Static flag read by doCall; while it is true, doCall takes the second evaluation path.
   */
  public static transient boolean __$stMC;
  private static SoftReference $callSiteArray;

  /**
   * For this exact class the ClassInfo is looked up once and cached in a static field; an instance
   * of a subclass gets its meta class from initMetaClass instead.
   */
  protected MetaClass $getStaticMetaClass() {
    if (this.getClass() != _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6$_closure8$_closure10.class) {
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
   * Slots pair up by index: each even slot calls contains on the url read by the odd slot after
   * it, matching the sites[n].call(sites[n+1]...) pattern in doCall.
   */
  private static void $createCallSiteArray_1(String[] names) {
    names[0] = "contains";
    names[1] = "url";
    names[2] = "contains";
    names[3] = "url";
    names[4] = "contains";
    names[5] = "url";
    names[6] = "contains";
    names[7] = "url";
    names[8] = "contains";
    names[9] = "url";
    names[10] = "contains";
    names[11] = "url";
    names[12] = "contains";
    names[13] = "url";
    names[14] = "contains";
    names[15] = "url";
    names[16] = "contains";
    names[17] = "url";
    names[18] = "contains";
    names[19] = "url";
  }

  private static CallSiteArray $createCallSiteArray() {
    String[] names = new String[20];
    $createCallSiteArray_1(names);
    return new CallSiteArray(_BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure6$_closure8$_closure10.class,
        names);
  }

  /**
   * Builds a fresh 20-slot array when the soft reference was never set or has been cleared by the
   * garbage collector.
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
