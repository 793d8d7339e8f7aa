package cl.utilities;

import cl.utilities.Logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * Utility methods for Collections classes.
 */
public class CollectionUtils {

  private static final String whiteSpaceChars = " \t\r\n\f";

  private static final String keyValueSeparators = "=: \t\r\n\f";

  private static final String strictKeyValueSeparators = "=:";

  /**
   * Handy string search method.  Returns the index in the List at which the
   * <var>searchString</var> can be found, or -1.
   */
  public static int indexOfString(final List collection, final String searchString) {
    // The match ignores case and the first match wins. Entries that are not Strings are skipped,
    // and a null searchString matches nothing because equalsIgnoreCase(null) is false.
    int result = -1;
    final int endIndex = collection.size();
    for (int index = 0; index < endIndex; index++) {
      final Object object = collection.get(index);
      if (object instanceof String && ((String) object).equalsIgnoreCase(searchString)) {
        result = index;
        break;
      }
    }
    return result;
  }

  /**
   * Handy string search method.  Returns the index in the Vector at which the
   * <var>searchString</var> can be found, or -1.
   */
  public static int indexOfString(final Vector vector, final String searchString) {
    // Same rules as the List version: case is ignored, the first match wins, and non-String
    // entries or a null searchString never match.
    int result = -1;
    final int endIndex = vector.size();
    for (int index = 0; index < endIndex; index++) {
      final Object object = vector.elementAt(index);
      if (object instanceof String && ((String) object).equalsIgnoreCase(searchString)) {
        result = index;
        break;
      }
    }
    return result;
  }

  /**
   * Converts the Object <var>o</var> into a java.util.List object.  If
   * o is null, this method will return an empty ArrayList.  If <var>o</var>
   * is a Vector (but not a List) a new List containing all the Objects
   * from the Vector will be created.  If <var>o</var> is an Object other
   * than a List or Vector, then a new List will be created, <var>o</var>
   * added to it, and that List returned.  If <var>o<var> is already a List,
   * that same List is returned.
   */
  public static List convert2List(final Object o) {
    final List list;
    if (o == null) {
      list = new ArrayList();
    }
    else if (o instanceof Vector && !(o instanceof List)) {
      list = new ArrayList(((Vector) o).size());
      for (int i = 0; i < ((Vector) o).size(); i++) {
        list.add(((Vector) o).elementAt(i));
      }
    }
    else if (o instanceof List) {
      // The caller's List itself is returned, not a copy, so changes made to the result show up in
      // the argument.
      list = (List) o;
    }
    else {
      list = new ArrayList();
      list.add(o);
    }
    return list;
  }

  /**
   * Converts an Object[] to a java.util.List.  All elements of <var>oArray</var>
   * are converted to a list of Objects.
   */
  public static List convert2List(final Object[] oArray) {
    // A null array throws NullPointerException. Null elements are kept as they are.
    final List list = new ArrayList(oArray.length);
    for (int i = 0; i < oArray.length; i++) {
      list.add(oArray[i]);
    }
    return list;
  }

  /**
   * Returns a nicely formatted string representation of the list, which should
   * only contain String's.
   *
   * @param list A list that this method attempts to format nicely.
   * @return A nicely formatted string representation of the list, which should
   *         only contain String's.
   */
  public static String list2String(final List list) {
    final StringBuffer sb = new StringBuffer();
    // For ["a", "b"] the result is "List[ a  b  ]", with two spaces after each entry.
    sb.append("List[ ");
    for (int i = 0; i < list.size(); i++) {
      final Object next = list.get(i);
      // A null element throws NullPointerException here. A non-String element is shown through its
      // toString().
      sb.append(next.toString());
      sb.append("  ");
    }
    sb.append("]");
    return sb.toString();
  }

