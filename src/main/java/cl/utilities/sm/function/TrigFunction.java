package cl.utilities.sm.function;

import cl.utilities.sm.set.Set;

/** this class represents trig functions such as sine and
    tangent, which can be squared in infix form */

abstract public class TrigFunction extends AbstrTrigFunction{

   public TrigFunction( String name,
                        String mathMLTag,
                        Set domain,
                        Set range,
                        String descr ){

      super( name, mathMLTag, domain, range, descr );
      // Every trig subclass is marked as squarable in infix form.
      setIsInfixSquarable( true );
   }

}
