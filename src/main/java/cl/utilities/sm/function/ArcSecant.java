/*
 * Inverse secant, computed as acos(1/x) and expressed in the current angle mode; its domain is the
 * reals minus NegOneToOneExcl, and inverse() yields a Secant.
 */
package cl.utilities.sm.function;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.set.Difference;
import cl.utilities.sm.set.NegOneToOneExcl;
import cl.utilities.sm.set.RealNumbers;

public class ArcSecant extends InverseTrigFunction {
  private static final String DESCR = "arcsecant";
  public ArcSecant(String name) {
    super(name, "<arcsec/>", 
          new Difference(RealNumbers.instance, NegOneToOneExcl.instance),
          RealNumbers.instance,  DESCR );
    // A nonstandard name is accepted, but it is logged as a warning.
    if ((!name.equalsIgnoreCase("arcsec")) && Logger.LoggingOn) {
      Logger.log("ArcSecant: warning: being named: " + name);
    }
  }	
  public double eval(double x) {
    // Uses arcsec(x) = arccos(1/x): for x = 2 this is acos(0.5) ≈ 1.0472 radians, or 60 in degree
    // mode.
    return fromRadians(Math.acos(1/x));
  }	
  public Function inverse() {
    return new Secant("sec");
  }
  public boolean isInvertible() { return true; }	 
}
