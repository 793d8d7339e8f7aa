package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;

/**
 * Checks which bug rule the tutor reports for a single step.
 */
class CheckBugRule extends SolverTestCase {

    /**
     * Default constructor
     *
     * @param tt_to_use the tutor to use for testing
     * @param goal the goal containing the step to try
     * @param currentTestNum the number of the current test
     * @param goalName the name of the goal of this set of steps
     * @param sai the input SAI for a step (that will be a bug)
     * @param expectedRule the name of the bug rule expected for the step
     */
    public CheckBugRule(TestableTutor tt_to_use,
                        SolverGoal goal, 
                        String currentTestNum,
                        String goalName,
                        SAI sai,
                        String expectedRule) {

        // Builds the test name. For example, test "7", goal "g" and rule "r" give "7| g
        // |CheckBugRule r".
        super(tt_to_use,
              goal,
              currentTestNum + "| " + goalName + " |CheckBugRule " + expectedRule,
              goalName,
              new SAI[] { sai },
              new String[] { expectedRule });
    }

    /**
     * {@inheritDoc}
     */
    public void runTest() {

        try {

            // make sure the student starts the problem
            startProblem(new String[] { problem, "no" });

            // just get the bug rule
            String bugRuleReturned = tt.getBugRule(steps[0]);

            // Both sides are lowercased so case is ignored. A null stays null, so a null expected
            // rule passes only when no rule is returned.
            if (bugRuleReturned != null)
                bugRuleReturned = bugRuleReturned.toLowerCase();

            if (correct_results[0] != null)
                correct_results[0] = correct_results[0].toLowerCase();

            // compare the step results
            assertEquals(message, correct_results[0], bugRuleReturned);

        } catch(InitializationException ie) {
            fail(message, ie);
        } catch(InvalidStepException ife) {
            fail(message, ife);
        }
    }
}
