/*
 * Each table row names an operation, then one or two inputs, then the expected string; run passes
 * each row through apply, which maps the name to the SymbolManipulator call, and compares the
 * text. The two public helpers return failure counts so a caller can add them up.
 */
package cl.utilities.sm;

import cl.utilities.Logging.Logger;

/**
 * The symbol manipulator's self-test. main runs a JsmRunner (expression checks, function checks
 * and the grammar checks of TestGrammars) and an EquationCreator side by side and reports the
 * failures; the exit status is JsmRunner's result, the failures of the last suite run (the
 * function checks unless noFnTests is set).
 */
public class jsm {

	/** Each row: operation, input(s), expected output. */
	private static final String[][] EXPR_TESTS = {
			{ "noOp", "2+3", "2+3" }, { "noOp", "3*x-4", "3x-4" }, { "noOp", "--x", "-(-x)" },
			{ "noOp", "a/bx", "a/b*x" }, { "noOp", "2^3^4", "(2^3)^4" }, { "noOp", "|(b^2-4ac)", "sqrt(b^2-4a*c)" },
			{ "noOp", "1,000.2000", "1000.2" }, { "noOp", "(x+1)*(x+2)", "(x+1)(x+2)" },
			{ "add", "3", "4", "3+4" }, { "subtract", "x", "y+1", "x-(y+1)" }, { "multiply", "-1", "x", "-1x" },
			{ "divide", "X+2", "X+3", "(X+2)/(X+3)" }, { "power", "x", "2", "x^2" },
			{ "combineLikeTerms", "3x+4+5x", "8x+4" }, { "removeZeroTerms", "x+0", "x" },
			{ "multiplyThrough", "2*3x", "6x" }, { "distribute", "2(x+3)", "2x+2*3" },
			{ "simplify", "3+4*5", "23" }, { "algebraicEqual", "2(x+1)", "2x+2", "true" },
			{ "algebraicEqual", "x+1", "x", "false" } };

	/**
	 * These rows need the extra functions that runFnTests activates before running them.
	 */
	private static final String[][] FN_TESTS = { { "noOp", "log(100)", "log(10;100)" },
			{ "noOp", "sin^2(x)", "(sin(x))^2" }, { "noOp", "cosin(x)", "c*o*sin(x)" },
			{ "evalFuncs", "sin(7)", "0.6569866" }, { "evalFuncs", "cos(log(1))", "1" },
			{ "evalFuncs", "3*sin(4+5)+6", "3sin(4+5)+6" }, { "evalFuncs", "sqrt(16)", "4" },
			{ "noOp", "root(3x+4;3)", "root(3x+4;3)" } };

	private static int run(SymbolManipulator sm, String[][] tests, String name) {
		int failed = 0;
		for (int i = 0; i < tests.length; i++) {
			String[] t = tests[i];
			// The expected value is always the last column, so three- and four-column rows share
			// this loop.
			String expected = t[t.length - 1];
			String got;
			try {
				got = apply(sm, t);
			} catch (Throwable e) {
				// A throw becomes the row's result, so the row fails unless the expected text
				// equals the exception text, and the remaining rows still run.
				got = e.toString();
			}
			if (!expected.equals(got)) {
				failed++;
				// The second input is shown only for four-column rows.
				System.out.println(name + ": " + t[0] + " " + t[1] + (t.length > 3 ? ", " + t[2] : "")
						+ ": expected " + expected + " got " + got);
			}
		}
		System.out.println(name + ": " + (tests.length - failed) + " of " + tests.length + " passed");
		return failed;
	}

	private static String apply(SymbolManipulator sm, String[] t) {
		String op = t[0];
		if (op.equals("noOp")) return sm.noOp(t[1]);
		if (op.equals("evalFuncs")) return sm.evalFuncs(t[1]);
		if (op.equals("combineLikeTerms")) return sm.combineLikeTerms(t[1]);
		if (op.equals("removeZeroTerms")) return sm.removeZeroTerms(t[1]);
		if (op.equals("multiplyThrough")) return sm.multiplyThrough(t[1]);
		if (op.equals("distribute")) return sm.distribute(t[1]);
		if (op.equals("simplify")) return sm.simplify(t[1]);
		if (op.equals("add")) return sm.add(t[1], t[2]);
		if (op.equals("subtract")) return sm.subtract(t[1], t[2]);
		if (op.equals("multiply")) return sm.multiply(t[1], t[2]);
		if (op.equals("divide")) return sm.divide(t[1], t[2]);
		if (op.equals("power")) return sm.power(t[1], t[2]);
		if (op.equals("algebraicEqual")) return String.valueOf(sm.algebraicEqual(t[1], t[2]));
		// An unknown operation name is caught by run and counted as a failed row.
		throw new IllegalArgumentException(op);
	}

	/** The expression checks and the grammar checks; gives the number of failures. */
	public static int runTests(SymbolManipulator sm) {
		int failed = run(sm, EXPR_TESTS, "expression tests");
		// Grammar failures are added to the row failures for one total.
		int grammar = TestGrammars.testAllParsers();
		System.out.println("grammar tests: " + grammar + " failures");
		return failed + grammar;
	}

	/** The function checks; gives the number of failures. */
	public static int runFnTests(SymbolManipulator sm) {
		// Function activation is static SymbolManipulator state, so it stays on for anything run
		// afterwards.
		SymbolManipulator.activateAllFunctions();
		return run(sm, FN_TESTS, "function tests");
	}

	public static void main(String[] args) throws InterruptedException {
		JsmRunner runner = new JsmRunner();
		Thread tests = new Thread(runner, "jsm-tests");
		Thread eqs = new Thread(new EquationCreator(), "jsm-equations");
		tests.start();
		eqs.start();
		// Both threads are joined before the result is read, so the exit waits for the equation
		// thread too.
		tests.join();
		eqs.join();
		Logger.log("symbolman", "jsm: done");
		int ret = runner.getRet();
		System.out.println("jsm: " + (ret == 0 ? "no failures" : ret + " failures"));
		// Exit status 0 means no failures; otherwise it is the failure count.
		System.exit(ret);
	}
}
