/*
 * JUnit 3 tests for the handling of mixed numbers and improper fractions. They cover conversion in
 * both directions, reducing fractions, splitting a mixed number into its whole and fractional
 * parts, regrouping, adding and subtracting, and rewriting over a least common denominator. Each
 * test method first calls the inherited resetSMState and then compares the string returned by a
 * method on sm with an expected string. Each assertion has a label, so a failure names its case.
 * Because the expected strings are compared exactly, they also fix the output format: spacing,
 * where parentheses go and whether a zero whole part is printed.
 */
package cl.utilities.sm.test;

import cl.utilities.sm.BadExpressionError;
import cl.utilities.sm.SMParserSettings;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Extends Test_AbstractSM, which supplies the sm field, resetSMState, supportsMixedNumbers and the
 * fail overload used in the catch blocks; none of these are declared in this class.
 */
public class Test_MixedAndImproper extends Test_AbstractSM {

	/**
	 * test method for mixedToImproper
	 * 
	 */
	public void testMixedToImproper() {
		try {
			this.resetSMState();
			// The whole part is multiplied by the denominator and the numerator is added: 3*2+1 =
			// 7, giving 7/2.
			this.assertEquals("mixed2improp-001", "7/2",
					this.sm.convertMixedToImproper("3 1/2"));
			// Input that has no whole part, whether a fraction or an expression with a variable,
			// must come back unchanged.
			this.assertEquals("mixed2improp-002", "1/2",
					this.sm.convertMixedToImproper("1/2"));
			this.assertEquals("mixed2improp-003", "11/2",
					this.sm.convertMixedToImproper("11/2"));
			this.assertEquals("mixed2improp-004", "5x+1",
					this.sm.convertMixedToImproper("5x+1"));
			this.assertEquals("mixed2improp-005", "11/3",
					this.sm.convertMixedToImproper("3 2/3"));
			// The fractional part may itself be improper and is still folded in: 3*3+8 = 17,
			// giving 17/3.
			this.assertEquals("mixed2improp-006", "17/3",
					this.sm.convertMixedToImproper("3 8/3"));
			this.assertEquals("mixed2improp-007", "71/7",
					this.sm.convertMixedToImproper("10 1/7"));
			this.assertEquals("mixed2improp-008", "81/7",
					this.sm.convertMixedToImproper("10 11/7"));
			// A leading minus applies to the whole mixed number: -(3*3+2) = -11/3, not -3*3+2 =
			// -7/3.
			this.assertEquals("mixed2improp-009", "-11/3",
					this.sm.convertMixedToImproper("-3 2/3"));
			// Same rule with a larger whole part: -(20*7+1) = -141/7.
			this.assertEquals("mixed2improp-010", "-141/7",
					this.sm.convertMixedToImproper("-20 1/7"));
			// In sums and differences only the mixed terms are converted, and the spaces around
			// the operators are dropped.
			this.assertEquals("mixed2improp-020", "2+4/3",
					this.sm.convertMixedToImproper("2 + 1 1/3"));
			this.assertEquals("mixed2improp-021", "11/2+3",
					this.sm.convertMixedToImproper("5 1/2 + 3"));
			this.assertEquals("mixed2improp-022", "11/2+4/3",
					this.sm.convertMixedToImproper("5 1/2 + 1 1/3"));
			this.assertEquals("mixed2improp-023", "11/2+11/3",
					this.sm.convertMixedToImproper("5 1/2 + 11/3"));
			this.assertEquals("mixed2improp-024", "11/2+4/3+7/3",
					this.sm.convertMixedToImproper("5 1/2 + 1 1/3 + 2 1/3"));
			this.assertEquals("mixed2improp-030", "2-4/3",
					this.sm.convertMixedToImproper("2 - 1 1/3"));
			this.assertEquals("mixed2improp-031", "11/2-3",
					this.sm.convertMixedToImproper("5 1/2 - 3"));
			this.assertEquals("mixed2improp-032", "11/2-4/3",
					this.sm.convertMixedToImproper("5 1/2 - 1 1/3"));
			this.assertEquals("mixed2improp-033", "11/2-11/3",
					this.sm.convertMixedToImproper("5 1/2 - 11/3"));
			this.assertEquals("mixed2improp-034", "11/2-4/3-7/3",
					this.sm.convertMixedToImproper("5 1/2 - 1 1/3 - 2 1/3"));
			// A bracketed group is a factor. In the output the first converted factor stays bare
			// and each later fraction factor is wrapped in parentheses, for example 2*(4/3).
			this.assertEquals("mixed2improp-035", "2*(4/3)",
					this.sm.convertMixedToImproper("[2][1 1/3]"));
			this.assertEquals("mixed2improp-036", "11/2*3",
					this.sm.convertMixedToImproper("[5 1/2][3]"));
			this.assertEquals("mixed2improp-037", "11/2*(4/3)",
					this.sm.convertMixedToImproper("[5 1/2][1 1/3]"));
			this.assertEquals("mixed2improp-038", "11/2*(11/3)",
					this.sm.convertMixedToImproper("[5 1/2][11/3]"));
			// With three factors only the first join gets '*'; the later fraction factors are
			// placed side by side as (4/3)(7/3).
			this.assertEquals("mixed2improp-039", "11/2*(4/3)(7/3)",
					this.sm.convertMixedToImproper("[5 1/2][1 1/3][2 1/3]"));
			// A negative factor keeps its sign inside the parentheses: [-1 1/3] becomes (-4/3).
			this.assertEquals("mixed2improp-040", "2*(-4/3)",
					this.sm.convertMixedToImproper("[2][-1 1/3]"));
			this.assertEquals("mixed2improp-041", "11/2*(-3)",
					this.sm.convertMixedToImproper("[5 1/2][-3]"));
			this.assertEquals("mixed2improp-042", "11/2*(-4/3)",
					this.sm.convertMixedToImproper("[5 1/2][-1 1/3]"));
			this.assertEquals("mixed2improp-043", "11/2*(-11/3)",
					this.sm.convertMixedToImproper("[5 1/2][-11/3]"));
			this.assertEquals("mixed2improp-044", "11/2*(-4/3)(-7/3)",
					this.sm
							.convertMixedToImproper("[5 1/2][-1 1/3][-2 1/3]"));
			// For division a fractional dividend is parenthesized, as in (11/2)/3, while a
			// whole-number dividend such as 2 stays bare.
			this.assertEquals("mixed2improp-045", "2/(4/3)",
					this.sm.convertMixedToImproper("[2]/[1 1/3]"));
			this.assertEquals("mixed2improp-046", "(11/2)/3",
					this.sm.convertMixedToImproper("[5 1/2]/[3]"));
			this.assertEquals("mixed2improp-047", "(11/2)/(4/3)",
					this.sm.convertMixedToImproper("[5 1/2]/[1 1/3]"));
			this.assertEquals("mixed2improp-048", "(11/2)/(11/3)",
					this.sm.convertMixedToImproper("[5 1/2]/[11/3]"));
			this.assertEquals("mixed2improp-049", "2/(-4/3)",
					this.sm.convertMixedToImproper("[2]/[-1 1/3]"));
			// A negative whole divisor stays bare, (11/2)/-3, unlike the product case, which gives
			// 11/2*(-3).
			this.assertEquals("mixed2improp-050", "(11/2)/-3",
					this.sm.convertMixedToImproper("[5 1/2]/[-3]"));
			this.assertEquals("mixed2improp-051", "(11/2)/(-4/3)",
					this.sm.convertMixedToImproper("[5 1/2]/[-1 1/3]"));
			this.assertEquals("mixed2improp-052", "(11/2)/(-11/3)",
					this.sm.convertMixedToImproper("[5 1/2]/[-11/3]"));
			// A zero numerator collapses to "0", and for -0/4 the minus sign is dropped as well.
			this.assertEquals("mixed2improp-053", "0", this.sm
					.convertMixedToImproper("0/4"));
			this.assertEquals("mixed2improp-054", "0", this.sm
					.convertMixedToImproper("-0/4"));
		} catch (BadExpressionError e) {
			// A BadExpressionError fails the test only when supportsMixedNumbers() returns true.
			// Otherwise it is swallowed, and every assertion after the one that threw is skipped
			// without a failure.
			if (supportsMixedNumbers()) {
				this.fail(e);
			}
		}
	}

