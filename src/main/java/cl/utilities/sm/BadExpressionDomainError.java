package cl.utilities.sm;

import cl.utilities.sm.function.DomainException;

/**
 * A BadExpressionError caused by a function applied outside its domain.
 */
public class BadExpressionDomainError extends BadExpressionError {
	private DomainException cause;

	public BadExpressionDomainError(String expr, DomainException de) {
		super(expr + ": " + de.getDetails());
		cause = de;
	}

	public DomainException getDomainException() {
		return cause;
	}
}
