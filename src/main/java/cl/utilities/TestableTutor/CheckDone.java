package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;

/**
 * Passes when, after one step, the tutor's next suggested action is a done action.
 */
class CheckDone extends SolverTestCase {

    /**
     * Default constructor
     *
     * @param tt_to_use the handle to the tutor to use for testing
     * @param goal the goal containing the steps to try
     * @param currentTestNum the number of the current test
     * @param goalName the name of the goal of this set of steps
     * @param stepToTry the step to do before checking for done
     */
    public CheckDone(TestableTutor tt_to_use,
                     SolverGoal goal, 
                     String currentTestNum,
                     String goalName,
                     SAI stepToTry) {

        // There are no expected results. The outcome depends only on the next hint's action.
        super(tt_to_use,
              goal,
              currentTestNum + " |CheckDone| " + goalName,
              goalName,
              new SAI[] { stepToTry },
              null);
    }

    /**
     * {@inheritDoc}
     */
    public void runTest() {

        try {

            // must start the problem
            startProblem(new String[] { problem, "set" });

            // we have the right goal, so simply execute the step
            tt.doStep(steps[0]);

            // now simply check it 
            SAI nextHint = tt.getNextStep("Solver");
            // The empty default makes a null hint fail the assertion instead of throwing.
            String nextAction = "";
            if(nextHint != null)
                nextAction = nextHint.getAction();
            // Matches "Done" or "done" anywhere in the action. Other casings such as "DONE" do not
            // count.
            assertEquals(message, 
                         true,
                         nextAction.indexOf("Done") >= 0 ||
                         nextAction.indexOf("done") >= 0);
        } catch(InitializationException ie) {
            fail(message, ie);
        } catch(InvalidStepException ifs) {
            fail(message, ifs);
        }
    }
}