	/**
	 * test method for mixedReduceFractions
	 * 
	 */
	public void testMixedReduceFractions() {
		try {
			// Unlike the other tests, this one resets with the MIXED_NUMBERS_E_AS_VAR setting.
			this.resetSMState(SMParserSettings.MIXED_NUMBERS_E_AS_VAR);
			// Only the fractional part is reduced, by the gcd of 2 and 4, giving 3 1/2; the whole
			// part is kept.
			this.assertEquals("mixedRF-001", "3 1/2", this.sm
					.reduceFractions("3 2/4"));
			// When the fraction is already in lowest terms it is left alone even if improper; 5/4
			// is not carried into the whole part.
			this.assertEquals("mixedRF-002", "3 5/4", this.sm
					.reduceFractions("3 5/4"));
			// Reduction alone does not regroup: 6/4 reduces to 3/2 and stays beside the whole part
			// 3.
			this.assertEquals("mixedRF-003", "3 3/2", this.sm
					.reduceFractions("3 6/4"));
			this.assertEquals("mixedRF-004", "5 2/3", this.sm
					.reduceFractions("5 2/3"));
			// If the reduced fraction is a whole number it is added into the whole part: 3/3 = 1,
			// so 5+1 = 6.
			this.assertEquals("mixedRF-005", "6", this.sm
					.reduceFractions("5 3/3"));
			// Likewise 6/3 = 2, so 5+2 = 7.
			this.assertEquals("mixedRF-006", "7", this.sm
					.reduceFractions("5 6/3"));
			this.assertEquals("mixedRF-007", "5 1/2", this.sm
					.reduceFractions("5 2/4"));
			this.assertEquals("mixedRF-008", "5 6/5", this.sm
					.reduceFractions("5 6/5"));
			this.assertEquals("mixedRF-009", "5 3/2", this.sm
					.reduceFractions("5 6/4"));
			// canReduceFractions is run by name through runScript and returns "true" or "false" as
			// a string. It is true for exactly those of the inputs tested above whose
			// reduceFractions result differs from the input.
			this.assertEquals("mixedRF-010", "false", this.sm.runScript(
					"canReduceFractions", "5 2/3"));
			this.assertEquals("mixedRF-011", "true", this.sm.runScript(
					"canReduceFractions", "5 3/3"));
			this.assertEquals("mixedRF-012", "true", this.sm.runScript(
					"canReduceFractions", "5 6/3"));
			this.assertEquals("mixedRF-013", "true", this.sm.runScript(
					"canReduceFractions", "5 2/4"));
			this.assertEquals("mixedRF-014", "false", this.sm.runScript(
					"canReduceFractions", "5 6/5"));
			this.assertEquals("mixedRF-015", "true", this.sm.runScript(
					"canReduceFractions", "5 6/4"));
			// Plain fractions reduce the same way, and a whole result drops the denominator: 8/4
			// becomes 2.
			this.assertEquals("mixedRF-020", "1/2", this.sm
					.reduceFractions("2/4"));
			this.assertEquals("mixedRF-021", "1", this.sm
					.reduceFractions("4/4"));
			this.assertEquals("mixedRF-022", "2", this.sm
					.reduceFractions("8/4"));
			this.assertEquals("mixedRF-023", "7/4", this.sm
					.reduceFractions("7/4"));
			this.assertEquals("mixedRF-024", "8/7", this.sm
					.reduceFractions("16/14"));
			// In sums each fraction term is reduced on its own, and mixed terms that are already
			// in lowest terms are left as they are.
			this.assertEquals("mixedRF-025", "2 1/5+1/2", this.sm
					.reduceFractions("2 1/5+2/4"));
			this.assertEquals("mixedRF-026", "2 1/5+1", this.sm
					.reduceFractions("2 1/5+4/4"));
			this.assertEquals("mixedRF-027", "2 1/5+2", this.sm
					.reduceFractions("2 1/5+8/4"));
			this.assertEquals("mixedRF-028", "2 1/5+7/4", this.sm
					.reduceFractions("2 1/5+7/4"));
			this.assertEquals("mixedRF-029", "2 1/5+8/7", this.sm
					.reduceFractions("2 1/5+16/14"));
			this.assertEquals("mixedRF-030", "2 1/5-1/2", this.sm
					.reduceFractions("2 1/5-2/4"));
			// Term order is kept, so a reduced fraction that comes first stays first: 4/4+2 1/5
			// becomes 1+2 1/5.
			this.assertEquals("mixedRF-031", "1+2 1/5", this.sm
					.reduceFractions("4/4+2 1/5"));
			this.assertEquals("mixedRF-032", "2-2 1/5", this.sm
					.reduceFractions("8/4-2 1/5"));
			// A mixed term's fraction is reduced too: 2 2/10 becomes 2 1/5.
			this.assertEquals("mixedRF-033", "2 1/5+7/4", this.sm
					.reduceFractions("2 2/10+7/4"));
			this.assertEquals("mixedRF-034", "2 1/5-8/7", this.sm
					.reduceFractions("2 2/10-16/14"));
			// In this mode a fraction factor after a mixed number is parenthesized, as in 2
			// 1/5*(1/2), but a leading whole-number factor is joined with a bare '*', as in 1*2
			// 1/5.
			this.assertEquals("mixedRF-035", "2 1/5*(1/2)", this.sm
					.reduceFractions("[2 1/5][2/4]"));
			this.assertEquals("mixedRF-036", "1*2 1/5", this.sm
					.reduceFractions("[4/4][2 1/5]"));
			this.assertEquals("mixedRF-037", "2*2 1/5", this.sm
					.reduceFractions("[8/4][2 1/5]"));
			this.assertEquals("mixedRF-038", "2 1/5*(7/4)", this.sm
					.reduceFractions("[2 2/10][7/4]"));
			this.assertEquals("mixedRF-039", "2 1/5*(8/7)", this.sm
					.reduceFractions("[2 2/10][16/14]"));
			// In division a mixed-number divisor is not parenthesized, so "2 1/5/3 3/7" is the
			// expected form; 6/14 reduces to 3/7 inside the mixed term.
			this.assertEquals("mixedRF-040", "2 1/5/3 3/7", this.sm
					.reduceFractions("[2 2/10]/[3 6/14]"));
			// A fraction divisor is parenthesized, and 36/14 reduces to 18/7 without being turned
			// into a mixed number.
			this.assertEquals("mixedRF-041", "2 1/5/(18/7)", this.sm
					.reduceFractions("[2 2/10]/[36/14]"));
			this.assertEquals("mixedRF-042", "2 1/5/(3/7)", this.sm
					.reduceFractions("[2 2/10]/[6/14]"));
			// A negative mixed divisor is printed right after the slash as /-3 3/7.
			this.assertEquals("mixedRF-043", "2 1/5/-3 3/7", this.sm
					.reduceFractions("[2 2/10]/[-3 6/14]"));
			this.assertEquals("mixedRF-044", "2 1/5/3", this.sm
					.reduceFractions("[2 2/10]/[3]"));
			// A plain fraction dividend is parenthesized after reduction: 2/10 becomes (1/5).
			this.assertEquals("mixedRF-045", "(1/5)/3 3/7", this.sm
					.reduceFractions("[2/10]/[3 6/14]"));
		} catch (BadExpressionError e) {
			if (supportsMixedNumbers()) {
				this.fail(e);
			}
		} catch (NoSuchFieldException e) {
			if (supportsMixedNumbers()) {
				this.fail(e);
			}
		}
	}

