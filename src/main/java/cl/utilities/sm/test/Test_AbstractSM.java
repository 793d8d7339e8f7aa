package cl.utilities.sm.test;

import cl.utilities.sm.BadExpressionDomainError;
import cl.utilities.sm.BadExpressionError;
import cl.utilities.sm.NumberExpression;
import cl.utilities.sm.SMParserSettings;
import cl.utilities.sm.SymbolManipulator;
import cl.utilities.sm.function.AbstrTrigFunction;

import junit.framework.TestCase;

/**
 * Base of the symbol-manipulator suites: a fresh SymbolManipulator for each test, static state
 * reset, and checks that compare the printed (noOp) form of an input.
 */
public abstract class Test_AbstractSM extends TestCase {
	protected SymbolManipulator sm;
	private SMParserSettings settings = SMParserSettings.MIXED_NUMBERS_E_AS_VAR;

	public Test_AbstractSM() {
		super();
	}

	public Test_AbstractSM(String name) {
		super(name);
	}

	protected void setUp() throws Exception {
		super.setUp();
		resetSMState();
	}

	/** A new SymbolManipulator and default static settings. */
	public void resetSMState() {
		NumberExpression.setUseSigFigs(false);
		SymbolManipulator.setUseCommas(false);
		SymbolManipulator.setVarList(null);
		SymbolManipulator.setAngleMode(AbstrTrigFunction.ANGLE_RAD);
		SymbolManipulator.setDefaultLogBase(10);
		SymbolManipulator.flagUnnecessaryElemets(false);
		sm = new SymbolManipulator(settings);
	}

	public void resetSMState(SMParserSettings ps) {
		settings = ps;
		resetSMState();
	}

	public int getEInterpretation() {
		return settings.getEInterpretation();
	}

	public boolean supportsMixedNumbers() {
		return settings.getMixedNumbers();
	}

	public void fail(Throwable t) {
		t.printStackTrace();
		fail(t.toString());
	}

	public void checkExactResult(String in) {
		checkExactResult(in, in);
	}

	public void checkExactResult(String msg, String in) {
		assertEquals(msg, in, noOp(in));
	}

	public void checkDifferentResult(String expected, String in) {
		checkDifferentResult(in, expected, in);
	}

	public void checkDifferentResult(String msg, String expected, String in) {
		assertEquals(msg, expected, noOp(in));
	}

	private String noOp(String in) {
		try {
			return sm.noOp(in);
		} catch (BadExpressionError e) {
			fail(in + " did not parse: " + e);
			return null;
		}
	}

	public void checkParseFailure(String in) {
		String out = null;
		try {
			out = sm.noOp(in);
		} catch (BadExpressionDomainError e) {
			fail(in + " gave a domain error, not a parse failure");
		} catch (BadExpressionError e) {
			return;
		}
		fail(in + " should not parse, gave " + out);
	}

	public void checkBadDomain(String in) {
		String out = null;
		try {
			out = sm.noOp(in);
		} catch (BadExpressionDomainError e) {
			return;
		} catch (BadExpressionError e) {
			fail(in + " gave a parse failure, not a domain error");
		}
		fail(in + " should be a domain error, gave " + out);
	}

	/** Checks in with mixed numbers read, whatever the suite's settings. */
	public void checkMixedNumberExactResult(String in) {
		checkMixedNumberDifferentResult(in, in);
	}

	public void checkMixedNumberDifferentResult(String in, String expected) {
		sm.setParserSettings(SMParserSettings.get(true, getEInterpretation()));
		try {
			assertEquals(in, expected, noOp(in));
		} finally {
			sm.setParserSettings(settings);
		}
	}

	/**
	 * Checks the reading of e under the suite's settings: printed as asVar or asConst, or with e
	 * as scientific notation equal in value to sciDecimal. null expects a parse failure.
	 */
	public void checkEInterpretation(String in, String asVar, String asConst, String sciDecimal) {
		int mode = getEInterpretation();
		String expected = mode == SMParserSettings.E_AS_VAR ? asVar : mode == SMParserSettings.E_AS_CONST ? asConst : null;
		if (mode == SMParserSettings.E_AS_SCI_NOT) {
			if (sciDecimal == null) {
				checkParseFailure(in);
			} else {
				assertTrue(in + " should equal " + sciDecimal, sm.algebraicEqual(in, sciDecimal));
			}
		} else if (expected == null) {
			checkParseFailure(in);
		} else {
			checkDifferentResult(expected, in);
		}
	}
}
