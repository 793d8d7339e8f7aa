/*
 * JUnit suite base that sets logging and debug system properties when the class loads, then starts
 * a SolverTutor on the fixed problem 3x+4=5 with AutoSimplify on and TypeinMode off. Start and
 * parameter errors are logged, not thrown.
 */
package cl.utilities.TestableTutor;

import cl.tutors.solver.SolverTutor;
import cl.tutors.solver.test.Test;
import cl.utilities.Logging.Logger;

import junit.framework.TestSuite;

class SolverTestSuite extends TestSuite
{
  static{
    System.setProperty("LOGROOT","SYSOUT");
    System.setProperty("testsolver","true");
    System.setProperty("debugSolverTests","true");
  }
  protected TestableTutor tt;

  public SolverTestSuite()
  {
    init();
  }

  /**
   * Initializes a the Solver tutor with a dummy problem.
   */
  protected void init()
  {
    tt = new SolverTutor();
    try{
      tt.startProblem(new String[]{"3x+4=5","set"});
    } catch (InitializationException e){
      Logger.log("testsolver", e);
    }
    Test.disableCache();
    try{
      tt.setParameter("Solver","AutoSimplify","true");
      
      tt.setParameter("Solver", "TypeinMode", "false");
    }catch (InvalidParamException e){
      Logger.log(e);
    }
  }

  public void test()
  {
  }
}
