/*
 * Singleton open interval between -1 and 1; readResolve returns the shared instance after
 * deserialization.
 */
package cl.utilities.sm.set;

import java.io.ObjectStreamException;

public class NegOneToOneExcl extends RealNumbers {

  public static final NegOneToOneExcl instance = new NegOneToOneExcl();
  NegOneToOneExcl() {}

  private Object readResolve() throws ObjectStreamException {
    return instance;
  }

  /**
   * Both ends are excluded, so -1 and 1 themselves fail while 0.999 passes.
   */
  public boolean contains(double num) {
    return (num>-1) && (num<1);
  }
  public boolean contains(double[] nums) {
    if (nums==null || nums.length!=1) return false;
    return contains(nums[0]);
  }
  
  public String getDescription() {
    return "real numbers from -1 to 1 (exclusive)";
  }
  public String toString() {
    return "[NegOneToOneExcl]";
  }
  
}
