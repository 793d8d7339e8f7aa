/*
 * Wraps one expression in typed parentheses. Its single component is the contents, and value, sign
 * and degree pass through to them. It prints the parentheses in ASCII and as a MathML fence.
 * removeParens drops the fence and returns the cleaned contents, while buildFromComponents keeps
 * it.
 */
package cl.utilities.sm;

import java.util.Vector;

/**
 * An expression in parentheses as typed ("(x+2)").
 */
public class FencedExpression extends Expression implements CompoundExpression {
	private Expression contents;

	public FencedExpression(Expression e) {
		contents = e;
	}

	public Expression getFenceContents() {
		return contents;
	}

	protected Vector getComponents() {
		Vector v = new Vector();
		v.addElement(contents);
		return v;
	}

	protected Expression buildFromComponents(Vector v) {
		// Only the first element is used; the vector must hold at least one.
		return new FencedExpression((Expression) v.elementAt(0));
	}

	public double compute() {
		return contents.compute();
	}

	public boolean isNegative() {
		return contents.isNegative();
	}

	public Expression degree() {
		return contents.degree();
	}

	public Expression removeParens() {
		return contents.removeParens();
	}

	protected String toASCII(String languageCode, String expressionLib) {
		return "(" + contents.toASCII(languageCode, expressionLib) + ")";
	}

	public String toMathML() {
		return addMathMLAttributes(MATHML_MFENCED_START + contents.toMathML() + MATHML_MFENCED_END);
	}

	public String debugForm() {
		return "[Fenced: " + contents.debugForm() + "]";
	}

	int printKind() {
		return KIND_PAREN;
	}
}
