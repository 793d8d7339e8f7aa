package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;
import cl.utilities.Logging.Logger;

/**
 * Checks that the skills the tutor reports for one step match the expected list.
 */
class CheckSkillsForStep extends SolverTestCase {

    /**
     * Default constructor
     *
     * @param tt_to_use the handle to the tutor to use for testing
     * @param goal the goal containing the step to try
     * @param currentTestNum the number of the current test
     * @param goalName the name of the goal of this set of steps
     * @param stepToTry the input SAIs for a step to get skills for
     * @param correctSkills the array of expected skills to find for step
     */
    public CheckSkillsForStep(TestableTutor tt_to_use,
                              SolverGoal goal, 
                              String currentTestNum,
                              String goalName,
                              SAI stepToTry,
                              String[] correctSkills) {

        // stepToTry must be non-null, since its action is read while building the test name.
        super(tt_to_use,
              goal,
              currentTestNum + "| " + goalName + " |CheckSkillsForStep " + stepToTry.getAction(),
              goalName,
              new SAI[] { stepToTry },
              correctSkills);
    }

    /**
     * {@inheritDoc}
     */
    public void runTest() {

        boolean foundMismatch = false;

        try {

            // make sure student does start the problem
            startProblem(new String[] { problem, "no" });

            // get the skills for the step
            String stepSkills[] = tt.getSkills(steps[0]);

            if (stepSkills == null) {

                // no skills returned for the step
                fail(message + " - no skills for action");
                return;
            }
            else {

                // make sure the correct number of skills were returned
                assertEquals(message + "-check-skill-count",
                             correct_results.length, stepSkills.length);

                // check all actual skills--if all present, then
                // foundMismatch will be false
                if (correct_results.length != stepSkills.length) return;
                else
                    foundMismatch = false;

                // Reached only when the counts match. This is an unordered membership check: each
                // returned skill must equal some expected skill. Duplicates are not counted, so
                // returned {a, a} passes against expected {a, b}.
                int numberSkills = stepSkills.length;
                // The loop stops at the first returned skill with no match.
                for (int actual = 0; ((foundMismatch == false) &&
                                      (actual < numberSkills)); actual++) {

                    Logger.log("debugSolverTests", "Skill[" + actual + "] is " + stepSkills[actual]);

                    // go through correct skill names looking for a match to
                    // this actual skill
                    foundMismatch = true;
                    // numberSkills also bounds the expected array here, because the lengths were
                    // checked to be equal.
                    for (int c = 0; ((foundMismatch == true) &&
                                     (c < numberSkills)); c++) {

                        // Null-safe and case-sensitive, unlike the lowercased comparisons in the
                        // other tests.
                        if(stepSkills[actual] == null ? correct_results[c] == null
                                : stepSkills[actual].equals(correct_results[c]))
                            foundMismatch = false;

                    } // for each correct skill not found

                    // print debug data
                    if(foundMismatch == true)
                        Logger.log("testsolver",
                            "TST.checkSkillsForStep: fail: no expected match for actual skill: " +
                            stepSkills[actual]);
                }
            } // check correct result

            if (foundMismatch)
                fail(message + "-some skill mismatch-");

        } catch(InitializationException ie) {
            fail(message, ie);
        } catch(InvalidStepException ife) {
            fail(message, ife);
        }
    }
}
