/*
 * Parses text through noOp and prints it in three output types: plain text by default, MathML for
 * type 2, and a bracketed tree for type 3.
 */
package cl.utilities.sm;

import junit.framework.TestCase;

/** Reading and printing expressions through SymbolManipulator. */
public class SymbolManipulatorTest extends TestCase {

	public void testParseAndPrint() {
		SymbolManipulator sm = new SymbolManipulator();
		assertEquals("3x-4", sm.noOp("3*x-4"));
		// "a/bx" is read as a/b times x, not a over bx.
		assertEquals("a/b*x+c", sm.noOp("a/bx+c"));
		// "|" starts a square root, and "4ac" splits into 4a times c.
		assertEquals("sqrt(b^2-4a*c)", sm.noOp("|(b^2-4ac)"));
		sm.setOutputType(2);
		assertEquals("<mrow> <mi>x</mi><mstyle fontsize=17><mo>&#8901;</mo></mstyle><mn>3</mn></mrow>", sm.noOp("x*3"));
		assertEquals("<mfrac><mfrac><mn>1</mn> <mn>2</mn></mfrac> <mn>3</mn></mfrac>", sm.noOp("1/2/3"));
		sm.setOutputType(3);
		assertEquals("[Poly: + [Number: 1] - [Variable: y]]", sm.noOp("1-y"));
		try {
			sm.noOp("3x4");
			fail("3x4 parsed");
		} catch (BadExpressionError e) {
			// a digit may not follow a letter
		}
	}
}
