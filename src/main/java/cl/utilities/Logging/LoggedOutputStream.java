package cl.utilities.Logging;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A debugging wrapper class for the OutputStream class.
 * <P>
 * Sooner or later all programmers have a need for the
 * OutputStream object such as when making a GET query
 * using a URL. Often this becomes confusing as to how the
 * receiving object writes data to the stream. To help
 * sort this kind of confusing behavior, this LoggedOutputStream
 * just logs all method calls to an output stream given to
 * this constructor to the Log object, logging an identifying
 * name with each call.
 *
 * @see java.io.OutputStream
 */
public class LoggedOutputStream extends FilterOutputStream {

  private final String name;      // name to give this object for logging
  private final String lvl;       // debugging string

  /**
   * Constructor which sets the name used to identify this object
   * in the logging.
   *
   * @param name the name to use for this instance in logging messages,
   *         such as "Parser"
   * @param out the OutputStream to wrap in a Logged wrapper.
   */
  public LoggedOutputStream(String name, OutputStream out) {
    super(out);
    this.name= name;
    this.lvl= null;
    log("init with OutputStream: "+out);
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
   * @param out the OutputStream to wrap in a Logged wrapper.
   */
  public LoggedOutputStream(String lvl, String name, OutputStream out) {
    super(out);
    this.name= name;
    this.lvl= lvl;
    log("init with OutputStream: "+out);
  }

  /**
   * Logged form of the similar OutputStream method.
   * This method logs only the value as an int, so
   * you should use the byte array form for finding
   * out what the actual characters are or indeed
   * write more than one at a time to the output stream.
   *
   * @param b the value to write to the output stream
   * as an int.
   */
  public void write(int b) throws IOException {
    log("writing byte: "+b);
    // write_nolog is used so the byte is not logged a second time by a path that already logged
    // it.
    write_nolog(b);
  }

  /**
   * Writes a single byte to the underlying stream without logging.
   * Used by write(byte[], int, int) so that the bytes of an already
   * logged array are not logged again one by one.
   */
  private void write_nolog(int b) throws IOException {
    super.write(b);
  }

  /**
   * Logged form of the similar OutputStream method.
   * This method logs the byte array range, then writes
   * each byte without further logging.
   *
   * @param b the byte array to write to the output stream
   */
  public void write(byte[] b, int off, int len) throws IOException {
    // Same checks as FilterOutputStream. The off+len < 0 test catches int overflow: for example,
    // off 1 and len Integer.MAX_VALUE wrap to a negative sum.
    if (off < 0 || len < 0 || off+len > b.length || off+len < 0)
      throw new IndexOutOfBoundsException();
    else {
      // FilterOutputStream.write(byte[]) delegates here, so whole-array writes are logged once, as
      // text in the platform default charset.
      log("writing "+len+" bytes from buffer: "+
          new String(b, off, len));
      // Bytes go to the wrapped stream one at a time. Wrap a buffered stream if each single write
      // is costly.
      for (int i=0; i<len; i++)
        write_nolog(b[i+off]);
    }
  }

  /**
   * Logged form of the similar OutputStream method.
   */
  public void flush() throws IOException {
    log("flush");
    super.flush();
  }

  /**
   * Logged form of the similar OutputStream method.
   */
  public void close() throws IOException {
    // FilterOutputStream.close calls flush(), which this class overrides, so the log shows "close"
    // followed by "flush".
    log("close");
    super.close();
  }

  /**
   * Logs the message prefixed with the name of this stream, if logging
   * is on. Uses Logger.log(<CODE>lvl</CODE>, message) when a level was
   * given, otherwise Logger.log(message).
   */
  private void log(String message) {
    if (Logger.LoggingOn) {
      message= name+": "+message;
      if (lvl == null)
        Logger.log(message);
      else Logger.log(lvl, message);
    }
  }

}
