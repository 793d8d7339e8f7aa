/*
 * Checks which number forms the parser accepts and how it prints them: thousands commas, decimals,
 * three readings of e, and mixed numbers with spaces. fails passes only when noOp raises
 * BadExpressionError.
 */
package cl.utilities.sm;

import junit.framework.TestCase;

/** The grammar rules the reading rests on: thousands commas, decimals, e and mixed numbers. */
public class GrammarRulesTest extends TestCase {

	/**
	 * useSigFigs and useCommas are static, so they are reset here even when an assertion stops a
	 * test midway.
	 */
	protected void tearDown() {
		NumberExpression.setUseSigFigs(false);
		SymbolManipulator.setUseCommas(false);
	}

	private static void fails(SymbolManipulator sm, String s) {
		try {
			// If noOp returns, fail reports the printed result; its AssertionFailedError is not a
			// BadExpressionError, so it is not caught below.
			fail(s + " gave " + sm.noOp(s));
		} catch (BadExpressionError e) {
			// expected
		}
	}

	public void testThousandsAndDecimals() {
		SymbolManipulator sm = new SymbolManipulator();
		assertEquals("1000000", sm.noOp("1,000,000"));
		// Comma groups must hold exactly three digits and may not follow a decimal point, so all
		// three forms are rejected.
		fails(sm, "1,000000");
		fails(sm, "10,00");
		fails(sm, "1.234,567");
		fails(sm, "1.2.3");
		// Trailing decimal zeros are dropped: "1,000.2000" prints as 1000.2.
		assertEquals("1000.2", sm.noOp("1,000.2000"));
		assertEquals("-0.01", sm.noOp("-.01"));
		sm.setPrintMinDecimalPlaces(2);
		// With a minimum of two decimal places, 200 prints as 200.00 while 0.05 already has two.
		assertEquals("0.05x+200.00", sm.noOp(".05x+200"));
		SymbolManipulator.setUseCommas(true);
		assertEquals("-1,234,567.9876", sm.noOp("-1234567.9876"));
		SymbolManipulator.setUseCommas(false);
		NumberExpression.setUseSigFigs(true);
		// With significant figures on, the trailing zeros in "1,000.00" are kept.
		assertEquals("1000.00", sm.noOp("1,000.00"));
	}

	public void testEReadings() {
		// The three settings read a lone e as a variable, as a constant, or as the marker of
		// scientific notation.
		SymbolManipulator var = new SymbolManipulator(SMParserSettings.NO_MIXED_E_AS_VAR);
		SymbolManipulator con = new SymbolManipulator(SMParserSettings.NO_MIXED_E_AS_CONST);
		SymbolManipulator sci = new SymbolManipulator(SMParserSettings.NO_MIXED_E_AS_SCI_NOT);
		assertEquals("2e-2", var.noOp("2.0E-2"));
		assertEquals("[Term: [Number: 2] [Variable: e]]", debug(var, "2e"));
		assertEquals("[Term: [Number: 2] [Constant: e]]", debug(con, "2e"));
		assertEquals("0.00000025", sci.noOp("2.5e-7"));
		assertEquals("25000000", sci.noOp("2.5e7"));
		fails(var, "1.0E2");
		fails(sci, "e+7");
	}

	private static String debug(SymbolManipulator sm, String s) {
		return sm.parseQuietly(s, null).debugForm();
	}

	public void testMixedNumbersAndSpaces() {
		SymbolManipulator off = new SymbolManipulator();
		SymbolManipulator on = new SymbolManipulator(SMParserSettings.MIXED_NUMBERS_E_AS_VAR);
		// Mixed numbers parse only with the mixed-number setting; runs of spaces are allowed, "1
		// -1/2" reads as subtraction, and a decimal whole part or negative denominator is
		// rejected.
		fails(off, "1 2/3");
		assertEquals("-123 7/9", on.noOp("-123   7/9"));
		assertEquals("1-1/2", on.noOp("1 -1/2"));
		fails(on, "1.5 1/2");
		fails(on, "1 1/-2");
		// Spaces around operators and parentheses are dropped, but one between a function name and
		// its parenthesis, or before ^, is rejected.
		assertEquals("3+(4)", off.noOp("3 + ( 4 )"));
		fails(off, "sin (x)");
		fails(off, "x ^2");
	}
}
