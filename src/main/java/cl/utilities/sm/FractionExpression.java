/*
 * A two-part node whose components are numerator and denominator, in that order; the operator
 * string survives rebuilds. Reduction and mixed-number conversion act only when both parts are
 * whole NumberExpressions. They compute with BigInteger, move the sign into the numerator and turn
 * n/1 into a plain number. fractionToDecimal replaces any fraction with computable parts, except a
 * ratio, by its quotient. Printing adds parentheses where the parts would otherwise regroup.
 */
package cl.utilities.sm;

import cl.utilities.sm.query.BooleanQuery;
import cl.utilities.sm.query.Queryable;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Vector;

/**
 * A numerator over a denominator, written with "/" (a fraction or division) or ":" (a ratio).
 * Function domains take it as a number; its value is a ClassCastException when a part has a letter.
 * Chained division groups from the left: 1/2/3 is (1/2)/3.
 */
public class FractionExpression extends NumericExpression implements CompoundExpression, NumDenomExpression {
	private Expression num, den;
	private String op;

	public FractionExpression(Expression num, Expression den, String op) {
		this.num = num;
		this.den = den;
		this.op = op;
	}

	public FractionExpression(double num, double den, String op) {
		this(new NumberExpression(num), new NumberExpression(den), op);
	}

	public FractionExpression(long num, long den, String op) {
		this(new NumberExpression(num), new NumberExpression(den), op);
	}

	public Expression numerator() {
		return num;
	}

	public Expression denominator() {
		return den;
	}

	public String getNumDenomOpSymbol() {
		return op;
	}

	boolean isRatio() {
		return OP_COLON.equals(op);
	}

	boolean isNumericFraction() {
		// Both parts are NumberExpressions, decimals included: 1.5/2 is numeric but is not an
		// integer fraction.
		return num instanceof NumberExpression && den instanceof NumberExpression;
	}

	/** Both parts whole numbers. */
	boolean isIntegerFraction() {
		return isNumericFraction() && ((NumberExpression) num).isInteger() && ((NumberExpression) den).isInteger();
	}

	protected Vector getComponents() {
		Vector v = new Vector();
		v.addElement(num);
		v.addElement(den);
		return v;
	}

	protected Expression buildFromComponents(Vector v) {
		return new FractionExpression((Expression) v.elementAt(0), (Expression) v.elementAt(1), op);
	}

	public double compute() {
		return num.compute() / den.compute();
	}

	public boolean isNegative() {
		// Negative when exactly one part is negative, so -1/-2 is not negative.
		return num.isNegative() != den.isNegative();
	}

	public Expression negate(boolean makeNeg) {
		// Changes the sign of one part only: the denominator when it is negative, otherwise the
		// numerator.
		if (den.isNegative()) return new FractionExpression(num, den.negate(true), op);
		return new FractionExpression(num.negate(true), den, op);
	}

	public Expression reciprocal() {
		// The operator is kept, so the reciprocal of a ratio is still a ratio.
		return new FractionExpression(den, num, op);
	}

	public boolean isImproperFractionForm() {
		if (!isIntegerFraction()) return false;
		// 5/3, 3/3 and -4/2 count as improper; 2/3 does not.
		return Math.abs(num.compute()) >= Math.abs(den.compute());
	}

	private BigInteger bigNum() {
		return ((NumberExpression) num).getBigValue().toBigInteger();
	}

	private BigInteger bigDen() {
		return ((NumberExpression) den).getBigValue().toBigInteger();
	}

	public boolean canReduceFractionsWhole(boolean recurse, boolean improperToggle) {
		if (!isIntegerFraction() || bigDen().signum() == 0) return false;
		BigInteger g = bigNum().gcd(bigDen());
		// Reducible when the gcd exceeds 1, the denominator is negative, or it is 1. For example
		// 4/6, 3/-4, 5/1 and 0/5 (gcd 5) qualify, but 3/4 does not; a zero denominator never does.
		return !g.equals(BigInteger.ONE) || bigDen().signum() < 0 || bigDen().equals(BigInteger.ONE);
	}

	/** Divides numerator and denominator by their greatest common divisor; n/1 gives n. */
	public Expression reduceFractionsWhole(boolean recurse, boolean improperToggle) {
		if (!canReduceFractionsWhole(recurse, improperToggle)) return this;
		BigInteger n = bigNum(), d = bigDen();
		BigInteger g = n.gcd(d);
		if (g.signum() == 0) return this;
		n = n.divide(g);
		d = d.divide(g);
		// The sign moves to the numerator: 4/-6 becomes 2/-3 and then -2/3.
		if (d.signum() < 0) {
			n = n.negate();
			d = d.negate();
		}
		// A denominator of 1 gives a plain number: 6/3 becomes 2.
		if (d.equals(BigInteger.ONE)) return new NumberExpression(new BigDecimal(n), false);
		return new FractionExpression(new NumberExpression(new BigDecimal(n), false),
				new NumberExpression(new BigDecimal(d), false), op);
	}

