// Stand-in for the LMS server's exception base (the LMS is not part of this code base).
package cl.LMS.exception;

/**
 * An LMS failure. The failure code (such as "F45") tells the client which error it was.
 */
public class LMS_Exception extends Exception {
    private String errorFailureCode = "";

    public LMS_Exception(String msg) {
        super(msg);
    }

    public void setErrorFailureCode(String code) {
        errorFailureCode = code;
    }

    public String getErrorFailureCode() {
        return errorFailureCode;
    }
}
