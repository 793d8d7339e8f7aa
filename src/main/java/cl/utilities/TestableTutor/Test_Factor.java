/*
 * Runs three equations with a distributed negative factor through SolveCheckingForHints under
 * SIMPLIFY_EXPRESSION, labelled 4001 to 4003; suite() and main build and run this single-level
 * suite.
 */
package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;

import junit.framework.Test;
import junit.textui.TestRunner;

public class Test_Factor extends SolverTestSuite {

	public Test_Factor () {
        SolverGoal goal = SolverGoal.SIMPLIFY_EXPRESSION;
        addTest (new SolveCheckingForHints (tt, goal, Integer.toString(4001), "9(-48X - 9) - 3X=-7"));
        addTest (new SolveCheckingForHints (tt, goal, Integer.toString(4002), "33X - 4(-6X - 49)=0"));
        addTest (new SolveCheckingForHints (tt, goal, Integer.toString(4003), "x-38(-6x-4)=-24"));

    }

	public static Test suite() {
		return new Test_Factor();
	}

	public static void main (String[] args) {
		TestRunner runner = new TestRunner();
		runner.doRun(suite());
	}
}
