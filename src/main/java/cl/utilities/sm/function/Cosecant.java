/*
 * Cosecant: it converts the argument from the current angle mode to radians and returns 1/sin;
 * inverse() yields an ArcCosecant, and the argument is rendered fenced in MathML.
 */
package cl.utilities.sm.function;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.set.Difference;
import cl.utilities.sm.set.NegOneToOneExcl;
import cl.utilities.sm.set.NonZeroRealNumbers;
import cl.utilities.sm.set.RealNumbers;

public class Cosecant extends TrigFunction {
  private static final String DESCR = "cosecant";
  public Cosecant(String name) {
    super(name, "<csc/>", NonZeroRealNumbers.instance,
          new Difference(RealNumbers.instance, NegOneToOneExcl.instance),
          DESCR);
    // A nonstandard name is accepted, but it is logged as a warning.
    if ((!name.equalsIgnoreCase("csc")) && Logger.LoggingOn) {
      Logger.log("Cosecant: warning: being named: " + name);
    }
    this.setForceMathMLFences(true);
  }

  public double eval(double x) {
    // At 90 degrees in degree mode this returns 1; at x = 0, where sin is exactly 0.0, the double
    // division gives Infinity.
    return 1/Math.sin(toRadians(x));
  }

  public Function inverse() {
    return new ArcCosecant("arccsc");
  }	
  
  public boolean isInvertible() { return true; } 
}
