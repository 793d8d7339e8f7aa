/*
 * Builds a JUnit 3 suite of solver checks from tables of expression and equation strings. The
 * outer suite adds two nested suites: one for equations under the linear-equation goal, and one
 * for expressions under the plain goal and then the rational-expression goal. Each nested suite's
 * constructor calls addTests. That method walks grouped string arrays and, for each string,
 * registers a run of cases: step checks with an SAI, a hint-rule check with a label, bug-rule
 * checks with an SAI and a label, and a full solve. Every case receives the inherited tt, the
 * current goal, an id and the spec string.
 */
package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;

import junit.framework.Test;
import junit.textui.TestRunner;

/**
 * Make sure solver behaves as expected for equations and expressions.
 *
 */
public class Test_SolverBehaviors extends SolverTestSuite {

    /**
     * Command-line entry point. It goes through suite() rather than constructing the class
     * directly, so a run started here and a runner that calls suite() get the same registrations.
     * JUnit's text runner prints progress and a summary of failures to standard output.
     */
    public static void main (String[] args) {
        TestRunner.run (suite());
    }

    /**
     * JUnit 3 runners look for a public static suite() method. Returning a new
     * Test_SolverBehaviors means each call runs the constructor below again, so the outer suite is
     * built fresh every time rather than shared.
     */
    public static Test suite()  {
        return ( new Test_SolverBehaviors());
    }

    /**
     * The outer suite registers no cases of its own. Its constructor only hands over the two
     * nested suite classes: expressions first, equations second. JUnit runs tests in the order
     * they were added.
     */
    public Test_SolverBehaviors () {
        // Java requires super() to come first. Whatever SolverTestSuite prepares in its
        // constructor is therefore in place before either nested class is handed to addTestSuite.
        super();

        // addTestSuite is given the class object, not an instance built here, so the nested
        // class's own public constructor is what fills it with cases.
        addTestSuite(SimplifyExpressionChecks.class);
        // Equation checks come second. None of the nested classes declares a field in this file,
        // so the two suites share nothing visible here beyond what each inherits.
        addTestSuite(SimplifyEquationChecks.class);
    }
    
    /**
     * SIMPLIFY EQUATION CHECKS
     */
    public static class SimplifyEquationChecks extends SolverTestSuite {

        /**
         * Cases are created inside the constructor, so every construction of this suite registers
         * the whole equation table again. addTests runs only after super() has returned, so
         * superclass state exists before the first addTest call.
         */
        public SimplifyEquationChecks () {
            super();
            addTests();
        }

        /**
         * Every group below has one shape: a string array of specs, then a loop that derives an id
         * and registers five to eight cases per spec. Specs come in mirrored pairs. The even index
         * has the worked-on term left of '=' and the odd index swaps the sides. Groups whose hint
         * label depends on the side rely on that order. The single cases at the end of the method
         * are the bug-report checks.
         */
        private void addTests() {

            TestGroup_XMLLoader tester = null;
            Test array[] = null;

            // Every case in this method uses this one goal. Unlike the expression suite, this
            // method never reassigns it, so moving a group up or down does not change its goal.
            SolverGoal goal = SolverGoal.SOLVE_LINEAR_EQUATION;

            // Clt variants

            String clt_exprs[] = {
                    "x(3+4)=z;z",
                    "z=x(3+4);z",

                    "x(3+4)+10=z;z",
                    "z=x(3+4)+10;z"
            };

            // Equation ids are 'equation-', a three-digit group number, '.', the loop index, then
            // '::[spec]'. For ii = 2 the spec is "x(3+4)+10=z;z", so the id becomes
            // "equation-001.2::[x(3+4)+10=z;z]". The group number and index alone already keep ids
            // distinct. The appended spec lets an id be matched back to its string.
            for (int ii = 0; ii < clt_exprs.length; ++ii) {
                final String exprSpec = clt_exprs[ii];
                String eId = "equation-001." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                // The same id string is passed to all six cases of one spec. The expression suite
                // instead gives each case its own '.1', '.2' suffix, so here only the case class
                // tells two results for one spec apart.
                eId += forSpec;

                // In this group 'done' is paired with StepNotAccepted and 'clt' with StepAccepted.
                // The 'done' SAI passes null as its third argument, while the step SAIs pass the
                // spec itself. That null-versus-spec split holds for almost every 'done' SAI in
                // the file.
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                // 'clt' is the only step name registered as accepted for these nested-parenthesis
                // specs. No other step appears in a StepAccepted case for this group.
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "clt", exprSpec)));

