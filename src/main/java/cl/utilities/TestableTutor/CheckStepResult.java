package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;

/**
 * Does one step, then compares the tutor's current equation to the expected one.
 */
class CheckStepResult extends SolverTestCase {

    /**
     * Default constructor
     *
     * @param tt_to_use the handle to the tutor to use for testing
     * @param goal the goal containing the step to try
     * @param currentTestNum the number of the current test
     * @param goalName the name of the goal of this set of steps
     * @param stepToTry the input SAIs for a step
     * @param correctEquation the expected equation after the step
     *                             in "stepToTry" is done--this will be
     *                             compared to the tutor's current equation
     */
    public CheckStepResult(TestableTutor tt_to_use,
                           SolverGoal goal, 
                           String currentTestNum,
                           String goalName,
                           SAI stepToTry,
                           String correctEquation) {

        super(tt_to_use,
              goal,
              currentTestNum + "| " + goalName + " |CheckStepResult " + stepToTry.getAction(),
              goalName,
              new SAI[] { stepToTry },
              new String[] { correctEquation });
    }

    /**
     * {@inheritDoc}
     */
    public void runTest() {

        // The comparison ignores case. A null equation or a null expected value throws
        // NullPointerException, which is not caught here.
        try {

            // make sure the student starts the problem
            startProblem(new String[] { problem, "set" });

            // do the step to be tried
            tt.doStep(steps[0]);

            // get the current equation
            String equation = tt.getParameter("solver", "equation");

            // assert equality
            assertEquals(message,
                         correct_results[0].toLowerCase(),
                         equation.toLowerCase());

        } catch(InitializationException ie) {
            fail(message, ie);
        } catch(InvalidStepException ifs) {
            fail(message, ifs);
        }
    }
}
