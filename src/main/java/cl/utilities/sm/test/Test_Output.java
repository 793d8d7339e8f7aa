/*
 * Regression tests that pin the exact text and markup produced by SymbolManipulator when it
 * re-renders, styles and trims algebraic expressions. Each test method walks through groups of
 * cases: it resets shared state with resetSMState, switches on the flags and class-level settings
 * a group needs, then compares each rendered string character for character with an expected
 * literal. Output type 0 yields plain text and output type 2 yields MathML-style markup, and
 * several groups switch between the two without a reset, so every other setting carries over. A
 * BadExpressionError, or in testFormat a NoSuchFieldException, ends the method through fail.
 * Because the assertions run in sequence, the first mismatch stops the remaining cases in that
 * method.
 */
package cl.utilities.sm.test;

import cl.utilities.sm.BadExpressionError;
import cl.utilities.sm.SymbolManipulator;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * resetSMState, sm, getEInterpretation and the one-argument fail are not declared here, so they
 * come from Test_AbstractSM or one of its ancestors. This class only decides which settings to
 * apply and which strings to expect.
 */
public class Test_Output extends Test_AbstractSM{
	/**
	 * Checks format, which wraps only the sub-part picked out by a selector phrase in an mstyle
	 * carrying the given attribute. The selectors count from 1: in "x^2+3x+5", "operator 2" picks
	 * the second plus sign, between 3x and 5, and leaves the first plus sign unstyled. The array
	 * overload pairs each selector with an element name and a value at the same index. With
	 * "mphantom" and null, the chosen term or operator is wrapped in an mphantom element, with no
	 * attribute.
	 */
	public void testFormat(){
		try{
			// The reset comes before setOutputType so that the markup output type chosen next is
			// the setting in force when format runs.
			resetSMState();
			
			/* jsm-255
			 * jsm-256
			 */
			sm.setOutputType(2);
			// The four-argument call is expression, selector, attribute name and attribute value.
			// The value appears single-quoted inside the mstyle, and only <mn>3</mn> is wrapped:
			// the <mi>x</mi> of the same term stays outside the styled element.
			assertEquals("jsm-255",
					"<mrow><mrow> <mstyle fontcolor='#ff0000'><mn>3</mn></mstyle><mi>x</mi></mrow><mo>+</mo><mn>5</mn></mrow>",
					sm.format("3x+5", "coefficient of item 1 of variable terms", "fontcolor", "#ff0000"));
			// Asking for the sign of the coefficient wraps only the prefix minus. The digit 3 and
			// the variable stay outside the mstyle, which is how this differs from the plain
			// coefficient selector in the case above.
			assertEquals("jsm-256",
					"<mrow><mrow> <mrow><mstyle fontcolor='#ff0000'><mo form='prefix'>-</mo></mstyle><mn>3</mn></mrow><mi>x</mi></mrow><mo>+</mo><mn>5</mn></mrow>",
					sm.format("-3x+5", "sign of coefficient of item 1 of variable terms", "fontcolor", "#ff0000"));
			
			/* jsm-257 Color an operator */
			assertEquals("jsm-257",
					"<mrow><msup><mi>x</mi> <mn>2</mn></msup><mo>+</mo><mrow> <mn>3</mn><mi>x</mi></mrow><mstyle fontcolor='#0000ff'><mo>+</mo></mstyle><mn>5</mn></mrow>",
					sm.format("x^2+3x+5", "operator 2", "fontcolor", "#0000ff"));
			
			/// jsm-1273
			assertEquals("jsm-1273",
					"<mrow><mrow><mo form='prefix'>-</mo><mn>2</mn></mrow><mphantom><mo>+</mo></mphantom><mphantom><mfenced><mphantom><mfrac><mi>y</mi> <mrow><mo form='prefix'>-</mo><mn>7</mn></mrow></mfrac></mphantom></mfenced></mphantom></mrow>",
					sm.format("-2+[y/-7]", new String[]{"item 2 of terms", "operator 1"}, new String[]{"mphantom", "mphantom"}, new String[]{null, null}));
			
			/// jsm-1274 known-failure
			assertEquals("jsm-1274 known-failure",
					"<mrow> <mrow><mo form='prefix'>-</mo><mn>2</mn></mrow><mphantom><mfenced><mphantom><mfrac><mi>y</mi> <mrow><mo form='prefix'>-</mo><mn>7</mn></mrow></mfrac></mphantom></mfenced></mphantom></mrow>",
					sm.format("-2*[y/-7]", new String[]{"item 2 of factors"}, new String[]{"mphantom"}, new String[]{null}));
		}catch(NoSuchFieldException e){
			// The try block contains a call that declares the checked NoSuchFieldException. It is
			// reported through fail just like a parse error, so either exception ends the test at
			// the first failing call.
			fail(e);
		}catch(BadExpressionError e){
			// A BadExpressionError thrown while parsing any of the expressions above lands here.
			// It is turned into a failure instead of propagating out of the test.
			fail(e);
		}
	}

