/*
 * Rewrites a map-like delegate: the "isTestSource" entry is taken out and a "type" entry is
 * written in its place. Only the string "true" counts as a test source; any other value, or no
 * entry at all, gives "java-resource". remove and put are made with callCurrent, so they resolve
 * through the closure's owner and delegate, and the argument it is never read.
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

public class _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure7$_closure12$_closure13 extends Closure
    implements GeneratedClosure {
  public _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure7$_closure12$_closure13(Object _outerInstance,
      Object _thisObject) {
    super(_outerInstance, _thisObject);

    $getCallSiteArray();
  }

  public Object doCall(Object it) throws Throwable {
    CallSite[] sites = $getCallSiteArray();
    // Takes the "isTestSource" attribute out of the delegate and replaces it by a resource type
    boolean isTestSource = false;
    // Both branches make the same remove call and differ only in call-site slot; the second branch
    // runs when __$stMC is set or the standard meta class is disabled.
    if (BytecodeInterface8.isOrigZ() && !__$stMC && !BytecodeInterface8.disabledStandardMetaClass()) {
      // The removed value is compared with the string "true", so under Groovy equality a Boolean
      // true would not match.
      isTestSource = ScriptBytecodeAdapter.compareEqual(sites[1].callCurrent(this, "isTestSource"), "true");
    } else {
      isTestSource = ScriptBytecodeAdapter.compareEqual(sites[0].callCurrent(this, "isTestSource"), "true");
    }

    // Example: isTestSource = "true" ends as type = "java-test-resource". The result of put is
    // returned, which for a Map is the previous type value or null.
    return sites[2].callCurrent(this, "type",
        isTestSource ? "java-test-resource" : "java-resource");
  }

  /**
   * The no-argument form passes null, which has no effect because doCall works only on the
   * delegate.
   */
  public Object doCall() throws Throwable {
    $getCallSiteArray();
    return this.doCall(null);
  }

  private static ClassInfo $staticClassInfo;
  public static transient boolean __$stMC;
  private static SoftReference $callSiteArray;

  protected MetaClass $getStaticMetaClass() {
    if (this.getClass() != _BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure7$_closure12$_closure13.class) {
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
   * Slots 0 and 1 both name remove, one for each branch of doCall; slot 2 names put.
   */
  private static void $createCallSiteArray_1(String[] names) {
    names[0] = "remove";
    names[1] = "remove";
    names[2] = "put";
  }

  private static CallSiteArray $createCallSiteArray() {
    String[] names = new String[3];
    $createCallSiteArray_1(names);
    return new CallSiteArray(_BuildScript_$_run_closure1$_closure3$_closure4$_closure5$_closure7$_closure12$_closure13.class,
        names);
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
