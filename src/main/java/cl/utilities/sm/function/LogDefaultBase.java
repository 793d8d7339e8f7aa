package cl.utilities.sm.function;

import cl.utilities.sm.Expression;
import cl.utilities.sm.NumberExpression;
import cl.utilities.sm.set.Set;

/**
 Defines a logarithm function whose base defaults to a settable value
 when only the argument is supplied.
*/

public class LogDefaultBase  extends Logarithm {
   /**
    * Static, so setting it changes the base for every instance, including ones already created.
    */
   private static double defaultBase = 10;

   LogDefaultBase(String name, String tmlname, Set domain, Set range) {
      super(name, tmlname, domain, range);
   }

   /**
    Constructs a logarithm function using the default base.
    @param fname the name of this logarithm function
   */
   public LogDefaultBase(String fname) {
      super(fname);
   }    

   public static void setDefaultBase(double base) {
      defaultBase = base;
   }

   public static double getDefaultBase() {
      return defaultBase;
   }

   public Expression apply(Expression arg) throws DomainException {
      // One argument is expanded to {base, arg}. For example, with base 10, apply(x) becomes
      // apply({10, x}).
      return apply(new Expression[] { new NumberExpression(defaultBase), arg });
   }

   public Expression apply(Expression[] args) 
   throws DomainException {
      // A one-element array goes through the single-argument path, which adds the default base.
      // Longer arrays go straight to Logarithm.
      if (args.length == 1) {
         return apply(args[0]);
      }
      return super.apply(args);
   }

   public Expression[] eval(Expression[] arg) 
   throws DomainException {
      if (arg.length == 1) {
         return eval(arg[0]);
      }
      return super.eval(arg);
   }

   public Expression[] eval(Expression arg) 
   throws DomainException {
      return eval(new Expression[] { new NumberExpression(defaultBase), arg });
   }
}