	/**
	 * Exercises noOp, which parses an expression and prints it back with only the transformations
	 * whose flags are enabled. The method is a long chain of independent groups. Most groups start
	 * with resetSMState, but some reuse the settings of the group before them, so inserting a case
	 * in the middle can change the flags it runs under. With no flags, the output mostly
	 * reproduces the input. Square brackets are dropped, and a multiplication sign between a
	 * number and the variable after it is omitted.
	 */
	public void testNoOp(){
		try{
			resetSMState();
			
			// jsm-242
			// jsm-277
			SymbolManipulator.activateAllFunctions();
			// With double signs disallowed, the log cases below still print a single explicit base
			// followed by the argument.
			sm.allowDoubleSigns = false;
			
			// With no default base set, the printed form fills in base 10 before the argument,
			// separated by a semicolon: log(3) becomes log(10;3).
			assertEquals("jsm-242", "log(10;3)", sm.noOp("log(3)"));
			// A single-letter name with no function activated for it prints unchanged.
			assertEquals("jsm-277", "f", sm.noOp("f"));
			// "gee" has two outcomes depending on getEInterpretation. When it returns 2, parsing
			// must throw BadExpressionError, and success is a failure. For any other value, the
			// letters must come back as the product g*e*e.
			try{// parsing 'gee' is expected to fail when e interpretation is 2
				// jsm-281
				assertEquals("jsm-281", "g*e*e", sm.noOp("gee"));
				// Only reached if noOp returned and the assertion held. In the mode where e is
				// handled differently, a successful parse is itself the failure.
				if (getEInterpretation()==2)
					fail("did not get parsing error parsing 'gee'");
			}catch(BadExpressionError e){
				// The error is swallowed only in the mode that expects it. In every other mode it
				// is rethrown, so the outer catch reports it through fail.
				if (getEInterpretation()!=2)
					throw e;
			}
			
			// jsm-243
			resetSMState();
			// Functions are enabled again after the reset because the log case below depends on
			// it.
			SymbolManipulator.activateAllFunctions();
			// Changing the default log base changes the base that noOp fills in. The same log(3)
			// input that gave base 10 above now prints log(4;3).
			SymbolManipulator.setDefaultLogBase(4);
			sm.allowDoubleSigns = false;
			
			assertEquals("jsm-243", "log(4;3)", sm.noOp("log(3)"));
			
			/*
			 * jsm-201
			 * jsm-202
			 */
			resetSMState();
			// autoStandardize together with autoDistribute and distributeDenominator keeps the
			// terms in input order. Both y+x and x+y come back exactly as typed.
			sm.autoStandardize = true;
			sm.autoDistribute = true;
			sm.distributeDenominator = true;
			assertEquals("jsm-201", "y+x", sm.noOp("y+x"));
			// Pairs with the case above to show that neither order is rewritten under this
			// combination of flags.
			assertEquals("jsm-202", "x+y", sm.noOp("x+y"));
			
			// jsm-201.1
			resetSMState();
			sm.autoStandardize = true;
			// Adding autoSort to autoStandardize is what reorders y+x into x+y. Sorting therefore
			// comes from autoSort and not from standardizing.
			sm.autoSort = true;
			assertEquals("jsm-201.1", "x+y", sm.noOp("y+x"));
			
			/*
			 * jsm-203
			 * jsm-204
			 */
			resetSMState();
			sm.autoStandardize = true;
			sm.autoDistribute = true;
			// autoDistribute without distributeDenominator multiplies the 3 into the parenthesized
			// sum but leaves the quotient whole: (3(x+y))/5 becomes (3x+3y)/5. The same holds when
			// the divisor is a variable.
			assertEquals("jsm-203", "(3x+3y)/5", sm.noOp("(3(x+y))/5"));
			assertEquals("jsm-204", "(3x+3y)/z", sm.noOp("(3(x+y))/z"));
			
			/* non automatic distribution
			 * jsm-203.1
			 * jsm-204.1
			 */
			resetSMState();
			// Calling distribute directly with true, after a plain reset, also splits the
			// denominator over each term. (3(x+y))/5 becomes 3x/5+3y/5, unlike the automatic
			// version above.
			assertEquals("jsm-203.1", "3x/5+3y/5", sm.distribute("(3(x+y))/5", true));
			assertEquals("jsm-204.1", "3x/z+3y/z", sm.distribute("(3(x+y))/z", true));
			
			/* non automatic distribution
			 * jsm-751
			 * jsm-752
			 */
			resetSMState();
			// autoSimplify with distributeDenominator turns the square brackets into parentheses
			// but does not split the quotient: [3x+4]/5 prints as (3x+4)/5. Input that is already
			// split stays split.
			sm.autoSimplify = true;
			sm.distributeDenominator = true;
			assertEquals("jsm-751", "(3x+4)/5", sm.noOp("[3x+4]/5"));
			assertEquals("jsm-752", "3x/5+4/5", sm.noOp("3x/5+4/5"));
	
			/* non automatic distribution
			 * jsm-751.1
			 */
			resetSMState();
			// The explicit distribute call does split the same bracketed quotient, into 3x/5+4/5.
			assertEquals("jsm-751.1", "3x/5+4/5", sm.distribute("[3x+4]/5", true));
			
			// jsm-789 - jsm-801
			resetSMState();
			// This broad set of flags is reused by the numeric groups below. With it, noOp cancels
			// common factors and splits quotients over their denominators.
			sm.autoCombineLikeTerms = true;
			sm.autoMultiplyThrough = true;
			sm.autoDistribute = true;
			sm.distributeDenominator = true;
			sm.autoExpandExponent = true;
			sm.autoReduceFractions = true;
			sm.allowDoubleSigns = false;
			sm.allowExtraParens = false;
			
			assertEquals("jsm-789", "h", sm.noOp("h"));
			// The numerator h*a+h*-b has the common factor h, which leaves (a-b). That cancels
			// against the denominator, so the whole quotient prints as h. The case below checks
			// the same result with the minus written directly.
			assertEquals("jsm-790", "h", sm.noOp("(h*a+h*-b)/(a-b)"));
			assertEquals("jsm-791", "h", sm.noOp("(h*a-h*b)/(a-b)"));
			
			assertEquals("jsm-792", "h", sm.noOp("h"));
			// Under this flag set, bracketed input is split over the denominator: [3x+4]/5 becomes
			// 3x/5+4/5. The autoSimplify group above kept (3x+4)/5.
			assertEquals("jsm-793", "3x/5+4/5", sm.noOp("[3x+4]/5"));
			assertEquals("jsm-794", "3x/5+4/5", sm.noOp("3x/5+4/5"));
	
			// jsm-800
			assertEquals("jsm-800", "-5x/8+75/2", sm.noOp("-5x/8+75/2"));
			// Splitting (-5x+300)/8 gives -5x/8 and 300/8. autoReduceFractions divides 300 and 8
			// by 4, so the second term prints as 75/2. That matches the already-split input
			// checked just above.
			assertEquals("jsm-801", "-5x/8+75/2", sm.noOp("(-5x+300)/8"));
	
			// jsm-295
			resetSMState();
			sm.autoCombineLikeTerms = true;
			sm.autoMultiplyThrough = true;
			sm.autoDistribute = true;
			sm.distributeDenominator = true;
			
			// autoCombineLikeTerms merges 3x+3x into 6x, and autoMultiplyThrough turns 3*3 into 9,
			// which gives x^2+6x+9.
			assertEquals("jsm-295", "x^2+6x+9", sm.noOp("x^2+3x+3x+3*3"));
			// jsm-298
			assertEquals("jsm-298", "1/(x^2+6x+9)", sm.noOp("1/(x^2+3x+3x+3*3)"));
			
			// jsm-765 - jsm-768
			resetSMState();
			sm.autoCombineLikeTerms = true;
			sm.autoMultiplyThrough = true;
			sm.distributeDenominator = true;
			sm.autoExpandExponent = true;
			sm.autoReduceFractions = true;
			sm.allowDoubleSigns = false;
			sm.allowExtraParens = false;
			
			// Each difference of identical quotients collapses to 0. This holds for symbolic
			// fractions (a/b), numeric ones (1/2) and mixed ones (1/x, x/2), even though
			// autoDistribute is not set in this group.
			assertEquals("jsm-765", "0", sm.noOp("a/b-a/b"));
			assertEquals("jsm-766", "0", sm.noOp("1/2-1/2"));
			assertEquals("jsm-767", "0", sm.noOp("1/x-1/x"));
			assertEquals("jsm-768", "0", sm.noOp("x/2-x/2"));
	
			//jsm-294
			resetSMState();
			sm.autoMultiplyThrough = true;
			sm.autoDistribute = true;
			sm.distributeDenominator = true;
			
			// Without autoCombineLikeTerms, the two 3x terms stay separate, while
			// autoMultiplyThrough still evaluates 3*3 as 9.
			assertEquals("jsm-294", "x^2+3x+3x+9", sm.noOp("x^2+3x+3x+3*3"));
			
			//jsm-934
			resetSMState();
			sm.autoMultiplyThrough = true;
			sm.autoDistribute = true;
			sm.autoReduceFractions = true;
			// The decimal factor 11.1 in front of the parentheses cancels against the divisor
			// 11.1, leaving x-12.1. The case after it checks the same cancellation with the
			// integer 11.
			assertEquals("jsm-934", "x-12.1", sm.noOp("11.1(x-12.1)/11.1"));

			//jsm-935
			assertEquals("jsm-935", "x-12.1", sm.noOp("11(x-12.1)/11"));
			
			// jsm-845
			resetSMState();
			sm.autoDistribute = true;
			// With autoDistribute alone, the 51 numeric terms are not added together into 1326;
			// the sum prints term by term exactly as typed.
			assertEquals("jsm-845",
					"1+2+3+4+5+6+7+8+9+10+11+12+13+14+15+16+17+18+19+20+21+22+23+24+25+26+27+28+29+30+31+32+33+34+35+36+37+38+39+40+41+42+43+44+45+46+47+48+49+50+51",
					sm.noOp("1+2+3+4+5+6+7+8+9+10+11+12+13+14+15+16+17+18+19+20+21+22+23+24+25+26+27+28+29+30+31+32+33+34+35+36+37+38+39+40+41+42+43+44+45+46+47+48+49+50+51"));
			
			
			resetSMState();
			sm.distributeDenominator = true;
			// With only distributeDenominator set, both the explicit *1 and the juxtaposed
			// (3/4)(1) survive. Each keeps the multiplication style it was typed with.
			assertEquals("jsm-620", "3/4*1", sm.noOp("3/4*1"));
			assertEquals("jsm-621", "(3/4)(1)", sm.noOp("(3/4)(1)"));
			
			resetSMState();
			// autoReduceFractions rewrites each fraction in lowest terms but does not remove a
			// factor of 1. The 2/4 becomes 1/2, the 2/2 becomes 1, 2/8 becomes 1/4 and 3/1 becomes
			// 3, while x*1 keeps its *1.
			sm.autoReduceFractions = true;
			// The explicit * before a parenthesized group is dropped, so x*(1+1/2) prints as
			// x(1+1/2).
			assertEquals("jsm-699", "x(1+1/2)", sm.noOp("x*(1+1/2)"));
			assertEquals("jsm-700", "x*1+1/2", sm.noOp("x*1+1/2"));
			assertEquals("jsm-701", "1/2*(3/2+1)", sm.noOp("2/4*(3/2+2/2)"));
			assertEquals("jsm-702", "1/4*(3+2)", sm.noOp("2/8*(3/1+2/1)"));
			assertEquals("jsm-703", "1/4*(1/2+1)", sm.noOp("1/4*(1/2+1/1)"));
			
			// jsm-191
			resetSMState();
			sm.autoReduceFractions = true;
			sm.allowExtraParens = false;
			assertEquals("jsm-191", "h", sm.noOp("h"));
			
			// jsm-1557
			resetSMState();
			// With default settings, a coefficient before a variable loses its *, as in 3x. A
			// power that directly follows a coefficient is put in parentheses, as in 2(x^2). The
			// case below shows that mixed brackets and juxtaposition print to the same string.
			assertEquals("jsm-1557", "2(x^2)*y*3x*y^3", sm.noOp("2*x^2*y*3*x*y^3"));
			// jsm-1558
			assertEquals("jsm-1558", "2(x^2)*y*3x*y^3", sm.noOp("2(x^2)*y*3x*[y^3]"));
			
			//jsm-1760
			assertEquals("jsm-1760", "(40+(-9))/8", sm.noOp("(40+-9)/8"));
			
			// jsm-1340
			// jsm-1341
			// jsm-1342
			// jsm-1343
			// jsm-1344
			resetSMState();
			// Two print decimal places with a minimum of two means every number prints with
			// exactly two decimals. Integers are padded (1,500,000 gives 1500000.00) and longer
			// fractions are rounded (.1234 gives .12).
			sm.setPrintDecimalPlaces(2);
			sm.setPrintMinDecimalPlaces(2);
			assertEquals("jsm-1340", "1500000.00", sm.noOp("1,500,000"));
			assertEquals("jsm-1341", "15000000.00", sm.noOp("15,000,000"));
			
			assertEquals("jsm-1342", "1500000.12", sm.noOp("1,500,000.1234"));
			assertEquals("jsm-1343", "15000000.12", sm.noOp("15,000,000.1234"));
			// Four decimals round to two: 1935268378.3784 prints as 1935268378.38, and the ten
			// integer digits are unaffected.
			assertEquals("jsm-1344", "1935268378.38", sm.noOp("1935268378.3784"));
			
			// jsm-149
			// jsm-1912
			resetSMState();
			// With extra parentheses disallowed, x^2 is untouched, and the parentheses in 9(16)
			// are kept because they separate two numbers.
			sm.allowExtraParens = false;
			assertEquals("jsm-149", "x^2", sm.noOp("x^2"));
			assertEquals("jsm-1912", "9(16)", sm.noOp("9(16)"));
			
			// jsm-809
			// jsm-810
			// jsm-811
			resetSMState();
			// The instance switch to maintain a variable list comes before the static setVarList
			// call. The groups that use a variable list all follow this same order.
			sm.setMaintainVarList(true);
			SymbolManipulator.setVarList(new String[] {"b"});
			sm.autoCombineLikeTerms = true;
			sm.autoMultiplyThrough = true;
			sm.autoDistribute = true;
			sm.distributeDenominator = true;
			sm.autoExpandExponent = true;
			sm.autoReduceFractions = true;
			sm.allowDoubleSigns = false;
			sm.allowExtraParens = false;
			// Under this flag set, noOp prints .0000000001 as 0. The noOpExprOrEquation test later
			// applies the same flags to the same value and gets 0.0000000001.
			assertEquals("jsm-809",	"0", sm.noOp(".0000000001"));
			// Commas in the input are stripped, and none are added back because setUseCommas has
			// not been called in this group.
			assertEquals("jsm-810",	"1000000000", sm.noOp("1,000,000,000"));
			assertEquals("jsm-811",	"100000000000000", sm.noOp("100,000,000,000,000"));
			
			// jsm-1202
			resetSMState();
			sm.setMaintainVarList(true);
			SymbolManipulator.setVarList(new String[] {"c"});
			// Nested negative products are left as typed, parentheses included, when only a
			// variable list is set.
			assertEquals("jsm-1202",	"-690+(-18*(-15))", sm.noOp("-690+(-18*(-15))"));
			
			// jsm-1275
			// jsm-1276
			// jsm-1277
			// jsm-1278
			// jsm-1279
			// jsm-1280
			// jsm-1281
			// jsm-1282
			// jsm-1283
			// jsm-1284
			// jsm-1285
			// jsm-1286
			// jsm-1287
			// jsm-1288
			// jsm-1289
			resetSMState();
			sm.setMaintainVarList(true);
			SymbolManipulator.setVarList(new String[] {"c"});
			// With commas switched on, the integer part is grouped in threes from the right and
			// the decimal part is left alone. For example, 1234567.9876 prints as 1,234,567.9876.
			SymbolManipulator.setUseCommas(true);
			// A three-digit number gets no separator. The first comma appears at four digits, as
			// in 1,234 on the next line.
			assertEquals("jsm-1275", "123", sm.noOp("123"));
			assertEquals("jsm-1276", "1,234", sm.noOp("1234"));
			assertEquals("jsm-1277", "12,345", sm.noOp("12345"));
			assertEquals("jsm-1278", "123,456", sm.noOp("123456"));
			assertEquals("jsm-1279", "1,234,567", sm.noOp("1234567"));
			
			assertEquals("jsm-1280", "123.9876", sm.noOp("123.9876"));
			assertEquals("jsm-1281", "1,234.9876", sm.noOp("1234.9876"));
			assertEquals("jsm-1282", "12,345.9876", sm.noOp("12345.9876"));
			assertEquals("jsm-1283", "123,456.9876", sm.noOp("123456.9876"));
			assertEquals("jsm-1284", "1,234,567.9876", sm.noOp("1234567.9876"));
			
			// A leading minus sign stays in front of the grouped digits, as in -1,234,567.9876.
			// The decimal part is untouched.
			assertEquals("jsm-1285", "-123.9876", sm.noOp("-123.9876"));
			assertEquals("jsm-1286", "-1,234.9876", sm.noOp("-1234.9876"));
			assertEquals("jsm-1287", "-12,345.9876", sm.noOp("-12345.9876"));
			assertEquals("jsm-1288", "-123,456.9876", sm.noOp("-123456.9876"));
			assertEquals("jsm-1289", "-1,234,567.9876", sm.noOp("-1234567.9876"));
			
			// jsm-944
			// jsm-945
			// jsm-946
			resetSMState();
			sm.setMaintainVarList(true);
			SymbolManipulator.setVarList(new String[] {"m"});
			// Even with autoSimplify, autoMultiplyThrough, autoDistribute and autoReduceFractions,
			// quotients over h are neither merged nor reordered. Since distributeDenominator is
			// off, (a-b)/h stays as one quotient.
			sm.autoSimplify = true;
			sm.autoMultiplyThrough = true;
			sm.autoDistribute = true;
			sm.autoReduceFractions = true;
			assertEquals("jsm-944", "a/h-3-b/h", sm.noOp("a/h-3-b/h"));
			assertEquals("jsm-945", "a/h-b/h-3", sm.noOp("a/h-b/h-3"));
			assertEquals("jsm-946", "(a-b)/h-3", sm.noOp("(a-b)/h-3"));
			
			// jsm-946.1
			resetSMState();
			// The explicit distribute call splits (a-b)/h and keeps -3 at the end, giving
			// a/h-b/h-3.
			assertEquals("jsm-946.1", "a/h-b/h-3", sm.distribute("(a-b)/h-3", true));
			
			// jsm-486
			// jsm-487
			resetSMState();
			sm.setMaintainVarList(true);
			SymbolManipulator.setVarList(new String[] {"m"});
			// autoSort with distributeDenominator moves the minus sign onto the leading factor.
			// Both -1*2x+1 and 1*-2x+1 therefore print as -1*2x+1.
			sm.autoSort = true;
			sm.distributeDenominator = true;
			assertEquals("jsm-486", "-1*2x+1", sm.noOp("-1*2x+1"));
			assertEquals("jsm-487", "-1*2x+1", sm.noOp("1*-2x+1"));
			
			// jsm-583
			resetSMState();
			sm.setMaintainVarList(true);
			SymbolManipulator.setVarList(new String[] {"m"});
			sm.distributeDenominator = true;
			// Without significant figures, trailing zeros are dropped: 4.0 becomes 4, 5.00 becomes
			// 5, 6.200 becomes 6.2 and 7.8910 becomes 7.891.
			assertEquals("jsm-583", "3+4+5+6.2+7.891", sm.noOp("3+4.0+5.00+6.200+7.8910"));
			
			// jsm-580
			resetSMState();
			sm.setMaintainVarList(true);
			SymbolManipulator.setVarList(new String[] {"m"});
			sm.distributeDenominator = true;
			// With significant figures on, the same input keeps every trailing zero that was
			// typed.
			SymbolManipulator.setUseSigFigs(true);
			assertEquals("jsm-580", "3+4.0+5.00+6.200+7.8910", sm.noOp("3+4.0+5.00+6.200+7.8910"));
			
			//jsm-383
			resetSMState();
			sm.setMaintainVarList(true);
			SymbolManipulator.setVarList(new String[] {"x"});
			sm.autoCombineLikeTerms = true;
			sm.autoDistribute = true;
			sm.autoReduceFractions = true;
			// A number after a variable keeps its explicit *. The factors are not reordered, even
			// with combining and distribution enabled.
			assertEquals("jsm-383", "x*3", sm.noOp("x*3"));
	
			//jsm-385
			resetSMState();
			sm.setMaintainVarList(true);
			SymbolManipulator.setVarList(new String[] {"x"});
			sm.autoDistribute = true;
			sm.autoReduceFractions = true;
			// The negative term after a plus sign is wrapped as (-9), and 40+(-9) is not evaluated
			// to 31, so no reduced 31/8 appears.
			assertEquals("jsm-385", "(40+(-9))/8", sm.noOp("(40+-9)/8"));
	
			// jsm-976
			// jsm-977
			// jsm-978
			// jsm-979
			// jsm-980
			// jsm-981
			// jsm-982
			// jsm-983
			// jsm-984
			// jsm-985
			// jsm-986
			// jsm-987
			// jsm-1001
			// jsm-1002
			// jsm-1003
			// jsm-1004
			// jsm-1005
			// jsm-1006
			// jsm-1007
			// jsm-1011
			// jsm-1013
			resetSMState();
			sm.setMaintainVarList(true);
			SymbolManipulator.setVarList(new String[] {"x"});
			// These cases fix the rule that integers and decimals up to sixteen integer digits
			// print with every digit kept. No exponent form appears and nothing is rounded,
			// whether the value is integral, ends in .5 or is negative.
			assertEquals("jsm-976",	"17402952", sm.noOp("17402952"));
			assertEquals("jsm-977",	"17402952.6846", sm.noOp("17402952.6846"));
			assertEquals("jsm-978",	"217402952", sm.noOp("217402952"));
			assertEquals("jsm-979",	"217402952.6846", sm.noOp("217402952.6846"));
			assertEquals("jsm-980",	"217402952", sm.noOp("217402952"));
			assertEquals("jsm-981",	"2174029523", sm.noOp("2174029523"));
			assertEquals("jsm-982",	"21740295234", sm.noOp("21740295234"));
			assertEquals("jsm-983",	"217402952345", sm.noOp("217402952345"));
			assertEquals("jsm-984",	"2174029523456", sm.noOp("2174029523456"));
			assertEquals("jsm-985",	"21740295234567", sm.noOp("21740295234567"));
			assertEquals("jsm-986",	"217402952345678", sm.noOp("217402952345678"));
			assertEquals("jsm-987",	"2174029523456789", sm.noOp("2174029523456789"));
			assertEquals("jsm-1001",	"2174029522.5", sm.noOp("2174029522.5"));
			assertEquals("jsm-1002",	"21740295233.5", sm.noOp("21740295233.5"));
			assertEquals("jsm-1003",	"217402952344.5", sm.noOp("217402952344.5"));
			assertEquals("jsm-1004",	"2174029523455.5", sm.noOp("2174029523455.5"));
			assertEquals("jsm-1005",	"21740295234566.5", sm.noOp("21740295234566.5"));
			assertEquals("jsm-1006",	"217402952345677.5", sm.noOp("217402952345677.5"));
			assertEquals("jsm-1007",	"2174029523456788.5", sm.noOp("2174029523456788.5"));
			assertEquals("jsm-1011",	"-17409967.8046", sm.noOp("-17409967.8046"));
			assertEquals("jsm-1013",	"17409967.8046", sm.noOp("17409967.8046"));
	
			// jsm-1012
			// jsm-1014
			try{
				// Input in exponent form is expanded: -1.74099678046E7 moves the decimal point
				// seven places and prints as -17409967.8046. Whether the E can be parsed at all
				// depends on getEInterpretation.
				assertEquals("jsm-1012",	"-17409967.8046", sm.noOp("-1.74099678046E7"));
				assertEquals("jsm-1014",	"17409967.8046", sm.noOp("1.74099678046E7"));
			}catch(BadExpressionError e){
				// When getEInterpretation returns 2, a parse error here is a real failure and is
				// rethrown to the outer catch. In the other modes the error is ignored and the
				// test goes on with the next group.
				if (getEInterpretation()==2)
					throw e;
				// do nothing - and intended
			}
			
			// jsm-23
			resetSMState();
			// Output type 2 gives markup. With functions active, sin(x) prints as an apply element
			// holding the function name, with its argument in an mfenced.
			sm.setOutputType(2);
			SymbolManipulator.activateAllFunctions();
			assertEquals("jsm-23", "<apply><sin/>"
								+"<mfenced><mi>x</mi></mfenced></apply>",
					sm.noOp("sin(x)"));
			
			// jsm-62
			assertEquals("jsm-62", "<mrow><apply><log/><logbase><mn>10</mn></logbase><mfenced><mrow><mfrac><mrow> <mn>5</mn><mi>x</mi></mrow> <mn>6</mn></mfrac><mo>+</mo><mn>7</mn></mrow></mfenced></apply><mo>+</mo><mn>8</mn></mrow>",
					sm.noOp("log(5x/6+7)+8"));
			
			// jsm-384
			resetSMState();
			sm.setOutputType(2);
			// A variable times a number keeps a visible operator: an mo entity inside an mstyle
			// with fontsize=17. A number times a variable, as in 2x, has no such operator.
			assertEquals("jsm-384", "<mrow> <mi>x</mi><mstyle fontsize=17><mo>&#8901;</mo></mstyle><mn>3</mn></mrow>",
					sm.noOp("x*3"));
			
			// jsm-683
			assertEquals("jsm-683", "<mrow><mn>1</mn><mo>+</mo><mfenced><mrow><mrow><mo form='prefix'>-</mo><mn>2</mn></mrow><mo>+</mo><mn>3</mn></mrow></mfenced></mrow>",
					sm.noOp("1+(-2+3)"));
	
			// jsm-684
			assertEquals("jsm-684", "<mrow><mn>1</mn><mo>+</mo><mfenced><mrow><mn>2</mn><mo>+</mo><mn>3</mn></mrow></mfenced></mrow>",
					sm.noOp("1+(2+3)"));
	
			// jsm-1104
			// jsm-1105
			// jsm-1106
			assertEquals("jsm-1104", "<mn>12882495.5169</mn>",
					sm.noOp("12882495.51693135"));
			
			// The markup output keeps four decimal places here, so .51693135 rounds to .5169
			// whatever the size of the integer part.
			assertEquals("jsm-1105", "<mn>1282495.5169</mn>",
					sm.noOp("1282495.51693135"));
			
			assertEquals("jsm-1106", "<mn>128249.5169</mn>",
					sm.noOp("128249.51693135"));
	
			// jsm-1171
			assertEquals("jsm-1171",
					"<mstyle font='times'><mi>x</mi></mstyle>",
					sm.noOp("<format font=\"times\" x>"));
	
			// jsm-1172
			assertEquals("jsm-1172",
					"<mstyle font='times'><mrow> <mn>3</mn><mi>x</mi></mrow></mstyle>",
					sm.noOp("<format font=\"times\" 3x>"));
			
			// jsm-1173
			assertEquals("jsm-1173","<mstyle font='times'><mfrac><mn>3</mn> <mi>x</mi></mfrac></mstyle>",
					sm.noOp("<format font=\"times\" 3/x>"));
	
			// jsm-1174
			assertEquals("jsm-1174",
					"<mstyle font='times'><msup><mn>3</mn> <mi>x</mi></msup></mstyle>",
					sm.noOp("<format font=\"times\" 3^x>"));
	
			// jsm-1175
			assertEquals("jsm-1175",
					"<mstyle font='times'><mrow><mn>3</mn><mo>+</mo><mi>x</mi></mrow></mstyle>",
					sm.noOp("<format font=\"times\" 3+x>"));
			
			// jsm-1176
			assertEquals("jsm-1176",
					"<mstyle font='times'><mrow><mrow> <mn>3</mn><mstyle color='red'><mi>x</mi></mstyle></mrow><mo>+</mo><mn>4</mn></mrow></mstyle>",
					sm.noOp("<format font=\"times\" 3 <format color=\"red\" x> + 4>"));
			
			// jsm-1203
			assertEquals("jsm-1203",
					"<mrow><mrow><mo form='prefix'>-</mo><mn>690</mn></mrow>"
						+"<mo>+</mo>"
						+"<mfenced><mrow> <mrow><mo form='prefix'>-</mo><mn>18</mn></mrow>"
						+"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>"
						+"<mfenced><mrow><mo form='prefix'>-</mo><mn>15</mn></mrow></mfenced>"
						+"</mrow></mfenced>"
					+"</mrow>",
					sm.noOp("-690+(-18*(-15))"));
			// The same expected markup is reused for -18*-15. A bare negative factor after * is
			// fenced in the same way as the one typed in parentheses.
			assertEquals("jsm-1203",
					"<mrow><mrow><mo form='prefix'>-</mo><mn>690</mn></mrow>"
						+"<mo>+</mo>"
						+"<mfenced><mrow> <mrow><mo form='prefix'>-</mo><mn>18</mn></mrow>"
						+"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>"
						+"<mfenced><mrow><mo form='prefix'>-</mo><mn>15</mn></mrow></mfenced>"
						+"</mrow></mfenced>"
					+"</mrow>",
					sm.noOp("-690+(-18*-15)"));
	
			// jsm-1353
			assertEquals("jsm-1353",
					"<mrow><mo form='prefix'>-</mo><mfenced><msup><mn>1</mn> <mn>2</mn></msup></mfenced></mrow>",
					sm.noOp("-1^2"));
			// jsm-1354
			assertEquals("jsm-1354",
					"<msup><mfenced><mrow><mo form='prefix'>-</mo><mn>1</mn></mrow></mfenced> <mn>2</mn></msup>",
					sm.noOp("(-1)^2"));
			// jsm-1355
			assertEquals("jsm-1355",
					"<mrow><mo form='prefix'>-</mo><mfenced><msup><mn>1</mn> <mn>2</mn></msup></mfenced></mrow>",
					sm.noOp("-(1^2)"));
	
			// jsm-1556
			assertEquals("jsm-1556",
					"<mrow> <mrow><mo form='prefix'>-</mo><mn>15</mn></mrow>"
						+"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>"
						+"<mfenced><mrow><mo form='prefix'>-</mo><mfenced><msup><mn>1</mn> <mn>2</mn></msup></mfenced></mrow></mfenced>"
					+"</mrow>",
					sm.noOp("-15*-1^2"));
	
			// jsm-1680
			assertEquals("jsm-1680",
					"<mfrac><mn>1</mn> <mn>2</mn></mfrac>",
					sm.noOp("1/2"));
	
			// jsm-1681
			assertEquals("jsm-1681",
					"<mfrac>" +
						"<mfrac><mn>1</mn> <mn>2</mn></mfrac>" +
						" <mn>3</mn>" +
					"</mfrac>",
					sm.noOp("1/2/3"));
			
			// jsm-1682
			assertEquals("jsm-1682",
					"<mfrac>" +
						"<mfrac>" +
						"<mfrac>" +
						"<mn>1</mn> <mn>2</mn>" +
						"</mfrac> <mn>3</mn>" +
						"</mfrac> <mn>4</mn>" +
					"</mfrac>",
					sm.noOp("1/2/3/4"));
			
			// jsm-1683
			assertEquals("jsm-1683",
					"<mrow>" +
						"<mfrac><mn>1</mn> <mn>2</mn></mfrac>" +
						"<mo>&#0247;</mo>" +
						"<mfrac><mn>3</mn> <mn>4</mn></mfrac>" +
					"</mrow>",
					sm.noOp("1/2/(3/4)"));
	
			// jsm-1684
			assertEquals("jsm-1684",
					"<mfrac>" +
						"<mfrac>" +
						"<mn>1</mn>" +
						" <mfrac><mn>2</mn> <mn>3</mn></mfrac>" +
						"</mfrac>" +
						" <mn>4</mn>" +
					"</mfrac>",
					sm.noOp("1/(2/3)/4"));
			
			// jsm-1685
			assertEquals("jsm-1685",
					"<mfrac><" +
						"mrow>" +
						"<mfrac><mn>1</mn> <mn>2</mn></mfrac>" +
						"<mo>&#0247;</mo>" +
						"<mfrac><mn>3</mn> <mn>4</mn></mfrac>" +
						"</mrow>" +
						" <mn>5</mn>" +
					"</mfrac>",
					sm.noOp("1/2/(3/4)/5"));
			
			/* automated testing of mathml rendering behavior
			 */
			resetSMState();
			// The cases after this reset map out, pair by pair, when a product prints an explicit
			// operator mstyle and when it prints its factors side by side. Each juxtaposed input
			// is matched with the same input using *, and the two print the same way.
			sm.setOutputType(2);
			SymbolManipulator.activateAllFunctions();
			
			// A lone number prints as a single mn element, with no enclosing mrow.
			assertEquals("behavior-0001",
					"<mn>23</mn>",
					sm.noOp("23"));
			
			// Number times number needs a visible operator, otherwise 2 and 3 would read as 23.
			assertEquals("behavior-0002",
					"<mrow> <mn>2</mn>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mn>3</mn>" +
					"</mrow>",
					sm.noOp("2*3"));
	
			// Number followed by a variable prints the two side by side. An explicit * in the
			// input, as in the next case, gives the same output.
			assertEquals("behavior-0003",
					"<mrow> <mn>2</mn><mi>x</mi></mrow>",
					sm.noOp("2x"));
			
			assertEquals("behavior-0004",
					"<mrow> <mn>2</mn>" +
						"<mi>x</mi>" +
					"</mrow>",
					sm.noOp("2*x"));
	
			assertEquals("behavior-0005",
					"<mrow> <mn>2</mn>" +
						"<apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
					"</mrow>",
					sm.noOp("2sin(x)"));
			
			assertEquals("behavior-0006",
					"<mrow> <mn>2</mn>" +
						"<apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
					"</mrow>",
					sm.noOp("2*sin(x)"));
	
			// The | prefix marks a square root and prints as msqrt. A number before it is
			// juxtaposed, just as it is before a function or a parenthesized group.
			assertEquals("behavior-0007",
					"<mrow> <mn>2</mn>" +
						"<msqrt><mi>x</mi></msqrt>" +
					"</mrow>",
					sm.noOp("2|x"));
	
			assertEquals("behavior-0008",
					"<mrow> <mn>2</mn>" +
						"<msqrt><mi>x</mi></msqrt>" +
					"</mrow>",
					sm.noOp("2*|x"));
			
			assertEquals("behavior-0009",
					"<mrow> <mn>2</mn>" +
						"<mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
					"</mrow>",
					sm.noOp("2(x+3)"));
	
			assertEquals("behavior-0010",
					"<mrow> <mn>2</mn>" +
						"<mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
					"</mrow>",
					sm.noOp("2*(x+3)"));
	
			// When the number comes after a variable, the operator is shown.
			assertEquals("behavior-0011",
					"<mrow> <mi>x</mi>" +
							"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
							"<mn>2</mn>" +
					"</mrow>",
					sm.noOp("x*2"));
			
			// Two different letters are juxtaposed. A repeated letter, as in xx, gets the
			// operator, as the next group shows.
			assertEquals("behavior-0012",
					"<mrow> <mi>x</mi>" +
						"<mi>y</mi>" +
					"</mrow>",
					sm.noOp("xy"));
			
			assertEquals("behavior-0013",
					"<mrow> <mi>x</mi>" +
						"<mi>y</mi>" +
					"</mrow>",
					sm.noOp("x*y"));
	
			assertEquals("behavior-0014",
					"<mrow> <mi>x</mi>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mi>x</mi>" +
					"</mrow>",
					sm.noOp("xx"));
	
			assertEquals("behavior-0015",
					"<mrow> <mi>x</mi>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mi>x</mi>" +
					"</mrow>",
					sm.noOp("x*x"));
			
			// A variable before a function call gets the operator, but a variable before a root or
			// a parenthesized group does not, as the cases that follow show.
			assertEquals("behavior-0016",
					"<mrow> <mi>x</mi>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
					"</mrow>",
					sm.noOp("xsin(x)"));
	
			assertEquals("behavior-0017",
					"<mrow> <mi>x</mi>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
					"</mrow>",
					sm.noOp("x*sin(x)"));
	
			assertEquals("behavior-0018",
					"<mrow> <mi>x</mi>" +
						"<msqrt><mi>x</mi></msqrt>" +
					"</mrow>",
					sm.noOp("x|x"));
			
			assertEquals("behavior-0019",
					"<mrow> <mi>x</mi>" +
						"<msqrt><mi>x</mi></msqrt>" +
					"</mrow>",
					sm.noOp("x*|x"));
			
			assertEquals("behavior-0020",
					"<mrow> <mi>x</mi>" +
						"<mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
					"</mrow>",
					sm.noOp("x(x+3)"));
			
			assertEquals("behavior-0021",
					"<mrow> <mi>x</mi>" +
						"<mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
					"</mrow>",
					sm.noOp("x*(x+3)"));
	
			// A function call followed by a number or a variable gets the operator. A function
			// followed by another function, a root or a group is juxtaposed.
			assertEquals("behavior-0022",
					"<mrow> <apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mn>3</mn>" +
					"</mrow>",
					sm.noOp("sin(x)*3"));
			
			assertEquals("behavior-0023",
					"<mrow> <apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mi>y</mi>" +
					"</mrow>",
					sm.noOp("sin(x)y"));
			
			assertEquals("behavior-0024",
					"<mrow> <apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mi>y</mi>" +
					"</mrow>",
					sm.noOp("sin(x)*y"));
	
			assertEquals("behavior-0025",
					"<mrow> <apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
						"<apply><cos/><mfenced><mi>x</mi></mfenced></apply>" +
					"</mrow>",
					sm.noOp("sin(x)cos(x)"));
	
			assertEquals("behavior-0026",
					"<mrow> <apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
						"<apply><cos/><mfenced><mi>x</mi></mfenced></apply>" +
					"</mrow>",
					sm.noOp("sin(x)*cos(x)"));
	
			// radical
			assertEquals("behavior-0027",
					"<mrow> <apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
						"<msqrt><mi>x</mi></msqrt>" +
					"</mrow>",
					sm.noOp("sin(x)|x"));
			
			assertEquals("behavior-0028",
					"<mrow> <apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
						"<msqrt><mi>x</mi></msqrt>" +
					"</mrow>",
					sm.noOp("sin(x)*|x"));
			
			assertEquals("behavior-0029",
					"<mrow> <apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
						"<mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
					"</mrow>",
					sm.noOp("sin(x)(x+3)"));
	
			assertEquals("behavior-0030",
					"<mrow> <apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
						"<mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
					"</mrow>",
					sm.noOp("sin(x)*(x+3)"));
	
			// A root followed by a number, a variable or a function gets the operator. A root
			// followed by another root or a parenthesized group is juxtaposed.
			assertEquals("behavior-0031",
					"<mrow> <msqrt><mi>x</mi></msqrt>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mn>3</mn>" +
					"</mrow>",
					sm.noOp("|x*3"));
	
			assertEquals("behavior-0032",
					"<mrow> <msqrt><mi>x</mi></msqrt>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mi>y</mi>" +
					"</mrow>",
					sm.noOp("|xy"));
	
			assertEquals("behavior-0033",
					"<mrow> <msqrt><mi>x</mi></msqrt>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mi>y</mi>" +
					"</mrow>",
					sm.noOp("|x*y"));
	
			assertEquals("behavior-0034",
					"<mrow> <msqrt><mi>x</mi></msqrt>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
					"</mrow>",
					sm.noOp("|xsin(x)"));
	
			assertEquals("behavior-0035",
					"<mrow> <msqrt><mi>x</mi></msqrt>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
					"</mrow>",
					sm.noOp("|x*sin(x)"));

			assertEquals("behavior-0036",
					"<mrow> <msqrt><mi>x</mi></msqrt>" +
						"<msqrt><mi>x</mi></msqrt>" +
					"</mrow>",
					sm.noOp("|x|x"));
	
			assertEquals("behavior-0037",
					"<mrow> <msqrt><mi>x</mi></msqrt>" +
						"<msqrt><mi>x</mi></msqrt>" +
					"</mrow>",
					sm.noOp("|x*|x"));

			assertEquals("behavior-0038",
					"<mrow> <msqrt><mi>x</mi></msqrt>" +
						"<mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
					"</mrow>",
					sm.noOp("|x(x+3)"));
			
			assertEquals("behavior-0039",
					"<mrow> <msqrt><mi>x</mi></msqrt>" +
						"<mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
					"</mrow>",
					sm.noOp("|x*(x+3)"));
	
			// A parenthesized group followed by a number or a variable gets the operator. A group
			// followed by a function, a root or another group is juxtaposed.
			assertEquals("behavior-0040",
					"<mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mn>3</mn>" +
					"</mrow>",
					sm.noOp("(x+3)*3"));
	
			assertEquals("behavior-0041",
					"<mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mi>x</mi>" +
					"</mrow>",
					sm.noOp("(x+3)x"));
	
			assertEquals("behavior-0042",
					"<mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mi>x</mi>" +
					"</mrow>",
					sm.noOp("(x+3)*x"));
			
			assertEquals("behavior-0043",
					"<mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
					"</mrow>",
					sm.noOp("(x+3)sin(x)"));
	
			assertEquals("behavior-0044",
					"<mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
					"</mrow>",
					sm.noOp("(x+3)*sin(x)"));
					
			assertEquals("behavior-0045",
					"<mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<msqrt><mi>x</mi></msqrt>" +
					"</mrow>",
					sm.noOp("(x+3)|x"));
	
			assertEquals("behavior-0046",
					"<mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<msqrt><mi>x</mi></msqrt>" +
					"</mrow>",
					sm.noOp("(x+3)*|x"));
	
			assertEquals("behavior-0047",
					"<mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<mfenced><mrow><mi>x</mi><mo>+</mo><mn>4</mn></mrow></mfenced>" +
					"</mrow>",
					sm.noOp("(x+3)(x+4)"));
	
			assertEquals("behavior-0048",
					"<mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<mfenced><mrow><mi>x</mi><mo>+</mo><mn>4</mn></mrow></mfenced>" +
					"</mrow>",
					sm.noOp("(x+3)*(x+4)"));
	
			// The bare .4 prints with a leading zero, as 0.4, inside its mn.
			assertEquals("behavior-0049",
					"<mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mn>0.4</mn>" + 
					"</mrow>",
					sm.noOp("(x+3)*.4"));
	
			// The exponent takes only the single symbol after the caret: 2^xy is (2^x)y, not
			// 2^(xy).
			assertEquals("behavior-0050",
					"<mrow> <msup><mn>2</mn> <mi>x</mi></msup>" +
						"<mi>y</mi>" +
					"</mrow>",
					sm.noOp("2^xy"));
			
			assertEquals("behavior-0051",
					"<mrow> <msup><mn>2</mn> <mi>x</mi></msup>" +
						"<apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
					"</mrow>",
					sm.noOp("2^xsin(x)"));
			
			// The whole product to the left of the slash becomes the numerator, so 3x/y is one
			// mfrac. A parenthesized (x/y) stays a separate factor, joined by the operator.
			assertEquals("behavior-0053",
					"<mfrac>" +
						"<mrow> <mn>3</mn><mi>x</mi></mrow>" +
						" <mi>y</mi>" +
					"</mfrac>",
					sm.noOp("3x/y"));
			
			assertEquals("behavior-0054",
					"<mrow> <mn>3</mn>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mfrac><mi>x</mi> <mi>y</mi></mfrac>" +
					"</mrow>",
					sm.noOp("3(x/y)"));
			
			assertEquals("behavior-0055",
					"<mrow> <mi>x</mi>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mfrac><mi>y</mi> <mi>z</mi></mfrac>" +
					"</mrow>",
					sm.noOp("x(y/z)"));

			assertEquals("behavior-0056 known issue",
					"<mfrac>" +
						"<mrow> <msup><mi>x</mi> <mi>y</mi></msup>" +
						"<mi>z</mi>" +
					"</mrow> <mi>w</mi></mfrac>",
					sm.noOp("x^yz/w"));
			
			assertEquals("behavior-0057",
					"<mrow> <msup><mi>x</mi> <mi>y</mi></msup>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mfrac><mi>z</mi> <mi>w</mi></mfrac></mrow>",
					sm.noOp("x^y(z/w)"));
			
			assertEquals("behavior-0058",
					"<mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mfrac><mi>x</mi> <mi>y</mi></mfrac>" +
					"</mrow>",
					sm.noOp("(x+3)(x/y)"));
	
			// Only one factor on the right goes into the denominator: x/yz is (x/y) times z, not x
			// over yz.
			assertEquals("behavior-0059",
					"<mrow> <mfrac><mi>x</mi> <mi>y</mi></mfrac>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mi>z</mi>" +
					"</mrow>",
					sm.noOp("x/yz"));
	
			assertEquals("behavior-0060",
					"<mrow> <mfrac><mi>x</mi> <mi>y</mi></mfrac>" +
						"<apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
					"</mrow>",
					sm.noOp("x/ysin(x)"));
			
			assertEquals("behavior-0061",
					"<mrow> <mfrac><mi>x</mi> <mi>y</mi></mfrac>" +
						"<msqrt><mi>x</mi></msqrt>" +
					"</mrow>",
					sm.noOp("x/y|x"));
	
			assertEquals("behavior-0062",
					"<mrow> <mfrac><mi>x</mi> <mi>y</mi></mfrac>" +
						"<mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
					"</mrow>",
					sm.noOp("x/y(x+3)"));
			
			// Case is kept: the uppercase Z prints as its own mi element, not as lowercase z.
			assertEquals("behavior-0063",
					"<mrow> <mfrac><mi>x</mi> <mi>y</mi></mfrac>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<msup><mi>Z</mi> <mn>2</mn></msup></mrow>",
					sm.noOp("x/yZ^2"));
			
			assertEquals("behavior-0064",
					"<mrow> <apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<msup><mn>3</mn> <mi>x</mi></msup>" +
					"</mrow>",
					sm.noOp("sin(x)*3^x"));
			
			assertEquals("behavior-0065",
					"<mrow> <apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<msup><mi>y</mi> <mi>z</mi></msup>" +
					"</mrow>",
					sm.noOp("sin(x)y^z"));
			
			assertEquals("behavior-0066",
					"<mrow> <apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<msup><mi>y</mi> <mi>z</mi></msup>" +
					"</mrow>",
					sm.noOp("sin(x)*y^z"));
			
			// A power of a function call is written on the function name, as an msup around cos,
			// and the argument is printed without a fence.
			assertEquals("behavior-0067",
					"<mrow> <apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
						"<apply><msup><cos/><mn>2</mn></msup><mi>x</mi></apply>" +
					"</mrow>",
					sm.noOp("sin(x)cos(x)^2"));
			
			assertEquals("behavior-0068",
					"<mrow> <apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
						"<apply><msup><cos/><mn>2</mn></msup><mi>x</mi></apply>" +
					"</mrow>",
					sm.noOp("sin(x)*cos(x)^2"));
			
			// As with 3x/y, the full product sin(x)*y becomes the numerator over z.
			assertEquals("behavior-0068.5",
					"<mfrac><mrow> <apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mi>y</mi></mrow> <mi>z</mi>" +
					"</mfrac>",
					sm.noOp("sin(x)*y/z"));
			
			assertEquals("behavior-0069",
					"<mrow> <apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mfrac><mi>y</mi> <mi>z</mi></mfrac>" +
					"</mrow>",
					sm.noOp("sin(x)(y/z)"));
			
			assertEquals("behavior-0070",
					"<mrow> <apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mfrac><mi>y</mi> <mi>z</mi></mfrac>" +
					"</mrow>",
					sm.noOp("sin(x)*(y/z)"));
			
			// A parenthesized fraction raised to a power keeps its fence inside the msup.
			assertEquals("behavior-0071",
					"<mrow> <apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<msup><mfenced><mfrac><mi>y</mi> <mi>z</mi></mfrac></mfenced> <mn>2</mn></msup>" +
					"</mrow>",
					sm.noOp("sin(x)(y/z)^2"));
			
			assertEquals("behavior-0072",
					"<mrow> <apply><sin/><mfenced><mi>x</mi></mfenced></apply>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<msup><mfenced><mfrac><mi>y</mi> <mi>z</mi></mfrac></mfenced> <mn>2</mn></msup>" +
					"</mrow>",
					sm.noOp("sin(x)*(y/z)^2"));
			
			assertEquals("behavior-0073",
					"<mrow> <msqrt><mi>x</mi></msqrt>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<msup><mn>3</mn> <mi>x</mi></msup>" +
					"</mrow>",
					sm.noOp("|x*3^x"));
			
			assertEquals("behavior-0074",
					"<mfrac><mrow> <msqrt><mi>x</mi></msqrt>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mi>y</mi></mrow> <mi>z</mi>" +
					"</mfrac>",
					sm.noOp("|x*y/z"));
			
			assertEquals("behavior-0075",
					"<mrow> <msqrt><mi>x</mi></msqrt>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mfrac><mi>y</mi> <mi>z</mi></mfrac>" +
					"</mrow>",
					sm.noOp("|x(y/z)"));
			
			assertEquals("behavior-0076",
					"<mrow> <msqrt><mi>x</mi></msqrt>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mfrac><mi>y</mi> <mi>z</mi></mfrac>" +
					"</mrow>",
					sm.noOp("|x*(y/z)"));
			
			assertEquals("behavior-0077",
					"<mrow> <msqrt><mi>x</mi></msqrt>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<msup><mi>y</mi> <mi>z</mi></msup>" +
					"</mrow>",
					sm.noOp("|xy^z"));
			
			assertEquals("behavior-0078",
					"<mrow> <msqrt><mi>x</mi></msqrt>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<msup><mi>y</mi> <mi>z</mi></msup>" +
					"</mrow>",
					sm.noOp("|x*y^z"));
			
			assertEquals("behavior-0079",
					"<mrow> <msqrt><mi>x</mi></msqrt>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<msup><mi>y</mi> <mi>z</mi></msup>" +
					"</mrow>",
					sm.noOp("|x(y^z)"));
			
			assertEquals("behavior-0080",
					"<mrow> <msqrt><mi>x</mi></msqrt>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<apply><msup><sin/><mi>z</mi></msup><mi>x</mi></apply>" +
					"</mrow>",
					sm.noOp("|xsin(x)^z"));
			
			assertEquals("behavior-0081",
					"<mrow> <msqrt><mi>x</mi></msqrt>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<apply><msup><sin/><mi>z</mi></msup><mi>x</mi></apply>" +
					"</mrow>",
					sm.noOp("|x*sin(x)^z"));
			
			assertEquals("behavior-0082",
					"<mrow> <msqrt><mi>x</mi></msqrt>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<apply><msup><sin/><mi>z</mi></msup><mi>x</mi></apply>" +
					"</mrow>",
					sm.noOp("|x(sin(x)^z)"));
			
			assertEquals("behavior-0086",
					"<mrow> <msqrt><mi>x</mi></msqrt>" +
						"<msup><mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced> <mi>y</mi></msup>" +
					"</mrow>",
					sm.noOp("|x(x+3)^y"));
			
			assertEquals("behavior-0087",
					"<mrow> <msqrt><mi>x</mi></msqrt>" +
						"<msup><mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced> <mi>y</mi></msup>" +
					"</mrow>",
					sm.noOp("|x*(x+3)^y"));
			
			assertEquals("behavior-0088",
					"<mfrac><mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mi>x</mi></mrow> <mi>y</mi>" +
					"</mfrac>",
					sm.noOp("(x+3)x/y"));
			
			assertEquals("behavior-0089",
					"<mfrac><mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mi>x</mi></mrow> <mi>y</mi>" +
					"</mfrac>",
					sm.noOp("(x+3)*x/y"));
			
			assertEquals("behavior-0090",
					"<mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<msup><mfenced><mfrac><mi>x</mi> <mi>y</mi></mfrac></mfenced> <mi>z</mi></msup>" +
					"</mrow>",
					sm.noOp("(x+3)(x/y)^z"));
			
			assertEquals("behavior-0091",
					"<mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<msup><mfenced><mfrac><mi>x</mi> <mi>y</mi></mfrac></mfenced> <mi>z</mi></msup>" +
					"</mrow>",
					sm.noOp("(x+3)*(x/y)^z"));
			
			// Juxtaposed and explicit products of a group and a power print the same, with the
			// operator. Only the explicitly parenthesized (x^y) in the next case is printed fenced
			// and juxtaposed.
			assertEquals("behavior-0092",
					"<mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<msup><mi>x</mi> <mi>y</mi></msup>" +
					"</mrow>",
					sm.noOp("(x+3)x^y"));
			
			assertEquals("behavior-0093",
					"<mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<msup><mi>x</mi> <mi>y</mi></msup>" +
					"</mrow>",
					sm.noOp("(x+3)*x^y"));
			
			assertEquals("behavior-0094",
					"<mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<mfenced><msup><mi>x</mi> <mi>y</mi></msup></mfenced>" +
					"</mrow>",
					sm.noOp("(x+3)(x^y)"));
			
			assertEquals("behavior-0095",
					"<mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<msup><mi>x</mi> <mi>y</mi></msup>" +
					"</mrow>",
					sm.noOp("(x+3)x^y"));
			
			assertEquals("behavior-0096",
					"<mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<apply><msup><sin/><mi>y</mi></msup><mi>x</mi></apply>" +
					"</mrow>",
					sm.noOp("(x+3)sin(x)^y"));
			
			assertEquals("behavior-0097",
					"<mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<apply><msup><sin/><mi>y</mi></msup><mi>x</mi></apply>" +
					"</mrow>",
					sm.noOp("(x+3)*sin(x)^y"));
			
			// A parenthesized group times a powered group is juxtaposed, like group times group.
			assertEquals("behavior-00103",
					"<mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<msup><mfenced><mrow><mi>x</mi><mo>+</mo><mn>4</mn></mrow></mfenced> <mi>y</mi></msup>" +
					"</mrow>",
					sm.noOp("(x+3)(x+4)^y"));
			
			assertEquals("behavior-00104",
					"<mrow> <mfenced><mrow><mi>x</mi><mo>+</mo><mn>3</mn></mrow></mfenced>" +
						"<msup><mfenced><mrow><mi>x</mi><mo>+</mo><mn>4</mn></mrow></mfenced> <mi>y</mi></msup>" +
					"</mrow>",
					sm.noOp("(x+3)*(x+4)^y"));
			
			resetSMState();
			// With unnecessary elements flagged, redundant parentheses are kept in the output and,
			// in markup, wrapped in a bold mstyle with a fontcolor. Inside it, a second mstyle
			// switches the contents back to a different color and normal weight. Square brackets
			// are not flagged: they are dropped and replaced by * where needed.
			SymbolManipulator.flagUnnecessaryElemets(true);
			// Output type 0 gives plain text, which the assertions after it compare.
			sm.setOutputType(0);
			
			/// bug11589-atomic
			assertEquals("bug11589-001", "9*9", sm.noOp("9*9"));
			// Brackets around plain numbers are removed and the product is printed as 9*9, with no
			// flag.
			assertEquals("bug11589-002", "9*9", sm.noOp("[9][9]"));
			assertEquals("bug11589-003", "9*9", sm.noOp("[9]*[9]"));
			// The output type is switched to markup and back without a reset, so the flag set
			// above stays in force for both forms.
			sm.setOutputType(2);
			assertEquals("bug11589-1_3_mathml", "<mrow> <mn>9</mn><mstyle fontsize=17><mo>&#8901;</mo></mstyle><mn>9</mn></mrow>", sm.noOp("[9]*[9]"));
			sm.setOutputType(0);
			
			///	bug11589-ne
			assertEquals("bug11589-004", "9(9)", sm.noOp("9(9)"));
			assertEquals("bug11589-005", "9(9)", sm.noOp("9*(9)"));
			assertEquals("bug11589-006", "9(9)", sm.noOp("[9](9)"));
			assertEquals("bug11589-007", "9(9)", sm.noOp("[9]*(9)"));
			sm.setOutputType(2);
			// The parentheses around the lone 9 are the unnecessary element, so the mfenced sits
			// inside the bold highlighting mstyle. The inner mstyle then resets the font for the
			// number.
			assertEquals("bug11589-4_7_mathml", "<mrow> <mn>9</mn>" +
							"<mstyle fontcolor='#ff6600' fontweight='bold'>" +
							"<mfenced>" +
							"<mstyle fontcolor='#000000'" +
							" fontweight='normal'>" +
							"<mn>9</mn></mstyle></mfenced>" +
							"</mstyle></mrow>", sm.noOp("9(9)"));
			sm.setOutputType(0);
			
			/// bug11589-en
			assertEquals("bug11589-008", "(9)*9", sm.noOp("(9)*9"));
			assertEquals("bug11589-009", "(9)*9", sm.noOp("(9)[9]"));
			assertEquals("bug11589-010", "(9)*9", sm.noOp("(9)*[9]"));
			sm.setOutputType(2);
			assertEquals("bug11589-8_10_mathml", "<mrow> <mstyle fontcolor='#ff6600' fontweight='bold'>" +
							"<mfenced>" +
							"<mstyle fontcolor='#000000'" +
							" fontweight='normal'>" +
							"<mn>9</mn></mstyle></mfenced></mstyle>" +
							"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
							"<mn>9</mn></mrow>", sm.noOp("(9)*9"));
			sm.setOutputType(0);

			/// bug11589-ee
			assertEquals("bug11589-011", "(9)(9)", sm.noOp("(9)(9)"));
			assertEquals("bug11589-012", "(9)(9)", sm.noOp("(9)*(9)"));
			sm.setOutputType(2);
			assertEquals("bug11589-11_12_mathml", "<mrow> " +
					"<mstyle fontcolor='#ff6600' fontweight='bold'><mfenced><mstyle fontcolor='#000000' fontweight='normal'>" +
							"<mn>9</mn></mstyle></mfenced>" +
							"</mstyle>" +
							"<mstyle fontcolor='#ff6600' fontweight='bold'>" +
							"<mfenced><mstyle fontcolor='#000000'" +
							" fontweight='normal'>" +
							"<mn>9</mn></mstyle></mfenced></mstyle></mrow>", sm.noOp("(9)(9)"));

			resetSMState();
			SymbolManipulator.flagUnnecessaryElemets(true);
			sm.setOutputType(0);

			/// bug11589-nn
			assertEquals("bug11589-013", "9*(-9)", sm.noOp("9*-9"));
			assertEquals("bug11589-014", "9*(-9)", sm.noOp("[9][-9]"));
			assertEquals("bug11589-015", "9*(-9)", sm.noOp("[9]*[-9]"));
			assertEquals("bug11589-016", "9*(-9)", sm.noOp("9(-9)"));
			assertEquals("bug11589-017", "9*(-9)", sm.noOp("9*(-9)"));
			assertEquals("bug11589-018", "9*(-9)", sm.noOp("[9](-9)"));
			assertEquals("bug11589-019", "9*(-9)", sm.noOp("[9]*(-9)"));
			sm.setOutputType(2);
			assertEquals("bug11589-13_19_mathml", "<mrow> <mn>9</mn><mstyle fontsize=17><mo>&#8901;</mo></mstyle><mfenced><mrow><mo form='prefix'>-</mo><mn>9</mn></mrow></mfenced></mrow>", sm.noOp("9*-9"));
			sm.setOutputType(0);

			/// bug11589-en
			assertEquals("bug11589-020", "(9)*(-9)", sm.noOp("(9)*-9"));
			assertEquals("bug11589-021", "(9)*(-9)", sm.noOp("(9)[-9]"));
			assertEquals("bug11589-022", "(9)*(-9)", sm.noOp("(9)*[-9]"));
			assertEquals("bug11589-023", "(9)*(-9)", sm.noOp("(9)(-9)"));
			assertEquals("bug11589-024", "(9)*(-9)", sm.noOp("(9)*(-9)"));
			sm.setOutputType(2);
			assertEquals("bug11589-20_24_mathml", "<mrow> <mstyle fontcolor='#ff6600' fontweight='bold'><mfenced><mstyle fontcolor='#000000' fontweight='normal'><mn>9</mn>" +
						"</mstyle></mfenced></mstyle>" +
						"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
						"<mfenced><mrow><mo form='prefix'>-</mo><mn>9</mn></mrow></mfenced></mrow>", sm.noOp("(9)*-9"));

			resetSMState();
			SymbolManipulator.flagUnnecessaryElemets(true);
			sm.setOutputType(0);

			/// bug11589-na
			assertEquals("bug11589-025", "-9*9", sm.noOp("-9*9"));
			assertEquals("bug11589-026", "-9*9", sm.noOp("[-9][9]"));
			assertEquals("bug11589-027", "-9*9", sm.noOp("[-9]*[9]"));
			sm.setOutputType(2);
			assertEquals("bug11589-25_27_mathml", "<mrow> <mrow><mo form='prefix'>-</mo><mn>9</mn></mrow>" +
							"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
							"<mn>9</mn></mrow>", sm.noOp("-9*9"));
			sm.setOutputType(0);

			/// bug11589-ne
			assertEquals("bug11589-028", "-9(9)", sm.noOp("-9(9)"));
			assertEquals("bug11589-029", "-9(9)", sm.noOp("-9*(9)"));
			assertEquals("bug11589-030", "-9(9)", sm.noOp("[-9](9)"));
			assertEquals("bug11589-031", "-9(9)", sm.noOp("[-9]*(9)"));
			sm.setOutputType(2);
			assertEquals("bug11589-28_31_mathml", "<mrow> <mrow><mo form='prefix'>-</mo><mn>9</mn></mrow>" +
						"<mstyle fontcolor='#ff6600' fontweight='bold'>" +
						"<mfenced><mstyle fontcolor='#000000' fontweight='normal'>" +
						"<mn>9</mn></mstyle></mfenced></mstyle></mrow>", sm.noOp("-9(9)"));
			sm.setOutputType(0);

			/// bug11589-en
			assertEquals("bug11589-032", "(-9)*9", sm.noOp("(-9)*9"));
			assertEquals("bug11589-033", "(-9)*9", sm.noOp("(-9)[9]"));
			assertEquals("bug11589-034", "(-9)*9", sm.noOp("(-9)*[9]"));
			sm.setOutputType(2);
			assertEquals("bug11589-32_34_mathml", "<mrow> <mstyle fontcolor='#ff6600' fontweight='bold'>" +
							"<mfenced><mstyle fontcolor='#000000' fontweight='normal'>" +
							"<mrow><mo form='prefix'>-</mo><mn>9</mn></mrow></mstyle></mfenced></mstyle>" +
							"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
							"<mn>9</mn></mrow>", sm.noOp("(-9)*9"));
			sm.setOutputType(0);

			/// bug11589-ee
			assertEquals("bug11589-035", "(-9)(9)", sm.noOp("(-9)(9)"));
			assertEquals("bug11589-036", "(-9)(9)", sm.noOp("(-9)*(9)"));
			sm.setOutputType(2);
			assertEquals("bug11589-35_36_mathml", "<mrow> <mstyle fontcolor='#ff6600' fontweight='bold'>" +
							"<mfenced><mstyle fontcolor='#000000' fontweight='normal'>" +
							"<mrow><mo form='prefix'>-</mo><mn>9</mn></mrow></mstyle></mfenced></mstyle>" +
							"<mstyle fontcolor='#ff6600' fontweight='bold'>" +
							"<mfenced><mstyle fontcolor='#000000'" +
							" fontweight='normal'>" +
							"<mn>9</mn></mstyle></mfenced></mstyle></mrow>", sm.noOp("(-9)(9)"));

			resetSMState();
			SymbolManipulator.flagUnnecessaryElemets(true);
			sm.setOutputType(0);

			/// bug11589-dn
			assertEquals("bug11589-037", "9*4/5", sm.noOp("9*4/5"));
			sm.setOutputType(2);
			assertEquals("bug11589-37_37_mathml", "<mfrac>" +
							"<mrow> <mn>9</mn>" +
							"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
							"<mn>4</mn></mrow>" +
							" <mn>5</mn>" +
							"</mfrac>" , sm.noOp("9*4/5"));
			sm.setOutputType(0);

			/// bug11589-ndn
			assertEquals("bug11589-038", "9*(4/5)", sm.noOp("[9][4/5]"));
			assertEquals("bug11589-039", "9*(4/5)", sm.noOp("[9]*[4/5]"));
			assertEquals("bug11589-040", "9*(4/5)", sm.noOp("9(4/5)"));
			assertEquals("bug11589-041", "9*(4/5)", sm.noOp("9*(4/5)"));
			assertEquals("bug11589-042", "9*(4/5)", sm.noOp("[9](4/5)"));
			assertEquals("bug11589-043", "9*(4/5)", sm.noOp("[9]*(4/5)"));
			sm.setOutputType(2);
			assertEquals("bug11589-38_43_mathml", "<mrow> <mn>9</mn>" +
							"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
							"<mfrac><mn>4</mn> <mn>5</mn></mfrac></mrow>", sm.noOp("[9][4/5]"));
			sm.setOutputType(0);

			/// bug11589-en
			assertEquals("bug11589-044", "(9)*4/5", sm.noOp("(9)*4/5"));
			sm.setOutputType(2);
			assertEquals("bug11589-44_44_mathml", "<mfrac>" +
							"<mrow> <mstyle fontcolor='#ff6600' fontweight='bold'><mfenced><mstyle fontcolor='#000000' fontweight='normal'>" +
							"<mn>9</mn></mstyle></mfenced></mstyle>" +
							"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
							"<mn>4</mn></mrow>" +
							" <mn>5</mn>" +
							"</mfrac>" , sm.noOp("(9)*4/5"));
			sm.setOutputType(0);

			/// bug11589-ne
			assertEquals("bug11589-045",
					"(9)*(4/5)",
					sm.noOp("(9)[4/5]"));
			// These variants of (9) times a fraction all print the same text as the bracketed form
			// above.
			assertEquals("bug11589-046",
					"(9)*(4/5)",
					sm.noOp("(9)*[4/5]"));
			assertEquals("bug11589-047",
					"(9)*(4/5)",
					sm.noOp("(9)(4/5)"));
			assertEquals("bug11589-048",
					"(9)*(4/5)",
					sm.noOp("(9)*(4/5)"));
			
			sm.setOutputType(2);
			assertEquals("bug11589-45_48_mathml", "<mrow> <mstyle fontcolor='#ff6600' fontweight='bold'><mfenced><mstyle fontcolor='#000000' fontweight='normal'><mn>9</mn></mstyle></mfenced></mstyle>" +
							"<mstyle fontsize=17><mo>&#8901;</mo></mstyle><mfrac><mn>4</mn> <mn>5</mn></mfrac></mrow>", sm.noOp("(9)[4/5]"));

			resetSMState();
			SymbolManipulator.flagUnnecessaryElemets(true);
			sm.setOutputType(0);
			// A bare negative factor inside a numerator is parenthesized: 9*-4/5 prints as
			// 9*(-4)/5.
			assertEquals("bug11589-049", "9*(-4)/5", sm.noOp("9*-4/5"));
			sm.setOutputType(2);
			assertEquals("bug11589-49_49_mathml", "<mfrac>" +
							"<mrow> <mn>9</mn>" +
							"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
							"<mfenced><mrow><mo form='prefix'>-</mo><mn>4</mn></mrow></mfenced></mrow>" +
							" <mn>5</mn>" +
							"</mfrac>" , sm.noOp("9*-4/5"));
			sm.setOutputType(0);

			/// bug11589-ndn
			assertEquals("bug11589-050", "9*(-4/5)", sm.noOp("[9][-4/5]"));
			assertEquals("bug11589-051", "9*(-4/5)", sm.noOp("[9]*[-4/5]"));
			assertEquals("bug11589-052", "9*(-4/5)", sm.noOp("9(-4/5)"));
			assertEquals("bug11589-053", "9*(-4/5)", sm.noOp("9*(-4/5)"));
			assertEquals("bug11589-054", "9*(-4/5)", sm.noOp("[9](-4/5)"));
			assertEquals("bug11589-055", "9*(-4/5)", sm.noOp("[9]*(-4/5)"));
			sm.setOutputType(2);
			assertEquals("bug11589-50_55_mathml", "<mrow> <mn>9</mn>" +
							"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
							"<mfenced>" +
							"<mrow> <mo form='prefix'>-&nbsp;</mo>" +
							"<mfrac><mn>4</mn> <mn>5</mn></mfrac></mrow></mfenced></mrow>", sm.noOp("[9][-4/5]"));
			sm.setOutputType(0);

			/// bug11589-en
			assertEquals("bug11589-056", "(9)*(-4)/5", sm.noOp("(9)*-4/5"));
			sm.setOutputType(2);
			assertEquals("bug11589-56_56_mathml", "<mfrac>" +
							"<mrow> <mstyle fontcolor='#ff6600' fontweight='bold'><mfenced><mstyle fontcolor='#000000' fontweight='normal'>" +
							"<mn>9</mn></mstyle></mfenced></mstyle>" +
							"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
							"<mfenced><mrow><mo form='prefix'>-</mo><mn>4</mn></mrow></mfenced></mrow>" +
							" <mn>5</mn>" +
							"</mfrac>" , sm.noOp("(9)*-4/5"));
			sm.setOutputType(0);

			/// bug11589-ne
			assertEquals("bug11589-057", "(9)*(-4/5)", sm.noOp("(9)[-4/5]"));
			assertEquals("bug11589-058", "(9)*(-4/5)", sm.noOp("(9)*[-4/5]"));
			assertEquals("bug11589-059", "(9)*(-4/5)", sm.noOp("(9)(-4/5)"));
			assertEquals("bug11589-060", "(9)*(-4/5)", sm.noOp("(9)*(-4/5)"));
			sm.setOutputType(2);
			assertEquals("bug11589-57_60_mathml", "<mrow> <mstyle fontcolor='#ff6600' fontweight='bold'>" +
							"<mfenced><mstyle fontcolor='#000000' fontweight='normal'>" +
							"<mn>9</mn></mstyle></mfenced></mstyle>" +
							"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
							"<mfenced><mrow> <mo form='prefix'>-&nbsp;</mo><mfrac><mn>4</mn> <mn>5</mn></mfrac></mrow></mfenced></mrow>", sm.noOp("(9)[-4/5]"));

			resetSMState();
			SymbolManipulator.flagUnnecessaryElemets(true);
			sm.setOutputType(0);

			/// bug11589-dn
			assertEquals("bug11589-061", "9x/5", sm.noOp("9*x/5"));
			sm.setOutputType(2);
			assertEquals("bug11589-61_61_mathml", "<mfrac>" +
							"<mrow> <mn>9</mn>" +
							"<mi>x</mi></mrow>" +
							" <mn>5</mn>" +
							"</mfrac>" , sm.noOp("9*x/5"));
			sm.setOutputType(0);

			/// bug11589-ndn
			assertEquals("bug11589-062", "9*(x/5)", sm.noOp("[9][x/5]"));
			assertEquals("bug11589-063", "9*(x/5)", sm.noOp("[9]*[x/5]"));
			assertEquals("bug11589-064", "9*(x/5)", sm.noOp("9(x/5)"));
			assertEquals("bug11589-065", "9*(x/5)", sm.noOp("9*(x/5)"));
			assertEquals("bug11589-066", "9*(x/5)", sm.noOp("[9](x/5)"));
			assertEquals("bug11589-067", "9*(x/5)", sm.noOp("[9]*(x/5)"));
			sm.setOutputType(2);
			assertEquals("bug11589-62_67_mathml", "<mrow> <mn>9</mn>" +
							"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
							"<mfrac><mi>x</mi> <mn>5</mn></mfrac></mrow>", sm.noOp("[9][x/5]"));
			sm.setOutputType(0);

			/// bug11589-en
			assertEquals("bug11589-068", "(9)*x/5", sm.noOp("(9)*x/5"));
			sm.setOutputType(2);
			assertEquals("bug11589-68_68_mathml", "<mfrac>" +
							"<mrow> <mstyle fontcolor='#ff6600' fontweight='bold'><mfenced><mstyle fontcolor='#000000' fontweight='normal'>" +
							"<mn>9</mn></mstyle></mfenced></mstyle>" +
							"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
							"<mi>x</mi></mrow>" +
							" <mn>5</mn>" +
							"</mfrac>" , sm.noOp("(9)*x/5"));
			sm.setOutputType(0);

			/// bug11589-ne
			assertEquals("bug11589-069", "(9)*(x/5)", sm.noOp("(9)[x/5]"));
			assertEquals("bug11589-070", "(9)*(x/5)", sm.noOp("(9)*[x/5]"));
			assertEquals("bug11589-071", "(9)*(x/5)", sm.noOp("(9)(x/5)"));
			assertEquals("bug11589-072", "(9)*(x/5)", sm.noOp("(9)*(x/5)"));
			sm.setOutputType(2);
			assertEquals("bug11589-69_72_mathml", "<mrow> " +
							"<mstyle fontcolor='#ff6600' fontweight='bold'><mfenced><mstyle fontcolor='#000000' fontweight='normal'>" +
							"<mn>9</mn></mstyle></mfenced></mstyle>" +
							"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
							"<mfrac><mi>x</mi> <mn>5</mn></mfrac></mrow>", sm.noOp("(9)[x/5]"));

			resetSMState();
			SymbolManipulator.flagUnnecessaryElemets(true);
			sm.setOutputType(0);

			/// bug11589-dn
			assertEquals("bug11589-073", "9*(-x)/5", sm.noOp("9*-x/5"));
			sm.setOutputType(2);
			assertEquals("bug11589-73_73_mathml", "<mfrac>" +
							"<mrow> <mn>9</mn>" +
							"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
							"<mfenced><mrow><mo form='prefix'>-</mo><mi>x</mi></mrow></mfenced></mrow>" +
							" <mn>5</mn>" +
							"</mfrac>" , sm.noOp("9*-x/5"));
			sm.setOutputType(0);

			/// bug11589-ndn
			assertEquals("bug11589-074", "9*(-x/5)", sm.noOp("[9][-x/5]"));
			assertEquals("bug11589-075", "9*(-x/5)", sm.noOp("[9]*[-x/5]"));
			assertEquals("bug11589-076", "9*(-x/5)", sm.noOp("9(-x/5)"));
			assertEquals("bug11589-077", "9*(-x/5)", sm.noOp("9*(-x/5)"));
			assertEquals("bug11589-078", "9*(-x/5)", sm.noOp("[9](-x/5)"));
			assertEquals("bug11589-079", "9*(-x/5)", sm.noOp("[9]*(-x/5)"));
			sm.setOutputType(2);
			assertEquals("bug11589-74_79_mathml", "<mrow> <mn>9</mn>" +
							"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
							"<mfenced><mrow> <mo form='prefix'>-&nbsp;</mo><mfrac><mi>x</mi> <mn>5</mn></mfrac></mrow></mfenced></mrow>", sm.noOp("[9][-x/5]"));
			sm.setOutputType(0);

			/// bug11589-en
			assertEquals("bug11589-080", "(9)*(-x)/5", sm.noOp("(9)*-x/5"));
			sm.setOutputType(2);
			assertEquals("bug11589-80_80_mathml", "<mfrac>" +
							"<mrow> <mstyle fontcolor='#ff6600' fontweight='bold'><mfenced><mstyle fontcolor='#000000' fontweight='normal'>" +
							"<mn>9</mn></mstyle></mfenced></mstyle>" +
							"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
							"<mfenced><mrow><mo form='prefix'>-</mo><mi>x</mi></mrow></mfenced></mrow>" +
							" <mn>5</mn>" +
							"</mfrac>" , sm.noOp("(9)*-x/5"));
			sm.setOutputType(0);

			/// bug11589-ne
			assertEquals("bug11589-081", "(9)*(-x/5)", sm.noOp("(9)[-x/5]"));
			assertEquals("bug11589-082", "(9)*(-x/5)", sm.noOp("(9)*[-x/5]"));
			assertEquals("bug11589-083", "(9)*(-x/5)", sm.noOp("(9)(-x/5)"));
			assertEquals("bug11589-084", "(9)*(-x/5)", sm.noOp("(9)*(-x/5)"));
			sm.setOutputType(2);
			assertEquals("bug11589-81_84_mathml", "<mrow> <mstyle fontcolor='#ff6600' fontweight='bold'>" +
							"<mfenced><mstyle fontcolor='#000000' fontweight='normal'>" +
							"<mn>9</mn></mstyle></mfenced></mstyle>" +
							"<mstyle fontsize=17><mo>&#8901;</mo></mstyle>" +
							"<mfenced><mrow> <mo form='prefix'>-&nbsp;</mo><mfrac><mi>x</mi> <mn>5</mn></mfrac></mrow></mfenced></mrow>", sm.noOp("(9)[-x/5]"));

			resetSMState();
			// The colon is a ratio operator. Its operands print unchanged, and brackets around
			// compound operands are dropped, giving 3x:4^2.
			sm.setOutputType(0);
			
			/// bug11744 - ratio operator
			assertEquals("bug11744-001", "3:4", sm.noOp("3:4"));
			assertEquals("bug11744-002", "x:4", sm.noOp("x:4"));
			assertEquals("bug11744-003", "3:x", sm.noOp("3:x"));
			// Brackets only group here: removing them leaves 3x:4^2, since the colon separates the
			// two sides with no parentheses needed.
			assertEquals("bug11744-004", "3x:4^2", sm.noOp("[3x]:[4^2]"));
			
			resetSMState();
			// In markup the colon is an ordinary mo between its operands. Compound operands keep
			// their own mrow or msup.
			sm.setOutputType(2);

			/// bug11744 - ratio operator, mathml
			assertEquals("bug11744-005",
					"<mrow><mn>3</mn><mo>:</mo><mn>4</mn></mrow>",
					sm.noOp("3:4"));
			assertEquals("bug11744-006",
					"<mrow><mi>x</mi><mo>:</mo><mn>4</mn></mrow>",
					sm.noOp("x:4"));
			assertEquals("bug11744-007",
					"<mrow><mn>3</mn><mo>:</mo><mi>x</mi></mrow>",
					sm.noOp("3:x"));
			assertEquals("bug11744-008",
					"<mrow>" +
						"<mrow>" +
						" <mn>3</mn><mi>x</mi>" +
						"</mrow>" +
						"<mo>:</mo>" +
						"<msup><mn>4</mn> <mn>2</mn></msup>" +
					"</mrow>",
					sm.noOp("[3x]:[4^2]"));
		}catch(BadExpressionError e){
			fail(e);
		}
	}
	
