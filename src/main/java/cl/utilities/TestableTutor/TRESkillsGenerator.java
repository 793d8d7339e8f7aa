/*
 * Runs the inherited depth-first solution search once, discarding its skill counts.
 */
package cl.utilities.TestableTutor;

public class TRESkillsGenerator extends SkillsGenerator {

  protected static int MAX_STEPS = 10;

  public void exploreSolutionTree() throws InvalidStepException {
    allPossibleSolutions();
  }
}
