/*
 * Stands for an expression read from empty input; it prints as nothing and never equals anything
 * algebraically.
 */
package cl.utilities.sm;

/**
 * The expression read from empty input.
 */
public class BadExpression extends Expression {
	public BadExpression() {
	}

	protected String toASCII(String languageCode, String expressionLib) {
		return "";
	}

	public String debugForm() {
		return "[BadExpression]";
	}

	public boolean algebraicEqual(Expression e) {
		return false;
	}
}
