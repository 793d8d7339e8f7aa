package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;

/**
 * This class solves the equation, but starts off with a correct step.
 */
class SolveStartingWithStep extends SolverTestCase
{
  public SolveStartingWithStep(TestableTutor tt, SolverGoal goal,
                                String prefix, String problem, SAI step) 
  {
    super(tt, goal, new StringBuffer(prefix).
                    append("| ").
                    append(problem).
                    append(" |").
                    append("SolveStartingWithStep ").
                    append(step.getAction()).
                    toString(), problem, new SAI[]{step}, null);
  }
  
  /**
   * Starts a problem, does a correct step, and then solveEquation solves the rest
   * of the equation
   */
  public void runTest(){
    try{
      startProblem(new String[]{problem, "set"});
      tt.doStep(steps[0]);

      solveEquation();
    }catch (InitializationException e){
      fail(message, e);
    }catch (InvalidStepException e){
      fail(message, e);
    }
  }
}
