/*
 * Runs fixed batteries of parse cases against grammar classes in this package, which are found by
 * name through reflection, and counts tests and failures. Each run method resolves the named
 * class, looks up its static test hooks, and feeds literal inputs through doTest. doTest invokes
 * the hook and updates the two shared static counters. Each run resets those counters, so the
 * printed and returned totals cover that run alone. testAllParsers chains the runs over three
 * grammar names and adds up their failure counts.
 */
package cl.utilities.sm;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * All members are static, so the counters belong to the class rather than to an instance;
 * constructing one has no effect on a run.
 */
public class TestGrammars {
    /**
     * Shared by every run method and reset to zero at the start of each, so a run that overlapped
     * another would mix their totals.
     */
    private static int failcount, testcount;

    public TestGrammars() {
        super();

    }

    public static void incrFailCount() {
        failcount++;
    }

    public static void incrTestCount() {
        testcount++;
    }

    /**
     * Only bumps the failure count, never the test count, so a caller using it must also call
     * incrTestCount to keep the two totals consistent.
     */
    public static void countFailure(boolean passed) {
        if (!passed) incrFailCount();
    }

    /**
     * Passes s as the single argument to a static hook and treats its Boolean return as pass or
     * fail. A false return counts as a failure, and so does an exception thrown inside the hook,
     * because InvocationTargetException is caught and the result stays false.
     */
    public static void doTest(Method m, String s) {
        Object[] args = new Object[1];
        args[0] = s;
        boolean result = false;
        try {
            // The null receiver means m must be static; args is passed as the whole argument
            // array, so the hook gets s itself, not an array.
            result = ((Boolean) m.invoke(null, args)).booleanValue();
        } catch (IllegalAccessException | InvocationTargetException e) {
            // result stays false, so this counts as a failure
        }
        // The test count rises whether the call passed, returned false, or threw a caught
        // exception, so every completed doTest call counts as exactly one test.
        incrTestCount();
        if (!result) incrFailCount();
    }

    /**
     * Same flow as the one-argument form, but the hook receives the input and a second string,
     * which the cases below use as the expected normalized form of the input, for example "3*x"
     * against "3x".
     */
    public static void doTest(Method m, String s1, String s2) {
        Object[] args = new Object[2];
        args[0] = s1;
        args[1] = s2;
        boolean result = false;
        try {
            result = ((Boolean) m.invoke(null, args)).booleanValue();
        } catch (IllegalAccessException | InvocationTargetException e) {
            // result stays false, so this counts as a failure
        }
        incrTestCount();
        if (!result) incrFailCount();
    }

