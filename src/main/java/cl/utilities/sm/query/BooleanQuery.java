/*
 * Wraps one boolean as a query value, printed as "true" or "false".
 */
package cl.utilities.sm.query;

public class BooleanQuery extends ValueQuery {
	private boolean value;

	public BooleanQuery(boolean b) {
		value = b;
	}
	public boolean getBooleanValue() {
		return value;
	}
	public String getStringValue() {
		return String.valueOf(value);
	}
}
