/*
 * Checks the CollectionUtils system-property helpers, PositionedVector's exception text, and the
 * StringUtils and NumberUtils formatting rules.
 */
package cl.utilities;

import java.util.Locale;
import java.util.Vector;

import cl.utilities.basic.PositionedVector;
import junit.framework.TestCase;

public class UtilitiesTest extends TestCase {

    public void testNullValueRemovesSystemProperty() {
        System.setProperty("AUTO_LOGIN_NAME", "student1");
        // A null value removes the property instead of setting it.
        CollectionUtils.changeSystemProperty("AUTO_LOGIN_NAME", null);
        assertNull(System.getProperty("AUTO_LOGIN_NAME"));

        CollectionUtils.addSystemProperty("AUTO_LOGIN_NAME", "student2");
        // addSystemProperty leaves an existing value, so the earlier student2 stays.
        CollectionUtils.addSystemProperty("AUTO_LOGIN_NAME", "student3");
        assertEquals("student2", System.getProperty("AUTO_LOGIN_NAME"));
    }

    /** Five lines above the critical one are shown as soon as five precede it. */
    public void testExceptionDescShowsTextAbove() {
        Vector lines = new Vector();
        for (int i = 0; i < 7; i++)
            lines.addElement("line" + i);
        String desc = new PositionedVector(lines, 5).getExceptionDesc("last");
        assertEquals("TEXT ABOVE:\nline0\nline1\nline2\nline3\nline4\nCRITICAL STRING:\nline5\nlast", desc);
    }

    public void testStringAndNumberRules() {
        assertEquals("a &lt;b&gt; &amp; c", StringUtils.replaceXMLEntities("a <b> & c"));
        // Replacement ignores case, so "DOG" is replaced as well.
        assertEquals("the cat and the cat", StringUtils.replaceSubstring("the dog and the DOG", "dog", "cat"));
        // Fixes the grouping comma and decimal point that the expected strings below rely on.
        Locale.setDefault(Locale.US);
        assertEquals("3.14", NumberUtils.getLocaleFormatNumber(3.14159, 2));
        assertEquals("1,234.5", NumberUtils.getLocaleFormatNumber(1234.5, 2));
        // Infinity is written as the infinity sign.
        assertEquals("\u221e", NumberUtils.getLocaleFormatNumber(1.0 / 0, 2));
        assertEquals("2.71828", NumberUtils.getLocaleFormatNumber(2.718281, 5));
    }
}
