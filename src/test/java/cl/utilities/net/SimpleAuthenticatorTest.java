/*
 * Installs SimpleAuthenticator as the process-wide default and asks it for credentials through
 * Authenticator.requestPasswordAuthentication.
 */
package cl.utilities.net;

import java.net.Authenticator;
import java.net.InetAddress;
import java.net.PasswordAuthentication;

import junit.framework.TestCase;

public class SimpleAuthenticatorTest extends TestCase {

    private static PasswordAuthentication ask() {
        return Authenticator.requestPasswordAuthentication(InetAddress.getLoopbackAddress(), 80, "http", "lms", "basic");
    }

    public void testAnswersUserAndPassword() {
        Authenticator.setDefault(new SimpleAuthenticator("teacher", "secret"));
        PasswordAuthentication auth = ask();
        assertEquals("teacher", auth.getUserName());
        assertEquals("secret", new String(auth.getPassword()));

        // With a null password the request gives null instead of credentials.
        Authenticator.setDefault(new SimpleAuthenticator("teacher", null));
        assertNull(ask());
    }
}
