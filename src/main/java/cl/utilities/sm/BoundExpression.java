package cl.utilities.sm;

/**
 * A letter that an Equation binds to a value (see Equation.addBinding).
 */
public class BoundExpression extends VariableExpression {
	public BoundExpression(String name) {
		super(name);
	}

	public String debugForm() {
		return "[Bound: " + getName() + "]";
	}
}
