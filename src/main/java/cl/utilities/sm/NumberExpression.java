/*
 * Stores a decimal as a BigDecimal plus a negative-zero flag, since BigDecimal has no signed zero.
 * Both text and MathML go through magnitude, which strips or keeps trailing zeros by the static
 * sig-fig and literal switches, rounds to printDecimalPlaces, pads to printMinDecimalPlaces and
 * can group digits with commas. The sign is added separately from isNegative.
 */
package cl.utilities.sm;

import cl.utilities.sm.query.BooleanQuery;
import cl.utilities.sm.query.Queryable;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A decimal number. It keeps the digits it was written with, so that with significant figures on
 * "100.00" prints as entered, and "-0" keeps its sign.
 */
public class NumberExpression extends NumericExpression {
	/**
	 * These print settings are static, so changing one alters the output of every number at once.
	 */
	private static boolean useSigFigs = false;
	static boolean useCommas = false;
	static int printDecimalPlaces = 8;
	static int printMinDecimalPlaces = 0;
	/** Print the digits as typed, without rounding (noOpExprOrEquation). */
	static boolean literal = false;

	private BigDecimal value;
	private boolean negativeZero = false;

	public NumberExpression(long l) {
		value = BigDecimal.valueOf(l);
	}

	public NumberExpression(double d) {
		if (Double.isNaN(d) || Double.isInfinite(d)) throw new ClassCastException("not a number: " + d);
		// Going through Double.toString keeps the short decimal form, so 0.1 stores 0.1 rather
		// than the long binary expansion of the double.
		value = new BigDecimal(Double.toString(d));
		// Only -0.0 passes this test, because 1 / -0.0 is negative infinity.
		if (d == 0 && 1 / d < 0) negativeZero = true;
		// Example: 100.0 arrives as "100.0", stripping gives 1E+2 with scale -2, and the next line
		// sets it back to 100 with scale 0.
		if (value.scale() > 0) value = value.stripTrailingZeros();
		if (value.scale() < 0) value = value.setScale(0);
	}

	NumberExpression(BigDecimal b, boolean negZero) {
		value = b;
		negativeZero = negZero && b.signum() == 0;
	}

	public static void setUseSigFigs(boolean b) {
		useSigFigs = b;
	}

	static boolean getUseSigFigs() {
		return useSigFigs;
	}

	public Number getValue() {
		BigDecimal s = value.stripTrailingZeros();
		// A whole value that fits is returned as a Long, so 2.00 gives 2L while 2.5 gives a
		// Double.
		if (s.scale() <= 0 && s.abs().compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) < 0) return Long.valueOf(s.longValue());
		return Double.valueOf(value.doubleValue());
	}

	BigDecimal getBigValue() {
		return value;
	}

	public boolean isInteger() {
		return value.signum() == 0 || value.stripTrailingZeros().scale() <= 0;
	}

	public double compute() {
		return negativeZero ? -0.0 : value.doubleValue();
	}

	public boolean isNegative() {
		return value.signum() < 0 || negativeZero;
	}

	public Expression negate(boolean makeNeg) {
		// The flag is ignored; zero flips between 0 and -0, so negating -0 gives a plain 0.
		return new NumberExpression(value.negate(), value.signum() == 0 && !negativeZero);
	}

	/** MathML shows at most this many decimals. */
	static final int MATHML_DECIMAL_PLACES = 4;

	/** The digits as printed, without the sign. */
	String magnitude() {
		return magnitude(printDecimalPlaces);
	}

	String magnitude(int printDecimalPlaces) {
		BigDecimal v = value.abs();
		// Trailing zeros stay when sig figs are on, or in literal mode for a nonzero value, so
		// "100.00" prints as typed.
		if (!useSigFigs && (!literal || v.signum() == 0)) v = v.stripTrailingZeros();
		// Example with 8 places: 0.666666666666 becomes 0.66666667. Literal mode never rounds.
		if (v.scale() > printDecimalPlaces && !literal) v = v.setScale(printDecimalPlaces, RoundingMode.HALF_UP).stripTrailingZeros();
		if (v.scale() < printMinDecimalPlaces) v = v.setScale(printMinDecimalPlaces);
		if (v.scale() < 0) v = v.setScale(0);
		String s = v.toPlainString();
		if (useCommas) {
			int dot = s.indexOf('.');
			String whole = dot < 0 ? s : s.substring(0, dot);
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < whole.length(); i++) {
				// A comma goes before each digit that has a multiple of three digits after it, so
				// "1234567" becomes "1,234,567"; the fraction part is appended unchanged.
				if (i > 0 && (whole.length() - i) % 3 == 0) sb.append(',');
				sb.append(whole.charAt(i));
			}
			s = sb + (dot < 0 ? "" : s.substring(dot));
		}
		return s;
	}

	protected String toASCII(String languageCode, String expressionLib) {
		return (isNegative() ? "-" : "") + magnitude();
	}

	public String toMathML() {
		String mn = "<mn>" + magnitude(Math.min(printDecimalPlaces, MATHML_DECIMAL_PLACES)) + "</mn>";
		if (isNegative()) mn = "<mrow>" + stylePart("sign", "<mo form='prefix'>-</mo>") + mn + "</mrow>";
		return addMathMLAttributes(mn);
	}

	public String debugForm() {
		return "[Number: " + toASCII(null, null) + "]";
	}

	public boolean exactEqual(Expression e) {
		// compareTo ignores scale, so 2.0 equals 2; the sign test keeps 0 and -0 apart.
		return e instanceof NumberExpression && ((NumberExpression) e).value.compareTo(value) == 0
				&& ((NumberExpression) e).isNegative() == isNegative();
	}

	public Expression reciprocal() {
		return new FractionExpression(new NumberExpression(1), this, OP_DIVIDE);
	}

	public Expression degree() {
		return new NumberExpression(0);
	}

	public Expression getBindings(Equation eq) {
		return this;
	}

	public Queryable getProperty(String key) throws NoSuchFieldException {
		if (key.equalsIgnoreCase("isInteger")) return new BooleanQuery(isInteger());
		if (key.equalsIgnoreCase("isDecimal")) return new BooleanQuery(!isInteger());
		if (key.equalsIgnoreCase("isNotDecimal")) return new BooleanQuery(isInteger());
		if (key.equalsIgnoreCase("isNumber")) return new BooleanQuery(true);
		if (key.equalsIgnoreCase("sign")) return new Part(this, "sign", isNegative() ? "-" : "+");
		return super.getProperty(key);
	}

	int printKind() {
		return KIND_NUMBER;
	}
}
