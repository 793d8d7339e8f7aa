/*
 * Holds a base and an exponent and evaluates, prints and queries them as a power. getComponents
 * and buildFromComponents pass the pair in base-then-exponent order, so rebuilding from an edited
 * vector keeps that order. ASCII and MathML output wrap a side in parentheses only when its kind
 * would otherwise read ambiguously. A power of a function application gets its own MathML form.
 */
package cl.utilities.sm;

import cl.utilities.sm.query.Queryable;

import java.util.Vector;

/**
 * A base raised to an exponent. Chained powers group from the left: 2^3^4 is (2^3)^4.
 */
public class ExponentExpression extends Expression implements CompoundExpression {
	private Expression base, exponent;

	public ExponentExpression(Expression base, Expression exponent) {
		this.base = base;
		this.exponent = exponent;
	}

	/** A power of a function application, as sin^2(x) or cos(x)^2. */
	boolean isFunctionPower() {
		return Algebra.unfence(base) instanceof FunctionApplication;
	}

	Expression getBase() {
		return base;
	}

	Expression getExponent() {
		return exponent;
	}

	protected Vector getComponents() {
		Vector v = new Vector();
		v.addElement(base);
		v.addElement(exponent);
		return v;
	}

	/**
	 * Index 0 must be the base and index 1 the exponent, matching getComponents.
	 */
	protected Expression buildFromComponents(Vector v) {
		return new ExponentExpression((Expression) v.elementAt(0), (Expression) v.elementAt(1));
	}

	public double compute() {
		return Math.pow(base.compute(), exponent.compute());
	}

	/**
	 * Multiplies the base's degree by the exponent's value; a base of degree 2 raised to 3 gives
	 * 6. If that throws ClassCastException, the exponent itself is returned.
	 */
	public Expression degree() {
		try {
			return new NumberExpression(base.degree().compute() * exponent.compute());
		} catch (ClassCastException e) {
			return exponent;
		}
	}

	private boolean baseNeedsParens() {
		if (base instanceof FencedExpression) return false;
		// A negative base such as -2 is wrapped, so it prints as (-2)^2 rather than -2^2.
		return base instanceof PolyExpression || base instanceof TermExpression || base instanceof FractionExpression
				|| base instanceof ExponentExpression || base instanceof NegatedExpression || base.isNegative()
				|| base instanceof MixedNumberExpression;
	}

	private boolean exponentNeedsParens() {
		if (exponent instanceof FencedExpression) return false;
		// Unlike the base rule, a function application in the exponent is wrapped, while a
		// negative exponent is not.
		return exponent instanceof PolyExpression || exponent instanceof TermExpression
				|| exponent instanceof FractionExpression || exponent instanceof ExponentExpression
				|| exponent instanceof FunctionApplication || exponent instanceof MixedNumberExpression;
	}

	protected String toASCII(String languageCode, String expressionLib) {
		String b = base.toASCII(languageCode, expressionLib);
		String e = exponent.toASCII(languageCode, expressionLib);
		if (baseNeedsParens()) b = "(" + b + ")";
		if (exponentNeedsParens()) e = "(" + e + ")";
		return b + "^" + e;
	}

	public String toMathML() {
		// Puts only the function name under msup and applies that to the arguments, giving sin
		// with superscript 2 applied to x.
		if (isFunctionPower()) {
			FunctionApplication fa = (FunctionApplication) Algebra.unfence(base);
			StringBuffer sb = new StringBuffer("<apply><msup>");
			sb.append(fa.getFunction().getMathMLname()).append(exponent.toMathML()).append("</msup>");
			for (int i = 0; i < fa.getArg().length; i++) sb.append(fa.getArg()[i].toMathML());
			return addMathMLAttributes(sb.append("</apply>").toString());
		}
		String b = base.toMathML();
		if (baseNeedsParens()) b = MATHML_MFENCED_START + b + MATHML_MFENCED_END;
		return addMathMLAttributes("<msup>" + b + " " + exponent.toMathML() + "</msup>");
	}

	public String debugForm() {
		return "[Exponent: " + base.debugForm() + " ^ " + exponent.debugForm() + "]";
	}

	public Queryable getProperty(String key) throws NoSuchFieldException {
		// Keys are matched ignoring case; any other key goes to Expression.
		if (key.equalsIgnoreCase("base")) return base;
		if (key.equalsIgnoreCase("exponent")) return exponent;
		return super.getProperty(key);
	}

	int printKind() {
		return KIND_OTHER;
	}
}
