/*
 * Checks the solver on an explicit coefficient of 1 and on an added or subtracted 0 under
 * SIMPLIFY_EXPRESSION, each in its own nested suite driven by a table of problem and selection
 * pairs. For every row a suite checks done, the named hint rule, and the "mt" or "clt" step on the
 * listed part; the additive suite also checks done after that step and a two-step list. suite()
 * and main build and run the outer suite.
 */
package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;

import junit.framework.Test;
import junit.textui.TestRunner;

public class Test_Identity extends SolverTestSuite {

	public Test_Identity () {
		addTestSuite (AdditiveIdentityTests.class);
       addTestSuite (MultiplicativeIdentityTests.class);
	}

	public static Test suite() {
		return new Test_Identity();
	}

	public static void main (String[] args) {
		TestRunner runner = new TestRunner();
		runner.doRun(suite());
	}
	
	public static class MultiplicativeIdentityTests extends SolverTestSuite {
		public MultiplicativeIdentityTests () {
			addTests();
		}

		private void addTests() {
			SolverGoal goal = SolverGoal.SIMPLIFY_EXPRESSION;
			// Each row pairs a problem with the term the "mt" step names; the term keeps its sign,
			// so "y=3-1x;y" selects "-1x".
			String[][] input = new String[][] {
				{"1x", "1x"},
				{"1x=2", "1x"},
				{"x=a-1b;x", "-1b"},
				{"y=3-1x;y", "-1x"},
				{"y=4+1x;y", "1x"},
				{"y=1x+6;y", "1x"},
				{"a-1b=x;x", "-1b"},
				{"y=-1x+4;y", "-1x"},
				{"3-1x=y;y", "-1x"},
				{"4+1x=y;y", "1x"},
				{"1x+6=y;y", "1x"},
				{"-1x+4=y;y", "-1x"},
				{"4+1x", "1x"},
				{"5-1x", "-1x"},
				{"1x+6", "1x"},
				{"-1x+7", "-1x"},
				{"1x^2-7x+2", "1x"},
				{"-1x^2-8x+3", "-1x"},
				{"3x^2+1x-3", "1x"},
				{"4x^2-1x+7", "-1x"},
				{"1x^2+1x+4", "1x"},
				{"1x^2-1x+5", "-1x"},
				{"-1x^2+1x+11", "1x"},
				{"-1x^2-1x+7", "-1x"},
				{"1xy", "1xy"},
				{"1xyz", "1xyz"},
				{"-1xy+3", "-1xy"},
				{"-1xyz-4", "-1xyz"}
			};
			for (int i = 0; i < input.length; i++) {
				// The label is fixed at T_Im41001 for every row, unlike the additive suite, which
				// adds the row index.
				String token = "T_Im" + Integer.toString(41001);
				String prob = input[i][0];
				String sel = input[i][1];
				// Done is expected to be accepted even though the problem still shows a
				// coefficient of 1.
				addTest(new StepAccepted(tt, goal, token, prob, new SAI(null, "done", null)));
				addTest(new VerifyHintRule(tt, goal, token, prob, "mt"));
				addTest(new StepAccepted(tt, goal, token, prob, new SAI(null, "mt", sel)));
			}
		}
	}

	public static class AdditiveIdentityTests extends SolverTestSuite {
		public AdditiveIdentityTests () {
			addTests();
		}

		private void addTests () {
			SolverGoal goal = SolverGoal.SIMPLIFY_EXPRESSION;
			// Here the selection is the whole side holding the 0, as "12+0" for "x=12+0".
			String[][] input = new String[][] {
					{"x+0=12", "x+0"},
					{"x=12+0", "12+0"},
					{"y-0=13", "y-0"},
					{"y=13-0", "13-0"},
					{"3x^2+2x-0", "3x^2+2x-0"},
					{"3x^2+8x+0", "3x^2+8x+0"},
					{"y=3x^2+8x+0", "3x^2+8x+0"},
					{"y=3x^2+8x-0", "3x^2+8x-0"}
			};
			for (int i=0; i<input.length; i++) {
				// Labels run from T_Ia40000 upward, one per row, shared by that row's five cases.
				String token = "T_Ia" + Integer.toString(40000 + i);
				String prob = input[i][0];
				String sel = input[i][1];
				addTest(new StepAccepted(tt, goal, token, prob, new SAI(null, "done", null)));
				addTest(new VerifyHintRule(tt, goal, token, prob, "clt"));
				addTest(new StepAccepted(tt, goal, token, prob, new SAI(null, "clt", sel)));
				addTest(new CheckDone(tt, goal, token, prob, new SAI(null, "clt", sel)));
				// The list applies clt on the selection and then done, with true as the final
				// argument.
				addTest(new CheckListOfSteps(tt, goal, token, prob,
                                            new SAI[]{
                                                new SAI(null, "clt", sel),
											                   new SAI(null, "done", null)
                                            }, true));
			}
		}
	}
}
