package cl.utilities.sm.function;

import cl.utilities.sm.Expression;
import cl.utilities.sm.NumberExpression;
import cl.utilities.sm.set.PositiveRealNumbers;
import cl.utilities.sm.set.RealNumbers;
import cl.utilities.sm.set.Set;
import cl.utilities.sm.set.SetOfSets;

/**
 Defines a logarithm function with a base (a) and an argument (x).
 For example, the logarithm of the number 100 in base
 ten is given by the expression log<sub>10</sub>(100).
 The domain for the logarithm function object
 is the set of all ordered pairs (<em>a,x</em>) of real numbers
 such that <em>a > 0</em> and <em>x > 0</em>.
*/

public class Logarithm extends Function {
   private final static String DESCR = "logarithm";

   /**
    * Two arguments by default. One-argument subclasses reset the count after calling this
    * constructor.
    */
   Logarithm(String name, String tmlname, Set domain, Set range) {
      super(name, tmlname, domain, range, DESCR);
      setNumArgs(2);
   }

   Logarithm(String name, String tmlname, Set domain, Set range, String desc) {
      super(name, tmlname, domain, range, desc);
      setNumArgs(2);
   }

   /**
    Constructs a logarithm function.
    @param fname the name of this logarithm function
   */
   public Logarithm(String fname) {
      // The domain is the pair (base, x), with the base first, and both must be positive reals.
      super(fname, 
         "<log/>", 
         // product of positive real numbers for a and x
         new SetOfSets(new Set[] { 
            PositiveRealNumbers.instance,
            PositiveRealNumbers.instance }),
         RealNumbers.instance,
         DESCR);
   }

   /**
    Always throws a <code>DomainException</code>, because the logarithm
    function takes two arguments.
    @exception DomainException always
   */
   public Expression[] eval(Expression arg) throws DomainException {
      throw new DomainException("The logarithm function takes two arguments");
   }

   public Expression[] eval(Expression[] arg) throws DomainException {
      if (getDomain().contains(arg)) {
         // arg[0] is the base and arg[1] the number. For example, log2(8) = 2.0794 / 0.6931 = 3.
         double r = Math.log(arg[1].compute()) / 
            Math.log(arg[0].compute());
         return new Expression[] { new NumberExpression(r) };
      }  
      else {
         // With two arguments outside the domain: if the base passes, the number is reported.
         // Otherwise the base is reported, even when both fail.
         if (arg.length == 2) {
            // if the base is a positive real number (the first test)
            // then the second number must not be:
            if (((SetOfSets) getDomain()).getSets()[0]
               .contains(arg[0])) {
               throw new DomainException("Logarithms can only be taken of " + 
                  "positive real numbers");
            }
            else {
               throw new DomainException("The base in the logarithm function "
                  + "must be a positive real number");
            }
         }
         else {
            throw new DomainException("The logarithm function takes two arguments");
         }
      }
   }

   /**
    * args[0] becomes the logbase and args[1] is fenced. At least two entries are expected.
    */
   public String toMathML(Expression[] args) {
      StringBuffer sb = new StringBuffer();
      sb.append("<apply>");
      sb.append(getMathMLname());
      sb.append("<logbase>");
      sb.append(args[0].toMathML());
      sb.append("</logbase>");
      sb.append("<mfenced>");
      sb.append(args[1].toMathML());
      sb.append("</mfenced>");
      sb.append("</apply>");
      return sb.toString();
   }
}
