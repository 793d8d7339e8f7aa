// Stand-in for the LMS's XML helpers (the LMS is not part of this code base).
package cl.LMS;

/**
 * One LMS XML message travels per connection: an LMS:Message element from the client, an
 * LMS:Response element back.
 */
public class LMS_XML_Utils {
    public static final String END_MESSAGE = "</LMS:Message>";
    public static final String END_RESPONSE = "</LMS:Response>";

    public static boolean hasEndMessage(String text) {
        return text != null && text.indexOf(END_MESSAGE) >= 0;
    }

    public static boolean hasEndResponse(String text) {
        return text != null && text.indexOf(END_RESPONSE) >= 0;
    }
}
