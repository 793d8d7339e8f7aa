package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;

/**
 * This class solves the equation, but starts off with an incorrect step.  This tests 
 * that starting with an incorrect step does not cause problems. 
 */
class SolveStartingWithIncorrectStep extends SolverTestCase
{
  public SolveStartingWithIncorrectStep(TestableTutor tt, SolverGoal goal,
                                         String prefix, String problem, SAI step) 
  {
    super(tt, goal, new StringBuffer(prefix).
                    append("| ").
                    append(problem).
                    append(" |").
                    append("SolveStartingWithIncorrectStep-").
                    append(step.getAction()).
                    toString(), problem, new SAI[]{step}, null);
  }
  
  /**
   * Starts a problem an makes an incorrect step.  After that it solves 
   * the equation(with only correct steps).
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
