/*
 * Validates a YAML scenario file, throwing SelritoSyntaxException with a SelritoSyntaxErrorType at
 * the first problem found. check first scans the raw lines for a key repeated inside one list
 * item. It then parses the file with Yamled and requires a name, a steps key and a steps list.
 * Each step then goes through checkStep, which recurses into groups and tells groups, seq steps
 * and plain command steps apart.
 */
package io.selrito.lang;

import static io.selrito.lang.SelritoSyntaxErrorType.*;

import com.avcompris.util.YamlUtils;
import com.avcompris.util.Yamled;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class SelritoSyntaxChecker {

	public void check(final File yamlFile) throws IOException, SelritoSyntaxException {
		
		Preconditions.checkNotNull(yamlFile, "yamlFile");
		
		final Set<String> commandNamesInAtomicStep = Sets.newHashSet();
		
		// Column where the keys of the current item start
		int keyColumn = 0;
		
		// This text pass runs before the YAML is parsed. A line starting with "-" opens a new list
		// item and empties the set. A keyed line indented deeper than the item's keys is a nested
		// value or multi-line text, and is skipped; every other one joins the current item.
		for (final String line : FileUtils.readLines(yamlFile, StandardCharsets.UTF_8)) {
			
			final String trimmed = line.trim();
			
			if (trimmed.startsWith("#") || trimmed.isEmpty()) {
				
				continue;
			}
			
			if (trimmed.startsWith("-")) {
				
				commandNamesInAtomicStep.clear();
				
				// Width up to the first key after the dash: for "  - get: url" the text after "-",
				// once stripped, is "get: url" (8 chars) and the line has 12, so keyColumn is 4,
				// where "get" starts.
				keyColumn = line.length() - StringUtils.stripStart(StringUtils.substringAfter(line, "-"), null).length();
				
			} else {
				
				// Indent width of the line; with keyColumn 4, "    intent: x" gives 4 and is
				// counted, while "      url: y" gives 6 and is skipped.
				final int column = line.length() - StringUtils.stripStart(line, null).length();
				
				if (column > keyColumn) {
					
					continue;
				}
				
				// A shallower keyed line does not clear the set, so it is counted with the item
				// opened by the last "-" line.
				keyColumn = column;
			}
			
			// Runs after the reset above, so a "- foo" line with no colon still starts a new item.
			if (!line.contains(":")) {
				
				continue;
			}
			
			final String commandName;
			
			if (trimmed.startsWith("-")) {
				
				commandName = StringUtils.substringBetween(line, "-", ":").trim();
				
			} else {
				
				commandName = StringUtils.substringBefore(line, ":").trim();
			}
			
			if (commandNamesInAtomicStep.contains(commandName)) {
				
				throw new SelritoSyntaxException(//
						"Duplicate command in AtomicStep: " + commandName, //
						DUPLICATE_COMMANDS_IN_ATOMIC_STEP);
			}
			
			commandNamesInAtomicStep.add(commandName);
		}
		
		final Yamled yaml = YamlUtils.loadYAML(yamlFile);
		
		if (!yaml.has("name")) {
				
			throw new SelritoSyntaxException(//
					"The \"name:\" attribute should be present in the YAML scenario file", //
					SCENARIO_NAME_SHOULD_BE_PRESENT);
		}
		
		if (!yaml.has("steps")) {
			
			throw new SelritoSyntaxException(//
					"The \"steps:\" field should be present in the YAML scenario file", //
					STEPS_SHOULD_BE_PRESENT);
		}
		
		final Yamled steps = yaml.get("steps");
		if (!steps.isList()) {
			
			throw new SelritoSyntaxException(//
					"\"steps:\" should be a list in the YAML scenario file, but was: " + steps, //
					STEPS_SHOULD_BE_A_LIST);
		}
		
		for (final Yamled step : steps.items()) {
			
			checkStep(step);
		}
	}

	/**
	 * A step with any unknown key is treated as a group; otherwise one with "seq" is a seq step.
	 * Any other step passes once all its keys are known, and its values are not inspected.
	 */
	private static void checkStep(final Yamled step) throws SelritoSyntaxException {
		
		if (!step.isMap()) {
			
			throw new SelritoSyntaxException(//
					"Step should be a map in the YAML scenario file, but was: " + step, //
					STEP_SHOULD_BE_A_MAP);
		}
		
		// items(false) yields the step map's direct entries and label() their keys; as a HashSet,
		// order is lost, so findAny may report any one of several bad keys.
		final Set<String> keys = Sets.newHashSet();
		for (final Yamled item : step.items(false)) {
			
			final String key = item.label();
			keys.add(key);
		}

		final Optional<String> unknownCommandName = keys.stream() //
				.filter(key -> !ArrayUtils.contains(LEGIT_COMMAND_NAMES, key) //
						&& !isExtCommand(key)) //
				.findAny();
		
		if (unknownCommandName.isPresent()) {
			
			final String commandName = unknownCommandName.get();
			
			// A group step must be a single-key map, e.g. {Login: [...]}; adding "intent:" beside
			// it fails here.
			if (keys.size() != 1) {
				
				throw new SelritoSyntaxException(//
						"Illegal command name with map.size() > 2: " + commandName, //
						ILLEGAL_COMMAND_NAME);	
			}
			
			final String groupName = commandName;
			
			if (StringUtils.isBlank(groupName)) {
				
				throw new SelritoSyntaxException(//
						"groupName should not be empty: " + groupName, //
						GROUP_NAME_SHOULD_NOT_BE_EMPTY);
			}
			
			// The blank check ensures charAt(0) exists; "Login" passes and "login" fails.
			if (!Character.isUpperCase(groupName.charAt(0))) {
				
				throw new SelritoSyntaxException(//
						"groupName should start by an uppercase character, but was: " + groupName, //
						GROUP_NAME_SHOULD_START_BY_AN_UPPERCASE_CHARACTER);
			}
			
			final Yamled groupSteps = step.get(commandName);
			if (!groupSteps.isList()) {
				
				throw new SelritoSyntaxException(//
						"Group steps should be a list in the YAML scenario file, but was: " + groupSteps, //
						GROUP_STEPS_SHOULD_BE_A_LIST);
			}
			
			// Each entry is checked as a full step, so groups can nest to any depth.
			for (final Yamled groupStep : groupSteps.items()) {
				
				checkStep(groupStep);
			}
			
		} else if (keys.contains("seq")) {
			
			// E.g. {intent: x, seq: [...]} passes, but {seq: [...], click: y} fails here.
			final Optional<String> forbiddenCommandName = keys.stream() //
					.filter(key -> !ArrayUtils.contains(ALLOWED_COMMAND_NAMES_WITH_SEQ, key)) //
					.findAny();
			
			if (forbiddenCommandName.isPresent()) {
				
				final String commandName = forbiddenCommandName.get();
				
				throw new SelritoSyntaxException(//
						"Command name should be inside \"seq:\": " + commandName, //
						SEQ_AND_COMMAND_SHOULD_NOT_BE_MIXED);
			}
			
			final Yamled seq = step.get("seq");
			if (!seq.isList()) {
				
				throw new SelritoSyntaxException(//
						"\"seq:\" should be a list in the YAML scenario file, but was: " + seq, //
						SEQ_SHOULD_BE_A_LIST);
			}

			for (final Yamled item : seq.items()) {
				
				if (!item.isMap()) {
					
					throw new SelritoSyntaxException(//
							"Step in \"seq:\" should be a map in the YAML scenario file, but was: " + item, //
							SEQ_STEP_SHOULD_BE_A_MAP);
				}
				
				final Yamled[] itemSteps = item.items(false);
				// E.g. {get: a, click: b} as one seq entry has two entries and fails.
				if (itemSteps.length != 1) {
					
					throw new SelritoSyntaxException(//
							"Step in \"seq:\" should be a a singleton map in the YAML scenario file, but was: " + item, //
							SEQ_STEP_SHOULD_BE_A_SINGLETON_MAP);
				}
				
				final String stepCommandName = itemSteps[0].label();
				
				if (!ArrayUtils.contains(LEGIT_COMMAND_NAMES, stepCommandName) //
						&& !isExtCommand(stepCommandName)) {
					
					throw new SelritoSyntaxException(//
							"Illegal command in \"seq:\": " + stepCommandName, //
							ILLEGAL_COMMAND_NAME);
				}
				
				// intent and takeScreenshot are known names, so they pass the test above and are
				// caught here with their own error types before the generic check below.
				if ("intent".equals(stepCommandName)) {
					
					throw new SelritoSyntaxException(
							"\"intent:\" should be at the same level as \"seq:\": " + stepCommandName, //
							INTENT_SHOULD_BE_AT_STEP_TOP_LEVEL);
				}
				
				if ("takeScreenshot".equals(stepCommandName)) {
					
					throw new SelritoSyntaxException(
							"\"takeScreenshot:\" should be at the same level as \"seq:\": " + stepCommandName, //
							TAKE_SCREENSHOT_SHOULD_BE_AT_STEP_TOP_LEVEL);
				}
				
				// After the two checks above, only "seq" can match, so a seq nested in a seq entry
				// is rejected.
				if (ArrayUtils.contains(ALLOWED_COMMAND_NAMES_WITH_SEQ, stepCommandName)) {
					
					throw new SelritoSyntaxException(//
							"Illegal command in \"seq:\": " + stepCommandName, //
							ILLEGAL_COMMAND_NAME);
				}
			}
		}
	}
	
	/**
	 * Exact names a step key may take; checkStep reads a key outside this list that is not
	 * ext[...] as a group name.
	 */
	private static String[] LEGIT_COMMAND_NAMES = { //
			
			"assertAbsent", //
			"assertFalse", //
			"assertPresent", //
			"assertTrue", //
			"attribute", //
			"attribute[RUN]", //
			"attribute[STEP]", //
			"attribute[UPLOAD]", //
			"call", //
			"clear", //
			"click", //
			"executeScript", //
			"ext[*]", //
			"failure", //
			"get", //
			"intent", //
			"message", //
			"sendKeys", //
			"seq", //
			"setLane", //
			"setMaskedVariable", //
			"setVariable", //
			"sleep", //
			"status", //
			"success", //
			"switchToFrame", //
			"tag", //
			"tag[RUN]", //
			"tag[STEP]", //
			"tag[UPLOAD]", //
			"takeScreenshot", //
			"waitFor", //
			"waitForNot" //
	};
	
	/**
	 * Matches keys such as "ext[foo]"; the listed "ext[*]" would match here too.
	 */
	private static boolean isExtCommand(final String command) {
		
		return command.startsWith("ext[") && command.endsWith("]");
	}
	
	/**
	 * Keys allowed beside "seq:" at step level; checkStep also refuses each of them as an entry
	 * inside "seq:".
	 */
	private static String[] ALLOWED_COMMAND_NAMES_WITH_SEQ = { //
			
			"intent", //
			"seq", //
			"takeScreenshot" //
	};
}
