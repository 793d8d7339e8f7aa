package cl.utilities;

import cl.utilities.Logging.Logger;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Various utility string operations.
 */
public class StringUtils {

  /**
   * Returns a new string in which all occurances of <var>substring</var>
   * in <var>parent</var> (ignoring case) have been replaced with <var>newChild</var>.
   */
  public static String replaceSubstring(final String parent, final String substring, final String newChild) {
    // A null substring or newChild returns parent unchanged, while a null parent with both set
    // throws. Matching ignores case, but the text between matches is copied from parent as
    // written.
    if ((substring != null) && (newChild != null)) {
      final String parentLC = parent.toLowerCase();
      final String substringLC = substring.toLowerCase();
      int nextIndex = parentLC.indexOf(substringLC);
      if (nextIndex == -1) {
        return parent;
      }

      int currentIndex = 0;
      final StringBuffer retval = new StringBuffer();
      final int substringLength = substring.length();

      while (nextIndex != -1) {
        retval.append(parent.substring(currentIndex, nextIndex));
        retval.append(newChild);
        currentIndex = nextIndex + substringLength;
        // Matches do not overlap: "aaa" with "aa" replaced by "-" gives "-a".
        nextIndex = parentLC.indexOf(substringLC, nextIndex + Math.max(substringLength, 1));
      }

      retval.append(parent.substring(currentIndex));
      return retval.toString();
    }
    else {
      return parent;
    }
  }

  /**
   * Strip all commas (typically used for decimal numbers) from the string.
   */
  public static String stripCommas(final String input) {
    final StringBuffer retval = new StringBuffer(input.length());
    // StringTokenizer drops the commas and returns the pieces between them, so "1,234,567" gives
    // "1234567".
    final StringTokenizer tokenizer = new StringTokenizer(input, ",");
    while (tokenizer.hasMoreTokens()) {
      retval.append(tokenizer.nextToken());
    }
    return retval.toString();
  }

  /**
   * Replace whitespace with an underscore.
   */
  public static String replaceWhitespace(final String input) {
    final StringBuffer retval = new StringBuffer(input.length());
    for (int i = 0; i < input.length(); i++) {
      final char ch = input.charAt(i);
      // Character.isWhitespace also covers tab and newline, and each such character becomes its
      // own underscore: "a \tb" gives "a__b".
      if (!Character.isWhitespace(ch)) {
        retval.append(ch);
      }
      else {
        retval.append('_');
      }
    }
    return retval.toString();
  }

  /**
   * Strip all whitespace from string <var>input</var> return a string without any spaces in it.
   */
  public static String stripWhitespace(final String input) {
    final StringBuffer retval = new StringBuffer(input.length());
    for (int i = 0; i < input.length(); i++) {
      final char ch = input.charAt(i);
      if (!Character.isWhitespace(ch)) {
        retval.append(ch);
      }
    }
    return retval.toString();
  }

  /**
   * Trim whitespace from the ends of a string, e.g. outside spaces but
   * inside spaces are left untouched.
   */
  public static String trimWhitespace(final String input) {
    if (input == null) {
      return input;
    }
    int first = 0;
    int last = input.length();
    final char[] candidate = input.toCharArray();
    // isSpaceChar tests only Unicode space separators, so tabs and newlines at the ends are kept,
    // unlike String.trim(). The original instance is returned when nothing is cut.
    for (; (first < last) && Character.isSpaceChar(candidate[first]); first++) {
      ;
    }
    for (; (first < last) && Character.isSpaceChar(candidate[last - 1]); last--) {
      ;
    }
    return (first <= 0 && last >= input.length()) ? input : input.substring(first, last);
  }

  /**
   * Trim digits from the ends of a string.
   */
  public static String trimDigits(final String input) {
    if (input == null) {
      return input;
    }
    int first = 0;
    int last = input.length();
    final char[] candidate = input.toCharArray();
    // "12ab34" gives "ab", and an all-digit string gives the empty string.
    for (; (first < last) && Character.isDigit(candidate[first]); first++) {
      ;
    }
    for (; (first < last) && Character.isDigit(candidate[last - 1]); last--) {
      ;
    }
    return (first <= 0 && last >= input.length()) ? input : input.substring(first, last);
  }

