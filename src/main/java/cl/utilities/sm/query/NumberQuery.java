/*
 * Wraps a Number; whole values print without a decimal part, so 3.0 gives "3", while 2.5 and
 * infinity stay as doubles.
 */
package cl.utilities.sm.query;

public class NumberQuery extends ValueQuery {
	private Number value;

	public NumberQuery(Number n) {
		value = n;
	}
	public Number getNumberValue() {
		return value;
	}
	public String getStringValue() {
		double d = value.doubleValue();
		if (d == Math.rint(d) && !Double.isInfinite(d)) return String.valueOf((long) d);
		return String.valueOf(d);
	}
}
