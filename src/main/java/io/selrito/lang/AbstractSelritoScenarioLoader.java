/*
 * Turns a Selrito scenario file into a SelritoScenario. The file is first run through
 * SelritoSyntaxChecker and then read as YAML by the given strategy, and its name, environment,
 * attributes and steps are copied into a scenario built through the private Mutable* interfaces.
 * Steps are read recursively: loadSteps walks an array and hands each map to loadStep. loadStep
 * returns a status step, a lane step, a group whose nested array goes back through loadSteps, or
 * an atomic step. An atomic step gets one optional command per known key, plus an ordered seq
 * list, all made by small load* helpers whose string arguments are split and unquoted by the text
 * helpers at the bottom.
 */
package io.selrito.lang;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.collect.ImmutableList.copyOf;
import static com.google.common.collect.Lists.newArrayList;
import static io.selrito.lang.SelritoSyntaxErrorType.GROUP_NAME_SHOULD_NOT_BE_EMPTY;
import static io.selrito.lang.SelritoSyntaxErrorType.GROUP_NAME_SHOULD_START_BY_AN_UPPERCASE_CHARACTER;
import static io.selrito.lang.SelritoSyntaxErrorType.SEQ_AND_ASSERT_ABSENT_SHOULD_NOT_BE_MIXED;
import static io.selrito.lang.SelritoSyntaxErrorType.SEQ_AND_ASSERT_PRESENT_SHOULD_NOT_BE_MIXED;
import static io.selrito.lang.SelritoSyntaxErrorType.SEQ_AND_CALL_SHOULD_NOT_BE_MIXED;
import static io.selrito.lang.SelritoSyntaxErrorType.SEQ_AND_CLEAR_SHOULD_NOT_BE_MIXED;
import static io.selrito.lang.SelritoSyntaxErrorType.SEQ_AND_CLICK_SHOULD_NOT_BE_MIXED;
import static io.selrito.lang.SelritoSyntaxErrorType.SEQ_AND_GET_SHOULD_NOT_BE_MIXED;
import static io.selrito.lang.SelritoSyntaxErrorType.SEQ_AND_SEND_KEYS_SHOULD_NOT_BE_MIXED;
import static io.selrito.lang.SelritoSyntaxErrorType.SEQ_AND_SLEEP_SHOULD_NOT_BE_MIXED;
import static io.selrito.lang.SelritoSyntaxErrorType.SEQ_AND_SWITCH_TO_FRAME_SHOULD_NOT_BE_MIXED;
import static io.selrito.lang.SelritoSyntaxErrorType.SEQ_AND_WAIT_FOR_NOT_SHOULD_NOT_BE_MIXED;
import static io.selrito.lang.SelritoSyntaxErrorType.SEQ_AND_WAIT_FOR_SHOULD_NOT_BE_MIXED;
import static java.lang.Character.isUpperCase;
import static net.avcompris.commons3.databeans.DataBeans.instantiate;
import static org.apache.commons.lang3.StringUtils.isBlank;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import io.selrito.lang.command.AssertAbsentCommand;
import io.selrito.lang.command.AssertFalseCommand;
import io.selrito.lang.command.AssertPresentCommand;
import io.selrito.lang.command.AssertTrueCommand;
import io.selrito.lang.command.AttributeCommand;
import io.selrito.lang.command.CallCommand;
import io.selrito.lang.command.ClearCommand;
import io.selrito.lang.command.ClickCommand;
import io.selrito.lang.command.Command;
import io.selrito.lang.command.ExecuteScriptCommand;
import io.selrito.lang.command.ExtCommand;
import io.selrito.lang.command.FailureCommand;
import io.selrito.lang.command.GetCommand;
import io.selrito.lang.command.MessageCommand;
import io.selrito.lang.command.SendKeysCommand;
import io.selrito.lang.command.SetLaneCommand;
import io.selrito.lang.command.SetMaskedVariableCommand;
import io.selrito.lang.command.SetVariableCommand;
import io.selrito.lang.command.SleepCommand;
import io.selrito.lang.command.StatusCommand;
import io.selrito.lang.command.SuccessCommand;
import io.selrito.lang.command.SwitchToFrameCommand;
import io.selrito.lang.command.TagCommand;
import io.selrito.lang.command.WaitForCommand;
import io.selrito.lang.command.WaitForNotCommand;
import io.selrito.types.AttributeScope;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.StringUtils;

/**
 * Abstract and made only of static members with no fields, so callers use load directly and each
 * call keeps its state local.
 */
public abstract class AbstractSelritoScenarioLoader {

