package cl.utilities.sm.function;

import cl.utilities.sm.Expression;
import cl.utilities.sm.NumberExpression;
import cl.utilities.sm.set.PositiveRealNumbers;
import cl.utilities.sm.set.RealNumbers;

/**
 Defines the logarithm function base ten, that is,
 <em>log</em><sub>10</sub><em>x</em>.
 The domain for the logarithm function
 is the set of all positive real numbers.
*/

public class LogBaseTen extends Logarithm {
   private final static String DESCR = "base-10 logarithm";

   public LogBaseTen(String fname) {
      // Takes a single positive real rather than Logarithm's (base, x) pair, so the argument count
      // is reset to 1.
      super(fname, "<log/>", 
         PositiveRealNumbers.instance, RealNumbers.instance, DESCR);
      setNumArgs(1);
   }

   /**
    Returns an array containing the <code>Expression</code> that is the
    base-10 logarithmic function applied to <code>argument</code> if
    <code>argument</code> is in the domain of the base-10 logarithm function
    or throws a <code>DomainException</code> if 
    this function evaluation is undefined for the <code>argument</code>.
    @return an array containing the <code>Expression</code>
      representing the base 10 logarithm
      function applied to <code>argument</code>
    @exception DomainException if <code>arg</code> not in domain of
      this logarithm function
   */
   public Expression[] eval(Expression arg) 
   throws DomainException {
      if (getDomain().contains(arg)) {
         // Change of base. For example, x = 1000 gives 6.9078 / 2.3026 = 3, up to rounding.
         double r = Math.log(arg.compute()) / Math.log(10.0);
         return new Expression[] { new NumberExpression(r) };
      }  
      else {
         throw new DomainException("Logarithms can only be taken of " + 
            "positive real numbers");
      }
   }

   public Expression[] eval(Expression[] arg)
   throws DomainException {
      if (arg.length == 1) {
         return eval(arg[0]);
      }
      else {
         throw new DomainException("The base-10 logarithm function takes " +
            "one argument");
      }
   }

   public String toMathML(Expression[] arg) {
      // Prepends 10 as an explicit base, so Logarithm writes <logbase>10</logbase>. Only arg[0] is
      // used.
      return super.toMathML(new Expression[] { new NumberExpression(10),
         arg[0] });
   }
}
