/*
 * Runs the syntax checker on the file named by the first argument, then loads that file through
 * both loaders and prints each resulting scenario: its name, environment variables, attributes and
 * step tree. Checking comes first, so a file that check rejects with an exception is never loaded.
 * The step printer recurses into groups with deeper indentation. Status and setLane steps print
 * their label or lane id, and every other step is treated as an AtomicStep whose set commands are
 * found by reflection.
 */
import io.selrito.lang.AtomicStep;
import io.selrito.lang.GroupStep;
import io.selrito.lang.SelritoScenario;
import io.selrito.lang.SelritoScenarioLoader1;
import io.selrito.lang.SelritoScenarioLoader2;
import io.selrito.lang.SelritoSyntaxChecker;
import io.selrito.lang.SetLaneStep;
import io.selrito.lang.StatusStep;
import io.selrito.lang.Step;
import io.selrito.lang.command.Command;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Checks a scenario file, loads it through both loaders and prints what each gives.
 */
public class ShowScenario {

	public static void main(final String[] args) throws Exception {

		// The path comes from the first argument, so running with no arguments fails here with an
		// array index error.
		final File file = new File(args[0]);

		new SelritoSyntaxChecker().check(file);

		System.out.println("check: OK");

		show("SelritoScenarioLoader1", SelritoScenarioLoader1.load(file));
		// Each loader reads the file on its own, and each printout follows its own "== " header.
		show("SelritoScenarioLoader2", SelritoScenarioLoader2.load(file));
	}

	private static void show(final String loader, final SelritoScenario scenario) throws Exception {

		System.out.println("== " + loader + ": " + scenario.getName());
		System.out.println("environment: " + scenario.getEnvironmentVariables());
		System.out.println("attributes: " + scenario.getAttributes());

		show("", scenario.getSteps());
	}

	private static void show(final String indent, final Step[] steps) throws Exception {

		// A null step array prints nothing instead of failing.
		for (final Step step : steps == null ? new Step[0] : steps) {

			if (step instanceof GroupStep) {

				System.out.println(indent + "- group " + ((GroupStep) step).getName());

				// Nested steps get two more spaces, so group depth shows as indentation.
				show(indent + "  ", ((GroupStep) step).getSteps());

			} else if (step instanceof StatusStep) {

				System.out.println(indent + "- status " + ((StatusStep) step).getLabel());

			} else if (step instanceof SetLaneStep) {

				System.out.println(indent + "- setLane " + ((SetLaneStep) step).getLaneId());

			} else {

				// Any step that is not a group, status or setLane step is cast here, so another
				// Step subtype would throw a ClassCastException.
				final AtomicStep atomicStep = (AtomicStep) step;

				System.out.println(indent + "- intent: " + atomicStep.getIntent() //
						+ (atomicStep.hasTakeScreenshot() ? " (takeScreenshot)" : ""));

				// Every command getter of AtomicStep whose command is set
				for (final Method method : AtomicStep.class.getMethods()) {

					// A getter counts when its return type is Command or a subtype and its value
					// on this step is not null. getMethods() gives no fixed order, so these lines
					// may print in any order.
					if (Command.class.isAssignableFrom(method.getReturnType()) //
							&& method.invoke(atomicStep) != null) {

						System.out.println(indent + "    " + method.invoke(atomicStep));
					}
				}

				// A step written with plain commands has a null seq, as the loader test asserts
				// for its first step.
				if (atomicStep.getSeq() != null) {

					for (final Command command : atomicStep.getSeq()) {

						System.out.println(indent + "    seq: " + command + " (" + command.getType() + ")");
					}
				}
			}
		}
	}
}
