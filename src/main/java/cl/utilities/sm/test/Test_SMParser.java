/*
 * JUnit 3 tests that feed expression strings to the symbol-manipulation parser through check
 * helpers inherited from Test_AbstractSM. The methods are grouped by syntax area: plain arithmetic
 * and number formats, implicit multiplication, decimal-place and significant-figure printing,
 * named functions, whitespace and parentheses, mixed numbers, and e notation. Each call passes
 * only strings, so the helper being called decides what is compared. Some methods first change
 * shared settings before their checks: the static SymbolManipulator.activateAllFunctions, the
 * static NumberExpression.setUseSigFigs, or the inherited sm field. suite and main let the class
 * run on its own.
 */
package cl.utilities.sm.test;

import cl.utilities.sm.NumberExpression;
import cl.utilities.sm.SymbolManipulator;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * The check helpers and the sm field used in testMinDecPlaces come from Test_AbstractSM; this
 * class holds only test methods and JUnit plumbing.
 */
public class Test_SMParser extends Test_AbstractSM {

    /**
     * Covers arithmetic, number formatting, signs, implicit products and powers without calling
     * activateAllFunctions itself, although sqrt, root and the bar form are used here.
     */
    public void testCommon() {
        checkExactResult("2+3");
// test subtraction
        checkExactResult("2-3");
// test double addition and subtraction
        checkExactResult("2+3+4-5");

// test thousands separators
        checkExactResult("1000");
        // Commas in groups of three digits are paired with the plain number, while 1,000000 and
        // 1000,000 break the grouping and are listed as failures.
        checkDifferentResult("1000", "1,000");
        checkExactResult("1000000");
        checkDifferentResult("1000000", "1,000,000");
        checkParseFailure("1,000000");
        checkParseFailure("1000,000");
        checkDifferentResult("10000", "10,000");
        checkDifferentResult("100000", "100,000");
        // 10,00 has a two-digit group after the comma, so it fails even though 10,000 is paired
        // with 10000 just above.
        checkParseFailure("10,00");

// test messing with thousands separators
        checkParseFailure("1.234,567");
        // A comma after the decimal point fails, as does a dot used as separator with a comma
        // acting as the decimal point.
        checkParseFailure("1,000.2,000");

        // 1,000.2000 combines a separator with trailing fractional zeros and is paired with
        // 1000.2.
        checkDifferentResult("1000.2", "1,000.2000");
        // Every string from here with two or more decimal points fails, whether the points are
        // adjacent or spread between digits.
        checkParseFailure(".2.3");
        checkParseFailure("1.2.3");
        checkParseFailure("1.2.3.4");
        checkParseFailure("1.2.3.4.5");
        checkParseFailure("1.2.3");
        checkParseFailure("1..2");
        checkParseFailure("1...2");

        // A point with no digit on either side, alone or repeated, also fails, as does a trailing
        // double point after 1.
        checkParseFailure("..1");
        checkParseFailure(".");
        checkParseFailure("..");
        checkParseFailure("1..");
        checkParseFailure("1,000.0.0");

        checkExactResult("1");
        checkDifferentResult("1", "+1");
        checkExactResult("-1");
        // A doubled minus sign is paired with the parenthesised form -(-1), while -(-1) and -1*-1
        // are themselves checked exactly.
        checkDifferentResult("-(-1)", "--1");
        checkExactResult("-(-1)");
        checkExactResult("-1*-1");
        checkExactResult("5");
        checkDifferentResult("5", "+5");
        checkExactResult("-5");
        checkDifferentResult("-(-5)", "--5");
        checkExactResult("-(-5)");
        checkExactResult("-1*-5");

        // Negative zero is checked as its own exact form, and --0 is paired with -(-0) just as --1
        // is with -(-1).
        checkExactResult("-0");
        checkDifferentResult("-(-0)", "--0");

        checkExactResult("x");
        checkDifferentResult("x", "+x");
        checkExactResult("-x");
        checkDifferentResult("-(-x)", "--x");
        checkExactResult("-(-x)");
        checkExactResult("-1*-x");
        // --xy is paired with -(-x)*y: adjacent letters form a product, and the double minus
        // applies to x alone.
        checkDifferentResult("-(-x)*y", "--xy");
        checkDifferentResult("-(-x)/y", "--x/y");

// check sum
        checkExactResult("2+x");
// check difference
        checkExactResult("x-y");

// check x term
        checkExactResult("3x");
        // A coefficient written next to a variable is checked exactly, and the asterisk form 3*x
        // is paired with it.
        checkDifferentResult("3x", "3*x");
// x term plus number
        checkExactResult("3x-4");
        checkDifferentResult("3x-4", "3*x-4");
        checkDifferentResult("2x*y", "2*x*y");
        checkDifferentResult("2x*y", "2xy");

        checkExactResult("4.5");
        checkDifferentResult("4.5x", "4.5*x");
// x over ... expression
        checkExactResult("3/x");

// x ... over ... expression
        checkExactResult("3x/5");

        checkExactResult("-2x");
        checkExactResult("-2x*-5y");
        checkExactResult("5-2x");
        checkExactResult("4x+3.5x");
        checkDifferentResult("4x+3.5x", "4*x+3.5*x");
        checkExactResult("2.1x+6.9x");
        checkExactResult("2.2x-3.79x");

        checkExactResult("2/4+1.5x");
        // 2/4x is paired with 2/4*x, so a letter after a numeric denominator multiplies the
        // quotient; +-3.5x is paired with +(-3.5x).
        checkDifferentResult("2/4*x+(-3.5x)", "2/4x+-3.5x");

        checkDifferentResult("(x+1)(x+2)(x+3)", "(x+1)*(x+2)*(x+3)");
        // This two-argument exact check is given the same string twice.
        checkExactResult("(x+1)(x+2)(x+3)", "(x+1)(x+2)(x+3)");
        // The string relies on the parenthesised difference being evaluated first and on division
        // binding tighter than subtraction.
        checkExactResult("1661-624/(1991-1985)");
        checkExactResult("3x^2-x^2");

        checkExactResult("3x");
        checkExactResult("0-x");
        checkExactResult("-x+5");
        checkExactResult("0-(-x+5)");
        checkExactResult("x*3-4");

        checkExactResult("(125+60)+5545");
        checkDifferentResult("-x(125+60)+5545", "-x*(125+60)+5545");
        checkDifferentResult("(-x(125+60)+5545)", "(-x*(125+60)+5545)");
        checkDifferentResult("0-(-x(125+60)+5545)",
                "0-(-x*(125+60)+5545)");

        checkExactResult("x^2");
//negative exponents
        checkExactResult("x^-1");
        // The minus right after ^ belongs to the exponent, also when a coefficient precedes the
        // base as in 3x^-1.
        checkExactResult("3x^-1");
        checkDifferentResult("3x*y^-2", "3xy^-2");

        checkExactResult("(x+2)^2");
        checkExactResult("3x+4x+5+7*8");
        checkExactResult("3^2");
        checkExactResult("(1/2)^2");

// sqrt
        checkExactResult("sqrt(3x+4)");
        checkExactResult("sqrt(4x^2)");
// non-square root i.e. "root(base;exponent)"
        checkExactResult("root(3x+4;3)");
        checkExactResult("(x+y+z)^-1");
        checkExactResult("(x*y*z)^-1");
        // Square brackets are paired with parentheses, so they group in the same way.
        checkDifferentResult("(x*y*z)^-1", "[x*y*z]^-1");

        checkExactResult("2(x+4)");

        // A letter after a denominator is paired with multiplying the whole quotient: a/bx matches
        // a/b*x, which is (a/b)*x, not a/(b*x).
        checkDifferentResult("a/b*x", "a/bx");
        checkDifferentResult("a/3*x", "a/3x");
        checkDifferentResult("3/b*x", "3/bx");
        checkDifferentResult("a/b*x+c", "a/bx+c");

        checkDifferentResult("a*b+c*d", "ab+cd");
        checkDifferentResult("a*b*c", "ab*c");
        checkDifferentResult("a*b*c*d", "ab*cd");
        // Across several divisions each run of letters becomes a product and the operators then
        // associate left to right, e.g. ab/cd gives a*b/c*d.
        checkDifferentResult("a*b/c*d", "ab/cd");
        checkDifferentResult("a*b/c*d/f*g/h*i", "ab/cd/fg/hi");
        checkDifferentResult("a/b*c/d*f/g*h/i", "a/bc/df/gh/i");
        // Bracketed groups keep a product inside the denominator: [ab]/[cd] is paired with
        // a*b/(c*d), unlike ab/cd just above.
        checkDifferentResult("a*b/(c*d)", "[ab]/[cd]");
        checkDifferentResult("(a*b)/(c*d)", "(ab)/(cd)");
        checkDifferentResult("3x/(4y)", "[3x]/[4y]");
        checkDifferentResult("21/43", "[21]/[43]");
        // 1/2/3 is paired with (1/2)/3, so chained division groups from the left.
        checkDifferentResult("(1/2)/3", "1/2/3");

        checkDifferentResult("(x^2)(y^2)", "(x^2)*(y^2)");
        checkExactResult("(x^2)(y^2)", "(x^2)(y^2)");
        checkExactResult("(x^2)*y^2");
        checkDifferentResult("(x^2)*y^2", "(x^2)y^2");
        checkDifferentResult("(x^2)*y^2", "x^2*y^2");
        checkDifferentResult("(x^2)*y^2", "x^2y^2");

        // Chained powers are paired with the left-grouped form, e.g. 2^3^4 with (2^3)^4.
        checkDifferentResult("(2^3)^4", "2^3^4");
        checkDifferentResult("(a^b)^c", "a^b^c");
        checkExactResult("2x^2");
        checkDifferentResult("2x^2", "2*x^2");
        checkDifferentResult("a*x^2", "ax^2");
        checkDifferentResult("a*x^2", "a*x^2");
        checkDifferentResult("a*x^2+b*x+c", "a*x^2+bx+c");
        checkDifferentResult("a*x^2+b*x+c", "ax^2+bx+c");
        checkDifferentResult("c+a*x^2+b*x", "c+ax^2+bx");

        // The same quadratic in all six term orders is checked exactly, one call per order.
        checkExactResult("3x^2+4x+5");
        checkExactResult("3x^2+5+4x");
        checkExactResult("4x+3x^2+5");
        checkExactResult("4x+5+3x^2");
        checkExactResult("5+3x^2+4x");
        checkExactResult("5+4x+3x^2");

        checkDifferentResult("2b*c*d", "2bc*d");
        checkDifferentResult("2(y^2)*x*1/3", "2(y^2)x*1/3");
        checkDifferentResult("a*b(r^2)", "ab*(r^2)");
        checkExactResult("pi(r^2)");

        checkDifferentResult("a/b*c+3d*f/d", "a/bc+3df/d");
        checkExactResult("a/pi+3pi/p");

        checkExactResult("a^b");
        checkExactResult("a^b+c");
        // a^bc is paired with (a^b)*c, so the exponent takes a single letter and the next letter
        // multiplies the power.
        checkDifferentResult("(a^b)*c", "a^bc");
        checkDifferentResult("(a^b)*c+d", "a^bc+d");
        checkExactResult("a^(b+c)");
        checkExactResult("(a+b)^c");
        checkExactResult("(a+b)^(c+d)");
        checkDifferentResult("a*x^m+b*x^n", "ax^m+bx^n");

        checkExactResult("0*2+1");
        checkExactResult("1*2+0");

        // Both arguments are the same string here; the same happens for a*x^2 and several later
        // pairings.
        checkDifferentResult("x(a+b)", "x(a+b)");
        checkDifferentResult("(a+b)*x", "(a+b)x");
        checkExactResult("-0");
        checkDifferentResult("0", "+0");
        checkExactResult("-0x");
        checkExactResult("1-0");
        checkExactResult("1-0x");

        // +-9 inside parentheses is paired with +(-9), the same treatment as +-3.5x earlier.
        checkDifferentResult("(40+(-9))/8", "(40+-9)/8");
        checkExactResult("(x*y)^-1");

//  more checks on *left association* for
//  product style output
        checkDifferentResult("a*b*c*d*x*f", "abc*dxf");
        checkDifferentResult("a*b*c*d*x*f", "ab*cd*xf");
        checkDifferentResult("a*b*c*d*x*f*g*h*i", "abc*dxf*ghi");

// "|" is read as a square root
        checkDifferentResult("sqrt(2)", "|2");
        checkDifferentResult("sqrt(3x+4)", "\u001a(3x+4)");
        checkDifferentResult("sqrt(x)", "|x");
        checkDifferentResult("sqrt(4+5)", "|(4+5)");
        checkDifferentResult("sqrt((4+5))", "|((4+5))");
        checkDifferentResult("sqrt(4+5)", "|[4+5]");
        checkDifferentResult("sqrt(b^2-4a*c)", "|(b^2-4ac)");
        checkDifferentResult("10sqrt(3)", "10*|3");
        checkDifferentResult("10sqrt(3)", "10|3");

        // Redundant parentheses around one number, up to three levels deep, are checked exactly.
        checkExactResult("(5)");
        checkExactResult("((5))");
        checkExactResult("(((5)))");

        // Exact checks for a power in a denominator and for a fractional exponent written in
        // parentheses.
        checkExactResult("3/4^2");
        checkExactResult("3/a^2");
        checkExactResult("x^(1/2)");

    }


