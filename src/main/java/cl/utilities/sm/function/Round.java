package cl.utilities.sm.function;

import cl.utilities.sm.set.Integers;

/** a class to represent the round function. This is a special case of the
    StepFunction. */

public class Round extends StepFunction{

   private static final String DESCR = "round";

   /**
    * The name argument is ignored; the function is always named "round" and its range is the
    * integers.
    */
   public Round( String name){
      // Math.round rounds halves toward positive infinity: 2.5 gives 3 and -2.5 gives -2.
      super( "round", Integers.instance, DESCR );
   }


   /** evaluates the expression if possible, overridden to properly have the
   * double returned from Math.round be a value in the integers */
   public double eval(double value){
   // pre: value is a double to round
   // post: result is double representing rounded value
      return Math.round( value );
   }
}
