/*
 * Cosine over all reals with range NegOneToOne: it converts the argument to radians according to
 * the angle mode and calls Math.cos; inverse() yields an ArcCosine.
 */
package cl.utilities.sm.function;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.set.NegOneToOne;
import cl.utilities.sm.set.RealNumbers;

public class Cosine extends TrigFunction {
  private static final String DESCR = "cosine";
  public Cosine(String name) {
    super(name, "<cos/>", RealNumbers.instance, NegOneToOne.instance,
          DESCR);
    if ((!name.equalsIgnoreCase("cos")) && Logger.LoggingOn) {
      Logger.log("Cosine: warning: being named: " + name);
    }
    this.setForceMathMLFences(true);
  }

  public double eval(double x) {
    // In degree mode, 60 becomes π/3, so this returns ≈ 0.5.
    return Math.cos(toRadians(x));
  }

  public Function inverse() {
    return new ArcCosine("arccos");
  }
  
  public boolean isInvertible() { return true; } 
}
