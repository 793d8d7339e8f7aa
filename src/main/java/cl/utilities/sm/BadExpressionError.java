package cl.utilities.sm;

/**
 * Thrown when a string given to the symbol manipulator cannot be read as an expression.
 */
public class BadExpressionError extends RuntimeException {
	public BadExpressionError(String expr) {
		super(expr);
	}
}