    /**
     * A bare number directly after a closing parenthesis, variable, function or bar root fails,
     * while a letter, function or group in that position is paired with the explicit asterisk
     * form.
     */
    public void testImplicitMult() {

        // These two checks run before activateAllFunctions is called in this method.
        checkParseFailure("(x+3)4");
        checkExactResult("(x+3)*4");

// now with all functions
        SymbolManipulator.activateAllFunctions();

        // 23 is checked exactly as one number, separately from the product 2*3.
        checkExactResult("23");
        checkExactResult("2*3");

        checkExactResult("2x");
        checkDifferentResult("2x", "2*x");
        checkExactResult("2sin(x)");
        checkDifferentResult("2sin(x)", "2*sin(x)");
        checkDifferentResult("2sqrt(x)", "2|x");
        checkDifferentResult("2sqrt(x)", "2*|x");
        checkExactResult("2(x+3)");
        checkDifferentResult("2(x+3)", "2*(x+3)");

// x2
        checkParseFailure("x2");
// x*2
        checkExactResult("x*2");
// x*y
        checkDifferentResult("x*y", "xy");
        // xy and xx are paired with asterisk forms, so two letters read as a product, unlike x2
        // which fails.
        checkExactResult("x*y");
        checkDifferentResult("x*x", "xx");

// x*sin(x)
        checkDifferentResult("x*sin(x)", "xsin(x)");
        checkExactResult("x*sin(x)");

// x*sqrt(x)
        checkDifferentResult("extra parens", "x*sqrt(x)", "x|x");
        // The three-argument form puts a prose string such as extra parens first, then the
        // expression pair.
        checkDifferentResult("extra parens", "x*sqrt(x)", "x*|x");
//x(x+3)
        checkExactResult("x(x+3)");
        checkDifferentResult("x(x+3)", "x*(x+3)");

        checkParseFailure("sin(x)3");
        checkExactResult("sin(x)*3");
// sin(x)*y
        checkDifferentResult("missing asterisk", "sin(x)*y", "sin(x)y");
        // A two-argument exact check with the prose string first and the expression second.
        checkExactResult("missing asterisk", "sin(x)*y");
// sin(x)*cos(x)
        checkDifferentResult("sin(x)*cos(x)", "sin(x)cos(x)");
        checkExactResult("sin(x)*cos(x)");
// sin(x)*sqrt(x)
        checkDifferentResult("extra parens", "sin(x)*sqrt(x)", "sin(x)|x");
        checkDifferentResult("extra parens", "sin(x)*sqrt(x)", "sin(x)*|x");
// sin(x)*(x+3)
        checkDifferentResult("sin(x)*(x+3)", "sin(x)(x+3)");
        checkExactResult("sin(x)*(x+3)");

        // A bar root followed directly by a digit fails, like x2 and sin(x)3 above.
        checkParseFailure("|x3");
        checkDifferentResult("extra parens", "sqrt(x)*3", "|x*3");
// sqrt(x)*y
        checkDifferentResult("extra parens", "sqrt(x)*y", "|xy");
        checkDifferentResult("extra parens", "sqrt(x)*y", "|x*y");
// sqrt(x)*sin(x)
        checkDifferentResult("sqrt(x)*sin(x)", "|xsin(x)");
        checkDifferentResult("extra parens", "sqrt(x)*sin(x)", "|x*sin(x)");
// sqrt(x)*sqrt(x)
        checkDifferentResult("extra parens", "sqrt(x)*sqrt(x)", "|x|x");
        checkDifferentResult("extra parens", "sqrt(x)*sqrt(x)", "|x*|x");
// sqrt(x)*sqrt(y)
        checkDifferentResult("extra parens", "sqrt(x)*sqrt(y)", "|x|y");
        checkDifferentResult("extra parens", "sqrt(x)*sqrt(y)", "|x*|y");
// sqrt(x)*(x+3)
        checkDifferentResult("extra parens", "sqrt(x)*(x+3)", "|x(x+3)");
        checkDifferentResult("extra parens", "sqrt(x)*(x+3)", "|x*(x+3)");

        // A number directly after a parenthesised group fails, but a letter there is paired with
        // (x+3)*x.
        checkParseFailure("(x+3)3");
        checkExactResult("(x+3)*3");
        checkDifferentResult("(x+3)*x", "(x+3)x");
        checkExactResult("(x+3)*x");
// (x+3)*sin(x)
        checkDifferentResult("(x+3)*sin(x)", "(x+3)sin(x)");
        checkExactResult("(x+3)*sin(x)");
// (x+3)*sqrt(x)
        checkDifferentResult("extra parens", "(x+3)*sqrt(x)", "(x+3)|x");
        checkDifferentResult("extra parens", "(x+3)*sqrt(x)", "(x+3)*|x");
// (x+3)(x+4)
        checkDifferentResult("(x+3)(x+4)", "(x+3)*(x+4)");
        checkExactResult("(x+3)(x+4)");

//  can have decimals starting with "." like ".4" or
//  can have decimals starting with "0." like "0.4"
        checkParseFailure("(x+3).4");
        // A leading-point decimal after an asterisk is paired with its 0.4 form, while (x+3).4
        // with no asterisk fails.
        checkDifferentResult("(x+3)*0.4", "(x+3)*.4");
        checkExactResult("(x+3)*0.4");


// (2^x)*y
        checkDifferentResult("(2^x)*y", "2^xy");
        // 2^xy is paired with (2^x)*y: the exponent takes only x and y multiplies the power.
        checkDifferentResult("(2^x)*y", "2^x*y");
        checkExactResult("(2^x)*y");

// (2^x)*sin(x)
        checkDifferentResult("(2^x)*sin(x)", "2^xsin(x)");
        checkDifferentResult("(2^x)*sin(x)", "(2^x)sin(x)");

// (2^x)(sin(x))
        checkDifferentResult("(2^x)(sin(x))", "2^x*(sin(x))");
        checkDifferentResult("(2^x)(sin(x))", "(2^x)*(sin(x))");
        // 2^x(sin(x)) is paired with (2^x)(sin(x)), so a group after a one-letter exponent
        // multiplies the power rather than joining the exponent.
        checkDifferentResult("(2^x)(sin(x))", "2^x(sin(x))");
        checkExactResult("(2^x)*sin(x)");
        checkExactResult("(2^x)(sin(x))");

// 2^x3^y
        checkParseFailure("2^x3^y");
// (2^x)3^y
        checkParseFailure("(2^x)3^y");
// (2^x)*3^y
        checkDifferentResult("(2^x)*3^y", "2^x*3^y");
// (2^x)(3^y)
        checkDifferentResult("(2^x)(3^y)", "(2^x)*(3^y)");
        checkExactResult("(2^x)(3^y)");
        // An asterisk form and a juxtaposed form of two powers are both paired with the fully
        // parenthesised product.
        checkDifferentResult("(2^x)(3^y)", "2^x*(3^y)");
        checkDifferentResult("(2^x)(3^y)", "2^x(3^y)");
        checkExactResult("(2^x)*3^y");

// 3x/y
        checkDifferentResult("3x/y", "3*x/y");
        checkDifferentResult("(3x)/y", "(3*x)/y");
        checkExactResult("3x/y");

// 3(x/y)
        checkDifferentResult("3(x/y)", "3*(x/y)");
        checkExactResult("3(x/y)");

// x(y/z)
        checkDifferentResult("x(y/z)", "x*(y/z)");
// x*y/z
        checkDifferentResult("x*y/z", "xy/z");
        checkExactResult("x*y/z");
        checkExactResult("(x*y)/z");
        checkExactResult("x(y/z)");

// (x^y)*z/w
        checkDifferentResult("(x^y)*z/w", "x^yz/w");
        checkDifferentResult("(x^y)*z/w", "x^y*z/w");
        checkDifferentResult("(x^y)*z/w", "(x^y)z/w");
        checkExactResult("(x^y)*z/w");
        checkExactResult("((x^y)*z)/w");

// (x^y)(z/w)
        checkDifferentResult("(x^y)(z/w)", "(x^y)*(z/w)");
        checkExactResult("(x^y)(z/w)");
        checkDifferentResult("(x^y)(z/w)", "x^y(z/w)");
        checkDifferentResult("(x^y)*z/w", "(x^y)*z/w");
        // z(x^y)/w, with the group in the middle of the numerator, is checked exactly.
        checkExactResult("z(x^y)/w");

// (x+3)(x/y)
        checkDifferentResult("(x+3)(x/y)", "(x+3)*(x/y)");
        checkExactResult("(x+3)(x/y)");
        checkExactResult("((x+3)*x)/y");
        checkExactResult("(x+3)*x/y");

// x/y*z
        checkDifferentResult("x/y*z", "x/yz");
        // x/yz and (x/y)z are paired with x/y*z and (x/y)*z, so a letter after the denominator
        // multiplies the quotient.
        checkDifferentResult("(x/y)*z", "(x/y)z");
        checkExactResult("x/y*z");
        checkExactResult("(x/y)*z");

// x/y*sin(x)
        checkDifferentResult("x/y*sin(x)", "x/ysin(x)");
        checkExactResult("x/y*sin(x)");
// (x/y)*sin(x)
        checkDifferentResult("(x/y)*sin(x)", "(x/y)sin(x)");
        checkExactResult("(x/y)*sin(x)");

// x/y*sqrt(x)
        checkDifferentResult("x/y*sqrt(x)", "x/y|x");
        checkDifferentResult("x/y*sqrt(x)", "x/y*|x");
        checkExactResult("x/y*sqrt(x)");

// x/y*(x+3)
        checkDifferentResult("x/y*(x+3)", "x/y(x+3)");
        checkExactResult("x/y*(x+3)");

// x/y*z^2
        checkDifferentResult("x/y*z^2", "x/yz^2");
        checkExactResult("x/y*z^2");
// (x/y)*z^2
        checkDifferentResult("(x/y)*z^2", "(x/y)z^2");
        checkExactResult("(x/y)*z^2");
// x/y*(z^2)
        checkDifferentResult("x/y*(z^2)", "x/y(z^2)");
        checkExactResult("x/y*(z^2)");

    }

