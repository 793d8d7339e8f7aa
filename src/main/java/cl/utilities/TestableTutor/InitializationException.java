package cl.utilities.TestableTutor;

/** 
 * Exception to encapsulate any errors related to initialization of the ITS 
 */
public class InitializationException extends Exception {

    /**
     * Default constructor
     */
    public InitializationException() {

        // With no message, getMessage() returns null.
        super();
    }

    /**
     * Constructor that sets a message
     */
    public InitializationException(String message) {
        
        super(message);
    }
}
