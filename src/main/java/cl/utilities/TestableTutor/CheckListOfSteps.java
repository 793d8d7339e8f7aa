package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;

/**
 * Runs a sequence of steps and checks whether the last one was judged OK.
 */
class CheckListOfSteps extends SolverTestCase {

    /**
     * Flag specifying whether the check should be that the last step is OK
     * (true) or not OK (false)
     */
    boolean b_flag;

    /**
     * Default constructor
     *
     * @param tt_to_use the tutor to use for testing
     * @param goal the goal containing the steps to try
     * @param currentTestNum the number of the current test
     * @param problemName the name of the problem to work on
     * @param stepsToTry the input list of SAIs for a step
     * @param b_flag the boolean value to compare isStepOK() of the last step
     *                          against
     */
    public CheckListOfSteps(TestableTutor tt_to_use,
                            SolverGoal goal, 
                            String currentTestNum,
                            String problemName,
                            SAI[] stepsToTry,
                            boolean b_flag) {

        super(tt_to_use,
              goal,
              currentTestNum + "|CheckListOfSteps| " + problemName,
              problemName,
              stepsToTry,
              null);

        this.b_flag = b_flag;
    }

    /**
     * {@inheritDoc}
     */
    public void runTest() {

        boolean stepIsOk = false;
        try {

            // must begin the goal before running the steps
            startProblem(new String[] { problem, "set" });
            printAllNextSteps();

            // execute each step of a goal for builtin problem
            for (int i = 0; i < steps.length; i++) {

                // Each step is judged before it is done. Only the last step's verdict survives, so
                // earlier bad steps do not fail the test. With no steps, stepIsOk stays false.
                stepIsOk = tt.isStepOK(steps[i]);
                tt.doStep(steps[i]);
            }
         
            // Passes on a bad final step when b_flag is false.
            assertEquals(message, b_flag, stepIsOk);
            
        } catch(InitializationException ie) {
            fail(message, ie);
        } catch(InvalidStepException ife) {
            fail(message, ife);
        }
    }

}