    /**
     * Resolves cl.utilities.sm.<parserName>, runs the fixed list of cases in order, prints a
     * summary, and returns the failure count, where 0 means every case passed. Some cases switch
     * global settings partway through, so the order of the calls matters.
     */
    public static int runCommonTests(String parserName) {
        // Resetting here means the return value reflects only this run, even when testAllParsers
        // calls it several times in a row.
        failcount = 0; testcount = 0;
        try {
            // parserName must be a simple class name inside this package; a missing class is
            // caught below and counted as one failure with zero tests run.
            Class<?> cl = Class.forName("cl.utilities.sm." + parserName);
            Class<?> stringClass = Class.forName("java.lang.String");
            Class<?>[] oneparam = new Class[1];
            Class<?>[] twoparams = new Class[2];
            oneparam[0] = stringClass;
            twoparams[0] = stringClass;
            twoparams[1] = stringClass;
            // getMethod finds only public methods with exactly these String parameter lists; if
            // any of the four is absent the whole run stops before any test and counts a single
            // failure.
            Method m = cl.getMethod("testParse", oneparam);
            Method m2 = cl.getMethod("testParse", twoparams);
            Method m3 = cl.getMethod("testParseException", oneparam);
            Method m4 = cl.getMethod("testDomainException", oneparam);

            System.out.println("running common tests on grammar: " + parserName);

            // m cases must parse as given, m2 cases pair an input with the form it should print
            // as, m3 cases must be rejected, and m4 must raise the domain-level exception.
            doTest(m, "2+3");
            doTest(m, "2-3");
            doTest(m, "2+3+4-5");

            // Comma grouping must come in groups of three digits after the first group:
            // "1,000,000" matches "1000000", while "1,000000", "1000,000" and "10,00" go to m3.
            doTest(m, "1000");
            doTest(m2, "1,000", "1000");
            doTest(m, "1000000");
            doTest(m2, "1,000,000", "1000000");
            doTest(m3, "1,000000");
            doTest(m3, "1000,000");
            doTest(m2, "10,000", "10000");
            doTest(m2, "100,000", "100000");
            doTest(m3, "10,00");
            doTest(m3, "1.234,567");
            doTest(m3, "1,000.2,000");
            doTest(m2, "1,000.2000", "1000.2");

            // Any input with more than one decimal point, or with points and no digits between
            // them, must be rejected.
            doTest(m3, ".2.3");
            doTest(m3, "1.2.3");
            doTest(m3, "1.2.3.4");
            doTest(m3, "1.2.3.4.5");
            doTest(m3, "1.2.3");
            doTest(m3, "1..2");
            doTest(m3, "1...2");
            doTest(m3, "..1");
            doTest(m3, ".");
            doTest(m3, "..");
            doTest(m3, "1..");
            doTest(m3, "1,000.0.0");

            // Unary signs and implied multiplication: "+1" drops the plus, "--1" becomes "-(-1)",
            // and adjacent letters such as "2xy" print as "2x*y".
            doTest(m, "1");
            doTest(m2, "+1", "1");
            doTest(m, "-1");
            doTest(m2, "--1", "-(-1)");
            doTest(m, "-(-1)");
            doTest(m, "-1*-1");
            doTest(m, "5");
            doTest(m2, "+5", "5");
            doTest(m, "-5");
            doTest(m2, "--5", "-(-5)");
            doTest(m, "-(-5)");
            doTest(m, "-1*-5");
            doTest(m, "-0");
            doTest(m2, "--0", "-(-0)");
            doTest(m, "x");
            doTest(m2, "+x", "x");
            doTest(m, "-x");
            doTest(m2, "--x", "-(-x)");
            doTest(m, "-(-x)");
            doTest(m, "-1*-x");
            doTest(m2, "--xy", "-(-x)*y");
            doTest(m2, "--x/y", "-(-x)/y");
            doTest(m, "2+x");
            doTest(m, "x-y");
            doTest(m, "3x");
            doTest(m2, "3*x", "3x");
            doTest(m, "3x-4");
            doTest(m2, "3*x-4", "3x-4");
            doTest(m2, "2*x*y", "2x*y");
            doTest(m2, "2xy", "2x*y");
            doTest(m, "4.5");
            doTest(m2, "4.5*x", "4.5x");
            doTest(m, "3/x");
            doTest(m, "3x/5");
            doTest(m, "-2x");
            doTest(m, "-2x*-5y");
            doTest(m, "5-2x");
            doTest(m, "4x+3.5x");
            doTest(m2, "4*x+3.5*x", "4x+3.5x");
            doTest(m, "2.1x+6.9x");
            doTest(m, "2.2x-3.79x");
            doTest(m, "2/4+1.5x");
            doTest(m2, "2/4x+-3.5x", "2/4*x+(-3.5x)");
            doTest(m2, "(x+1)*(x+2)*(x+3)", "(x+1)(x+2)(x+3)");
            doTest(m, "1661-624/(1991-1985)");
            doTest(m, "3x^2-x^2");
            doTest(m, "3x");
            doTest(m, "0-x");
            doTest(m, "-x+5");
            doTest(m, "0-(-x+5)");
            doTest(m, "x*3-4");
            doTest(m, "(125+60)+5545");
            doTest(m2, "-x*(125+60)+5545", "-x(125+60)+5545");
            doTest(m2, "(-x*(125+60)+5545)", "(-x(125+60)+5545)");
            doTest(m2, "0-(-x*(125+60)+5545)", "0-(-x(125+60)+5545)");
            doTest(m, "x^2");
            doTest(m, "x^-1");
            doTest(m, "3x^-1");
            doTest(m2, "3xy^-2", "3x*(y^-2)");
            doTest(m, "(x+2)^2");
            doTest(m, "3x+4x+5+7*8");
            doTest(m, "3^2");
            doTest(m, "(1/2)^2");
            doTest(m, "sqrt(3x+4)");
            doTest(m, "sqrt(4x^2)");
            doTest(m, "root(3x+4:3)");
            doTest(m, "(x+y+z)^-1");
            doTest(m, "(x*y*z)^-1");
            doTest(m2, "[x*y*z]^-1", "(x*y*z)^-1");
            doTest(m, "2(x+4)");
            doTest(m2, "a/bx", "a/b*x");
            doTest(m2, "a/3x", "a/3*x");
            doTest(m2, "3/bx", "3/b*x");
            doTest(m2, "a/bx+c", "a/b*x+c");
            doTest(m2, "ab+cd", "a*b+c*d");
            doTest(m2, "ab*c", "a*b*c");
            doTest(m2, "ab*cd", "a*b*c*d");
            doTest(m2, "ab/cd", "a*b/c*d");
            doTest(m2, "ab/cd/fg/hi", "a*b/c*d/f*g/h*i");
            doTest(m2, "a/bc/df/gh/i", "a/b*c/d*f/g*h/i");
            doTest(m2, "[ab]/[cd]", "a*b/(c*d)");
            doTest(m2, "(ab)/(cd)", "(a*b)/(c*d)");
            doTest(m2, "[3x]/[4y]", "3x/(4y)");
            doTest(m2, "[21]/[43]", "21/43");
            doTest(m2, "1/2/3", "(1/2)/3");
            doTest(m, "(x^2)(y^2)");
            doTest(m2, "x^2*y^2", "(x^2)(y^2)");
            doTest(m2, "x^2y^2", "(x^2)(y^2)");
            doTest(m2, "2^3^4", "(2^3)^4"); // exponents associate to the left
            doTest(m2, "a^b^c", "(a^b)^c"); // exponents associate to the left
            doTest(m, "2x^2");
            doTest(m2, "2*x^2", "2x^2");
            doTest(m2, "ax^2", "a*(x^2)");
            doTest(m2, "a*x^2", "a*(x^2)");
            doTest(m2, "a*x^2+bx+c", "a*(x^2)+b*x+c");
            doTest(m2, "ax^2+bx+c", "a*(x^2)+b*x+c");
            doTest(m2, "c+ax^2+bx", "c+a*(x^2)+b*x");

            doTest(m, "3x^2+4x+5");
            doTest(m, "3x^2+5+4x");
            doTest(m, "4x+3x^2+5");
            doTest(m, "4x+5+3x^2");
            doTest(m, "5+3x^2+4x");
            doTest(m, "5+4x+3x^2");

            doTest(m2, "2bc*d", "2b*c*d");
            doTest(m2, "2(y^2)x*1/3", "2(y^2)*x*1/3");

            doTest(m2, "ab*(r^2)", "a*b*(r^2)");
            doTest(m, "pi*(r^2)");
            doTest(m2, "a/bc+3df/d", "a/b*c+3d*f/d");
            doTest(m, "a/pi+3pi/p");
            doTest(m, "a^b");
            doTest(m, "a^b+c");
            doTest(m2, "a^bc", "(a^b)*c"); // the exponent takes only the next factor
            doTest(m2, "a^bc+d", "(a^b)*c+d"); // the exponent takes only the next factor
            doTest(m, "a^(b+c)");
            doTest(m, "(a+b)^c");
            doTest(m, "(a+b)^(c+d)");
            doTest(m2, "ax^m+bx^n", "a*(x^m)+b*(x^n)");
            doTest(m, "0*2+1");
            doTest(m, "1*2+0");
            doTest(m2, "x(a+b)", "x*(a+b)");
            doTest(m2, "(a+b)x", "(a+b)*x");
            doTest(m, "-0");
            doTest(m2, "+0", "0");
            doTest(m2, "-0x", "-0*x");
            doTest(m, "1-0");
            doTest(m, "1-0x");

            doTest(m2, "(40+-9)/8", "(40+(-9))/8");

            doTest(m, "(x*y)^-1");
            doTest(m2, "abc*dxf", "a*b*c*d*x*f");
            doTest(m2, "ab*cd*xf", "a*b*c*d*x*f");
            doTest(m2, "abc*dxf*ghi", "a*b*c*d*x*f*g*h*i");

            // A leading "|" is read as a square root of the next factor, so "|2" should print as
            // "sqrt(2)" and "10|3" as "10sqrt(3)".
            doTest(m2, "|2", "sqrt(2)");
            doTest(m2, "\u001A(3x+4)", "sqrt(3x+4)");
            doTest(m2, "|x", "sqrt(x)");
            doTest(m2, "|(4+5)", "sqrt(4+5)");
            doTest(m2, "|((4+5))", "sqrt((4+5))");
            doTest(m2, "|[4+5]", "sqrt(4+5)");
            doTest(m2, "|(b^2-4ac)", "sqrt(b^2-4a*c)");
            doTest(m2, "10*|3", "10sqrt(3)");
            doTest(m2, "10|3", "10sqrt(3)");

            // Significant-figure mode is global state, so trailing zeros are kept here ("1,000.00"
            // against "1000.00"); it is switched back off before the next group so later
            // expectations are not affected.
            NumberExpression.setUseSigFigs(true);
            doTest(m, "100");
            doTest(m, "100.0");
            doTest(m, "100.00");
            doTest(m2, "1,000", "1000");
            doTest(m2, "1,000.0", "1000.0");
            doTest(m2, "1,000.00", "1000.00");
            NumberExpression.setUseSigFigs(false);

            doTest(m, "(5)");
            doTest(m, "((5))");
            doTest(m, "(((5)))");
            doTest(m, "3/4^2");
            doTest(m, "3/a^2");
            doTest(m, "x^(1/2)");
            // Called before the function cases so names like sin and log are recognized; nothing
            // in this class reverses it, so later cases in this run also see every function
            // active.
            SymbolManipulator.activateAllFunctions();

            doTest(m, "sin(x)");
            doTest(m, "cos(x)");
            doTest(m, "log(x:10)");
            doTest(m, "log(x:x+sin(x))");
            doTest(m2, "log(x+sin(x))", "log(10:x+sin(x))");
            doTest(m, "1/sin(3x)");
            doTest(m, "3*sin(4x+5)+6");
            // A second argument after a colon is not accepted for sin, so this must raise the
            // domain exception rather than a parse exception.
            doTest(m4, "sin(x:y)");
            doTest(m, "log(x:y)");
            // Letters that do not form a known function name split into factors: "lin" becomes
            // "l*i*n", and "asin(x)" becomes "a*s*i*n*(x)" instead of an arcsine.
            doTest(m2, "lin", "l*i*n");
            doTest(m3, "sin");
            doTest(m, "a*sin(x)");
            doTest(m2, "asin(x)", "a*s*i*n*(x)");
            doTest(m2, "cosin(x)", "c*o*s*i*n*(x)");
            doTest(m, "log(10:10)");
            doTest(m, "log(10:100)");
            doTest(m, "log(10:1000)");
            doTest(m2, "log(10:1,000)", "log(10:1000)");
            // log with one argument gets base 10 as its first argument, so "log(100)" must match
            // "log(10:100)".
            doTest(m2, "log(10)", "log(10:10)");
            doTest(m2, "log(100)", "log(10:100)");
            doTest(m2, "log(1000)", "log(10:1000)");
            doTest(m2, "log(1,000)", "log(10:1000)");
            doTest(m2, "sin(10,100)", "sin(10100)");
            doTest(m2, "log(100:100,100)", "log(100:100100)");

            // A power written after a function name applies to the whole call, "sin^2(x)" becoming
            // "(sin(x))^2", but "log^2(10:x)" must be rejected.
            doTest(m2, "sin^2(x)", "(sin(x))^2");
            doTest(m2, "cot^2(x)", "(cot(x))^2");
            doTest(m3, "log^2(10:x)");

            // format markup is dropped from the parsed result
            doTest(m2, "<format font=\"foo\" style=\"bar\" x>", "x");
            doTest(m2, "<format font=\"foo\" 3* <format color=\"blue\" x> +4>", "3x+4");

            doTest(m3, "x3"); // this should be illegal; don't allow agglomeration of
            // variables/constants this formulaically. At least for now.
            doTest(m3, "f0.8");
            doTest(m3, "3x4"); // this could be 3 * x4 or 3x * 4, so better to barf.
            doTest(m3, "3a4b5c6");
            doTest(m3, "e2");

            doTest(m, "(-43\u00B1sqrt(43^2-4*5*6))/(2*4)");
            doTest(m, "(-b\u00B1sqrt(b^2-4a*c))/(2a)");

            // A trailing d or f after a number is accepted; "2.0f" should print as "2f".
            doTest(m, "3.5d");
            doTest(m2, "2.0f", "2f");

            // test of parentheses imbalance
            doTest(m3, "(5");
            doTest(m3, "((5");
            doTest(m3, "(((5");
            doTest(m3, "((((5");
            doTest(m3, "(((((5");
            doTest(m3, "((((((5");
            doTest(m3, "13.99((x-12)");
            doTest(m3, "3((x*(3+((4");

            // tests of "space" operator
            doTest(m3, "2 3");
            doTest(m3, "1 , 000");
            doTest(m3, "2 x");
            doTest(m3, "x y");

            // tests of parentheses with spaces
            doTest(m2, "2 + 3", "2+3");
            doTest(m3, "3 (x+2)");
            doTest(m, "3+1/2");
            doTest(m, "3-1/2");
            doTest(m2, "3 +1/2", "3+1/2");
            doTest(m2, "3 -1/2", "3-1/2");
            // functions are defined as having parentheses _after_ them, not spaces
            doTest(m3, "sin (x)");
            doTest(m, "sin(x)");
            doTest(m2, "sin( x )", "sin(x)");
            doTest(m2, "3( x+2 )", "3(x+2)");
            doTest(m2, "3( x + 2 )", "3(x+2)");
            doTest(m2, "3 + (4)", "3+(4)");
            doTest(m2, "3 + ( 4 )", "3+(4)");

            // Numbers or terms separated only by spaces must be rejected, because a space is not
            // treated as multiplication.
            doTest(m3, "2 3x"); // this should be illegal
            doTest(m3, "2x 3");
            doTest(m3, "2x 3x"); // this should be illegal

            doTest(m3, "1 ,000");
            doTest(m3, "1  ,  000 , 000");
            // Spaces around +, -, * and / are dropped, while spaces around ^, after "|", or before
            // "(" make the input invalid.
            doTest(m2, "2 +3", "2+3");
            doTest(m2, "2 + 3", "2+3");
            doTest(m2, "2   +   3", "2+3");
            doTest(m2, "2+ 3", "2+3");
            doTest(m2, "2 -3", "2-3");
            doTest(m2, "2   -   3", "2-3");
            doTest(m2, "2- 3", "2-3");
            doTest(m2, "2   *   3", "2*3");
            doTest(m2, "2   /   3", "2/3");
            doTest(m3, "x  ^  2");
            doTest(m3, "x ^2");
            doTest(m3, "x^ 2");
            doTest(m3, "| x");
            doTest(m3, "|   x");
            doTest(m3, "| (x+4)");
            doTest(m2, "|(x + 4 )", "sqrt(x+4)");

            doTest(m3, "3 (x + 2)");
            doTest(m2, "3( x+2 )", "3(x+2)");
            doTest(m2, "3 * (x+2)", "3(x+2)");
            doTest(m2, "3 - (x+2)", "3-(x+2)");
            doTest(m2, "3 / (x+2)", "3/(x+2)");
            doTest(m2, "sin^2(x)", "(sin(x))^2");
            doTest(m3, "sin ^2(x)");
            doTest(m3, "sin ^2 (x)");
            doTest(m3, "sin ^2( x )");
            doTest(m3, "sin ^ 2 ( x )");
            doTest(m3, "sin^2 (x)");

            // A missing leading zero is added, so ".0196" prints as "0.0196" and "-.01" as
            // "-0.01".
            doTest(m2, ".0196", "0.0196");
            doTest(m, "0.001");
            doTest(m2, "-.01", "-0.01");
            doTest(m, "-0.1234");

            // A whole number followed by a space and a fraction is rejected in these common cases;
            // mixed-number handling is checked per grammar in runMixedNumberTests.
            doTest(m3, "1.5 1/2");
            doTest(m3, "1 1/-2");
            doTest(m2, "1 -4/5", "1-4/5");
            doTest(m2, "-1 -4/5", "-1-4/5");

        } catch (ClassNotFoundException e) {
            System.out.println("Can't test " + parserName + ": ClassNotFoundException "
                    + e);
            incrFailCount();
        } catch (NoSuchMethodException e2) {
            System.out.println("Can't test " + parserName + ": NoSuchMethodException "
                    + e2);
            incrFailCount();
        } catch (IllegalArgumentException e) {
            System.out.println("illegal arg: " + e);
            incrFailCount();
        }
        // testcount shows how many cases actually ran, so a run cut short by an exception prints
        // fewer tests than the list holds.
        System.out.println("finished running "
                + testcount
                + " common tests on: "
                + parserName
                + "; "
                + failcount
                + " failures");
        return failcount;
    }

