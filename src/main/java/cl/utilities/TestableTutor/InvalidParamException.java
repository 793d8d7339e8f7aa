package cl.utilities.TestableTutor;

/**
 * This is a checked exception, so callers must catch or declare it.
 */
public class InvalidParamException extends Exception {

    /**
     * Default constructor
     */
    public InvalidParamException() {
        
        super();
    }

    /**
     * Constructor that sets a message
     */
    public InvalidParamException(String message) {
        
        super(message);
    }
}
