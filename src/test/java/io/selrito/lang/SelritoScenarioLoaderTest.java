/*
 * Runs every test once per loader through the loaders() method source, so both loaders are held to
 * the same model. The first test reads the shared fixture file and walks its whole step tree. The
 * others write a one-step scenario into a temporary directory through loadStep. They then check
 * how single commands parse: variables, tag and attribute scopes, ext namespaces, the sendKeys
 * locator split, assertTrue and assertFalse, and whole-second sleeps.
 */
package io.selrito.lang;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.selrito.lang.command.AttributeCommand;
import io.selrito.lang.command.Command;
import io.selrito.lang.command.ExtCommand;
import io.selrito.lang.command.SetVariableCommand;
import io.selrito.types.AttributeScope;
import io.selrito.types.StepType;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Named;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

public class SelritoScenarioLoaderTest {

	/**
	 * JUnit gives each test a fresh temporary directory, so the scenario.yaml that loadStep writes
	 * never carries over between tests.
	 */
	@TempDir
	Path dir;

	/**
	 * Each test runs through both loaders, which must give the same model.
	 */
	interface Loader {

		SelritoScenario load(File yamlFile) throws IOException, SelritoSyntaxException;
	}

	/**
	 * Named labels each parameterized run with the loader's name, and both load methods fit Loader
	 * as method references.
	 */
	static Stream<Named<Loader>> loaders() {

		return Stream.of(Named.of("SelritoScenarioLoader1", SelritoScenarioLoader1::load), //
				Named.of("SelritoScenarioLoader2", SelritoScenarioLoader2::load));
	}

	@ParameterizedTest
	@MethodSource("loaders")
	public void loadsScenarioIntoModel(final Loader loader) throws Exception {

		final SelritoScenario scenario = loader.load(new File("src/test/resources/scenario.yaml"));

		assertEquals("Login", scenario.getName());
		assertEquals("http://localhost:8080", scenario.getEnvironmentVariables().get("baseUrl"));
		assertEquals("qa", scenario.getAttributes().get("owner"));
		// A key written with no value stays in the attributes with a null value instead of being
		// dropped.
		assertTrue(scenario.getAttributes().containsKey("browsers"));
		assertNull(scenario.getAttributes().get("browsers"));

		final Step[] steps = scenario.getSteps();
		// The six top-level steps are two atomic steps, a group, an atomic step with a seq, a
		// status step and a setLane step.
		assertEquals(6, steps.length);

		final AtomicStep open = (AtomicStep) steps[0];
		assertEquals("Open the login page", open.getIntent());
		assertEquals("http://localhost:8080/login", open.getGetCommand().url);
		assertTrue(open.hasTakeScreenshot());
		assertNull(open.getSeq());

		final AtomicStep fill = (AtomicStep) steps[1];
		assertEquals("Fill in the form", fill.getIntent());
		assertArrayEquals(new Object[] { StepType.SEND_KEYS, StepType.SET_MASKED_VARIABLE, StepType.CLICK }, //
				Arrays.stream(fill.getSeq()).map(Command::getType).toArray());
		// In toString a masked variable's value shows as ***, unlike the plain sendKeys value.
		assertEquals("[SendKeysCommand: #user alice, SetMaskedVariableCommand: password ***, ClickCommand: #submit button]", //
				Arrays.toString(fill.getSeq()));

		final GroupStep welcome = (GroupStep) steps[2];
		assertEquals("Welcome", welcome.getName());
		// Groups nest: Welcome holds Banner, whose first step waits for #welcome.
		final GroupStep banner = (GroupStep) welcome.getSteps()[0];
		assertEquals("Banner", banner.getName());
		assertEquals("#welcome", ((AtomicStep) banner.getSteps()[0]).getWaitForCommand().locator);

		// Inside a seq, status and setLane stay commands of the atomic step; at top level (steps 4
		// and 5) they become StatusStep and SetLaneStep.
		assertEquals("[StatusCommand: Done, SetLaneCommand: main]", Arrays.toString(((AtomicStep) steps[3]).getSeq()));

		assertEquals("Logged in", ((StatusStep) steps[4]).getLabel());
		assertEquals("side", ((SetLaneStep) steps[5]).getLaneId());
	}