  /**
   * Returns a flattened version of the given list by looking for any entries which themselves
   * implement the List interface and taking those entries apart to add to the return list.
   *
   * @param list A list that may contain other lists.
   * @return A flattened list which returns the same entries as the given list, unless there are
   *         lists in the list, in which case the members of those lists are treated as members
   *         of the return list as well.
   */
  public static List flatten(final List list) {
    // Only one level is flattened: [a, [b, [c]]] gives [a, b, [c]]. The capacity is only a
    // starting size and grows as inner lists are added.
    final List returnList = new ArrayList(list.size());
    for (int i = 0; i < list.size(); i++) {
      final Object nextEntry = list.get(i);
      if (nextEntry instanceof List) {
        returnList.addAll((List) nextEntry);
      }
      else {
        returnList.add(nextEntry);
      }
    }
    return returnList;
  }

  /**
   * Compares two vectors to see if they contain the same objects.
   *
   * @param one a Vector
   * @param two another Vector
   * @return a boolean indicating whether one and two contain the same objects.
   */
  public static boolean compareVectors(final Object one, final Object two) {
    if (one == null && two == null) {
      return true;
    }
    if (one != null && one instanceof Vector && two != null && two instanceof Vector) {
      // A Vector is itself a List, so convert2List hands both back unchanged. This is therefore
      // List.equals: the same size and equal elements in the same order.
      final List l1 = CollectionUtils.convert2List(one);
      final List l2 = CollectionUtils.convert2List(two);
      return l1.equals(l2);
    }
    else {
      // Two non-Vectors, or a Vector compared with anything else, fall back to equals. One null
      // and one non-null argument gives false.
      return one != null ? one.equals(two) : false;
    }
  }

  /**
   * In keepin with the java.util.Properties style, this gets the property value associated with
   * the given key and converts it to the given type, or prints an error and returns the default value.
   *
   * @param keys         A List of String keys
   * @param values       A corresponding List of values
   * @param propertyName the name of the property to return
   * @param defaultValue the return value if the given property doesn't really have anything
   *                     to return
   * @return the requested value or the given default
   */
  public static int getInt(final List keys, final List values, final String propertyName, final int defaultValue) {
    // keys and values are parallel lists. The index found in keys is read from values, so values
    // needs at least as many entries.
    final int index = CollectionUtils.indexOfString(keys, propertyName);
    final int retval;
    if (index == -1) {
      if (Logger.LoggingOn) {
        Logger.log("BUG !  Can't find int called " + propertyName);
      }
      retval = defaultValue;
    }
    else {
      // The stored value must be an Integer. Any other type throws ClassCastException, and a
      // stored null throws NullPointerException.
      retval = ((Integer) values.get(index)).intValue();
    }
    return retval;
  }

  /**
   * As getInt() but for strings.
   *
   * @param keys         A List of String keys
   * @param values       A corresponding List of values
   * @param propertyName the name of the property to return
   * @return the requested value or null
   */
  public static String getString(final List keys, final List values, final String propertyName) {
    final int index = CollectionUtils.indexOfString(keys, propertyName);
    if (index == -1) {
      if (Logger.LoggingOn) {
        Logger.log("BUG !   Can't find string called " + propertyName);
      }
      return null;
    }
    // A missing key gives null, but a key whose stored value is null throws NullPointerException
    // from toString().
    return values.get(index).toString();
  }

  /**
   * As getInt() but for booleans.
   *
   * @param keys         A List of String keys
   * @param values       A corresponding List of values
   * @param propertyName the name of the property to return
   * @param defaultValue the return value if the given property doesn't really have anything
   *                     to return
   * @return the requested value or the given default
   */
  public static boolean getBoolean(final List keys, final List values, final String propertyName,
                                   final boolean defaultValue) {
    final int index = CollectionUtils.indexOfString(keys, propertyName);
    final boolean retval;
    if (index == -1) {
      if (Logger.LoggingOn) {
        Logger.log("BUG !  can't find boolean called " + propertyName);
      }
      retval = defaultValue;
    }
    else {
      // The stored value must be a Boolean. Any other type throws ClassCastException.
      retval = ((Boolean) values.get(index)).booleanValue();
    }
    return retval;
  }

