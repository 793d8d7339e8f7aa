package cl.utilities.sm.function;

import cl.utilities.sm.Expression;
import cl.utilities.sm.NumberExpression;
import cl.utilities.sm.set.RealNumbers;
import cl.utilities.sm.set.Set;

/** A class for creating functions that take a single number as an argument
    and result in a single number. */

public abstract class SingleArgNumericFunction extends Function {

   /**
    * The domain and the range default to the real numbers.
    */
   public SingleArgNumericFunction( String name, String descr ) {
      this( name, RealNumbers.instance, descr );
   }

   /**
    * Only the range is given here; the domain is the real numbers.
    */
   public SingleArgNumericFunction( String name, Set range, String descr ) {
      this( name, RealNumbers.instance, range, descr );
   }

   public SingleArgNumericFunction( String name, Set domain, Set range, String descr ) {
      super( name, domain, range, descr );
      // Every subclass is fixed at one argument.
      setNumArgs( 1 );
   }
   
   public SingleArgNumericFunction( String name, String mathMLName, Set domain, Set range, String descr ) {
      super( name, mathMLName, domain, range, descr );
      setNumArgs( 1 );
   }

   /** override this method to define the mathematical function being created
       in the new SingleArgNumericFunction instance. Domain checking and
       argument count verification are handled by this class.


       post: conputes the result of applying method to arg, which
             is a double - result is returned

    */
   public abstract double eval( double arg );

   public final Expression[] eval( Expression arg ) throws DomainException{
      // The domain is checked on the expression before compute() is called, so out-of-domain input
      // never reaches the numeric eval.
      if ( getDomain().contains( arg ) )
        return new Expression[] { new NumberExpression( eval( arg.compute() ) ) };
      throw new DomainException( arg.toString() +
                                 " is not in the domain of the " +
                                 this.getDescription() + " function" );
   }

   public final Expression[] eval( Expression[] args ) throws DomainException{
      // Delegating to the single-argument eval keeps the domain check for array calls as well.
      if ( args.length == 1 )
      // pre: args is one element long and has a number in it
      // post: number is returned
         return eval ( args[ 0 ] );
      throw new DomainException( "the " + this.getDescription() +
                                 " function only takes one argument" );

   }
}
