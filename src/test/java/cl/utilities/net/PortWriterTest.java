/*
 * Runs PortWriter's main in a separate JVM, started with the same java binary and class path as
 * the tests, and checks both the line it sends and its exit code. Its arguments are host, port and
 * the line to send.
 */
package cl.utilities.net;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import junit.framework.TestCase;

/**
 * PortWriter run as a program, the way its users start it.
 */
public class PortWriterTest extends TestCase {

    private static Process start(String[] args) throws Exception {
        // Four fixed entries, the java binary, "-cp", the class path and the class name, come
        // before the program arguments, hence length + 4.
        String[] cmd = new String[args.length + 4];
        cmd[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        cmd[1] = "-cp";
        cmd[2] = System.getProperty("java.class.path");
        cmd[3] = PortWriter.class.getName();
        System.arraycopy(args, 0, cmd, 4, args.length);
        return new ProcessBuilder(cmd).redirectErrorStream(true).start();
    }

    public void testSendsTheLine() throws Exception {
        ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        try {
            Process p = start(new String[] {"127.0.0.1", "" + listener.getLocalPort(), "hello"});
            // accept blocks until the child process connects, and the first line it sends must be
            // the third argument.
            Socket s = listener.accept();
            String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
            s.close();
            assertEquals("hello", line);
            assertEquals(0, p.waitFor());
        } finally {
            listener.close();
        }
    }

    public void testArgumentCountAndClosedPort() throws Exception {
        // Two arguments instead of three make the program exit with 1; a port with no listener
        // makes it exit with 2.
        assertEquals(1, start(new String[] {"127.0.0.1", "1"}).waitFor());
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = closed.getLocalPort();
        closed.close();
        assertEquals(2, start(new String[] {"127.0.0.1", "" + port, "hello"}).waitFor());
    }
}
