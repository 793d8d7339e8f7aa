package cl.utilities.sm;

/**
 * An expression that is a plain number; function domains (NumericSet) accept these.
 */
public abstract class NumericExpression extends Expression {
	public NumericExpression() {
	}
}