	/**
	 * Returns the built scenario or throws. SelritoSyntaxException comes from the checker or from
	 * the group and seq checks in loadStep, and IOException comes from reading. Unchecked
	 * exceptions come from a wrong shape, such as steps not being an array, a step not being a
	 * map, an unknown seq label or a sleep value that is not an integer.
	 */
	public static SelritoScenario load(final File yamlFile, //
			final MyYamlStrategy yamlStrategy) throws IOException, SelritoSyntaxException {

		// A null file fails here with a NullPointerException whose message is yamlFile, before any
		// reading is done.
		checkNotNull(yamlFile, "yamlFile");

		// The file gets a syntax check before it is loaded as YAML, so syntax errors come out as
		// SelritoSyntaxException before any parsing here. This happens ahead of the yamlStrategy
		// null check.
		new SelritoSyntaxChecker().check(yamlFile);

		checkNotNull(yamlStrategy, "yamlStrategy");

		// The strategy decides how the file becomes a MyYaml tree. Everything below reads only
		// that tree, never the file.
		final MyYaml yaml = yamlStrategy.loadYaml(yamlFile);

		// name is read with no has check, unlike environment and attributes below, which are
		// optional and stay empty maps when absent.
		final String scenarioName = yaml.get("name").asString();

		// A HashMap does not keep the YAML order of the entries. Each value is taken with
		// asString.
		final Map<String, String> environmentVariables = Maps.newHashMap();

		if (yaml.has("environment")) {

			final MyYaml environmentYaml = yaml.get("environment");

			for (final String key : environmentYaml.keysAsStrings()) {

				final String value = environmentYaml.get(key).asString();

				environmentVariables.put(key, value);
			}
		}

		final Map<String, String> attributes = Maps.newHashMap();

		if (yaml.has("attributes")) {

			final MyYaml attributesYaml = yaml.get("attributes");

			for (final String key : attributesYaml.keysAsStrings()) {

				// An attribute given as a YAML list is kept under its key with a null value, so
				// the key still shows in the map. For example, team: web and owners: [a, b] give
				// team -> web and owners -> null.
				final String value = attributesYaml.get(key).isArray() ? null : attributesYaml.get(key).asString();

				attributes.put(key, value);
			}
		}

		// The calls chain because each Mutable* setter is declared to return the mutable type.
		// Steps are added one at a time afterwards, in the order loadSteps returns them.
		final MutableSelritoScenario scenario = instantiate(MutableSelritoScenario.class) //
				.setName(scenarioName) //
				.setEnvironmentVariables(environmentVariables) //
				.setAttributes(attributes);

		// steps is read with no has check. A null node fails in loadSteps through checkNotNull,
		// and a node that is not an array fails with IllegalArgumentException.
		for (final Step step : loadSteps(yaml.get("steps"))) {

			scenario.addToSteps(step);
		}

		return scenario;
	}

	/**
	 * Builds the list in YAML order and returns an immutable copy, so an empty array yields an
	 * empty list. It recurses through loadStep for group steps, so the nesting depth follows the
	 * YAML.
	 */
	private static ImmutableList<Step> loadSteps(final MyYaml yaml) throws SelritoSyntaxException {

		checkNotNull(yaml, "yaml");

		if (!yaml.isArray()) {
			throw new IllegalArgumentException("\"steps\" should be an array in YAML, but was: " + yaml);
		}

		final List<Step> steps = newArrayList();

		for (final MyYaml item : yaml.items()) {

			final Step step = loadStep(item);

			steps.add(step);
		}

		return copyOf(steps);
	}

	/**
	 * Returns the value of the first key shaped like ext[...] and ignores any later ones, so
	 * ext[web]: x gives x. getExtDirectiveOrNull uses the same test and returns the key itself, so
	 * both pick the same key as long as keysAsStrings yields the same order on both calls.
	 */
	@Nullable
	private static String getExtOrNull(final MyYaml yaml) {

		for (final String key : yaml.keysAsStrings()) {

			if (key.startsWith("ext[") && key.endsWith("]")) {

				return yaml.get(key).asString();
			}
		}
		return null;
	}

	/**
	 * The key returned here is the directive from which loadExtCommand cuts the namespace between
	 * the brackets.
	 */
	@Nullable
	private static String getExtDirectiveOrNull(final MyYaml yaml) {

		for (final String key : yaml.keysAsStrings()) {

			if (key.startsWith("ext[") && key.endsWith("]")) {

				return key;
			}
		}
		return null;
	}

