package cl.utilities.sm;

import junit.framework.TestCase;

/** Mixed numbers through SymbolManipulator and MixedNumberExpression. */
public class MixedNumbersTest extends TestCase {

	public void testMixedNumbers() {
		SymbolManipulator sm = new SymbolManipulator(SMParserSettings.MIXED_NUMBERS_E_AS_VAR);
		assertEquals("7/2", sm.convertMixedToImproper("3 1/2"));
		assertEquals("-3 1/4", sm.convertToMixedNumber("-13/4"));
		assertEquals("3 1/2", sm.reduceFractions("3 2/4"));
		assertEquals("5 1/4", sm.regroup("4 5/4"));
		assertEquals("4 5/4+3 1/2", sm.regroup("5 1/4+3 1/2"));
		assertEquals("2 1/4+3 2/4", sm.rewriteLCD("2 1/4+3 1/2"));
		assertEquals("-1/3", sm.getMixedNumberFractionalPart("-2 1/3"));
	}

	/** Sums over one denominator stay mixed when whole parts and numerators agree in sign, else one fraction. */
	public void testSameDenominatorSums() {
		SymbolManipulator sm = new SymbolManipulator(SMParserSettings.MIXED_NUMBERS_E_AS_VAR);
		assertEquals("5 4/4", sm.combineLikeTerms("2 1/4+3 3/4"));
		assertEquals("-1 1/10", sm.combineLikeTerms("4 8/10-5 9/10"));
		assertEquals("9/10", sm.combineLikeTerms("4 8/10-3 9/10"));
		assertEquals("-2 5/6-2 7/10", sm.combineLikeTerms("-2 5/6 - 2 7/10"));
	}
}