    /**
     * validMNs selects the expectation for each mixed-number input: true means it must parse (via
     * m or m2), false means it must be rejected through m3. The result is the same count of four
     * cases either way.
     */
    public static int runMixedNumberTests(String parserName, boolean validMNs) {
        failcount = 0; testcount = 0;
        try {
            Class<?> cl = Class.forName("cl.utilities.sm." + parserName);
            Class<?> stringClass = Class.forName("java.lang.String");
            Class<?>[] oneparam = new Class[1];
            Class<?>[] twoparams = new Class[2];
            oneparam[0] = stringClass;
            twoparams[0] = stringClass;
            twoparams[1] = stringClass;
            Method m = cl.getMethod("testParse", oneparam);
            Method m2 = cl.getMethod("testParse", twoparams);
            Method m3 = cl.getMethod("testParseException", oneparam);
            // The result is discarded; the lookup only makes the run stop with one failure when
            // the grammar lacks this hook, the same as in the other run methods.
            cl.getMethod("testDomainException", oneparam);
            if (validMNs) {
                doTest(m, "1 2/3");
            } else {
                doTest(m3, "1 2/3");
            }

            if (validMNs) {
                doTest(m, "1 1/2");
            } else {
                doTest(m3, "1 1/2");
            }

            if (validMNs) {
                doTest(m, "-2 2/3");
            } else {
                doTest(m3, "-2 2/3");
            }

            if (validMNs) {
                // When mixed numbers are valid, runs of spaces collapse to one, so "-123   7/9"
                // must print as "-123 7/9".
                doTest(m2, "-123   7/9", "-123 7/9");
            } else {
                doTest(m3, "-123   7/9");
            }
        } catch (ClassNotFoundException e) {
            System.out.println("Can't test " + parserName + ": ClassNotFoundException "
                    + e);
            incrFailCount();
        } catch (NoSuchMethodException e2) {
            System.out.println("Can't test " + parserName + ": NoSuchMethodException "
                    + e2);
            incrFailCount();
        } catch (IllegalArgumentException e) {
            System.out.println("illegal arg: " + e);
            incrFailCount();
        }
        System.out.println("finished running "
                + testcount
                + " mixed number tests on: "
                + parserName
                + "; "
                + failcount
                + " failures");
        return failcount;
    }

