package cl.common.test;

import junit.framework.AssertionFailedError;
import junit.framework.TestCase;

/**
 * Base test case of the product's suites. A fatal test case reports an exception passed to
 * fail(String, Throwable) as an error; a non-fatal one reports it as a failure.
 */
public abstract class CLTestCase extends TestCase {

    private boolean fatal = true;

    public CLTestCase() {
        super();
    }

    public CLTestCase(String name) {
        super(name);
    }

    public void setFatal(boolean fatal) {
        this.fatal = fatal;
    }

    /**
     * Fails with the message and the exception that caused it.
     */
    public void fail(String message, Throwable cause) {
        if (fatal)
            throw new RuntimeException(message, cause);
        AssertionFailedError error = new AssertionFailedError(message + ": " + cause);
        error.initCause(cause);
        throw error;
    }
}
