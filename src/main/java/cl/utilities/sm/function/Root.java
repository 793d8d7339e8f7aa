package cl.utilities.sm.function;

import cl.utilities.sm.Expression;
import cl.utilities.sm.set.RealNumbers;

/** A class to represent the the general root function, taking the value
    and the index of the root as its two arguments.
*/

public class Root extends Function
{

   private static final String DESCR = "root";

   /**
    * Both the domain and the range are the real numbers.
    */
   public Root( String name)
   // pre: n/a
   // post: constructs new
   {
      super( name,
             RealNumbers.instance,
             RealNumbers.instance,
             DESCR );

   }

   /** the root function needs two arguments, so applying it to one always fails. */
   public Expression apply( Expression arg ) throws DomainException
   // pre: n/a
   // post: throws exception - one arg not allowed
   {
      // The single-argument form always throws; a root needs both a value and an index.
      throw new DomainException("The root function takes " +
                                "two arguments");
   }

   public Expression apply( Expression[] args ) throws DomainException
   // pre: args are expressions representing original value and amount
   //      to take root by
   // post: results in requested from x^(1/n)
   {
      // Exactly two arguments are required.
      if( args.length != 2 )
      {
         throw new DomainException("The root function takes " +
                                   "two arguments");
      }

      // args[0] is the value and args[1] is the root index. For example, 8 and 3 give the cube
      // root of 8.
      return args[ 0 ].root( args[ 1 ] );

   }

   /** the root function needs two arguments, so evaluating it with one always fails. */
   public Expression[] eval( Expression arg ) throws DomainException
   // pre: throws exception - one arg not allowed
   // post: n/a
   {
      throw new DomainException(
         "The root function takes two arguments");
   }

   /** evaluates the expression if the arguments are in the domain */
   public Expression[] eval( Expression[] args ) throws DomainException
   // pre: args is an array containing two values, the first of which
   //      is the value to take the root of, and the second of which
   //      is the index of the root to be taken
   // post: list containing the root is returned
   {
      // The domain is tested against the whole argument array, not against each argument
      // separately.
      if( getDomain().contains( args ) )
      {
         return new Expression[ ]{ args[ 0 ].root( args[ 1 ] ) };
      }
      else
      {
        // this check with an explanation of the actual error
        if( args.length == 2 )
        {
           if( getDomain().contains( args[ 0 ] ) )
           {
              throw new DomainException("The root in the root function" +
                                        " must be a real number");
           }
           else
           {
              throw new DomainException("Roots can only be taken" +
                                        " of real numbers");
           }
        }
        else
        {
           // Reached only when the argument count is not two.
           throw new DomainException("The root function takes two arguments");
        }
      }
   }

}
