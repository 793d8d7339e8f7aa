package cl.utilities.TestableTutor;

/**
 * This is a checked exception. The test cases catch it and report it through fail.
 */
public class InvalidStepException extends Exception {

    /**
     * Default constructor
     */
    public InvalidStepException() {

        super();
    }

    /**
     * Constructor that sets a message
     */
    public InvalidStepException(String message) {
        
        super(message);
    }
}