	public void testImproperToMixed() {
		try {
			this.resetSMState();
			// A fraction whose numerator is smaller than its denominator is already proper and
			// stays as it is.
			this.assertEquals("improp2mixed-001", "1/4", 
					this.sm.convertToMixedNumber("1/4"));
			// A remainder of zero leaves only the whole part: 4/4 gives 1 and 16/4 gives 4.
			this.assertEquals("improp2mixed-002", "1", 
					this.sm.convertToMixedNumber("4/4"));
			this.assertEquals("improp2mixed-003", "4", 
					this.sm.convertToMixedNumber("16/4"));
			// Integer division gives the whole part and the remainder gives the numerator: 13 =
			// 3*4+1, so the result is 3 1/4.
			this.assertEquals("improp2mixed-004", "3 1/4", 
					this.sm.convertToMixedNumber("13/4"));
			this.assertEquals("improp2mixed-005", "1 3/4", 
					this.sm.convertToMixedNumber("7/4"));
			this.assertEquals("improp2mixed-006", "-1/4", 
					this.sm.convertToMixedNumber("-1/4"));
			this.assertEquals("improp2mixed-007", "-1", 
					this.sm.convertToMixedNumber("-4/4"));
			this.assertEquals("improp2mixed-008", "-4", 
					this.sm.convertToMixedNumber("-16/4"));
			// For negatives the sign goes on the whole part and the remainder keeps its magnitude:
			// -13/4 becomes -3 1/4.
			this.assertEquals("improp2mixed-009", "-3 1/4", 
					this.sm.convertToMixedNumber("-13/4"));
			this.assertEquals("improp2mixed-010", "-1 3/4", 
					this.sm.convertToMixedNumber("-7/4"));
			this.assertEquals("improp2mixed-011", "3 1/4", 
					this.sm.convertToMixedNumber("3 1/4"));
			// An improper fractional part is carried into the whole part: 3 4/4 becomes 3+1 = 4.
			this.assertEquals("improp2mixed-012", "4", 
					this.sm.convertToMixedNumber("3 4/4"));
			this.assertEquals("improp2mixed-013", "7", 
					this.sm.convertToMixedNumber("3 16/4"));
			// 13/4 = 3 1/4, so 3 13/4 becomes 6 1/4.
			this.assertEquals("improp2mixed-014", "6 1/4", 
					this.sm.convertToMixedNumber("3 13/4"));
			this.assertEquals("improp2mixed-015", "4 3/4", 
					this.sm.convertToMixedNumber("3 7/4"));
			this.assertEquals("improp2mixed-016", "-3 1/4", 
					this.sm.convertToMixedNumber("-3 1/4"));
			// The minus covers the whole mixed number, so -3 13/4 becomes -6 1/4.
			this.assertEquals("improp2mixed-017", "-4", 
					this.sm.convertToMixedNumber("-3 4/4"));
			this.assertEquals("improp2mixed-018", "-7", 
					this.sm.convertToMixedNumber("-3 16/4"));
			this.assertEquals("improp2mixed-019", "-6 1/4", 
					this.sm.convertToMixedNumber("-3 13/4"));
			this.assertEquals("improp2mixed-020", "-4 3/4", 
					this.sm.convertToMixedNumber("-3 7/4"));
			// A zero numerator gives "0", and the sign of -0/4 is dropped.
			this.assertEquals("improp2mixed-021", "0", 
					this.sm.convertToMixedNumber("0/4"));
			this.assertEquals("improp2mixed-022", "0", 
					this.sm.convertToMixedNumber("-0/4"));
			// Each term of a sum or difference is converted on its own and terms are never
			// combined: 3 16/4 becomes 7, and the result is 4 1/5-7.
			this.assertEquals("improp2mixed-023", "4 1/5-7", 
					this.sm.convertToMixedNumber("4 1/5-3 16/4"));
			this.assertEquals("improp2mixed-024", "5-6 1/4", 
					this.sm.convertToMixedNumber("3 10/5-3 13/4"));
			this.assertEquals("improp2mixed-025", "5+6 1/4", 
					this.sm.convertToMixedNumber("3 10/5+3 13/4"));
			this.assertEquals("improp2mixed-026", "5-4 3/4", 
					this.sm.convertToMixedNumber("25/5-3 7/4"));
			// A negative product factor is parenthesized as *(-7), while positive mixed factors
			// are joined by a bare '*', as in 2 1/5*3 1/4.
			this.assertEquals("improp2mixed-027", "4 1/5*(-7)", 
					this.sm.convertToMixedNumber("[4 1/5][-3 16/4]"));
			this.assertEquals("improp2mixed-028", "5*(-3 1/4)", 
					this.sm.convertToMixedNumber("[3 10/5][-13/4]"));
			this.assertEquals("improp2mixed-029", "2 1/5*3 1/4", 
					this.sm.convertToMixedNumber("[11/5][13/4]"));
			this.assertEquals("improp2mixed-030", "-6 1/4*4 3/4", 
					this.sm.convertToMixedNumber("[-25/4][3 7/4]"));
			// Division follows the same pattern without parentheses: 4 1/5/-7.
			this.assertEquals("improp2mixed-031", "4 1/5/-7", 
					this.sm.convertToMixedNumber("[4 1/5]/[-3 16/4]"));
			this.assertEquals("improp2mixed-032", "5/-3 1/4", 
					this.sm.convertToMixedNumber("[3 10/5]/[-13/4]"));
			this.assertEquals("improp2mixed-033", "2 1/5/3 1/4", 
					this.sm.convertToMixedNumber("[11/5]/[13/4]"));
			this.assertEquals("improp2mixed-034", "-6 1/4/4 3/4", 
					this.sm.convertToMixedNumber("[-25/4]/[3 7/4]"));
		} catch (BadExpressionError e) {
			if (supportsMixedNumbers()) {
				this.fail(e);
			}
		}
	}

