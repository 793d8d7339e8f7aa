// Stand-in for an LMS server exception (the LMS is not part of this code base).
package cl.LMS.exception;

public class LMS_DataError extends LMS_Exception {
    public LMS_DataError(String msg) {
        super(msg);
    }
}
