/*
 * Builds solver tests for expressions containing functions and constants. Each base expression is
 * tried in three forms: alone under SIMPLIFY_EXPRESSION, and as the right or left side of an
 * equation with y under SOLVE_LINEAR_EQUATION. For each form it queues step, hint-rule and
 * full-solve checks that all use the shared tt session.
 */
package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;
import cl.utilities.sm.SymbolManipulator;

import junit.framework.Test;
import junit.textui.TestRunner;

public class Test_ConstantAndFunctions extends SolverTestSuite {

    public Test_ConstantAndFunctions() {
        // Enables all symbol-manipulator functions before the nested suites are registered.
        SymbolManipulator.activateAllFunctions();
        addTestSuite(TestConstants.class);
        addTestSuite(TestFunctions.class);
    }

    public static Test suite () {
        return new Test_ConstantAndFunctions();
    }

    public static void main (String[] args) {
        (new TestRunner()).doRun(suite());
    }

    public static class TestFunctions extends SolverTestSuite {  
        public TestFunctions () {
            addTests();
        }
        private void addTests () {
            SAI badStep;
            SolverGoal goal;
            
            // Each entry yields four tests per form: a plain done step must be rejected, an eval
            // step carrying the function text goes to CheckDone, the "eval funcs, const arg" hint
            // rule is verified, and a full solve checks hints; 3 entries times 3 forms gives 36
            // tests.
            String functions[] = {
            		"sin(pi)" // eval to 0
            		, "x^2-arcsin(1/3)"
            		, "sin(60)"
            };
            for(int i=0;i<functions.length;i++) {
                for(int j1=0;j1<3;j1++) {
                    String expr = "";
                    String sfx;
                    // j1 picks the form: 0 is the bare expression, 1 puts it after "y=", and 2
                    // puts it before "=y"; both equation forms end with ";y", so "sin(60)" with j1
                    // = 1 gives "y=sin(60);y".
                    if(j1==0) {
                        expr = functions[i];
                        sfx = "-expr-";
                        goal = SolverGoal.SIMPLIFY_EXPRESSION;
                    } else if(j1==1) {
                        expr = "y="+functions[i]+";y";
                        sfx = "-right-";
                        goal = SolverGoal.SOLVE_LINEAR_EQUATION;
                    } else {
                        expr = functions[i]+"=y"+";y";
                        sfx = "-left-";
                        goal = SolverGoal.SOLVE_LINEAR_EQUATION;
                    }
                    // Keeps names distinct per entry and form: entry 1 with j1 = 2 gives 2001, so
                    // the name is "Functions-left-2001".
                    int num = i + j1*1000;
                    String name = "Functions"+sfx+Integer.toString(num);
                    // TRY BAD DONE
                    addTest(new StepNotAccepted(tt,
                    		goal, name, expr, new SAI(null, "done", null)));
                    // TRY CORRECT DONE
                    addTest(new CheckDone(tt,
                            goal, name, expr, new SAI(null, "eval", functions[i])));
                    // HINT RULES   
                    addTest(new VerifyHintRule(tt, 
                            goal, name, expr, "eval funcs, const arg"));
                    // TEST OF BASIC SOLUTION STEPPING w/hint checking
                    addTest(new SolveCheckingForHints(tt, goal, name, expr));
                }
            }
            
            // For these entries a donenosolution step must be accepted, an evalfuncs step must be
            // rejected, CheckBugRule expects the named bug rule for an evalfuncs step, and a full
            // solve checks hints.
            String functions2[] = {
            		"arcsin(2)" // more than 1 or -1, DONE NO SOLUTION
            		, "log(-4)" // neg number as arg, DONE NO SOLUTION
            };
            for(int i=0;i<functions2.length;i++) {
                for(int j1=0;j1<3;j1++) {
                    String expr = "";
                    String sfx;
                    if(j1==0) {
                        expr = functions2[i];
                        sfx = "-expr-";
                        goal = SolverGoal.SIMPLIFY_EXPRESSION;
                    } else if(j1==1) {
                        expr = "y="+functions2[i]+";y";
                        sfx = "-right-";
                        goal = SolverGoal.SOLVE_LINEAR_EQUATION;
                    } else {
                        expr = functions2[i]+"=y"+";y";
                        sfx = "-left-";
                        goal = SolverGoal.SOLVE_LINEAR_EQUATION;
                    }
                    int num = i + j1*1000;
                    // The "Function-domain" prefix keeps these names apart from the first loop,
                    // whose numbers overlap with these.
                    String name = "Function-domain"+sfx+Integer.toString(num);
                    // TRY CORRECT DONE
                    addTest(new StepAccepted(tt,
                    		goal, name, expr, new SAI(null, "donenosolution", null)));
                    // eval step not accepted
                    addTest(new StepNotAccepted(tt,
                            goal, name, expr, new SAI(null, "evalfuncs", functions2[i])));
                    // bug rule for acting after DONE NO SOLUTION
                    badStep = new SAI(null, "evalfuncs", functions2[i]);
                    addTest(new CheckBugRule(tt,
                            goal, name, expr, badStep, "action after done no solutions, domain"));
                    // TEST OF BASIC SOLUTION STEPPING w/hint checking
                    addTest(new SolveCheckingForHints(tt, goal, name, expr));
                }
            }
        }
    }
    
    public static class TestConstants extends SolverTestSuite {  
        public TestConstants () {
            addTests();
        }
        private void addTests () {
            SolverGoal goal;
            
            // Each constant entry gets two tests per form: a done step must be accepted and a full
            // solve checks hints; names run from "Constants-expr-0" to "Constants-left-2001".
            String constants[] = {
            		"2*pi" // means expression is all constants
            		, "1/x+e"
            };
            for(int i=0;i<constants.length;i++) {
                for(int j1=0;j1<3;j1++) {
                    String expr = "";
                    String sfx;
                    if(j1==0) {
                        expr = constants[i];
                        sfx = "-expr-";
                        goal = SolverGoal.SIMPLIFY_EXPRESSION;
                    } else if(j1==1) {
                        expr = "y="+constants[i]+";y";
                        sfx = "-right-";
                        goal = SolverGoal.SOLVE_LINEAR_EQUATION;
                    } else {
                        expr = constants[i]+"=y"+";y";
                        sfx = "-left-";
                        goal = SolverGoal.SOLVE_LINEAR_EQUATION;
                    }
                    int num = i + j1*1000;
                    String name = "Constants"+sfx+Integer.toString(num);
                    // TRY CORRECT DONE
                    addTest(new StepAccepted(tt, 
                    		goal, name, expr, new SAI(null, "done", null)));
                    // TEST OF BASIC SOLUTION STEPPING w/hint checking
                    addTest(new SolveCheckingForHints(tt, goal, name, expr));
                }
            }
        }
    }
}
