package cl.utilities;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A collection of name/value pairs with case insensitive names.
 */
public class StringMap {

  /**
   * Keys are stored lower-cased with String.toLowerCase(), so "Name" and "NAME" reach the same
   * entry.
   */
  private HashMap map = new HashMap();

  public StringMap() {
  }

  public StringMap(final String key, final Object value) {
    this();
    setProperty(key, value);
  }

  public StringMap(final List keys, final List values) {
    this();
    for (int i = 0; i < keys.size(); i++) {
      // Each key must be a String, or ClassCastException is thrown. Null keys are skipped, and
      // values needs an entry for every index of keys.
      final String key = (String) keys.get(i);
      if (key != null) {
        setProperty(key, values.get(i));
      }
    }
  }

  /**
   * More a java.util.Properties-like method for putting an attrib into the map.
   */
  public void setProperty(final String key, final Object value) {
    // A null key throws NullPointerException.
    map.put(key.toLowerCase(), value);
  }

  /**
   * Add all the key and value pairs from the given map to this one.
   */
  public void putAll(final Map map) {
    for (final Iterator it = map.keySet().iterator(); it.hasNext();) {
      final Object next = it.next();
      // Keys differing only by case collapse into one entry. Which value survives depends on the
      // given map's iteration order.
      this.map.put(next.toString().toLowerCase(), map.get(next));
    }
  }

  /**
   * Add all the key and value pairs from the given map to this one.
   */
  public void putAll(final StringMap map) {
    for (final Iterator it = map.getKeys().iterator(); it.hasNext();) {
      final String next = it.next().toString().toLowerCase();
      this.map.put(next, map.getProperty(next));
    }
  }

  /**
   * Returns the value of the given object in the map, or null if not present.
   */
  public Object getProperty(final String key) {
    return map.get(key.toLowerCase());
  }

  /**
   * Clears the map.
   */
  public void clear() {
    map.clear();
  }

  /**
   * Returns the number of entries in the map.
   */
  public int size() {
    return map.size();
  }

  @Override
  public String toString() {
    return "[StringMap: " + map + "]";
  }

  /**
   * Returns the Set of (lower case) keys in the map.
   */
  public Set getKeys() {
    // This is the live key set, not a copy, so removing from it removes entries.
    return map.keySet();
  }

  /**
   * Unset the given property. If no such property exists, no errors are caused or
   * exceptions thrown and this method returns successfully.
   *
   * @param propName The name of the property to unset.
   */
  public void unsetProperty(final String propName) {
    map.remove(propName == null ? null : propName.toLowerCase());
  }
}
