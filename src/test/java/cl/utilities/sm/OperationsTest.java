package cl.utilities.sm;

import junit.framework.TestCase;

/** Operations on expressions and the auto* flags. */
public class OperationsTest extends TestCase {

	public void testArithmeticAndFlags() {
		SymbolManipulator sm = new SymbolManipulator();
		assertEquals("3+4", sm.add("3", "4"));
		assertEquals("-1x", sm.multiply("-1", "x"));
		assertEquals("(X+2)/(X+3)", sm.divide("X+2", "X+3"));
		assertEquals("x-(y+1)", sm.subtract("x", "y+1"));
		assertTrue(sm.algebraicEqual("2(x+1)", "2x+2"));
		sm.autoReduceFractions = true;
		assertEquals("7", sm.add("3", "4"));
		SymbolManipulator st = new SymbolManipulator();
		st.autoStandardize = true;
		st.autoSimplify = true;
		assertEquals("x^2+4x+5", st.add("1", "(x+2)^2"));
	}

	public void testDistributeAndExpand() {
		SymbolManipulator sm = new SymbolManipulator();
		assertEquals("x*x+x*3", sm.distribute("x(x+3)"));
		assertEquals("3x/5+3y/5", sm.distribute("(3(x+y))/5", true));
		assertEquals("x^2+3x+3x+3*3", sm.expand("(x+3)^2"));
		assertEquals("(x-1)(2x+1)", sm.factorQuadratic("2x^2-x-1"));
		assertEquals("x^2-8.6x+11.39", sm.factorQuadratic("x^2 - 8.6x +11.39"));
		// not quadratics: returned as they are
		assertEquals("x^3+x^2", sm.factorQuadratic("x^3+x^2"));
		assertEquals("x^2+3x+1/x", sm.factorQuadratic("x^2+3x+1/x"));
	}

	/** simplify works out a group that a number multiplies; a sum that keeps a letter stays a group. */
	public void testSimplifyGroups() {
		SymbolManipulator sm = new SymbolManipulator();
		assertEquals("18", sm.simplify("3(4+2)"));
		assertEquals("6x", sm.simplify("x(4+2)"));
		assertEquals("3(x+6)", sm.simplify("3(x+2+4)"));
		assertEquals("2(x+1)", sm.simplify("2(x+1)"));
	}

	/** A fraction over zero is left as written. */
	public void testZeroDenominators() {
		SymbolManipulator sm = new SymbolManipulator();
		assertEquals("5/0", sm.simplify("5/0"));
		assertEquals("2x/(0*3)", sm.simplify("2x/(0*3)"));
		assertEquals("3(1/0)", sm.multiplyThrough("3*(1/0)"));
		assertFalse(sm.algebraicEqual("5/0", "1/0"));
	}

	/** Combining like terms, zero terms and unnecessary elements, each on its own rule. */
	public void testRewriteRules() {
		SymbolManipulator sm = new SymbolManipulator();
		assertEquals("-4x", sm.combineLikeTerms("-2x-2x"));
		assertEquals("7/12", sm.combineLikeTerms("1/4+1/3"));
		assertEquals("x/2", sm.combineLikeTerms("x/3+x/6"));
		assertFalse(sm.canRemoveZeroTerms("0/x"));
		assertTrue(sm.canRemoveZeroTerms("(-0)/x"));
		assertEquals("x+m-0/2", sm.removeUnnecessaryElements("1x+0-0+(m*1-0/2)---0"));
		assertEquals("x^2", sm.multiplyThrough("x*x"));
		assertEquals("1", sm.multiplyThrough("(x^2)*(1/(x^2))"));
		assertEquals("3+4+5", sm.removeExtraParens("3+(4+5)"));
	}
}
