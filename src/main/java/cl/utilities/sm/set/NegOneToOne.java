/*
 * Singleton closed interval from -1 to 1, reached through instance; readResolve swaps deserialized
 * copies for it.
 */
package cl.utilities.sm.set;

import java.io.ObjectStreamException;

public class NegOneToOne extends RealNumbers {

  public static final NegOneToOne instance = new NegOneToOne();
  NegOneToOne() {}

  private Object readResolve() throws ObjectStreamException {
    return instance;
  }

  public boolean contains(double num) {
    return (num>=-1) && (num<=1);
  }
  /**
   * Accepts only a one-element array, so empty arrays and pairs are never members even when every
   * value lies in range.
   */
  public boolean contains(double[] nums) {
    if (nums==null || nums.length!=1) return false;
    return contains(nums[0]);
  }
  
  public String getDescription() {
    return "real numbers from -1 to 1 (inclusive)";
  }
  public String toString() {
    return "[NegOneToOne]";
  }
  
}
