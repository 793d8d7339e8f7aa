/*
 * Tests the function-related operations of SymbolManipulator as JUnit 3 test methods: applying a
 * named function, rewriting with named identities in either direction, applying an inverse
 * function, checking whether an identity or evaluation applies, and evaluating function calls to
 * numbers. Each test method, and each block inside one, starts with resetSMState followed by
 * SymbolManipulator.activateAllFunctions, then sets options such as allowDoubleSigns, the variable
 * list or the angle mode. activateAllFunctions, setVarList and setAngleMode are static calls, so
 * their settings are not tied to one test instance, and each block sets up the state it relies on
 * before asserting. Every assertion message carries a case label, so a failure points at a single
 * expected result.
 */
package cl.utilities.sm.test;

import cl.utilities.sm.BadExpressionError;
import cl.utilities.sm.SymbolManipulator;
import cl.utilities.sm.function.NotInvertibleException;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Inherits resetSMState, getEInterpretation and the sm field from Test_AbstractSM; every test
 * depends on those members.
 */
public class Test_Functions extends Test_AbstractSM {
    public void testApplyFunction() {
        try {
            this.resetSMState();
            SymbolManipulator.activateAllFunctions();

            // Applying a function wraps the argument text in the call and does not evaluate it:
            // sin applied to "3+4" gives "sin(3+4)", not a number.
            assertEquals("jsm-5", "sin(3+4)", sm.applyFunction("sin", "3+4"));

        } catch (BadExpressionError e) {
            fail(e);
        }
    }

