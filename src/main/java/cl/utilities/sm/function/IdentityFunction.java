package cl.utilities.sm.function;

import cl.utilities.sm.Expression;
import cl.utilities.sm.set.RealNumbers;

/**
 The identity function with range and domain = the set of real numbers.
*/
public class IdentityFunction extends Function {

   /**
    * Used by the no-argument constructor and by inverse(), so an inverse never carries a custom
    * name.
    */
   private static String defname = "ident";

   private final static String DESCR = "identity";

   /**
    Create the function with user chosen function name.
   */
   public IdentityFunction(String fname) {
      super(fname, RealNumbers.instance, RealNumbers.instance, DESCR);
   }

   /**
    Creates the function using the default function name
    <code>defname</code>.
   */
   public IdentityFunction() {
      this(defname);
   }

   /**
    Returns the argument unchanged.
   */
   public Expression[] eval(Expression arg) {
      return new Expression[] { arg };
   }

   public Expression[] eval(Expression[] arg) {
      // Returns the same array instance that was passed in.
      return arg;
   }

   /**
    Returns a new identity function, since the inverse of the identity
    function is the identity function.
   */
   public Function inverse() {
      return new IdentityFunction(defname);
   }

   public boolean isInvertible() {
      return true;
   }
}
