package cl.utilities.sm;

import cl.utilities.sm.function.AbstrTrigFunction;
import cl.utilities.sm.function.NotInvertibleException;
import cl.utilities.sm.function.ParentFunctionData;

import junit.framework.TestCase;

/** Functions, constants and identities. */
public class FunctionsTest extends TestCase {

	protected void tearDown() {
		SymbolManipulator.setAngleMode(AbstrTrigFunction.ANGLE_RAD);
		SymbolManipulator.setDefaultLogBase(10);
	}

	public void testFunctions() throws NotInvertibleException {
		SymbolManipulator.activateAllFunctions();
		SymbolManipulator sm = new SymbolManipulator();
		assertEquals("0.6569866", sm.evalFuncs("sin(7)"));
		assertEquals("3sin(4+5)+6", sm.evalFuncs("3*sin(4+5)+6"));
		assertEquals("1", sm.evalFuncs("cos(log(1))"));
		assertEquals("sin(3)*cos(4)+cos(3)*sin(4)", sm.applyIdentity("sin(3+4)", "trig-sin-sum", false));
		assertEquals("x", sm.applyIdentity("e^(ln(x))", "ln-exp", false));
		assertEquals("arcsin(x)", sm.applyInvFunction("sin", "x"));
		sm.defineGenericFunction("f", "t", "t^2+1");
		assertEquals("3^2+1", sm.evalFuncs("f(3)"));
		SymbolManipulator.setAngleMode(AbstrTrigFunction.ANGLE_DEG);
		assertEquals("0.8660254", sm.evalFuncs("cos(30)"));
		SymbolManipulator.setDefaultLogBase(4);
		assertEquals("log(4;3)", sm.noOp("log(3)"));
		SymbolManipulator.setDefaultLogBase(10);
		// parent-function parameters: a=2, h=3, k=1 are read from the equation, then k becomes 5
		assertEquals("2(x-3)^2+5", ParentFunctionData.doCallout(new String[] { "quadratic", "2(x-3)^2+1", "k", "5" }));
	}

	/** A leading minus sign is a = -1. */
	public void testParentFunctionsWithLeadingMinus() {
		SymbolManipulator.activateAllFunctions();
		assertEquals("-(x-1)^2+7", ParentFunctionData.doCallout(new String[] { "quadratic", "-(x+4)^2+7", "h", "1" }));
		assertEquals("-(x-0)+2", ParentFunctionData.doCallout(new String[] { "linear", "-x+9", "k", "2" }));
		assertEquals("-sin(x-0)+3", ParentFunctionData.doCallout(new String[] { "sine", "-sin(x)+1", "k", "3" }));
	}

	/** Text that does not parse, on a record's first callout, gives the general form with the added parameter alone. */
	public void testParentFunctionUnparsedText() {
		assertEquals("(x-0)^3+5", ParentFunctionData.doCallout(new String[] { "cubic", "x^^2", "k", "5" }));
	}

	/** Only a function value that is zero but for the rounding of its argument reads as 0. */
	public void testValuesNearZero() {
		SymbolManipulator.activateAllFunctions();
		SymbolManipulator sm = new SymbolManipulator();
		assertEquals("0", sm.evalFuncs("sin(3.14159)"));
		assertEquals("0.000003", sm.evalFuncs("0.000003"));
		assertEquals("0.000001", sm.evalFuncs("sin(0.000001)"));
		assertEquals("0.00000434", sm.evalFuncs("log(1.00001)"));
	}

	/** Domain errors, and identities that do not match leave the input as it is. */
	public void testDomainsAndMismatches() {
		SymbolManipulator.activateAllFunctions();
		SymbolManipulator sm = new SymbolManipulator();
		try {
			sm.noOp("sin(x;y)");
			fail("two arguments to sin");
		} catch (BadExpressionDomainError e) {
			// expected
		}
		try {
			sm.evalFuncs("log(10;-1)");
			fail("log of a negative number");
		} catch (BadExpressionDomainError e) {
			// expected
		}
		assertEquals("cos(4x/5-6*7)", sm.applyIdentity("cos(4x/5-6*7)", "trig-sin-diff", false));
		assertFalse(sm.canApplyIdentity("2sin(x)cos(z)", "trig-sin-dbl", true));
	}
}