                // The hint label "CLT nested, parens" is the same for all four specs. It does not
                // switch with the side of '=' the way the RF groups' labels do.
                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "CLT nested, parens"));

                // There are two bug cases per spec here. The first feeds an 'mt' SAI under the
                // label "mt when clt", the second a 'done' SAI under "result not simplified". Each
                // CheckBugRule pairs exactly one SAI with one label string.
                addTest (new CheckBugRule (tt, goal, eId, exprSpec,
                                           new SAI (null, "mt", exprSpec),
                                           "mt when clt"));
                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "done", null),
                                          "result not simplified"));

                // SolveCheckingForHints takes no SAI and no label, only goal, id and spec. It is
                // the one case per spec that does not name a particular step or rule.
                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));
            }    // end, clt exprs

            // RF exprs

            String rf_exprs[] = {
                    "x+(2/4)=z;z",
                    "z=x+(2/4);z",

                    "-x+(2/4)=z;z",
                    "z=-x+(2/4);z",

                    "x+(2/4)+3=z;z",
                    "z=x+(2/4)+3;z",

                    "-x+(2/4)+3=z;z",
                    "z=-x+(2/4)+3;z"
            };

            // Eight specs with a parenthesized fraction. Indices 0 to 3 have no constant term and
            // 4 to 7 add '+3'. ii % 2 picks the hint label: for ii = 5, "z=x+(2/4)+3;z", 5 % 2 = 1
            // gives "rf right". Inserting a single spec out of pair order would shift every later
            // label onto the wrong side.
            for (int ii = 0; ii < rf_exprs.length; ++ii) {
                final String exprSpec = rf_exprs[ii];
                // Group 002 keeps these ids apart from group 001 even though both loops start ii
                // at 0. With ii = 0 the id is "equation-002.0::[x+(2/4)=z;z]".
                String eId = "equation-002." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                // 'rf' is the accepted step here. The 'done' case before it is still a
                // StepNotAccepted case, as in group 001.
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "rf", exprSpec)));

                // Even indices hold the fraction left of '=', odd ones right of it. ii = 0 is
                // "x+(2/4)=z;z" and gets "rf left"; ii = 1 is "z=x+(2/4);z" and gets "rf right".
                if (ii % 2 == 0)
                    addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "rf left"));
                else
                    addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "rf right"));

                // The bug case feeds an 'lcd' SAI under "RF expr or side, any action". The step
                // name in this SAI differs from the 'rf' step registered as accepted above.
                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "lcd", exprSpec),
                        "RF expr or side, any action"));

                // This is the same "result not simplified" pairing as in group 001, with a 'done'
                // SAI whose third argument is null.
                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "done", null),
                        "result not simplified"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }   // end, expr loop

            // GRP exprs

            String grp_exprs[] = {
                    "x+[16/32]=z;z",
                    "z=x+[16/32];z",

                    "-x+[16/32]=z;z",
                    "z=-x+[16/32];z",

                    "x+[16/32]+3=z;z",
                    "z=x+[16/32]+3;z",

                    "-x+[16/32]+3=z;z",
                    "z=-x+[16/32]+3;z"
            };

            // The cases match the parenthesized RF group, but the fraction sits in square brackets
            // and the ids use group 003. The bracket form is registered with the same 'rf' step
            // and the same side labels.
            for (int ii = 0; ii < grp_exprs.length; ++ii) {
                final String exprSpec = grp_exprs[ii];
                String eId = "equation-003." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                // As in group 002, 'rf' is the accepted step name, so brackets and parentheses
                // lead to the same step string here.
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "rf", exprSpec)));

                // Side choice depends only on index parity. ii = 6 is "-x+[16/32]+3=z;z", and 6 %
                // 2 = 0 selects "rf left".
                if (ii % 2 == 0)
                    addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "rf left"));
                else
                    addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "rf right"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "lcd", exprSpec),
                        "RF expr or side, any action"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "done", null),
                        "result not simplified"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }   // end, expr loop

            // Factor Exprs 1

            String fact_exprs[] = {
                    "(4x+2)/4=z;z",
                    "z=(4x+2)/4;z",

                    "(-4x+2)/4=z;z",
                    "z=(-4x+2)/4;z",
            };

            // Numerator-factoring group: each spec divides a two-term numerator by a constant, and
            // 'fact' is the accepted step. The array ends with a trailing comma after the last
            // spec. Java allows this and it adds no element, so the loop still runs four times.
            for (int ii = 0; ii < fact_exprs.length; ++ii) {
                final String exprSpec = fact_exprs[ii];
                String eId = "equation-004." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                // 'fact' is used here. The later group at 301 uses the longer step name 'factor',
                // so the two names are distinct strings in the tables.
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "fact", exprSpec)));

                // The hint label is written "Factor in order to cancel-numerator" with a hyphen.
                // The bug label below reads "Factor in order to cancel numerator" with a space.
                // They are separate strings, so editing one does not update the other.
                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "Factor in order to cancel-numerator"));

                // The bug SAI names "rf equation", a two-word step name distinct from the plain
                // 'rf' used in the RF groups.
                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "rf equation", exprSpec),
                        "Factor in order to cancel numerator"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "done", null),
                        "result not simplified"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }    // end, factor expr

            // Factor Exprs 2

            String fact_exprs2[] = {
                    "[8x+4]/8=z;z",
                    "z=[8x+4]/8;z",

                    "(-8x+4)/8=z;z",
                    "z=(-8x+4)/8;z",
            };

            // Second factoring set, ids under group 005. The first pair uses square brackets and
            // the second pair parentheses, so one loop covers both grouping forms with the same
            // six cases.
            for (int ii = 0; ii < fact_exprs2.length; ++ii) {
                String exprSpec = fact_exprs2[ii];
                String eId = "equation-005." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "fact", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "Factor in order to cancel-numerator"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "rf equation", exprSpec),
                        "Factor in order to cancel numerator"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "done", null),
                        "result not simplified"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }    // end, factor expr

            // Rds exprs

            String rds_exprs[] = {
                    "2/4=x",
                    "x=2/4",

                    "-2/4=x",
                    "x=-2/4",

                    "3+2/4=x",
                    "x=3+2/4",

                    "3-2/4=x",
                    "x=3-2/4"
            };

            // Numeric-only equations with x alone on the other side. These specs carry no ';'
            // suffix, unlike the groups above. Parity still maps to sides: ii = 4 is "3+2/4=x", 4
            // % 2 = 0, so "rf left"; ii = 7 is "x=3-2/4", so "rf right".
            for (int ii = 0; ii < rds_exprs.length; ++ii) {
                String exprSpec = rds_exprs[ii];
                String eId = "equation-006." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                // 'rf' is accepted for these numeric fractions as it is for the variable RF
                // groups. The 'done' case stays a StepNotAccepted case.
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "rf", exprSpec)));

                if (ii % 2 == 0)
                    addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "rf left"));
                else
                    addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "rf right"));

                // For numeric-only specs the bug case uses an 'mt' SAI under the same label,
                // rather than the 'lcd' SAI used for the RF groups with a variable.
                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "mt", exprSpec),
                        "RF expr or side, any action"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "done", null),
                        "result not simplified"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }   // end, expr loop

            // Rds exprs 2

            String rds_exprs2[] = {
                    "-2/-2=x",
                    "x=-2/-2",

                    "[-2/-2]=x",
                    "x=[-2/-2]",

                    "(-2/-2)=x",
                    "x=(-2/-2)"
            };

            // Negative over negative in three forms: bare, in square brackets and in parentheses.
            // Each form appears on both sides, so parity keeps selecting left for the even index
            // and right for the odd one.
            for (int ii = 0; ii < rds_exprs2.length; ++ii) {
                String exprSpec = rds_exprs2[ii];
                // With ii = 3, "x=[-2/-2]", the id is "equation-007.3::[x=[-2/-2]]", and 3 % 2 = 1
                // below picks "rf right".
                String eId = "equation-007." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "rf", exprSpec)));

                if (ii % 2 == 0)
                    addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "rf left"));
                else
                    addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "rf right"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "mt", exprSpec),
                        "RF expr or side, any action"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "done", null),
                        "result not simplified"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }   // end, expr loop

            // Factor Exprs 3

            String fact_exprs3[] = {
                    "(2x+4)/8=z;z",
                    "z=(2x+4)/8;z",

                    "(-2x+4)/8=z;z",
                    "z=(-2x+4)/8;z",
            };

            // Third factoring set, group 008. Here the numerator's coefficients are smaller than
            // the denominator, unlike groups 004 and 005, but the same six cases are registered
            // with the same labels.
            for (int ii = 0; ii < fact_exprs3.length; ++ii) {
                String exprSpec = fact_exprs3[ii];
                String eId = "equation-008." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "fact", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "Factor in order to cancel-numerator"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "rf equation", exprSpec),
                        "Factor in order to cancel numerator"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "done", null),
                        "result not simplified"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }    // end, factor expr

            // Factor Exprs 4

            String fact_exprs4[] = {
                    "[3x+9]/9=z;z",
                    "z=[3x+9]/9;z",

                    "[-3x+9]/9=z;z",
                    "z=[-3x+9]/9;z",
            };

            // Fourth factoring set, group 009, bracketed numerators over 9. The cases and labels
            // are those of groups 004, 005 and 008.
            for (int ii = 0; ii < fact_exprs4.length; ++ii) {
                String exprSpec = fact_exprs4[ii];
                String eId = "equation-009." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "fact", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "Factor in order to cancel-numerator"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "rf equation", exprSpec),
                        "Factor in order to cancel numerator"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "done", null),
                        "result not simplified"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }    // end, factor expr

            // Rds exprs 3

            String rds_exprs5[] = {
                    "14/91=x",
                    "x=14/91",

                    "-14/91=x",
                    "x=-14/91",
            };

            // From group 100 on, 'done' moves from StepNotAccepted to StepAccepted. For "14/91=x"
            // this group registers both 'done' and 'rf' as accepted and 'fact' as not accepted. It
            // also drops the "result not simplified" bug case that groups 001 to 009 carry.
            for (int ii = 0; ii < rds_exprs5.length; ++ii) {
                String exprSpec = rds_exprs5[ii];
                String eId = "equation-100." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "rf", exprSpec)));
                // The same 'fact' SAI is registered twice for each spec: once here as a
                // StepNotAccepted case and once below inside a CheckBugRule case.
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "fact", exprSpec)));

                // Parity again picks the label. ii = 2 is "-14/91=x", giving "rf left", and ii = 3
                // is "x=-14/91", giving "rf right".
                if (ii % 2 == 0)
                    addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "rf left"));
                else
                    addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "rf right"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "fact", exprSpec),
                        "RF expr or side, any action"));

                // This group registers six cases per spec: three step checks, one hint, one bug
                // rule and the solve.
                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }   // end, expr loop    

            // clt exprs 3

            String clt_exprs3[] = {
                    "x+0=z;z",
                    "z=x+0;z",

                    "-x+0=z;z",
                    "z=-x+0;z",

                    "x-0=z;z",
                    "z=x-0;z",

                    "-x-0=z;z",
                    "z=-x-0;z",

                    "x+0-3=z;z",
                    "z=x+0-3;z",

                    "-x+0-3=z;z",
                    "z=-x+0-3;z",

                    "x-0-3=z;z",
                    "z=x-0-3;z",

                    "-x-0-3=z;z",
                    "z=-x-0-3;z",

                    "3+x+0=z;z",
                    "z=3+x+0;z",

                    "3-x+0=z;z",
                    "z=3-x+0;z",

                    "3+x-0=z;z",
                    "z=3+x-0;z",

                    "3-x-0=z;z",
                    "z=3-x-0;z",

                    "-2x+0=z;z",
                    "z=-2x+0;z",

                    "2x+0=z;z",
                    "z=2x+0;z",

                    "-2x-0=z;z",
                    "z=-2x-0;z",

                    "2x-0=z;z",
                    "z=2x-0;z"
            };

            // Thirty-two specs in sixteen mirrored pairs, each with a '+0' or '-0' term. Ids run
            // from "equation-101.0::[...]" to "equation-101.31::[...]". The hint label is the
            // fixed "clt" for every index, so there is no parity test in this loop.
            for (int ii = 0; ii < clt_exprs3.length; ++ii) {
                String exprSpec = clt_exprs3[ii];
                String eId = "equation-101." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;
                
                // Both 'done' and 'clt' are registered as accepted for these zero-term specs.
                // 'fact' is registered as not accepted and reused in the bug case.
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "clt", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "fact", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "clt"));
                // The label "CLT expression, any action" is the same one the expression suite uses
                // for "x+0". The equation and expression suites share this label text here.
                addTest (new CheckBugRule (tt, goal, eId, exprSpec,
                                          new SAI (null, "fact", exprSpec),
                                          "CLT expression, any action"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }   // end, expr loop           

            // MT Exprs 1

            String mt_exprs1[] = {
                    "1x=z;z",
                    "z=1x;z",

                    "-1x=z;z",
                    "z=-1x;z",

                    "1x-3=z;z",
                    "z=1x-3;z",

                    "-1x-3=z;z",
                    "z=-1x-3;z"
            };

            // Unit-coefficient specs such as "1x-3=z;z". 'mt' is accepted and 'distribute' is not.
            // The same 'distribute' SAI is paired with "MT, only 1x coeffs", which is also this
            // group's hint label.
            for (int ii = 0; ii < mt_exprs1.length; ++ii) {
                String exprSpec = mt_exprs1[ii];
                String eId = "equation-103." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "mt", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "distribute", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "MT, only 1x coeffs"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "distribute", exprSpec),
                        "MT, only 1x coeffs"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }   // end, mt loop

            // Dist Exprs 1

            String dist_exprs1[] = {
                    "3(x+4)=z;z",
                    "z=3(x+4);z",

                    "-3(x+4)=z;z",
                    "z=-3(x+4);z"
            };

            // A constant times a parenthesized sum. Both 'done' and 'distribute' are accepted, and
            // 'clt' is the rejected step that the bug case reuses under "DIST on allow done
            // equation".
            for (int ii = 0; ii < dist_exprs1.length; ++ii) {
                String exprSpec = dist_exprs1[ii];
                String eId = "equation-104." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;
                
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "distribute", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "clt", exprSpec)));

                // The hint label "done expr, hint DIST op" is shared by the distribute groups 104
                // to 107 and the product groups 109 and 111, although the spec shapes differ.
                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "done expr, hint DIST op"));
                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "clt", exprSpec),
                        "DIST on allow done equation"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }   // end, dist loop

            // Dist Exprs 2

            String dist_exprs2[] = {
                    "2(x+2)/5=z;z",
                    "z=2(x+2)/5;z",

                    "-2(x+2)/5=z;z",
                    "z=-2(x+2)/5;z"
            };

            // Distribute over a quotient, group 105. The rejected step is "rf equation" instead of
            // 'clt', while 'done' and 'distribute' stay accepted.
            for (int ii = 0; ii < dist_exprs2.length; ++ii) {
                String exprSpec = dist_exprs2[ii];
                String eId = "equation-105." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "distribute", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "rf equation", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "done expr, hint DIST op"));
                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "rf equation", exprSpec),
                        "DIST on allow done equation"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }   // end, dist loop

            // Dist Exprs 3

            String dist_exprs3[] = {
                    "(2(x+2)/5)=z;z",
                    "z=(2(x+2)/5);z",

                    "(-2(x+2)/5)=z;z",
                    "z=(-2(x+2)/5);z"
            };

            // The specs are group 105's wrapped in an outer pair of parentheses. They differ only
            // by that wrapper, and the registered cases are identical.
            for (int ii = 0; ii < dist_exprs3.length; ++ii) {
                String exprSpec = dist_exprs3[ii];
                String eId = "equation-106." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "distribute", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "rf equation", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "done expr, hint DIST op"));
                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "rf equation", exprSpec),
                        "DIST on allow done equation"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }   // end, dist loop

            // Dist Exprs 4

            String dist_exprssquare[] = {
                    "[2(x+2)/5]=z;z",
                    "z=[2(x+2)/5];z",

                    "[-2(x+2)/5]=z;z",
                    "z=[-2(x+2)/5];z"
            };

            // The same specs as group 106 with square brackets as the outer wrapper, so three
            // groups cover no wrapper, parentheses and brackets.
            for (int ii = 0; ii < dist_exprssquare.length; ++ii) {
                String exprSpec = dist_exprssquare[ii];
                String eId = "equation-107." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "distribute", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "rf equation", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "done expr, hint DIST op"));
                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "rf equation", exprSpec),
                        "DIST on allow done equation"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }   // end, dist loop

            // Expon Exprs 1

            String expon_exprs[] = {
                    "(x+1)^2=z;z",
                    "z=(x+1)^2;z",

                    "[x+1]^2=z;z",
                    "z=[x+1]^2;z"
            };

            // Squared binomial, in parentheses and in brackets. 'expon' is accepted alongside
            // 'done', 'factor' is rejected, and the hint label is "done expr, hint EXPON op".
            for (int ii = 0; ii < expon_exprs.length; ++ii) {
                String exprSpec = expon_exprs[ii];
                String eId = "equation-108." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "expon", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "factor", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "done expr, hint EXPON op"));
                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "factor", exprSpec),
                        "EXPON on allow done expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));
            }

            // Combined Mt/Dist/Expon Exprs

            String multi_exprs[] = {
                    "(x+1)(x+1)=z;z",
                    "z=(x+1)(x+1);z",

                    "[x+1](x+1)=z;z",
                    "z=[x+1](x+1);z",

                    "(x+1)[x+1]=z;z",
                    "z=(x+1)[x+1];z",

                    "[x+1][x+1]=z;z",
                    "z=[x+1][x+1];z",

                    "(x+1)*(x+1)=z;z",
                    "z=(x+1)*(x+1);z",

                    "[x+1]*(x+1)=z;z",
                    "z=[x+1]*(x+1);z",

                    "(x+1)*[x+1]=z;z",
                    "z=(x+1)*[x+1];z",

                    "[x+1]*[x+1]=z;z",
                    "z=[x+1]*[x+1];z"
            };

            // Sixteen specs cover every mix of parentheses and brackets for the two factors, with
            // and without an explicit '*', each in both side orders. That is 8 forms times 2
            // sides. Three steps are accepted: 'done', 'distribute' and 'mt'. Two bug cases are
            // registered, one for 'mt' and one for 'factor'.
            for (int ii = 0; ii < multi_exprs.length; ++ii) {
                String exprSpec = multi_exprs[ii];
                String eId = "equation-109." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "distribute", exprSpec)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "mt", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "factor", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "done expr, hint DIST op"));
                // The 'mt' SAI appears both as an accepted step above and here inside a bug case
                // labelled "DIST before MT on allow done equation". Both cases use the same SAI
                // values.
                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "mt", exprSpec),
                        "DIST before MT on allow done equation"));
                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "factor", exprSpec),
                        "DIST on allow done equation"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));
            }

            // Mt Expr With Fraction Coeff

            String mt_fraction_exprs[] = {
                    "2*3*(x+1)=z;z",
                    "z=2*3*(x+1);z",

                    "2*3*[x+1]=z;z",
                    "z=2*3*[x+1];z"
            };

            // Unlike groups 109 and 111, 'done' is registered as not accepted here, and the hint
            // label is "mt no fraction coeff". 'distribute' and 'mt' are accepted and 'factor' is
            // not.
            for (int ii = 0; ii < mt_fraction_exprs.length; ++ii) {
                String exprSpec = mt_fraction_exprs[ii];
                String eId = "equation-110." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "distribute", exprSpec)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "mt", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "factor", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "mt no fraction coeff"));
                // This 'done' SAI carries the spec as its third argument, whereas the other 'done'
                // SAIs in the file pass null. Both bug cases in this group share the label "MT no
                // fraction coeff".
                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "done", exprSpec),
                        "MT no fraction coeff"));
                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "factor", exprSpec),
                        "MT no fraction coeff"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));
            }

            // Post Mt Expr With Fraction Coeff

            String mt_fraction_exprs2[] = {
                    "2(x+1)(x+1)=z;z",
                    "z=2(x+1)(x+1);z",

                    "2*(x+1)(x+1)=z;z",
                    "z=2*(x+1)(x+1);z"
            };

            // A constant times two binomials, with and without '*'. The accepted steps match group
            // 109, but there is only one bug case, for 'factor', and no 'mt' bug case.
            for (int ii = 0; ii < mt_fraction_exprs2.length; ++ii) {
                String exprSpec = mt_fraction_exprs2[ii];
                String eId = "equation-111." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "distribute", exprSpec)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "mt", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "factor", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "done expr, hint DIST op"));
                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "factor", exprSpec),
                        "DIST on allow done equation"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));
            }

            // Simplify Complex Denominators

            String complex_denom_exprs1[] = {
                    "x/3+1/3=z;z",
                    "z=x/3+1/3;z",

                    "x/3-1/3=z;z",
                    "z=x/3-1/3;z",

                    "[x/3]+[1/3]=z;z",
                    "z=[x/3]+[1/3];z",

                    "[x/3]-[1/3]=z;z",
                    "z=[x/3]-[1/3];z"
            };


            // Two terms over the same denominator. 'clt' is accepted and 'lcd' rejected, the
            // reverse of groups 202 to 204, whose denominators differ or are missing. Two bug
            // cases follow, one for 'lcd' and one for 'distribute'.
            for (int ii = 0; ii < complex_denom_exprs1.length; ++ii) {
                String exprSpec = complex_denom_exprs1[ii];
                String eId = "equation-201." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "clt", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "lcd", exprSpec)));

                // Group 201 is the only equation group with the hint label "allow done expr, hint
                // DONE". Groups 202 onward use the plain "done".
                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "allow done expr, hint DONE"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec,
                                           new SAI (null, "lcd", exprSpec),
                                           "CLT equation, LCD op"));
                // The 'distribute' SAI here is paired with "CLT equation, simplified, any action".
                // The groups after it keep using 'distribute' as the step name for their "any op"
                // labels.
                addTest (new CheckBugRule (tt, goal, eId, exprSpec,
                                           new SAI (null, "distribute", exprSpec),
                                           "CLT equation, simplified, any action"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            } // end, lcd expr loop

            // Simplify Complex Denominators /4 /2

            String complex_denom_exprs2[] = {
                    "x/4+1/2=z;z",
                    "z=x/4+1/2;z",

                    "x/4-1/2=z;z",
                    "z=x/4-1/2;z",

                    "[x/4]+[1/2]=z;z",
                    "z=[x/4]+[1/2];z",

                    "[x/4]-[1/2]=z;z",
                    "z=[x/4]-[1/2];z",

            };


            // Denominators 4 and 2 differ, so 'lcd' becomes the accepted step and 'clt' the
            // rejected one, and both bug labels start with "Rewrite LCD". The array ends with a
            // trailing comma that adds no element.
            for (int ii = 0; ii < complex_denom_exprs2.length; ++ii) {
                String exprSpec = complex_denom_exprs2[ii];
                // With ii = 6, "[x/4]-[1/2]=z;z", the id is "equation-202.6::[[x/4]-[1/2]=z;z]".
                // The spec's own brackets end up nested inside the id's brackets.
                String eId = "equation-202." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "lcd", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "clt", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec,
                        new SAI (null, "clt", exprSpec),
                        "Rewrite LCD on CLT op"));
                addTest (new CheckBugRule (tt, goal, eId, exprSpec,
                        new SAI (null, "distribute", exprSpec),
                        "Rewrite LCD, any op"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));
            } // end, lcd2 expr loop
            
            // Simplify Complex Denominators -- No denominators

            String complex_denom_exprs3[] = {
                    "x+1/2=z;z",
                    "z=x+1/2;z",

                    "x-1/2=z;z",
                    "z=x-1/2;z",

                    "x+[1/2]=z;z",
                    "z=x+[1/2];z",

                    "x-[1/2]=z;z",
                    "z=x-[1/2];z",
            };


            // Only the constant term has a denominator. The registered steps match group 202, but
            // both bug labels carry 'no denom'.
            for (int ii = 0; ii < complex_denom_exprs3.length; ++ii) {
                String exprSpec = complex_denom_exprs3[ii];
                String eId = "equation-203." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "lcd", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "clt", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec,
                        new SAI (null, "clt", exprSpec),
                        "Rewrite LCD no denom, CLT op"));
                addTest (new CheckBugRule (tt, goal, eId, exprSpec,
                                           new SAI (null, "distribute", exprSpec),
                                           "Rewrite LCD no denom, any op"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));
            } // end, lcdSimpleDenom expr loop

            // Simplify Complex Denominators + no denominators

            String complex_denom_exprs4[] = {
                    "x/3+1=z;z",
                    "z=x/3+1;z",

                    "x/3-1=z;z",
                    "z=x/3-1;z",

                    "[x/3]+1=z;z",
                    "z=[x/3]+1;z",

                    "[x/3]-1=z;z",
                    "z=[x/3]-1;z"
            };


            // Here the variable term has the denominator and the constant does not, the reverse of
            // group 203. The step checks and both bug labels match group 203.
            for (int ii = 0; ii < complex_denom_exprs4.length; ++ii) {
                String exprSpec = complex_denom_exprs4[ii];
                String eId = "equation-204." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "lcd", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "clt", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec,
                        new SAI (null, "clt", exprSpec),
                        "Rewrite LCD no denom, CLT op"));
                addTest (new CheckBugRule (tt, goal, eId, exprSpec,
                                           new SAI (null, "distribute", exprSpec),
                                           "Rewrite LCD no denom, any op"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));
            } // end, lcdSimpleDenom expr loop

            // Simplify Rational Expressions w/ ones in parens

            String rational_exprs4[] = {
                    "(x)+1=z;z",
                    "z=(x)+1;z",

                    "(x)-1=z;z",
                    "z=(x)-1;z"
            };

            // A lone variable in parentheses, plus or minus 1. 'distribute' is accepted and 'clt'
            // rejected. Two bug cases share the label "DIST on allow done equation", one for 'clt'
            // and one for 'mt'.
            for (int ii = 0; ii < rational_exprs4.length; ++ii) {
                String exprSpec = rational_exprs4[ii];
                String eId = "equation-205." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "distribute", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "clt", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "clt", exprSpec),
                        "DIST on allow done equation"));
                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "mt", exprSpec),
                        "DIST on allow done equation"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }   // end duals loop for rational exprs w/ ones in parens

            // 2nd pass Factor Exprs

            String fact_exprs5[] = {
                    "3x+12=z;z",
                    "z=3x+12;z",

                    "3x-12=z;z",
                    "z=3x-12;z"
            };

            // From group 301 on, each group registers one step check besides 'done': a step
            // registered as not accepted and reused in a bug case labelled "Action after fully
            // simplified equation". The hint label is "done" in every one of these groups.
            for (int ii = 0; ii < fact_exprs5.length; ++ii) {
                String exprSpec = fact_exprs5[ii];
                String eId = "equation-301." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                // Only five cases per spec here: 'done', the rejected 'factor', the hint, one bug
                // case and the solve.
                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "factor", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "factor", exprSpec),
                        "Action after fully simplified equation"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }    // end, 2nd pass factor expr

            // x-coefficient exprs

            String x_coeff_exprs1[] = {
                    "x*7=z;z",
                    "z=x*7;z",

                    "-x*7=z;z",
                    "z=-x*7;z"
            };

            // The coefficient is written after x, as in "x*7=z;z". 'mt' is the step registered as
            // not accepted.
            for (int ii = 0; ii < x_coeff_exprs1.length; ++ii) {
                String exprSpec = x_coeff_exprs1[ii];
                String eId = "equation-302." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "mt", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "mt", exprSpec),
                        "Action after fully simplified equation"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }   // end, x-coeff loop

            // Expr with 'parens / </> 1'

            String paren_exprs1[] = {
                    "(x+1)/3=z;z",
                    "z=(x+1)/3;z",

                    "[x+1]/3=z;z",
                    "z=[x+1]/3;z"
            };

            // A binomial over 3 in parentheses and brackets. 'rf' is the step registered as not
            // accepted, with the same label as group 301.
            for (int ii = 0; ii < paren_exprs1.length; ++ii) {
                String exprSpec = paren_exprs1[ii];
                String eId = "equation-303." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "rf", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "rf", exprSpec),
                        "Action after fully simplified equation"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }   // end, parens/<> expr loop

            // Paren expr : let it be...

            String paren_exprs2[] = {
                    "(x+2)/4=z;z",
                    "z=(x+2)/4;z",

                    "[x+2]/4=z;z",
                    "z=[x+2]/4;z",
            };

            // Numerator x+2 over 4. The cases match group 303; only the spec numbers change.
            for (int ii = 0; ii < paren_exprs2.length; ++ii) {
                String exprSpec = paren_exprs2[ii];
                String eId = "equation-304." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "rf", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "rf", exprSpec),
                        "Action after fully simplified equation"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }   // end, parens loop

            // Cancel RF Numerator, then denominator

            String cancel_rf_exprs[] = {
                    "(2x+1)/2=z;z",
                    "z=(2x+1)/2;z",

                    "[2x+1]/2=z;z",
                    "z=[2x+1]/2;z",
            };

            // Numerator 2x+1 over 2. The x coefficient equals the denominator but the constant
            // does not, and 'rf' stays a rejected step.
            for (int ii = 0; ii < cancel_rf_exprs.length; ++ii) {
                String exprSpec = cancel_rf_exprs[ii];
                String eId = "equation-305." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "rf", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "rf", exprSpec),
                        "Action after fully simplified equation"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));
            }

            // Cancel more complex numerator rf

            String cancel_rf_exprs2[] = {
                    "(x+3)/3=z;z",
                    "z=(x+3)/3;z",

                    "[x+3]/3=z;z",
                    "z=[x+3]/3;z",
            };

            // Numerator x+3 over 3. Here the constant equals the denominator and the x coefficient
            // does not, the reverse of group 305.
            for (int ii = 0; ii < cancel_rf_exprs2.length; ++ii) {
                String exprSpec = cancel_rf_exprs2[ii];
                String eId = "equation-306." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "rf", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "rf", exprSpec),
                        "Action after fully simplified equation"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }   // end, more complex cancel rf loop

            // Even More Complex Cancel numerator rf

            String cancel_rf_exprs3[] = {
                    "(2x+4)/5=z;z",
                    "z=(2x+4)/5;z",

                    "[2x+4]/5=z;z",
                    "z=[2x+4]/5;z",

                    "(8x+16)/9=z;z",
                    "z=(8x+16)/9;z",

                    "[8x+16]/9=z;z",
                    "z=[8x+16]/9;z",
            };

            // Eight specs from two numerator and denominator sets, each in parentheses and
            // brackets. 8x+16 = 8(x+2) and 2x+4 = 2(x+2), while 9 and 5 share no factor with 8 or
            // 2. 'rf' is rejected for all eight, with ids equation-307.0 to 307.7.
            for (int ii = 0; ii < cancel_rf_exprs3.length; ++ii) {
                String exprSpec = cancel_rf_exprs3[ii];
                String eId = "equation-307." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "rf", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "rf", exprSpec),
                        "Action after fully simplified equation"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }   // end, even more complex rf loop

            // QF Expr : x^2+2x+1

            String qf_exprs1[] = {
                    "x^2+2x+1=z;z",
                    "z=x^2+2x+1;z",

                    "[x^2+2x+1]=z;z",
                    "z=[x^2+2x+1];z",
            };

            // A quadratic trinomial, plain and bracketed. The rejected step is "factor quadratic".
            for (int ii = 0; ii < qf_exprs1.length; ++ii) {
                String exprSpec = qf_exprs1[ii];
                String eId = "equation-308." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                // "factor quadratic" is one string with a space, like "rf equation". It is
                // distinct from the shorter 'factor' used in group 301.
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "factor quadratic", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec,
                                           new SAI (null, "factor quadratic", exprSpec),
                                           "Action after fully simplified equation"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }   // end, qf expr loop

            // only one x - simplified

            String end_clt_exprs1[] = {
                    "x+1=z;z",
                    "z=x+1;z",

                    "[x+1]=z;z",
                    "z=[x+1];z",

                    "x=z;z",
                    "z=x;z",

                    "[x]=z;z",
                    "z=[x];z"
            };

            // Specs with a single x term, with or without a constant and brackets, including a
            // bare "x=z;z". 'clt' is the rejected step.
            for (int ii = 0; ii < end_clt_exprs1.length; ++ii) {
                String exprSpec = end_clt_exprs1[ii];
                String eId = "equation-309." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "clt", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec,
                                           new SAI (null, "clt", exprSpec),
                                           "Action after fully simplified equation"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }   // simplified, clt loop

            // Expressions that are singly simplified

            String end_rds_exprs2[] = {
                    "2/13=z;z",
                    "z=2/13;z",

                    "[2/13]=z;z",
                    "z=[2/13];z",

                    "1/2=z;z",
                    "z=1/2;z",

                    "[1/2]=z;z",
                    "z=[1/2];z"
            };

            // Reduced fractions: 2/13 and 1/2 share no factor between numerator and denominator.
            // 'rf' is the rejected step.
            for (int ii = 0; ii < end_rds_exprs2.length; ++ii) {
                String exprSpec = end_rds_exprs2[ii];
                String eId = "equation-310." + ii;
                final String forSpec = "::[" + exprSpec + "]";
                eId += forSpec;

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "rf", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId, exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId, exprSpec, new SAI (null, "rf", exprSpec),
                        "Action after fully simplified equation"));

                addTest (new SolveCheckingForHints (tt, goal, eId, exprSpec));

            }   // end, simplified, rds loop

            ////////////////////////
            //
            // Bug reports
            //
            ////////////////////////

            // Bug 12099: RF left, no coefficients, Numeric only

            final String bug12099Expr_001 = "0/-9=y";

            // The bug-report checks are single registrations, not loops. Each pairs one spec with
            // an 'rds' SAI whose third argument is null and a side label. Their ids here run from
            // -004 to -017. The first three of the series are registered at the end of the
            // expression suite. This spec, "0/-9=y", has no ';' suffix and uses y.
            addTest (new CheckBugRule (tt, goal, "bug12099-004", bug12099Expr_001,
                                       new SAI (null, "rds", null),
                                       "RF left, no input, any action"));

            // Bug 12099: RF right, no coefficients, Numeric only, y
            final String bug12099Expr_002 = "y=0/-9";
            // The mirror of the case above, with the fraction right of '='. The label is switched
            // to "RF right, ..." by hand, since there is no parity test outside the loops.
            addTest (new CheckBugRule (tt, goal, "bug12099-005", bug12099Expr_002, new SAI (null, "rds", null),
                    "RF right, no input, any action"));

            // Bug 12099: RF left, no coefficients, Alpha first,
            final String bug12099Expr_003 = "z+2/4=x;x";
            // Variable and fraction on the left and x alone on the right, with a ';x' suffix where
            // the loop groups use ';z'.
            addTest (new CheckBugRule (tt, goal, "bug12099-006", bug12099Expr_003, new SAI (null, "rds", null),
                    "RF left, no input, any action"));

            // Bug 12099: RF right, no coefficients, Numeric first, x
            final String bug12099Expr_004 = "x=z+2/4;x";
            // Mirror of the previous case. The label again follows the side that holds the
            // fraction.
            addTest (new CheckBugRule (tt, goal, "bug12099-007", bug12099Expr_004, new SAI (null, "rds", null),
                    "RF right, no input, any action"));

            // Bug 12099: RF left, Entered, Alpha first,
            final String bug12099Expr_005 = "z/2+2/4=x;x";
            // Adds a z/2 term, so the left side holds two fractions. The label stays the left-side
            // one.
            addTest (new CheckBugRule (tt, goal, "bug12099-008", bug12099Expr_005, new SAI (null, "rds", null),
                    "RF left, no input, any action"));

            // Bug 12099: RF right, entered, Numeric first, x
            final String bug12099Expr_006 = "x=z/2+2/4;x";
            // Mirror of the two-fraction case, labelled for the right side.
            addTest (new CheckBugRule (tt, goal, "bug12099-009", bug12099Expr_006, new SAI (null, "rds", null),
                    "RF right, no input, any action"));

            // Bug 12099-010: RF left, no coefficients, Numeric only, No variables

            final String bug12099Expr_007 = "-2/-2=x";

            // Negative over negative with x alone on the right. The same spec appears in group 007
            // of the loop tables with 'rf' accepted.
            addTest (new CheckBugRule (tt, goal, "bug12099-010", bug12099Expr_007,
                                       new SAI (null, "rds", null),
                                       "RF left, no input, any action"));

            // Bug 12099-011: RF right, no coefficients, Numeric only, x
            final String bug12099Expr_008 = "x=-2/-2";
            // Mirror of the case above, matching the odd-index spec "x=-2/-2" in group 007.
            addTest (new CheckBugRule (tt, goal, "bug12099-011", bug12099Expr_008,
                                       new SAI (null, "rds", null),
                                       "RF right, no input, any action"));

            // Bug 12099-012: RF left, no coefficients, Numeric only, No variables

            final String bug12099Expr_009 = "14/91=x";

            // "14/91=x" also appears in group 100, where both 'done' and 'rf' are accepted. This
            // case adds a single bug check for 'rds'.
            addTest (new CheckBugRule (tt, goal, "bug12099-012", bug12099Expr_009,
                                       new SAI (null, "rds", null),
                                       "RF left, no input, any action"));

            // Bug 12099-013: RF right, no coefficients, Numeric only, x
            final String bug12099Expr_010 = "x=14/91";
            // Mirror of the case above, with the fraction on the right.
            addTest (new CheckBugRule (tt, goal, "bug12099-013", bug12099Expr_010,
                                       new SAI (null, "rds", null),
                                       "RF right, no input, any action"));

            // Bug 12099-014: RF both, + coefficient, Numeric only, No variables
            final String bug12099Expr_011 = "-2/-2=[-2x]/-2";

            // Fractions sit on both sides of '=', so the label becomes "RF both, ...". The four
            // cases from -014 to -017 vary the x term's side and add a 2/4 term.
            addTest (new CheckBugRule (tt, goal, "bug12099-014", bug12099Expr_011,
                                       new SAI (null, "rds", null),
                                       "RF both, no input, any action"));

            // Bug 12099-015: RF both, + coefficient, Numeric only, Left variable
            final String bug12099Expr_012 = "[-2x]/-2=-2/-2";

            // The x term moves to the left side. The label stays "RF both" because both sides
            // still hold a fraction.
            addTest (new CheckBugRule (tt, goal, "bug12099-015", bug12099Expr_012,
                                       new SAI (null, "rds", null),
                                       "RF both, no input, any action"));

            // Bug 12099-016: RF both, + coefficient, Numeric only, Rt variable
            final String bug12099Expr_013 = "-2/-2+2/4=[-2x]/-2";

            // An extra 2/4 term on the numeric side keeps fractions on both sides, so the label is
            // unchanged.
            addTest (new CheckBugRule (tt, goal, "bug12099-016", bug12099Expr_013,
                                       new SAI (null, "rds", null),
                                       "RF both, no input, any action"));

            // Bug 12099-017: RF both, + coefficient, Numeric only, Lt variable
            final String bug12099Expr_014 = "[-2x]/-2=-2/-2-2/4";

            // Mirror of -016 with the extra term subtracted. This is the last registration in the
            // equation suite.
            addTest (new CheckBugRule (tt, goal, "bug12099-017", bug12099Expr_014,
                                       new SAI (null, "rds", null),
                                       "RF both, no input, any action"));
        }
    }       // end, static class for simplify equations

    /**
     * SIMPLIFY EXPRESSION CHECKS
     */
    public static class SimplifyExpressionChecks extends SolverTestSuite {

        /**
         * Same construction pattern as the equation suite: addTests runs inside the constructor,
         * after super(), so each new instance registers the whole expression table.
         */
        public SimplifyExpressionChecks () {
            super();
            addTests();
        }

        /**
         * Expression ids are a fixed 'expr-NNN' string per group, with '.1', '.2' and so on
         * appended per case; the first case takes the bare id. Every array holds one spec except
         * the group starting at 220. A second spec in any other array would repeat that group's
         * ids, because the index is not part of them.
         */
        private void addTests() {

            TestGroup_XMLLoader tester = null;
            Test array[] = null;

            // Starts with the plain expression goal. It is reassigned to the rational-expression
            // goal partway down and stays there through the closing bug cases.
            SolverGoal goal = SolverGoal.SIMPLIFY_EXPRESSION;

            // Clt Expr 1

            String clt_exprs1[] = {
                    "x(3+4)"
            };

            // For "x(3+4)" the cases get ids expr-001 and expr-001.1 through expr-001.5. They
            // mirror equation group 001 without the '=z' side.
            for (String exprSpec : clt_exprs1) {
                String eId = "expr-001";

                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "clt", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "CLT nested, parens"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec,
                                           new SAI (null, "mt", exprSpec),
                                           "mt when clt"));

                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec, new SAI (null, "done", null),
                        "result not simplified"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".5", exprSpec));
            }

            // RF Expressions

            String rf_exprs1[] = {
                    "x+(2/4)"
            };

            // "x+(2/4)" is the expression form of equation group 002. The hint label here is the
            // single "rf expression", since there is no '=' to pick a side from.
            for (int jj = 0; jj < rf_exprs1.length; ++jj) {
                final String exprSpec = rf_exprs1[jj];
                String eId = "expr-002";

                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "rf", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "rf expression"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec, new SAI (null, "lcd", exprSpec),
                        "RF expr or side, any action"));

                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec, new SAI (null, "done", null),
                        "result not simplified"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".5", exprSpec));

            }   // end, expr loop


            // 2nd RF Expressions

            String rf_exprs2[] = {
                    "x+[16/32]"
            };

            // The bracketed form, expr-003. Cases and labels match expr-002.
            for (int jj = 0; jj < rf_exprs2.length; ++jj) {
                final String exprSpec = rf_exprs2[jj];
                String eId = "expr-003";

                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "rf", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "rf expression"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec, new SAI (null, "lcd", exprSpec),
                        "RF expr or side, any action"));

                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec, new SAI (null, "done", null),
                        "result not simplified"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".5", exprSpec));

            }   // end, expr loop

            // Factor Expressions

            String fact_exprs1[] = {
                    "(4x+2)/4"
            };

            // expr-004 matches equation group 004, except that the bug SAI uses "rf expression"
            // where the equation suite uses "rf equation".
            for (int jj = 0; jj < fact_exprs1.length; ++jj) {
                final String exprSpec = fact_exprs1[jj];
                String eId = "expr-004";

                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "fact", exprSpec)));

                // The hyphenated hint label and the spaced bug label below are the same two
                // distinct strings used in the equation suite.
                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "Factor in order to cancel-numerator"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec, new SAI (null, "rf expression", exprSpec),
                        "Factor in order to cancel numerator"));

                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec, new SAI (null, "done", null),
                        "result not simplified"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".5", exprSpec));

            }    // end, factor expr

            // 2nd Factor Expressions

            String fact_exprs2[] = {
                    "[8x+4]/8"
            };

            // expr-005, the bracketed factoring case. It has the same six cases as expr-004.
            for (int jj = 0; jj < fact_exprs2.length; ++jj) {
                final String exprSpec = fact_exprs2[jj];
                String eId = "expr-005";

                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "fact", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "Factor in order to cancel-numerator"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec, new SAI (null, "rf expression", exprSpec),
                        "Factor in order to cancel numerator"));

                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec, new SAI (null, "done", null),
                        "result not simplified"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".5", exprSpec));

            }   // end, loop

            // Rds Expressions

            String rds_exprs1[] = {
                    "2/4"
            };

            // "2/4" alone. The bug case uses an 'mt' SAI, as the numeric-only equation group 006
            // does.
            for (int jj = 0; jj < rds_exprs1.length; ++jj) {
                final String exprSpec = rds_exprs1[jj];
                String eId = "expr-006";

                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "rf", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "rf expression"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec, new SAI (null, "mt", exprSpec),
                        "RF expr or side, any action"));

                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec, new SAI (null, "done", null),
                        "result not simplified"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".5", exprSpec));

            }   // end, loop

            // Factor Expressions

            String fact_exprs3[] = {
                    "(2x+4)/8"
            };

            // expr-007 matches equation group 008's shape, with coefficients below the
            // denominator.
            for (int jj = 0; jj < fact_exprs3.length; ++jj) {
                final String exprSpec = fact_exprs3[jj];
                String eId = "expr-007";

                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "fact", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "Factor in order to cancel-numerator"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec, new SAI (null, "rf expression", exprSpec),
                        "Factor in order to cancel numerator"));

                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec, new SAI (null, "done", null),
                        "result not simplified"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".5", exprSpec));

            }   // end, loop

            // More complex Factor Expressions

            String fact_exprs4[] = {
                    "[3x+9]/9"
            };

            // expr-008 matches equation group 009. The ids then jump to 100 to follow the equation
            // suite's group numbers.
            for (int jj = 0; jj < fact_exprs4.length; ++jj) {
                final String exprSpec = fact_exprs4[jj];
                String eId = "expr-008";

                addTest (new StepNotAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "fact", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "Factor in order to cancel-numerator"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec, new SAI (null, "rf expression", exprSpec),
                        "Factor in order to cancel numerator"));

                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec, new SAI (null, "done", null),
                        "result not simplified"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".5", exprSpec));

            }   // end, loop

            // Rds Expressions2

            String rds_exprs2[] = {
                    "14/91"
            };

            // expr-100 follows equation group 100. 'done' and 'rf' are accepted, 'fact' is
            // rejected, and there is no "result not simplified" bug case.
            for (int jj = 0; jj < rds_exprs2.length; ++jj) {
                final String exprSpec = rds_exprs2[jj];
                String eId = "expr-100";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "rf", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "fact", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".3", exprSpec, "rf expression"));

                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec, new SAI (null, "fact", exprSpec),
                        "RF expr or side, any action"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".5", exprSpec));

            }   // end, loop

            // Clt Expressions

            String clt_exprs2[] = {
                    "x+0"
            };

            // "x+0" gets the same accepted, rejected and hint pattern as equation group 101.
            for (int jj = 0; jj < clt_exprs2.length; ++jj) {
                final String exprSpec = clt_exprs2[jj];
                String eId = "expr-101";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "clt", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "fact", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".3", exprSpec, "clt"));
                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec,
                                           new SAI (null, "fact", exprSpec),
                                           "CLT expression, any action"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".5", exprSpec));

            }   // end, loop

            // Mt Expressions

            String mt_exprs1[] = {
                    "1x"
            };

            // "1x" and "-1x" each get their own group, 102 and 103. The equation suite covers both
            // signs in one group, 103.
            for (int jj = 0; jj < mt_exprs1.length; ++jj) {
                String exprSpec = mt_exprs1[jj];
                String eId = "expr-102";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "mt", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "distribute", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".3", exprSpec, "MT, only 1x coeffs"));

                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec, new SAI (null, "distribute", exprSpec),
                        "MT, only 1x coeffs"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".5", exprSpec));

            }   // end, loop

            // More Mt Expressions

            String mt_exprs2[] = {
                    "-1x"
            };

            for (int jj = 0; jj < mt_exprs2.length; ++jj) {
                String exprSpec = mt_exprs2[jj];
                String eId = "expr-103";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "mt", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "distribute", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".3", exprSpec, "MT, only 1x coeffs"));

                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec, new SAI (null, "distribute", exprSpec),
                        "MT, only 1x coeffs"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".5", exprSpec));

            }   // end, loop

            // Dist Expressions

            String dist_exprs1[] = {
                    "3(x+4)"
            };

            // expr-104. The bug label ends in "expr" rather than "equation", so the two suites
            // pass different label strings for the same kind of case.
            for (int jj = 0; jj < dist_exprs1.length; ++jj) {
                String exprSpec = dist_exprs1[jj];
                String eId = "expr-104";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "distribute", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "clt", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".3", exprSpec, "done expr, hint DIST op"));
                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec, new SAI (null, "clt", exprSpec),
                        "DIST on allow done expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".5", exprSpec));

            }   // end, loop

            // More Dist Expressions

            String dist_exprs2[] = {
                    "2(x+2)/5"
            };

            // expr-105: 'distribute' is accepted and "rf expression" is the rejected step, reused
            // in the bug case.
            for (int jj = 0; jj < dist_exprs2.length; ++jj) {
                String exprSpec = dist_exprs2[jj];
                String eId = "expr-105";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "distribute", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "rf expression", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".3", exprSpec, "done expr, hint DIST op"));
                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec, new SAI (null, "rf expression", exprSpec),
                        "DIST on allow done expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".5", exprSpec));

            }   // end, loop

            // More Dist Expressions

            String dist_exprs3[] = {
                    "(2(x+4))/5"
            };

            // "(2(x+4))/5" wraps only the product in parentheses. Equation group 106 instead wraps
            // the whole quotient.
            for (int jj = 0; jj < dist_exprs3.length; ++jj) {
                String exprSpec = dist_exprs3[jj];
                String eId = "expr-106";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "distribute", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "rf expression", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".3", exprSpec, "done expr, hint DIST op"));
                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec, new SAI (null, "rf expression", exprSpec),
                        "DIST on allow done expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".5", exprSpec));

            }   // end, loop

            // More Dist Expressions : Square brace version

            String dist_exprs_square = "[2(x+6)]/5";
            // Written out without a loop, so the ids are literal strings. Renumbering this case
            // means editing all six of them.
            addTest (new StepAccepted (tt, goal, "expr-107", dist_exprs_square, new SAI (null, "done", null)));
            addTest (new StepAccepted (tt, goal, "expr-107.1", dist_exprs_square,
                    new SAI (null, "distribute", dist_exprs_square)));
            addTest (new StepNotAccepted (tt, goal, "expr-107.2", dist_exprs_square,
                    new SAI (null, "rf expression", dist_exprs_square)));

            addTest (new VerifyHintRule (tt, goal, "expr-107.3", dist_exprs_square, "done expr, hint DIST op"));
            addTest (new CheckBugRule (tt, goal, "expr-107.4", dist_exprs_square,
                                      new SAI (null, "rf expression", dist_exprs_square),
                                      "DIST on allow done expr"));

            addTest (new SolveCheckingForHints (tt, goal, "expr-107.5", dist_exprs_square));

            // Expon expressions

            String expon_exprs[] = {
                    "(x+1)^2"
            };

            // expr-108 matches equation group 108: 'expon' is accepted and 'factor' rejected.
            for (int jj = 0; jj < expon_exprs.length; ++jj) {
                String exprSpec = expon_exprs[jj];
                String eId = "expr-108";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "expon", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "factor", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".3", exprSpec, "done expr, hint EXPON op"));
                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec, new SAI (null, "factor", exprSpec),
                        "EXPON on allow done expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".5", exprSpec));
            }

            // Combined Mt/Dist/Expon expressions

            String multi_exprs[] = {
                    "(x+1)(x+1)"
            };

            // Eight cases per spec, so the ids run from the bare expr-109 to expr-109.7.
            for (int jj = 0; jj < multi_exprs.length; ++jj) {
                String exprSpec = multi_exprs[jj];
                String eId = "expr-109";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "distribute", exprSpec)));
                addTest (new StepAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "mt", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".3", exprSpec, new SAI (null, "factor", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".4", exprSpec, "done expr, hint DIST op"));
                // The 'mt' SAI is both an accepted step and, here, the SAI of a bug case, as in
                // equation group 109.
                addTest (new CheckBugRule (tt, goal, eId + ".5", exprSpec, new SAI (null, "mt", exprSpec),
                        "DIST before MT on allow done expr"));
                addTest (new CheckBugRule (tt, goal, eId + ".6", exprSpec, new SAI (null, "factor", exprSpec),
                        "DIST on allow done expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".7", exprSpec));
            }

            // Combined Mt/Dist/Expon expressions... beware clt string...

            String multi_exprs2[] = {
                    "[2x+3][2x+3]"

            };

            // The same product shape with non-unit coefficients. Only seven cases: there is no
            // 'mt' bug case, so the ids end at expr-110.6.
            for (int jj = 0; jj < multi_exprs2.length; ++jj) {
                String exprSpec = multi_exprs2[jj];
                String eId = "expr-110";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "distribute", exprSpec)));
                addTest (new StepAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "mt", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".3", exprSpec, new SAI (null, "factor", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".4", exprSpec, "done expr, hint DIST op"));
                addTest (new CheckBugRule (tt, goal, eId + ".5", exprSpec, new SAI (null, "factor", exprSpec),
                        "DIST on allow done expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".6", exprSpec));
            }

            // Solitary brace

            String brace_only = "[x+1]*[x+1]";
            // Only a 'done' check for "[x+1]*[x+1]", with no hint, bug or solve cases.
            addTest (new StepAccepted (tt, goal, "expr-111", brace_only, new SAI (null, "done", null)));

            // Some fractional coeffs

            String mt_fraction_exprs[] = {
                    "2*3*(x+1)",
            };

            // Here 'done' is registered as accepted, whereas equation group 110 registers 'done'
            // as not accepted for the same product "2*3*(x+1)". There is only one bug case, for
            // 'factor'.
            for (int jj = 0; jj < mt_fraction_exprs.length; ++jj) {
                String exprSpec = mt_fraction_exprs[jj];
                String eId = "expr-112";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "distribute", exprSpec)));
                addTest (new StepAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "mt", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".3", exprSpec, new SAI (null, "factor", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".4", exprSpec, "mt no fraction coeff"));
                addTest (new CheckBugRule (tt, goal, eId + ".5", exprSpec, new SAI (null, "factor", exprSpec),
                        "MT no fraction coeff"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".6", exprSpec));
            }

            // Some fractional coeffs - again --> Post Mt

            String mt_fraction_exprs2[] = {
                    "2(x+1)(x+1)"
            };

            // expr-113 matches equation group 111: three accepted steps and one 'factor' bug case.
            for (int jj = 0; jj < mt_fraction_exprs2.length; ++jj) {
                String exprSpec = mt_fraction_exprs2[jj];
                String eId = "expr-113";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "distribute", exprSpec)));
                addTest (new StepAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "mt", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".3", exprSpec, new SAI (null, "factor", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".4", exprSpec, "done expr, hint DIST op"));
                addTest (new CheckBugRule (tt, goal, eId + ".5", exprSpec, new SAI (null, "factor", exprSpec),
                        "DIST on allow done expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".6", exprSpec));
            }

            // Simplify Complex Denominators

            String complexDenom[] = {
                    "x/3+1/3"
            };


            // "x/3+1/3" under the plain goal: 'clt' is accepted and 'lcd' rejected. The hint label
            // is "allow done expr, hint DONE".
            for (int ii = 0; ii < complexDenom.length; ++ii) {
                String exprSpec = complexDenom[ii];
                String eId = "expr-201";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "clt", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "lcd", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".3", exprSpec, "allow done expr, hint DONE"));

                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec,
                                           new SAI (null, "lcd", exprSpec),
                                           "CLT expression, LCD op"));
                addTest (new CheckBugRule (tt, goal, eId + ".5", exprSpec, new SAI (null, "distribute", exprSpec),
                        "CLT expression, simplified, any action"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".6", exprSpec));

            } // end, lcd expr loop

            // Simplify Complex Denominators /5 /5

            String complexDenom2[] = {
                    "[x/5]+[1/5]"
            };


            // Same denominators in brackets. The hint label is plain "done" here, unlike expr-201.
            for (int ii = 0; ii < complexDenom2.length; ++ii) {
                String exprSpec = complexDenom2[ii];
                String eId = "expr-202";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "clt", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "lcd", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".3", exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec,
                                           new SAI (null, "lcd", exprSpec),
                                           "CLT expression, LCD op"));
                addTest (new CheckBugRule (tt, goal, eId + ".5", exprSpec, new SAI (null, "distribute", exprSpec),
                        "CLT expression, simplified, any action"));

                // This call uses the ".6" suffix, the one after the bug check just above.
                addTest (new SolveCheckingForHints (tt, goal, eId + ".6", exprSpec));

            } // end, lcd expr loop

            // Simplify Complex Denominators: Denominators /4 /2

            String complexDenom3[] = {
                    "x/4+1/2"
            };


            // Denominators 4 and 2: 'lcd' is accepted and 'clt' rejected, as in equation group
            // 202.
            for (int ii = 0; ii < complexDenom3.length; ++ii) {
                String exprSpec = complexDenom3[ii];
                String eId = "expr-203";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "lcd", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "clt", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".3", exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec,
                                           new SAI (null, "clt", exprSpec),
                                           "Rewrite LCD on CLT op"));
                addTest (new CheckBugRule (tt, goal, eId + ".5", exprSpec, new SAI (null, "distribute", exprSpec),
                        "Rewrite LCD, any op"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".6", exprSpec));
            } // end, lcdSimpleDenom expr loop

            // Simplify Complex Denominators -- No denominators

            String rational_exprs4[] = {
                    "x+1/2" 
            };

            // The only spec is "x+1/2". The steps match expr-203, and both bug labels mention 'no
            // denom'.
            for (int ii = 0; ii < rational_exprs4.length; ++ii) {
                String exprSpec = rational_exprs4[ii];
                String eId = "expr-205";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "lcd", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "clt", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".3", exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec,
                        new SAI (null, "clt", exprSpec),
                        "Rewrite LCD no denom, CLT op"));

                addTest (new CheckBugRule (tt, goal, eId + ".5", exprSpec,
                                           new SAI (null, "distribute", exprSpec),
                                           "Rewrite LCD no denom, any op"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".6", exprSpec));
            }

            // Simplify Complex Denominators + no denominators

            String complexDenom7[] = {
                    "x/3+1"
            };

            // "x/3+1" matches equation group 204.
            for (int ii = 0; ii < complexDenom7.length; ++ii) {
                String exprSpec = complexDenom7[ii];
                String eId = "expr-207";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "lcd", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "clt", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".3", exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec,
                        new SAI (null, "clt", exprSpec),
                        "Rewrite LCD no denom, CLT op"));

                // Like the other tests in this loop, this id is taken from "expr-207".
                addTest (new CheckBugRule (tt, goal, eId + ".5", exprSpec,
                                           new SAI (null, "distribute", exprSpec),
                                           "Rewrite LCD no denom, any op"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".6", exprSpec));
            }

            // Simplify Rational Expressions w/ ones in parens

            String rational_exprs5[] = {
                    "(x)+1"
            };

            // The accepted 'distribute' SAI carries "x" as its third argument instead of the spec.
            // It is the only step SAI in the file whose third argument is neither the spec nor
            // null.
            for (int ii = 0; ii < rational_exprs5.length; ++ii) {
                String exprSpec = rational_exprs5[ii];
                String eId = "expr-209";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "distribute", "x")));
                addTest (new StepNotAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "clt", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".3", exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec, new SAI (null, "clt", exprSpec),
                        "DIST on allow done expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".5", exprSpec));
            }

            // 2nd pass Factor Exprs

            String fact_exprs5[] = {
                    "3x+12"
            };

            // From here to expr-226 each group follows the equation suite's 301 to 310 pattern:
            // 'done' accepted, one rejected step reused in a bug case labelled "Action after fully
            // simplified expr".
            for (int ii = 0; ii < fact_exprs5.length; ++ii) {
                String exprSpec = fact_exprs5[ii];
                String eId = "expr-210";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "factor", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec, new SAI (null, "factor", exprSpec),
                        "Action after fully simplified expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".4", exprSpec));

            }    // end, 2nd pass factor expr

            // x-coefficient Exprs

            String x_coeff_exprs1[] = {
                    "x*7"
            };

            // eId is assigned, but the cases spell their ids out as literals equal to eId plus a
            // suffix, such as "expr-211.3". Changing eId alone would leave these ids untouched.
            for (int ii = 0; ii < x_coeff_exprs1.length; ++ii) {
                String exprSpec = x_coeff_exprs1[ii];
                String eId = "expr-211";

                addTest (new StepAccepted (tt, goal, "expr-211", exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, "expr-211.1", exprSpec, new SAI (null, "mt", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, "expr-211.2", exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, "expr-211.3", exprSpec, new SAI (null, "mt", exprSpec),
                        "Action after fully simplified expr"));

                addTest (new SolveCheckingForHints (tt, goal, "expr-211.4", exprSpec));

            }   // end, x-coeff loop

            // Expr with 'parens / </> 1'

            String paren_exprs1[] = {
                    "(x+1)/3"
            };

            // "(x+1)/3": 'rf' is registered as not accepted and reused in the bug case.
            for (int ii = 0; ii < paren_exprs1.length; ++ii) {
                String exprSpec = paren_exprs1[ii];
                String eId = "expr-212";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "rf", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec, new SAI (null, "rf", exprSpec),
                        "Action after fully simplified expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".4", exprSpec));

            }   // end, parens/<> expr loop

            // Upper <> in parens Exprs
            String paren_exprs2[] = {
                    "[x+3]/5"
            };

            // Bracketed numerator over 5, with the same four checks as expr-212.
            for (int ii = 0; ii < paren_exprs2.length; ++ii) {
                String exprSpec = paren_exprs2[ii];
                String eId = "expr-213";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "rf", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec, new SAI (null, "rf", exprSpec),
                        "Action after fully simplified expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".4", exprSpec));

            }   // end, parens/<> expr loop

            // Paren expr. Let it be...

            String paren_exprs3[] = {
                    "(x+2)/4"
            };

            // "(x+2)/4" matches equation group 304.
            for (int ii = 0; ii < paren_exprs3.length; ++ii) {
                String exprSpec = paren_exprs3[ii];
                String eId = "expr-214";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "rf", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec, new SAI (null, "rf", exprSpec),
                        "Action after fully simplified expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".4", exprSpec));

            }   // end, parens loop

            // Upper in parens Exprs - 2nd pass at cancel numerator
            String paren_exprs4[] = {
                    "[x+5]/10"
            };

            // "[x+5]/10": the constant shares a factor of 5 with the denominator but the x
            // coefficient does not. 'rf' stays rejected.
            for (int ii = 0; ii < paren_exprs4.length; ++ii) {
                String exprSpec = paren_exprs4[ii];
                String eId = "expr-215";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "rf", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec, new SAI (null, "rf", exprSpec),
                        "Action after fully simplified expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".4", exprSpec));

            }   // end, parens/<> expr loop

            // Cancel RF Numerator, then denominator

            String cancel_rf_exprs[] = {
                    "(2x+1)/2"
            };

            // "(2x+1)/2" matches equation group 305.
            for (int ii = 0; ii < cancel_rf_exprs.length; ++ii) {
                String exprSpec = cancel_rf_exprs[ii];
                String eId = "expr-216";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "rf", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec, new SAI (null, "rf", exprSpec),
                        "Action after fully simplified expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".4", exprSpec));
            }

            // Cancel more complex numerator rf

            String cancel_rf_exprs2[] = {
                    "[5x+3]/5"
            };

            // "[5x+3]/5": the x coefficient equals the denominator and the constant does not.
            for (int ii = 0; ii < cancel_rf_exprs2.length; ++ii) {
                String exprSpec = cancel_rf_exprs2[ii];
                String eId = "expr-217";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "rf", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec, new SAI (null, "rf", exprSpec),
                        "Action after fully simplified expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".4", exprSpec));

            }   // end, more complex cancel rf loop

            // Cancel complex rf numerator
            String cancel_rf_exprs3[] = {
                    "(x+3)/3",
            };

            // "(x+3)/3" matches equation group 306. Its array's trailing comma adds no element, so
            // there is still one spec.
            for (int ii = 0; ii < cancel_rf_exprs3.length; ++ii) {
                String exprSpec = cancel_rf_exprs3[ii];
                String eId = "expr-218";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "rf", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec, new SAI (null, "rf", exprSpec),
                        "Action after fully simplified expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".4", exprSpec));

            }   // end, even more complex rf loop
            
            // Cancel more complex numerator rf
            String cancel_rf_exprs4[] = {
                    "[x+5]/5"
            };

            // "[x+5]/5": the constant equals the denominator, in the bracketed form.
            for (int ii = 0; ii < cancel_rf_exprs4.length; ++ii) {
                String exprSpec = cancel_rf_exprs4[ii];
                String eId = "expr-219";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "rf", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec, new SAI (null, "rf", exprSpec),
                        "Action after fully simplified expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".4", exprSpec));

            }   // end, uppercase <> brace pair loop

            // Even More Complex Cancel numerator rf

            String cancel_rf_exprs5[] = {
                    "(2x+4)/5",
                    "(8x+16)/9",
            };

            // The one group whose id depends on the index. "expr-" + (220 + ii) gives expr-220 for
            // "(2x+4)/5" and expr-221 for "(8x+16)/9". A third spec would produce expr-222, which
            // the quadratic group below also uses.
            for (int ii = 0; ii < cancel_rf_exprs5.length; ++ii) {
                String exprSpec = cancel_rf_exprs5[ii];
                String eId = "expr-" + (220 + ii);

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "rf", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec, new SAI (null, "rf", exprSpec),
                        "Action after fully simplified expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".4", exprSpec));

            }   // end, even more complex rf loop

            // QF Expr : x^2+2x+1

            String qf_exprs1[] = {
                    "x^2+2x+1"
            };

            // A quadratic trinomial with "factor quadratic" as the rejected step, matching
            // equation group 308.
            for (int ii = 0; ii < qf_exprs1.length; ++ii) {
                String exprSpec = qf_exprs1[ii];
                String eId = "expr-222";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId + ".1", exprSpec,
                                              new SAI (null, "factor quadratic", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec,
                                           new SAI (null, "factor quadratic", exprSpec),
                                           "Action after fully simplified expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".4", exprSpec));

            }   // end, qf expr loop

            // only one x - simplified

            String end_clt_exprs1[] = {
                    "x+1"
            };

            // "x+1": 'clt' is the rejected step, as in equation group 309.
            for (int ii = 0; ii < end_clt_exprs1.length; ++ii) {
                String exprSpec = end_clt_exprs1[ii];
                String eId = "expr-223";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "clt", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec,
                                           new SAI (null, "clt", exprSpec),
                                           "Action after fully simplified expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".4", exprSpec));

            }   // simplified, clt loop

            // Expressions that are singly simplified

            String end_rds_exprs2[] = {
                    "2/13"
            };

            // "2/13" has no common factor, and 'rf' is rejected.
            for (int ii = 0; ii < end_rds_exprs2.length; ++ii) {
                String exprSpec = end_rds_exprs2[ii];
                String eId = "expr-224";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "rf", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec, new SAI (null, "rf", exprSpec),
                        "Action after fully simplified expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".4", exprSpec));

            }   // end, simplified, rds loop

            // Expressions that are singly simplified

            String end_mt_exprs1[] = {
                    "x"
            };

            // A bare "x", with 'mt' as the rejected step.
            for (int ii = 0; ii < end_mt_exprs1.length; ++ii) {
                String exprSpec = end_mt_exprs1[ii];
                String eId = "expr-225";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "mt", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec, new SAI (null, "mt", exprSpec),
                        "Action after fully simplified expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".4", exprSpec));

            }   // end, simplified, mt loop

            // Expressions that are singly simplified

            String end_rds_exprs3[] = {
                    "1/2"
            };

            // "1/2": the last group under the plain expression goal. Everything after it runs
            // under the rational-expression goal.
            for (int ii = 0; ii < end_rds_exprs3.length; ++ii) {
                String exprSpec = end_rds_exprs3[ii];
                String eId = "expr-226";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "rf", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec, new SAI (null, "rf", exprSpec),
                        "Action after fully simplified expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".4", exprSpec));

            }   // end, simplified, rds loop

            ////////////////////////////////////////
            //
            // RATIONAL EXPRESSIONS TO TEST
            //
            ///////////////////////////////////////
            goal = SolverGoal.SIMPLIFY_RATIONAL_EXPRESSION;

            // Simplify Complex Denominators + no denominators

            String rational_exprs6[] = {
                    "2/(3x)+7/2"
            };

            // First group under the rational-expression goal. Unlike the plain-goal groups from
            // 201 on, 'done' is registered as not accepted and gets its own bug case labelled
            // "Rewrite LCD, done action". The spec "2/(3x)+7/2" has x in a denominator.
            for (int ii = 0; ii < rational_exprs6.length; ++ii) {
                String exprSpec = rational_exprs6[ii];
                String eId = "expr-230";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "lcd", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "clt", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "done", null)));

                addTest (new VerifyHintRule (tt, goal, eId + ".3", exprSpec, "rewrite lcd"));

                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec,
                                           new SAI (null, "clt", exprSpec),
                                           "Rewrite LCD on CLT op"));
                addTest (new CheckBugRule (tt, goal, eId + ".5", exprSpec,
                        new SAI (null, "mt", exprSpec), "Rewrite LCD, any op"));
                addTest (new CheckBugRule (tt, goal, eId + ".6", exprSpec,
                        new SAI (null, "done", null), "Rewrite LCD, done action"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".7", exprSpec));
            }

            // Simplify Complex Denominators
            goal = SolverGoal.SIMPLIFY_RATIONAL_EXPRESSION;
            // Same spec as expr-201 under the rational goal. 'clt' is still accepted and 'lcd'
            // rejected, but 'done' moves to StepNotAccepted and a third bug case covers it. The
            // hint label is "CLT" in capitals.
            String complexDenom1[] = {
                    "x/3+1/3"
            };

            for (int ii = 0; ii < complexDenom1.length; ++ii) {
                String exprSpec = complexDenom1[ii];
                String eId = "expr-231";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "clt", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "lcd", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".3", exprSpec, "CLT"));

                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec,
                                           new SAI (null, "lcd", exprSpec),
                                           "CLT expression, LCD op"));
                addTest (new CheckBugRule (tt, goal, eId + ".5", exprSpec,
                                           new SAI (null, "distribute", exprSpec),
                                           "CLT expression, simplified, any action"));
                addTest (new CheckBugRule (tt, goal, eId + ".6", exprSpec, new SAI (null, "done", null),
                        "CLT expression, done action"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".7", exprSpec));

            } // end, lcd expr loop

            // Simplify Complex Denominators /4 /2
            goal = SolverGoal.SIMPLIFY_RATIONAL_EXPRESSION;
            // Same spec as expr-203. 'lcd' is accepted and both 'clt' and 'done' are rejected,
            // with the hint label "rewrite lcd".
            String complexDenom4[] = {
                    "x/4+1/2"
            };

            for (int ii = 0; ii < complexDenom4.length; ++ii) {
                String exprSpec = complexDenom4[ii];
                String eId = "expr-232";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "lcd", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "clt", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "done", null)));

                addTest (new VerifyHintRule (tt, goal, eId + ".3", exprSpec, "rewrite lcd"));

                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec,
                                           new SAI (null, "clt", exprSpec),
                                           "Rewrite LCD on CLT op"));
                addTest (new CheckBugRule (tt, goal, eId + ".5", exprSpec,
                                           new SAI (null, "distribute", exprSpec),
                                           "Rewrite LCD, any op"));
                addTest (new CheckBugRule (tt, goal, eId + ".6", exprSpec, new SAI (null, "done", null) ,
                                           "Rewrite LCD, done action"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".7", exprSpec));
            } // end, lcd2 expr loop

           // Simplify Complex Denominators -- No denominators
           goal = SolverGoal.SIMPLIFY_RATIONAL_EXPRESSION;
            // Same spec as expr-205. The second bug case uses an 'mt' SAI where expr-205 uses
            // 'distribute'.
            String complexDenom5[] = {
                    "x+1/2"
            };

            for (int ii = 0; ii < complexDenom5.length; ++ii) {
                String exprSpec = complexDenom5[ii];
                String eId = "expr-233";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "lcd", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "clt", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "done", null)));

                addTest (new VerifyHintRule (tt, goal, eId + ".3", exprSpec, "rewrite lcd"));

                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec,
                        new SAI (null, "clt", exprSpec),
                        "Rewrite LCD no denom, CLT op"));
                addTest (new CheckBugRule (tt, goal, eId + ".5", exprSpec,
                                           new SAI (null, "mt", exprSpec),
                                           "Rewrite LCD no denom, any op"));
                addTest (new CheckBugRule (tt, goal, eId + ".6", exprSpec, new SAI (null, "done", null) ,
                                           "Rewrite LCD no denom, done action"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".7", exprSpec));
            } // end, lcdSimpleDenom expr loop

            // Simplify Complex Denominators + no denominators
            goal = SolverGoal.SIMPLIFY_RATIONAL_EXPRESSION;
            // Same spec as expr-207, with the hint label "rewrite LCD, no denom term". Three bug
            // cases are registered, the last for 'done'.
            String complexDenom6[] = {
                    "x/3+1"
            };

            for (int ii = 0; ii < complexDenom6.length; ++ii) {
                String exprSpec = complexDenom6[ii];
                String eId = "expr-234";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "lcd", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "clt", exprSpec)));
                addTest (new StepNotAccepted (tt, goal, eId + ".2", exprSpec, new SAI (null, "done", null)));

                addTest (new VerifyHintRule (tt, goal, eId + ".3", exprSpec, "rewrite LCD, no denom term"));

                addTest (new CheckBugRule (tt, goal, eId + ".4", exprSpec,
                                           new SAI (null, "clt", exprSpec),
                                           "Rewrite LCD no denom, CLT op"));
                addTest (new CheckBugRule (tt, goal, eId + ".5", exprSpec,
                                           new SAI (null, "distribute", exprSpec),
                                           "Rewrite LCD no denom, any op"));
                addTest (new CheckBugRule (tt, goal, eId + ".6", exprSpec, new SAI (null, "done", null),
                                           "Rewrite LCD no denom, done action"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".7", exprSpec));
            } // end, lcdSimpleDenom expr loop

            // Paren expr. Let it be...
            goal = SolverGoal.SIMPLIFY_RATIONAL_EXPRESSION;
            // Same spec as expr-216, "(2x+1)/2". Unlike the four rational groups before it, 'done'
            // is accepted here, and the cases match expr-216 one for one; only the goal differs.
            String paren_exprs6[] = {
                    "(2x+1)/2"
            };

            for (int ii = 0; ii < paren_exprs6.length; ++ii) {
                String exprSpec = paren_exprs6[ii];
                String eId = "expr-235";

                addTest (new StepAccepted (tt, goal, eId, exprSpec, new SAI (null, "done", null)));
                addTest (new StepNotAccepted (tt, goal, eId + ".1", exprSpec, new SAI (null, "rf", exprSpec)));

                addTest (new VerifyHintRule (tt, goal, eId + ".2", exprSpec, "done"));

                addTest (new CheckBugRule (tt, goal, eId + ".3", exprSpec, new SAI (null, "rf", exprSpec),
                        "Action after fully simplified expr"));

                addTest (new SolveCheckingForHints (tt, goal, eId + ".4", exprSpec));

            }

            // The closing bug cases still run under the rational-expression goal, because goal is
            // not reset after the groups above. They take the first three ids of the series
            // continued in the equation suite.
            final String bug12099Expr_015 = "x+2/4";

            // bugId is reassigned before each case instead of being declared per case. Each
            // addTest must therefore follow its own assignment, or it would reuse the previous id.
            String bugId = "bug12099-001";

            // The 'rds' SAI passes null as its third argument, as in the equation suite's bug
            // cases. The label is the expression form "RF expr, no input, any action".
            addTest (new CheckBugRule (tt, goal, bugId, bug12099Expr_015,
                                       new SAI (null, "rds", null),
                                       "RF expr, no input, any action"));

            // Bug 12099: RF, with coefficients

            final String bug12099Expr_016 = "x/2+2/4";

            // A variable term with a coefficient fraction; same SAI and label as the previous
            // case.
            bugId = "bug12099-002";
            addTest (new CheckBugRule (tt, goal, bugId, bug12099Expr_016, new SAI (null, "rds", null),
                    "RF expr, no input, any action"));

            // Bug 12099: RF expr, no variables

            final String bug12099Expr_017 = "14/91";
            // "14/91" with no variable, the last registration in the expression suite, again with
            // the null-input 'rds' SAI.
            bugId = "bug12099-003";
            addTest (new CheckBugRule (tt, goal, bugId, bug12099Expr_017, new SAI (null, "rds", null),
                    "RF expr, no input, any action"));
        }
    }   // end, static class for simplify expression
}
