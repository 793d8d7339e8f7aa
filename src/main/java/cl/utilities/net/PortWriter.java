package cl.utilities.net;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Tiny class that writes a message to a port. Exits with 0 if it was able to
 * send the message to a port, 1 if it received the wrong number of arguments
 * and 2 if it could not connect to the port.
 */
public class PortWriter {

    /**
     * Writes a message to a port.
     * 
     * @param args
     */
    public static void main(String[] args) {

        // Bail on invalid argument counts.
        if (args.length != 3) {
            System.out.println("usage: PortWriter [host] [port] [msg]");
            System.exit(1);
        }

        String host = args[0];
        int port = Integer.parseInt(args[1]);
        // The trailing newline lets line-reading receivers see the message as complete. The bytes
        // use the platform default charset.
        String msg = args[2] + "\n";

        try {
            // Open the socket.
            Socket socket = new Socket(host, port);
            OutputStream outputStream = socket.getOutputStream();

            // Write to it and close it.
            outputStream.write(msg.getBytes());
            // Closing the socket's output stream also closes the socket; the socket.close() that
            // follows has no further effect.
            outputStream.close();
            socket.close();

            System.out.println("PortWriter: success");
            System.exit(0);

        } catch (IOException e) {
            System.out.println("PortWriter: caught error: " + e);
            e.printStackTrace();
            System.exit(2);
        }
    }
}