	public boolean canFractionToDecimalWhole(boolean recurse) {
		try {
			// Only the exception matters here: parts with letters throw ClassCastException, and
			// then the fraction is not converted.
			num.compute();
			den.compute();
			return !isRatio();
		} catch (ClassCastException e) {
			return false;
		}
	}

	protected Expression fractionToDecimalWhole(boolean recurse) {
		if (!canFractionToDecimalWhole(recurse)) return this;
		// 1/4 becomes 0.25; the quotient is a double.
		return new NumberExpression(compute());
	}

	public Expression convertToMixedNumberWhole() {
		if (!isIntegerFraction() || !isImproperFractionForm()) return this;
		long n = bigNum().longValue(), d = bigDen().longValue();
		if (d == 0) return this;
		if (d < 0) {
			n = -n;
			d = -d;
		}
		// Java division truncates toward zero: 7/2 gives 3 and 1/2, and -7/2 gives -3 and 1/2 (the
		// remainder taken positive). 6/3 gives 2.
		if (n % d == 0) return new NumberExpression(n / d);
		return new MixedNumberExpression(new NumberExpression(n / d), new FractionExpression(Math.abs(n % d), d, op));
	}

	private boolean numNeedsParens() {
		if (num instanceof FencedExpression) return false;
		if (num instanceof TermExpression) {
			TermExpression t = (TermExpression) num;
			// A product whose last factor is a power is put in parentheses.
			if (t.factorAt(t.size() - 1) instanceof ExponentExpression) return true;
		}
		return num instanceof PolyExpression || num instanceof FractionExpression || num instanceof ExponentExpression;
	}

	private boolean denNeedsParens() {
		if (den instanceof FencedExpression) return false;
		// Sums, fractions, products and negations in a denominator get parentheses, so a printed
		// 1/(2x) reads back the same, since the parser groups division from the left.
		return den instanceof PolyExpression || den instanceof FractionExpression || den instanceof TermExpression
				|| den instanceof NegatedExpression;
	}

	protected String toASCII(String languageCode, String expressionLib) {
		String n = num.toASCII(languageCode, expressionLib);
		String d = den.toASCII(languageCode, expressionLib);
		if (numNeedsParens()) n = "(" + n + ")";
		if (denNeedsParens()) d = "(" + d + ")";
		return n + op + d;
	}

	public String toMathML() {
		if (isRatio())
			return addMathMLAttributes("<mrow>" + num.toMathML() + "<mo>:</mo>" + den.toMathML() + MATHML_MROW_END);
		// A fenced numerator is unwrapped only to test whether it is a fraction.
		Expression n = num instanceof FencedExpression ? ((FencedExpression) num).getFenceContents() : num;
		if (n instanceof FractionExpression && den instanceof FencedExpression
				&& ((FencedExpression) den).getFenceContents() instanceof FractionExpression) {
			// A fraction divided by a fenced fraction prints inline with the ÷ entity, not as
			// nested fraction bars.
			return addMathMLAttributes("<mrow>" + n.toMathML() + "<mo>&#0247;</mo>" + unfencedMathML(den) + MATHML_MROW_END);
		}
		// Fences are dropped inside mfrac, because the fraction bar already groups its parts.
		return addMathMLAttributes("<mfrac>" + unfencedMathML(num) + " " + unfencedMathML(den) + "</mfrac>");
	}

	public String debugForm() {
		return "[Fraction: " + num.debugForm() + " " + op + " " + den.debugForm() + "]";
	}

	public Queryable getProperty(String key) throws NoSuchFieldException {
		// The parts themselves are returned, so queries can go on into them.
		if (key.equalsIgnoreCase("numerator")) return num;
		if (key.equalsIgnoreCase("denominator")) return den;
		if (key.equalsIgnoreCase("isRatio")) return new BooleanQuery(isRatio());
		if (key.equalsIgnoreCase("isFraction")) return new BooleanQuery(!isRatio());
		if (key.equalsIgnoreCase("IsFractionOrRatio")) return new BooleanQuery(true);
		if (key.equalsIgnoreCase("isMixedNumber")) return new BooleanQuery(false);
		return super.getProperty(key);
	}
}
