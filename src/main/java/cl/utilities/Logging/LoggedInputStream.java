package cl.utilities.Logging;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A debugging wrapper class for the InputStream class.
 * <P>
 * Sooner or later all programmers have a need for the
 * InputStream object such as when using a Socket or an
 * XML parser. Often this becomes confusing as to how the
 * receiving object reads data through the stream, especially
 * during potentially complicated XML parsing. To help sort
 * this kind of confusing behavior, this LoggedInputStream just
 * logs all method calls to an input stream given to this
 * constructor to the Log object, logging an identifying
 * name with each call.
 * <DIV>
 * Here are some sample log outputs.
 * <P>
 * <OL>
 * <LI> bytes resulting from <BR>
 *      read(buffer, 0, 6) ; on a string "abcdef" <PRE>
 * 3582031 ->OCCP.createSocket: init with InputStream: java.io.BufferedInputStream@119adf9
 * 3612500 ->OCCP.createSocket: about to read 6 bytes into buffer
 * 4894063 ->OCCP.createSocket: read 6 bytes into buffer: abcdef</PRE>
 *
 * @see java.io.InputStream
 */
public class LoggedInputStream extends FilterInputStream {

  /**
   * Prefixed as "name: " to every message.
   */
  private final String name;      // name to give this object for logging
  /**
   * Null selects Logger.log(message), with no category.
   */
  private final String lvl;       // debugging string

  /**
   * Constructor which sets the name used to identify this object
   * in the logging.
   *
   * @param name the name to use for this instance in logging messages,
   *         such as "Parser"
   * @param in the InputStream to wrap in a Logged wrapper.
   */
  public LoggedInputStream(String name, InputStream in) {
    super(in);
    this.name= name;
    this.lvl= null;
    log("init with InputStream: "+in);
  }

  /**
   * Constructor which sets the name used to identify this object
   * in the logging.
   *
   * @param lvl the value to use as the string in
   *         Logger.log(<CODE>lvl</CODE>, message);
   *         such as "java.io.StreamStdLevel3".
   * @param name the name to use for this instance in logging messages,
   *         such as "Parser"
   * @param in the InputStream to wrap in a Logged wrapper.
   */
  public LoggedInputStream(String lvl, String name, InputStream in) {
    super(in);
    this.name= name;
    this.lvl= lvl;
    log("init with InputStream: "+in);
  }

  /**
   * Logged form of the similar InputStream method.
   *
   * @return the int value of the byte read.
   */
  public int read() throws IOException {
    log("about to read a byte");
    int result= super.read();
    log("read byte: "+result);
    return result;
  }

  /**
   * Logged form of the similar InputStream method.
   * <P>
   * This logs the read bytes as they were returned
   * from the superclass, without escaping any hidden
   * characters (e.g. "\r", "\f", "\t").
   * <DIV>
   * Something like this is logged:
   * <PRE>
   * 3582031 ->OCCP.createSocket: init with InputStream: java.io.BufferedInputStream@119adf9
   * 3612500 ->OCCP.createSocket: about to read 6 bytes into buffer
   * 4894063 ->OCCP.createSocket: read 6 bytes into buffer: abcdef</PRE>
   */
  public int read(byte[] b, int off, int len) throws IOException {
    // FilterInputStream.read(byte[]) delegates here, so whole-array reads are logged as well.
    log("about to read "+len+" bytes into buffer");
    int result= super.read(b, off, len);
    // At end of stream the result is -1. Building a String with that negative length would throw,
    // hence the separate branch.
    if (result == -1)
      log("read "+result+" bytes into buffer");
    else
      log("read "+result+" bytes into buffer: "+
          new String(b, off, result));
    return result;
  }

  /**
   * Logged form of the similar InputStream method.
   *
   * @param n the number of bytes to skip
   * @return the number of bytes actually skipped this time
   */
  public long skip(long n) throws IOException {
    log("about to skip "+n+" bytes");
    long result= super.skip(n);
    log("skipped "+result+" bytes");
    return result;
  }

  /**
   * Logged form of the similar InputStream method.
   *
   * @return the number of available bytes
   */
  public int available() throws IOException {
    int result= super.available();
    log("available: "+result);
    return result;
  }

  /**
   * Logged form of the similar InputStream method.
   *
   * @param readlimit the maximum number of bytes that can be
   *            read before the mark becomes invalid
   */
  public void mark(int readlimit) {
    super.mark(readlimit);
    log("mark with readlimit = "+readlimit);
  }

  /**
   * Logged form of the similar InputStream method.
   */
  public void reset() throws IOException {
    // Logged only after a successful reset. An IOException from the wrapped stream leaves no
    // entry.
    super.reset();
    log("reset");
  }

  /**
   * Logged form of the similar InputStream method.
   */
  public boolean markSupported() {
    boolean result= super.markSupported();
    log("markSupported: "+result);
    return result;
  }

  /**
   * Logged form of the similar InputStream method.
   */
  public void close() throws IOException {
    // Logged first, so the entry appears even if closing the wrapped stream throws.
    log("close");
    super.close();
  }

  /**
   * Logs the message prefixed with the name of this stream, if logging
   * is on. Uses Logger.log(<CODE>lvl</CODE>, message) when a level was
   * given, otherwise Logger.log(message).
   */
  private void log(String message) {
    // Callers build their message text before this check, so the concatenation cost is paid even
    // with logging off.
    if (Logger.LoggingOn) {
      message= name+": "+message;
      if (lvl == null)
        Logger.log(message);
      else Logger.log(lvl, message);
    }
  }

}