	/**
	 * Every known key is read first, and then the step kind is chosen in a fixed order: status,
	 * then setLane, then group, and otherwise an atomic step. A YAML node that is not a map fails
	 * at once with IllegalStateException.
	 */
	private static Step loadStep(final MyYaml yaml) throws SelritoSyntaxException {

		if (!yaml.isMap()) {
			throw new IllegalStateException("step should be a map in YAML, but was: " + yaml);
		}

		final String intent = getStringOrNull(yaml, "intent");
		final String setLane = getStringOrNull(yaml, "setLane");
		final String get = getStringOrNull(yaml, "get");
		final String clear = getStringOrNull(yaml, "clear");
		final String sendKeys = getStringOrNull(yaml, "sendKeys");
		final String click = getStringOrNull(yaml, "click");
		final String call = getStringOrNull(yaml, "call");
		final String executeScript = getStringOrNull(yaml, "executeScript");
		final String switchToFrame = getStringOrNull(yaml, "switchToFrame");
		final String sleep = getStringOrNull(yaml, "sleep");
		final String waitFor = getStringOrNull(yaml, "waitFor");
		final String waitForNot = getStringOrNull(yaml, "waitForNot");
		final String failure = getStringOrNull(yaml, "failure");
		final String success = getStringOrNull(yaml, "success");
		final String message = getStringOrNull(yaml, "message");
		final String assertPresent = getStringOrNull(yaml, "assertPresent");
		final String assertAbsent = getStringOrNull(yaml, "assertAbsent");
		final String assertTrue = getStringOrNull(yaml, "assertTrue");
		final String assertFalse = getStringOrNull(yaml, "assertFalse");
		final String setVariable = getStringOrNull(yaml, "setVariable");
		final String setMaskedVariable = getStringOrNull(yaml, "setMaskedVariable");
		// For tag and attribute, the plain key is tried before the bracketed forms, and then STEP,
		// RUN and UPLOAD in that order, so only one value is kept. getTagDirectiveOrNull and
		// getAttributeDirectiveOrNull test the same keys in the same order, so the directive they
		// find is the key this value came from.
		final String tag = getStringOrNull(yaml, "tag", "tag[STEP]", "tag[RUN]", "tag[UPLOAD]");
		final String attribute = getStringOrNull(yaml, "attribute", "attribute[STEP]", "attribute[RUN]",
				"attribute[UPLOAD]");
		final String ext = getExtOrNull(yaml);
		// takeScreenshot is the only key read as a boolean. When it is absent it stays null here,
		// which counts as unset in the group test, and becomes false on the atomic step.
		final Boolean takeScreenshot = getBooleanOrNull(yaml, "takeScreenshot");
		final String status = getStringOrNull(yaml, "status");

		// status and setLane return straight away, so any other keys in the same map are read
		// above but dropped. When both are present, status wins.
		if (status != null) {

			return instantiate(MutableStatusStep.class).setLabel(status);
		}
		if (setLane != null) {

			return instantiate(MutableSetLaneStep.class).setLaneId(setLane);
		}

		// A map with none of the known keys is read as a group. Its one key is the group name and
		// its value is the list of nested steps.
		if (intent == null //
				&& get == null //
				&& clear == null //
				&& sendKeys == null //
				&& click == null //
				&& call == null //
				&& executeScript == null //
				&& switchToFrame == null //
				&& sleep == null //
				&& waitFor == null //
				&& waitForNot == null //
				&& success == null //
				&& failure == null //
				&& message == null //
				&& assertPresent == null //
				&& assertAbsent == null //
				&& assertTrue == null //
				&& assertFalse == null //
				&& setVariable == null //
				&& setMaskedVariable == null //
				&& tag == null //
				&& attribute == null //
				&& ext == null //
				&& takeScreenshot == null //
				&& !yaml.has("seq") //

		) {

			// The single key is used both as the group name and as the key of the nested array.
			// {Login: [...]} becomes a group named Login whose steps are loaded from the Login
			// entry.
			final String groupName = yaml.uniqueKey();

			if (isBlank(groupName)) {
				throw new SelritoSyntaxException("groupName should not be empty: " + groupName,
						GROUP_NAME_SHOULD_NOT_BE_EMPTY);
			}

			// Only the first character is tested, with Character.isUpperCase. Login passes, while
			// login and 1st fail with GROUP_NAME_SHOULD_START_BY_AN_UPPERCASE_CHARACTER.
			if (!isUpperCase(groupName.charAt(0))) {
				throw new SelritoSyntaxException(
						"groupName should start by an uppercase character, but was: " + groupName,
						GROUP_NAME_SHOULD_START_BY_AN_UPPERCASE_CHARACTER);
			}

			final MutableGroupStep group = instantiate(MutableGroupStep.class) //
					.setName(groupName);

			// Nested steps go back through loadSteps, so a group may hold further groups. A nested
			// value that is not an array fails there.
			for (final Step step : loadSteps(yaml.get(groupName))) {

				group.addToSteps(step);
			}

			return group;
		}

		// Each command setter receives its helper's result, which is null when the key is absent,
		// so only the keys present yield commands. These commands are built before the seq checks
		// below, so a malformed single value, such as sleep: abc beside seq, fails with the sleep
		// error before any mixing error is reported.
		final MutableAtomicStep step = instantiate(MutableAtomicStep.class) //
				.setIntent(intent) //
				.setGetCommand(loadGetCommand(get)) //
				.setClearCommand(loadClearCommand(clear)) //
				.setSendKeysCommand(loadSendKeysCommand(sendKeys)) //
				.setClickCommand(loadClickCommand(click)) //
				.setCallCommand(loadCallCommand(call)) //
				.setExecuteScriptCommand(loadExecuteScriptCommand(executeScript)) //
				.setSwitchToFrameCommand(loadSwitchToFrameCommand(switchToFrame)) //
				.setSleepCommand(loadSleepCommand(sleep)) //
				.setWaitForCommand(loadWaitForCommand(waitFor)) //
				.setWaitForNotCommand(loadWaitForNotCommand(waitForNot)) //
				.setFailureCommand(loadFailureCommand(failure)) //
				.setSuccessCommand(loadSuccessCommand(success)) //
				.setMessageCommand(loadMessageCommand(message)) //
				.setAssertPresentCommand(loadAssertPresentCommand(assertPresent)) //
				.setAssertAbsentCommand(loadAssertAbsentCommand(assertAbsent)) //
				.setAssertTrueCommand(loadAssertTrueCommand(assertTrue)) //
				.setAssertFalseCommand(loadAssertFalseCommand(assertFalse)) //
				.setSetVariableCommand(loadSetVariableCommand(setVariable)) //
				.setSetMaskedVariableCommand(loadSetMaskedVariableCommand(setMaskedVariable)) //
				.setTagCommand(loadTagCommand(getTagDirectiveOrNull(yaml), tag)) //
				.setAttributeCommand(loadAttributeCommand(getAttributeDirectiveOrNull(yaml), attribute)) //
				.setExtCommand(loadExtCommand(getExtDirectiveOrNull(yaml), ext)) //
				.setTakeScreenshot(takeScreenshot == null ? false : takeScreenshot.booleanValue());

		// seq cannot be combined with most single commands. intent, executeScript, failure,
		// success, message, assertTrue, assertFalse, setVariable, setMaskedVariable, tag,
		// attribute, ext and takeScreenshot are not checked, so those may sit beside seq.
		if (yaml.has("seq")) {

			// The checks run in a fixed order and stop at the first hit. A step mixing seq with
			// both get and click reports only the get error.
			if (get != null) {
				throw new SelritoSyntaxException("Mixed declaration: \"seq\" and \"get\" should not be mixed.",
						SEQ_AND_GET_SHOULD_NOT_BE_MIXED);
			}

			if (clear != null) {
				throw new SelritoSyntaxException("Mixed declaration: \"seq\" and \"clear\" should not be mixed.",
						SEQ_AND_CLEAR_SHOULD_NOT_BE_MIXED);
			}

			if (sendKeys != null) {
				throw new SelritoSyntaxException("Mixed declaration: \"seq\" and \"sendKeys\" should not be mixed.",
						SEQ_AND_SEND_KEYS_SHOULD_NOT_BE_MIXED);
			}

			if (click != null) {
				throw new SelritoSyntaxException("Mixed declaration: \"seq\" and \"click\" should not be mixed.",
						SEQ_AND_CLICK_SHOULD_NOT_BE_MIXED);
			}

			if (call != null) {
				throw new SelritoSyntaxException("Mixed declaration: \"seq\" and \"call\" should not be mixed.",
						SEQ_AND_CALL_SHOULD_NOT_BE_MIXED);
			}

			if (switchToFrame != null) {
				throw new SelritoSyntaxException(
						"Mixed declaration: \"seq\" and \"switchToFrame\" should not be mixed.",
						SEQ_AND_SWITCH_TO_FRAME_SHOULD_NOT_BE_MIXED);
			}

			if (sleep != null) {
				throw new SelritoSyntaxException("Mixed declaration: \"seq\" and \"sleep\" should not be mixed.",
						SEQ_AND_SLEEP_SHOULD_NOT_BE_MIXED);
			}

			if (waitFor != null) {
				throw new SelritoSyntaxException("Mixed declaration: \"seq\" and \"waitFor\" should not be mixed.",
						SEQ_AND_WAIT_FOR_SHOULD_NOT_BE_MIXED);
			}

			if (waitForNot != null) {
				throw new SelritoSyntaxException("Mixed declaration: \"seq\" and \"waitForNot\" should not be mixed.",
						SEQ_AND_WAIT_FOR_NOT_SHOULD_NOT_BE_MIXED);
			}

			if (assertPresent != null) {
				throw new SelritoSyntaxException(
						"Mixed declaration: \"seq\" and \"assertPresent\" should not be mixed.",
						SEQ_AND_ASSERT_PRESENT_SHOULD_NOT_BE_MIXED);
			}

			if (assertAbsent != null) {
				throw new SelritoSyntaxException("Mixed declaration: \"seq\" and \"assertAbsent\" should not be mixed.",
						SEQ_AND_ASSERT_ABSENT_SHOULD_NOT_BE_MIXED);
			}

			// Each seq entry is read through uniqueKey as a one-key map. Its key is the command
			// label, and its value is either a scalar or a list.
			for (final MyYaml commandYaml : yaml.get("seq").items()) {

				final String commandLabel = commandYaml.uniqueKey();

				final MyYaml commandValueYaml = commandYaml.get(commandLabel);

				final String commandValue;

				// A list value is joined into one string with single spaces. sendKeys: ['#q', "'a
				// b'"] becomes #q 'a b', which then splits into locator #q and value a b.
				if (commandValueYaml.isArray()) {

					final List<String> itemsAsStrings = newArrayList();

					commandValueYaml.items().forEach(item -> itemsAsStrings.add(item.asString()));

					commandValue = StringUtils.join(itemsAsStrings, " ");

				} else {

					commandValue = commandValueYaml.asString();
				}

				// Entries are appended in YAML order, and the same label may repeat.
				final Command command;

				// Labels are matched exactly and case-sensitively. Each branch calls the same
				// helper as the matching single key on the step, so a seq entry is parsed just as
				// that key would be.
				if ("get".equals(commandLabel)) {

					command = loadGetCommand(commandValue);

				} else if ("clear".equals(commandLabel)) {

					command = loadClearCommand(commandValue);

				} else if ("sendKeys".equals(commandLabel)) {

					command = loadSendKeysCommand(commandValue);

				} else if ("click".equals(commandLabel)) {

					command = loadClickCommand(commandValue);

				} else if ("call".equals(commandLabel)) {

					command = loadCallCommand(commandValue);

				} else if ("executeScript".equals(commandLabel)) {

					command = loadExecuteScriptCommand(commandValue);

				} else if ("switchToFrame".equals(commandLabel)) {

					command = loadSwitchToFrameCommand(commandValue);

				} else if ("sleep".equals(commandLabel)) {

					command = loadSleepCommand(commandValue);

				} else if ("waitFor".equals(commandLabel)) {

					command = loadWaitForCommand(commandValue);

				} else if ("waitForNot".equals(commandLabel)) {

					command = loadWaitForNotCommand(commandValue);

				} else if ("failure".equals(commandLabel)) {

					command = loadFailureCommand(commandValue);

				} else if ("success".equals(commandLabel)) {

					command = loadSuccessCommand(commandValue);

				} else if ("message".equals(commandLabel)) {

					command = loadMessageCommand(commandValue);

				} else if ("assertPresent".equals(commandLabel)) {

					command = loadAssertPresentCommand(commandValue);

				} else if ("assertAbsent".equals(commandLabel)) {

					command = loadAssertAbsentCommand(commandValue);

				} else if ("assertTrue".equals(commandLabel)) {

					command = loadAssertTrueCommand(commandValue);

				} else if ("assertFalse".equals(commandLabel)) {

					command = loadAssertFalseCommand(commandValue);

				} else if ("setVariable".equals(commandLabel)) {

					command = loadSetVariableCommand(commandValue);

				} else if ("setMaskedVariable".equals(commandLabel)) {

					command = loadSetMaskedVariableCommand(commandValue);

				} else if ("tag".equals(commandLabel) //
						|| "tag[STEP]".equals(commandLabel) //
						|| "tag[RUN]".equals(commandLabel) //
						|| "tag[UPLOAD]".equals(commandLabel)) {

					// The label itself is passed as the directive, so tag[RUN] inside seq gives a
					// RUN scope, just as it does on the step.
					command = loadTagCommand(commandLabel, commandValue);

				} else if ("attribute".equals(commandLabel) //
						|| "attribute[STEP]".equals(commandLabel) //
						|| "attribute[RUN]".equals(commandLabel) //
						|| "attribute[UPLOAD]".equals(commandLabel)) {

					command = loadAttributeCommand(commandLabel, commandValue);

				} else if ("status".equals(commandLabel)) {

					// status and setLane have no load helper here. Inside seq they become plain
					// commands instead of ending the step as they do at the top of loadStep.
					command = new StatusCommand(commandValue);

				} else if ("setLane".equals(commandLabel)) {

					command = new SetLaneCommand(commandValue);

				} else if (commandLabel.startsWith("ext[")) {

					// Only the ext[ prefix is tested here. loadExtCommand takes the namespace
					// between the brackets, so ext[report] yields namespace report.
					command = loadExtCommand(commandLabel, commandValue);

				} else {

					// An unknown label throws the unchecked NotImplementedException from
					// commons-lang rather than a SelritoSyntaxException, so it leaves load without
					// being declared.
					throw new NotImplementedException("commandLabel: " + commandLabel);
				}

				step.addToSeq(command);
			}
		}

		return step;
	}