	@ParameterizedTest
	@MethodSource("loaders")
	public void parsesCommandValues(final Loader loader) throws Exception {

		final AtomicStep step = loadStep(loader, "setVariable: greeting 'hello world'", //
				"tag[RUN]: smoke", //
				"attribute: build 42", //
				"ext[jira]: PROJ-1");

		final SetVariableCommand setVariable = step.getSetVariableCommand();
		assertEquals("greeting", setVariable.name);
		assertEquals("hello world", setVariable.value);

		assertEquals(AttributeScope.RUN, step.getTagCommand().scope);
		assertEquals("smoke", step.getTagCommand().name);

		final AttributeCommand attribute = step.getAttributeCommand();
		// With no brackets after the key the scope is STEP, while tag[RUN] above gives RUN.
		assertEquals(AttributeScope.STEP, attribute.scope);
		assertEquals("build", attribute.name);
		assertEquals("42", attribute.value);

		final ExtCommand ext = step.getExtCommand();
		assertEquals("jira", ext.namespace);
		assertEquals("PROJ-1", ext.text);
	}

	@ParameterizedTest
	@MethodSource("loaders")
	public void sendKeysSplitsLocatorFromValue(final Loader loader) throws Exception {

		// A quoted locator, in single or double quotes, ends at its closing quote, and the rest
		// becomes the value, spaces included. In the unquoted XPath case, the space inside the
		// brackets stays in the locator and only "secret" becomes the value.
		assertSendKeys("#user", "alice smith", loadStep(loader, "sendKeys: \"'#user' alice smith\""));
		assertSendKeys("#pwd", "secret", loadStep(loader, "sendKeys: '\"#pwd\" secret'"));
		assertSendKeys("//form[1]/input[@name='a b']", "secret", //
				loadStep(loader, "sendKeys: //form[1]/input[@name='a b'] secret"));
	}

	private static void assertSendKeys(final String locator, final String value, final AtomicStep step) {

		assertEquals(locator, step.getSendKeysCommand().locator);
		assertEquals(value, step.getSendKeysCommand().value);
	}

	@ParameterizedTest
	@MethodSource("loaders")
	public void readsAssertTrueAndAssertFalseAtTopLevel(final Loader loader) throws Exception {

		assertEquals("x > 0", loadStep(loader, "assertTrue: x > 0").getAssertTrueCommand().expression);
		// assertFalse is read as a top-level key even when it follows an intent line.
		assertEquals("done", loadStep(loader, "intent: check", "assertFalse: done").getAssertFalseCommand().expression);
	}

	@ParameterizedTest
	@MethodSource("loaders")
	public void sleepTakesWholeSecondsOnly(final Loader loader) throws Exception {

		assertEquals(2, loadStep(loader, "sleep: 2").getSleepCommand().seconds);

		// "2s" is not a whole number, and loading fails with a RuntimeException rather than a
		// syntax error.
		assertThrows(RuntimeException.class, () -> loadStep(loader, "sleep: 2s"));
	}

	/**
	 * Loads a scenario of one step, given as its lines.
	 */
	private AtomicStep loadStep(final Loader loader, final String... lines) throws IOException, SelritoSyntaxException {

		final File file = dir.resolve("scenario.yaml").toFile();

		// For example, lines "intent: check" and "assertFalse: done" give "name: x\nsteps:\n-
		// intent: check\n  assertFalse: done". The two-space join lines up every later key with
		// the first key after "- ".
		FileUtils.writeStringToFile(file, "name: x\nsteps:\n- " + String.join("\n  ", lines), StandardCharsets.UTF_8);

		// The cast holds only when the first step loads as an atomic step.
		return (AtomicStep) loader.load(file).getSteps()[0];
	}
}
