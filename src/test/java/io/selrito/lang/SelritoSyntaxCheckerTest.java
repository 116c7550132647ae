/*
 * Tests the syntax checker. The shared fixture file must pass, and each malformed scenario must
 * make check throw a SelritoSyntaxException whose type field matches the expected error type. The
 * cases are inline CSV rows, with ";" separating the file text from the error type name, which
 * JUnit converts to the enum constant.
 */
package io.selrito.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

public class SelritoSyntaxCheckerTest {

	@TempDir
	Path dir;

	@Test
	public void validFilePasses() throws Exception {

		// There is no assertion: the test passes when check returns without throwing.
		new SelritoSyntaxChecker().check(new File("src/test/resources/scenario.yaml"));
	}

	/**
	 * Each text is a scenario file, with "|" for a line break.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = ';', value = { //
			"steps: []; SCENARIO_NAME_SHOULD_BE_PRESENT", //
			"name: x; STEPS_SHOULD_BE_PRESENT", //
			"name: x|steps: 1; STEPS_SHOULD_BE_A_LIST", //
			"name: x|steps: [ 1 ]; STEP_SHOULD_BE_A_MAP", //
			"name: x|steps: [ { login: [] } ]; GROUP_NAME_SHOULD_START_BY_AN_UPPERCASE_CHARACTER", //
			"name: x|steps: [ { Login: 1 } ]; GROUP_STEPS_SHOULD_BE_A_LIST", //
			"name: x|steps: [ { seq: 1 } ]; SEQ_SHOULD_BE_A_LIST", //
			"name: x|steps: [ { seq: [ { get: a, click: b } ] } ]; SEQ_STEP_SHOULD_BE_A_SINGLETON_MAP", //
			"name: x|steps: [ { seq: [ { intent: a } ] } ]; INTENT_SHOULD_BE_AT_STEP_TOP_LEVEL", //
			"name: x|steps: [ { seq: [], get: a } ]; SEQ_AND_COMMAND_SHOULD_NOT_BE_MIXED", //
			"name: x|steps:|- get: a|  get: b; DUPLICATE_COMMANDS_IN_ATOMIC_STEP", //
	})
	public void badFileThrowsItsErrorType(final String text, final SelritoSyntaxErrorType type) throws IOException {

		final File file = dir.resolve("bad.yaml").toFile();

		// A CSV value sits on one line, so "|" becomes a newline. "name: x|steps: 1" then becomes
		// two lines, and the last case gets a block list whose second key is indented under the
		// same map.
		FileUtils.writeStringToFile(file, text.replace('|', '\n'), StandardCharsets.UTF_8);

		// assertThrows returns the thrown exception, so its type field can be compared with the
		// expected constant.
		assertEquals(type, assertThrows(SelritoSyntaxException.class, //
				() -> new SelritoSyntaxChecker().check(file)).type);
	}
}
