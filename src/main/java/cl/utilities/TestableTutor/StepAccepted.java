package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;

/**
 * This checks to see if a correct step (as given by one of the solution paths)
 * was accepted.
 */
class StepAccepted extends SolverTestCase 
{
  public StepAccepted(TestableTutor tt, SolverGoal goal,
                            String prefix, String problem, SAI step) 
  {
    super(tt, goal, new StringBuffer(prefix).
                    append("| ").
                    append(problem).
                    append(" |").
                    append("StepAccepted ").
                    append(step.getAction()).
                    toString(), problem, new SAI[]{step}, null);
  }
  
  public void runTest(){
    try{
      startProblem(new String[]{problem, "no"});
      printAllNextSteps();
    
      assertEquals(message, true, tt.isStepOK(steps[0]));
    }catch (InitializationException e){
      fail(message, e);
    }catch (InvalidStepException e){
      fail(message, e);
    }
  }
}