    public void testApplyIdentity() {
        try {
            this.resetSMState();
            SymbolManipulator.activateAllFunctions();


            // With false as the third argument, the identity is applied left to right, expanding
            // the compact form. For sin(3+4) this gives sin(3)*cos(4)+cos(3)*sin(4), with the
            // terms in that order.
            assertEquals("jsm-73", "sin(3)*cos(4)+cos(3)*sin(4)",
                    sm.applyIdentity("sin(3+4)", "trig-sin-sum", false));
            assertEquals("jsm-74", "1",
                    sm.applyIdentity("(sin(k))^2+(cos(k))^2", "trig-pythag-sincos", false));
            // The Pythagorean identity also matches when the cos and sin squares are swapped, and
            // jsm-76 shows it matches a compound argument such as ax+b.
            assertEquals("jsm-75", "1",
                    sm.applyIdentity("(cos(k))^2+(sin(k))^2", "trig-pythag-sincos", false));
            assertEquals("jsm-76", "1",
                    sm.applyIdentity("(sin(ax+b))^2+(cos(ax+b))^2", "trig-pythag-sincos", false));
            assertEquals("jsm-77", "cos(4x/5)*cos(6*7)+sin(4x/5)*sin(6*7)",
                    sm.applyIdentity("cos(4x/5-6*7)", "trig-cos-diff", false));
            // A named identity that does not fit the expression leaves it unchanged instead of
            // throwing. Here a sin-difference rule is applied to a cos term.
            assertEquals("jsm-78", "cos(4x/5-6*7)",
                    sm.applyIdentity("cos(4x/5-6*7)", "trig-sin-diff", false));
            assertEquals("jsm-82", "(tan(4)+tan(3x))/(1-tan(4)*tan(3x))",
                    sm.applyIdentity("tan(3x+4)", "trig-tan-sum", false));
            // The tan-difference form reaches tan(3x+4) by reading it as 4-(-3x). The expected
            // text therefore carries tan(-3x), and the constant 4 moves to the front.
            assertEquals("jsm-83", "(tan(4)-tan(-3x))/(1+tan(4)*tan(-3x))",
                    sm.applyIdentity("tan(3x+4)", "trig-tan-diff", false));

            // This block resets state and switches allowDoubleSigns off. The calls with true as
            // the third argument apply identities right to left, folding the expanded form back
            // into one function.
            this.resetSMState();
            SymbolManipulator.activateAllFunctions();
            sm.allowDoubleSigns = false;

            assertEquals("jsm-97", "sin(3+4)",
                    sm.applyIdentity("sin(3)*cos(4)+cos(3)*sin(4)", "trig-sin-sum", true));
            // The "acceptable" text in the message only records an equivalent answer for whoever
            // reads a failure. assertEquals still compares against the second argument alone.
            assertEquals("jsm-98 acceptable: [cos(6*7-4x/5)]", "cos(4x/5-6*7)",
                    sm.applyIdentity("cos(4x/5)*cos(6*7)+sin(4x/5)*sin(6*7)", "trig-cos-diff", true));
            assertEquals("jsm-99", "cos(4x/5-6*7)",
                    sm.applyIdentity("cos(4x/5-6*7)", "trig-sin-diff", true));
            assertEquals("jsm-100 acceptable: [tan(3x+4)]", "tan(4+3x)",
                    sm.applyIdentity("(tan(4)+tan(3x))/(1-tan(4)*tan(3x))", "trig-tan-sum", true));
            assertEquals("jsm-101 acceptable: [tan(3x+4)]", "tan(4+3x)",
                    sm.applyIdentity("(tan(4)-tan(-3x))/(1+tan(4)*tan(-3x))", "trig-tan-diff", true));

            assertEquals("jsm-109", "x", sm.applyIdentity("10^(log(x))", "log10-exp", false));
            // This inner try lets BadExpressionError through only when getEInterpretation()
            // returns 2, and rethrows it for any other value. With the value 2, the first failing
            // line silently skips the rest of these ln-exp checks, and the method then continues
            // after the catch.
            try {
                assertEquals("jsm-111", "x", sm.applyIdentity("2.7182818^(ln(x))", "ln-exp", false));
                assertEquals("jsm-120", "x", sm.applyIdentity("e^(ln(x))", "ln-exp", false));
                assertEquals("jsm-123", "3x+4", sm.applyIdentity("e^(ln(3x+4))", "ln-exp", false));
                assertEquals("jsm-124", "3x+4", sm.applyIdentity("2.7182818^(ln(3x+4))", "ln-exp", false));
                assertEquals("jsm-125", "3x+4", sm.applyIdentity("2.71828^(ln(3x+4))", "ln-exp", false));
                // The ln-exp rule accepts several truncated forms of e as the base, down to 2.72.
                // The next two cases show that 2.7 and 8 leave the expression unchanged.
                assertEquals("jsm-126", "3x+4", sm.applyIdentity("2.72^(ln(3x+4))", "ln-exp", false));
                assertEquals("jsm-127", "2.7^(ln(3x+4))", sm.applyIdentity("2.7^(ln(3x+4))", "ln-exp", false));
                assertEquals("jsm-128", "8^(ln(3x+4))", sm.applyIdentity("8^(ln(3x+4))", "ln-exp", false));
            } catch (BadExpressionError e) {
                if (this.getEInterpretation() != 2)
                    throw e;
            }
            // In the folding direction, a coefficient times a common log becomes a log of a power.
            // The output always spells the base out as log(10;...), so a*log(b) becomes
            // log(10;b^a).
            assertEquals("jsm-112", "log(10;b^a)", sm.applyIdentity("a*log(b)", "log10-power", true));
            assertEquals("jsm-113", "log(10;y^x)", sm.applyIdentity("x*log(y)", "log10-power", true));
            assertEquals("jsm-114", "log(10;x^y)", sm.applyIdentity("y*log(x)", "log10-power", true));
            assertEquals("jsm-115", "log(10;x^x)", sm.applyIdentity("x*log(x)", "log10-power", true));
            assertEquals("jsm-116", "log(10;y^y)", sm.applyIdentity("y*log(y)", "log10-power", true));

            // In the expanding direction, the exponent moves out as a factor, and the log is again
            // written with its explicit base 10.
            assertEquals("jsm-117", "x*log(10;2.7183)", sm.applyIdentity("log(2.7183^x)", "log10-power", false));
            assertEquals("jsm-118", "x*ln(2.7183)", sm.applyIdentity("ln(2.7183^x)", "ln-power", false));

            assertEquals("jsm-122", "3x+4", sm.applyIdentity("10^(log(3x+4))", "log10-exp", false));
            // The base-11 case checks that a power whose base does not match the log is returned
            // unchanged under the log-exp rule.
            assertEquals("jsm-129", "11^(log(3x+4))", sm.applyIdentity("11^(log(3x+4))", "log-exp", false));
            // Applying log10-exp right to left on an expression that is already in exp-log form
            // wraps it once more. The inner log(x) becomes log(10;x), and the whole expression is
            // put inside 10^(log(10;...)).
            assertEquals("jsm-131", "10^(log(10;10^(log(10;x))))", sm.applyIdentity("10^(log(x))", "log10-exp", true));


            // The double-angle rule does not fold 2sin(a)cos(b) when a and b differ, so each of
            // these four inputs is returned as written.
            assertEquals("jsm-181", "2sin(y)cos(pi/2)",
                    sm.applyIdentity("2sin(y)cos(pi/2)", "trig-sin-dbl", true));
            assertEquals("jsm-182", "2sin(x)cos(pi/2)",
                    sm.applyIdentity("2sin(x)cos(pi/2)", "trig-sin-dbl", true));
            assertEquals("jsm-197", "2sin(y)cos(z)",
                    sm.applyIdentity("2sin(y)cos(z)", "trig-sin-dbl", true));
            assertEquals("jsm-198", "2sin(x)cos(z)",
                    sm.applyIdentity("2sin(x)cos(z)", "trig-sin-dbl", true));

            assertEquals("jsm-215", "log(z;b^a)", sm.applyIdentity("a*log(z;b)", "log-power", true));
            assertEquals("jsm-216", "log(z;y^x)", sm.applyIdentity("x*log(z;y)", "log-power", true));
            assertEquals("jsm-217", "log(z;x^y)", sm.applyIdentity("y*log(z;x)", "log-power", true));
            assertEquals("jsm-218", "log(z;x^x)", sm.applyIdentity("x*log(z;x)", "log-power", true));
            assertEquals("jsm-219", "log(z;y^y)", sm.applyIdentity("y*log(z;y)", "log-power", true));

            // Folding respects which argument comes first: sin(x)cos(2)-cos(x)sin(2) gives
            // sin(x-2), while the swapped form in jsm-263 gives sin(2-x).
            assertEquals("jsm-261", "sin(x-2)",
                    sm.applyIdentity("sin(x)*cos(2)-cos(x)*sin(2)", "trig-sin-diff", true));
            assertEquals("jsm-263", "sin(2-x)",
                    sm.applyIdentity("sin(2)*cos(x)-cos(2)*sin(x)", "trig-sin-diff", true));

            // This block and the next two repeat the double-angle cases with setMaintainVarList on
            // and the variable list set to x, then y, then z. Together they check that naming any
            // one of the letters as the variable does not change the result.
            this.resetSMState();
            SymbolManipulator.activateAllFunctions();
            sm.setMaintainVarList(true);
            SymbolManipulator.setVarList(new String[] {"x"});
            sm.allowDoubleSigns = false;

            assertEquals("jsm-169", "2sin(y)cos(pi/2)",
                    sm.applyIdentity("2sin(y)cos(pi/2)", "trig-sin-dbl", true));
            assertEquals("jsm-170", "2sin(x)cos(pi/2)",
                    sm.applyIdentity("2sin(x)cos(pi/2)", "trig-sin-dbl", true));
            assertEquals("jsm-185", "2sin(y)cos(z)",
                    sm.applyIdentity("2sin(y)cos(z)", "trig-sin-dbl", true));
            assertEquals("jsm-186", "2sin(x)cos(z)",
                    sm.applyIdentity("2sin(x)cos(z)", "trig-sin-dbl", true));

            this.resetSMState();
            SymbolManipulator.activateAllFunctions();
            sm.setMaintainVarList(true);
            SymbolManipulator.setVarList(new String[] {"y"});
            sm.allowDoubleSigns = false;

            assertEquals("jsm-173", "2sin(y)cos(pi/2)",
                    sm.applyIdentity("2sin(y)cos(pi/2)", "trig-sin-dbl", true));
            assertEquals("jsm-174", "2sin(x)cos(pi/2)",
                    sm.applyIdentity("2sin(x)cos(pi/2)", "trig-sin-dbl", true));
            assertEquals("jsm-189", "2sin(y)cos(z)",
                    sm.applyIdentity("2sin(y)cos(z)", "trig-sin-dbl", true));
            assertEquals("jsm-190", "2sin(x)cos(z)",
                    sm.applyIdentity("2sin(x)cos(z)", "trig-sin-dbl", true));

            this.resetSMState();
            SymbolManipulator.activateAllFunctions();
            sm.setMaintainVarList(true);
            SymbolManipulator.setVarList(new String[] {"z"});
            sm.allowDoubleSigns = false;

            assertEquals("jsm-177", "2sin(y)cos(pi/2)",
                    sm.applyIdentity("2sin(y)cos(pi/2)", "trig-sin-dbl", true));
            assertEquals("jsm-178", "2sin(x)cos(pi/2)",
                    sm.applyIdentity("2sin(x)cos(pi/2)", "trig-sin-dbl", true));
            assertEquals("jsm-193", "2sin(y)cos(z)",
                    sm.applyIdentity("2sin(y)cos(z)", "trig-sin-dbl", true));
            assertEquals("jsm-194", "2sin(x)cos(z)",
                    sm.applyIdentity("2sin(x)cos(z)", "trig-sin-dbl", true));

        } catch (BadExpressionError e) {
            fail(e);
        }
    }

