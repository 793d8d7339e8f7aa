/*
 * Base test case that drives a SolverTutor along the tutor's own suggested steps. The protected
 * constructor builds message as "||name||" and uses it as the test name; subclasses call
 * startProblem, which sets the solver goal before starting, then solveEquation or single-step
 * checks. solveEquation and printSolutionPath both follow getNextStep until isDone, bounded by
 * MAX_STEPS.
 */
package cl.utilities.TestableTutor;

import cl.common.test.CLTestCase;
import cl.tutors.solver.SolverTutor;
import cl.tutors.solver.rule.SolverGoal;
import cl.utilities.Logging.Logger;

public abstract class SolverTestCase extends CLTestCase
{
  /**
   * At most 25 steps are taken before solveEquation fails or printSolutionPath stops.
   */
  private static final int MAX_STEPS=25;  
  protected final String message;
  
  protected final String  problem;
  protected final SAI   [] steps;
  protected final TestableTutor tt;
  protected final String[] correct_results;
  protected final SolverGoal solver_goal;

  /**
   * Builds a case with no problem, steps or message, so getName returns null and toString shows
   * "TC null"; the goal defaults to solving a linear equation.
   */
  public SolverTestCase(TestableTutor tt)
  {
    super("special test");
    setFatal(false);

    this.tt = tt;
    message = null;
    this.problem = null;
    this.steps = null;
    this.correct_results = null;
    solver_goal = SolverGoal.SOLVE_LINEAR_EQUATION;
  }

  protected SolverTestCase(TestableTutor tt,
                           SolverGoal solver_goal,
                           String test_case_name,
                           String problem,
                           SAI[] steps,
                           String[] correct_results)
  {
    super();

    setFatal(false);

    message = "||" + test_case_name + "||";
    setName( message );

    this.tt = tt;
    this.problem = problem;
    this.steps   = steps;
    this.correct_results = correct_results;
    this.solver_goal = solver_goal;
  }

  
  /**
   * tt must be a SolverTutor, since the goal is set through a cast before the problem starts.
   */
  protected void startProblem(String[] init_args) throws InitializationException
  {
    ((SolverTutor)tt).setGoal( solver_goal );
    tt.startProblem( init_args );
  }
  
  public void test()
  {

  }

  /**
   * Returns the message which was used to initialize the test case
   *
   * @return the name/message of the test case
   */
  public String getName(){
    return message;
  }
  
  /**
   * Returns the string TC followed by the test case name message string.
   */
  public String toString(){
    return "TC "+ message;
  }
  
  /**
   * Requires that the tutor be started up at some problem.  This method 
   * solves the equation from its current state.
   */
  public void solveEquation() throws InvalidStepException{
    // count is the number of the step about to be taken, so 25 steps run and a needed 26th step
    // fails. Either check sets memory_error, which ends the loop after that pass and makes the
    // final assertion fail as well. The hint check uses an empty SAI before each step.
    int count  = 1;
    boolean memory_error = false;
    SAI dummy  = new SAI();

    while(memory_error == false && !tt.isDone("Solver") ){
      if (count > MAX_STEPS){
        fail(message + " - exceeded MAX STEPS - " + tt.getParameter("solver", "equation"));
        memory_error = true;
      }
      if (!tt.hasHintMessage(dummy)){
        fail(message + " no hint for " + tt.getParameter("solver", "equation"));
        memory_error = true;
      }
      // The step is still taken in a pass where a check has failed.
      SAI nextstep = tt.getNextStep("Solver");

      tt.doStep(nextstep);
      count++;
    }
    assertEquals(message + "-" + problem + "-solveEquation", true, memory_error == false);
  }
  
  public void printAllNextSteps()
  {
    // Logs the action and input of every step the tutor currently offers.
    SAI[] st = tt.getAllNextSteps("Solver");
    for(int i = 0; i < st.length; i++)
      Logger.log("debugSolverTests", 
                 "steps["+i+"] = " + st[i].getAction() + ", " + st[i].getInput());
			
  }
  
  /**
   * Solves the passed in equation through the correct solution path.
   * Prints out after each step what the next step is. 
   * Assumes that a new solver tutor has been created.
   */
  public void printSolutionPath(String equation)
  {
    try{    
      startProblem(new String []{equation,"set"});
    
      // Stops after MAX_STEPS steps without logging the SOLVED line.
      int count = 1;
      while ( !tt.isDone("Solver") )
      {
        if (count > MAX_STEPS)
        {
          Logger.log( "debugSolverTests", "More than 10 steps!!" );
          return;
        }
        Logger.log("debugSolverTests",
                 tt.getParameter("Solver", "EQUATION"));
    
        SAI nstep = tt.getNextStep("Solver");
        Logger.log("debugSolverTests",
                  "  "+ translate(nstep.getAction(), nstep.getInput()));
      
        tt.doStep(nstep);

        count++;
      }
      Logger.log("debugSolverTests",
                tt.getParameter( "Solver", "EQUATION" ) + 
                " <-- SOLVED");
      Logger.log("debugSolverTests", "==========");
    }catch(InitializationException e)
    {
      Logger.log("debugSolverTests", 
                 "SolverTestCase printSolutionPath(): "+
                 "Initialization exception.");
    }catch(InvalidStepException e)
    {
      Logger.log("debugSolverTests", 
                 "SolverTestCase printSolutionPath(): "+ 
                 "Invalid step exception.");
    }
  }

  /**
   * Simply creates a string for the action and input pairs.
   */
  public static String translate(String action, String input)
  {
    // Builds the text from both parts: ("clt","left") gives "Combine like terms on left side." and
    // ("add","3") gives "add 3.". The second chain tests input, not action, so the ending depends
    // only on input.
    String english_action;

    if (action.equalsIgnoreCase("clt")){
      english_action = "Combine like terms";
    }else{
      english_action = action;
    }

    english_action+=" ";
    if (input.equalsIgnoreCase("both")){
      english_action+="on both sides";
    }else if(input.equalsIgnoreCase("left")){
      english_action+="on left side";
    }else if (input.equalsIgnoreCase("right")){
      english_action+="on right side";
    }else{
      english_action+=input;
    }
    if (input.equalsIgnoreCase("add")){
      english_action += " to both sides.";
    }else if (input.equalsIgnoreCase("subtract")){
      english_action += " from both sides.";
    }else if (input.equalsIgnoreCase("multiply")){
      english_action += " on both sides.";
    }else if (input.equalsIgnoreCase("divide")){
      english_action += " on both sides.";
    }else{
      english_action+=".";
    }
    return english_action;
  }
  
}
