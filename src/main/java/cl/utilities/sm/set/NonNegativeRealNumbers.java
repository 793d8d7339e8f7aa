/*
 * Singleton set of reals at or above zero, which PositiveRealNumbers narrows further; readResolve
 * keeps one instance of this class.
 */
package cl.utilities.sm.set;

import java.io.ObjectStreamException;

public class NonNegativeRealNumbers extends RealNumbers {

  public static final NonNegativeRealNumbers instance = new NonNegativeRealNumbers();
  NonNegativeRealNumbers() {}

  private Object readResolve() throws ObjectStreamException {
    return instance;
  }

  /**
   * Zero passes, and NaN fails because every ordered comparison with NaN is false.
   */
  public boolean contains(double num) {
    return (num>=0);
  }
  public boolean contains(double[] nums) {
    if (nums==null || nums.length!=1) return false;
    return contains(nums[0]);
  }
  
  public String getDescription() {
    return "real numbers greater than or equal to zero";
  }
  public String toString() {
    return "[NonNegativeRealNumbers]";
  }
  
}