  /**
   * In the given input String replace all contiguous sequencs of the given
   * delimiter chars with a single occurance of the given replacement character.
   * This is used instead of a Regex replace because the delimiters have to
   * be single characters.
   *
   * @param input       the string without any extraneous separators.
   * @param delimiters  a list of delimiters to remove from circulation.
   * @param replacement the single char to use instead of all of the characters in <var>delimiters</var>.
   */
  public static String convertToSingleChar(final String input, final String delimiters, final char replacement) {
    final int len = input.length();
    final StringBuffer retval = new StringBuffer(len);
    final char[] deliminators = delimiters.toCharArray();
    boolean lastWasBad = false;
    // Leading and trailing runs are replaced too. With delimiters ",;" and replacement '|',
    // "a,,b;" gives "a|b|". The replacement is written only once a non-delimiter follows or the
    // input ends.
    for (int i = 0; i < len; i++) {
      final char ch = input.charAt(i);
      boolean hit = false;
      for (int j = 0; !hit && j < deliminators.length; j++) {
        if (ch == deliminators[j]) {
          hit = true;
        }
      }
      if (lastWasBad) {
        if (!hit) {
          retval.append(replacement);
          retval.append(ch);
          lastWasBad = false;
        }
      }
      else if (hit) {
        lastWasBad = true;
        continue;
      }
      else {
        retval.append(ch);
      }
    }
    if (lastWasBad) {
      retval.append(replacement);
    }
    return retval.toString();
  }


