/*
 * A Groovy closure that takes a runner name and a command line and builds the text of an
 * Application run configuration. It parses that text with XmlParser and appends the parsed node to
 * the run-manager value it captured. It then adds a list item named "Application." plus the runner
 * name. The four captured values come in as groovy.lang.Reference holders, so the closure works on
 * the same objects the enclosing scope holds. Each dynamic call goes through a call-site array
 * that is built on demand, held softly, and numbered by $createCallSiteArray_1.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;
import groovy.util.Node;
import groovy.util.XmlParser;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.scripts.ScriptOrigin;

public class AddRunConfigurationClosure extends Closure implements GeneratedClosure, ScriptOrigin {
	private static final String __originalClassName = "_BuildScript_$_run_closure2$_closure16$_closure33";
	private static final String __signature = "cf011cb0b9383b92307b9b0ec184e6d7";

	@Override
	public String getOriginalClassName() {
		return __originalClassName;
	}

	@Override
	public String getContentHash() {
		return __signature;
	}

	public AddRunConfigurationClosure(final Object _outerInstance, final Object _thisObject,
		final Reference runManagerConfig, final Reference runnerClass, final Reference runnerClassModule,
		final Reference listItems) {
		super(_outerInstance, _thisObject);
		final CallSite[] $callSites = $getCallSiteArray();
		// The Reference holders are kept, not their current values, so each call reads whatever
		// the holders contain at that moment.
		this.runManagerConfig = runManagerConfig;
		this.runnerClass = runnerClass;
		this.runnerClassModule = runnerClassModule;
		this.listItems = listItems;
	}

	/**
	 * Slot 2 creates an XmlParser, slot 1 parseText turns the GString into a Node, and slot 0
	 * appends that Node to runManagerConfig. The GString fills its five string parts with four
	 * values in order: the runner name, the runner class, the command line and the runner class
	 * module.
	 */
	public Object doCall(final Object runnerName, final Object commandLine) throws Throwable {
		final CallSite[] $callSites = $getCallSiteArray();
		// The values are placed into the text as they are, so each one must be valid inside a
		// single-quoted XML attribute, or parseText throws.
		$callSites[0].call(this.runManagerConfig.get(),
			$callSites[1].call(
				$callSites[2].callConstructor(XmlParser.class),
				new GStringImpl(
					new Object[] { runnerName, this.runnerClass.get(), commandLine, this.runnerClassModule.get() },
					new String[] {
						"\n"
							+ "                <configuration default='false' name='",
						"' type='Application' factoryName='Application'>\n"
							+
							"                  <extension name='coverage' enabled='false' merge='false' />\n"
							+
							"                  <option name='MAIN_CLASS_NAME' value='",
						"' />\n"
							+
							"                  <option name='VM_PARAMETERS' value='' />\n"
							+
							"                  <option name='PROGRAM_PARAMETERS' value='",
						"' />\n"
							+
							"                  <option name='WORKING_DIRECTORY' value='file://$PROJECT_DIR$' />\n"
							+
							"                  <option name='ALTERNATIVE_JRE_PATH_ENABLED' value='false' />\n"
							+
							"                  <option name='ALTERNATIVE_JRE_PATH' value='' />\n"
							+
							"                  <option name='ENABLE_SWING_INSPECTOR' value='false' />\n"
							+
							"                  <option name='ENV_VARIABLES' />\n"
							+
							"                  <option name='PASS_PARENT_ENVS' value='true' />\n"
							+ "                  <module name='",
						"' />\n"
							+ "                  <envs>\n"
							+
							"                    <env name=\"TERM\" value=\"xterm\" />\n"
							+ "                  </envs>\n"
							+ "                  <method>\n"
							+
							"                    <option name=\"Make\" enabled=\"false\" />\n"
							+ "                  </method>\n"
							+ "                </configuration>\n"
							+ "            " })));
		// The index is listItems' size plus one, computed before leftShift runs. With 3 entries
		// present, the new item gets index='4'. Whatever leftShift returns becomes the closure's
		// result.
		return $callSites[3].call(this.listItems.get(),
			new GStringImpl(
				new Object[] { $callSites[4].call( $callSites[5].call( listItems.get() ), 1 ),
					runnerName },
				new String[] { "<item index='",
					"' class='java.lang.String' itemvalue='Application.", "' />" }));
	}

	/**
	 * The call goes through callCurrent, so this two-argument call is dispatched through the
	 * metaclass to doCall, not bound to it directly.
	 */
	public Object call(final Object runnerName, final Object commandLine) throws Throwable {
		final CallSite[] $callSites = $getCallSiteArray();
		return $callSites[6].callCurrent(this, runnerName, commandLine);
	}

	/**
	 * castToType returns null unchanged and throws if the held value cannot be treated as a Node.
	 */
	public Node getRunManagerConfig() throws Throwable {
		final CallSite[] $callSites = $getCallSiteArray();
		return (Node) ScriptBytecodeAdapter.castToType( this.runManagerConfig.get(), Node.class );
	}

	public Object getRunnerClass() {
		final CallSite[] $callSites = $getCallSiteArray();
		return this.runnerClass.get();
	}

	public Object getRunnerClassModule() {
		final CallSite[] $callSites = $getCallSiteArray();
		return this.runnerClassModule.get();
	}

	public Object getListItems() {
		final CallSite[] $callSites = $getCallSiteArray();
		return this.listItems.get();
	}

    /**
     * A subclass gets its metaclass from initMetaClass. For this exact class, the ClassInfo is
     * looked up once and cached in a static field.
     */
    protected MetaClass
	$getStaticMetaClass() {
		if ( this.getClass() != AddRunConfigurationClosure.class )
			return ScriptBytecodeAdapter.initMetaClass( this );

		ClassInfo localClassInfo = $staticClassInfo;
		if ( localClassInfo == null )
			$staticClassInfo = localClassInfo = ClassInfo.getClassInfo( this.getClass() );

		return localClassInfo.getMetaClass();
	}

	// Names of the dynamic call sites, by index.
	private static void $createCallSiteArray_1(final String[] array) {
		// Each index here must match the slot number used at the call sites in doCall and call, or
		// the wrong method is invoked.
		array[0] = "append";
		array[1] = "parseText";
		array[2] = "<$constructor$>";
		array[3] = "leftShift";
		array[4] = "plus";
		array[5] = "size";
		array[6] = "doCall";
	}

	private static CallSiteArray $createCallSiteArray() {
		final String[] array = new String[7];
		$createCallSiteArray_1( array );
		return new CallSiteArray( AddRunConfigurationClosure.class, array );
	}

	private static CallSite[] $getCallSiteArray() {
		CallSiteArray localCallSiteArray;
		// The array is rebuilt when it has never been created or when the garbage collector has
		// cleared the soft reference.
		if ( $callSiteArray == null || ( localCallSiteArray = (CallSiteArray) $callSiteArray.get() ) == null ) {
			localCallSiteArray = $createCallSiteArray();
			$callSiteArray = new SoftReference<>( localCallSiteArray );
		}
		return localCallSiteArray.array;
	}

	private Reference runManagerConfig;
	private Reference runnerClass;
	private Reference runnerClassModule;
	private Reference listItems;
	private static ClassInfo $staticClassInfo;
	public static transient boolean __$stMC;
	private static java.lang.ref.SoftReference $callSiteArray;
}
