/*
 * Abstract base for sets: subclasses supply membership tests and a description, and this class
 * exposes them to the query layer through StandardMethods. The only readable property is the
 * description, and the only operator is contains, which turns its argument list into a tuple test.
 * As a value, a set reads as its description and refuses conversion to numbers, booleans or
 * arrays.
 */
package cl.utilities.sm.set;

import cl.utilities.sm.query.BooleanQuery;
import cl.utilities.sm.query.Queryable;
import cl.utilities.sm.query.StandardMethods;
import cl.utilities.sm.query.StringQuery;

import java.io.Serializable;
import java.util.Vector;

public abstract class Set implements Queryable, Serializable {

  public abstract boolean contains(Object o);
  public abstract boolean contains(Object[] o);

  /**
   * Default equality is by runtime class alone, so any two objects of one subclass compare equal
   * unless it overrides this, as Difference and SetOfSets do.
   */
  public boolean equals(Object o) {
    return (this == o) || (o != null && getClass().equals(o.getClass()));
  }
  public int hashCode() {
    return getClass().hashCode();
  }

  public abstract String getDescription();

  public Queryable getProperty(String propName) throws NoSuchFieldException {
    if (propName.equalsIgnoreCase("description")) {
      return new StringQuery(getDescription());
    } else {
      throw new NoSuchFieldException("No field " + propName + " in Set");
    }
  }
  public void setProperty(String propName, String propVal) throws NoSuchFieldException {
    throw new NoSuchFieldException("No field " + propName + " in Function");
  }
  public Queryable evalQuery(String query) throws NoSuchFieldException {
    return StandardMethods.evalQuery(query, this);
  }
  public Queryable evalQuery(String[] query) throws NoSuchFieldException {
    return StandardMethods.evalQuery(query, this);
  }
  public Queryable applyOp(String propName, Vector args) throws NoSuchFieldException {
    if (propName.equalsIgnoreCase("contains")) {
      // The Vector's elements are copied in order, so a query contains(a, b) tests the pair (a, b)
      // through contains(Object[]).
      Object[] oargs = new Object[args.size()];
      args.copyInto(oargs);
      return new BooleanQuery(contains(oargs));
    } else {
      throw new NoSuchFieldException("Can't apply operator " + propName + " to " + args);
    }
  }

  public String getStringValue() {
    return getDescription();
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

}
