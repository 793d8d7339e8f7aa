package cl.utilities.net;

import cl.LMS.LMS_XML_Utils;
import cl.utilities.Logging.LoggedInputStream;
import cl.utilities.Logging.LoggedOutputStream;
import cl.utilities.Logging.Logger;

import com.jcraft.jzlib.JZlib;
import com.jcraft.jzlib.ZInputStream;
import com.jcraft.jzlib.ZOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

import javax.net.ssl.SSLSocketFactory;

/**
 * A Class used to allow a connection to the central server,
 * it make use of a middle point where data is compressed/decompressed
 */
public class GZIPPortRepeater extends Thread
{

    /** MAX_CONNECTION_ATTEMPTS is a system property governing the maximum number of times to attempt reconnecting to the gzip server */
    public static final int MAX_CONNECTION_ATTEMPTS = Integer.getInteger("MAX_CLIENT_CONNECTION_ATTEMPTS", 5).intValue();
    /** MAX_CONNECTION_ATTEMPT_TIME is a system property governing the maximum time in seconds for which to continue reconnection attempts to the gzip server */
    public static final int MAX_CONNECTION_ATTEMPT_TIME = Integer.getInteger("MAX_CONNECTION_ATTEMPT_TIME", 20).intValue();
    /** CONNECTION_ATTEMPT_SLEEP is a system property governing the number of milliseconds for which to sleep between reconnection attempts to the gzip sserver, default 0.1 seconds */
    public static final int CONNECTION_ATTEMPT_SLEEP = Integer.getInteger("CONNECTION_ATTEMPT_SLEEP", 100).intValue();
    /** USE_HTTP_TUNNEL is a flag (default off) used to indicate whether HTTP tunneling should be used. */
    public static final boolean USE_HTTP_TUNNEL = Boolean.getBoolean("USE_HTTP_TUNNEL");
    /** USE_SSL is a flag (default off) used to indicate whether SSL sockets should be used between the gzip client/server. */
    public static final boolean USE_SSL         = Boolean.getBoolean("USE_SSL");
    /**
     * Number of tries to open the local server socket in initPlainServer.
     */
    static final int START_ATTEMPTS = 5;
    private static final String STREAM_LOG_LEVEL = "gzip.streams";
    /**
     * Any value of the gzip.streams system property turns on stream logging, even an empty one.
     */
    private static final boolean USE_LOGGED_STREAMS = System.getProperty(STREAM_LOG_LEVEL) != null;
    InetAddress gzip_server_host_d;
    int gzip_server_port_d;
    ServerSocket plain_server_d;
    int plain_port_d;
    /**
     * These only tag a copier's direction and are compared with equals, so only their difference
     * matters.
     */
    static final Integer PLAIN_2_GZIP = new Integer(40);
    static final Integer GZIP_2_PLAIN = new Integer(50);

    /**
     * @param f_gzip_server_host the host where the gzip server is  running
     * @param f_gzip_server_port the port where the g_zip server is running
     */

    public GZIPPortRepeater (
            String f_gzip_server_host,
            int f_gzip_server_port     )
            throws IOException {

        //the plain server port will be determined once the ServerSocket is created in initPlainServer

        setName("GZIPPortRepeater");

        // A null host means the gzip server runs on the local host.
        if (f_gzip_server_host != null)
            gzip_server_host_d = InetAddress.getByName (f_gzip_server_host);
        else
            gzip_server_host_d = InetAddress.getLocalHost ();

        gzip_server_port_d = f_gzip_server_port;

        if (Logger.LoggingOn)
            Logger.log ("gzip","GZIPPortRepeater.GZIPPortRepeater :  using gzip host " +
                    f_gzip_server_host +
                    "  and port " +
                    f_gzip_server_port
                    );

        // The server socket is opened here, so getPlainPort is valid once construction succeeds.
        // Construction throws if every attempt fails.
        initPlainServer ();
    }


    protected void finalize () {
        shutdown ();
    }

