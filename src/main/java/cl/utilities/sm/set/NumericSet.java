package cl.utilities.sm.set;

import cl.utilities.sm.ConstantExpression;
import cl.utilities.sm.Expression;
import cl.utilities.sm.FencedExpression;
import cl.utilities.sm.NumericExpression;

/**
 *    All subclasses of NumericSet must be singletons
 */
public abstract class NumericSet extends Set {

  /**
   * Gives null for anything other than a numeric, constant or fenced expression. Fences are
   * unwrapped recursively down to their contents.
   */
  private static final Double getNum(Object o) {
    if (o instanceof NumericExpression)
      return new Double(((Expression)o).compute());
    else if (o instanceof ConstantExpression)
      return new Double(((Expression)o).compute());
    else if (o instanceof FencedExpression)
      return getNum(((FencedExpression)o).getFenceContents());
    else return null;
  }

  /**
   *   Note that contained objects must be Expression objects for the
   *   contains()==true
   */
  public final boolean contains(Object o) {
    if (o == null) return false;
    // A null from getNum makes doubleValue throw, and the catch turns that into "not a member".
    // Any other NullPointerException raised inside is treated the same way.
    try {
      return contains(getNum(o).doubleValue());
    } catch (NullPointerException e) {
      return false;
    }
  }
  /**
   *   Note that contained objects must be Expressions for contains()==true
   */
  public final boolean contains(Object[] o) {
    if (o == null) return false;
    try {
      double[] nums = new double[o.length];
      // Unboxing a null Double throws too, so one non-numeric element rejects the whole tuple.
      for (int i=0; i<o.length; i++) nums[i] = getNum(o[i]);
      return contains(nums);
    } catch (NullPointerException e) {
      return false;
    }
  }

  public abstract boolean contains(double num);
  public abstract boolean contains(double[] nums);

}
