/*
 * Inverse cosecant, computed as asin(1/x) and expressed in the current angle mode; its domain is
 * the reals minus NegOneToOneExcl, and inverse() yields a Cosecant.
 */
package cl.utilities.sm.function;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.set.Difference;
import cl.utilities.sm.set.NegOneToOneExcl;
import cl.utilities.sm.set.RealNumbers;

public class ArcCosecant extends InverseTrigFunction {
  private static final String DESCR = "arccosecant";
  public ArcCosecant(String name) {
    super(name, "<arccsc/>", 
          new Difference(RealNumbers.instance, NegOneToOneExcl.instance),
          RealNumbers.instance,  DESCR );
    // A nonstandard name is accepted, but it is logged as a warning.
    if ((!name.equalsIgnoreCase("arccsc")) && Logger.LoggingOn) {
      Logger.log("ArcCosecant: warning: being named: " + name);
    }
  }	
  public double eval(double x) {
    // Uses arccsc(x) = arcsin(1/x): for x = 2 this is asin(0.5) ≈ 0.5236 radians, or 30 in degree
    // mode.
    return fromRadians(Math.asin(1/x));
  }	
  public Function inverse() {
    return new Cosecant("csc");
  }
  public boolean isInvertible() { return true; }	 
}
