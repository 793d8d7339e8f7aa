// Stand-in for the LMS server (the LMS is not part of this repository). It listens on a
// loopback port and answers one LMS XML message per connection. A connection may carry the
// message plain, JZlib-compressed (as NetworkTestApplet and GZIPPortRepeater send it), or as
// the body of an HTTP POST (their HTTP tunnel), itself plain or compressed; the reply goes back
// the same way. Data is kept by LMS_MessageHandler in the folder named by -DlmsData. With
// -DlmsKeyStore=<key store file> (and -DlmsKeyStorePassword) it listens with SSL instead.
//
// On its own:  java cl.LMS.server.LMS_Server [port]     serves until stopped (default 6543)
//              java cl.LMS.server.LMS_Server -list      prints schools, classes and students
package cl.LMS.server;

import cl.LMS.LMS_Message;
import cl.LMS.client.LMS_Client;
import cl.LMS.exception.LMS_Exception;
import cl.common.CL_Class;
import cl.common.CL_Instructor;
import cl.common.CL_School;
import cl.utilities.Logging.Logger;

import com.jcraft.jzlib.JZlib;
import com.jcraft.jzlib.ZInputStream;
import com.jcraft.jzlib.ZOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LMS_Server implements Runnable {

    private static boolean exitOnShutdown = false;

    /** the server started in this process, which LMS_Client.create() talks to */
    private static LMS_Server current;

    private ServerSocket serverSocket;
    private LMS_MessageHandler handler;

    /** whether a Shutdown message ends the whole process */
    public static void setExitOnShutdown(boolean exit) {
        exitOnShutdown = exit;
    }

    public static synchronized LMS_Server getCurrent() {
        return current;
    }

    /**
     * Starts a server on this loopback port (0: any free port) in a background thread.
     */
    static synchronized LMS_Server start(int port, LMS_MessageHandler handler) throws IOException {
        if (current != null) {
            current.stop();
        }
        LMS_Server s = new LMS_Server();
        s.handler = handler;
        String keyStore = System.getProperty("lmsKeyStore");
        if (keyStore == null) {
            s.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } else {
            s.serverSocket = sslContext(keyStore).getServerSocketFactory()
                .createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        }
        Thread t = new Thread(s, "LMS_Server-" + s.getPort());
        t.setDaemon(true);
        t.start();
        current = s;
        Logger.log("LMS_Server: listening on port " + s.getPort() + ", data in "
            + handler.getDataFolder());
        return s;
    }

    private static SSLContext sslContext(String keyStore) throws IOException {
        char[] password = System.getProperty("lmsKeyStorePassword", "").toCharArray();
        try {
            KeyManagerFactory kmf =
                KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(KeyStore.getInstance(new File(keyStore), password), password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot use key store " + keyStore + ": " + e);
        }
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
        }
        synchronized (LMS_Server.class) {
            if (current == this) {
                current = null;
            }
        }
    }

    public void run() {
        while (!serverSocket.isClosed()) {
            try {
                Socket client = serverSocket.accept();
                try {
                    serve(client);
                } finally {
                    client.close();
                }
            } catch (IOException e) {
                if (!serverSocket.isClosed()) {
                    Logger.log("LMS_Server: " + e);
                }
            }
            if (handler.isShutdownRequested()) {
                stop();
                if (exitOnShutdown) {
                    System.exit(0);
                }
            }
        }
    }

    private void serve(Socket client) throws IOException {
        client.setSoTimeout(30000);
        PushbackInputStream in = new PushbackInputStream(client.getInputStream());
        int first = in.read();
        if (first == -1) {
            return;
        }
        in.unread(first);
        boolean http = first == 'P';
        InputStream body = in;
        if (http) {
            body = new ByteArrayInputStream(readHttpBody(in));
        }
        PushbackInputStream msgIn = new PushbackInputStream(body);
        int b = msgIn.read();
        if (b != -1) {
            msgIn.unread(b);
        }
        // a zlib stream starts with 0x78, an XML message with '<'
        boolean compressed = b == 0x78;
        String request = LMS_Message.read(compressed ? new ZInputStream(msgIn) : msgIn);
        Logger.log("LMS_Server: " + (http ? "http " : "") + (compressed ? "compressed " : "")
            + "request " + request);

        byte[] reply = (handler.handleMessage(request) + "\n").getBytes("ISO-8859-1");
        if (compressed) {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            ZOutputStream zout = new ZOutputStream(z, JZlib.Z_BEST_COMPRESSION);
            zout.write(reply);
            zout.close();
            reply = z.toByteArray();
        }
        OutputStream out = client.getOutputStream();
        if (http) {
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/xml\r\nContent-Length: "
                + reply.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
        }
        out.write(reply);
        out.flush();
        // read what the client still sends (such as a trailing newline) until it closes, so
        // closing here does not reset the connection before the reply is read
        client.shutdownOutput();
        client.setSoTimeout(2000);
        try {
            while (client.getInputStream().read() != -1) {
            }
        } catch (IOException e) {
        }
    }

    private static byte[] readHttpBody(InputStream in) throws IOException {
        int length = 0;
        String line;
        while ((line = readLine(in)).length() > 0) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        new DataInputStream(in).readFully(body);
        return body;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuffer sb = new StringBuffer();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                sb.append((char)c);
            }
        }
        return sb.toString();
    }

    public static void main(String[] args) throws Exception {
        Logger.setLogName("LMS_Server");
        boolean list = args.length > 0 && args[0].equals("-list");
        LMS_MessageHandler handler = new LMS_MessageHandler();
        handler.setStartParameters(list ? "0" : (args.length > 0 ? args[0] : "6543"));
        handler.initialize();
        LMS_Server server = getCurrent();
        if (list) {
            printData(LMS_Client.create());
            server.stop();
            return;
        }
        System.out.println("LMS stand-in listening on port " + server.getPort() + ", data in "
            + handler.getDataFolder());
        while (!server.serverSocket.isClosed()) {
            Thread.sleep(500);
        }
    }

    /** prints every school with its instructors, classes and students, read through the client */
    static void printData(LMS_Client client) throws LMS_Exception {
        for (Iterator s = client.getAllSchoolIDs().iterator(); s.hasNext(); ) {
            CL_School school = client.getSchoolInfo((String)s.next());
            System.out.println("School " + school.getId() + ": " + school.getState());
            for (Iterator i = client.getAllInstructors(school).iterator(); i.hasNext(); ) {
                CL_Instructor instr = (CL_Instructor)i.next();
                System.out.println("  instructor " + instr.getLogin() + (instr.isSpecial()
                    ? " (special)" : "") + " password " + instr.getEncryptedPassword());
            }
            for (Iterator c = client.getAllClasses(school).iterator(); c.hasNext(); ) {
                CL_Class cl = (CL_Class)c.next();
                System.out.println("  class " + cl.getId() + " " + cl.getCurricula() + " period "
                    + cl.getClassPeriod() + (cl.isReadOnly() ? " (read-only)" : ""));
            }
            List students = client.getAllStudents(school);
            for (Iterator st = students.iterator(); st.hasNext(); ) {
                System.out.println("  student " + st.next());
            }
        }
    }
}
