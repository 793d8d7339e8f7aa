/*
 * Ceiling step function: eval rounds up, so 2.1 gives 3.0 and -2.1 gives -2.0.
 */
package cl.utilities.sm.function;

import cl.utilities.sm.set.Integers;

public class Ceil extends StepFunction {
  private static final String DESCR = "ceiling";

  public Ceil(String name) {
    super("ceil", Integers.instance, DESCR);
  }	

  public double eval(double x) {
    return Math.ceil(x);
  }	 
}