	/**
	 * Returns the first of the four tag keys present, in the order getStringOrNull uses for tag.
	 * When none is present it returns null, and the tag value is then null too, so loadTagCommand
	 * returns before using it.
	 */
	@Nullable
	private static String getTagDirectiveOrNull(final MyYaml yaml) {

		for (final String directive : new String[] { "tag", "tag[STEP]", "tag[RUN]", "tag[UPLOAD]" }) {

			if (yaml.has(directive)) {

				return directive;
			}
		}
		return null;
	}

	/**
	 * Mirrors getTagDirectiveOrNull for the four attribute keys, in the same order getStringOrNull
	 * uses for attribute.
	 */
	@Nullable
	private static String getAttributeDirectiveOrNull(final MyYaml yaml) {

		for (final String directive : new String[] { "attribute", "attribute[STEP]", "attribute[RUN]",
				"attribute[UPLOAD]" }) {

			if (yaml.has(directive)) {

				return directive;
			}
		}
		return null;
	}

	/**
	 * The primary name is tried before the alternates, and the first key present wins. If tag[RUN]
	 * and tag[UPLOAD] are both set but tag is not, the tag[RUN] value is returned. When no key is
	 * present the result is null.
	 */
	@Nullable
	private static String getStringOrNull(final MyYaml yaml, final String name, final String... alternateNames) {

		if (yaml.has(name)) {

			return yaml.get(name).asString();
		}

		for (final String alternateName : alternateNames) {

			if (yaml.has(alternateName)) {

				return yaml.get(alternateName).asString();
			}
		}

		return null;
	}