  /**
   * Look for a matching key in keys and return the corresponding element in the values structure.
   *
   * @param keys         A List of String keys
   * @param values       A corresponding List of values
   * @param propertyName the name of the property to return
   * @return the requested value or null
   */
  public static Object getValue(final List keys, final List values, final String propertyName) {
    final int index = CollectionUtils.indexOfString(keys, propertyName);
    Object retval = null;
    // Unlike the typed getters, this does no logging. A null result means either there is no such
    // key or the stored value is null.
    if (index != -1) {
      retval = values.get(index);
    }
    return retval;
  }

  /**
   * Loads properties from a stream into a Properties object.  Lines starting with '#' or '!'
   * are skipped as comments.
   *
   * @param inStream   the input stream.
   * @param properties the properties to update.
   * @throws IOException if an error occurs.
   */
  public static void loadPropertiesFromStream(final InputStream inStream, final Properties properties)
          throws IOException {
    final BufferedReader in = new BufferedReader(new InputStreamReader(inStream, "8859_1"));

    while (true) {
      String line = in.readLine();
      if (line == null) {
        return;
      }

      if (line.length() > 0) {
        final char firstChar = line.charAt(0);
        // Only a '#' or '!' in the very first column marks a comment, so "  # x" is read as an
        // entry with key "#". Because this check comes first, a comment ending in a backslash does
        // not pull in the next line.
        if ((firstChar == '#') || (firstChar == '!')) {
          continue;
        }

        // read new lines for continuation lines
        while (continueLine(line)) {
          String nextLine = in.readLine();
          if (nextLine == null) {
            nextLine = "";
          }
          // The one unescaped trailing backslash is dropped and the next line's leading whitespace
          // is removed. So "a=1,\" followed by "   2" becomes "a=1,2". End of input while
          // continuing counts as an empty line.
          final String loppedLine = line.substring(0, line.length() - 1);
          // Advance beyond whitespace on new line
          int startIndex = 0;
          for (startIndex = 0; startIndex < nextLine.length(); startIndex++) {
            if (whiteSpaceChars.indexOf(nextLine.charAt(startIndex)) == -1) {
              break;
            }
          }
          nextLine = nextLine.substring(startIndex, nextLine.length());
          line = new String(loppedLine + nextLine);
        }

        // Find start of key
        final int len = line.length();
        int startKey;
        for (startKey = 0; startKey < len; startKey++) {
          if (whiteSpaceChars.indexOf(line.charAt(startKey)) == -1) {
            break;
          }
        }

        // Blank lines are ignored
        if (startKey == len) {
          continue;
        }

        // Find end of key
        int endKey;
        for (endKey = startKey; endKey < len; endKey++) {
          final char c = line.charAt(endKey);
          // A backslash escapes the next character, so "a\=b=c" has key "a\=b" and value "c".
          // loadConvert later turns the key into "a=b".
          if (c == '\\') {
            endKey++;
          }
          else {
            if (keyValueSeparators.indexOf(c) != -1) {
              break;
            }
          }
        }

        // Find start of value
        int valueIndex;
        for (valueIndex = endKey; valueIndex < len; valueIndex++) {
          if (whiteSpaceChars.indexOf(line.charAt(valueIndex)) == -1) {
            break;
          }
        }

        // Skip over ':' or '='
        if (valueIndex < len && strictKeyValueSeparators
                .indexOf(line.charAt(valueIndex)) != -1) {
          // Only one '=' or ':' is consumed, so "k==v" gives the value "=v". A line such as "k v",
          // with only whitespace between, gives the value "v".
          valueIndex++;
        }

        // Skip again over whitespace after ':' or '='
        while ((valueIndex < len) && (whiteSpaceChars.indexOf(line.charAt(valueIndex)) != -1)) {
          valueIndex++;
        }

        // Grab the key and value
        String key = line.substring(startKey, endKey);
        // When the key runs to the end of the line there is no value, so a line reading "flag"
        // stores flag with an empty string.
        String value = (endKey < len) ? line.substring(valueIndex, len) : "";
  
        // Convert then store key and value
        key = loadConvert(key);
        value = loadConvert(value);
        // A later entry with the same key replaces the earlier one.
        properties.put(key, value);
      }
    }
  }

