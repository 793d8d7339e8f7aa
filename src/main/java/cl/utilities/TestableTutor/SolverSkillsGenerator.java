/*
 * Command-line driver that computes skill counts for one equation with a SolverTutor. main runs
 * the inherited search on a fresh tutor with AutoSimplify on and then off, joins the paths, prints
 * them through printSkills, and can write or print a BAS file. The system properties sepCertain,
 * outputBAS, formatBAS, noASoff, fromEQFile, notypein and noIRcheck steer the run. The
 * repeated-state check keeps visitedStates for the current path only, because each snapshot copies
 * the set and restoring it drops keys recorded deeper in the finished branch.
 */
package cl.utilities.TestableTutor;

import cl.tutors.solver.SolverTutor;
import cl.utilities.Logging.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SolverSkillsGenerator extends SkillsGenerator {
  /**
   * Keys of states seen on the current search path; reset by init and replaced on each restore.
   */
  private Set visitedStates;
  private String targetExpression;
   
  public SolverSkillsGenerator(){
    this.setTutorName("Solver");
  }
  public static void main(String[] args){
    Logger.setLogName("solvertest");
    if(args.length <= 0){
      System.out.println("usage: cl.utilities.TestableTutor.SolverSkillsGenerator equation [goal]");
      System.exit(1);
    }
    SolverSkillsGenerator gen = new SolverSkillsGenerator();

    try {
    Map[] skill = gen.allPossibleSolutions(args);
    // Any value of sepCertain, even an empty one, splits certain and possible skills.
    String def = System.getProperty("sepCertain");
    StringBuffer out = 
      printSkills(skill,def!=null);
    System.out.println("<!-- Skills for problem: [" + args[0] + "] -->");
    System.out.println("<!-- Number of solution paths found: " + skill.length + " -->");
    System.out.println(out.toString());
    String outputBAS = System.getProperty("outputBAS");
    if(outputBAS != null){
      gen.writeToFile(args[0], out.toString());
    }
    String formatBAS = System.getProperty("formatBAS");
    if(formatBAS != null){
      String id = null;
      // The BAS id is the text before ".eq" in the first argument, so "p12.eq" gives "p12";
      // otherwise it is built from the output buffer's hashCode.
      int i = args[0].indexOf(".eq");
      if(i == -1)
        id = "id_" + out.hashCode();
      else
        id = args[0].substring(0,i);
      String buf = gen.formatBASFile(id, out.toString());
      System.out.println("<!-- Formatted BAS skills output -->");
      System.out.println(buf);
    }
    
    System.exit(0);
    } catch (InvalidStepException invalidStepException) {
      System.out.println(invalidStepException);
      System.exit(1);
    } catch (InvalidParamException invalidParamException) {
      System.out.println(invalidParamException);
      System.exit(1);
    }
  }

  /**
   * Both runs begin with init, so the second search starts from a new tutor and an empty
   * visitedStates set. Paths from the two runs are concatenated without merging, so one route can
   * appear once per run.
   */
  private Map[] allPossibleSolutions(String[] args)throws InvalidStepException, InvalidParamException{
    init(args);
    tt.setParameter("Solver","AutoSimplify","true");
    Map[] result1 = allPossibleSolutions();
    String noASoff = System.getProperty("noASoff");
    if(noASoff != null)
      return result1;
    
    init(args);
    tt.setParameter("Solver","AutoSimplify","false");
    Map[] result2 = allPossibleSolutions();
    Map[] result = new Map[result1.length + result2.length];
    System.arraycopy(result1, 0, result, 0, result1.length);
    System.arraycopy(result2, 0, result, result1.length, result2.length);

    return result;
  }

  /**
   * Builds a new SolverTutor in test mode, sets the optional goal from args[1] and starts the
   * problem; the equation is args[0] or, with fromEQFile, read from the named file. A start
   * failure prints and exits with status 1. TypeinMode is turned on after the start unless
   * notypein is set.
   */
  private void init(String[] args)throws InvalidParamException{
    visitedStates = new HashSet();
    tt = new SolverTutor();
    tt.setInTestMode(true);
    if(args.length>1)
      tt.setParameter("Solver","Goal",args[1]);
    if(System.getProperty("fromEQFile")!=null)
      targetExpression = readFromFile(args[0]);
    else
      targetExpression = args[0];
    try {
      tt.startProblem(new String[]{targetExpression,"set"});
    } catch(InitializationException init) {
      System.out.println(init);
      System.exit(1);
    }
    if(System.getProperty("notypein")==null)
      tt.setParameter("Solver","TypeinMode","true");
  }

  /**
   * The key joins the state string with the isDone and the two side-status parameters, so the same
   * equation with a different status is not a repeat. Checking also records the key: the first
   * visit returns false and a later one on the same path returns true.
   */
  protected boolean isInfRecursion(){
    String noidr = System.getProperty("noIRcheck");
    if(noidr != null)
      return false;
    String problemState = tt.getStateString();
    String tutorName = this.getTutorName();
    String state = problemState + " [" + tt.getParameter(tutorName,"isDone") + 
      "," + tt.getParameter(tutorName,"left side status")
      + "," + tt.getParameter(tutorName,"right side status") + "]";
    if(visitedStates.contains(state)){
      Logger.log("skillsgen","repeated state: " + state);
      return true;
    }else{
      visitedStates.add(state);
      return false;
    }
  }
  /**
   * Wraps the tutor state with a copy of visitedStates taken at this moment.
   */
  protected State getTTState(){
    return new SolverSkillsState(tt.getCurrentState());
  }
  
  /**
   * A plain State, not a wrapper, goes straight to the tutor and leaves visitedStates as it is.
   */
  protected void setTTState(State state){
    if(state instanceof SolverSkillsState){
      visitedStates = ((SolverSkillsState)state).getVisitedStates();
      tt.setState(((SolverSkillsState)state).getTTState());
    }else{
      tt.setState(state);
    }
  }
  
  
  /**
   * Pairs a tutor snapshot with its own copy of the visited keys, so later additions to
   * visitedStates do not change it.
   */
  class SolverSkillsState extends State{
    private State ttState;
    private Set myVisitedStates;
    
    SolverSkillsState(State ttState){
      this.ttState = ttState;
      this.myVisitedStates = new HashSet(visitedStates);
    }
    
    Set getVisitedStates(){
      return this.myVisitedStates;
    }
    
    State getTTState(){
      return this.ttState;
    }
  }
  
  /**
   * A name without ".eq" is returned unchanged as the equation. Otherwise every line read is
   * echoed, and the last non-empty line not starting with "<<" is returned, or null if there is
   * none. An IOException exits with status 1.
   */
  private String readFromFile(String eqfile){
    String line, result=null;
    if(eqfile.indexOf(".eq")==-1)
      return eqfile;
    try{
      BufferedReader in=new BufferedReader(new FileReader(eqfile));
      while((line=in.readLine())!=null){
        System.out.println("Read: ["+line+"]");
        if(line!=null && !line.startsWith("<<")&&!line.equals(""))
          result=line;
      }
      in.close();
    }
    catch(IOException e){
      System.out.println(e);
      System.exit(1);
    }
    System.out.println("Returning: ["+result+"]");
    return result;
  }

  /**
   * Writes the formatted BAS text to a .bas file in the working directory. Its name is the part
   * before ".eq" or "id_" plus the expression's hashCode, so "p12.eq" gives "p12.bas". A null
   * expression writes nothing, and a write error exits with status 1.
   */
  private void writeToFile(String targetExpression, String resultStr){
    String fileName = null;
    String result = resultStr;
    if(targetExpression == null)
      return;
    int i = targetExpression.indexOf(".eq");
    if(i == -1)
      fileName = "id_" + targetExpression.hashCode();
    else
      fileName = targetExpression.substring(0,i);
    result = formatBASFile(fileName, resultStr);
    fileName += ".bas";
    try{
      BufferedWriter out=new BufferedWriter(new FileWriter(fileName));
      try{
        out.write(result);
      } finally {
        out.close();
      }
    }
    catch(IOException e){
      System.out.println(e);
      System.exit(1);
    }
  }
  
  /**
   * Drops every line starting with "<!--" and wraps the remaining lines in an XML declaration and
   * an LMS:Problem element that uses id as its id, name and description.
   */
  private String formatBASFile(String id, String resultStr){
    StringBuffer buf = new StringBuffer();
    String[] lines = resultStr.toString().split("\n");
    buf.append("<?xml version=\"1.0\" encoding=\"US-ASCII\"  ?>\r\n");
    buf.append("<LMS:Problem id=\"" + id );
    buf.append("\" name=\"" + id + "\" problem_type=\"PROBLEM");
    buf.append("\" description=\"" + id + "\">\r\n");
    for(int i=0;i<lines.length;i++){
      if(lines[i].startsWith("<!--"))
        continue;
      buf.append(lines[i] + "\n");
    }
    buf.append("</LMS:Problem>\r\n");
    return buf.toString();
  }
  
}
