package cl.utilities.net;

import cl.utilities.StringUtils;

import com.jcraft.jzlib.JZlib;
import com.jcraft.jzlib.ZInputStream;
import com.jcraft.jzlib.ZOutputStream;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Applet for testing port connectivity.
 * <p>
 * To run this as an application from the command line:
 * 
 * <pre>
 * $ java cl.utilities.net.NetworkTestApplet
 * </pre>
 */
public class NetworkTestApplet extends JApplet {

    // Version ID for serialization.
    private static final long serialVersionUID = 20050908L;

    // Possible status values. These never change.
    private static final int INCOMPLETE_STATUS = 0;
    private static final int FAILED_STATUS = 1;
    private static final int SUCCEEDED_STATUS = 2;
    private static final int FAILED_BAD_RESPONSE = 3;
    private static final int FAILED_CONN_TIMEOUT = 4;
    private static final int FAILED_CONN_REFUSED = 5;
    private static final int FAILED_USER_CANCEL = 6;

    // Names of the applet's optional params.
    private static final String RESULTS_PROP = "results";
    private static final String HOST_PROP = "hostname";
    /**
     * These defaults come from JVM system properties and are read before init(). init() then
     * replaces any value that also has an applet parameter. When run through main(), init() is
     * never called, so only system properties apply.
     */
    private String hostName = getProperty(HOST_PROP);
    private static final String PORT_PROP = "ports";
    private String ports = getProperty(PORT_PROP);
    private static final String COMPRESSION_PROP = "compression";
    private boolean compression = getBoolean(COMPRESSION_PROP, true);
    private static final String HTTP_PROP = "httptunnel";
    private boolean http = getBoolean(HTTP_PROP, true);
    private static final String SSL_PROP = "ssl";
    private boolean ssl = getBoolean(SSL_PROP, false);
    private static final String SSL_TRUSTSTORE_PROP = "ssltruststore";
    private String sslTruststore = getProperty(SSL_TRUSTSTORE_PROP);
    private static final String SSL_TRUSTSTORE_PW_PROP = "ssltruststorepw";
    private String sslTruststorePassword = getProperty(SSL_TRUSTSTORE_PW_PROP);
    private static final String SESSION_ID_PROP = "sessionid";
    private String sessionID = getProperty(SESSION_ID_PROP);
    private static final String RESPONSE_URL_PROP = "responseurl";
    private String responseURL = getProperty(RESPONSE_URL_PROP);

    // Constants for URL configuration.
    private static final String URL_PARAM_HEADER = "?";
    private static final String URL_PARAM_SEP = "&";
    private static final String URL_PARAM_EQUALS = "=";
    private static final String URL_CHAR_ENCODING = "UTF-8";

    // Separator for port numbers in the help network test results.
    private static final String PORT_SEP = ",";

    // XMLMessage to send when testing connections.
    private static final String TESTMSG = "<LMS:Message type=\"CheckApplicationVersion\" >"
            + "<LMS:Platform id=\"WIN\"  />"
            + "<LMS:ClientData directory=\"bin\" version=\"2003.01.84\" remote_access=\"false\"  />"
            + "</LMS:Message>";

    // Expected XMLResponse to test.
    private static final String TESTRESP = "<LMS:Response type=\"CheckApplicationVersion\" "
            + "error_status=\"cl.LMS.exception.LMS_NoDataAvailable\" "
            + "error_msg=\"Data could not be obtained for the following: &lt;P&gt;The install file could not be found on the server.\" "
            + "error_code=\"\" ></LMS:Response>";

    // Message that we post before we start.
    private static final String INIT_STR = "Initializing ...";

    // Messages that we post after figuring out the overall status.
    private static final String OVERALL_SUCCESS_STR = "This computer can properly "
            + "communicate with the LMS server.";
    private static final String OVERALL_FAILURE_STR = "Your connection test has "
            + "failed.  Please contact Acme Tutoring Customer Support by calling "
            + "800-555-0199 or via email at help@tutoring.example to troubleshoot further.  "
            + "Be sure to include the information from the email you receive with "
            + "your test result information when contacting the support department.";
    private static final String REPORTING_RESULTS_STR = "Reporting results of the test "
            + "to Acme Tutoring ...";
    private static final String REPORT_SUCCESS_STR = "Results successfully reported to "
            + "Acme Tutoring: ";
    private static final String REPORT_FAILURE_STR = "The following error occurred when "
            + "reporting the test results to Acme Tutoring: ";

