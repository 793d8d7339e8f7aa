package cl.utilities.sm;

/**
 * A named constant such as pi or e, with its MathML form and value.
 */
public class ConstantExpression extends Expression {
	private String name;
	private String mathML;
	private double value;

	public ConstantExpression(String name, String mathML, double value) {
		this.name = name;
		this.mathML = mathML;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public double compute() {
		return value;
	}

	/** The number the constant stands for. */
	Expression substConstant() {
		return new NumberExpression(value);
	}

	protected String toASCII(String languageCode, String expressionLib) {
		return name;
	}

	public String toMathML() {
		return addMathMLAttributes(mathML);
	}

	public String debugForm() {
		return "[Constant: " + name + "]";
	}

	/** As a pattern, a constant matches itself, a letter of its name, or a number within 0.005 of it. */
	Expression[][] getFullSubstMappings(Expression e, int level, boolean firstLevel) {
		if (e instanceof ConstantExpression && ((ConstantExpression) e).name.equalsIgnoreCase(name)
				|| e instanceof VariableExpression && ((VariableExpression) e).getName().equalsIgnoreCase(name)
				|| e instanceof NumberExpression && Math.abs(e.compute() - value) < 0.005)
			return new Expression[][] { {}, {} };
		return null;
	}

	int printKind() {
		return KIND_LETTER;
	}
}
