package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;

import junit.framework.Test;
import junit.textui.TestRunner;

/**
 * The standard linear equation: the first step, a wrong step, the hint rule at the end and a
 * full solve with hints.
 */
public class Test_StandardSolver extends SolverTestSuite {

	public Test_StandardSolver () {
		SolverGoal goal = SolverGoal.SOLVE_LINEAR_EQUATION;
		addTest (new CheckNextStep (tt, goal, "Standard-1", "3x+4=5", "subtract", "4"));
		addTest (new StepNotAccepted (tt, goal, "Standard-2", "3x+4=5", new SAI (null, "add", "5")));
		addTest (new VerifyHintRule (tt, goal, "Standard-3", "x=1/3", "done"));
		addTest (new SolveCheckingForHints (tt, goal, "Standard-4", "3x+4=5"));
	}

	public static Test suite() {
		return new Test_StandardSolver();
	}

	public static void main (String[] args) {
		TestRunner runner = new TestRunner();
		runner.doRun(suite());
	}
}
