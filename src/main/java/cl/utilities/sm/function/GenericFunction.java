package cl.utilities.sm.function;

import cl.utilities.sm.Expression;
import cl.utilities.sm.VariableExpression;
import cl.utilities.sm.set.RealNumbers;

/**
 This class represents a "generic" function given by an expression
 in its arguments.  This class is used to implement functions
 defined by calls to {@link FunctionFactory#defineGenericFunction}.
*/

public final class GenericFunction extends Function {
   /**
    * args holds private dummy variables v0, v1, and so on. expr is written in terms of these
    * dummies.
    */
   private Expression[] args;
   private Expression expr;

   /**
    Used to create generic function objects.  The
    {@link cl.utilities.sm.function.Function#apply(Expression)}
    method is used to evaluate the function.
   */
   public GenericFunction(String fname, Expression[] varargs, Expression e) {
      super(fname, RealNumbers.instance, RealNumbers.instance);
      // Copy first, so that replacing entries with dummies leaves the caller's array, which the
      // factory keeps and reuses, unchanged.
      args = new Expression[varargs.length];
      System.arraycopy(varargs, 0, args, 0, varargs.length);
      expr = e;
      // replace the "arguments" with dummy variables
      // so that the VariableExpressions are not the same
      // objects as those passed in.
      for (int i = 0; i < varargs.length; i++) {
         // Argument i becomes the variable "v" + i. For example, arguments {x, y} become v0 and
         // v1.
         VariableExpression ve = new VariableExpression("v" + i);
         expr = expr.substitute(args[i], ve);
         args[i] = ve;
      }
   }

   /**
    Evaluate the generic function.
   */
   public Expression apply(Expression arg) throws DomainException {
      // A single-argument call is accepted only when the function was defined with exactly one
      // argument.
      if (args.length != 1)
         throw new DomainException("the " + getName() + " function takes " +
            args.length + " arguments");
      return super.apply(arg);
   }

   /**
    Evaluate the generic function.
   */
   public Expression apply(Expression[] arg) throws DomainException {
      if (args.length != arg.length)
         throw new DomainException("the " + getName() + 
            " function takes " + args.length + 
            (args.length == 1 ? " argument" : " arguments"));
      return super.apply(arg);
   }

   public Expression[] eval(Expression arg) throws DomainException {
      return eval(new Expression[] { arg });
   }

   public Expression[] eval(Expression[] arg) 
   throws DomainException {
      // Substitute into a clone so the stored expression is not the one being rewritten.
      Expression e = (Expression) expr.clone();
      for (int i = 0; i < args.length; i++) {
         // replace each dummy variable with the supplied argument
         e = e.substitute(args[i], arg[i]);
      }
      return new Expression[] { e };
   }
}