    /** @return the port on which the plain server is running */
    public int getPlainPort () {
        return plain_port_d;
    }
    /**
     * Opens the plain server socket on a free local port, retrying a few
     * times before giving up and rethrowing the error
     */

    public void initPlainServer () throws IOException {
        int attempts = 0;
        boolean success = false;
        while (!success && attempts < START_ATTEMPTS) {
            attempts++;
            try {
                // Port 0 lets the system pick a free port, which is then read back with
                // getLocalPort.
                plain_server_d = new ServerSocket (0); // select an available port
                plain_port_d = plain_server_d.getLocalPort ();
                success = true;
                if (Logger.LoggingOn)
                    Logger.log("gzip","GZIPPortRepeater initialized with server port = " +
                               plain_port_d + " on the local host");
            }
            catch (IOException e) {
                // throw this up if we can't connect so the caller can
                // figure out what to do
                if (attempts >= START_ATTEMPTS) {
                    // With START_ATTEMPTS at 5, four failures each wait 10 s before the fifth
                    // rethrows. That is about 40 s in the worst case.
                    Logger.log("gzip", "Cannot open the server host/port:");
                    Logger.log(e);
                    throw e;
                }
                Logger.log ("gzip",
                            "Attempting to start the GZIPServer...");
                // An interrupt only cuts the wait short; the next attempt still runs.
                try {
                    // and wait for a little bit
                    Thread.sleep(10000);
                }
                catch (InterruptedException ie) {
                }
            }
        }
    }

    /**
     * Accepts plain client connections one at a time and relays the
     * request to the gzip server and its response back to the client
     */
    public void run () {

        Logger.log ("gzip", "GZIPPortRepeater.run : ");

        //if we cannot initialize the plain server for some reason, bail now.
        if (plain_server_d == null)
            return;

        int totalConnections = 0;

        // Clients are served one at a time. The next accept happens only after both copies have
        // finished and the tunnel is closed.
        while (plain_server_d != null && !plain_server_d.isClosed ()) {


            if (Logger.LoggingOn)
                Logger.log ("gzip","GZIPPortRepeater.run : listen for next connection");
            try {
                Socket plain_client = plain_server_d.accept ();
                if (plain_client == null)
                    continue;

                // The count only numbers connections in logs and thread names.
                totalConnections++;
                if (Logger.LoggingOn)
                    Logger.log ("gzip","GZIPPortRepeater.run :  accepted a client connection " + totalConnections);

                HTTPTunnelWrapper gzip_client = null;
                try {
                // connect to the gzip host
                gzip_client = new HTTPTunnelWrapper (gzip_server_host_d.getHostAddress(), gzip_server_port_d, plain_client);

                // construct copier for plain client to gzip server
                new StreamCopier (plain_client.getInputStream (),
                                  gzip_client.getOutputStream (),
                                  PLAIN_2_GZIP, totalConnections).copy ();

                // ...and now construct a copier to handle traffic back to the client
                new StreamCopier (gzip_client.getInputStream (),
                                  plain_client.getOutputStream (),
                                  GZIP_2_PLAIN, totalConnections).copy ();
                }
                finally {
                // close when we're done.
                if (gzip_client != null)
                    gzip_client.close();
                else
                    plain_client.close();
                }

            }
            catch (Throwable e) {
                // Any failure, including a refused gzip connection, is logged and the loop goes on
                // to the next client.
                Logger.log ("GZIPPortRepeater:   Error while waiting for client connection");
                Logger.log (e);
            }

            // loop back and wait for incoming plain connections
        }
    }

