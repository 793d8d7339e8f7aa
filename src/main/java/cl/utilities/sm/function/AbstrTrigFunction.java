/*
 * Common base for the trigonometric functions, holding one static angle mode shared by every
 * instance. Forward functions pass their argument through toRadians before calling Math, and
 * inverse functions pass Math's radian result through fromRadians. The class also answers two
 * boolean query properties and defers every other property to its superclass.
 */
package cl.utilities.sm.function;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.query.BooleanQuery;
import cl.utilities.sm.query.Queryable;
import cl.utilities.sm.set.Set;

/**
 * The abstract super class for the trigonometric functions
 */
public abstract class AbstrTrigFunction extends SingleArgNumericFunction {
  public static final int ANGLE_RAD = 0, ANGLE_DEG = 1;
  /**
   * Static, so changing the mode affects the later evaluations of every trig and inverse trig
   * function at once.
   */
  private static int angleMode = ANGLE_RAD;
  
  public static int getAngleMode() { return angleMode; }
  /**
   * Any value other than the two constants leaves the current mode unchanged and is only logged,
   * and only when logging is on.
   */
  public static void setAngleMode(int mode) {
    if (mode == ANGLE_RAD || mode == ANGLE_DEG) {
      angleMode = mode;
    } 
    else {
      if(Logger.LoggingOn) {
        Logger.log("AbstrTrigFunction.setAngleMode: tried to set unknown angle mode: " + mode);
      }
    }
  }
  
  public static double toRadians(double angle) {
    if (getAngleMode() == ANGLE_DEG) {
      // In degree mode, 90 becomes 90*(π/180) ≈ 1.5708 radians.
      return angle*(Math.PI/180);
    } else {
      return angle;
    }
  }
  
  public static double fromRadians(double angle) {
    if (getAngleMode() == ANGLE_DEG) {
      // In degree mode, π/4 radians becomes 45.
      return angle*(180/Math.PI);
    } else {
      return angle;
    }
  }

  public Queryable getProperty(String property) throws NoSuchFieldException {
    if (property.equalsIgnoreCase("isTrigFunction")) {
      return new BooleanQuery(true);
    } 
    else {
      if (property.equalsIgnoreCase("isInvTrigFunction")) {
        // True only when the runtime class is an InverseTrigFunction subclass, such as ArcSine.
        return new BooleanQuery(this instanceof InverseTrigFunction);
      } 

      else return super.getProperty(property);
    }
  }

  public AbstrTrigFunction(String name, String mml, Set domain, Set range, String description) {
    super(name, mml, domain, range, description);
  }
}