    /**
     * Cases where the number after x, sin(x), |x or (x+3) is then raised to a power or divided: a
     * bare 3 or .3 there fails, and with an asterisk .3 is paired with 0.3.
     */
    public void testMoreImplicitMult() {
// now with all functions
        SymbolManipulator.activateAllFunctions();

        // Digit runs and decimals stay one base before ^: 23^4 and 2.3^4 are checked exactly,
        // apart from 2*3^4.
        checkExactResult("23^4");
        checkExactResult("2*3^4");
        checkExactResult("2.3^4");
        checkDifferentResult("2*0.3^4", "2*.3^4");
        checkParseFailure("x3^4");
        checkParseFailure("x.3^4");
        checkDifferentResult("x*3^4", "x*3^4");
        checkDifferentResult("x*0.3^4", "x*.3^4");
        checkParseFailure("sin(x)3^4");
        checkDifferentResult("sin(x)*3^4", "sin(x)*3^4");
        checkParseFailure("sin(x).3^4");
        checkDifferentResult("sin(x)*0.3^4", "sin(x)*.3^4");
        checkParseFailure("|x3^4");
        checkDifferentResult("extra parens", "sqrt(x)*3^4", "|x*3^4");
        checkParseFailure("|x.3^4");
        checkDifferentResult("extra parens", "sqrt(x)*0.3^4", "|x*.3^4");
        checkParseFailure("(x+3)3^4");
        checkDifferentResult("(x+3)*3^4", "(x+3)*3^4");
        checkParseFailure("(x+3).3^4");
        checkDifferentResult("(x+3)*0.3^4", "(x+3)*.3^4");

        // 3^45^6 is paired with (3^45)^6, so the whole digit run is the exponent and chained
        // powers group from the left; 4.5 behaves the same.
        checkDifferentResult("(3^45)^6", "3^45^6");
        checkDifferentResult("(3^4)*5^6", "3^4*5^6");
        checkDifferentResult("(3^4.5)^6", "3^4.5^6");
        checkDifferentResult("(3^4)*0.5^6", "3^4*.5^6");

        // With division first, each power applies to its own base, and these strings are checked
        // as written.
        checkExactResult("3/45^6");
        checkExactResult("3/4*5^6");
        checkExactResult("3/4.5^6");
        checkDifferentResult("3/4*0.5^6", "3/4*.5^6");

        checkExactResult("23/4");
// 2*3/4
        checkExactResult("2*3/4");
// 2.3/4
        checkExactResult("2.3/4");
// 2*0.3/4
        checkDifferentResult("2*0.3/4", "2*.3/4");

// x3/4
        checkParseFailure("x3/4");
        checkParseFailure("x.3/4");
        checkDifferentResult("x*3/4", "x*3/4");
        checkDifferentResult("x*0.3/4", "x*.3/4");
        checkParseFailure("sin(x)3/4");
        checkExactResult("sin(x)*3/4");
        checkParseFailure("sin(x).3/4");
        checkDifferentResult("sin(x)*0.3/4", "sin(x)*.3/4");
        checkParseFailure("|x3/4");
        checkDifferentResult("extra parens", "sqrt(x)*3/4", "|x*3/4");
        checkParseFailure("|x.3/4");
        checkDifferentResult("extra parens", "sqrt(x)*0.3/4", "|x*.3/4");
        checkParseFailure("(x+3)3/4");
        checkExactResult("(x+3)*3/4");
        checkParseFailure("(x+3).3/4");
        checkDifferentResult("(x+3)*0.3/4", "(x+3)*.3/4");

        // A power followed by a division is paired with the parenthesised power divided, e.g.
        // 3^45/6 with (3^45)/6.
        checkDifferentResult("(3^45)/6", "3^45/6");
        checkDifferentResult("(3^4)*5/6", "3^4*5/6");
        checkDifferentResult("(3^4.5)/6", "3^4.5/6");
        checkDifferentResult("(3^4)*0.5/6", "3^4*.5/6");

        // 3/45/6 is paired with (3/45)/6, while 3/4*5/6 is checked as written.
        checkDifferentResult("(3/45)/6", "3/45/6");
        checkExactResult("3/4*5/6");
        checkDifferentResult("(3/4.5)/6", "3/4.5/6");
        checkDifferentResult("3/4*0.5/6", "3/4*.5/6");

    }