    /* To be called during system shutdown */
    public void shutdown () {
        // Closing the socket makes a blocked accept throw; errors from close are ignored.
        try {
            if (plain_server_d != null) {
                plain_server_d.close ();
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * IO-COPIER.
     * copies the input stream to the output stream until the end of a message or response, or EOF.
     */
    private class StreamCopier {
        private static final int BUFFER_SIZE = 1024;
        InputStream in_d = null;
        OutputStream out_d = null;
        Integer direction_d = null;
	/**
	 * Read per copier from a system property. Both ends must agree on compression, or the receiver
	 * gets undecodable bytes.
	 */
	private final boolean USE_GZIP_COMPRESSION = ( Boolean.getBoolean("USE_GZIP_COMPRESSION") );
        private Integer direction;

        /**
         * If the direction integer is PLAIN_2_GZIP then the out stream is compressed and
         * cannot be used until flushed
         */
        public StreamCopier (InputStream f_in_stream,
                             OutputStream f_out_stream,
                             Integer f_direction,
                             int f_connection_number) {
            in_d = f_in_stream;
            out_d = f_out_stream;
            this.direction = f_direction;

	    // Only the outgoing side toward the gzip server is compressed. Z_SYNC_FLUSH makes flush
	    // emit every buffered byte, so the far end can decode a message before the stream closes.
	    if( USE_GZIP_COMPRESSION && f_direction.equals(PLAIN_2_GZIP) ) 
	    {
	    Logger.log("compression","StreamCopier.StreamCopier: compression enabled, so wrapping in ZOutputStream");
	    ZOutputStream wrapper = new ZOutputStream( out_d, JZlib.Z_BEST_COMPRESSION );
	    wrapper.setFlushMode(JZlib.Z_SYNC_FLUSH);

	    out_d = wrapper;
	    }
	    
	    // This wraps outside the compressor, so the log holds the uncompressed bytes. Swapping the
	    // order would log compressed data.
	    if( USE_LOGGED_STREAMS ) {
		out_d = new LoggedOutputStream( STREAM_LOG_LEVEL, "pre-compress-out", out_d );
	    }

	    // Only data coming back from the gzip server is decompressed.
	    if( USE_GZIP_COMPRESSION && f_direction.equals(GZIP_2_PLAIN) ) 
	    {
	    Logger.log("compression","StreamCopier.StreamCopier: compression enabled, so wrapping in ZInputStream");
	    ZInputStream wrapper = new ZInputStream( in_d );
	    wrapper.setFlushMode(JZlib.Z_SYNC_FLUSH);
	    
	    in_d = wrapper;
	    }

	    // This wraps the decompressor, so the log holds the decompressed bytes.
	    if( USE_LOGGED_STREAMS ) {
		in_d = new LoggedInputStream( STREAM_LOG_LEVEL, "post-decompress-in", in_d );
	    }

            direction_d = f_direction;
            if (f_direction.equals (PLAIN_2_GZIP))  {
                // Copying runs on the caller's thread, so this renames the repeater thread itself
                // to show the current direction and connection.
                GZIPPortRepeater.this.setName ("PLAIN_2_GZIP--" + f_connection_number);
            } else if (f_direction.equals (GZIP_2_PLAIN)) {
                GZIPPortRepeater.this.setName ("GZIP_2_PLAIN--" + f_connection_number);
            } else {
                GZIPPortRepeater.this.setName ("?unknown GZIPPortRepeater stream copier thread");
            }

            if (Logger.LoggingOn)
                Logger.log ("gzip","GZIPPortRepeater$StreamCopier.StreamCopier : " + GZIPPortRepeater.this.getName());
        }

        /**
         * Copies data until the end of a message or response is seen, or the input hits EOF.
         */
        public void  copy () {
            try {
                byte[] b = new byte[BUFFER_SIZE];
                int read;
                StringBuffer allMessages=new StringBuffer();
                
                while (true) {
                    Logger.log("compression","-------------- " + GZIPPortRepeater.this.getName() + " ------ top of read loop ------------");
                    // Blocks until data arrives and returns -1 at end of stream.
                    read = in_d.read (b);
                    if( Logger.LoggingOn )
                        Logger.log("compression","GZIPPortRepeater  StreamCopier " + GZIPPortRepeater.this.getName() + "  incoming read " + read + " bytes");

                    if (read > 0) {
                        // Decoded with the platform default charset only for logging and
                        // end-marker detection. The raw bytes are what gets written.
                        String in=new String(b, 0, read);
                        
                        if( Logger.LoggingOn )
                            Logger.log("compression","\n" + in + "\n");
                                                
                        out_d.write (b, 0, read);
                        
                        // Accumulating the whole message lets an end marker split across two reads
                        // still be found. The buffer is rescanned on every read.
                        allMessages.append(in);
                        
                        // The output is flushed only at the end of a message, which pushes out any
                        // compressed data still held back.
                        if( LMS_XML_Utils.hasEndMessage( allMessages.toString() ) 
                            || LMS_XML_Utils.hasEndResponse( allMessages.toString() ) ) {
                            // the end of a message has been found, flush the
                            // stream
                            out_d.flush ();
                            // Each copy stops after the first complete message or response, so a
                            // connection carries one request and one reply.
                            break;
                        } else {
                            if (Logger.LoggingOn)
                                Logger.log ("compression",GZIPPortRepeater.this.getName () + " sent " + read + " bytes");
                        }
                    } else if (read == -1) {
                        if (Logger.LoggingOn)
                            
                            Logger.log ("compression",GZIPPortRepeater.this.getName () + "  has hit end of stream. closing it ");
                        break;
                    } else  {
                        // read nothing -- go around again.
                        continue;
                    }
                }
            }
            catch (IOException e)  {
                //just log the exception and go ourselves down the tubes.
                Logger.log ("StreamCopier " + GZIPPortRepeater.this.getName () + " got IO exception  " + e);

            }
            catch (Throwable t) {
                Logger.log ("INTERNAL ISSUE:  unexpected exception in gzip repeater thread " + GZIPPortRepeater.this.getName ());
                Logger.log (t);
            }
        }
    }

    /**
     * A wrapper class that provides a unified interface for dealing with HTTP tunnelling.
     * This class minimally wraps the gzip_client Socket
     * when HTTP tunnelling is disabled.  Otherwise it wraps an HttpURLConnection.
     */
    private static final class HTTPTunnelWrapper {
        private int port;
        private String host;
        private InputStream is;
        private OutputStream os;
        private Socket gzip_client;
        private Socket plain_client;
        private HttpURLConnection httpConnection;

        /** construct a new tunnel from the gzip host/post.  This merely opens a pipe to the gzip server, and does not do actual tunneling */
        private HTTPTunnelWrapper(String host,
                int port,
                Socket plain_client) throws IOException {
            this.host = host;
            this.port = port;
            this.plain_client = plain_client;

            // The connection is opened during construction, so a failure surfaces as an
            // IOException from the constructor.
            openGZIPConnection();
        }

        /**
         * @return the input stream from the gzip connection.  If not using HTTP this is the InputStream from the Socket otherwise it is the input stream
         * from the HttpURLConnection
         */

        public InputStream getInputStream() throws IOException {
            // In tunnel mode the input stream is fetched on first use. HttpURLConnection sends the
            // request when its input stream is requested, so this must follow writing the body.
            if( USE_HTTP_TUNNEL && is == null )
                is = httpConnection.getInputStream();

            return is;
        }

        /**
         * @return the OutputStream from the gzip connection.  If not using HTTP this is the OutputStream from the Socket otherwise it is the OutputStream
         * from the HttpURLConnection
         */

        public OutputStream getOutputStream() {
            // Set only when openGZIPConnection succeeds.
            return os;
        }

        /*
         * Opens a gzip connection to the GZIP host and port specified.  It is also
         * conceivable that the socket connection fails due to a condition under which
         * the server may be retried.  In this case, refused connections are retried up to
         * MAX_CONNECTION_ATTEMPTS times within MAX_CONNECTION_ATTEMPT_TIME seconds.
         * If all connections FAIL, an IOException is thrown.
         */

        public void openGZIPConnection() throws IOException {
            // Records that at least one attempt was refused; it only chooses which outcome is
            // checked and logged.
            boolean failure = false;

            long startTime = System.currentTimeMillis();

            int i = 0;
            // The limit comes from the MAX_CLIENT_CONNECTION_ATTEMPTS property. If that is 0 no
            // attempt is made, os stays null and no exception is thrown.
            while (i < MAX_CONNECTION_ATTEMPTS) {
                // verify it's ok to try again
                if (i > 0) {
                    // The time limit is checked only before retries, so the first attempt is
                    // always made. Integer seconds mean the default 20 stops only once 21 s have
                    // passed.
                    long attemptTime = System.currentTimeMillis() - startTime;
                    if ( (attemptTime / 1000) > MAX_CONNECTION_ATTEMPT_TIME) {
                        if( Logger.LoggingOn )
                            Logger.log("GZIPPortRepeater.openConnection: timed out when retrying (took " +
                                              (attemptTime / 1000 ) + " sec; max was " + MAX_CONNECTION_ATTEMPT_TIME +  ")");
                        break;
                    }
                }

                try {
                    if( USE_HTTP_TUNNEL ) {
                        String url;
                        if( USE_SSL ) {
                            url = "https://" + host + ":" + port + "/";
                        } else {
                            url = "http://" + host + ":" + port + "/";
                        }

                        // Tunnel mode sends the request as a POST to the root path over http or
                        // https.
                        httpConnection = (HttpURLConnection) new URL( url ).openConnection();
                        httpConnection.setRequestMethod("POST");
                        httpConnection.setDoInput(true);
                        httpConnection.setDoOutput(true);

                        // Requesting the output stream is what connects, so a refused connection
                        // shows up here.
                        os = httpConnection.getOutputStream();

                    } else {
                        // setup socket in a way that works with or without SSL.
                        if( USE_SSL ) {
                            gzip_client = SSLSocketFactory.getDefault().createSocket(host, port);
                        } else {
                            // we are not using SSL, so we go old school.
                            gzip_client = new Socket(host, port);
                        }

                        // And get our InputStreams/OutputStreams
                        is = gzip_client.getInputStream();
                        os = gzip_client.getOutputStream();
                    }
                    if (Logger.LoggingOn)
                        Logger.log("gzip","GZIPPortRepeater.openGZIPConnection :  successfully connected to gzip server ");
                    break;

                }
                catch (ConnectException ce) {
                    // Only refused connections are retried; any other IOException is rethrown at
                    // once.
                    failure = true;

                    // establishment of gzip server connection failed.  wait and try again.
                    Logger.log("GZIPPortRepeater.openGZIPConnection: retrying after ConnectException: " + ce);
                    try { Thread.sleep(CONNECTION_ATTEMPT_SLEEP); }
                    catch (Exception s) { /* probably safe to ignore */ }
                }

                catch (IOException ioe) {
                    Logger.log (ioe);
                    throw ioe;
                }

                i++;
            }

            // failure is true whenever the loop retried. os then tells a late success from giving
            // up.
            if (failure) {
                // os is only set once a connection succeeded, in both socket and HTTP modes
                if (os == null) {
                    if (Logger.LoggingOn)
                        Logger.log ("GZIPPortRepeater.openGZIPConnection : all connection attempts refused -- quitting after " + (i + 1) + " attempts");
                    throw new IOException("GZIPPortRepeater.openGZIPConnection : all connection attempts refused.");
                } else {
                    if (Logger.LoggingOn)
                        Logger.log("GZIPPortRepeater.openGZIPConnection: retry succeeded after " + (i + 1) + " attempts");
                }
            }

        }
        
        /** closes all streams and connections on this Tunnel */
        private void close () {
            // Closing the tunnel also closes the plain client, which ends that client's
            // connection.
            if (plain_client != null)
            {
                try { plain_client.close(); }
                catch( IOException e )
                {
                    Logger.log(e);
                }
            }
            
            if (gzip_client != null)
            {
                try { gzip_client.close(); }
                catch( IOException e )
                {
                    Logger.log(e);
                }
            }
            
            // Only set in tunnel mode; disconnect releases the HTTP connection.
            if( httpConnection != null )
                httpConnection.disconnect();
        }
        
    }



}
