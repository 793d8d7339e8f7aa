package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;

/**
 * This class solves the specified equation, checking before each step
 * that the tutor has a hint.  The test fails if a hint is missing.
 */
class SolveCheckingForHints extends SolverTestCase 
{
  public SolveCheckingForHints(TestableTutor tt, SolverGoal goal,
                                String prefix, String problem) 
  {
    super(tt, goal, new StringBuffer(prefix).
                      append("|").
                      append("SolveCheckingForHints").
                      append("| ").
                      append(problem).
                      toString(), problem, null, null);
  }
  
  /**
   * This is the test which is run.  It starts the problem and goes down the
   * correct solution path, checking for a hint at each step.
   */
  public void runTest(){
    try{
      startProblem(new String[]{problem, "set"});
      solveEquation();
    }catch (InitializationException e){
      fail(message, e);
    }catch (InvalidStepException e){
      fail(message, e);
    }
  }
}