    /**
     * The minimum decimal places are set on the inherited sm instance, not through a static call
     * as in testSigFigs.
     */
    public void testMinDecPlaces() {

// set to at least two decimal places
        sm.setPrintMinDecimalPlaces(2);

        // With the minimum at two, 200 is paired with 200.00 and .05 with 0.05, so all four inputs
        // share one first string.
        checkDifferentResult("0.05x+200.00", "0.05x+200");
        checkDifferentResult("0.05x+200.00", ".05x+200");
        checkDifferentResult("0.05x+200.00", ".05x+200.00");
        checkExactResult("0.05x+200.00");


    }

    public void testSigFigs() {

        // The setting is static on NumberExpression, so it applies class-wide rather than to sm;
        // 100, 100.0 and 100.00 are then each checked exactly.
        NumberExpression.setUseSigFigs(true);

        checkExactResult("100");
        checkExactResult("100.0");
        checkExactResult("100.00");

        // Separators are paired with the unseparated number at each of the three precisions.
        checkDifferentResult("1000", "1,000");
        checkDifferentResult("1000.0", "1,000.0");
        checkDifferentResult("1000.00", "1,000.00");

    }

    public void testFunctions() {

        SymbolManipulator.activateAllFunctions();

        checkExactResult("sin(x)");
        checkExactResult("cos(x)");

        // A one-argument log is paired with log(10;...) further down, so the first slot is the
        // base and an omitted base matches 10.
        checkExactResult("log(x;10)");
        checkExactResult("log(x;x+sin(x))");

        checkDifferentResult("log(10;x+sin(x))", "log(x+sin(x))");

        checkExactResult("1/sin(3x)");

        checkExactResult("3sin(4x+5)+6");
        checkDifferentResult("3sin(4x+5)+6", "3*sin(4x+5)+6");

        // sin given two semicolon-separated arguments goes to checkBadDomain, while log with two
        // arguments is checked exactly.
        checkBadDomain("sin(x;y)");
        checkExactResult("log(x;y)");

        // lin is paired with the letter product l*i*n.
        checkDifferentResult("l*i*n", "lin");

        // A function name with no parentheses fails; asin and cosin are paired with a*sin and
        // c*o*sin, so the leading letters become separate factors.
        checkParseFailure("sin");
        checkExactResult("a*sin(x)");
        checkDifferentResult("a*sin(x)", "asin(x)");
        checkExactResult("c*o*sin(x)");
        checkDifferentResult("c*o*sin(x)", "cosin(x)");

// log(10;10)
        checkExactResult("log(10;10)");
// log(10;100)
        checkExactResult("log(10;100)");
// log(10;1000)
        checkExactResult("log(10;1000)");
        checkDifferentResult("log(10;1000)", "log(10;1,000)");
// log(10)
        checkDifferentResult("log(10;10)", "log(10)");
// log(100)
        checkDifferentResult("log(10;100)", "log(100)");
// log(1000)
        checkDifferentResult("log(10;1000)", "log(1000)");
        checkDifferentResult("log(10;1000)", "log(1,000)");

// thousands separators inside function arguments
        checkDifferentResult("sin(10100)", "sin(10,100)");
        checkDifferentResult("log(100;100100)", "log(100;100,100)");

        // sin^2(x) is paired with (sin(x))^2, while the same power notation on a two-argument log
        // fails.
        checkDifferentResult("(sin(x))^2", "sin^2(x)");
        checkDifferentResult("(cot(x))^2", "cot^2(x)");

            checkParseFailure("log^2(10;x)");

    }

