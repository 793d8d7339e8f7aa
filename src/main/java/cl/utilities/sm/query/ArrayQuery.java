/*
 * Wraps an array as a query value, held as given; its string form lists the items in brackets with
 * null shown as "null", e.g. "[2, x]".
 */
package cl.utilities.sm.query;

public class ArrayQuery extends ValueQuery {
	private Queryable[] value;

	public ArrayQuery(Queryable[] q) {
		value = q;
	}
	public Queryable[] getArrayValue() {
		return value;
	}
	/** "length" (or "size") gives the number of items. */
	public Queryable getProperty(String name) throws NoSuchFieldException {
		if (name.equalsIgnoreCase("length") || name.equalsIgnoreCase("size"))
			return new NumberQuery(new Integer(value.length));
		return super.getProperty(name);
	}
	public String getStringValue() {
		StringBuffer sb = new StringBuffer("[");
		for (int i = 0; i < value.length; i++) {
			if (i > 0) sb.append(", ");
			sb.append(value[i] == null ? "null" : value[i].getStringValue());
		}
		return sb.append("]").toString();
	}
}
