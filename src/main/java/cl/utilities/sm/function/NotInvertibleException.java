package cl.utilities.sm.function;

/**
 * Thrown when a function has no inverse.
 */
public class NotInvertibleException extends Exception {
	public NotInvertibleException() {
		super();
	}
}