    /**
     * Format tags, letter-digit mixes, the plus-minus sign, unbalanced parentheses, whitespace
     * rules and leading-point decimals.
     */
    public void testOther() {
        SymbolManipulator.activateAllFunctions();

        // A format tag with attributes is paired with its bare content, and nested tags inside 3*
        // ... +4 are paired with 3x+4.
        checkDifferentResult("x", "<format font=\"foo\" style=\"bar\" x>");
        checkDifferentResult("3x+4", "<format font=\"foo\" 3* <format color=\"blue\" x> +4>");

        // A letter directly followed by digits fails in every form here, including e2.
        checkParseFailure("x3");
        checkParseFailure("f0.8");
        checkParseFailure("3x4");
        checkParseFailure("3a4b5c6");
        checkParseFailure("e2");

        checkExactResult("(-43\u00b1sqrt(43^2-4*5*6))/(2*4)");
        checkExactResult("(-b\u00b1sqrt(b^2-4a*c))/(2a)");

        checkExactResult("3.5d");

        // 2.0f is paired with 2f, so a zero fraction before a trailing letter is dropped in the
        // first string.
        checkDifferentResult("2f", "2.0f");

// parens

        checkParseFailure("(5");
        // Every unclosed opening parenthesis fails, at any depth and also after a number or inside
        // nested groups.
        checkParseFailure("((5");
        checkParseFailure("(((5");
        checkParseFailure("((((5");
        checkParseFailure("(((((5");
        checkParseFailure("((((((5");
        checkParseFailure("13.99((x-12)");
        checkParseFailure("3((x*(3+((4");

// whitespace tests
        checkParseFailure("2 3");
        // A space between two operands, or between a number and a letter or group, fails, while
        // spaces around +, -, * and / are paired with the unspaced form.
        checkParseFailure("2 3x");
        checkParseFailure("2x 3");
        checkParseFailure("2x 3x");
        checkParseFailure("1 ,000");
        checkParseFailure("1  ,  000 , 000");

        checkDifferentResult("2+3", "2 +3");
        checkDifferentResult("2+3", "2 + 3");
        checkDifferentResult("2+3", "2   +   3");
        checkDifferentResult("2+3", "2+ 3");
        checkDifferentResult("2-3", "2 -3");
        checkDifferentResult("2-3", "2   -   3");
        checkDifferentResult("2-3", "2- 3");

        checkDifferentResult("2*3", "2   *   3");
        checkDifferentResult("2/3", "2   /   3");
        // Spaces on either side of ^ fail, unlike the other binary operators.
        checkParseFailure("x  ^  2");
        checkParseFailure("x ^2");
        checkParseFailure("x^ 2");
        checkParseFailure("3 (x + 2)");

        checkDifferentResult("3(x+2)", "3( x+2 )");

        checkExactResult("sin(x)");
        // A space between a function name and its parenthesis fails, but spaces just inside the
        // parentheses are paired with sin(x).
        checkParseFailure("sin  (x)");

        checkDifferentResult("sin(x)", "sin( x )");

        checkParseFailure("sin ^2(x)");
        checkParseFailure("sin ^2 (x)");
        checkParseFailure("sin ^2( x )");
        checkParseFailure("sin ^ 2 ( x )");

// decimals
        checkDifferentResult("0.0196", ".0196");
        checkExactResult("0.001");
        checkDifferentResult("-0.01", "-.01");
        checkExactResult("-0.1234");
        checkParseFailure("2 3");
        checkParseFailure("1 , 000");
        checkParseFailure("2 x");
        checkParseFailure("x y");
        checkDifferentResult(
                "2+3",
                "2 + 3");

        checkParseFailure("3 (x+2)");

        checkExactResult("3+1/2");
        checkExactResult("3-1/2");
        checkDifferentResult("3+1/2", "3 +1/2");
        checkDifferentResult("3-1/2", "3 -1/2");

        checkParseFailure("sin (x)");
        checkExactResult("sin(x)");
        checkDifferentResult("sin(x)", "sin( x )");

        checkDifferentResult("3(x+2)", "3( x+2 )");
        checkDifferentResult("3(x+2)", "3( x + 2 )");

        checkDifferentResult("3+(4)", "3 + (4)");
        checkDifferentResult("3+(4)", "3 + ( 4 )");

        // A space after the bar fails, while spaces inside the group after it are paired with
        // sqrt(x+4).
        checkParseFailure("| x");
        checkParseFailure("|   x");
        checkParseFailure("| (x+4)");

        checkDifferentResult("sqrt(x+4)", "|(x + 4 )");

        // Spaces around an explicit asterisk are paired with 3(x+2), unlike the bare space in 3
        // (x+2) which fails.
        checkDifferentResult("3(x+2)", "3 * (x+2)");
        checkDifferentResult("3-(x+2)", "3 - (x+2)");
        checkDifferentResult("3/(x+2)", "3 / (x+2)");

        checkParseFailure("sin^2 (x)");

        // A decimal whole part or a negative denominator in mixed-number form fails, as in
        // testMixedNumbers.
        checkParseFailure("1.5 1/2");
        checkParseFailure("1 1/-2");

        // A space followed by a minus and a fraction is subtraction: 1 -4/5 is paired with 1-4/5.
        checkDifferentResult("1-4/5", "1 -4/5");
        checkDifferentResult("-1-4/5", "-1 -4/5");

        // Leading and trailing spaces around the whole expression are paired with 1/2.
        checkDifferentResult("allow spaces around expressions-1", "1/2", " 1/2");
        checkDifferentResult("allow spaces around expressions-2", "1/2", " 1/2 ");
        checkDifferentResult("allow spaces around expressions-3", "1/2", "1/2 ");
    }

