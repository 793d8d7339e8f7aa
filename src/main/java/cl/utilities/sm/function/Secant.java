package cl.utilities.sm.function;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.set.Difference;
import cl.utilities.sm.set.NegOneToOneExcl;
import cl.utilities.sm.set.RealNumbers;

/** a class to represent the secant function */

public class Secant extends TrigFunction{

   private static final String DESCR = "secant";

   public Secant( String name){
      // The range is the real numbers minus NegOneToOneExcl.
      super( name,
             "<sec/>",
             RealNumbers.instance,
             new Difference( RealNumbers.instance, NegOneToOneExcl.instance ),
             DESCR );
      // Any other name is accepted; it is only logged.
      if ( !name.equalsIgnoreCase("sec") && Logger.LoggingOn )
         Logger.log("Secant: warning: being named: " + name );
      setForceMathMLFences( true );
   }

   /** computes the secant, as the reciprocal of the cosine of the value */
   public double eval( double value ){
      // Where the cosine is zero or near zero, the division gives infinity or a very large value
      // instead of throwing.
      return 1.0/ ( Math.cos( toRadians( value ) ) );
   }

   public Function inverse(){
      // Each call returns a new ArcSecant named "arcsec".
      return new ArcSecant("arcsec");
   }

   public boolean isInvertible(){
      return true;
   }

}
