/*
 * Absolute-value function of one numeric argument: eval returns Math.abs(x), so -3.5 gives 3.5 and
 * NaN stays NaN.
 */
package cl.utilities.sm.function;

import cl.utilities.sm.set.NonNegativeRealNumbers;

public class Abs extends SingleArgNumericFunction {
  private static final String DESCR = "absolute value";

  public Abs(String name) {
    super("abs", NonNegativeRealNumbers.instance, DESCR);
  }	

  public double eval(double x) {
    return Math.abs(x);
  }	 
}