    public void testMixedNumbers() {

        // Whole part and proper fraction separated by a space, optionally negative, go through the
        // mixed-number helpers, and extra spaces are paired with a single space.
        checkMixedNumberExactResult("1 2/3");
        checkMixedNumberExactResult("1 1/2");
        checkMixedNumberExactResult("-2 2/3");
        checkMixedNumberDifferentResult("-123   7/9", "-123 7/9");

        // Here a minus follows the space, so these are paired with subtraction, not mixed numbers.
        checkDifferentResult("1-1/2", "1 -1/2");
        checkDifferentResult("-1-1/2", "-1 -1/2");

        checkParseFailure("1.5 1/2");
        checkParseFailure("1 1/-2");
    }

    public void testEInterpretation() {

        // Each call gives the input and three more strings, any of which may be null; a plain
        // decimal is given in the last slot only for numeric e notation, and bare e, 2e, e+7 and
        // e^2 get null there.
        checkEInterpretation(
                "e",
                "e",
                "e",
                null);

        checkEInterpretation(
                "2e",
                "2e",
                "2e",
                null);

        checkEInterpretation(
                "e+7",
                "e+7",
                "e+7",
                null);

        // 2.5e+7 is 2.5 times ten to the 7th, so the last slot is 25000000; 2.5e-7 is 2.5 times
        // ten to the minus 7th, 0.00000025.
        checkEInterpretation(
                "2.5e+7",
                "2.5e+7",
                "2.5e+7",
                "25000000");

        checkEInterpretation(
                "2.5e-7",
                "2.5e-7",
                "2.5e-7",
                "0.00000025");

        // The decimal expansion of 2.5e-7 is also checked on its own as an exact result.
        checkExactResult("0.00000025");

        checkEInterpretation(
                "e^2",
                "e^2",
                "e^2",
                null);
        // A double minus after e is paired with e-(-2) in both middle slots, matching how --1 is
        // paired with -(-1).
        checkEInterpretation(
                "2e--2",
                "2e-(-2)",
                "2e-(-2)",
                null);

        // With no sign after e, the two middle slots are null and only the value 2.5 times ten to
        // the 7th is given.
        checkEInterpretation(
                "2.5e7",
                null,
                null,
                "25000000");

        checkEInterpretation(
                "1.0E2",
                null,
                null,
                "100");
        // With a minus exponent the middle slots drop the .0 and lower the E, e.g. 2e-2, and the
        // value is 0.02.
        checkEInterpretation(
                "2.0E-2",
                "2e-2",
                "2e-2",
                "0.02");

        checkEInterpretation(
                "1.0e2",
                null,
                null,
                "100");
        checkEInterpretation(
                "2.0e-2",
                "2e-2",
                "2e-2",
                "0.02");

        checkEInterpretation(
                "1.0E4",
                null,
                null,
                "10000");
        checkEInterpretation(
                "2.0E-4",
                "2e-4",
                "2e-4",
                "0.0002");

        checkEInterpretation(
                "1.0e4",
                null,
                null,
                "10000");
        checkEInterpretation(
                "1.0e-4",
                "1e-4",
                "1e-4",
                "0.0001");

        // 1.96e-4 keeps its full mantissa in the middle slots, and its value is 0.000196.
        checkEInterpretation(
                "1.96e-4",
                "1.96e-4",
                "1.96e-4",
                "0.000196");

    }

