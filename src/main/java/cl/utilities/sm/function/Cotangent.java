/*
 * Cotangent over all reals, computed as the reciprocal of Math.tan after angle conversion;
 * inverse() yields an ArcCotangent.
 */
package cl.utilities.sm.function;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.set.RealNumbers;

public class Cotangent extends TrigFunction {
  private static final String DESCR = "cotangent";
  public Cotangent(String name) {
    super(name, "<cot/>", RealNumbers.instance, RealNumbers.instance,
          DESCR);
    if ((!name.equalsIgnoreCase("cot")) && Logger.LoggingOn) {
      Logger.log("Cotangent: warning: being named: " + name);
    }
    this.setForceMathMLFences(true);
  }

  public double eval(double x) {
    // For 45 in degree mode this gives ≈ 1; at x = 0, tan is 0.0 and the result is Infinity.
    return 1/Math.tan(toRadians(x));
  }

  public Function inverse() { 
    return new ArcCotangent("arccot");
  }	
  public boolean isInvertible() { return true; } 
}
