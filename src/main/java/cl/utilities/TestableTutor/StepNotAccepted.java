package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;

/**
 * This checks to see if a step not on the correct solution path is not accepted.
 * It passes if the step is NOT accepted.
 */
class StepNotAccepted extends SolverTestCase
{
  public StepNotAccepted(TestableTutor tt, SolverGoal goal,
                            String prefix, String problem, SAI step) 
  {
    super(tt, goal, new StringBuffer(prefix).
                    append("| ").
                    append(problem).
                    append(" |").
                    append("StepNotAccepted ").
                    append(step.getAction()).
                    toString(), problem, new SAI[]{step}, null);
  }
  
  /**
   * Starts the problem and tests to see if the step passed in is 
   * accepted.  If yes, then the test fails.
   */
  public void runTest(){
    try{
      startProblem(new String[]{problem, "no"});
      printAllNextSteps();
      
      assertEquals(message, true, !tt.isStepOK(steps[0]));
    }catch (InitializationException e){
      fail(message, e);            
    }catch (InvalidStepException e){
      fail(message, e);
    }
  }
}