    // Message that we post when we've been canceled by the user.
    private static final String USER_CANCEL_STR = "Canceled by user";

    // Constituents of messages that we post after testing each port.
    private static final String TRYING_TO_CONNECT_STR = "Trying to connect to ";
    private static final String WITH_COMPRESSION_STR = " with compression";
    private static final String WITH_HTTP_STR = " with http tunneling";
    private static final String WITH_SSL_STR = " with ssl";
    private static final String SENDING_MSG_STR = "Connected to server; "
            + "sending test message ...";
    private static final String READING_RESPONSE_STR = "Sent test message; "
            + "reading server reply ...";
    private static final String SUCCESS_STR = "SUCCESSFULLY completed LMS transaction "
            + "with ";
    private static final String BAD_RESPONSE_STR = "got BAD LMS RESPONSE from ";
    private static final String CONN_FAILED_STR = "FAILED to connect to ";

    // Stuff that goes on the Swing panel.
    private JButton retryButton;
    private JButton cancelButton;
    private JLabel statusFeedback;

    // Socket cancel stuff.
    private volatile Socket testSocket = null;
    private volatile HttpURLConnection testURLConn = null;

    // The most recently started test runner thread.
    private volatile Thread runner = null;

    /** Hash to store the results of the test. */
    private Map results = new HashMap();

    // End instance variables.

    // Begin PUBLIC INSTANCE METHODS.

