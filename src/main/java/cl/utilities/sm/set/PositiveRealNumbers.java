/*
 * Singleton set of strictly positive reals; it extends NonNegativeRealNumbers but overrides both
 * tests, and readResolve returns its own instance.
 */
package cl.utilities.sm.set;

import java.io.ObjectStreamException;

public class PositiveRealNumbers extends NonNegativeRealNumbers {

  public static final PositiveRealNumbers instance = new PositiveRealNumbers();
  PositiveRealNumbers() {}

  private Object readResolve() throws ObjectStreamException {
    return instance;
  }

  public boolean contains(double num) {
    return (num>0);
  }
  /**
   * Only a single-element array can be a member: {3.0} passes, while {3.0, 4.0} fails.
   */
  public boolean contains(double[] nums) {
    if (nums==null || nums.length!=1) return false;
    return contains(nums[0]);
  }
  
  public String getDescription() {
    return "real numbers greater than zero";
  }
  public String toString() {
    return "[PositiveRealNumbers]";
  }
  
}
