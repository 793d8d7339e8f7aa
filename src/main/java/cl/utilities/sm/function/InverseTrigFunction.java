package cl.utilities.sm.function;

import cl.utilities.sm.set.Set;

/**
 This class is an abstract superclass for the implementation of an 
 inverse trigonometric function.
*/
public abstract class InverseTrigFunction extends AbstrTrigFunction {

   /**
    Constructs a function relation for the specified inverse
    trig function.  
    @param fname the name for this inverse trig function
    @param mathMLName the MathML element name for this inverse
      trig function.
   */
   public InverseTrigFunction(String fname,
                              String mathMLName,
                              Set domain,
                              Set range,
                              String desc) {
      // Passes everything to AbstrTrigFunction unchanged. Concrete subclasses supply the
      // evaluation.
      super(fname, mathMLName, domain, range, desc);
   }
}