	public void testMixedNumberParts() {
		try {
			this.resetSMState();
			// isMixedNumber is true only when the whole input is a single mixed number. It is
			// false for a plain fraction and for any expression that has other terms, even if one
			// of them is mixed.
			this.assertEquals("mixedParts-001", true, 
					this.sm.isMixedNumber("2 1/3"));
			this.assertEquals("mixedParts-002", false, 
					this.sm.isMixedNumber("1/3"));
			this.assertEquals("mixedParts-003", "2", 
					this.sm.getMixedNumberWholePart("2 1/3"));
			// getMixedNumberWholePart returns "0" for any input that is not a mixed number,
			// including 21/3 even though it equals 7.
			this.assertEquals("mixedParts-004", "0", 
					this.sm.getMixedNumberWholePart("21/3"));
			this.assertEquals("mixedParts-005", "1/3", 
					this.sm.getMixedNumberFractionalPart("2 1/3"));
			// getMixedNumberFractionalPart likewise returns "0" for a non-mixed input such as the
			// integer 14.
			this.assertEquals("mixedParts-006", "0", 
					this.sm.getMixedNumberFractionalPart("14"));
			this.assertEquals("mixedParts-007", false, 
					this.sm.isMixedNumber("2x+3"));
			this.assertEquals("mixedParts-008", false, 
					this.sm.isMixedNumber("2x+3 1/2"));
			this.assertEquals("mixedParts-009", false, 
					this.sm.isMixedNumber("3 1/2+2x"));
			this.assertEquals("mixedParts-010", "0", 
					this.sm.getMixedNumberWholePart("2x+3"));
			this.assertEquals("mixedParts-011", "0", 
					this.sm.getMixedNumberWholePart("2x+3 1/2"));
			this.assertEquals("mixedParts-012", "0", 
					this.sm.getMixedNumberFractionalPart("2x+3"));
			this.assertEquals("mixedParts-013", "0", 
					this.sm.getMixedNumberFractionalPart("2x+3 1/2"));
			// A zero numerator still counts as a mixed number, and its fractional part is returned
			// as written, "0/3", without being simplified to 0.
			this.assertEquals("mixedParts-014", true, 
					this.sm.isMixedNumber("2 0/3"));
			this.assertEquals("mixedParts-015", "2", 
					this.sm.getMixedNumberWholePart("2 0/3"));
			this.assertEquals("mixedParts-016", "0/3", 
					this.sm.getMixedNumberFractionalPart("2 0/3"));
			this.assertEquals("mixedParts-017", true, 
					this.sm.isMixedNumber("2 3/3"));
			this.assertEquals("mixedParts-018", "2", 
					this.sm.getMixedNumberWholePart("2 3/3"));
			// The fractional part is returned unreduced and unregrouped, so 3/3, 6/3 and 10/3 come
			// back as they were written.
			this.assertEquals("mixedParts-019", "3/3", 
					this.sm.getMixedNumberFractionalPart("2 3/3"));
			this.assertEquals("mixedParts-020", true, 
					this.sm.isMixedNumber("2 4/3"));
			this.assertEquals("mixedParts-021", "2", 
					this.sm.getMixedNumberWholePart("2 4/3"));
			this.assertEquals("mixedParts-022", "4/3", 
					this.sm.getMixedNumberFractionalPart("2 4/3"));
			this.assertEquals("mixedParts-023", true, 
					this.sm.isMixedNumber("2 6/3"));
			this.assertEquals("mixedParts-024", "2", 
					this.sm.getMixedNumberWholePart("2 6/3"));
			this.assertEquals("mixedParts-025", "6/3", 
					this.sm.getMixedNumberFractionalPart("2 6/3"));
			this.assertEquals("mixedParts-026", true, 
					this.sm.isMixedNumber("2 10/3"));
			this.assertEquals("mixedParts-027", "2", 
					this.sm.getMixedNumberWholePart("2 10/3"));
			this.assertEquals("mixedParts-028", "10/3", 
					this.sm.getMixedNumberFractionalPart("2 10/3"));
			this.assertEquals("mixedParts-029", true, 
					this.sm.isMixedNumber("-2 0/3"));
			this.assertEquals("mixedParts-030", "-2", 
					this.sm.getMixedNumberWholePart("-2 0/3"));
			// With a negative whole part the fractional part also carries the minus sign, even for
			// a zero numerator ("-0/3").
			this.assertEquals("mixedParts-031", "-0/3", 
					this.sm.getMixedNumberFractionalPart("-2 0/3"));
			this.assertEquals("mixedParts-032", true, 
					this.sm.isMixedNumber("-2 2/3"));
			this.assertEquals("mixedParts-033", "-2", 
					this.sm.getMixedNumberWholePart("-2 2/3"));
			this.assertEquals("mixedParts-034", "-2/3", 
					this.sm.getMixedNumberFractionalPart("-2 2/3"));
			this.assertEquals("mixedParts-035", true, 
					this.sm.isMixedNumber("-2 3/3"));
			this.assertEquals("mixedParts-036", "-2", 
					this.sm.getMixedNumberWholePart("-2 3/3"));
			this.assertEquals("mixedParts-037", "-3/3", 
					this.sm.getMixedNumberFractionalPart("-2 3/3"));
			this.assertEquals("mixedParts-038", true, 
					this.sm.isMixedNumber("-2 4/3"));
			this.assertEquals("mixedParts-039", "-2", 
					this.sm.getMixedNumberWholePart("-2 4/3"));
			this.assertEquals("mixedParts-040", "-4/3", 
					this.sm.getMixedNumberFractionalPart("-2 4/3"));
			this.assertEquals("mixedParts-041", true, 
					this.sm.isMixedNumber("-2 6/3"));
			this.assertEquals("mixedParts-042", "-2", 
					this.sm.getMixedNumberWholePart("-2 6/3"));
			this.assertEquals("mixedParts-043", "-6/3", 
					this.sm.getMixedNumberFractionalPart("-2 6/3"));
			this.assertEquals("mixedParts-044", true, 
					this.sm.isMixedNumber("-2 10/3"));
			this.assertEquals("mixedParts-045", "-2", 
					this.sm.getMixedNumberWholePart("-2 10/3"));
			this.assertEquals("mixedParts-046", "-10/3", 
					this.sm.getMixedNumberFractionalPart("-2 10/3"));
		} catch (BadExpressionError e) {
			if (supportsMixedNumbers()) {
				this.fail(e);
			}
		}
	}