    /**
     * Checks how a grammar reads the letter e. The first seven groups test whether interpretType
     * is 0 or 1, and the later groups test whether it equals 2. So only 0, 1 and 2 give one
     * consistent set of expectations; any other value mixes the two readings.
     */
    public static int runEInterpretationTests(
            String parserName,
            int interpretType) {

        failcount = 0; testcount = 0;
        try {
            Class<?> cl = Class.forName("cl.utilities.sm." + parserName);
            Class<?> stringClass = Class.forName("java.lang.String");
            Class<?>[] oneparam = new Class[1];
            Class<?>[] twoparams = new Class[2];
            oneparam[0] = stringClass;
            twoparams[0] = stringClass;
            twoparams[1] = stringClass;
            Method m = cl.getMethod("testParse", oneparam);
            Method m2 = cl.getMethod("testParse", twoparams);
            Method m3 = cl.getMethod("testParseException", oneparam);
            cl.getMethod("testDomainException", oneparam);
            // interpretType 0 or 1: "e" is a constant; 2: "e" marks scientific notation
            if ((interpretType == 0) | (interpretType == 1)) {
                doTest(m, "e");
            } else {
                doTest(m3, "e");
            }

            if ((interpretType == 0) | (interpretType == 1)) {
                doTest(m, "2e");
            } else {
                doTest(m3, "2e");
            }
            if ((interpretType == 0)
                    | (interpretType == 1)) {
                doTest(m, "e+7");
            } else {
                doTest(m3, "e+7");
            }

            if ((interpretType == 0)
                    | (interpretType == 1)) {
                // As a constant, "2.5e+7" is just a product plus 7; in scientific mode it must
                // expand to "25000000".
                doTest(m, "2.5e+7");
            } else {
                doTest(m2, "2.5e+7", "25000000");
            }

            if ((interpretType == 0)
                    | (interpretType == 1)) {
                doTest(m, "2.5e-7");
            } else {
                doTest(m2, "2.5e-7", "2.5E-7");
            }

            if ((interpretType == 0)
                    | (interpretType == 1)) {
                doTest(m, "e^2");
            } else {
                doTest(m3, "e^2");
            }

            if ((interpretType == 0)
                    | (interpretType == 1)) {
                doTest(m2, "2e--2", "2e-(-2)");
            } else {
                doTest(m3, "2e--2");
            }

            // Without a sign after e, a digit directly following the constant is rejected, while
            // scientific mode reads "2.5e7" as 25000000.
            if ((interpretType == 0)
                    | (interpretType == 1)) {
                doTest(m3, "2.5e7");
            } else {
                doTest(m2, "2.5e7", "25000000");
            }

            // From here on the scientific case is the if branch, so the branch roles are the
            // reverse of the groups above.
            if (interpretType == 2) {
                doTest(m2, "1.0E2", "100");
            } else {
                doTest(m3, "1.0E2");
            }

            if (interpretType == 2) {
                doTest(m2, "2.0E-2", "0.02");
            } else {
                // Outside scientific mode "2.0E-2" still parses, but it should print as "2e-2",
                // with the trailing ".0" dropped and the capital letter lowered.
                doTest(m2, "2.0E-2", "2e-2");
            }

            if (interpretType == 2) {
                doTest(m2, "1.0e2", "100");
            } else {
                doTest(m3, "1.0e2");
            }

            if (interpretType == 2) {
                doTest(m2, "2.0e-2", "0.02");
            } else {
                doTest(m2, "2.0e-2", "2e-2");
            }

            if (interpretType == 2) {
                doTest(m2, "1.0E4", "10000");
            } else {
                doTest(m3, "1.0E4");
            }

            if (interpretType == 2) {
                doTest(m, "2.0E-4");
            } else {
                doTest(m2, "2.0E-4", "2e-4");
            }

            if (interpretType == 2) {
                doTest(m2, "1.0e4", "10000");
            } else {
                doTest(m3, "1.0e4");
            }

            if (interpretType == 2) {
                // Small results in scientific mode keep exponent form: "1.0e-4" should print as
                // "1.0E-4", not as a plain decimal.
                doTest(m2, "1.0e-4", "1.0E-4");
            } else {
                doTest(m2, "1.0e-4", "1e-4");
            }

            if (interpretType == 2) {
                doTest(m2, "1.96e-4", "1.96E-4");
            } else {
                doTest(m, "1.96e-4");
            }
        } catch (ClassNotFoundException e) {
            System.out.println("Can't test " + parserName + ": ClassNotFoundException "
                    + e);
            incrFailCount();
        } catch (NoSuchMethodException e2) {
            System.out.println("Can't test " + parserName + ": NoSuchMethodException "
                    + e2);
            incrFailCount();
        } catch (IllegalArgumentException e) {
            System.out.println("illegal arg: " + e);
            incrFailCount();
        }
        System.out.println("finished running "
                + testcount
                + " e-interpretation tests on: "
                + parserName
                + "; "
                + failcount
                + " failures");
        return failcount;
    }

    /**
     * Adds up the failure counts of nine runs, so 0 means every case in every grammar passed. Only
     * msGrammar is expected to accept mixed numbers, and only SciGrammar reads e as scientific
     * notation; interpretType 1 is never passed here.
     */
    public static int testAllParsers() {
        int failed = 0;

        failed += runCommonTests("msGrammar");

        failed += runCommonTests("HSGrammar");
        failed += runCommonTests("SciGrammar");

        failed += runMixedNumberTests("msGrammar", true);
        failed += runMixedNumberTests("HSGrammar", false);
        failed += runMixedNumberTests("SciGrammar", false);

        failed += runEInterpretationTests("msGrammar", 0);
        failed += runEInterpretationTests("HSGrammar", 0);
        failed += runEInterpretationTests(
                "SciGrammar",
                2);
        return failed;
    }

}
