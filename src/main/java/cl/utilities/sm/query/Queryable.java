package cl.utilities.sm.query;

import java.util.Vector;

/**
 * Something that answers queries: named properties, "X of Y" paths (see StandardMethods) and
 * operators, and converts to a string, number, boolean or array value.
 */
public interface Queryable {
	public Queryable getProperty(String name) throws NoSuchFieldException;
	public void setProperty(String name, String value) throws NoSuchFieldException;
	public Queryable evalQuery(String query) throws NoSuchFieldException;
	public Queryable evalQuery(String[] queries) throws NoSuchFieldException;
	public Queryable applyOp(String op, Vector operands) throws NoSuchFieldException;
	public String getStringValue();
	public Number getNumberValue();
	public boolean getBooleanValue();
	public Queryable[] getArrayValue();
}
