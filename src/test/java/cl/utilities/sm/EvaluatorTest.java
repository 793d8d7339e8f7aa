package cl.utilities.sm;

import junit.framework.TestCase;

/** Evaluating an expression at a value of its variable, and reading equations. */
public class EvaluatorTest extends TestCase {

	public void testEvaluateAndEquation() {
		Evaluator ev = new Evaluator("3x^2+4");
		assertEquals(16.0, ev.eval(2), 1e-12);
		assertTrue(ev.evaledEquals(-1, 7));
		assertEquals(5.25, new Evaluator("t(t+2)", "t").eval(1.5), 1e-12);
		Equation eq = new Equation("k(x+t)=b");
		assertEquals("k(x+t)", eq.getLeft().toString());
		assertEquals("b", eq.getRight().toString());
		assertFalse("k x t b are taken", "kxtb".contains(eq.getNextLetter()));
		// a mixed number is bound to a free letter
		eq = new Equation("2 1/2+x=5");
		assertEquals("a+x", eq.getLeft().toString());
		assertEquals(2.5, ((Number) eq.getBinding("a")).doubleValue(), 0);
	}

	/** A parse failure and a domain error are both BadExpressionErrors; a non-number evaluates to 0. */
	public void testErrors() {
		try {
			new Evaluator("3x+");
			fail("3x+ parsed");
		} catch (BadExpressionError e) {
			assertFalse(e instanceof BadExpressionDomainError);
		}
		try {
			new Equation("x+1");
			fail("no equals sign");
		} catch (BadExpressionError e) {
			// expected
		}
		assertEquals(0.0, new Evaluator("x+y", "x").eval(2), 0);
	}
}
