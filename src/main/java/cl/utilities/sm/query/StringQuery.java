/*
 * Wraps a string as a query value that prints as itself.
 */
package cl.utilities.sm.query;

public class StringQuery extends ValueQuery {
	private String value;

	public StringQuery(String s) {
		value = s;
	}
	public String getStringValue() {
		return value;
	}
}