	public void testRegroup() {
		try {
			this.resetSMState();
			// A proper fractional part needs no regrouping, and the fraction is not reduced
			// either: 2/4 stays 2/4.
			this.assertEquals("regroup-0001", "4 2/4", this.sm.regroup("4 2/4"));
			this.assertEquals("regroup-0002", "4 3/4", this.sm.regroup("4 3/4"));
			// A fraction equal to one whole is carried: 4 4/4 becomes 5.
			this.assertEquals("regroup-0003", "5", this.sm.regroup("4 4/4"));
			// An improper fraction carries one whole and keeps the rest over the same denominator:
			// 5/4 = 1 1/4, so 4 5/4 becomes 5 1/4. With 6/4 the result is 5 2/4, still unreduced.
			this.assertEquals("regroup-0004", "5 1/4", this.sm.regroup("4 5/4"));
			this.assertEquals("regroup-0005", "5 2/4", this.sm.regroup("4 6/4"));
			this.assertEquals("regroup-0006", "6", this.sm.regroup("4 8/4"));
			
			// Negative mixed numbers regroup the same way on the magnitude: -4 5/4 becomes -5 1/4.
			this.assertEquals("regroup-0007", "-4 2/4", this.sm.regroup("-4 2/4"));
			this.assertEquals("regroup-0008", "-4 3/4", this.sm.regroup("-4 3/4"));
			this.assertEquals("regroup-0009", "-5", this.sm.regroup("-4 4/4"));
			this.assertEquals("regroup-0010", "-5 1/4", this.sm.regroup("-4 5/4"));
			this.assertEquals("regroup-0011", "-5 2/4", this.sm.regroup("-4 6/4"));
			this.assertEquals("regroup-0012", "-6", this.sm.regroup("-4 8/4"));
			
			// In expressions a term can instead borrow one whole: 5 1/4 becomes 4 5/4, that is,
			// the whole part goes down by 1 and the numerator goes up by the denominator 4.
			this.assertEquals("regroup-1001", "4 5/4+3 1/2", this.sm.regroup("5 1/4+3 1/2"));

			// Here borrowing reduces the whole part 1 to 0, and the zero whole part is dropped,
			// leaving 6/5.
			this.assertEquals("regroup-1002", "6/5-4/5", this.sm.regroup("1 1/5-4/5"));
			this.assertEquals("regroup-1003", "1 6/5-4/5", this.sm.regroup("1 6/5-4/5"));
			this.assertEquals("regroup-1004", "1 6/5+4/5", this.sm.regroup("1 6/5+4/5"));

			// Carrying comes before borrowing: 1 11/5 first becomes 3 1/5, and it then borrows to
			// give 2 6/5.
			this.assertEquals("regroup-1005", "2 6/5+4/5", this.sm.regroup("1 11/5+4/5"));

			this.assertEquals("regroup-1006", "1 6/5+3 4/5", this.sm.regroup("2 1/5+3 4/5"));
			// The second term is carried but not borrowed: 2 9/5 becomes 3 4/5, while the first
			// term borrows from 2 1/5 to give 1 6/5.
			this.assertEquals("regroup-1007", "1 6/5+3 4/5", this.sm.regroup("2 1/5+2 9/5"));

			this.assertEquals("regroup-1008", "3 6/5-5 4/5", this.sm.regroup("2 11/5-3 14/5"));
			// Worked chain: 2 11/5 carries to 4 1/5 and then borrows to 3 6/5; 2 9/5 carries to 3
			// 4/5; 13 24/4 carries 6 wholes to give 19; 5 6/4 carries to 6 2/4.
			this.assertEquals("regroup-1009", "3 6/5-3 4/5+19-6 2/4", this.sm
					.regroup("2 11/5-2 9/5+13 24/4-5 6/4"));
			// Worked chain: 3 4/4 gives 4, 6 13/4 gives 9 1/4, 5 8/4 gives 7, and the first term 3
			// 1/4 borrows to give 2 5/4.
			this.assertEquals("regroup-1010", "2 5/4+4+9 1/4-7", this.sm
					.regroup("3 1/4 + 3 4/4 + 6 13/4 - 5 8/4"));
			
			// With a negative whole part the string changes in the same way: the whole part goes
			// from -1 to -2 and the numerator from 3 to 3+5 = 8.
			this.assertEquals("regroup-1011", "-2 8/5-4/5", this.sm.regroup("-1 3/5-4/5"));
			this.assertEquals("regroup-1012", "-2 48/25+5 24/25", this.sm
					.regroup("-1 23/25+5 24/25"));
			this.assertEquals("regroup-1013", "7 48/25+5 11/25", this.sm
					.regroup("8 23/25+5 11/25"));
			// Borrowing from a whole part of 1 leaves 0, which is not printed: 1 23/25 becomes
			// 48/25.
			this.assertEquals("regroup-1014", "48/25+24/25", this.sm
					.regroup("1 23/25+24/25"));
			this.assertEquals("regroup-1015", "5 48/25-5 24/25", this.sm
					.regroup("6 23/25-5 24/25"));
			this.assertEquals("regroup-1016", "-2 48/25-5 24/25", this.sm
					.regroup("-1 23/25-5 24/25"));
		} catch (BadExpressionError e) {
			if (supportsMixedNumbers()) {
				this.fail(e);
			}
		}
	}

