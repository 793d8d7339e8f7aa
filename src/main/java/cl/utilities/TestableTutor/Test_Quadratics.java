/*
 * Builds JUnit solver checks for quadratic-style expressions in x, such as squares and products of
 * binomials. The outer suite adds only the nested Done class. Done's constructor turns three
 * problem lists into checks, trying each problem as a bare expression under the simplify goal and
 * as either side of an equation in y under the linear-equation goal. Every variant gets a
 * StepAccepted check for a "done" step, paired with either a SolveCheckingForHints check or a
 * VerifyHintRule check for a named rule. A second nested suite only logs a reminder when it is
 * built.
 */
package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;
import cl.utilities.Logging.Logger;

import junit.framework.Test;
import junit.textui.TestRunner;

public class Test_Quadratics extends SolverTestSuite {
	
	/**
	 * initialize the test cases
	 */
	public Test_Quadratics() {
		addTestSuite(Done.class);
	}
	
	/**
	 * @return the test suite
	 */
	public static Test suite() {
		return new Test_Quadratics();
	}
	
	public static void main(String[] args) {
		new TestRunner().doRun(suite());
	}
	
	/**
	 * Suite for "completely simplify" tests; it contains no tests yet.
	 */
	public static class CompletelySimplify extends SolverTestSuite {
		/**
		 * initialize the test cases
		 */
		public CompletelySimplify() {
			addTests();
		}
		
		/**
		 * only logs a reminder, no tests are added yet
		 */
		private void addTests() {
			Logger.log("TODO!   add tests for 'completely simplify' for distribution");
		}
	}
	
	/**
	 * The problems are polynomials in x written in factored, partly expanded or expanded shape,
	 * and addTests turns each list entry into three problem forms.
	 */
	public static class Done extends SolverTestSuite {
 		/**
		 * add tests for "done"
		 */
		public Done(){
			addTests();
		}
		
		private void addTests(){
			// ********************
			// * "done" tests     *
			// * when done should *
			// * be provided      *
			// ********************
			String[] doneProblems = {
					"x^2+2x+1",
					"(x+1)^2",
					"(x+1)(x+1)",
	
					"(x^2-1)",
					"(x+1)(x-1)",
					"(x-1)(x+1)",
	
					"x^2+3x+2",
					"(x+1)(x+2)",
					
					"2x^2",
					"2x*x",
					"2x^2+4x+2",
					"(2x+2)(x+1)",
					"(x+1)(2x+2)",
					"2(x+1)^2",
					"2(x+1)(x+1)"
			};
			
			for (int l = 0; l < doneProblems.length; l++) {
				// each problem as an expression, as the right side and as the left side of an equation
				for ( int testtype = 0; testtype < 3; testtype++ ) {
					String goalstr = "";
					String problemstr = "";
					SolverGoal quadGoal = null;
					
					// For l = 1 ("(x+1)^2") the three passes give "(x+1)^2", "y=(x+1)^2;y" and
					// "(x+1)^2=y;y".
					if ( testtype == 0 ) {
						problemstr = "" + doneProblems[l];
						goalstr = "-expr-";
						quadGoal = SolverGoal.SIMPLIFY_EXPRESSION;
					}
					else if ( testtype == 1 ) {
						problemstr = "y=" + doneProblems[l] + ";y";
						goalstr = "-right-";
						quadGoal = SolverGoal.SOLVE_LINEAR_EQUATION;
					}
					else {
						problemstr = doneProblems[l] + "=y" + ";y";
						goalstr = "-left-";
						quadGoal = SolverGoal.SOLVE_LINEAR_EQUATION;
					}
					// The form adds a band of 1000 to the index, so l = 1 on the left side gives
					// counter 2001 and the name "Quads-done-left-2001"; the bands stay apart only
					// while a list has fewer than 1000 entries.
					int counter = l + (testtype * 1000);
					String probName = "Quads-done" + goalstr + Integer.toString(counter);
					// Both checks for one variant share the same name, so 15 problems times 3
					// forms times 2 checks give 90 tests from this loop.
					addTest(new StepAccepted(tt, quadGoal, probName, problemstr, new SAI(null, "done", null)));
					addTest(new SolveCheckingForHints(tt, quadGoal, probName, problemstr));
				}
			}
			
			// test hints - squares
			String[] squareProblems = {
					"(x+1)^2",
					"2(x+1)^2"
			};
			
			// These use the same three forms as above, but names start at 20000 and the second
			// check of each pair looks for a single rule; every form here uses "apply exponent".
			for (int l = 0; l < squareProblems.length; l++) {
				for ( int testtype = 0; testtype < 3; testtype++ ) {
					String goalstr = "";
					String problemstr = "";
					SolverGoal quadGoal = null;
					String ruleName = "";
					
					if ( testtype == 0 ) {
						problemstr = "" + squareProblems[l];
						ruleName = "apply exponent";
						goalstr = "-expr-";
						quadGoal = SolverGoal.SIMPLIFY_EXPRESSION;
					}
					else if ( testtype == 1 ) {
						problemstr = "y=" + squareProblems[l] + ";y";
						ruleName = "apply exponent";
						goalstr = "-right-";
						quadGoal = SolverGoal.SOLVE_LINEAR_EQUATION;
					}
					else {
						problemstr = squareProblems[l] + "=y" + ";y";
						ruleName = "apply exponent";
						goalstr = "-left-";
						quadGoal = SolverGoal.SOLVE_LINEAR_EQUATION;
					}
					
					// For "2(x+1)^2" (l = 1) on the right side, the counter is 20000 + 1 + 1000 =
					// 21001.
					int counter = 20000+l+(testtype*1000);
					String probName = "Quads-DH-" + goalstr + Integer.toString(counter);
					addTest(new StepAccepted(tt, quadGoal, probName, problemstr, new SAI(null, "done", null)));
					// hints test
					addTest(new VerifyHintRule(tt, quadGoal, probName, problemstr, ruleName));
				}
			}
			
			// test hints - products
			String[] productProblems = {
					"(x+1)(x+1)",
					"(x+1)(x+2)",
					"(x+1)(x-1)",
					"(2x+2)(x+1)"
			};
			
			// Products follow the same pattern, with names from 30000 and the rule "distribute" in
			// every form, so the four entries give counters 30000 through 32003.
			for (int l = 0; l < productProblems.length; l++) {
				for ( int testtype = 0; testtype < 3; testtype++ ) {
					String goalstr = "";
					String problemstr = "";
					SolverGoal quadGoal = null;
					String ruleName = "";
					
					if ( testtype == 0 ) {
						problemstr = "" + productProblems[l];
						ruleName = "distribute";
						goalstr = "-expr-";
						quadGoal = SolverGoal.SIMPLIFY_EXPRESSION;
					}
					else if ( testtype == 1 ) {
						problemstr = "y=" + productProblems[l] + ";y";
						ruleName = "distribute";
						goalstr = "-right-";
						quadGoal = SolverGoal.SOLVE_LINEAR_EQUATION;
					}
					else {
						problemstr = productProblems[l] + "=y" + ";y";
						ruleName = "distribute";
						goalstr = "-left-";
						quadGoal = SolverGoal.SOLVE_LINEAR_EQUATION;
					}
					
					int counter = 30000+l+(testtype*1000);
					String probName = "Quads-DH-" + goalstr + Integer.toString(counter);
					addTest(new StepAccepted(tt, quadGoal, probName, problemstr, new SAI(null, "done", null)));
					// hints test
					addTest(new VerifyHintRule(tt, quadGoal, probName, problemstr, ruleName));
				}
			}
		}
	}
	
}
