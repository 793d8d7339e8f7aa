/*
 * Inverse tangent over all reals, computed with Math.atan and converted to the current angle mode;
 * inverse() yields a Tangent.
 */
package cl.utilities.sm.function;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.set.RealNumbers;

public class ArcTangent extends InverseTrigFunction {
  private static final String DESCR = "arctangent";
  public ArcTangent(String name) {
    super(name, "<arctan/>", RealNumbers.instance, RealNumbers.instance, DESCR);
    if ((!name.equalsIgnoreCase("arctan")) && Logger.LoggingOn) {
      Logger.log("ArcTangent: warning: being named: " + name);
    }
    // Makes toMathML wrap the argument in mfenced, so it renders in parentheses.
    this.setForceMathMLFences(true);
  }	

  public double eval(double x) {
    // For x = 1 this gives π/4 radians, or 45 in degree mode.
    return fromRadians(Math.atan(x));
  }	

  public Function inverse() {
    return new Tangent("tan");
  }

  public boolean isInvertible() { return true; }	 
}
