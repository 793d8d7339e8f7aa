package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;

/**
 * Checks the tutor's suggested next action, and optionally its input, without doing any step.
 */
class CheckNextStep extends SolverTestCase {

    /**
     * Default constructor
     *
     * @param tt_to_use the handle to the tutor to use for testing
     * @param goal the goal to test
     * @param currentTestNum the number of the current test
     * @param goalName the name of the goal of this set of steps
     * @param expectedAction the expected next action for the goal
     * @param expectedInput the expected next input for the goal
     */
    public CheckNextStep(TestableTutor tt_to_use,
                         SolverGoal goal, 
                         String currentTestNum,
                         String goalName,
                         String expectedAction,
                         String expectedInput) {

        // Steps are null because this test only asks for the next step and never does one.
        super(tt_to_use,
              goal,
              currentTestNum + "| " + goalName + " |CheckNextStep " + expectedAction,
              goalName,
              null,
              new String[] { expectedAction, expectedInput });
    }

    /**
     * {@inheritDoc}
     */
    public void runTest() {
        // Comparisons ignore case. A null expected input skips the input check. A null next step
        // throws NullPointerException, which is not caught here.
        try {
            // start the problem
            startProblem(new String[] { problem, "no" });

            // get the next step for this goal
            SAI nextStep = tt.getNextStep("Solver");

            // now make sure what we got is correct next step
            assertEquals(message,
                         correct_results[0].toLowerCase(),
                         nextStep.getAction().toLowerCase());

            // only check input if it is defined in expected_results
            if(correct_results.length > 1 && correct_results[1] != null)
                assertEquals(message,
                             correct_results[1].toLowerCase(),
                             nextStep.getInput().toLowerCase());
        } catch(InitializationException ie) {
            fail(message, ie);
        }
    }
}
