/*
 * Represents the negative of one inner expression: compute flips the inner value's sign, negate
 * unwraps it, and removeDoubleSigns turns "-(-x)" into x and "-(-2)" into 2. Printing puts the
 * inner part in parentheses when it is negative, a sum, a mixed number or a ratio, or prints with
 * a leading minus, unless it is already fenced.
 */
package cl.utilities.sm;

import java.util.Vector;

/**
 * The negation of an expression that is not a plain number ("-x", "-(-1)").
 */
public class NegatedExpression extends Expression implements CompoundExpression {
	private Expression inner;

	public NegatedExpression(Expression e) {
		inner = e;
	}

	public Expression getNegatedExpression() {
		return inner;
	}

	protected Vector getComponents() {
		Vector v = new Vector();
		v.addElement(inner);
		return v;
	}

	protected Expression buildFromComponents(Vector v) {
		return new NegatedExpression((Expression) v.elementAt(0));
	}

	public boolean isNegative() {
		return true;
	}

	/**
	 * The flag is ignored, and negating -x returns the stored x itself rather than a new node.
	 */
	public Expression negate(boolean makeNeg) {
		return inner;
	}

	public double compute() {
		return -inner.compute();
	}

	public Expression degree() {
		return inner.degree();
	}

	public Expression removeDoubleSigns() {
		Expression i = inner.removeDoubleSigns();
		// Looks through one fence, so "-((-x))" also gives x; when the cleaned inner part is the
		// same object, this node is returned unchanged.
		Expression u = i instanceof FencedExpression ? ((FencedExpression) i).getFenceContents() : i;
		if (u instanceof NegatedExpression) return ((NegatedExpression) u).inner;
		if (u instanceof NumberExpression && u.isNegative()) return u.negate(true);
		return i == inner ? this : new NegatedExpression(i);
	}

	/**
	 * For example, an inner -2 prints as "-(-2)" and an inner a+b as "-(a+b)", never as "--2" or
	 * "-a+b".
	 */
	private boolean innerNeedsParens() {
		return inner.isNegative() || inner instanceof PolyExpression || inner instanceof MixedNumberExpression
				|| (inner instanceof FractionExpression && ((FractionExpression) inner).isRatio())
				|| ascii(inner).startsWith("-");
	}

	protected String toASCII(String languageCode, String expressionLib) {
		String s = inner.toASCII(languageCode, expressionLib);
		if (innerNeedsParens() && !(inner instanceof FencedExpression)) s = "(" + s + ")";
		return "-" + s;
	}

	public String toMathML() {
		String m = inner.toMathML();
		// MathML also fences a power such as x^2, which the ASCII form leaves bare.
		if (!(inner instanceof FencedExpression) && (innerNeedsParens() || inner instanceof ExponentExpression))
			m = MATHML_MFENCED_START + m + MATHML_MFENCED_END;
		return addMathMLAttributes("<mrow><mo form='prefix'>-</mo>" + m + "</mrow>");
	}

	public String debugForm() {
		return "[Negated: " + inner.debugForm() + "]";
	}

	int printKind() {
		if (inner instanceof FencedExpression || innerNeedsParens()) return KIND_PAREN;
		return inner.printKind();
	}
}
