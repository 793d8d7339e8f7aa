/*
 * Models tangent with the real numbers as both domain and range and MathML tag <tan/>. Its eval
 * applies Math.tan after the inherited toRadians conversion, and inverse yields an ArcTangent.
 */
package cl.utilities.sm.function;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.set.RealNumbers;

/** A class to represent the tangent function */

public class Tangent extends TrigFunction {

   private static final String DESCR = "tangent";

   public Tangent( String name ){
      super( name,
             "<tan/>",
             RealNumbers.instance,
             RealNumbers.instance,
             DESCR );
      // A name other than "tan", ignoring case, is only logged and does not stop construction.
      if( !name.equalsIgnoreCase( "tan" ) && Logger.LoggingOn )
         Logger.log("Tangent: warning: being named: " + name );
      setForceMathMLFences( true );
   }

   /** computes the tangent of the value */
   public double eval( double value ){
      return Math.tan( toRadians( value ) );
   }

   public Function inverse(){
      return new ArcTangent("arctan");
   }

   public boolean isInvertible() {
      return true;
   }

}
