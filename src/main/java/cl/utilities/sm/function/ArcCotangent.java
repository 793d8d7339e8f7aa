/*
 * Inverse cotangent over all reals, converted to the current angle mode; inverse() yields a
 * Cotangent.
 */
package cl.utilities.sm.function;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.set.RealNumbers;

public class ArcCotangent extends InverseTrigFunction {
  private static final String DESCR = "arccotangent";
  public ArcCotangent(String name) {
    super(name, "<arccot/>", RealNumbers.instance, RealNumbers.instance, DESCR);
    if ((!name.equalsIgnoreCase("arccot")) && Logger.LoggingOn) {
      Logger.log("ArcCotangent: warning: being named: " + name);
    }
  }	

  public double eval(double x) {
    // Uses arccot(x) = π/2 − atan(x), which gives results between 0 and π radians: for x = 1 this
    // gives π/4, and for x = -1 it gives 3π/4.
    return fromRadians((Math.PI/2)-Math.atan(x));
  }	

  public Function inverse() {
    return new Cotangent("cot");
  }

  public boolean isInvertible() { return true; }	 
}
