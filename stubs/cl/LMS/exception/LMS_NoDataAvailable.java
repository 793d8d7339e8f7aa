// Stand-in for an LMS server exception (the LMS is not part of this code base).
package cl.LMS.exception;

/**
 * Data that was asked for does not exist; the message names what could not be found.
 */
public class LMS_NoDataAvailable extends LMS_Exception {
    public static final String PREFIX = "Data could not be obtained for the following: <P>";

    public LMS_NoDataAvailable(String what) {
        super(what.startsWith(PREFIX) ? what : PREFIX + what);
    }
}
