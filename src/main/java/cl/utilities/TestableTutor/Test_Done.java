/*
 * Registers JUnit checks of how the solver answers a "done" step, split into three nested suites
 * that each fill themselves in their constructor through a private addTests method. The outer
 * constructor hands the nested classes to addTestSuite, suite() returns a fresh outer instance,
 * and main runs that instance through the JUnit text runner. Every step here is an SAI whose
 * middle argument is "done" and whose other two are null.
 */
package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;

import junit.framework.Test;
import junit.textui.TestRunner;

public class Test_Done extends SolverTestSuite {
	
	public Test_Done () {
		addTestSuite (BuggyDoneChecks.class);
        addTestSuite (NotDoneChecks.class);
        addTestSuite (NewBehaviorsChecks.class);
	}

	public static Test suite() {
		return new Test_Done();
	}
	
	public static void main (String[] args) {
		TestRunner runner = new TestRunner();
		runner.doRun(suite());
	}
	
	public static class NewBehaviorsChecks extends SolverTestSuite {

        public NewBehaviorsChecks () {
			addTests();
		}

		private void addTests () {
			
			// test basic "done" interactions
			SolverGoal goal = SolverGoal.SIMPLIFY_EXPRESSION;
			// Under SIMPLIFY_EXPRESSION, these three forms with a parenthesised constant are
			// expected to be accepted as finished.
			addTest (new StepAccepted (tt, goal, "Done-40", "x=(3)", new SAI (null, "done", null)));
			addTest (new StepAccepted (tt, goal, "Done-41", "(3)x^3 = x", new SAI (null, "done", null)));
            addTest (new StepAccepted (tt, goal, "Done-42", "4+(3)x^3", new SAI (null, "done", null)));
			
			// Each of these keeps an added negative written as "+(-n)", and each is expected to be
			// refused as done.
			String[] input = new String[]	{"x=a+(-b)",
					"x=3+(-5)", 
					"y=5x+(-6)",
					"a+(-b)",
					"3x^2+(-2x)+5",
					"-5x^2-3x+(-8)",
					"5+(-2x)",
					"5x+(-2)"
			};
			
			// Labels are offset from 50, so the eight inputs get Done-50 through Done-57.
			for (int i=0; i<input.length; i++)
				addTest (new StepNotAccepted (tt, goal, "Done-" + Integer.toString(50 + i), input[i], new SAI (null, "done", null)));
		}
	}
	
	public static class NotDoneChecks extends SolverTestSuite {

		public NotDoneChecks () {
			addTests();
		}


		private void addTests () {
			// test basic "done" interactions
			SolverGoal goal = SolverGoal.SIMPLIFY_EXPRESSION;
			// Rational expressions in bracket form, each expected to be refused as done.
			String[] input = new String[]	{"[x^2-16] / [x-16]",
					"[(5x-5)] / [(10x+20)]",
					"[(2x+4)] / [(3x+6)]",   
					"[(3x-12)] / [(x+2)]",   
					"[x+1] / [4x-8]",
					"[(2x+4)(x-3)] / [(4x+8)(x+7)]",  
					"[(3x-6)] / [(9x+18)]",   
					"[5(x-3)] / [(2x-6)]",   
					"[6] / [(4x-12)]"   
			};                                    
			// Labels start at 20, giving Done-20 through Done-28 for the nine inputs.
			for (int i=0; i<input.length; i++)
				addTest (new StepNotAccepted (tt, goal, "Done-" + Integer.toString(20 + i), input[i], new SAI (null, "done", null)));
		}
	}
	
	public static class BuggyDoneChecks extends SolverTestSuite {

		public BuggyDoneChecks () {
			addTests ();
		}

		private void addTests () {
			
			// Unlike the other two nested suites, these cases run under SOLVE_LINEAR_EQUATION.
			SolverGoal goal = SolverGoal.SOLVE_LINEAR_EQUATION;
			
			addTest (new StepAccepted (tt, goal, "Done-1", "j = (ms - gn)/(-k - r);j", new SAI (null, "done", null)));
			addTest (new StepAccepted (tt, goal, "Done-2", "1x=2", new SAI (null, "done", null)));        
			addTest (new StepAccepted (tt, goal, "Done-3", "x=4/-3", new SAI (null, "done", null)));
			addTest (new StepAccepted (tt, goal, "Done-4", "y=-4/6", new SAI (null, "done", null)));
			addTest (new StepNotAccepted (tt, goal, "Done-5", "2/3x + 7/2", new SAI (null, "done", null)));
			
			addTest (new StepNotAccepted (tt, goal, "Done-6", "x = 02 + 50 * (-8)", new SAI (null, "done", null)));

			// simple version of done for an expression
			addTest (new VerifyHintRule(tt, goal, "Done-7", "x(-9x+8)", "simple done expr"));
			// Uses the same expression as the hint check above, so the "simple done expr" hint and
			// the acceptance of done are checked on one problem.
			addTest (new StepAccepted(tt, goal, "Done-8", "x(-9x+8)", new SAI(null, "done", null)));
			
			// follow up done tests
			addTest (new StepAccepted (tt, goal, "Done-9", "y=-4/6", new SAI (null, "done", null)));
			addTest (new StepAccepted(tt, goal, "Done-10", "1y=-13", new SAI (null, "done", null)));        
			addTest (new StepAccepted(tt, goal, "Done-11", "1x=-7/6", new SAI (null, "done", null)));        

			// Expects the "result not simplified" bug message when done is claimed on a quotient
			// of two fractions.
			addTest (new CheckBugRule(tt, goal, "Done-12", "[[x+2]/[x-3]]/[[x+2]/[x+3]]", new SAI (null, "done", null), "result not simplified"));         
		}
	}
}