    /**
     * Initialize the applet.
     */
    public void init() {
        // Applet parameters override the system-property defaults one by one; a parameter that is
        // absent leaves the field unchanged.
        try {
            // Load parameters...
            hostName = updateParameter(hostName, HOST_PROP);
            ports = updateParameter(ports, PORT_PROP);
            sessionID = updateParameter(sessionID, SESSION_ID_PROP);
            responseURL = updateParameter(responseURL, RESPONSE_URL_PROP);
            compression = updateParameter(compression, COMPRESSION_PROP);
            http = updateParameter(http, HTTP_PROP);
            ssl = updateParameter(ssl, SSL_PROP);
            sslTruststore = updateParameter(sslTruststore, SSL_TRUSTSTORE_PROP);
            sslTruststorePassword = updateParameter(sslTruststorePassword,
                    SSL_TRUSTSTORE_PW_PROP);

            // The content pane is built synchronously on the event thread, so statusFeedback
            // exists before start() runs a test and posts status through it.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    setContentPane(makeContentPane());
                    noteStatus(INCOMPLETE_STATUS, INIT_STR);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update a parameter that was set during init. If there is an applet
     * parameter with the given name, return its value; otherwise, return the
     * passed default value.
     */
    private boolean updateParameter(boolean current, String name) {
        // Only a present parameter counts. Boolean.valueOf gives true just for "true" in any case,
        // so "yes" or "1" gives false.
        if (getParameter(name) != null)
            return (Boolean.valueOf(getParameter(name)).booleanValue());
        else
            return (current);
    }

    /**
     * Update a parameter that was set during init. If there is an applet
     * parameter with the given name, return its value; otherwise, return the
     * passed default value.
     */
    private String updateParameter(String current, String name) {
        String value = getParameter(name);
        return (value == null ? current : value);
    }

    /**
     * Get a boolean property from the system. This method exists to simplify the
     * logic involved in pulling a System property value, handling security
     * exceptions, and defaulting the value when the property is unavailable.
     * 
     * @param name
     *            the name of the system property.
     * @param defaultValue
     *            the default value to use if the property is unset or cannot
     *            be read.
     * @return boolean the value of the system property.
     */
    private static final boolean getBoolean(final String name,
            boolean defaultValue) {
        // An unset or unreadable property yields defaultValue. Otherwise Boolean.getBoolean reads
        // the same property and gives true only for "true" in any case.
        return getProperty(name) == null ? defaultValue : Boolean
                .getBoolean(name);
    }

    /**
     * Gets a property from the system. This method exists to simplify the logic
     * involved in pulling a System property value and handling security
     * exceptions.
     * 
     * @param name
     *            the name of the system property.
     * @return String the value of the system property.
     */
    private static final String getProperty(final String name) {
        try {
            // Inside a browser sandbox this read may be refused; that is treated the same as an
            // unset property.
            return System.getProperty(name);
        } catch (SecurityException e) {
            return (null);
        }
    }

    /**
     * Return a panel containing the applet GUI.
     */
    private Container makeContentPane() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The layout has columns button, gap, button, filler, and rows status, gap, buttons. Only
        // the last column and the status row absorb extra space.
        ColumnSpec gapColumn = new ColumnSpec(ColumnSpec.DEFAULT,
                Sizes.DLUX4, 0.00); // No grow
        ColumnSpec defColumn = new ColumnSpec(ColumnSpec.DEFAULT,
                Sizes.DEFAULT, 0.00); // No grow
        ColumnSpec growColumn = new ColumnSpec(ColumnSpec.DEFAULT,
                Sizes.DEFAULT, 1.0); // All horizontal growth goes here.

        // The status row is at least 40 vertical dialog units tall, which leaves room for the
        // multi-line failure text.
        RowSpec gapRow = new RowSpec(RowSpec.DEFAULT, Sizes.DLUY4, 0.00); // No
        // grow
        RowSpec growRow = new RowSpec(RowSpec.DEFAULT, Sizes.bounded(
                Sizes.DEFAULT, Sizes.dluY(40), null), 1.0); // Might grow
        RowSpec defRow = new RowSpec(RowSpec.DEFAULT, Sizes.DEFAULT, 0.00);

        FormLayout layout = new FormLayout(new ColumnSpec[] { defColumn,
                gapColumn, defColumn, growColumn }, new RowSpec[] { growRow,
                gapRow, defRow });

        // Group the default column sizes together so they'll all be the same
        // size.
        layout.setColumnGroups(new int[][] { { 1, 3 } });

        // Create a JPanel with the given layout, and create all of its
        // components.
        JPanel panel = new JPanel(layout);
        panel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

        CellConstraints c = new CellConstraints();

        // The label spans all 4 columns of row 1. The buttons sit in row 3, at columns 1 and 3.
        int y = 1, x = 1;

        statusFeedback = new JLabel();
        panel.add(statusFeedback, c.xyw(x, y, 4));
        y += 2;

        retryButton = new JButton("Retry");
        retryButton.setEnabled(false);
        retryButton.setMaximumSize(retryButton.getPreferredSize());
        retryButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                startTest();
            }
        });
        panel.add(retryButton, c.xy(x, y));
        // This skips the gap column, so Cancel goes in column 3, grouped with column 1 to match
        // the Retry button's width.
        x += 2;

        cancelButton = new JButton("Cancel");
        cancelButton.setEnabled(false);
        cancelButton.setMaximumSize(cancelButton.getPreferredSize());
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stopTest();
            }
        });
        panel.add(cancelButton, c.xy(x, y));

        return panel;
    }

    /**
     * Update the status feedback in the GUI.
     * 
     * @param text
     */
    private void noteStatus(int status, final String text) {
        // Log to the console.
        System.out.println(status + ": " + text);

        // If we have a UI, update the feedback there.
        // Wrap the XML-tagged text in <html> tags to cause the status text
        // field to render as HTML instead of text, which enables
        // multi-line status feedback. Replace XML tag characters with
        // their equivalent character entities so they can be properly
        // formatted in the status label.
        String fText = "<html>" + StringUtils.replaceXMLEntities(text) + "</html>";
        // Callers include the testrunner thread. Swing components are touched only on the event
        // thread, so the update is queued.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                statusFeedback.setText(fText);

                // If we're running as an applet, set the brower's status
                // text, too.
                if (NetworkTestApplet.this.isActive()) {
                    // isActive() is false when running as an application from main(), so only a
                    // live applet sets the browser status bar.
                    NetworkTestApplet.this.showStatus(text);
                }
            }
        });

    }

    /**
     * Post the test result back to the server.
     */
    private void reportResults(boolean success) {
        // Set the indicator that's based on the overall results of
        // the test.
        int status;
        String message;
        if (success) {
            status = SUCCEEDED_STATUS;
            message = OVERALL_SUCCESS_STR;
        } else {
            status = FAILED_STATUS;
            message = OVERALL_FAILURE_STR;
        }
        noteStatus(status, message);

        // Without both a response URL and a session id, the overall status is shown but nothing is
        // reported.
        if (responseURL == null || sessionID == null)
            return;

        try {
            // Construct the URL.
            StringBuffer buffer = new StringBuffer(responseURL);
            buffer.append(URL_PARAM_HEADER);
            StringBuffer resultCodes = new StringBuffer();

            // Result codes follow the order of the ports string. For example, ports "80,443" with
            // results 2 and 5 gives "2,5". A port listed twice repeats the code of its last run.
            StringTokenizer tokenizer = new StringTokenizer(ports, PORT_SEP);
            while (tokenizer.hasMoreTokens()) {
                // Ports must be plain integers with no spaces around the commas. This is the same
                // parsing that startTest() applies.
                Integer port = Integer.valueOf(tokenizer.nextToken());
                Integer resultCode = (Integer) results.get(port);

                if (resultCodes.length() != 0)
                    resultCodes.append(PORT_SEP);

                resultCodes.append(resultCode);
            }

            // Only the session id follows "?"; every later parameter is prefixed with "&". Values
            // are URL-encoded, so this gives e.g.
            // "?sessionid=S&hostname=H&ports=80%2C443&results=2%2C5&compression=true&httptunnel=true&ssl=false".
            addResultParam(buffer, sessionID, SESSION_ID_PROP, true);
            addResultParam(buffer, hostName, HOST_PROP, false);
            addResultParam(buffer, ports, PORT_PROP, false);
            addResultParam(buffer, resultCodes.toString(), RESULTS_PROP, false);
            // The status integer constants are what the server receives as result codes, so their
            // numeric values must stay fixed.
            addResultParam(buffer, compression, COMPRESSION_PROP, false);
            addResultParam(buffer, http, HTTP_PROP, false);
            addResultParam(buffer, ssl, SSL_PROP, false);

            // Create the URL that we will be reporting to.
            URL url = new URL(buffer.toString());
            System.out.println(url);

            noteStatus(INCOMPLETE_STATUS, REPORTING_RESULTS_STR);

            // The report is a plain GET carrying everything in the query string. Only an HTTP 200
            // counts as successfully reported.
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            try {
                conn.connect();

                if (conn.getResponseCode() == 200)
                    noteStatus(status, REPORT_SUCCESS_STR + message);
                else
                    noteStatus(FAILED_STATUS, REPORT_FAILURE_STR
                            + conn.getResponseCode() + ": "
                            + conn.getResponseMessage());
            } finally {
                conn.disconnect();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            noteStatus(FAILED_STATUS, REPORT_FAILURE_STR + e);
        } catch (IOException e) {
            e.printStackTrace();
            noteStatus(FAILED_STATUS, REPORT_FAILURE_STR + e);
        } catch (SecurityException e) {
            e.printStackTrace();
            noteStatus(FAILED_STATUS, REPORT_FAILURE_STR + e);
        }
    }

    /**
     * Add a parameter to the url.
     * 
     * @param buffer
     *            the URL.
     * @param value
     *            the value of the parameter to add.
     * @param name
     *            the name of the parameter to add.
     * @param first
     *            indicates if this is the first parameter being added, so that
     *            a separator can be used if it is not.
     */
    private void addResultParam(StringBuffer buffer, boolean value,
            String name, boolean first) {
        addResultParam(buffer, String.valueOf(value), name, first);
    }

    /**
     * Add a parameter to the url.
     * 
     * @param buffer
     *            the URL.
     * @param value
     *            the value of the parameter to add.
     * @param name
     *            the name of the parameter to add.
     * @param first
     *            indicates if this is the first parameter being added, so that
     *            a separator can be used if it is not.
     */
    private void addResultParam(StringBuffer buffer, String value,
            String name, boolean first) {
        // The first flag must be true only for the first parameter added after the "?".
        if (!first)
            buffer.append(URL_PARAM_SEP);

        try {
            buffer.append(URLEncoder.encode(name, URL_CHAR_ENCODING));
            buffer.append(URL_PARAM_EQUALS);
            buffer.append(URLEncoder.encode(value, URL_CHAR_ENCODING));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Start a series of tests of the ports indicated by the user.
     */
    private void startTest() {

        // Disable the RETRY button and enable the CANCEL button whenver we're
        // running a test.
        setButtonState(false, true);

        // Build the tests.
        final List tests = new ArrayList();
        // One test is built per listed port, all sharing the same host and transport options.
        StringTokenizer tokenizer = new StringTokenizer(ports, PORT_SEP);
        while (tokenizer.hasMoreTokens()) {
            Integer integer = Integer.valueOf(tokenizer.nextToken());
            tests.add(new NetworkTest(hostName, integer.intValue(), compression,
                    http, ssl));
        }

        // Start up the test runner thread.
        final Thread previous = runner;
        // Ports are tested one after another on this thread. Afterwards both buttons are disabled
        // while the report is sent, and only then is Retry re-enabled. This keeps Retry from
        // starting an overlapping run.
        runner = new Thread("testrunner") {
            public void run() {
                // An earlier run stops after its current port; wait for it before starting.
                if (previous != null) {
                    try {
                        previous.join();
                    } catch (InterruptedException e) {
                        // Nothing interrupts the runner thread.
                    }
                    setButtonState(false, true);
                }
                results.clear();

                // Run the tests in order.
                boolean success = false;
                // The overall result counts as success if any single port succeeded.
                Iterator testIter = tests.iterator();
                while (testIter.hasNext() && runner == this) {
                    NetworkTest test = (NetworkTest) testIter.next();

                    // run() blocks on connecting and reading. A Cancel press interrupts only the
                    // port being tested at that moment; the remaining ports still run.
                    test.run();

                    // Record the results of the test.
                    int port = test.getPort();
                    int status = test.getStatus();
                    // The map is keyed by port, so a duplicate port keeps only its last result.
                    results.put(new Integer(port), new Integer(status));
                    if (status == SUCCEEDED_STATUS)
                        success = true;
                }

                // A newer run has replaced this one and reports instead.
                if (runner != this)
                    return;

                // All the tests have completed.
                setButtonState(false, false);

                // Now post the overall results back to the server.
                reportResults(success);

                // Re-enable the RETRY Button.
                setButtonState(true, false);
            }
        };
        runner.start();
    }

    /**
     * Set the buttons to the specified state.
     * 
     * @param retryEnabled
     * @param cancelEnabled
     */
    private void setButtonState(final boolean retryEnabled,
            final boolean cancelEnabled) {

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                retryButton.setEnabled(retryEnabled);
                cancelButton.setEnabled(cancelEnabled);
            }
        });
    }

    /**
     * Cancel any currently-running test.
     */
    private void stopTest() {
        // This runs on the event thread while the testrunner blocks on the same connection.
        // Closing it makes the pending connect or read throw in run(). The port's recorded result
        // then comes from that exception, because FAILED_USER_CANCEL here only updates the
        // display.
        Socket socket = testSocket;
        HttpURLConnection urlConn = testURLConn;
        if (socket != null) {
            // There is an active socket connection; close it.
            try {
                noteStatus(FAILED_USER_CANCEL, USER_CANCEL_STR);
                socket.close();
            } catch (IOException e) {
                // An IOException here doesn't really matter.
            }
        } else if (urlConn != null) {
            // There is an active HttpURLConnection connection; close it.
            noteStatus(FAILED_USER_CANCEL, USER_CANCEL_STR);
            urlConn.disconnect();
        }
    }

    /**
     * When this applet is started, begin testing.
     */
    public void start() {
        super.start();
        // Every applet start, including a return to the page, begins a fresh run and clears
        // earlier results.
        startTest();
    }

    /**
     * When the user leaves the applet screen, stop testing.
     */
    public void stop() {
        super.stop();
        // Leaving the page cancels the port currently being tested.
        stopTest();
    }

    /**
     * Run as an application.
     * 
     * @param args
     *            the arguments
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame("Application version: NetworkTestApplet");

        // Exit the JVM when someone closes the main frame.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // Set up the contents of the window.
        NetworkTestApplet applet = new NetworkTestApplet();
        // The panel must exist before start(), because the test posts status to statusFeedback.
        frame.setContentPane(applet.makeContentPane());

        // Start the applet.
        applet.start();

        // Display the window.
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Simple test class to execute a single network port test.
     */
    private final class NetworkTest implements Runnable {

        private final String _host;
        private final int _port;
        private final boolean _useCompression;
        private final boolean _useHttp;
        private final boolean _useSSL;
        /**
         * This field is updated by every noteStatus call in this class, so it ends as the last
         * status posted for this port.
         */
        private int _status = INCOMPLETE_STATUS;

        /**
         * Set up a network test.
         * 
         * @param host
         *            the host to test against.
         * @param port
         *            the port to test against.
         * @param useCompression
         *            true to test with compression.
         * @param useHttp
         *            true to test with HTTP; false to test with raw sockets.
         * @param useSSL
         *            true to test with SSL.
         */
        public NetworkTest(String host, int port, boolean useCompression,
                boolean useHttp, boolean useSSL) {
            _host = host;
            _port = port;
            _useCompression = useCompression;
            _useHttp = useHttp;
            _useSSL = useSSL;
        }

        /**
         * @return the current status of the test.
         */
        public int getStatus() {
            return (_status);
        }

        /**
         * @return the port being tested.
         */
        public int getPort() {
            return (_port);
        }

        /**
         * Post test status feedback for this particular test, and record the
         * status for the overall result.
         * 
         * @param status
         * @param text
         *            the status text.
         */
        private void noteStatus(int status, final String text) {
            NetworkTestApplet.this.noteStatus(status, text);

            // The outer call shows the text; this line records the status that startTest() reads
            // back through getStatus().
            _status = status;
        }

        /**
         * @see java.lang.Runnable#run()
         */
        public void run() {
            String hostPort = _host + ":" + _port;

            // Post a message that we're testing.
            String statusText = TRYING_TO_CONNECT_STR + hostPort;
            if (_useCompression)
                statusText += WITH_COMPRESSION_STR;
            if (_useHttp)
                statusText += WITH_HTTP_STR;
            if (_useSSL)
                statusText += WITH_SSL_STR;
            // Each step posts INCOMPLETE_STATUS first. A later step overwrites it with the final
            // result.
            noteStatus(INCOMPLETE_STATUS, statusText + " ...");

            try {
                SSLSocketFactory sslFactory = null;
                if (_useSSL) {
                    try {
                        // Setup the SSL stuff.
                        KeyStore ks = KeyStore.getInstance("JKS");

                        // The truststore is a JKS file fetched from the ssltruststore URL and
                        // unlocked with ssltruststorepw. Both must be set when ssl is true.
                        InputStream trustStream = new URL(
                                NetworkTestApplet.this.sslTruststore)
                                .openStream();
                        try {
                            ks.load(
                                    trustStream,
                                    NetworkTestApplet.this.sslTruststorePassword
                                            .toCharArray());
                        } finally {
                            trustStream.close();
                        }

                        TrustManagerFactory tmf = TrustManagerFactory
                                .getInstance(TrustManagerFactory
                                        .getDefaultAlgorithm());
                        tmf.init(ks);

                        // Only trust managers are supplied, and no key managers, so the client
                        // presents no certificate of its own.
                        SSLContext sslCtx = SSLContext.getInstance("TLS");
                        sslCtx.init(null, tmf.getTrustManagers(), null);

                        // Create SSLSocketFactory that uses the TrustManager.
                        sslFactory = sslCtx.getSocketFactory();

                    } catch (KeyStoreException e) {
                        e.printStackTrace();
                        noteStatus(FAILED_STATUS, CONN_FAILED_STR);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                        noteStatus(FAILED_STATUS, CONN_FAILED_STR);
                    } catch (CertificateException e) {
                        e.printStackTrace();
                        noteStatus(FAILED_STATUS, CONN_FAILED_STR);
                    } catch (KeyManagementException e) {
                        e.printStackTrace();
                        noteStatus(FAILED_STATUS, CONN_FAILED_STR);
                    }
                    // Without a socket factory the test cannot go on; its failure is noted.
                    if (sslFactory == null)
                        return;
                }
                OutputStream toServer;
                if (!_useHttp) {
                    // Create a SOCKET connection.
                    if (_useSSL)
                        testSocket = sslFactory.createSocket();
                    else
                        testSocket = new Socket();

                    // Connect the socket.
                    testSocket.connect(new InetSocketAddress(_host, _port));
                    // The socket is published in testSocket before any blocking I/O, so Cancel can
                    // close it.
                    toServer = testSocket.getOutputStream();

                } else {
                    // Create a URLConnection.
                    String urlString = null;
                    if (_useSSL) {
                        // This sets the factory for every later HTTPS connection in the JVM, not
                        // just this test.
                        HttpsURLConnection
                                .setDefaultSSLSocketFactory(sslFactory);
                        urlString = "https://" + _host + ":" + _port + "/";
                    } else {
                        urlString = "http://" + _host + ":" + _port + "/";
                    }
                    URL url = new URL(urlString);
                    testURLConn = (HttpURLConnection) url.openConnection();
                    // The test message travels as a POST body. Requesting the output stream opens
                    // the connection.
                    testURLConn.setRequestMethod("POST");
                    testURLConn.setDoInput(true);
                    testURLConn.setDoOutput(true);

                    toServer = testURLConn.getOutputStream();
                }

                if (_useCompression) {
                    // Pipe everything through the compression filter.
                    ZOutputStream zos = new ZOutputStream(toServer,
                            JZlib.Z_BEST_COMPRESSION);
                    // A sync flush makes flush() emit all compressed bytes so far. This lets the
                    // server decode the whole message without the stream being closed.
                    zos.setFlushMode(JZlib.Z_SYNC_FLUSH);
                    toServer = zos;
                }

                // Send the test message.
                noteStatus(INCOMPLETE_STATUS, SENDING_MSG_STR);
                // The message ends in CRLF so a line-based server reader sees it as complete. The
                // bytes use the platform default charset.
                toServer.write((TESTMSG + "\r\n").getBytes());
                toServer.flush();

                // Read the response.
                InputStream fromServer;
                // For HTTP, asking for the input stream completes the request and returns the
                // response body.
                if (_useHttp)
                    fromServer = testURLConn.getInputStream();
                else
                    fromServer = testSocket.getInputStream();

                if (_useCompression) {
                    // Pipe everything through the unzip filter.
                    ZInputStream zis = new ZInputStream(fromServer);
                    // Sync flushing on the inflater lets readLine() return once the first
                    // compressed line arrives, without waiting for end of stream.
                    zis.setFlushMode(JZlib.Z_SYNC_FLUSH);
                    fromServer = zis;
                }
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(fromServer));

                noteStatus(INCOMPLETE_STATUS, READING_RESPONSE_STR);

                // Only the first line of the reply is compared; the response is expected to be the
                // whole TESTRESP on one line.
                String resp = reader.readLine();

                // Disconnect the socket.
                if (_useHttp)
                    testURLConn.disconnect();
                else
                    testSocket.close();

                // Process the response.
                if ((resp != null) && resp.equalsIgnoreCase(TESTRESP)) {
                    // The match ignores case but otherwise must be exact, including attribute
                    // order and spacing. A null reply, meaning the stream ended first, counts as a
                    // bad response.
                    noteStatus(SUCCEEDED_STATUS, SUCCESS_STR + hostPort);

                } else {
                    noteStatus(FAILED_BAD_RESPONSE, BAD_RESPONSE_STR
                            + hostPort + ": " + resp);
                }

            } catch (ConnectException e) {
                // Exception messages are platform text, so refused and timed-out are recognized by
                // substring. Any other connect failure, or one without a message, is a generic
                // failure.
                if (e.getMessage() != null) {
                    if (e.getMessage().toLowerCase()
                            .indexOf("connection refused") != -1) {
                        noteStatus(FAILED_CONN_REFUSED, CONN_FAILED_STR
                                + hostPort + ": " + e);
                        return;

                    } else if (e.getMessage().toLowerCase()
                            .indexOf("connection timed out") != -1) {
                        noteStatus(FAILED_CONN_TIMEOUT, CONN_FAILED_STR
                                + hostPort + ": " + e);
                        return;
                    }
                    noteStatus(FAILED_STATUS, CONN_FAILED_STR + hostPort + ": "
                            + e);
                } else
                    noteStatus(FAILED_STATUS, CONN_FAILED_STR + hostPort + ": "
                            + e);
            } catch (IOException e) {
                // This also catches a SocketException caused by Cancel closing the connection
                // mid-test.
                noteStatus(FAILED_STATUS, CONN_FAILED_STR + hostPort + ": " + e);

            } finally {
                // Close any connection still open.
                if (testSocket != null) {
                    try {
                        testSocket.close();
                    } catch (IOException e) {
                        // An IOException here doesn't really matter.
                    }
                }
                if (testURLConn != null)
                    testURLConn.disconnect();
                // Clear the socket reference.
                testSocket = null;
                // Clearing both references keeps a later Cancel from touching a connection that
                // has already finished.
                testURLConn = null;
            }
        }
    }

}
