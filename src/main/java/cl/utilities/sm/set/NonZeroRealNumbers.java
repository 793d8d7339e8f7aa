/*
 * Singleton set of reals other than zero, with readResolve restoring the shared instance on
 * deserialization.
 */
package cl.utilities.sm.set;

import java.io.ObjectStreamException;

public class NonZeroRealNumbers extends RealNumbers {

  public static final NonZeroRealNumbers instance = new NonZeroRealNumbers();
  NonZeroRealNumbers() {}

  private Object readResolve() throws ObjectStreamException {
    return instance;
  }

  public boolean contains(double num) {
    // Because -0.0 equals 0 under this comparison, it is excluded too, while NaN passes since it
    // is unequal to everything.
    return (num!=0);
  }
  public boolean contains(double[] nums) {
    if (nums==null || nums.length!=1) return false;
    return contains(nums[0]);
  }
  
  public String getDescription() {
    return "real numbers not equal to zero";
  }
  public String toString() {
    return "[NonZeroRealNumbers]";
  }
  
}
