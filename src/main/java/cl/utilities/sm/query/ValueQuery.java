/*
 * Answers every property, setting and operator request with NoSuchFieldException and every
 * conversion except getStringValue with ClassCastException, so subclasses override only what they
 * hold. Query paths go to StandardMethods, and toString gives the printed value used in the error
 * messages.
 */
package cl.utilities.sm.query;

import java.util.Vector;

/**
 * Base of the plain query values: they have no properties and no operators.
 */
abstract class ValueQuery implements Queryable {
	/**
	 * A plain value has no properties, so a path step naming one fails unless a subclass overrides
	 * this, as ArrayQuery does for length.
	 */
	public Queryable getProperty(String name) throws NoSuchFieldException {
		throw new NoSuchFieldException("No field " + name + " in " + this);
	}
	public void setProperty(String name, String value) throws NoSuchFieldException {
		throw new NoSuchFieldException("No field " + name + " in " + this);
	}
	public Queryable evalQuery(String query) throws NoSuchFieldException {
		return StandardMethods.evalQuery(query, this);
	}
	public Queryable evalQuery(String[] queries) throws NoSuchFieldException {
		return StandardMethods.evalQuery(queries, this);
	}
	public Queryable applyOp(String op, Vector operands) throws NoSuchFieldException {
		throw new NoSuchFieldException("Can't apply operator " + op + " to " + this);
	}
	public Number getNumberValue() {
		throw new ClassCastException("Can't cast " + this + " to a number");
	}
	public boolean getBooleanValue() {
		throw new ClassCastException("Can't cast " + this + " to a boolean");
	}
	public Queryable[] getArrayValue() {
		throw new ClassCastException("Can't cast " + this + " to an array");
	}
	public String toString() {
		return getStringValue();
	}
}
