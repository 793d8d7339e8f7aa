/*
 * Runs named query scripts on mixed-number text, and uses format with a selector to style the
 * chosen part of the MathML output.
 */
package cl.utilities.sm;

import junit.framework.TestCase;

/** Queries on expressions and format selectors that style part of the MathML. */
public class QueryFormatTest extends TestCase {

	public void testQueriesAndFormat() throws NoSuchFieldException {
		SymbolManipulator sm = new SymbolManipulator(SMParserSettings.MIXED_NUMBERS_E_AS_VAR);
		assertEquals("false", sm.runScript("canReduceFractions", "5 2/3"));
		assertEquals("true", sm.runScript("canReduceFractions", "5 2/4"));
		assertEquals("x", sm.runScript("item 1 of variables", "3x+5"));
		assertEquals("true", sm.runScript("IsFractionOrRatio", "5 2/3"));
		// Output type 2 prints MathML, as the expected strings show.
		sm.setOutputType(2);
		assertEquals("<mrow><mrow> <mstyle fontcolor='#ff0000'><mn>3</mn></mstyle><mi>x</mi></mrow><mo>+</mo><mn>5</mn></mrow>",
				sm.format("3x+5", "coefficient of item 1 of variable terms", "fontcolor", "#ff0000"));
		assertEquals("<mrow><mi>x</mi><mphantom><mo>-</mo></mphantom><mn>5</mn></mrow>",
				sm.format("x-5", "operator 1", "mphantom", null));
		try {
			// A selector naming a part the expression lacks throws NoSuchFieldException.
			sm.format("x-5", "numerator of item 1 of terms", "mphantom", null);
			fail("a letter has no numerator");
		} catch (NoSuchFieldException e) {
			// expected
		}
	}
}
