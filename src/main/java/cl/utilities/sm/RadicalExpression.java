/*
 * Holds a square root or an indexed root as the radicand plus an optional index, and exposes them
 * as components so the tree can be taken apart and rebuilt. compute evaluates the root
 * numerically. evalFuncsWhole folds a root of plain numbers into a NumberExpression, and the print
 * methods give ASCII, MathML or debug text. A negative radicand with no index, or with an index
 * that is not an odd whole number, is signalled by ClassCastException. The folding methods turn
 * that into false or a DomainException.
 */
package cl.utilities.sm;

import cl.utilities.sm.function.DomainException;

import java.util.Vector;

/**
 * A square root ("sqrt(x)", typed also as "|x") or a root with an index ("root(x;3)").
 */
public class RadicalExpression extends Expression implements CompoundExpression {
	private Expression radicand, index;

	/** index null means a square root. */
	public RadicalExpression(Expression radicand, Expression index) {
		this.radicand = radicand;
		this.index = index;
	}

	protected Vector getComponents() {
		Vector v = new Vector();
		v.addElement(radicand);
		// A square root has one component and an indexed root two; buildFromComponents reads the
		// size back to restore a null index.
		if (index != null) v.addElement(index);
		return v;
	}

	protected Expression buildFromComponents(Vector v) {
		return new RadicalExpression((Expression) v.elementAt(0), v.size() > 1 ? (Expression) v.elementAt(1) : null);
	}

	public double compute() {
		double r = radicand.compute();
		if (index == null) {
			if (r < 0) throw new ClassCastException("square root of a negative number");
			return Math.sqrt(r);
		}
		double n = index.compute();
		// A negative radicand with an odd whole index takes the real root by sign symmetry:
		// root(-8;3) gives -(8^(1/3)) = -2, where Math.pow(-8, 1/3) would be NaN.
		if (r < 0 && Math.rint(n) == n && ((long) n) % 2 != 0) return -Math.pow(-r, 1 / n);
		if (r < 0) throw new ClassCastException("even root of a negative number");
		return Math.pow(r, 1 / n);
	}

	protected boolean canEvalFuncsWhole() {
		// Only roots whose radicand and index are both numbers qualify, and compute runs here just
		// to see whether it throws.
		if (!(radicand instanceof NumericExpression) || index != null && !(index instanceof NumericExpression)) return false;
		try {
			compute();
			return true;
		} catch (ClassCastException e) {
			return false;
		}
	}

	protected Expression evalFuncsWhole() throws DomainException {
		if (!(radicand instanceof NumericExpression) || index != null && !(index instanceof NumericExpression)) return this;
		try {
			return new NumberExpression(compute());
		} catch (ClassCastException e) {
			throw new DomainException("Roots can only be taken of real numbers");
		}
	}

	protected String toASCII(String languageCode, String expressionLib) {
		if (index == null) return "sqrt(" + radicand.toASCII(languageCode, expressionLib) + ")";
		return "root(" + radicand.toASCII(languageCode, expressionLib) + OP_SEMICOLON + index.toASCII(languageCode, expressionLib) + ")";
	}

	public String toMathML() {
		if (index == null) return addMathMLAttributes("<msqrt>" + radicand.toMathML() + "</msqrt>");
		return addMathMLAttributes("<mroot>" + radicand.toMathML() + " " + index.toMathML() + "</mroot>");
	}

	public String debugForm() {
		return "[Radical: " + radicand.debugForm() + (index == null ? "" : " index " + index.debugForm()) + "]";
	}
}
