/*
 * Singleton set of every real number and the base for the narrower numeric sets here, each of
 * which overrides both contains methods.
 */
package cl.utilities.sm.set;

import java.io.ObjectStreamException;

public class RealNumbers extends NumericSet {

  public static final RealNumbers instance = new RealNumbers();
  RealNumbers() {}

  private Object readResolve() throws ObjectStreamException {
    return instance;
  }

  public boolean contains(double num) {
    return true;
  }
  /**
   * Unlike those subclasses, this accepts any non-empty array, whatever its length.
   */
  public boolean contains(double[] nums) {
    if (nums==null || nums.length==0) return false;
    return true;
  }
  
  public String getDescription() {
    return "real numbers";
  }
  public String toString() {
    return "[RealNumbers]";
  }
  
}