    /**
     * A malformed number fails whether it comes before or after another term.
     */
    public void testNestedBadNumbers() {
        checkParseFailure("3,00+4");
        checkParseFailure("3.4.5+6");
        checkParseFailure("4+3,00");
        checkParseFailure("6+3.4.5");
    }

    public void testFunctionMultiplication() {
        SymbolManipulator.activateAllFunctions();

        checkExactResult("sin(x)*cos(x)");
        checkDifferentResult("sin(x)*cos(x)", "sin(x)cos(x)");

        // atan is paired with a*tan, as asin and cosin are in testFunctions.
        checkDifferentResult("a*tan(x)", "atan(x)");
    }

    public void testFunctionInExponent() {
        SymbolManipulator.activateAllFunctions();
        checkEInterpretation(
                "e^(ln(x))",
                "e^(ln(x))",
                "e^(ln(x))",
                null);
        // e^ln(x) is paired with e^(ln(x)) in both middle slots, so a function right after ^
        // becomes the whole exponent in parentheses.
        checkEInterpretation(
                "e^ln(x)",
                "e^(ln(x))",
                "e^(ln(x))",
                null);
    }

    /**
     * default constructor
     */
    public Test_SMParser() {
    }

    /**
     * constructor
     *
     * @param testName Name of the Test
     */
    public Test_SMParser(String testName) {
        // Passes the name on to the JUnit superclass chain.
        super(testName);
    }

    /**
     * suite
     *
     * @return TestSuite
     */
    public static Test suite() {
        // JUnit 3 collects each public method whose name starts with test into the suite.
        return new TestSuite(Test_SMParser.class);
    }

    /**
     * main method
     *
     * @param args String[]
     */
    public static void main(String[] args) {
        // Runs the class with JUnit's text runner, which prints results to the console.
        TestRunner.run(Test_SMParser.class);
    }

}