	public void testAddSubtract() {
		try {
			this.resetSMState();
			// Whole parts and numerators over a shared denominator are added separately, 2+3 and
			// 1+3, and the result 5 4/4 is neither reduced nor regrouped.
			this.assertEquals("addsubtract-0001", "5 4/4", this.sm
					.combineLikeTerms("2 1/4+3 3/4"));
			// When the whole parts cancel, the 0 is dropped and only the fraction 10/48 remains,
			// unreduced.
			this.assertEquals("addsubtract-0002", "10/48", this.sm
					.combineLikeTerms("5 27/48 - 5 17/48"));
			this.assertEquals("addsubtract-0003", "2/17", this.sm
					.combineLikeTerms("5 14/17 - 5 12/17"));
			// When the fractions cancel, only the whole part remains: 1 1/3-1/3 gives 1.
			this.assertEquals("addsubtract-0004", "1", this.sm
					.combineLikeTerms("1 1/3-1/3"));
			this.assertEquals("addsubtract-0005", "1", this.sm
					.combineLikeTerms("2 1/3-1 1/3"));
			this.assertEquals("addsubtract-0006", "5 4/10", this.sm
					.combineLikeTerms("5 7/10 - 3/10"));
			this.assertEquals("addsubtract-0007", "3 27/48", this.sm
					.combineLikeTerms("5 27/48 - 2"));
			this.assertEquals("addsubtract-0008", "7 27/48", this.sm
					.combineLikeTerms("5 27/48 + 2"));
			this.assertEquals("addsubtract-0009", "3 27/48", this.sm
					.combineLikeTerms("-2 + 5 27/48"));
			this.assertEquals("addsubtract-0010", "7 27/48", this.sm
					.combineLikeTerms("2 + 5 27/48"));
			this.assertEquals("addsubtract-0011", "1/5", this.sm
					.combineLikeTerms("2 1/5 - 2"));
			this.assertEquals("addsubtract-0012", "1/5", this.sm
					.combineLikeTerms("-2 + 2 1/5"));
			this.assertEquals("addsubtract-0013", "4", this.sm
					.combineLikeTerms("5 7/10 - 1 7/10"));
			this.assertEquals("addsubtract-0014", "0", this.sm
					.combineLikeTerms("5 27/48 - 5 27/48"));
			this.assertEquals("addsubtract-0015", "0", this.sm
					.combineLikeTerms("-5 27/48 + 5 27/48"));
			this.assertEquals("addsubtract-0016", "3/10", this.sm
					.combineLikeTerms("2 - 1 7/10"));
			this.assertEquals("addsubtract-0017", "-7/10", this.sm
					.combineLikeTerms("2 - 2 7/10"));
			// Terms with different denominators are left uncombined, and the output only has its
			// spaces removed.
			this.assertEquals("addsubtract-0018", "-2 5/6-2 7/10", this.sm
					.combineLikeTerms("-2 5/6 - 2 7/10"));
			// With a shared denominator 30, the wholes give -2-2 = -4 and the numerators give
			// 25+21 = 46, so the result is -4 46/30.
			this.assertEquals("addsubtract-0019", "-4 46/30", this.sm
					.combineLikeTerms("-2 25/30 - 2 21/30"));
			this.assertEquals("addsubtract-0020", "-5 1/3-2 17/10", this.sm
					.combineLikeTerms("-5 1/3 - 2 17/10"));
			this.assertEquals("addsubtract-0021", "-7 61/30", this.sm
					.combineLikeTerms("-5 10/30 - 2 51/30"));
			// Wholes give 4-3 = 1 and fractions give 8/10-9/10 = -1/10. Because the two signs
			// differ, the result is written as the single fraction 9/10.
			this.assertEquals("addsubtract-0022", "9/10", this.sm
					.combineLikeTerms("4 8/10-3 9/10"));
			this.assertEquals("addsubtract-0023", "-9/10", this.sm
					.combineLikeTerms("4 8/10-5 7/10"));
			// Wholes give -1 and fractions give -1/10. With matching signs the result stays mixed:
			// -1 1/10.
			this.assertEquals("addsubtract-0024", "-1 1/10", this.sm
					.combineLikeTerms("4 8/10-5 9/10"));
			this.assertEquals("addsubtract-0025", "9/10", this.sm
					.combineLikeTerms("-3 9/10+4 8/10"));
			this.assertEquals("addsubtract-0026", "-9/10", this.sm
					.combineLikeTerms("-5 7/10+4 8/10"));
			this.assertEquals("addsubtract-0027", "-1 1/10", this.sm
					.combineLikeTerms("-5 9/10+4 8/10"));
			// Wholes 6-3 = 3 and fractions 15/10-8/10 = 7/10 have the same sign, giving the mixed
			// form 3 7/10. The expanded form on the next line gives the same value as the improper
			// fraction 37/10.
			this.assertEquals("addsubtract-0028", "3 7/10", this.sm
					.combineLikeTerms("6 15/10-3 8/10"));
			this.assertEquals("addsubtract-0029", "37/10", this.sm
					.combineLikeTerms("6+15/10-3-8/10"));
			this.assertEquals("addsubtract-0030", "37/10", this.sm
					.combineLikeTerms("3+7/10"));
			// Wholes 3 and fractions 15/10-22/10 = -7/10 have opposite signs, so the result is the
			// improper fraction 30/10-7/10 = 23/10. The next two cases reach the same answer from
			// expanded forms.
			this.assertEquals("addsubtract-0031", "23/10", this.sm
					.combineLikeTerms("6 15/10-3 22/10"));
			this.assertEquals("addsubtract-0032", "23/10", this.sm
					.combineLikeTerms("6+15/10-3-22/10"));
			this.assertEquals("addsubtract-0033", "23/10", this.sm
					.combineLikeTerms("3-7/10"));
			this.assertEquals("addsubtract-0034", "-19/10", this.sm
					.combineLikeTerms("1 9/10-3 8/10"));
			this.assertEquals("addsubtract-0035", "-19/10", this.sm
					.combineLikeTerms("1+9/10-3-8/10"));
			this.assertEquals("addsubtract-0036", "-19/10", this.sm
					.combineLikeTerms("-2+1/10"));
			this.assertEquals("addsubtract-0037", "21/10", this.sm
					.combineLikeTerms("3-9/10"));
			this.assertEquals("addsubtract-0038", "-21/10", this.sm
					.combineLikeTerms("-3+9/10"));
			this.assertEquals("addsubtract-0039", "-39/10", this.sm
					.combineLikeTerms("-3-9/10"));
			this.assertEquals("addsubtract-0040", "39/10", this.sm
					.combineLikeTerms("3+9/10"));
			// Wholes 3-8 = -5 and fractions +7/10 have opposite signs, giving -50/10+7/10 =
			// -43/10.
			this.assertEquals("addsubtract-0041", "-43/10", this.sm
					.combineLikeTerms("3 15/10-8 8/10"));
			this.assertEquals("addsubtract-0042", "-43/10", this.sm
					.combineLikeTerms("3+15/10-8-8/10"));
			this.assertEquals("addsubtract-0043", "-43/10", this.sm
					.combineLikeTerms("-5+7/10"));
			this.assertEquals("addsubtract-0044", "23/10", this.sm
					.combineLikeTerms("5 - 2 7/10"));
			// Wholes 2-5 = -3 and fraction -7/10 share a sign, so the result stays mixed: -3 7/10.
			this.assertEquals("addsubtract-0045", "-3 7/10", this.sm
					.combineLikeTerms("2 - 5 7/10"));
			this.assertEquals("addsubtract-0046", "23/10", this.sm
					.combineLikeTerms("5 - 1 17/10"));
			// The fractional part is not regrouped even when improper: -2 and -17/10 give -2
			// 17/10.
			this.assertEquals("addsubtract-0047", "-2 17/10", this.sm
					.combineLikeTerms("2 - 4 17/10"));
		} catch (BadExpressionError e) {
			if (supportsMixedNumbers()) {
				this.fail(e);
			}
		}
	}