  /**
   * Collapses each run of consecutive spaces in a string into a single space.
   */
  public static String removeExtraSpaces(final String s) {
    StringBuffer sb = new StringBuffer(s.length());
    boolean seenSpace = false;
    for (int i = 0; i < s.length(); i++) {
      final char c = s.charAt(i);
      // Only the space character counts. Tabs and other whitespace are copied and end the run.
      if (c == ' ') {
        if (seenSpace) {
          continue;
        }
        seenSpace = true;
      }
      else {
        seenSpace = false;
      }
      sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Replace each newline in the string with a <P> html mark.
   */
  public static String replaceNewlinesWTag(final String incomingText) {
    final StringBuffer t = new StringBuffer(incomingText.length());
    final char[] chars = incomingText.toCharArray();

    for (int i = 0; i < incomingText.length(); i++) {
      // Only '\n' is replaced, so the '\r' of a CRLF pair stays in front of the tag.
      if (chars[i] == '\n') {
        t.append("<P>");
      }
      else {
        t.append(chars[i]);
      }
    }
    return t.toString();
  }

  /**
   * Pads a String by prepending additional spaces to the beginning of it.
   *
   * @param numspaces The number of spaces to pad the beginning of s with.
   */
  public static void pad(final StringBuffer s, final int numspaces) {
    // Each insert at position 0 shifts the whole buffer. Zero or negative numspaces adds nothing.
    for (int i = 0; i < numspaces; i++) {
      s.insert(0, ' ');
    }
  }


  /**
   * Split a string into lines by breaking it apart at the carriage returns and
   * line feeds.  Empty lines are skipped.
   *
   * @return A Vector of strings broken apart at each line break.
   */
  public static Vector splitInitialStateLines(final String initialStateProperty) {
    final Vector initBindings = new Vector();
    // '\r' and '\n' form one delimiter set and empty tokens are skipped, so CRLF pairs and blank
    // lines yield no entries. Lines of only spaces are kept.
    final StringTokenizer tokenizer = new StringTokenizer(initialStateProperty, "\r\n");
    while (tokenizer.hasMoreTokens()) {
      final String nextAssignment = tokenizer.nextToken();
      initBindings.addElement(nextAssignment);
    }
    return initBindings;
  }

  /**
   * Handy utility that locates the index of the close of a balance grouping.  Taking nesting (balance) into account, look
   * for a close delimiter corresponding to the first open that occurs in body after start.
   *
   * @param body         the string to search.
   * @param start        the place in the string to start looking.
   * @param openingChar  the typical opening delimiter such as '{'
   * @param closingChar  the typical closing delimiter such as '}'
   * @return an integer indicating the position of the matching closing delimiter, or
   *         -1 if no such delimiter was found.
   */
  public static int indexOfClosingDelimiter(final String body, int start, final char openingChar,
                                            final char closingChar) {
    // The character at start is not checked; it is taken as the opener, and counting starts at
    // depth 1 from start + 1. For "{a{b}c}" with start 0 the result is 6. If openingChar equals
    // closingChar, every hit counts as a close.
    int pos = start + 1;
    int delimsOpen = 1;
    while (delimsOpen > 0 && pos < body.length()) {
      // find location of subsequent open and close tags
      final int nextOpen = body.indexOf(openingChar, pos);
      final int nextClose = body.indexOf(closingChar, pos);
      // If there are not more braces, then fast forward to the end of the body,
      // as there is no hope of finding a match for the first open that we saw.
      if (nextOpen == -1 && nextClose == -1) {
        pos = body.length();
        continue;
      }
      else {
        if (nextClose == -1) {
          delimsOpen++;
          pos = nextOpen + 1;
          continue;
        }
        else {
          if (nextOpen != -1 && nextOpen < nextClose) {
            delimsOpen++;
            pos = nextOpen + 1;
            continue;
          }
          else {
            delimsOpen--;
            pos = nextClose + 1;
          }
        }
      }
    }
    return delimsOpen != 0 ? -1 : pos - 1;
  }

  public static String replaceXMLEntities(final String inString) {
    // Short circuit if the string is null.
    if (inString == null) {
      return null;
    }
    final StringBuffer newString = new StringBuffer();
    final char[] chars = inString.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      final char ch = chars[i];
      // Each character is handled once, so text that already holds entities is escaped again:
      // "&amp;" becomes "&amp;amp;".
      if (ch == '"') {
        newString.append("&quot;");
      }
      else if (ch == '&') {
        newString.append("&amp;");
      }
      else if (ch == '<') {
        newString.append("&lt;");
      }
      else if (ch == '>') {
        newString.append("&gt;");
      }
      else if (ch == '\'') {
        newString.append("&apos;");
      }
      else {
        newString.append(ch);
      }
    }
    return newString.toString();
  }

  /**
   * Removes any character outside the range 0x01-0xFF as well as control characters
   * other than space, tab, carriage return and newline.
   *
   * @param in the input string.
   * @return the same string, minus any removed character.
   */
  public static String removeIllegalCharacters(final String in) {
    final StringBuffer retVal = new StringBuffer();
    final char[] c = in.toCharArray();
    for (int i = 0; i < c.length; i++) {
      // Only characters 0x01-0xFF are kept, minus ISO control characters (0x00-0x1F and
      // 0x7F-0x9F), with tab, CR and LF let back in. Anything at 0x100 or above is dropped.
      if (c[i] < 256 && c[i] > 0
              && (!Character.isISOControl(c[i])
                  || ((c[i] == ' ') || (c[i] == '\t') || (c[i] == '\r') || (c[i] == '\n')))) {
        retVal.append((c[i]));
      }
      else {
        if (Logger.LoggingOn) {
          Logger.log("Removing bad character from CDATA:  0x" + Integer.toHexString(c[i]));
        }
      }
    }

    return retVal.toString();
  }

  /**
   * Appends the given input wrapped with the CDATA delimiter, unless it is null or empty.
   *
   * @param text  the StringBuffer to append to.
   * @param cdata the text to wrap.
   */
  public static void packCData(final StringBuffer text, final String cdata) {
    if ((cdata != null) && (!cdata.equals(""))) {
      text.append("<![CDATA[");
      text.append(cdata);
      text.append("]]>");
    }
  }
}
