/*
 * Checks that a multiplication step, using the opcode read from SolverOperation.MT, is accepted on
 * the product 3*4 in two simplify-expression problems; main runs the suite with the JUnit text
 * runner.
 */
package cl.utilities.TestableTutor;

import cl.common.SolverOperation;
import cl.tutors.solver.rule.SolverGoal;

import junit.framework.Test;
import junit.textui.TestRunner;

public class Test_Expressions extends SolverTestSuite {

	public Test_Expressions () {
		addTestSuite (PerformMultiplication.class);
	}

	public static Test suite() {
		return new Test_Expressions();
	}

	public static void main (String[] args) {
		TestRunner runner = new TestRunner();
		runner.doRun(suite());
	}
	
	public static class PerformMultiplication extends SolverTestSuite {
	     /**
	      * Read from the enum so the action string in each SAI matches the opcode defined there.
	      */
	     private static final String MT =  SolverOperation.MT.getOpcode();
		
		public PerformMultiplication() {
			addTests();
		}
		
		private void addTests() {
			addTest(new StepAccepted(tt, SolverGoal.SIMPLIFY_EXPRESSION, "test 1",
					"3*4+3*5", new SAI(null, MT, "3*4")));
			addTest(new StepAccepted(tt, SolverGoal.SIMPLIFY_EXPRESSION, "test 2",
				"3*4+5", new SAI(null, MT, "3*4")));
		}
	}
}