	@Nullable
	private static Boolean getBooleanOrNull(final MyYaml yaml, final String name) {

		// Returns null rather than false when the key is absent, so a missing takeScreenshot can
		// be told apart from an explicit false.
		return yaml.has(name) ? yaml.get(name).asBoolean() : null;
	}

	/**
	 * This helper and the other single-argument helpers below share one shape: null in gives null
	 * out, and anything else gives a command wrapping the string as given. That pass-through is
	 * what lets loadStep call every helper without first checking which keys exist.
	 */
	@Nullable
	private static GetCommand loadGetCommand(@Nullable final String url) {

		if (url == null) {
			return null;
		}

		return new GetCommand(url);
	}

	@Nullable
	private static ClickCommand loadClickCommand(@Nullable final String locator) {

		if (locator == null) {
			return null;
		}

		return new ClickCommand(locator);
	}

	/**
	 * The value must be a plain integer for Integer.parseInt, so 5 gives a SleepCommand of 5.
	 * Values such as 5s or 1.5 throw a RuntimeException that wraps the NumberFormatException.
	 */
	@Nullable
	private static SleepCommand loadSleepCommand(@Nullable final String secondsAsString) {

		if (secondsAsString == null) {
			return null;
		}

		final int seconds;

		try {
			seconds = Integer.parseInt(secondsAsString);
		} catch (final NumberFormatException e) {
			throw new RuntimeException("Cannot parse seconds: " + secondsAsString, e);
		}

		return new SleepCommand(seconds);
	}

