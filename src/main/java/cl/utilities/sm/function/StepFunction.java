package cl.utilities.sm.function;

import cl.utilities.sm.query.BooleanQuery;
import cl.utilities.sm.query.Queryable;
import cl.utilities.sm.set.Set;

/** this class represents step functions such as round */

abstract public class StepFunction extends SingleArgNumericFunction{

   /**
    * The domain and the range default to the real numbers.
    */
   public StepFunction( String name, String descr ){
      super( name, descr );
   }

   public StepFunction( String name, Set range, String descr ){
      super( name, range, descr );
   }

   public StepFunction( String name, Set domain, Set range, String descr ){
      super( name, domain, range, descr );
   }

   public StepFunction( String name, String mathMLName, Set domain, Set range, String descr ){
      super( name, mathMLName, domain, range, descr );
   }


   /** override to allow for the step function to be treated as a
    *  step function */
   public Queryable getProperty( String propertyName )
                         throws NoSuchFieldException{

      // "isStep" is matched ignoring case and always answers true. Every other property falls
      // through to the superclass.
      if( propertyName.equalsIgnoreCase( "isStep" ) )
         return new BooleanQuery( true );

      return super.getProperty( propertyName );

   }
}
