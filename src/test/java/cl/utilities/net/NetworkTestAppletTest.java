package cl.utilities.net;

import cl.LMS.server.LMS_MessageHandler;
import cl.LMS.server.LMS_Server;

import java.awt.Container;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * The network test window against the LMS stand-in and a closed port (needs a display: CI runs
 * under xvfb-run). Settings come from system properties, as for its main.
 */
public class NetworkTestAppletTest extends TestCase {

    private static String run(String ports, String compression, String http) throws Exception {
        System.setProperty("hostname", "127.0.0.1");
        System.setProperty("ports", ports);
        System.setProperty("compression", compression);
        System.setProperty("httptunnel", http);
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The autoflushing stream over out makes the applet's printed lines visible through
        // out.toString while it is still running.
        System.setOut(new PrintStream(out, true));
        try {
            NetworkTestApplet.main(new String[0]);
            // Polls at most 200 times at 100 ms, about 20 seconds, for either the "1: " failure
            // summary or the "2: This computer" success summary.
            for (int i = 0; i < 200 && out.toString().indexOf("\n1: ") < 0
                     && out.toString().indexOf("\n2: This computer") < 0; i++) {
                Thread.sleep(100);
            }
        } finally {
            System.setOut(console);
            // Every open Frame is disposed, so a window from one run does not stay open during the
            // next.
            Frame[] frames = Frame.getFrames();
            for (int i = 0; i < frames.length; i++) {
                frames[i].dispose();
            }
        }
        return out.toString();
    }

    /** Starts the LMS stand-in on a free port, with its data in a new folder, and returns the port. */
    private static int startStandIn() throws Exception {
        File dir = Files.createTempDirectory("lms").toFile();
        dir.deleteOnExit();
        new File(dir, "lms.ser").deleteOnExit();
        System.setProperty("lmsData", dir.getPath());
        System.setProperty("lmsLocalPort", "0");
        LMS_MessageHandler lms = new LMS_MessageHandler();
        lms.setStartParameters("6543");
        lms.initialize();
        return LMS_Server.getCurrent().getPort();
    }

    public void testStandInPortSucceedsClosedPortFails() throws Exception {
        int port = startStandIn();
        // Binding port 0 on loopback and closing at once yields a port number with no listener
        // behind it when the applet tries it.
        ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int closed = s.getLocalPort();
        s.close();

        // Each row is the compression value then the httptunnel value, and both rows run against
        // the same two ports.
        String[][] modes = {{"true", "true"}, {"false", "false"}};
        for (int i = 0; i < modes.length; i++) {
            String out = run(port + "," + closed, modes[i][0], modes[i][1]);
            assertTrue(out, out.indexOf("2: SUCCESSFULLY completed LMS transaction with 127.0.0.1:" + port) >= 0);
            assertTrue(out, out.indexOf("5: FAILED to connect to 127.0.0.1:" + closed) >= 0);
            assertTrue(out, out.indexOf("2: This computer can properly communicate") >= 0);
        }
        // With only the closed port listed, the summary becomes the failure line "1: Your
        // connection test has failed".
        String out = run("" + closed, "true", "false");
        assertTrue(out, out.indexOf("1: Your connection test has failed") >= 0);
        LMS_Server.getCurrent().stop();
    }

    public void testStartAgainWhileATestRuns() throws Exception {
        int port = startStandIn();
        // a port that takes the connection but never answers keeps the first run waiting
        ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        System.setProperty("hostname", "127.0.0.1");
        System.setProperty("ports", silent.getLocalPort() + "," + port);
        System.setProperty("compression", "false");
        System.setProperty("httptunnel", "false");
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            NetworkTestApplet applet = new NetworkTestApplet();
            // makeContentPane is not public, so reflection calls it to give the applet its content
            // pane, letting the test call start directly instead of going through main.
            Method pane = NetworkTestApplet.class.getDeclaredMethod("makeContentPane");
            pane.setAccessible(true);
            applet.setContentPane((Container) pane.invoke(applet));
            applet.start();
            Thread.sleep(500);
            // The second start comes 500 ms after the first, while the first run is still waiting
            // on the silent port.
            applet.start();
            Thread.sleep(500);
            // Closing the silent listener releases the first run; the loop then waits up to 10
            // seconds for a success summary, and the extra 500 ms leaves time for a late duplicate
            // to appear.
            silent.close();
            for (int i = 0; i < 100 && out.toString().indexOf("2: This computer") < 0; i++)
                Thread.sleep(100);
            Thread.sleep(500);
        } finally {
            System.setOut(console);
            LMS_Server.getCurrent().stop();
        }
        // only the newer run goes on to the second port and reports
        String text = out.toString();
        String second = "Trying to connect to 127.0.0.1:" + port;
        assertTrue(text, text.indexOf(second) >= 0);
        // Equal first and last positions mean each text occurs exactly once.
        assertEquals(text, text.indexOf(second), text.lastIndexOf(second));
        assertEquals(text, text.indexOf("2: This computer"), text.lastIndexOf("2: This computer"));
    }
}