	@Nullable
	private static ClearCommand loadClearCommand(@Nullable final String locator) {

		if (locator == null) {
			return null;
		}

		return new ClearCommand(locator);
	}

	@Nullable
	private static CallCommand loadCallCommand(@Nullable final String call) {

		if (call == null) {
			return null;
		}

		return new CallCommand(call);
	}

	@Nullable
	private static ExecuteScriptCommand loadExecuteScriptCommand(@Nullable final String script) {

		if (script == null) {
			return null;
		}

		return new ExecuteScriptCommand(script);
	}

	@Nullable
	private static SwitchToFrameCommand loadSwitchToFrameCommand(@Nullable final String frameName) {

		if (frameName == null) {
			return null;
		}

		return new SwitchToFrameCommand(frameName);
	}

	@Nullable
	private static WaitForCommand loadWaitForCommand(@Nullable final String locator) {

		if (locator == null) {
			return null;
		}

		return new WaitForCommand(locator);
	}

	@Nullable
	private static WaitForNotCommand loadWaitForNotCommand(@Nullable final String locator) {

		if (locator == null) {
			return null;
		}

		return new WaitForNotCommand(locator);
	}

	@Nullable
	private static FailureCommand loadFailureCommand(@Nullable final String message) {

		if (message == null) {
			return null;
		}

		return new FailureCommand(message);
	}

	@Nullable
	private static SuccessCommand loadSuccessCommand(@Nullable final String message) {

		if (message == null) {
			return null;
		}

		return new SuccessCommand(message);
	}

	@Nullable
	private static MessageCommand loadMessageCommand(@Nullable final String text) {

		if (text == null) {
			return null;
		}

		return new MessageCommand(text);
	}

	@Nullable
	private static AssertPresentCommand loadAssertPresentCommand(@Nullable final String locator) {

		if (locator == null) {
			return null;
		}

		return new AssertPresentCommand(locator);
	}

	@Nullable
	private static AssertAbsentCommand loadAssertAbsentCommand(@Nullable final String locator) {

		if (locator == null) {
			return null;
		}

		return new AssertAbsentCommand(locator);
	}

	@Nullable
	private static AssertTrueCommand loadAssertTrueCommand(@Nullable final String expression) {

		if (expression == null) {
			return null;
		}

		return new AssertTrueCommand(expression);
	}

	@Nullable
	private static AssertFalseCommand loadAssertFalseCommand(@Nullable final String expression) {

		if (expression == null) {
			return null;
		}

		return new AssertFalseCommand(expression);
	}

	/**
	 * Splits the string into a locator and the text to send: #user 'jane doe' gives locator #user
	 * and value jane doe. The value is cut from the raw string using the locator's length, so
	 * extractValue has to allow for the quotes that extractLocator stripped.
	 */
	@Nullable
	private static SendKeysCommand loadSendKeysCommand(@Nullable final String s) {

		if (s == null) {
			return null;
		}

		final String locator = extractLocator(s);

		final String value = extractValue(s, locator);

		return new SendKeysCommand(locator, removeQuotes(value));
	}

