/*
 * JUnit 3 regression tests that drive the inherited sm object through numbered cases and compare
 * each result with an exact expected string. The single test method runs the cases one after
 * another; most start with resetSMState, set some boolean option fields on sm, and then chain
 * operations so that one step's output is the next step's input. Any BadExpressionError ends the
 * run as one failure. suite and main let the class run under a JUnit runner or on its own from the
 * command line.
 */
package cl.utilities.sm.test;

import cl.utilities.sm.BadExpressionError;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * This class contains tests for "nested" expressions and other bug fixes.
 */
public class Test_NestedTemp extends Test_AbstractSM {

	/**
	 * Every case runs in order on the one shared sm object. Each assertion compares exact strings,
	 * so spacing, term order, parentheses and an explicit "*" all decide pass or fail.
	 */
	public void testNested() {
		// One try wraps all cases, so the first BadExpressionError skips every remaining block and
		// goes straight to fail(e).
		try {

			// jsm--6
			{
				// Each block begins with resetSMState and then sets only the flags it needs; its
				// expected strings hold for that combination of flags.
				resetSMState();
				// An empty first expression must compare unequal to "-3". Throwing
				// BadExpressionError instead would fail the whole method.
				assertEquals(
						"jsm--6",
						false,
						sm.algebraicEqual("", "-3"));
			}

			// jsm-24
			{
				resetSMState();
				// With distributeDenominator set, divide puts the denominator under each term:
				// (4X+8)/2 becomes 4X/2+8/2. distribute then leaves that form as it is, and
				// neither step reduces 4/2 or 8/2.
				sm.distributeDenominator = true;
				// check divide
				assertEquals(
						"jsm-24",
						"4X/2+8/2",
						sm.divide("4X+8", "2"));
				// check distribute
				assertEquals(
						"jsm-24",
						"4X/2+8/2",
						sm.distribute("4X/2+8/2"));
			}

			// jsm-32
			{
				resetSMState();
				// The divide below must wrap both the numerator sum and the denominator sum in
				// parentheses, or the string would read as X+2/X+3.
				sm.autoCombineLikeTerms = true;
				sm.autoMultiplyThrough = true;
				sm.autoExpandExponent = true;
				sm.autoReduceFractions = true;
				sm.allowDoubleSigns = false;
				sm.allowExtraParens = false;

				assertEquals("jsm-32", "X+2", sm.add("X", "2"));
				assertEquals("jsm-32", "X+3", sm.add("X", "3"));

				assertEquals("jsm-32", "(X+2)/(X+3)", sm.divide("X+2", "X+3"));
			}

			// jsm-33
			{
				resetSMState();

				// multiply
				assertEquals("jsm-33", "-1x", sm.multiply("-1", "x"));

				// look for distribute of: -1x*(125 + 60)
				assertEquals("jsm-33", "125+60", sm.add("125", "60"));
				// Multiplying by a sum wraps the sum in parentheses and drops the "*". The add
				// below is given an explicit "*" but its expected result drops it, and subtract
				// wraps the whole subtrahend after "0-".
				assertEquals("jsm-33", "-1x(125+60)", sm.multiply("-1x",
						"125+60"));

				// look for addition without parens
				assertEquals("jsm-33", "-1x(125+60)+5545", sm.add(
						"-1x*(125+60)", "5545"));

				// check for subtraction without parens
				assertEquals("jsm-33", "0-(-1x(125+60)+5545)",
						sm.subtract("0", "-1x*(125+60)+5545"));
			}

			/* check for simple case */
			// jsm-41
			{
				resetSMState();

				sm.autoStandardize = true;
				sm.autoSimplify = true;

				// Worked: (x+2)^2 = x^2+4x+4, and adding 1 gives x^2+4x+5, written in descending
				// powers.
				assertEquals("jsm-41", "x^2+4x+5", sm.add("1", "(x+2)^2"));
			}

			// jsm-54
			{
				resetSMState();

				// Both factorQuadratic and distribute are expected to return the input unchanged,
				// except that its spaces are removed.
				assertEquals("jsm-54", "x^2-8.6x+11.39",
						sm.factorQuadratic("x^2 - 8.6x +11.39"));
				assertEquals("jsm-54", "x^2-8.6x+11.39",
						sm.distribute("x^2 - 8.6x +11.39"));
			}

			/* does add combine unlike terms? */
			// jsm-70
			{
				resetSMState();

				sm.autoStandardize = true;
				sm.distributeDenominator = true;
				// The unlike terms 3x and 6 stay separate with these flags set, just as they do in
				// the flag-free jsm-71 case.
				assertEquals("jsm-70", "3x+6", sm.add("3x", "6"));
			}

			// jsm-71
			{
				resetSMState();

				assertEquals("jsm-71", "3x+6", sm.add("3x", "6"));
			}

			// jsm-72
			{
				resetSMState();

				sm.autoSimplify = true;
				// Worked: 10*4.44 = 44.4, 44.4/5.55 = 8, and 3.22+8 = 11.22, so with autoSimplify
				// the whole sum collapses to one decimal.
				assertEquals(
						"jsm-72",
						"11.22",
						sm.add("3.22", "10*4.44/5.55"));
			}

			/* Check that parentheses aren't yanked */
			// jsm-111
			{
				// The subtrahend x+4 must keep its parentheses. 2x+4-(x+4) equals x, but dropping
				// the parentheses alone would give 2x+4-x+4, which is x+8.
				resetSMState();

				// simple
				assertEquals("jsm-111", "2x+4-(x+4)", sm.subtract("2x+4", "x+4"));
			}

			// jsm-112
			{
				// The parentheses matter even more with mixed signs: 3x-4-(-x-4) equals 4x, while
				// stripping them would produce the double sign "--x".
				resetSMState();

				// different signs
				assertEquals("jsm-112", "3x-4-(-x-4)",
						sm.subtract("3x-4", "-x-4"));
			}

			// jsm-113
			{
				resetSMState();
				sm.autoSimplify = true;
				// Under autoSimplify the fraction 8/3 stays as written next to x and is not turned
				// into a decimal.
				assertEquals("jsm-113", "x+8/3", sm.add("x", "8/3"));
			}

			// jsm-114
			{
				resetSMState();

				sm.autoDistribute = true;
				sm.distributeDenominator = true;
				// Even with autoDistribute and distributeDenominator set, subtract leaves 9-9 as
				// it is and does not combine it to 0.
				assertEquals("jsm-114", "x+9-9", sm.subtract("x+9", "9"));
			}

			// jsm-138
			{
				resetSMState();

				sm.autoStandardize = true;
				sm.autoSimplify = true;
				// removeExtraParens only drops the grouping. 4+5 is not summed to 9, even though
				// autoSimplify is set.
				assertEquals("jsm-138", "3+4+5", sm.removeExtraParens("3+(4+5)"));
			}

			/*
			 * combineLikeTerms with multiplyThrough
			 */
			// jsm-143
			{
				resetSMState();

				sm.allowExtraParens = false;
				// multiply leaves the product as a string with "*". Only the multiplyThrough that
				// follows cancels it, because x^2 times 1/x^2 is 1.
				assertEquals("jsm-143", "(x^2)*1/(x^2)", sm.multiply("x^2",
						"1/(x^2)"));
				assertEquals("jsm-143", "1", sm.multiplyThrough("(x^2)*(1/(x^2))"));
			}

			// jsm-146
			{
				resetSMState();

				sm.allowExtraParens = false;
				// distribute writes each product with an explicit "*" and does not collapse x*x
				// into x^2.
				assertEquals("jsm-146", "x*x+x*3", sm.distribute("x(x+3)"));
			}

			// jsm-148
			{
				resetSMState();

				sm.allowExtraParens = false;
				// expand writes x*x as x^2 but leaves 3*3 unevaluated and the two 3x terms
				// uncombined.
				assertEquals("jsm-148", "x^2+3x+3x+3*3", sm.expand("(x+3)^2"));
			}

			// jsm-149
			{
				resetSMState();

				sm.allowExtraParens = false;
				// Each step does one job: multiply leaves x*x, multiplyThrough turns it into x^2,
				// and combineLikeTerms returns x^2 unchanged.
				assertEquals("jsm-149", "x*x", sm.multiply("x", "x"));
				assertEquals("jsm-149", "x^2", sm.multiplyThrough("x*x"));
				assertEquals("jsm-149", "x^2", sm.combineLikeTerms("x^2"));
			}

			/* Parentheses around decimals */
			// jsm-154
			{
				resetSMState();

				sm.allowExtraParens = false;
				// Decimals are divided without parentheses around them, and 1.5/2.8 is not
				// evaluated.
				assertEquals("jsm-154", "1.5/2.8", sm.divide("1.5", "2.8"));
			}

			/*
			 * Look for double negatives
			 */
			// jsm-155
			{
				resetSMState();

				sm.allowExtraParens = false;
				assertEquals("jsm-155", "-3x", sm.multiply("-3", "x"));
				// The expected string keeps the negative factor right after "*" in -1/3*-3x, with
				// no parentheses around -3x.
				assertEquals("jsm-155", "-1/3*-3x", sm.multiply("-1/3", "-3x"));
			}

			/*
			 * letters are removed when multiplying
			 */
			// jsm-157
			{
				resetSMState();

				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				// When the variable comes first, the product keeps its "*" (x*10). The
				// number-first product in jsm-158 drops it (2x^3).
				assertEquals("jsm-157", "x*10", sm.multiply("x", "10"));
			}

			// jsm-158 (same state as jsm-157)
			{
				// There is no resetSMState here, so this assertion runs with the autoSimplify and
				// allowExtraParens values that jsm-157 left behind.
				assertEquals("jsm-158", "2x^3", sm.multiply("2", "x^3"));
			}

			// jsm-162
			{
				resetSMState();

				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				// The denominator 72x has two factors, so it is wrapped in parentheses and all of
				// it divides 11.
				assertEquals("jsm-162", "11/(72x)", sm.divide("11", "72x"));
			}

			/*
			 * parens on new term messes up operation
			 */
			// jsm-163
			{
				resetSMState();

				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				assertEquals("jsm-163", "4+x", sm.add("4", "x"));
				assertEquals("jsm-163", "2x", sm.multiply("2", "x"));
				// multiply wraps the sum 4+x in parentheses instead of distributing the 2. add
				// then keeps 8 in front of 2x.
				assertEquals("jsm-163", "2(4+x)", sm.multiply("2", "4+x"));
				assertEquals("jsm-163", "8+2x", sm.add("8", "2x"));
			}

			// jsm-167
			{
				resetSMState();

				sm.autoStandardize = true;
				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				assertEquals("jsm-167", "2x", sm.multiply("2", "x"));
				assertEquals("jsm-167", "2x/3", sm.divide("2x", "3"));
				assertEquals("jsm-167", "y^2", sm.power("y", "2"));
				// y^2 joins the numerator, and the numerator gets parentheses. Multiplying by a
				// bare y on the next line yields 2x*y/3 with no outer parentheses.
				assertEquals("jsm-167", "(2x*y^2)/3",
						sm.multiply("2x/3", "y^2"));
				assertEquals("jsm-167", "2x*y/3", sm.multiply("2x/3", "y"));
			}

			// jsm-168
			{
				resetSMState();

				sm.autoStandardize = true;
				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				assertEquals("jsm-168", "2x", sm.multiply("2", "x"));
				assertEquals("jsm-168", "2x/3", sm.divide("2x", "3"));
				assertEquals("jsm-168", "y^2", sm.power("y", "2"));
				assertEquals("jsm-168", "y^-2", sm.power("y", "-2"));
				assertEquals("jsm-168", "(2x*y^2)/3",
						sm.multiply("2x/3", "y^2"));
				// A factor with a negative exponent goes first, in parentheses, ahead of 2x/3.
				// With the positive exponent just above, it went into the numerator instead.
				assertEquals("jsm-168", "(y^-2)*2x/3",
						sm.multiply("2x/3", "y^-2"));
			}

			// jsm-169
			{
				resetSMState();

				sm.autoStandardize = true;
				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				assertEquals("jsm-169", "2x", sm.multiply("2", "x"));
				assertEquals("jsm-169", "2x/3", sm.divide("2x", "3"));
				assertEquals("jsm-169", "y^2", sm.power("y", "2"));
				assertEquals("jsm-169", "(2x*y^2)/3",
						sm.multiply("2x/3", "y^2"));
				// Dividing an expression by an identical copy of itself is expected to give 1.
				assertEquals(
						"jsm-169",
						"1",
						sm.divide("(2x*y^2)/3",
								"(2x*y^2)/3"));
			}

			// jsm-170
			{
				resetSMState();

				sm.autoStandardize = true;
				sm.autoSimplify = true;
				sm.allowExtraParens = false;

				assertEquals("jsm-170", "x^3", sm.power("x", "3"));
				assertEquals("jsm-170", "64x^3", sm.multiply("64", "x^3"));
				assertEquals("jsm-170", "1/(64x^3)", sm.divide("1", "64x^3"));
				assertEquals("jsm-170", "y^2", sm.power("y", "2"));
				// Multiplying 1/(64x^3) by y^2 moves y^2 into the numerator, and both parts get
				// parentheses.
				assertEquals("jsm-170", "(y^2)/(64x^3)",
						sm.multiply("1/(64x^3)", "y^2"));
			}
			
			// jsm-171
			{
				resetSMState();

				sm.autoStandardize = true;
				sm.autoSimplify = true;
				sm.allowExtraParens = false;

				assertEquals("jsm-171", "800", sm.multiply("400", "2"));
				assertEquals("jsm-171", "800/3", sm.divide("800", "3"));
				// Worked: 400*2 = 800, which is then kept over 3 rather than turned into a
				// decimal. Meanwhile 0.66667*400 = 266.668 is evaluated as a decimal.
				assertEquals("jsm-171", "266.668", sm.multiply(".66667", "400"));
			}
			
			//jsm-172
			{
				resetSMState();
				
				sm.autoStandardize = true;
				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				assertEquals("jsm-172", "0.66667x", sm.multiply("0.66667", "x"));
				// Worked: 400*0.66667 = 266.668 and 200*1.33334 = 266.668, so both routes must
				// produce the same coefficient on x.
				assertEquals("jsm-172", "266.668x", sm.multiply("400", "0.66667x"));
				assertEquals("jsm-172", "1.33334x", sm.multiply("1.33334", "x"));
				assertEquals("jsm-172", "266.668x", sm.multiply("200", "1.33334x"));
			}
			
			//jsm-173
			{
				resetSMState();
				
				sm.autoStandardize = true;
				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				assertEquals("jsm-173", "0.66667x", sm.multiply("0.66667", "x"));
				// jsm-173 repeats jsm-172's steps and expected values exactly.
				assertEquals("jsm-173", "266.668x", sm.multiply("400", "0.66667x"));
				assertEquals("jsm-173", "1.33334x", sm.multiply("1.33334", "x"));
				assertEquals("jsm-173", "266.668x", sm.multiply("200", "1.33334x"));
			}
			
			//jsm-174
			{
				resetSMState();
				
				sm.autoStandardize = true;
				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				
				// Expected quotients carry at most eight decimals. For example, 1/1.732 =
				// 0.577367205... is written as 0.57736721.
				assertEquals("jsm-174", "0.57735054x", sm.divide("x", "1.73205"));
				assertEquals("jsm-174", "0.57736721x", sm.divide("x", "1.732"));
			}
			
			//jsm-175
			{
				resetSMState();
				
				sm.autoStandardize = true;
				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				
				assertEquals("jsm-175", "3.14159x", sm.multiply("3.14159", "x"));
				// Adding a decimal constant to a decimal term keeps both numbers exactly as given,
				// with no rounding.
				assertEquals("jsm-175", "3.14159x+3.14159", sm.add("3.14159x", "3.14159"));
				assertEquals("jsm-175", "3.142x", sm.multiply("3.142", "x"));
				assertEquals("jsm-175", "3.142x+3.142", sm.add("3.142x", "3.142"));
			}
			
			//jsm-176
			{
				resetSMState();
				
				sm.autoStandardize = true;
				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				
				assertEquals("jsm-176", "-5.21428573x", sm.multiply("-5.21428573", "x"));
				// The sign of a negated variable moves to the front of the product: 5.214 times -x
				// gives -5.214x.
				assertEquals("jsm-176", "-5.214x", sm.multiply("5.214", "-x"));
			}
			
			//jsm-177
			{
				resetSMState();
				
				sm.autoStandardize = true;
				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				
				assertEquals("jsm-177", "3.14159x", sm.multiply("3.14159", "x"));
				// add puts the x term before the constant even when the constant is the first
				// argument.
				assertEquals("jsm-177", "3.14159x+1.73205", sm.add("1.73205", "3.14159x"));
				assertEquals("jsm-177", "3.142x", sm.multiply("3.142", "x"));
				assertEquals("jsm-177", "3.142x+1.732", sm.add("1.732", "3.142x"));
			}
			
			//jsm-178
			{
				resetSMState();
				
				sm.autoStandardize = true;
				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				
				assertEquals("jsm-178", "x^2", sm.power("x", "2"));
				assertEquals("jsm-178", "1.73205x^2", sm.multiply("1.73205", "x^2"));
				// The coefficients 1.73205 and 1.732 stay unchanged in front of x^2.
				assertEquals("jsm-178", "1.732x^2", sm.multiply("1.732", "x^2"));
			}
			
			//jsm-179
			{
				resetSMState();
				
				sm.autoStandardize = true;
				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				
				// Worked: 1.732/20.03 = 0.0864702945..., which rounds to 0.08647029 at eight
				// decimals.
				assertEquals("jsm-179", "0.08647029", sm.divide("1.732", "20.03"));
				assertEquals("jsm-179", "0.08647029x", sm.multiply("0.08647029", "x"));
				assertEquals("jsm-179", "0.08646976", sm.divide("1.732", "20.030123"));
				assertEquals("jsm-179", "0.08646976x", sm.multiply("0.08646976", "x"));
			}
			
			//jsm-180
			{
				resetSMState();
				
				sm.autoStandardize = true;
				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				
				assertEquals("jsm-180", "0.08647029", sm.divide("1.732", "20.03"));
				assertEquals("jsm-180", "0.08647029x", sm.multiply("0.08647029", "x"));
				// At eight places the quotient would be 0.08647590, but the trailing zero is
				// dropped. algebraicEqual must treat both spellings as equal.
				assertEquals("jsm-180", "0.0864759", sm.divide("1.732123", "20.030123"));
				assertEquals("jsm-180", "0.0864759x", sm.multiply("0.0864759", "x"));
				assertEquals("jsm-180", true, sm.algebraicEqual("0.08647590x", "0.0864759x"));
			}
			
			//jsm-181
			{
				resetSMState();
				
				sm.autoStandardize = true;
				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				
				assertEquals("jsm-181", "0.08647029", sm.divide("1.732", "20.03"));
				assertEquals("jsm-181", "0.08647029x", sm.multiply("0.08647029", "x"));
				assertEquals("jsm-181", "0.08647644", sm.divide("1.732123", "20.03"));
				assertEquals("jsm-181", "0.08647644x", sm.multiply("0.08647644", "x"));
				// The two coefficients differ by 0.00000054, yet algebraicEqual is still expected
				// to report them equal.
				assertEquals("jsm-181", true, sm.algebraicEqual("0.08647644x", "0.0864759x"));
			}
			
			//jsm-182
			{
				resetSMState();
				
				sm.autoStandardize = true;
				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				
				assertEquals("jsm-182", "1/3", sm.divide("1", "3"));
				// 1/3 times 2 stays an exact fraction, 2/3, instead of becoming a decimal.
				assertEquals("jsm-182", "2/3", sm.multiply("1/3", "2"));
			}
			
			//jsm-183
			{
				resetSMState();
				
				sm.autoStandardize = true;
				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				
				assertEquals("jsm-183", "1/3", sm.divide("1", "3"));
				assertEquals("jsm-183", "2/3", sm.multiply("1/3", "2"));
				// 0.667 differs from 2/3 by about 0.00033, and algebraicEqual is still expected to
				// return true.
				assertEquals("jsm-183", true, sm.algebraicEqual("0.667", "2/3"));
			}
			
			//jsm-185
			{
				resetSMState();
				
				sm.autoStandardize = true;
				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				
				assertEquals("jsm-185", "2/3", sm.divide("2", "3"));
				assertEquals("jsm-185", "1/6", sm.divide("2/3", "4"));
				// Worked: 2/3 divided by 4 is kept as the reduced fraction 1/6, while .667/4 =
				// 0.16675 is evaluated. The two are about 0.00008 apart and must still compare
				// equal.
				assertEquals("jsm-185", "0.16675", sm.divide(".667", "4"));
				assertEquals("jsm-185", true, sm.algebraicEqual("1/6", "0.16675"));
			}
			
			//jsm-186
			{
				resetSMState();
				
				sm.autoStandardize = true;
				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				
				assertEquals("jsm-186", "2/3", sm.divide("2", "3"));
				assertEquals("jsm-186", "1/6", sm.divide("2/3", "4"));
				// .66666666666/4 = 0.166666666665, which is rounded to eight decimals as
				// 0.16666667.
				assertEquals("jsm-186", "0.16666667", sm.divide(".66666666666", "4"));
				assertEquals("jsm-186", true, sm.algebraicEqual("1/6", "0.16666667"));
			}
			
			//jsm-187
			{
				resetSMState();
				
				sm.autoStandardize = true;
				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				
				assertEquals("jsm-187", "2/3", sm.divide("2", "3"));
				assertEquals("jsm-187", "x^2", sm.power("x", "2"));
				assertEquals("jsm-187", "(2x^2)/3", sm.multiply("2/3", "x^2"));
				assertEquals("jsm-187", "0.667x^2", sm.multiply("0.667", "x^2"));
				// A fraction coefficient (2/3) and a decimal coefficient (0.667) on x^2 must
				// compare equal.
				assertEquals("jsm-187", true, sm.algebraicEqual("(2x^2)/3", "0.667x^2"));
			}
			
			//jsm-188
			{
				resetSMState();
				
				sm.autoStandardize = true;
				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				
				assertEquals("jsm-188", "5y", sm.multiply("5", "y"));
				assertEquals("jsm-188", "5y+4", sm.add("5y", "4"));
				assertEquals("jsm-188", "5y^2+4y", sm.multiply("5y+4", "y"));
				assertEquals("jsm-188", "33.07y", sm.multiply("33.07", "y"));
				// Worked: 5*33.07 = 165.35 and 4*33.07 = 132.28. The divide that follows cancels
				// 33.07y and returns 5y+4.
				assertEquals("jsm-188", "165.35y^2+132.28y", sm.multiply("5y^2+4y", "33.07"));
				assertEquals("jsm-188", "5y+4", sm.divide("165.35y^2+132.28y", "33.07y"));
				assertEquals("jsm-188", true, sm.algebraicEqual("5y+4", "4+5y"));
			}
			
			//jsm-189
			{
				resetSMState();
				
				sm.autoStandardize = true;
				sm.autoSimplify = true;
				sm.allowExtraParens = false;
				
				assertEquals("jsm-189", "y+1/8", sm.add("y", "1/8"));
				assertEquals("jsm-189", "8y", sm.multiply("8", "y"));
				assertEquals("jsm-189", "8y+1", sm.add("1", "8y"));
				// Dividing 8y+1 by 8 splits the denominator: 8y/8 becomes y, and 1/8 stays a
				// fraction, matching the earlier add.
				assertEquals("jsm-189", "y+1/8", sm.divide("8y+1", "8"));
			}
			
			//jsm-190
			{
				resetSMState();
				
				// Both flags are set false explicitly, and the product 3*2 stays unevaluated
				// rather than becoming 6.
				sm.autoStandardize = false;
				sm.autoSimplify = false;
				
				assertEquals("jsm-190", "3*2", sm.multiply("3", "2"));
				// The assertion accepts only "3*2+4". The message text merely names another form.
				assertEquals("jsm-190 acceptable: [3(2)+4]", "3*2+4", sm.add("3*2", "4"));
			}

			// jsm-191
			{
				resetSMState();

				sm.allowExtraParens = false;
				sm.autoReduceFractions = true;

				assertEquals("jsm-191", "a-b", sm.subtract("a", "b"));
				assertEquals("jsm-191", "h(a-b)", sm.multiply("h", "a-b"));
				// With autoReduceFractions set, the common factor a-b cancels and leaves h.
				assertEquals("jsm-191", "h", sm.divide("h(a-b)", "a-b"));
			}

			// jsm-192
			{
				resetSMState();

				sm.autoDistribute = true;
				sm.allowExtraParens = false;

				assertEquals("jsm-192", "a-b", sm.subtract("a", "b"));
				// With autoDistribute set, multiply spreads h over a-b and writes the subtraction
				// as h*-b. divide keeps the result as a parenthesized fraction, and only simplify
				// reduces it to h.
				assertEquals("jsm-192", "h*a+h*-b", sm.multiply("h", "a-b"));
				assertEquals("jsm-192", "(h*a+h*-b)/(a-b)",
						sm.divide("h*a+h*-b", "a-b"));
				assertEquals("jsm-192", "h", sm.simplify("(h*a+h*-b)/(a-b)"));
			}

			{
				resetSMState();
				
				sm.autoDistribute = true;
				sm.allowExtraParens = false;
				
				/* combineLikeTerms, distributing denominator, adding with
				 * mismatched number
				 */
				assertEquals("jsm-193", "2x", sm.multiply("2", "x"));
				assertEquals("jsm-193", "2x+1", sm.add("2x", "1"));
				// The term with exponent 2.5 goes first and is not combined with 2x.
				assertEquals("jsm-193", "x^2.5+2x+1", sm.add("x^2.5", "2x+1"));
			}
			
			{
				resetSMState();
				
				sm.autoDistribute = true;
				
				/* combineLikeTerms, distributing numerator, after power
				 * distribution of negative exponent
				 */
				assertEquals("jsm-194", "x^2.5", sm.power("x", "2.5"));
				assertEquals("jsm-194", "1/x^2.5", sm.divide("1", "x^2.5"));
				// Nothing here reduces x^2.5 times 1/x^2.5 to 1, unlike the multiplyThrough step
				// in jsm-143.
				assertEquals("jsm-194", "(x^2.5)*1/x^2.5", sm.multiply("x^2.5", "1/x^2.5"));
			}
			
			{
				resetSMState();
				
				sm.autoDistribute = true;
				
				/* distributing powers with negative exponents:
				 * (7x)^-2.5 should equal (7^-2.5)/x^2.5
				 */
				assertEquals("jsm-195", "7x", sm.multiply("7", "x"));
				// Raising the product 7x to -2.5 keeps the product in parentheses. algebraicEqual
				// must still match it to 7^-2.5/x^2.5, since (7x)^-2.5 = 7^-2.5 * x^-2.5.
				assertEquals("jsm-195", "(7x)^-2.5", sm.power("7x", "-2.5"));
				assertEquals("jsm-195", "7^-2.5", sm.power("7", "-2.5"));
				assertEquals("jsm-195", "x^2.5", sm.power("x", "2.5"));
				assertEquals("jsm-195", "(7^-2.5)/x^2.5", sm.divide(
						"7^-2.5", "x^2.5"));
				assertEquals("jsm-195", true, sm.algebraicEqual("(7x)^-2.5",
						"(7^-2.5)/x^2.5"));
			}
			
			{
				resetSMState();
				
				sm.autoDistribute = true;
				
				/* parenthesizing the denominator of an exponent */
				assertEquals("jsm-196", "x^(2/4)", sm.power("x", "2/4"));
				// The exponent 2/4 stays in parentheses and is left unreduced in this case.
				// jsm-199, which also sets autoStandardize, expects -2/4 to become -1/2.
				assertEquals("jsm-196", "1/x^(2/4)", sm.divide("1",
						"x^(2/4)"));
				assertEquals(
						"jsm-196",
						"(x^(2/4))*1/x^(2/4)",
						sm.multiply("x^(2/4)",
								"1/x^(2/4)"));
			}
			
			{
				resetSMState();
				
				sm.autoDistribute = true;
				
				/* rational exponents; the fractional exponent is parenthesized
				 */
				assertEquals("jsm-197", "x^(3/2)", sm.power("x", "3/2"));
				assertEquals("jsm-197", "2x^(3/2)", sm.multiply("2",
						"x^(3/2)"));
				assertEquals("jsm-197", "(2x^(3/2))/x", sm.divide(
						"2x^(3/2)", "x"));
				assertEquals("jsm-197", "x^(3/6)", sm.power("x", "3/6"));
				assertEquals("jsm-197", "2x^(3/6)", sm.multiply("2",
						"x^(3/6)"));
				// Worked: x^(3/2)/x = x^(1/2), and 3/6 = 1/2, so both sides equal 2x^(1/2) and
				// must compare equal.
				assertEquals("jsm-197", true, sm.algebraicEqual(
						"(2x^(3/2))/x", "2x^(3/6)"));
			}
			
			{
				resetSMState();
				
				sm.autoDistribute = true;
				
				/* [distribute] if exponent == 1/2, then preserve fractional
				 * format
				 */
				assertEquals("jsm-198", "2x", sm.multiply("2", "x"));
				assertEquals("jsm-198", "2x/3", sm.divide("2x", "3"));
				assertEquals("jsm-198", "y^(1/2)", sm.power("y", "1/2"));
				assertEquals("jsm-198", "2x/3*y^(1/2)", sm.multiply("2x/3",
						"y^(1/2)"));
				
				assertEquals("jsm-198", "y^(-1/2)", sm.power("y", "-1/2"));
				assertEquals("jsm-198", "2x/3*y^(-1/2)", sm.multiply(
						"2x/3", "y^(-1/2)"));
				// The exponents 1/2 and -1/2 give different values, so this comparison must be
				// false.
				assertEquals("jsm-198", false, sm.algebraicEqual(
						"2x/3*(y^(1/2))", "2x/3*(y^(-1/2))"));
			}
			
			{
				resetSMState();
				
				sm.autoStandardize = true;
				sm.autoDistribute = true;
				
				/* [power] should reduce fractions in exponents */
				assertEquals("jsm-199", "-1/2", sm.divide("-2", "4"));
				// -2/4 is reduced to -1/2 inside the exponent, which is why both multiply calls
				// below expect the same string and the final divide gives 1.
				assertEquals("jsm-199", "y^(-1/2)", sm.power("y",
						"-2/4"));
				assertEquals("jsm-199", "2x/3", sm.divide("2x", "3"));
				assertEquals("jsm-199", "2(y^(-1/2))*x/3", sm.multiply(
						"2x/3", "y^(-1/2)"));
				assertEquals("jsm-199", "2(y^(-1/2))*x/3", sm.multiply(
						"2x/3", "y^(-2/4)"));
				assertEquals("jsm-199", "1", sm.divide(
						"2(y^(-1/2))*x/3", "2(y^(-1/2))*x/3"));
				
			}
			

			{
				resetSMState();
				
				sm.autoStandardize = true;
				sm.autoDistribute = true;
				
				/* [algebraicEqual]
				 * case: constant
				 * multiplyThrough of "2*3+2" gives "6+2"; the constant
				 * terms can still be combined.
				 */
				assertEquals("jsm-218", "6", sm.multiply("2", "3"));
				// multiplyThrough evaluates the product 2*3 to 6 but leaves the sum alone.
				// canCombineLikeTerms must then report that 6+2 can still be combined.
				assertEquals("jsm-218", "6+2", sm.multiplyThrough("2*3+2"));
				assertEquals("jsm-218", true, sm.canCombineLikeTerms("6+2"));
			}
			
			// jsm-225
			{
				resetSMState();

				sm.autoDistribute = true;

				// multiplyThrough leaves the fraction unreduced
				assertEquals("jsm-225", "3X/3", sm.divide("3X", "3"));
				// multiplyThrough leaves 3X/3 unreduced. Only reduceFractions, in jsm-226, turns
				// it into X.
				assertEquals("jsm-225", "3X/3", sm.multiplyThrough("3X/3"));
			}

			// jsm-226
			// check for reduceFractions parsing error
			{
				resetSMState();

				sm.autoDistribute = true;
				assertEquals("jsm-226", "3X/3", sm.divide("3X", "3"));
				assertEquals("jsm-226", "X", sm.reduceFractions("3X/3"));
			}

			// jsm-228
			// divide(): if denominator is a digit, then common factor
			// should be a digit (distributeDenominator, divide())
			{
				resetSMState();

				sm.autoDistribute = true;
				// Neither x/x nor 3/4*1 is simplified by these calls.
				assertEquals("jsm-228", "x/x", sm.divide("x", "x"));
				assertEquals("jsm-228", "3/4*1", sm.multiply("3/4", "1"));
			}

			// jsm-230
			// check with negative and distributeDenominator
			{
				resetSMState();

				sm.autoDistribute = true;

				assertEquals("jsm-230", "-8-4", sm.subtract("-8", "4"));
				// negate flips the sign of each term, so -8-4 becomes 8+4, which combineLikeTerms
				// sums to 12.
				assertEquals("jsm-230", "8+4", sm.negate("-8-4"));
				assertEquals("jsm-230", "12", sm.combineLikeTerms("8+4"));
			}

			// jsm-235
			// check for digit reversal
			// combineLikeTerms changes base number
			{
				resetSMState();

				sm.autoSimplify = true;
				// The sign moves from x onto the coefficient: -x times 2 gives -2x, and -2x-2x
				// combines to -4x.
				assertEquals("jsm-235", "-2x", sm.multiply("-x", "2"));
				assertEquals("jsm-235", "-4x", sm.combineLikeTerms("-2x-2x"));
			}

			// jsm-294
			// combineLikeTerms with multiplyThrough
			{
				resetSMState();

				sm.autoMultiplyThrough = true;
				sm.autoDistribute = true;
				sm.distributeDenominator = true;

				// Multiplying two identical factors gives a power: (x+3)^2, and x times x gives
				// x^2. x times 3, however, keeps the variable first as x*3.
				assertEquals("jsm-294", "(x+3)^2", sm.multiply("x+3", "x+3"));
				assertEquals("jsm-294", "x^2", sm.multiply("x", "x"));
				assertEquals("jsm-294", "x*3", sm.multiply("x", "3"));
				assertEquals("jsm-294", true, sm.algebraicEqual("3x",
						"x*3"));
				assertEquals("jsm-294", "3x", sm.multiply("3", "x"));
				assertEquals("jsm-294", "9", sm.multiply("3", "3"));
				assertEquals("jsm-294", true, sm.algebraicEqual("9", "3*3"));
				// Without autoCombineLikeTerms, expandExponent leaves the expansion uncombined.
				assertEquals("jsm-294", "x^2+3x+3x+3*3", 
						sm.expandExponent("(x+3)^2"));
			}

			// jsm-295
			// expanded square is combined by noOp
			{
				resetSMState();

				// These are jsm-294's steps with autoCombineLikeTerms added. noOp then gives
				// x^2+6x+9, because 3x+3x = 6x and 3*3 = 9.
				sm.autoCombineLikeTerms = true;
				sm.autoMultiplyThrough = true;
				sm.autoDistribute = true;
				sm.distributeDenominator = true;

				assertEquals("jsm-295", "(x+3)^2", sm.multiply("x+3", "x+3"));
				assertEquals("jsm-295", "x^2", sm.multiply("x", "x"));
				assertEquals("jsm-295", "x*3", sm.multiply("x", "3"));
				assertEquals("jsm-295", true, sm.algebraicEqual("3x",
						"x*3"));
				assertEquals("jsm-295", "3x", sm.multiply("3", "x"));
				assertEquals("jsm-295", "9", sm.multiply("3", "3"));
				assertEquals("jsm-295", true, sm.algebraicEqual("9", "3*3"));
				assertEquals("jsm-295", "x^2+3x+3x+3*3", 
						sm.expandExponent("(x+3)^2"));
				assertEquals("jsm-295", "x^2+6x+9", sm.noOp("x^2+3x+3x+3*3"));
			}

			// jsm-298
			// multiplyThrough & combineLikeTerms, also inside a division
			{
				resetSMState();

				sm.autoCombineLikeTerms = true;
				sm.autoMultiplyThrough = true;
				sm.autoDistribute = true;
				sm.distributeDenominator = true;

				// Squaring 1/(x+3) wraps the whole fraction in parentheses.
				assertEquals("jsm-298",
						"(1/(x+3))^2", 
						sm.multiply("1/(x+3)", "1/(x+3)"));
				assertEquals("jsm-298", "x^2", sm.multiply("x", "x"));
				assertEquals("jsm-298", "x*3", sm.multiply("x", "3"));
				assertEquals("jsm-298", true, sm.algebraicEqual("3x",
						"x*3"));
				assertEquals("jsm-298", "3x", sm.multiply("3", "x"));
				assertEquals("jsm-298", "9", sm.multiply("3", "3"));
				assertEquals("jsm-298", true, sm.algebraicEqual("9", "3*3"));
				assertEquals("jsm-298", "x^2+6x+9", sm.noOp("x^2+3x+3x+3*3"));
				// noOp also combines terms inside a denominator: x^2+3x+3x+3*3 becomes x^2+6x+9
				// below the 1/.
				assertEquals("jsm-298", "1/(x^2+6x+9)", sm
						.noOp("1/(x^2+3x+3x+3*3)"));
			}

		} catch (BadExpressionError e) {
			fail(e);
		}
	}


	/**
	 * Create the test case
	 * 
	 * @param testName
	 *            name of the test case
	 */
	public Test_NestedTemp(String testName) {
		// The test name is handed to the Test_AbstractSM constructor.
		super(testName);
	}

	/** Construct. */
	public Test_NestedTemp() {
	}

	/**
	 * @return the suite of tests being tested
	 */
	public static Test suite() {
		// TestSuite(Class) gathers each public no-argument method whose name starts with "test";
		// in this class that is testNested.
		return new TestSuite(Test_NestedTemp.class);
	}

	/**
	 * @param pArgs
	 *            the arguments. Ignored.
	 */
	public static void main(String[] pArgs) {
		// Runs the class with JUnit's text runner, which prints the results to standard output.
		TestRunner.run(Test_NestedTemp.class);
	}
}
