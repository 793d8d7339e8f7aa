/*
 * Inverse cosine over NegOneToOne, computed with Math.acos and converted to the current angle
 * mode; inverse() yields a Cosine.
 */
package cl.utilities.sm.function;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.set.NegOneToOne;
import cl.utilities.sm.set.RealNumbers;

public class ArcCosine extends InverseTrigFunction {
  private static final String DESCR = "arccosine";
 
  public ArcCosine(String name) {
    super(name, "<arccos/>", NegOneToOne.instance, RealNumbers.instance, DESCR);
    if ((!name.equalsIgnoreCase("arccos")) && Logger.LoggingOn) {
      Logger.log("ArcCosine: warning: being named: " + name);
    }
    // Makes toMathML wrap the argument in mfenced, so it renders in parentheses.
    this.setForceMathMLFences(true);
  }	

  public double eval(double x) {
    // For x = 0 this gives π/2 ≈ 1.5708 radians, or 90 in degree mode.
    return fromRadians(Math.acos(x));
  }	

  public Function inverse() {
    return new Cosine("cos");
  }

  public boolean isInvertible() { return true; }	 
}