	/**
	 * Exercises noOpExprOrEquation. The cases here all pass expressions, and they mostly pin how
	 * numbers with leading dots, commas and trailing zeros are printed. Several groups use the
	 * same flags as noOp groups earlier in this file, so the outputs can be compared with theirs.
	 */
	public void testNoOpExprOrEquation(){
		// used for testing expressions and equations
		try{
			//	jsm-931
			//	jsm-932
			//	jsm-933
			resetSMState();
			// autoSimplify with autoDistribute evaluates away a subtracted zero and reduces the
			// result. 1000-0 becomes 1000, and 10/1000 reduces to 1/100.
			sm.autoSimplify=true;
			sm.autoDistribute=true;
			
			assertEquals("jsm-931", "1/100", sm.noOpExprOrEquation("10/(1000-0)"));
			// Subtracting 0.0 leaves an integral result, which prints without decimals: (1-0.0)/2
			// becomes 1/2, and 1-0.0 becomes 1.
			assertEquals("jsm-932", "1/2",   sm.noOpExprOrEquation("(1-0.0)/2"));
			assertEquals("jsm-933", "1",     sm.noOpExprOrEquation("1-0.0"));
			
			resetSMState();
			sm.distributeDenominator=true;

			// A decimal with a leading dot gets a zero before it, and small coefficients down to
			// 0.00001 keep every digit.
			assertEquals("jsm-625", "0.5t", sm.noOpExprOrEquation(".5t"));
			assertEquals("jsm-626", "0.3x", sm.noOpExprOrEquation("0.3x"));
			assertEquals("jsm-627", "0.03x", sm.noOpExprOrEquation("0.03x"));
			assertEquals("jsm-628", "0.003x", sm.noOpExprOrEquation("0.003x"));
			assertEquals("jsm-629", "0.0003x", sm.noOpExprOrEquation("0.0003x"));
			assertEquals("jsm-630", "0.00003x", sm.noOpExprOrEquation("0.00003x"));

			// numbers with commas
			assertEquals("jsm-645", "3000000000.00", sm.noOpExprOrEquation("3,000,000,000.00"));
			assertEquals("jsm-646", "15000000.00", sm.noOpExprOrEquation("15,000,000.00"));

			assertEquals("jsm-647", "0.001", sm.noOpExprOrEquation("0.001"));
			assertEquals("jsm-648", "10000000", sm.noOpExprOrEquation("10000000"));
			assertEquals("jsm-649", "0.00002x", sm.noOpExprOrEquation("0.00002x"));
			assertEquals("jsm-650", "0.00001x", sm.noOpExprOrEquation("0.00001x"));

			resetSMState();
			// Default settings give the same comma handling, which shows it does not depend on
			// distributeDenominator.
			assertEquals("jsm-1338", "15000000.00", sm.noOpExprOrEquation("15,000,000.00"));
			assertEquals("jsm-1339", "1500000.00", sm.noOpExprOrEquation("1,500,000.00"));
			
			resetSMState();
			sm.setMaintainVarList(true);
			SymbolManipulator.setVarList(new String[] {"b"});
			sm.autoCombineLikeTerms = true;
			sm.autoMultiplyThrough = true;
			sm.autoDistribute = true;
			sm.distributeDenominator = true;
			sm.autoExpandExponent = true;
			sm.autoReduceFractions = true;
			sm.allowDoubleSigns = false;
			sm.allowExtraParens = false;

			// Under the same broad flag set that made noOp print .0000000001 as 0, this method
			// keeps the value as 0.0000000001 with a leading zero. Only 0 and 0.0 print as 0.
			assertEquals("jsm-818",	"0.1", sm.noOpExprOrEquation(".1"));
			assertEquals("jsm-819",	"0.01", sm.noOpExprOrEquation(".01"));
			assertEquals("jsm-820",	"0.001", sm.noOpExprOrEquation(".001"));
			assertEquals("jsm-821",	"0.00001", sm.noOpExprOrEquation(".00001"));
			assertEquals("jsm-822",	"0.00000001", sm.noOpExprOrEquation(".00000001"));
			assertEquals("jsm-823",	"0.000000001", sm.noOpExprOrEquation(".000000001"));
			assertEquals("jsm-824",	"0.0000000001", sm.noOpExprOrEquation(".0000000001"));
			assertEquals("jsm-825",	"0", sm.noOpExprOrEquation("0"));
			assertEquals("jsm-826",	"0", sm.noOpExprOrEquation("0.0"));
			assertEquals("jsm-827",	"1.00001", sm.noOpExprOrEquation("1.00001"));
			assertEquals("jsm-828",	"1000000000.0001", sm.noOpExprOrEquation("1000000000.0001"));
			
			resetSMState();
			sm.setMaintainVarList(true);
			SymbolManipulator.setVarList(new String[] {"m"});
			sm.autoSort = true;
			sm.distributeDenominator = true;
			// Trailing zeros typed after the decimal point are kept: 100.0, 100.00 and 100.000
			// each come back as typed.
			assertEquals("jsm-565", "100", sm.noOpExprOrEquation("100"));
			assertEquals("jsm-566", "100.0", sm.noOpExprOrEquation("100.0"));
			assertEquals("jsm-567", "100.00", sm.noOpExprOrEquation("100.00"));
			assertEquals("jsm-568", "100.000", sm.noOpExprOrEquation("100.000"));
			
			resetSMState();
			sm.setMaintainVarList(true);
			SymbolManipulator.setVarList(new String[] {"m"});
			sm.distributeDenominator = true;
			// With the same variable list and flags as the noOp group that dropped the zeros of
			// 4.0 and 6.200, this method keeps 3.50 and 5.00.
			assertEquals("jsm-579", "4+3.50x", sm.noOpExprOrEquation("4+3.50x"));
			assertEquals("jsm-581", "4+3.50x", sm.noOpExprOrEquation("4+3.50x"));
			assertEquals("jsm-584", "4+3.50x+5.00", sm.noOpExprOrEquation("4+3.50x+5.00"));
			
			resetSMState();
			sm.setOutputType(2);
			// In markup, each number is one mn element whose text keeps the typed trailing zeros.
			assertEquals("jsm-575", "<mn>100</mn>", sm.noOpExprOrEquation("100"));
			assertEquals("jsm-576", "<mn>100.0</mn>", sm.noOpExprOrEquation("100.0"));
			assertEquals("jsm-577", "<mn>100.00</mn>", sm.noOpExprOrEquation("100.00"));
			assertEquals("jsm-578", "<mn>100.000</mn>", sm.noOpExprOrEquation("100.000"));
			// The coefficient 3.50 keeps its zero inside the juxtaposed product with x.
			assertEquals("jsm-582", "<mrow><mn>4</mn><mo>+</mo><mrow> <mn>3.50</mn><mi>x</mi></mrow></mrow>", sm.noOpExprOrEquation("4+3.50x"));
			
		}catch(BadExpressionError e){
			fail(e);
		}
	}
	
