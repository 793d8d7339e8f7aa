/*
 * Singleton set of the whole numbers; readResolve makes deserialization return the shared
 * instance.
 */
package cl.utilities.sm.set;

import java.io.ObjectStreamException;

public class Integers extends RealNumbers {

  public static final Integers instance = new Integers();
  Integers() {}

  private Object readResolve() throws ObjectStreamException {
    return instance;
  }

  /**
   * A value counts only if rounding leaves it unchanged: 4.0 passes, while 2.5 rounds to 3 and
   * fails.
   */
  public boolean contains(double num) {
    return (num-Math.round(num)) == 0;
  }
  public boolean contains(double[] nums) {
    if (nums==null || nums.length!=1) return false;
    return contains(nums[0]);
  }
  
  public String getDescription() {
    return "integers";
  }
  public String toString() {
    return "[Integers]";
  }
  
}