	/**
	 * The name ends at the first space, and the rest, trimmed and unquoted, is the value, so token
	 * "a b" gives name token and value a b. With no space, the whole string is the name and the
	 * value is empty.
	 */
	@Nullable
	private static SetMaskedVariableCommand loadSetMaskedVariableCommand(@Nullable final String s) {

		if (s == null) {
			return null;
		}

		final String name = StringUtils.substringBefore(s, " ");

		final String value = StringUtils.substringAfter(s, " ").trim();

		return new SetMaskedVariableCommand(name, removeQuotes(value));
	}

	/**
	 * The whole string, unquoted, is the tag name, with no splitting. directive is used only for
	 * the scope and is non-null whenever s is, because both come from the same key.
	 */
	@Nullable
	private static TagCommand loadTagCommand(@Nullable final String directive, @Nullable final String s) {

		if (s == null) {
			return null;
		}

		final AttributeScope scope = extractAttributeScope(directive);

		final String name = s;

		return new TagCommand(scope, removeQuotes(name));
	}

	/**
	 * The name is either the text inside the first pair of double quotes or, when unquoted, the
	 * text up to the first space. "my attr" 42 gives name my attr, and color red gives name color.
	 */
	@Nullable
	private static AttributeCommand loadAttributeCommand(@Nullable final String directive, @Nullable final String s) {

		if (s == null) {
			return null;
		}

		final AttributeScope scope = extractAttributeScope(directive);

		final String name = s.startsWith("\"") ? StringUtils.substringBetween(s, "\"") : StringUtils.substringBefore(s, " ");

		// The value is what follows the first occurrence of the name and then one space. For "my
		// attr" 42, the first cut leaves " 42 and the second leaves 42. With no space after the
		// name the value is empty.
		final String value = StringUtils.substringAfter(StringUtils.substringAfter(s, name), " ").trim();

		return new AttributeCommand(scope, name, removeQuotes(value));
	}

	/**
	 * A directive with a bracket takes its scope from the text between [ and ], so
	 * attribute[UPLOAD] gives UPLOAD through AttributeScope.valueOf. Plain tag or attribute
	 * defaults to STEP. A bracket name that is not an enum constant makes valueOf throw
	 * IllegalArgumentException.
	 */
	private static AttributeScope extractAttributeScope(final String s) {

		return s.contains("[") //
				? AttributeScope.valueOf(StringUtils.substringBetween(s, "[", "]")) //
				: AttributeScope.STEP;
	}

	@Nullable
	private static ExtCommand loadExtCommand(@Nullable final String directive, @Nullable final String s) {

		if (s == null) {
			return null;
		}

		// The namespace is the text between the first [ and the next ], so ext[report] gives
		// report. The value s is only unquoted and is not split.
		final String namespace = StringUtils.substringBetween(directive, "[", "]");

		return new ExtCommand(namespace, removeQuotes(s));
	}

	/**
	 * Splits the value the same way as loadSetMaskedVariableCommand: count 3 gives name count and
	 * value 3, and count alone gives an empty value.
	 */
	@Nullable
	private static SetVariableCommand loadSetVariableCommand(@Nullable final String s) {

		if (s == null) {
			return null;
		}

		final String name = StringUtils.substringBefore(s, " ");

		final String value = StringUtils.substringAfter(s, " ").trim();

		return new SetVariableCommand(name, removeQuotes(value));
	}

	/**
	 * Every caller passes a non-null string, because each value reaching here comes from
	 * substring, trim or an already-checked argument.
	 */
	private static String removeQuotes(final String s) {

		// A leading quote is dropped, and the closing one where it is there: 'abc yields abc. A
		// lone ' or " gives an empty string.
		if (s.startsWith("'")) {
			return StringUtils.removeEnd(s.substring(1), "'");
		}

		// A double quote is handled only when the string does not start with a single quote, and
		// only the same kind of quote is removed at the end, so "abc' stays abc'.
		if (s.startsWith("\"")) {
			return StringUtils.removeEnd(s.substring(1), "\"");
		}

		return s;
	}

	private static String extractLocator(final String s) {

		final StringBuilder sb = new StringBuilder();

		// The locator ends at the first space outside brackets. A string with no such space
		// becomes the whole locator, which leaves an empty value.
		while (sb.length() < s.length() && s.charAt(sb.length()) != ' ') {

			// sb is a prefix copy of s, so sb.length() is always the index of the next unread
			// character in s, and the loop needs no separate counter.
			final char c = s.charAt(sb.length());

			sb.append(c);

			if (c == '[') {

				// Once a '[' is seen, the locator is copied up to and including the first ']',
				// spaces included. For //a[@x='1 2'] c, the locator is //a[@x='1 2'] and the
				// value is c.
				sb.append(parseToEndingSquareBracket(s.substring(sb.length())));
			}
		}

		// Quotes are stripped last, so '#id' x gives locator #id, which is two characters shorter
		// than the text it came from.
		return removeQuotes(sb.toString());
	}