  /*
   * Converts encoded &#92;uxxxx to unicode chars
   * and changes special saved chars to their original forms
   */

  private static String loadConvert(final String theString) {
    final int len = theString.length();
    final StringBuffer outBuffer = new StringBuffer(len);

    for (int x = 0; x < len; ) {
      char aChar = theString.charAt(x++);
      if (aChar == '\\') {
        aChar = theString.charAt(x++);
        if (aChar == 'u') {
          // Read the xxxx
          int value = 0;
          for (int i = 0; i < 4; i++) {
            aChar = theString.charAt(x++);
            switch (aChar) {
              case '0':
              case '1':
              case '2':
              case '3':
              case '4':
              case '5':
              case '6':
              case '7':
              case '8':
              case '9':
                // Each hex digit adds four bits: "00e9" builds 0, 0, 14, then 14*16+9 = 233.
                value = (value << 4) + aChar - '0';
                break;
              case 'a':
              case 'b':
              case 'c':
              case 'd':
              case 'e':
              case 'f':
                value = (value << 4) + 10 + aChar - 'a';
                break;
              case 'A':
              case 'B':
              case 'C':
              case 'D':
              case 'E':
              case 'F':
                value = (value << 4) + 10 + aChar - 'A';
                break;
              default:
                throw new IllegalArgumentException(
                        "Malformed \\uxxxx encoding.");
            }
          }
          outBuffer.append((char) value);
        }
        else {
          // \t, \r, \n and \f map to their control characters. Any other escaped character stands
          // for itself, so "\:" gives ':' and "\\" gives '\'.
          if (aChar == 't') {
            aChar = '\t';
          }
          else {
            if (aChar == 'r') {
              aChar = '\r';
            }
            else {
              if (aChar == 'n') {
                aChar = '\n';
              }
              else {
                if (aChar == 'f') {
                  aChar = '\f';
                }
              }
            }
          }
          outBuffer.append(aChar);
        }
      }
      else {
        outBuffer.append(aChar);
      }
    }
    return outBuffer.toString();
  }

  /*
  * Returns true if the given line is a line that must
  * be appended to the next line
  */

  private static boolean continueLine(final String line) {
    // An odd count means the last backslash is not itself escaped. So "a\" continues, while "a\\"
    // ends in a literal backslash and does not. An empty line gives a count of zero and does not
    // continue.
    int slashCount = 0;
    int index = line.length() - 1;
    while ((index >= 0) && (line.charAt(index--) == '\\')) {
      slashCount++;
    }
    return (slashCount % 2 == 1);
  }

  /**
   * Add given value to the system properties unless the property is already set.
   *
   * @param key   property name.
   * @param value property value.
   */
  public static final synchronized void addSystemProperty(final String key, final String value) {
    // An existing value is kept; the key is only set when it is currently unset.
    setSystemProperty(key, value, false);
  }

  /**
   * Changes the given system property with the given new key-value.
   *
   * @param key   property name.
   * @param value property value.
   */
  public static final synchronized void changeSystemProperty(final String key, final String value) {
    // Any existing value is overwritten; a null value removes it.
    setSystemProperty(key, value, true);
  }

  // Sets the system property; a null value removes it.
  private static final synchronized void setSystemProperty(final String key, final String value, boolean changeValue) {
    // The lock is on the class, so this read-then-set is not interleaved with other calls to these
    // methods. Code that calls System.setProperty directly is not covered by the lock.
    final String oldValue = System.getProperty(key);
    if (changeValue || oldValue == null) {
      if (value == null) {
        System.clearProperty(key);
        if (Logger.LoggingOn) {
          Logger.log("Removing system property: " + key + " [old value: " + oldValue + "]");
        }
      }
      else {
        System.setProperty(key, value);
        if (Logger.LoggingOn) {
          Logger.log("Setting system property: " + key + " = " + value + " [old value: " + oldValue + "]");
        }
      }
    }
    else {
      if (Logger.LoggingOn) {
        Logger.log("Not overriding system property [" + key + " = " + oldValue + "] with new value: " + value);
      }
    }
  }  
}
