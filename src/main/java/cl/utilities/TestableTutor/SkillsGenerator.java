/*
 * Explores a tutor's solution space depth first and summarizes which skills each path uses.
 * allPossibleSolutions asks the shared tutor tt for every next step, applies each one, recurses,
 * then restores the saved state so sibling steps start from the same point; tt must be set before
 * the search starts. Each returned Map counts skill name to uses along one path, and printSkills
 * turns the array into LMS:ProblemSkill XML lines. Subclasses can replace the state snapshot and
 * the repeated-state check.
 */
package cl.utilities.TestableTutor;

import cl.utilities.Logging.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public abstract class SkillsGenerator {
  protected TestableTutor tt;
  /**
   * Depth limit for the search: levels 0 through 35 proceed and level 36 returns an empty path; -1
   * turns the limit off.
   */
  protected static int MAX_STEPS = 35;
  private String tutorName=null;
  
  public void setTutorName(String name){
    this.tutorName=name;
  }
  
  public String getTutorName(){
    return this.tutorName;
  }
  
  /**
   * Hook checked at each level before the done test; returning true ends that branch with an empty
   * path. The base version never stops a branch.
   */
  protected boolean isInfRecursion(){
    return false;
  }
  
  /**
   * Snapshot and restore used around each recursive step; a subclass overrides both together so
   * its own search state is saved and restored with the tutor.
   */
  protected State getTTState(){
    return tt.getCurrentState();
  }
  
  protected void setTTState(State state){
    tt.setState(state);
  }
  
  /**
   * Skills present in every path are certain (an intersection that starts from skills[0], so
   * showCertain needs at least one path) and are written with their smallest count; the rest are
   * possible, with their largest count. With paths {a=2,b=1} and {a=3}, a is certain with count 2
   * and b is possible with count 1. TreeSet orders the output by skill name. Without showCertain
   * every skill is written as possible.
   */
  protected static final StringBuffer printSkills(Map[] skills, boolean showCertain){
    Set allTreeSkills=new TreeSet();
    Set certainSkills=showCertain?new TreeSet(skills[0].keySet()):null;
    for(int s=0; s<skills.length; s++){
      Logger.log("skillsgen","skills for path "+s+": " + skills[s]);
      allTreeSkills.addAll(skills[s].keySet());
      if(showCertain)
        certainSkills.retainAll(skills[s].keySet());
    }
    StringBuffer buf=new StringBuffer();
    String newline=System.getProperty("line.separator");
    buf.append("<!-- Skills generated on: ");
    buf.append(new Date().toString());
    buf.append(" -->");
    buf.append(newline);
    
    if(showCertain){
      buf.append("<!-- certain skills: -->");
      buf.append(newline);
      Iterator itr=certainSkills.iterator();
      while(itr.hasNext()){
        Object ss=itr.next();
        // smallest count over all solution paths
        int count = -1, curval=1;
        // Count starts at -1, meaning unset; a certain skill is in every map, so it is always
        // replaced.
        for(int s=0; s<skills.length; s++){
          if(skills[s].get(ss)!=null){
            curval = ((Integer)skills[s].get(ss)).intValue();
            if(count == -1 || count > curval) count = curval;
          }
        }
        buf.append("<LMS:ProblemSkill subskill_id=\"");
        buf.append(ss);
        // Each skill id gets a "-1" suffix, so skill a is written as subskill_id="a-1".
        buf.append("-1\" skill_count=\"" + count + "\"/>");
        buf.append(newline);
      }
    }
    if(showCertain){
      buf.append("<!-- possible skills: -->");
      buf.append(newline);
    }
    
    Set possSkill = new TreeSet(allTreeSkills);
    if (showCertain)
      possSkill.removeAll(certainSkills);
    
    Iterator itr = possSkill.iterator();
    while (itr.hasNext()){
      Object ss=itr.next();
      // largest count over all solution paths
      int count = 0;
      int curval=1;
      // Paths lacking the skill are skipped, so count is the maximum over the paths that use it.
      for(int s=0; s<skills.length; s++){
        if ((skills[s].get(ss)!=null) && (count < (curval = ((Integer)skills[s].get(ss)).intValue()))) count = curval;
      }
      buf.append("<LMS:ProblemSkill subskill_id=\"");
      buf.append(ss);
      buf.append("-1\" skill_count=\"" + count + "\"/>");
      buf.append(newline);
    }
    return buf;
  }

  /**
   * All possible solutions 
   * @returns an Array of Map of String->Integer where the String is the skill and
   *          the Integer is the count
   */
  protected final Map[] allPossibleSolutions() throws InvalidStepException{
    return allPossibleSolutions(0);
  }
  /**
   * Each leaf returns one empty map, including leaves reached by the depth limit, by the
   * repeated-state hook, by a null or empty step list, or by having only skipped steps, so those
   * branches still count as paths.
   */
  private final Map[] allPossibleSolutions(int level) throws InvalidStepException{
    if(MAX_STEPS!=-1 && level>MAX_STEPS){
        Logger.log("skillsgen","exceeded max recursion depth ("+MAX_STEPS+"): ABORTING");
        return new Map[]{new HashMap()};
    }
    if(isInfRecursion()){
        Logger.log("skillsgen","looks like infinite recursion at level "+level+": ABORTING");
        return new Map[]{new HashMap()};
    }
      
    String state = tt.getStateString();
    Map[] termSkill = null;

    if (tt.isDone(tutorName)){
        Logger.log("skillsgen","done at level "+level+": " + state);
        return new Map[]{new HashMap()};
    }
    SAI[] steps = tt.getAllNextSteps(tutorName);
    if (steps != null) {
      if (steps.length == 0 ){
        Logger.log("skillsgen","ERROR: no valid steps at level "+level+": "+state);
      } else {
        Logger.log("skillsgen",steps.length + " steps at level "+level+": "+state);
        for (int i=0; i < steps.length; i++){
          Logger.log("skillsgen","step["+i+"]=="+"["+steps[i].toString()+"]");
        }
      }
      
      // Duplicate SAIs (by equals) and steps whose action is nil are skipped, so each distinct
      // step is explored once per level.
      HashSet visitedSteps = new HashSet();
      Object s_result = new HashSet();
      for(int i = 0; i < steps.length; i++){
        if(visitedSteps.contains(steps[i])){
          Logger.log("skillsgen","ERROR: skipping duplicate step "+i+": "+steps[i]);
          continue;
        }
        if(steps[i].getAction().equalsIgnoreCase("nil")){
          Logger.log("skillsgen","skipping nil action step "+i+": "+steps[i]);
          continue;
        }
        visitedSteps.add(steps[i]);
        Logger.log("skillsgen","processing step "+i+": "+steps[i]);
        
        // State is saved before doStep and restored after the recursive call; without the restore
        // the next sibling would start from the end of the previous branch.
        State oldState = getTTState();
        String[] sk = tt.getSkills(steps[i]);
        if (sk == null || sk.length == 0)
          Logger.log("skillsgen", "warning: no skills for step "+i);
        tt.doStep(steps[i]);
        termSkill = allPossibleSolutions(level+1);
        setTTState(oldState);
      
        // Every path under this step gets each of the step's skills added once: skills [clt] with
        // subtree result [{clt=1},{}] give [{clt=2},{clt=1}]. The maps are changed in place.
        if (sk!= null && termSkill!=null) {
          for (int j=0; j < termSkill.length; j++) {
            for(int k = 0; k < sk.length; k++) {
              if (termSkill[j].containsKey(sk[k])){
                int val = ((Integer)termSkill[j].get(sk[k])).intValue();
                termSkill[j].put(sk[k],new Integer(val + 1));
              }
              else termSkill[j].put(sk[k], new Integer(1));
            }
          }
        }
        // Collecting in a Set merges paths whose count maps are equal, so the result holds
        // distinct count maps, not every route.
        if(termSkill!=null)
          for(int jj=0;jj<termSkill.length;jj++)
            ((Set)s_result).add(termSkill[jj]);
      }
      // When no step was explored, the node still yields one empty path.
      if(((Set)s_result).isEmpty())
        return new Map[]{new HashMap()};
      return (Map[])((Set)s_result).toArray(new Map[1]);
    } else {
      Logger.log("skillsgen","ERROR: steps is null at level "+level+": "+state);
      return new Map[]{new HashMap()};
    } 
  }
}
