/*
 * Models sine over the real numbers with range NegOneToOne and MathML tag <sin/>. Its eval applies
 * Math.sin after the inherited toRadians conversion, and inverse yields an ArcSine.
 */
package cl.utilities.sm.function;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.set.NegOneToOne;
import cl.utilities.sm.set.RealNumbers;

/** a class to represent the sine function */

public class Sine extends TrigFunction {

   private static final String DESCR = "sine";

   public Sine( String name ) {
      super( name,
             "<sin/>",
             RealNumbers.instance,
             NegOneToOne.instance,
             DESCR );
      // A name other than "sin", in any case, is only logged; construction still succeeds.
      if ( !name.equalsIgnoreCase("sin") && Logger.LoggingOn ) Logger.log("Sine: warning: being named: " + name );
      setForceMathMLFences( true );
   }

   /** computes the sine of the value */
   public double eval( double value ) {
      return Math.sin( toRadians( value ) );
   }

   public Function inverse( ) {
      return new ArcSine("arcsin");
   }

   public boolean isInvertible( ) {
      return true;
   }

}