    public void testApplyInvFunction() {
        try {
            this.resetSMState();
            SymbolManipulator.activateAllFunctions();

            // Applying the inverse only wraps the expression in the inverse function and does not
            // cancel it, so sin(x) becomes arcsin(sin(x)). The symbolic cancellation happens in
            // evalFuncs, as jsm-55 shows.
            assertEquals("jsm-53", "arcsin(sin(x))", sm.applyInvFunction("sin", "sin(x)"));
            assertEquals("jsm-54", "arcsin(sin(1))", sm.applyInvFunction("sin", "sin(1)"));

        } catch (NotInvertibleException e) {
            // Both checked exceptions are caught separately and turned into test failures, because
            // applyInvFunction can report an inverse that does not exist as well as a malformed
            // expression.
            fail(e);
        } catch (BadExpressionError e) {
            fail(e);
        }
    }

    public void testCanApplyIdentity() {
        try {
            this.resetSMState();
            SymbolManipulator.activateAllFunctions();
            sm.allowDoubleSigns = false;

            // canApplyIdentity uses the same identity names and direction flag as applyIdentity
            // and returns only whether a rewrite would take place.
            assertEquals("jsm-108", true, sm.canApplyIdentity("10^(log(x))", "log10-exp", false));
            try {
                // These checks use the same tolerance as in testApplyIdentity: a
                // BadExpressionError is swallowed only when getEInterpretation() returns 2.
                assertEquals("jsm-110", true, sm.canApplyIdentity("2.7182818^(ln(x))", "ln-exp", false));
                assertEquals("jsm-119", true, sm.canApplyIdentity("e^(ln(x))", "ln-exp", false));
            } catch (BadExpressionError e) {
                if (this.getEInterpretation() != 2)
                    throw e;
            }

            assertEquals("jsm-130", true, sm.canApplyIdentity("10^(log(x))", "log10-exp", true));

            // Each of these four calls gives false, which matches applyIdentity returning the same
            // inputs unchanged for trig-sin-dbl.
            assertEquals("jsm-179", false,
                    sm.canApplyIdentity("2sin(y)cos(pi/2)", "trig-sin-dbl", true));
            assertEquals("jsm-180", false,
                    sm.canApplyIdentity("2sin(x)cos(pi/2)", "trig-sin-dbl", true));
            assertEquals("jsm-195", false,
                    sm.canApplyIdentity("2sin(y)cos(z)", "trig-sin-dbl", true));
            assertEquals("jsm-196", false,
                    sm.canApplyIdentity("2sin(x)cos(z)", "trig-sin-dbl", true));

            // Test the general fact that "xy" and "x*y" are the same thing.
            assertEquals("jsm-205", true,
                    sm.canApplyIdentity("(sin(a)+sin(2))/(1-sin(a)sin(2))", "(sin(x)+sin(y))/(1-sin(x)sin(y))"));
            // In the two-string form, the second argument is a pattern whose letters bind to
            // subexpressions. Here x binds to a and y binds to 2, and "1-xy" matches "1-a*2".
            assertEquals("jsm-206", true,
                    sm.canApplyIdentity("(a+2)/(1-a*2)", "(x+y)/(1-xy)"));
            assertEquals("jsm-207", true,
                    sm.canApplyIdentity("a+2+a*2", "x+y+xy"));

            assertEquals("jsm-208", true,
                    sm.canApplyIdentity("(sin(a)-sin(-2))/(1+sin(a)sin(-2))", "(sin(x)-sin(y))/(1+sin(x)sin(y))"));
            // When a pattern letter appears more than once, every occurrence must match the same
            // subexpression. Here each x is 3 and each y is 4.
            assertEquals("jsm-209", true,
                    sm.canApplyIdentity("(sin(-2)-sin(a))/(1+sin(-2)sin(a))", "(sin(x)-sin(y))/(1+sin(x)sin(y))"));
            assertEquals("jsm-210", true,
                    sm.canApplyIdentity("(-2-a)/(1+-2a)", "(x-y)/(1+xy)"));
            assertEquals("jsm-211", true,
                    sm.canApplyIdentity("sin(3)*cos(4)+cos(3)*sin(4)", "sin(x)*cos(y)+cos(x)*sin(y)"));
            assertEquals("jsm-212", true,
                    sm.canApplyIdentity("(3+3)*(4+4)+(3+3)*(4+4)", "(x+x)*(y+y)+(x+x)*(y+y)"));

            // These checks confirm that canApplyIdentity agrees with the folding cases jsm-261 and
            // jsm-263 in testApplyIdentity.
            assertEquals("jsm-260", true,
                    sm.canApplyIdentity("sin(x)*cos(2)-cos(x)*sin(2)", "trig-sin-diff", true));
            assertEquals("jsm-262", true,
                    sm.canApplyIdentity("sin(2)*cos(x)-cos(2)*sin(x)", "trig-sin-diff", true));


            // These three blocks mirror the variable-list blocks in testApplyIdentity and expect
            // false for every double-angle input.
            this.resetSMState();
            SymbolManipulator.activateAllFunctions();
            sm.setMaintainVarList(true);
            SymbolManipulator.setVarList(new String[] {"x"});
            sm.allowDoubleSigns = false;

            assertEquals("jsm-167", false,
                    sm.canApplyIdentity("2sin(y)cos(pi/2)", "trig-sin-dbl", true));
            assertEquals("jsm-168", false,
                    sm.canApplyIdentity("2sin(x)cos(pi/2)", "trig-sin-dbl", true));
            assertEquals("jsm-183", false,
                    sm.canApplyIdentity("2sin(y)cos(z)", "trig-sin-dbl", true));
            assertEquals("jsm-184", false,
                    sm.canApplyIdentity("2sin(x)cos(z)", "trig-sin-dbl", true));

            this.resetSMState();
            SymbolManipulator.activateAllFunctions();
            sm.setMaintainVarList(true);
            SymbolManipulator.setVarList(new String[] {"y"});
            sm.allowDoubleSigns = false;

            assertEquals("jsm-171", false,
                    sm.canApplyIdentity("2sin(y)cos(pi/2)", "trig-sin-dbl", true));
            assertEquals("jsm-172", false,
                    sm.canApplyIdentity("2sin(x)cos(pi/2)", "trig-sin-dbl", true));
            assertEquals("jsm-187", false,
                    sm.canApplyIdentity("2sin(y)cos(z)", "trig-sin-dbl", true));
            assertEquals("jsm-188", false,
                    sm.canApplyIdentity("2sin(x)cos(z)", "trig-sin-dbl", true));

            this.resetSMState();
            SymbolManipulator.activateAllFunctions();
            sm.setMaintainVarList(true);
            SymbolManipulator.setVarList(new String[] {"z"});
            sm.allowDoubleSigns = false;

            assertEquals("jsm-175", false,
                    sm.canApplyIdentity("2sin(y)cos(pi/2)", "trig-sin-dbl", true));
            assertEquals("jsm-176", false,
                    sm.canApplyIdentity("2sin(x)cos(pi/2)", "trig-sin-dbl", true));
            assertEquals("jsm-191", false,
                    sm.canApplyIdentity("2sin(y)cos(z)", "trig-sin-dbl", true));
            assertEquals("jsm-192", false,
                    sm.canApplyIdentity("2sin(x)cos(z)", "trig-sin-dbl", true));

        } catch (BadExpressionError e) {
            fail(e);
        }
    }

