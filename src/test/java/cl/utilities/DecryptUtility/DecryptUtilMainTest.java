/*
 * Drives the decryption applet through its own buttons and text fields, then checks CL_Encryption
 * directly. collect finds the widgets; press types into the first field, fires each matching
 * button and reads the second field, so the tests depend on the field order in the layout.
 */
package cl.utilities.DecryptUtility;

import cl.common.CL_Encryption;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.TextField;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * The decryption applet as its window uses it (needs a display: CI runs under xvfb-run).
 */
public class DecryptUtilMainTest extends TestCase {

    private List fields = new ArrayList();
    private List buttons = new ArrayList();

    private void collect(Container c) {
        // Walks nested containers depth first, so fields and buttons are listed in layout order.
        Component[] all = c.getComponents();
        for (int i = 0; i < all.length; i++) {
            if (all[i] instanceof TextField) {
                fields.add(all[i]);
            } else if (all[i] instanceof Button) {
                buttons.add(all[i]);
            } else if (all[i] instanceof Container) {
                collect((Container)all[i]);
            }
        }
    }

    private String press(String label, String entry) {
        ((TextField)fields.get(0)).setText(entry);
        for (int i = 0; i < buttons.size(); i++) {
            Button b = (Button)buttons.get(i);
            if (b.getLabel().equals(label)) {
                // The first listener is called directly with a null event, on this thread, without
                // the AWT event queue.
                b.getActionListeners()[0].actionPerformed(null);
            }
        }
        return ((TextField)fields.get(1)).getText();
    }

    public void testEncryptThenDecryptGivesTheWordBack() {
        DecryptUtilMain applet = new DecryptUtilMain();
        applet.init();
        collect(applet);

        String coded = press(DecryptUtilMain.ENCRYPT, "Secret pass-7");
        assertFalse(coded.equals("Secret pass-7"));
        // Encryption is repeatable: the same text gives the same code, and decrypting that code
        // gives the text back.
        assertEquals("the same word gives the same code", coded, press(DecryptUtilMain.ENCRYPT, "Secret pass-7"));
        assertEquals("Secret pass-7", press(DecryptUtilMain.DECRYPT, coded));

        // Empty input asks for a password; a # or a non-ASCII letter gives the invalid-password
        // message.
        assertEquals(DecryptUtilMain.ENTER_PASSWORD, press(DecryptUtilMain.DECRYPT, ""));
        assertEquals(DecryptUtilMain.INVALID_PASSWORD_MSG, press(DecryptUtilMain.ENCRYPT, "pass#word"));
        assertEquals(DecryptUtilMain.INVALID_PASSWORD_MSG, press(DecryptUtilMain.DECRYPT, "caf\u00e9"));
    }

    /** Letters-only output (file names), and keys that give other codes. */
    public void testLettersOnlyAndKeys() {
        CL_Encryption alpha = new CL_Encryption("build key", true);
        alpha.setAlphaOnlyOut(true);
        String coded = alpha.encrypt("lessons/unit 1.xml");
        // Letters-only output must still decrypt, and a code with a non-letter appended decrypts
        // to null.
        assertTrue(coded, coded.matches("[A-Za-z]+"));
        assertEquals("lessons/unit 1.xml", alpha.decrypt(coded));
        assertNull(alpha.decrypt(coded + "!"));

        CL_Encryption other = new CL_Encryption("other key", true);
        other.setAlphaOnlyOut(true);
        assertFalse(coded.equals(other.encrypt("lessons/unit 1.xml")));
        assertEquals(new CL_Encryption(true).encrypt("aaaa"), new CL_Encryption(true).encrypt("aaaa"));
        // The coded form of four equal letters must not be one character repeated four times.
        assertFalse("repeated letters are not coded alike", new CL_Encryption(true).encrypt("aaaa").matches("(.)\\1\\1\\1"));
    }
}
