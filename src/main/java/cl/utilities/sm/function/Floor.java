/*
 * Floor step function: eval rounds down, so 2.9 gives 2.0 and -2.1 gives -3.0.
 */
package cl.utilities.sm.function;

import cl.utilities.sm.set.Integers;

public class Floor extends StepFunction {
  private static final String DESCR = "floor";

  public Floor(String name) {
    super("floor", Integers.instance, DESCR);
  }	

  public double eval(double x) {
    return Math.floor(x);
  }	 
}