    public void testCanEvalFuncs() {
        try {
            this.resetSMState();
            SymbolManipulator.activateAllFunctions();


            // Evaluation is possible only when a function's argument is numeric. sin(x) gives
            // false, while arcsin(sin(x)) gives true because the inverse pair can cancel
            // symbolically.
            assertEquals("jsm-6", false, sm.canEvalFuncs("sin(x)"));
            assertEquals("jsm-7", true, sm.canEvalFuncs("sin(7)"));
            assertEquals("jsm-58", true, sm.canEvalFuncs("arcsin(sin(x))"));

        } catch (BadExpressionError e) {
            fail(e);
        }
    }

    public void testEvalFuncs() {
        try {
            this.resetSMState();
            SymbolManipulator.activateAllFunctions();

            // The expected decimals follow from rounding the function value. sin(7) is
            // 0.65698659..., and the string keeps seven places.
            assertEquals("jsm-2", "0.6569866", sm.evalFuncs("sin(7)"));
            assertEquals("jsm-9", "sin(x)", sm.evalFuncs("sin(x)"));
            // A call whose argument is still the unevaluated sum 4+5 stays as written. The
            // explicit "*" before sin is dropped from the output.
            assertEquals("jsm-15", "3sin(4+5)+6", sm.evalFuncs("3*sin(4+5)+6"));
            // Nested calls collapse from the inside out: log(1) is 0, and cos(0) is 1.
            assertEquals("jsm-18", "1", sm.evalFuncs("cos(log(1))"));

            // substConstants replaces pi with a finite approximation first. pi/2 is therefore not
            // exact, and tan returns a large finite value instead of failing.
            assertEquals("jsm-19", "557135183.9435277", sm.evalFuncs(sm.substConstants("tan(pi/2)")));

            assertEquals("jsm-55", "x", sm.evalFuncs("arcsin(sin(x))"));
            assertEquals("jsm-56", "1", sm.evalFuncs("arcsin(sin(1))"));
            assertEquals("jsm-59", "x", sm.evalFuncs("arcsin(sin(x))"));

            this.resetSMState();
            SymbolManipulator.activateAllFunctions();
            sm.allowDoubleSigns = false;

            assertEquals("jsm-102", "3.29583687", sm.evalFuncs("ln(27)"));
            // sin(3.14159) is about 0.0000027, so rounding to eight places gives "0".
            assertEquals("jsm-103", "0", sm.evalFuncs("sin(3.14159)"));
            assertEquals("jsm-104", "-2.18503986", sm.evalFuncs("tan(2)"));
            assertEquals("jsm-105", "1.04719755", sm.evalFuncs("arccos(.5)"));
            assertEquals("jsm-106", "0.20135792", sm.evalFuncs("arcsin(.2)"));
            assertEquals("jsm-106", "0.61072596", sm.evalFuncs("arctan(.7)"));
            // In the default radian mode, cos(30) is 0.15425145. Compare the degree result in
            // jsm-107deg below.
            assertEquals("jsm-107", "0.15425145", sm.evalFuncs("cos(30)"));
            assertEquals("jsm-121", "0.03342376", sm.evalFuncs("log((1.08))"));

            assertEquals("jsm-242", "1.18839511", sm.evalFuncs("csc(1)"));
            assertEquals("jsm-243", "1.85081572", sm.evalFuncs("sec(1)"));
            assertEquals("jsm-244", "0.64209262", sm.evalFuncs("cot(1)"));
            assertEquals("jsm-245", "0.52359878", sm.evalFuncs("arccsc(2)"));
            assertEquals("jsm-246", "1.04719755", sm.evalFuncs("arcsec(2)"));
            assertEquals("jsm-247", "0.46364761", sm.evalFuncs("arccot(2)"));

            this.resetSMState();
            SymbolManipulator.activateAllFunctions();
            sm.allowDoubleSigns = false;
            // angle mode 1: degrees
            SymbolManipulator.setAngleMode(1);

            // With the angle mode set to degrees, sin(3.14159) is the sine of about 3.14 degrees,
            // and arccos(.5) gives exactly 60. In 0.8660254, the trailing zero of the eighth place
            // is not printed.
            assertEquals("jsm-103deg", "0.05480362", sm.evalFuncs("sin(3.14159)"));
            assertEquals("jsm-104deg", "0.03492077", sm.evalFuncs("tan(2)"));
            assertEquals("jsm-105deg", "60", sm.evalFuncs("arccos(.5)"));
            assertEquals("jsm-106deg", "11.53695903", sm.evalFuncs("arcsin(.2)"));
            assertEquals("jsm-106deg2", "34.9920202", sm.evalFuncs("arctan(.7)"));
            assertEquals("jsm-107deg", "0.8660254", sm.evalFuncs("cos(30)"));


            this.resetSMState();
            SymbolManipulator.activateAllFunctions();
            sm.allowDoubleSigns = false;

            // The generic function f has parameter x and body 3x+4. Evaluating a call substitutes
            // the argument into the body but does no arithmetic, so f(5) gives 3*5+4, with an
            // explicit "*" between the two numbers.
            sm.defineGenericFunction("f", "x", "3x+4");

            assertEquals("jsm-273", "3*5+4", sm.evalFuncs("f(5)"));

            this.resetSMState();
            SymbolManipulator.activateAllFunctions();
            sm.allowDoubleSigns = false;

            sm.defineGenericFunction("gee", new String[] {"x", "y"}, "3x^2 + y/(x-1)");

            // Arguments are separated by ";" and substituted at the same time. Calling gee(y;x) on
            // 3x^2+y/(x-1) gives 3y^2+x/(y-1). Replacing one letter at a time would have produced
            // 3x^2+x/(x-1). The space in the body does not appear in the output.
            assertEquals("jsm-278", "3y^2+x/(y-1)", sm.evalFuncs("gee(y;x)"));
            // The compound argument -1.7-3 is put in parentheses where it becomes a numerator, and
            // the number 4 gets an explicit "*" after the 3.
            assertEquals("jsm-279", "3*4^2+(-1.7-3)/(4-1)", sm.evalFuncs("gee(4;-1.7-3)"));


        } catch (BadExpressionError e) {
            fail(e);
        }
    }

    /**
     * The no-argument and named constructors pass straight through to Test_AbstractSM, as JUnit 3
     * expects.
     */
    public Test_Functions() {
        super();
    }

    public Test_Functions(String inName) {
        super(inName);
    }

    /**
     * Builds a suite from every public void method whose name begins with "test", which the JUnit
     * 3 TestSuite finds by reflection.
     */
    public static Test suite() {
        return new TestSuite(Test_Functions.class);
    }

    /**
     * Runs the whole class with the text-mode runner, so these tests can run without an IDE or a
     * build tool.
     */
    public static void main(String[] inArgs) {
        TestRunner.run(Test_Functions.class);
    }
}