	public void testRewriteLCD() {
		try {
			this.resetSMState();
			// autoMultiplyThrough is a field set directly on sm; it is set before any of the
			// rewriteLCD assertions.
			this.sm.autoMultiplyThrough = true;
			// The LCD of 4 and 2 is 4, so 1/2 is scaled by 2 to 2/4. Whole parts are not touched.
			this.assertEquals("rewriteLCD-0001", "2 1/4+3 2/4", this.sm
					.rewriteLCD("2 1/4+3 1/2"));
			this.assertEquals("rewriteLCD-0002", "2 1/4+2/4", this.sm
					.rewriteLCD("2 1/4+1/2"));
			this.assertEquals("rewriteLCD-0003", "2 1/4-3 2/4", this.sm
					.rewriteLCD("2 1/4-3 1/2"));
			// The LCD of 4 and 3 is 12: 1/4 is multiplied by 3/3 and 1/3 by 4/4.
			this.assertEquals("rewriteLCD-0004", "3/12+4/12", this.sm
					.rewriteLCD("1/4+1/3"));
			// With an LCD of 15, 2/5 becomes 6/15 and the fraction of 2 1/3 becomes 5/15.
			this.assertEquals("rewriteLCD-0005", "6/15+2 5/15", this.sm
					.rewriteLCD("2/5+2 1/3"));
			// While autoLCDRewriteNonDenomTerms is unset, terms without a denominator are left
			// alone. With only one denominator present, 2 6/3+5 is unchanged as well.
			this.assertEquals("rewriteLCD-0006", "2+2 1/3", this.sm
					.rewriteLCD("2+2 1/3"));
			this.assertEquals("rewriteLCD-0007", "2 6/3+5", this.sm
					.rewriteLCD("2 6/3+5"));
			// This flag stays set for the remaining assertions in this method, and the expected
			// strings after this point depend on it.
			sm.autoLCDRewriteNonDenomTerms = true;
			// Whole terms are now written over the LCD: 2 becomes 6/3 and 5 becomes 15/3.
			this.assertEquals("rewriteLCD-0008", "6/3+2 1/3", this.sm
					.rewriteLCD("2+2 1/3"));
			this.assertEquals("rewriteLCD-0009", "2 6/3+15/3", this.sm
					.rewriteLCD("2 6/3+5"));
		} catch (BadExpressionError e) {
			if (supportsMixedNumbers()) {
				this.fail(e);
			}
		}
	}

	public Test_MixedAndImproper() {
		super();
	}

	/**
	 * The JUnit 3 constructor that takes the name of the test method to run.
	 */
	public Test_MixedAndImproper(String name) {
		super(name);
	}

	public static Test suite() {
		// JUnit 3 collects every public void method whose name starts with "test" into this suite.
		return new TestSuite(Test_MixedAndImproper.class);
	}

	public static void main(String[] args) {
		// Runs the suite with the text runner so the class can be run on its own.
		TestRunner.run(Test_MixedAndImproper.class);
	}

}
