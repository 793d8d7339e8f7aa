/*
 * Inverse sine over NegOneToOne, computed with Math.asin and converted to the current angle mode;
 * inverse() yields a Sine.
 */
package cl.utilities.sm.function;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.set.NegOneToOne;
import cl.utilities.sm.set.RealNumbers;

public class ArcSine extends InverseTrigFunction {
  private static final String DESCR = "arcsine";
  public ArcSine(String name) {
    super(name, "<arcsin/>", NegOneToOne.instance, RealNumbers.instance, DESCR);
    if ((!name.equalsIgnoreCase("arcsin")) && Logger.LoggingOn) {
      Logger.log("ArcSine: warning: being named: " + name);
    }
    // Makes toMathML wrap the argument in mfenced, so it renders in parentheses.
    this.setForceMathMLFences(true);
  }	

  public double eval(double x) {
    // For x = 1 this gives π/2 radians, or 90 in degree mode.
    return fromRadians(Math.asin(x));
  }	

  public Function inverse() {
    return new Sine("sin");
  }

  public boolean isInvertible() { return true; }	 
}
