package cl.utilities.sm.function;

import cl.utilities.sm.Expression;
import cl.utilities.sm.set.NonNegativeRealNumbers;

/** A class to represent the square root function. */

public class SquareRoot extends Function {

   private static final String DESCR = "square root";

   /**
    * Both the domain and the range are the non-negative real numbers.
    */
   public SquareRoot( String name) {
   // pre: n/a
   // post: constructs new
      super( name,
             NonNegativeRealNumbers.instance,
             NonNegativeRealNumbers.instance,
             DESCR );
   }

   /** applies the square root to the argument. */
   public Expression apply( Expression arg ) throws DomainException{
   // pre: arg is the expression to take the square root of
   // post: returns the square root of arg
      return arg.squareroot();
   }

   /**
    * Unlike the array eval, this path does no domain check before taking the root.
    */
   public Expression apply( Expression[] args ) throws DomainException{
   // pre: args holds the single expression to take the square root of
   // post: returns the square root of the argument
      if( args.length == 1 ){
         return args[ 0 ].squareroot();
      }else{
         throw new DomainException(
            "The squareroot function takes one argument");
      }
   }

   /** evaluates the square root of the argument, without a domain check */
   public Expression[] eval( Expression arg ) throws DomainException{
   // pre: arg is the expression to take the square root of
   // post: list containing the square root is returned
      return new Expression[] { arg.squareroot() };
   }

   /** evaluates the expression if the argument is in the domain */
   public Expression[] eval( Expression[] args ) throws DomainException{
   // pre: args is an array containing the single value to take
   //      the square root of
   // post: list containing the square root is returned
      if( getDomain().contains( args ) ){
         // The domain is tested against the whole argument array.
         return new Expression[]{ args[ 0 ].squareroot() };
      }else{
         // this check with an explanation of the actual error
         if( args.length == 1 ){
            // This covers one argument that lies outside the domain, such as -4.
            throw new DomainException("Square roots can only be taken" +
                                      " of real numbers");
         }else{
            throw new DomainException("The squareroot function takes" +
                                      " one argument");
         }
      }
   }
}