	private static String extractValue(final String s, final String locator) {

		// A quoted locator had its quotes stripped, so skip them too. Where the closing quote is
		// missing, the second one skipped is the space before the value, or the end.
		return s.substring(s.startsWith("'") || s.startsWith("\"") ? Math.min(s.length(), locator.length() + 2) : locator.length()).trim();
	}

	/**
	 * Receives the rest of s after a '[' and returns it up to and including the first ']'. With no
	 * ']' it throws IllegalStateException. An inner '[' is copied like any other character: b[1]]
	 * x returns b[1], and extractLocator then copies the remaining ] as an ordinary character,
	 * giving //a[b[1]] for //a[b[1]] x.
	 */
	private static String parseToEndingSquareBracket(final String s) {

		final StringBuilder sb = new StringBuilder();

		for (final char c : s.toCharArray()) {

			sb.append(c);

			if (c == ']') {

				return sb.toString();
			}
		}

		throw new IllegalStateException("Cannot parse end of locator: " + s);
	}

	/**
	 * Fluent setters over the read-only SelritoScenario, used only inside load. Each setter is
	 * declared to return the mutable type so that the calls in load chain.
	 */
	private interface MutableSelritoScenario extends SelritoScenario {

		MutableSelritoScenario setName(String name);

		MutableSelritoScenario addToSteps(Step step);

		MutableSelritoScenario setEnvironmentVariables(Map<String, String> environmentVariables);

		MutableSelritoScenario setAttributes(Map<String, String> attributes);
	}

	/**
	 * Holds just the label, taken from the status key in loadStep.
	 */
	private interface MutableStatusStep extends StatusStep {

		MutableStatusStep setLabel(final String label);
	}

	/**
	 * Holds just the lane id, taken from the setLane key in loadStep.
	 */
	private interface MutableSetLaneStep extends SetLaneStep {

		MutableSetLaneStep setLaneId(final String laneId);
	}

	/**
	 * Built in loadStep from the single key of a group map. addToSteps is called once per nested
	 * step, in YAML order.
	 */
	private interface MutableGroupStep extends GroupStep {

		MutableGroupStep setName(String name);

		MutableGroupStep addToSteps(Step step);
	}

	/**
	 * Each command setter accepts null, to match the load* helpers, and takeScreenshot is a
	 * primitive, so null never reaches it. addToSeq is called once per seq entry, in YAML order.
	 */
	private interface MutableAtomicStep extends AtomicStep {

		MutableAtomicStep setIntent(String intent);

		MutableAtomicStep setGetCommand(@Nullable GetCommand getCommand);

		MutableAtomicStep setClearCommand(@Nullable ClearCommand clearCommand);

		MutableAtomicStep setSendKeysCommand(@Nullable SendKeysCommand sendKeysCommand);

		MutableAtomicStep setClickCommand(@Nullable ClickCommand clickCommand);

		MutableAtomicStep setCallCommand(@Nullable CallCommand callCommand);

		MutableAtomicStep setExecuteScriptCommand(@Nullable ExecuteScriptCommand executeScriptCommand);

		MutableAtomicStep setSwitchToFrameCommand(@Nullable SwitchToFrameCommand switchToFrameCommand);

		MutableAtomicStep setSleepCommand(@Nullable SleepCommand sleepCommand);

		MutableAtomicStep setWaitForCommand(@Nullable WaitForCommand waitForCommand);

		MutableAtomicStep setWaitForNotCommand(@Nullable WaitForNotCommand waitForNotCommand);

		MutableAtomicStep setFailureCommand(@Nullable FailureCommand failureCommand);

		MutableAtomicStep setSuccessCommand(@Nullable SuccessCommand successCommand);

		MutableAtomicStep setMessageCommand(@Nullable MessageCommand messageCommand);

		MutableAtomicStep setAssertPresentCommand(@Nullable AssertPresentCommand assertPresentCommand);

		MutableAtomicStep setAssertAbsentCommand(@Nullable AssertAbsentCommand assertAbsentCommand);

		MutableAtomicStep setAssertTrueCommand(@Nullable AssertTrueCommand assertTrueCommand);

		MutableAtomicStep setAssertFalseCommand(@Nullable AssertFalseCommand assertFalseCommand);

		MutableAtomicStep setSetVariableCommand(@Nullable SetVariableCommand setVariableCommand);

		MutableAtomicStep setSetMaskedVariableCommand(@Nullable SetMaskedVariableCommand setMaskedVariableCommand);

		MutableAtomicStep setTagCommand(@Nullable TagCommand tagCommand);

		MutableAtomicStep setAttributeCommand(@Nullable AttributeCommand attributeCommand);

		MutableAtomicStep setExtCommand(@Nullable ExtCommand extCommand);

		MutableAtomicStep setTakeScreenshot(boolean takeScreenshot);

		MutableAtomicStep addToSeq(Command command);
	}
}