	/**
	 * Tests canRemoveZeroTerms, which says whether zero terms, signed zeros or parenthesized zeros
	 * can be removed, and removeUnnecessaryElements, which performs the clean-up. Near the end,
	 * removeExtraParens and removeZeroTerms are also checked on their own, and a combined result
	 * shows that the full clean-up also drops factors of 1.
	 */
	public void testRemoveUnnecessaryElements() {
		try{
			//remove unnecessary elements
			resetSMState();
			
			// A plain 0 is already minimal, so the check is false. A signed or parenthesized zero
			// is removable, and every form reduces to 0.
			assertEquals("unnecElems-001", false, sm.canRemoveZeroTerms("0"));
			assertEquals("unnecElems-002", true, sm.canRemoveZeroTerms("-0"));
			assertEquals("unnecElems-003", true, sm.canRemoveZeroTerms("(0)"));
			assertEquals("unnecElems-004", true, sm.canRemoveZeroTerms("-(0)"));
			assertEquals("unnecElems-005", true, sm.canRemoveZeroTerms("(-0)"));
			assertEquals("unnecElems-006", "0", sm.removeUnnecessaryElements("0"));
			assertEquals("unnecElems-007", "0", sm.removeUnnecessaryElements("-0"));
			assertEquals("unnecElems-008", "0", sm.removeUnnecessaryElements("(0)"));
			assertEquals("unnecElems-009", "0", sm.removeUnnecessaryElements("-(0)"));
			assertEquals("unnecElems-010", "0", sm.removeUnnecessaryElements("(-0)"));

			// Sums and differences made only of zeros are removable and collapse to a single 0.
			assertEquals("unnecElems-011", true, sm.canRemoveZeroTerms("0+0"));
			assertEquals("unnecElems-012", true, sm.canRemoveZeroTerms("0-0"));
			assertEquals("unnecElems-013", true, sm.canRemoveZeroTerms("-0+0"));
			assertEquals("unnecElems-014", true, sm.canRemoveZeroTerms("-0-0"));
			assertEquals("unnecElems-015", "0", sm.removeUnnecessaryElements("0+0"));
			assertEquals("unnecElems-016", "0", sm.removeUnnecessaryElements("0-0"));
			assertEquals("unnecElems-017", "0", sm.removeUnnecessaryElements("-0+0"));
			assertEquals("unnecElems-018", "0", sm.removeUnnecessaryElements("-0-0"));

			/* a zero numerator of a fraction is not removed as a zero term
			 */
			assertEquals("unnecElems-019", false, sm.canRemoveZeroTerms("0/x"));
			// A zero numerator does not count as a removable zero term, so 0/x alone is false. Its
			// sign or parentheses, as in -0/x and (0)/x, make the expression removable.
			assertEquals("unnecElems-020", true, sm.canRemoveZeroTerms("-0/x"));
			assertEquals("unnecElems-021", true, sm.canRemoveZeroTerms("(-0)/x"));
			assertEquals("unnecElems-022", true, sm.canRemoveZeroTerms("(0)/x"));
			// Once the whole fraction is parenthesized, the check is false again, with or without
			// a leading minus.
			assertEquals("unnecElems-023", false, sm.canRemoveZeroTerms("(0/x)"));
			assertEquals("unnecElems-024", false, sm.canRemoveZeroTerms("-(0/x)"));

			// A zero inside a root or as a coefficient, as in 0x, is not a removable term either.
			assertEquals("unnecElems-025", false, sm.canRemoveZeroTerms("|0"));
			assertEquals("unnecElems-026", false, sm.canRemoveZeroTerms("sqrt(0)"));
			assertEquals("unnecElems-027", false, sm.canRemoveZeroTerms("0x"));

			assertEquals("unnecElems-028", "0/x", sm.removeUnnecessaryElements("0/x"));
			// Clean-up strips the minus from -0 and the parentheses from (0) in a numerator,
			// leaving 0/x.
			assertEquals("unnecElems-029", "0/x", sm.removeUnnecessaryElements("-0/x"));
			assertEquals("unnecElems-030", "0/x", sm.removeUnnecessaryElements("(0)/x"));
			assertEquals("unnecElems-031", "0/x", sm.removeUnnecessaryElements("(0/x)"));
			// A minus in front of the parenthesized fraction survives: the parentheses go, but
			// -(0/x) prints as -0/x.
			assertEquals("unnecElems-032", "-0/x", sm.removeUnnecessaryElements("-(0/x)"));
			
			// The | root prefix comes back as sqrt(0) in text, and so does the sqrt form. Neither
			// changes beyond that.
			assertEquals("unnecElems-033", "sqrt(0)", sm.removeUnnecessaryElements("|0"));
			assertEquals("unnecElems-034", "sqrt(0)", sm.removeUnnecessaryElements("sqrt(0)"));
			assertEquals("unnecElems-035", "0x", sm.removeUnnecessaryElements("0x"));

			resetSMState();
			// Functions are enabled only for the sin case. resetSMState follows straight after,
			// before the next group.
			SymbolManipulator.activateAllFunctions();
			assertEquals("unnecElems-035", false, sm.canRemoveZeroTerms("sin(0)"));
			assertEquals("unnecElems-036", "sin(0)", sm.removeUnnecessaryElements("sin(0)"));
			resetSMState();
			
			// A zero beside x in a sum is removable whichever side it is on and whatever its sign.
			assertEquals("unnecElems-037", true, sm.canRemoveZeroTerms("0+x"));
			assertEquals("unnecElems-038", true, sm.canRemoveZeroTerms("-0+x"));
			assertEquals("unnecElems-039", true, sm.canRemoveZeroTerms("0-x"));
			assertEquals("unnecElems-040", true, sm.canRemoveZeroTerms("-0-x"));

			assertEquals("unnecElems-041", true, sm.canRemoveZeroTerms("x+0"));
			assertEquals("unnecElems-042", true, sm.canRemoveZeroTerms("x-0"));
			assertEquals("unnecElems-043", true, sm.canRemoveZeroTerms("-x+0"));
			assertEquals("unnecElems-044", true, sm.canRemoveZeroTerms("-x-0"));

			// The sign of the remaining term is kept: 0-x gives -x, while x-0 gives x.
			assertEquals("unnecElems-045", "x", sm.removeUnnecessaryElements("0+x"));
			assertEquals("unnecElems-046", "x", sm.removeUnnecessaryElements("-0+x"));
			assertEquals("unnecElems-047", "-x", sm.removeUnnecessaryElements("0-x"));
			assertEquals("unnecElems-048", "-x", sm.removeUnnecessaryElements("-0-x"));

			assertEquals("unnecElems-049", "x", sm.removeUnnecessaryElements("x+0"));
			assertEquals("unnecElems-050", "x", sm.removeUnnecessaryElements("x-0"));
			assertEquals("unnecElems-051", "-x", sm.removeUnnecessaryElements("-x+0"));
			assertEquals("unnecElems-052", "-x", sm.removeUnnecessaryElements("-x-0"));
			
			// Repeated minus signs on a zero do not prevent removal, so x--0 and --0+x both reduce
			// to x.
			assertEquals("unnecElems-053", true, sm.canRemoveZeroTerms("x--0"));
			assertEquals("unnecElems-054", true, sm.canRemoveZeroTerms("--0+x"));
			
			assertEquals("unnecElems-055", "x", sm.removeUnnecessaryElements("x--0"));
			assertEquals("unnecElems-056", "x", sm.removeUnnecessaryElements("--0+x"));
			
			assertEquals("unnecElems-057", true, sm.canRemoveZeroTerms("x--0+1+2"));
			assertEquals("unnecElems-058", true, sm.canRemoveZeroTerms("--0+x+1+2"));

			assertEquals("unnecElems-059", "x+1+2", sm.removeUnnecessaryElements("x--0+1+2"));
			assertEquals("unnecElems-060", "x+1+2", sm.removeUnnecessaryElements("--0+x+1+2"));
			
			// The zero terms scattered through a longer sum are all removed, including ----0,
			// while the other terms keep their order: x+1+2.
			assertEquals("unnecElems-061", true, sm.canRemoveZeroTerms("-0+x-0+1+0----0+2"));
			assertEquals("unnecElems-062", true, sm.canRemoveZeroTerms("-0+x-0+0----0+0/2+(0/x)"));
			// A sum whose only zeros are numerators, as in 0/2 and (0/x), is not removable. The
			// full clean-up still drops the parentheses around 0/x, as the result x+0/2+0/x shows.
			assertEquals("unnecElems-063", false, sm.canRemoveZeroTerms("x+0/2+(0/x)"));
			
			assertEquals("unnecElems-064", true, sm.canRemoveZeroTerms("1x+0-0+(m*1-0/2)---0"));
			
			assertEquals("unnecElems-065", "x+1+2", sm.removeUnnecessaryElements("-0+x-0+1+0----0+2"));
			assertEquals("unnecElems-066", "x+0/2+0/x", sm.removeUnnecessaryElements("-0+x-0+0----0+0/2+(0/x)"));

			assertEquals("unnecElems-067", "x+0/2+0/x", sm.removeUnnecessaryElements("x+0/2+(0/x)"));
			
			// The full clean-up combines several rules. 1x becomes x, the zero terms (+0, -0 and
			// ---0) go, the parentheses disappear and m*1 becomes m, while the zero numerator in
			// 0/2 is kept, giving x+m-0/2.
			assertEquals("unnecElems-068", "x+m-0/2", sm.removeUnnecessaryElements("1x+0-0+(m*1-0/2)---0"));
			
			// Parenthesized zeros beside x, with any combination of signs, are removable and
			// reduce to x.
			assertEquals("unnecElems-069", true, sm.canRemoveZeroTerms("(0)+x"));
			assertEquals("unnecElems-070", true, sm.canRemoveZeroTerms("(-0)+x"));
			assertEquals("unnecElems-071", true, sm.canRemoveZeroTerms("-(0)+x"));
			assertEquals("unnecElems-072", true, sm.canRemoveZeroTerms("-(-0)+x"));
			assertEquals("unnecElems-073", true, sm.canRemoveZeroTerms("x+(0)"));
			assertEquals("unnecElems-074", true, sm.canRemoveZeroTerms("x+(-0)"));
			assertEquals("unnecElems-075", true, sm.canRemoveZeroTerms("x-(0)"));
			assertEquals("unnecElems-076", true, sm.canRemoveZeroTerms("x-(-0)"));
			

			assertEquals("unnecElems-077", "x", sm.removeUnnecessaryElements("(0)+x"));
			assertEquals("unnecElems-078", "x", sm.removeUnnecessaryElements("(-0)+x"));
			assertEquals("unnecElems-079", "x", sm.removeUnnecessaryElements("-(0)+x"));
			assertEquals("unnecElems-080", "x", sm.removeUnnecessaryElements("-(-0)+x"));
			assertEquals("unnecElems-081", "x", sm.removeUnnecessaryElements("x+(0)"));
			assertEquals("unnecElems-082", "x", sm.removeUnnecessaryElements("x+(-0)"));
			assertEquals("unnecElems-083", "x", sm.removeUnnecessaryElements("x-(0)"));
			assertEquals("unnecElems-084", "x", sm.removeUnnecessaryElements("x-(-0)"));
			
			// Double minus signs combined with parentheses around the zero are still recognized,
			// and the result is x.
			assertEquals("unnecElems-085", true, sm.canRemoveZeroTerms("x--(0)"));
			assertEquals("unnecElems-086", true, sm.canRemoveZeroTerms("(--0)+x"));
			
			assertEquals("unnecElems-087", "x", sm.removeUnnecessaryElements("x--(0)"));
			assertEquals("unnecElems-088", "x", sm.removeUnnecessaryElements("(--0)+x"));
			resetSMState();
			
			// removeExtraParens alone drops the outer parentheses and those around (3x) and
			// 2(1x+1)+3. The subtracted (1(x+1)+0) group keeps its parentheses, and the 1x and the
			// zero inside it stay.
			assertEquals("unnecElems-089", "2(1x+1)+3-(1(x+1)+0)-3x+10x-0(x+3)", sm.removeExtraParens("((2(1x+1)+3)-(1(x+1)+0)-(3x)+10x-0(x+3))"));
			// removeZeroTerms alone only removes the +0 inside the subtracted group and leaves
			// every parenthesis as it was. The zero product 0(x+3) stays, so a zero coefficient is
			// not treated as a zero term.
			assertEquals("unnecElems-090", "((2(1x+1)+3)-(1(x+1))-(3x)+10x-0(x+3))", sm.removeZeroTerms("((2(1x+1)+3)-(1(x+1)+0)-(3x)+10x-0(x+3))"));
			// The combined call applies both passes and also turns 1x into x. The 1(x+1) inside
			// the subtracted parentheses keeps its coefficient.
			assertEquals("unnecElems-091", "2(x+1)+3-(1(x+1))-3x+10x-0(x+3)", sm.removeUnnecessaryElements("((2(1x+1)+3)-(1(x+1)+0)-(3x)+10x-0(x+3))"));

			// The factor 1 is removed next to a coefficient or a variable. The remaining factors
			// keep their order, so 1x*6 becomes x*6 rather than 6x.
			assertEquals("unnecElems-092", "6x", sm.removeUnnecessaryElements("6*1x"));
			assertEquals("unnecElems-093", "x*6", sm.removeUnnecessaryElements("1x*6"));
	
			assertEquals("unnecElems-094", "2x", sm.removeUnnecessaryElements("2x*1"));
			assertEquals("unnecElems-095", "x", sm.removeUnnecessaryElements("x*1"));
			// -1 is not an identity factor. It stays, and gets parentheses because it follows a *.
			assertEquals("unnecElems-096", "x*(-1)", sm.removeUnnecessaryElements("x*-1"));
			assertEquals("unnecElems-097", "x*(-1)*y", sm.removeUnnecessaryElements("x*-1y"));

			// The nested case combines the rules. (x)*1y becomes x*y, +0-0 disappears, (m*1)+0
			// becomes m, and the leading -1 stays as a coefficient in front of the parentheses.
			assertEquals("unnecElems-098", "-1(x*y+m)", sm.removeUnnecessaryElements("-1((x)*1y+0-0+((m*1)+0))"));
			
		}catch(BadExpressionError e){
			fail(e);
		}
		
	}
	
	/**
	 * The no-argument constructor only calls the parent's no-argument constructor.
	 */
	public Test_Output() {
		super();
	}

	/**
	 * Passes the test name to the parent. In JUnit 3 the name is used to pick which test method an
	 * instance runs.
	 */
	public Test_Output(String name) {
		super(name);
	}

	/**
	 * Builds a JUnit 3 suite by reflection from the public no-argument methods whose names start
	 * with test, so a new test method is picked up without being listed here.
	 */
	public static Test suite(){
		return new TestSuite(Test_Output.class);
	}

	/**
	 * Runs this class through the JUnit text runner, which prints results to the console, so the
	 * tests can be started without an IDE.
	 */
	public static void main (String[] args) {
	      TestRunner.run (Test_Output.class);
	}
}
