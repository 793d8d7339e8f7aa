// Stand-in for an LMS server exception (the LMS is not part of this code base).
package cl.LMS.exception;

public class LMS_DataWriteError extends LMS_Exception {
    public LMS_DataWriteError(String msg) {
        super(msg);
    }
}
