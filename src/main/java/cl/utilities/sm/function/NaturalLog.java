package cl.utilities.sm.function;

import cl.utilities.sm.Expression;
import cl.utilities.sm.NumberExpression;
import cl.utilities.sm.set.PositiveRealNumbers;
import cl.utilities.sm.set.RealNumbers;

/**
 Defines the natural logarithm function.  This class defines a logarithm
 function where the base of the logarithm is the number <em>e</em>.  The
 natural logarithm of the number 100 is thus log<sub><em>e</em></sub>(100) or simply <em>ln(100)</em>.
 The domain for the logarithm function when defined with the class
 NaturalLog is the set of all positive real numbers.
*/

public class NaturalLog extends Logarithm {
   private final static String DESCR = "natural logarithm";

   public NaturalLog(String fname) {
      // Single positive-real domain. setNumArgs(1) overrides the 2 set by Logarithm. Forced fences
      // make MathML always parenthesize the argument.
      super(fname, "<ln/>", 
         PositiveRealNumbers.instance, RealNumbers.instance, DESCR);
      setNumArgs(1);
      setForceMathMLFences(true);
   }

   /**
    Returns an array containing the <code>Expression</code> that is the
    logarithmic function applied to <code>argument</code> if
    <code>argument</code> is in the domain of the logarithm function
    or throws a <code>DomainException</code> if 
    this function evaluation is undefined for the <code>argument</code>.
    @exception DomainException if <code>arg</code> not in domain of
      this logarithm function
   */
   public Expression[] eval(Expression arg) 
   throws DomainException {
      // Wrap the argument in an array so both entry points share one domain check.
      return eval(new Expression[] { arg });
   }

   public Expression[] eval(Expression[] arg) 
   throws DomainException {
      if (getDomain().contains(arg)) {
         // Math.log is the natural logarithm. For example, ln(100) = 4.6052.
         double r = Math.log(arg[0].compute());
         return new Expression[] { new NumberExpression(r) };
      }  
      else {
         throw new DomainException("The natural logarithm function " +
            "takes one argument");
      }
   }

   /**
    * Unlike Logarithm, no logbase element is written. All arguments are emitted in order, inside
    * fences when those are forced.
    */
   public String toMathML(Expression[] args) {
      StringBuffer sb = new StringBuffer();
      sb.append("<apply>");
      sb.append(getMathMLname());
      if (getForceMathMLFences()) {
         sb.append("<mfenced>");
      }
      for (int i = 0; i < args.length; i++) {
         sb.append(args[i].toMathML());
      }
      if (getForceMathMLFences()) {
         sb.append("</mfenced>");
      }
      sb.append("</apply>");
      return sb.toString();
   }
}
