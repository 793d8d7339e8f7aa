package cl.utilities.Logging;

import cl.utilities.CollectionUtils;
import cl.utilities.file.FileUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Logger is a class that is used for basic logging and tracing.
 * It is used for generating a trace of the application as it is executing.
 * Messages are buffered in memory until the log destination is initialized.
 *
 * There is one instance of Logger that will live until <B>shutdown</B> is called.
 *
 * The property <b>TRACETHREADS</b> sets whether the name of the thread is printed out also.
 * This is done to show the relationship between the log messages and Threads.
 *
 * The property <b>LOGROOT</b> can be set via the system properties and is used to make
 * the output go somewhere else. It can be one of
 * <UL>
 * <LI><b>TEMP</b>
 * <LI><b>LOCAL</b>
 * <LI><b>SYSOUT</b>
 * <LI><b>DISABLED</b> with this set, the logging is stopped from the start.
 * </UL>
 * else, it is assumed to be a <I>path</I>. If it is not set, logging is turned off
 * once the logger is initialized.
 *
 * Logging converts everything to a string that it prints.
 *
 * The LOGFILE_NAME, LOGFILE_PREFIX and LOGFILE_SUFFIX properties are used to build the
 * name of the log file. After the logger has been initialized, the file name cannot be changed.
 *
 * NOTE: call addLoggerProperty() to set a system property and also update the Logger settings. If you call System.setProperty() directly,
 *     then the Logger will not be aware of it.
 *
 * A message logged with a level is only printed if a system property with the name of the
 * level is set, or if the property LOGEVERYTHING is set.
 */

public class Logger
{
  public static boolean LoggingOn = false;

  /** local dir */
  public static final String LOCALDIR = System.getProperty("user.dir");
  /** the extension we will use for our log files */
  public static final String LOG_EXT = ".log";
  /** the default logfile name */
  public static final String DEFAULT_LOG_NAME = "Logfile";

  // these internal settings are read from the System Properties
  private static int NUM_TRACE_CHARS = Integer.getInteger("NUM_TRACE_CHARS", 350).intValue();
  private static String  LOGSPACES   = System.getProperty("LOGSPACES");
  private static boolean logEverything = System.getProperty("LOGEVERYTHING") != null;
  private static int     LOGSPACES_MIN_INDENT = Integer.getInteger("LOGSPACESINDENT", 20).intValue();
  private static boolean hideDate      = System.getProperty("HIDEDATE") != null;
  private static boolean onlyLevels      = System.getProperty("ONLYLEVELS") != null;
  private static boolean TRACETHREADS = System.getProperty("TRACETHREADS") != null;
  private static int DEBUGRECUSION = Integer.getInteger("DEBUGRECURSION", 0);
  private static boolean do_beeps_d = System.getProperty("BEEP") != null;
  private static boolean DIRECT_SYSOUT_LOGGING = System.getProperty("DIRECTSYSOUT") != null;

  private static String LOGFILE_NAME = System.getProperty("LOGFILE_NAME");
  private static String LOGFILE_PREFIX = System.getProperty("LOGFILE_PREFIX");
  private static String LOGFILE_SUFFIX = System.getProperty("LOGFILE_SUFFIX");

  /** the single logger instance */
  private static Logger this_logger_d = new Logger();

  /** the place we send our logging output */
  protected PrintStream log_stream_d = null;
  /** used to hold the Strings before we can flush them out */
  protected ByteArrayOutputStream temp_buffer_d = null;

  protected boolean is_initialized_d = false;

  protected LoggerError logger_error_d = null;

  /** the console streams in place before a log file took them over */
  private PrintStream out_archive_d = null;
  private PrintStream err_archive_d = null;

  // =========================================================================
  // PUBLIC STATICS
  // =========================================================================

  static
  {
    // This block runs after this_logger_d is created, because static initializers run in textual
    // order. The constructor has already started buffering, so setLogName can move that buffer to
    // the chosen destination. If LOGROOT is not SYSOUT and LOGFILE_NAME is unset, nothing is
    // initialized here, and messages keep collecting in memory until setLogName is called.
    String _log_root = System.getProperty("LOGROOT");

    if ((_log_root != null) && _log_root.equalsIgnoreCase("SYSOUT"))
      {
        setLogName("SYSOUT");
      }
    else if (LOGFILE_NAME != null && !"".equals(LOGFILE_NAME))
      {
        setLogName(LOGFILE_NAME);
      }
  }


  public static void addLoggerProperty(String key, String value) {

    CollectionUtils.changeSystemProperty(key, value);
    // All cached settings are re-read. The LOGFILE_* values only take effect if the logger is not
    // yet initialized.
    updateSettingsFromSystemProperties();
  }


  private static void updateSettingsFromSystemProperties() {

    NUM_TRACE_CHARS = Integer.getInteger("NUM_TRACE_CHARS", 350).intValue();
    LOGSPACES   = System.getProperty("LOGSPACES");
    logEverything = System.getProperty("LOGEVERYTHING") != null;
    LOGSPACES_MIN_INDENT = Integer.getInteger("LOGSPACESINDENT", 20).intValue();
    hideDate      = System.getProperty("HIDEDATE") != null;
    onlyLevels      = System.getProperty("ONLYLEVELS") != null;
    TRACETHREADS = System.getProperty("TRACETHREADS") != null;
    DEBUGRECUSION = Integer.getInteger("DEBUGRECURSION", 0);
    do_beeps_d = System.getProperty("BEEP") != null;
    DIRECT_SYSOUT_LOGGING = System.getProperty("DIRECTSYSOUT") != null;

    LOGFILE_NAME = System.getProperty("LOGFILE_NAME");
    LOGFILE_PREFIX = System.getProperty("LOGFILE_PREFIX");
    LOGFILE_SUFFIX = System.getProperty("LOGFILE_SUFFIX");

  }

  /** allows us to set the logging name */
  public static void setLogName(String alog_name_p)
  {
    // After shutdown, or after a failed file open, the singleton is null and the name is ignored.
    if(this_logger_d == null) return;

    if(this_logger_d.is_initialized_d)
      {
        log("Logger already initialized -- ignoring new log name " + alog_name_p);
      }
    else
      {
        this_logger_d.initialize(alog_name_p);
      }
  }

  public static final boolean isLoggingOn() {
    return LoggingOn;
  }


  /**
   * Log the object.
   * All attempts to log make the object into a string that is displayed.
   */
  public static void log(Object ao_p)
  {
    if(LoggingOn) {
      // Untagged messages are dropped when ONLYLEVELS is set.
      Logger _logger = this_logger_d;
      if(  _logger != null && !onlyLevels) {
	_logger.p_log(ao_p);
      }
    }
  }

  /**
   * Log the object.
   * All attempts to log make the object into a string that is displayed.
   * @param as_level_p The log level should be a string that exists in a system property
   */
  public  static synchronized void log(String as_level_p, Object ao_p)
  {
    // track_level runs before the null check below, and System.getProperty throws on a null key.
    // So a null level only works when LOGEVERYTHING is set.
    if (LoggingOn)
      if (  this_logger_d != null && track_level(as_level_p))
	{
	  this_logger_d.p_log(as_level_p, ao_p);

	  // Levels ending in "_stack" also raise the error window when BEEP is set. The exception is
	  // created here so its trace shows the logging call site.
	  if ((as_level_p != null) && as_level_p.endsWith("_stack"))
	    {
	      this_logger_d.beep_wildly( (new RuntimeException((null != ao_p)?ao_p.toString() : "null")));
	    }
	}
  }

  public  static synchronized void log(Date ad_p, String as_msg_p, String as_detail_p)
  {
    if (LoggingOn)
      if (this_logger_d != null)
	this_logger_d.log_time(ad_p, as_msg_p, as_detail_p);
  }

  /**
   * shutdown the logging
   */
  public static synchronized void shutdown()
  {
    // This is cleared first so concurrent log calls stop before the stream is closed.
    LoggingOn = false;

    if(this_logger_d == null) return;
    this_logger_d.p_shutdown();
    this_logger_d = null;
  }

  public static void print_java_stuff()
  {
    log("Java Version  : " + System.getProperty("java.version"));
    log("os name       : " + System.getProperty("os.name"));
    log("Memory        : \t" + "total  : " + Runtime.getRuntime().totalMemory() + "\t free  :  " + Runtime.getRuntime().freeMemory());
    log("java.compiler : " + System.getProperty("java.compiler"));
    log("Temp dir      : " + System.getProperty("java.io.tmpdir"));
    log("User dir      : " + System.getProperty("user.dir"));
    log("User home     : " + System.getProperty("user.home"));
    log("USE HTTP : " + System.getProperty("USE_HTTP_TUNNEL"));
    log("USE GZIP COMPRESSION : " + System.getProperty("USE_GZIP_COMPRESSION"));
  }

  public static void print_start_banner()
  {
    log("");
    log("");
    log("  XXXXX  XXXXXXX   XX    XXXXXX  XXXXXXX        X     ");
    log(" X     X X  X  X    X     X    X X  X  X        X     ");
    log(" X          X       X     X    X    X           X     ");
    log(" X          X      X X    X    X    X           X     ");
    log("  XXXXX     X      X X    XXXXX     X       X   X   X ");
    log("       X    X     X   X   X  X      X        X  X  X  ");
    log("       X    X     XXXXX   X  X      X         X X X   ");
    log(" X     X    X     X   X   X   X     X          XXX    ");
    log("  XXXXX    XXX   XXX XXX XXX  XX   XXX          X     ");
    log("");
    log("");
  }

  public static void stars()
  {
    log("*********************************************************************");
  }

  public static void doubleLine()
  {
    log("=====================================================================");
  }

  public static void line()
  {
    log("---------------------------------------------------------------------");
  }

  // =========================================================================
  // PROTECTED
  // =========================================================================

  private Logger()
  {
    super();

    temp_buffer_d = new ByteArrayOutputStream(1000); // buffers strings
    log_stream_d  = new PrintStream(temp_buffer_d);

    // Logging is on from the start so messages are buffered until initialize picks a destination
    // or turns it off.
    LoggingOn     = true;
  }

  protected void initialize(String alog_name_p)
  {
    // This is set before any checks, so even a disabled or failed initialization makes every later
    // setLogName call only log a notice.
    is_initialized_d = true;

    String _log_root = System.getProperty("LOGROOT");
    String _log_name = alog_name_p;

    if (_log_name == null)
      _log_name = DEFAULT_LOG_NAME;

    if (LOGFILE_PREFIX != null) 
      _log_name = LOGFILE_PREFIX + _log_name;

    if (LOGFILE_SUFFIX != null) 
      _log_name = _log_name + LOGFILE_SUFFIX;


    // The name is never null at this point because the default is applied above. Only a missing
    // LOGROOT reaches this branch, and it discards everything buffered so far.
    if ((_log_root == null) || (_log_name == null))
      {
        log_stream_d  = null;
        temp_buffer_d = null;
        LoggingOn     = false;
        return;

      }

    // close the buffering stream
    if (log_stream_d != null)
      try {   log_stream_d.flush();   log_stream_d.close();  } catch (Exception e) {}

    if (_log_root.equalsIgnoreCase("SYSOUT"))
      {
        log_stream_d = System.out;
      }
    else if (_log_root.equalsIgnoreCase("TEMP"))
      {
        init_log_file(new File(FileUtils.TEMPDIR, _log_name + Logger.LOG_EXT));
              }
    else if (_log_root.equalsIgnoreCase("LOCAL"))
      {
        init_log_file(new File(LOCALDIR, _log_name + Logger.LOG_EXT));
      }
    else if (_log_root.equalsIgnoreCase("DISABLED"))
      {
        log_stream_d = null;
        temp_buffer_d = null;
        LoggingOn = false;
            return;
      }
    else
      {
        // assume a directory path
        init_log_file(new File(_log_root, _log_name + Logger.LOG_EXT));
      }

    // Logging has not been disabled at this point..... but a fatal error could have occurred at previous step
    if( (temp_buffer_d != null) && (log_stream_d != null) )
      {
        // Closing a ByteArrayOutputStream has no effect, so the buffer closed above still returns
        // its contents here.
        log_stream_d.println(temp_buffer_d.toString());
        log_stream_d.println("-----------------------------------------------");
      }
    else {
      // This is reached when init_log_file failed and left log_stream_d null.
      LoggingOn = false;
    }

    temp_buffer_d = null;
  }

  /**
   * open the log file.
   * an existing file is kept as a backup with a ~ appended to its name.
   * System.out and System.err are redirected to the new file.
   */
  protected boolean init_log_file(File alog_name_p)
  {
    PrintStream out_archive = System.out;
    PrintStream err_archive = System.err;

    // rename the log file by appending a ~
    try
      {
        if (alog_name_p.exists())
          {
            // Any older backup is deleted first so the rename does not meet an existing target.
            // The result of renameTo is not checked, so a failed rename leaves the old file to be
            // truncated by the open below.
            File oldLogFile = new File(alog_name_p.getCanonicalPath() + '~');
            if (oldLogFile.exists())
              oldLogFile.delete();
            alog_name_p.renameTo(oldLogFile);
          }

      }
    catch (IOException e)
      {}

    try
      {
        log_stream_d = new PrintStream(new FileOutputStream(alog_name_p));
        // set the master streams
        System.setOut(log_stream_d);
        System.setErr(log_stream_d);
        out_archive_d = out_archive;
        err_archive_d = err_archive;

        LoggingOn = true;
        log_stream_d.println("[" + (new Date()).toString() + "] " + "Logging initialized");

      }
    catch (IOException e)
      {

        // The streams are restored so the failure message below reaches the original console.
        System.setOut(out_archive);
        System.setErr(err_archive);

        System.out.println("Cannot open log file " + alog_name_p.getName());
        // Clearing the singleton makes every static log call and setLogName a no-op from now on.
        this_logger_d = null;

        if (log_stream_d != null)
          {
            try { log_stream_d.close(); } catch (Exception e2) {}
            log_stream_d = null;
          }

        LoggingOn = false;
            return(false);
      }

    return (true);
  }

  static String niceDate()
  {
    String ds = (new Date()).toString();

    int p = ds.indexOf(':');

    // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy". The first ':' follows the hour,
    // so "... 14:07:09 UTC ..." yields "14:07:09". Any other shape is returned whole.
    if (p - 2 < 0 || p + 6 >= ds.length())
      return ds;

    return ds.substring(p - 2, p + 6);
  }

  static String niceDate(Date adate)
  {
    String ds = adate.toString();

    int p = ds.indexOf(':');

    if (p - 2 < 0 || p + 6 >= ds.length())
      return ds;

    return ds.substring(p - 2, p + 6);
  }

  protected final void preamble()
  {

    if (!hideDate)
      log_stream_d.print("[" + niceDate() + "]");

    if (TRACETHREADS)
      log_stream_d.print("[" + Thread.currentThread().getName() + "]");

    // automatic indenting, derived from the depth of the stack

    log_stream_d.print(depthString(0));
  }

  protected final void preamble(String as_msg_p)
  {

    if (!hideDate)
      log_stream_d.print("[" + niceDate() + "]");

    if (TRACETHREADS)
      log_stream_d.print("[" + Thread.currentThread().getName() + "]");

    log_stream_d.print("  " + as_msg_p + " :");

    // the tag prefix already takes up part of the indent
    int depth = String.valueOf(as_msg_p).length() + 4;

    log_stream_d.print(depthString(depth));
  }

  /**
   * build the indentation from the current stack depth
   */
  protected final String depthString(int adepth_p)
  {
    // When LOGSPACES is unset, there is no stack-based indenting, only a single space.
    if (LOGSPACES != null)
      {
        ByteArrayOutputStream stackFrame  = new ByteArrayOutputStream();
        PrintWriter           writer      = new PrintWriter(stackFrame);
        (new Exception()).printStackTrace(writer);
        writer.flush();
        String stack = stackFrame.toString();

        int mx = stack.length();

        StringBuffer sb = new StringBuffer();

        int n = 0;

        // This counts the lines of a fresh stack trace: one header line plus one per frame,
        // including this logger's own frames. So deeper callers get more indent.
        for (int i = 0; i < mx; i++)
          if (stack.charAt(i) == '\n')
            n++;

        // If the trace has more lines than DEBUGRECURSION, a trace is printed to System.err. When
        // a log file is open, System.err has been redirected to that file.
        if (DEBUGRECUSION > 0 && n > DEBUGRECUSION)
          {
            (new Exception()).printStackTrace();
          }

        int depth     = adepth_p;
        int max_depth = LOGSPACES_MIN_INDENT + n;

        // LOGSPACES is repeated (LOGSPACES_MIN_INDENT + n) - (4 + depth) times, and nothing is
        // added when that is zero or less. For example, with indent 20, n = 10 and depth 0, that
        // is 26 copies.
        for (int i = 4 + depth; i < max_depth; i++)
          {
            sb.append(LOGSPACES);
          }

        return sb.toString();
      }
    else
      return " ";
  }

  /**
   *  log an object to the log stream
   */
  protected synchronized void p_log(Object ao_p)
  {
    if (log_stream_d == null) return;

    preamble();

    String buff = (null != ao_p)?ao_p.toString() : "null";

    // StackTraceElement[] is also an Object[], so it has to be tested first to get the per-frame
    // format.
    if(ao_p instanceof StackTraceElement[]) 
      {
	StackTraceElement[] es = (StackTraceElement[])ao_p;
	buff = makeStackTraceString(es);
      }
    else if (ao_p instanceof Object[])
      {
	buff = "Array: " + Arrays.asList((Object[])ao_p).toString() ;
      }

    // The preamble has already gone to log_stream_d. This path returns before the newline and
    // flush below.
    if (DIRECT_SYSOUT_LOGGING)
      {
        System.out.println(buff);
        return;
      }
    else if (ao_p instanceof Throwable)
      {
        // Throwables are never truncated; their full stack trace is written.
        log_stream_d.println(buff);
        ((Throwable)ao_p).printStackTrace(log_stream_d);
        beep_wildly((Throwable)ao_p);
      }
    else
      {
        // The length is checked in chars but cut in bytes of the platform default encoding, so a
        // multi-byte character can be split. Since the byte count is at least the char count, the
        // write never runs past the array.
        if (buff.length() > NUM_TRACE_CHARS)
          log_stream_d.write(buff.getBytes(), 0, NUM_TRACE_CHARS);
        else
          log_stream_d.print(buff);
      }
    log_stream_d.println();
    log_stream_d.flush();
  }

  protected synchronized void p_log(String as_tag_p, String as_msg_p)
  {
    if (log_stream_d == null) return;
    if (track_level(as_tag_p))
      {
        preamble(as_tag_p);
        if (DIRECT_SYSOUT_LOGGING)
          {
            System.out.println(as_msg_p);
            return;
          }
        if (as_msg_p.length() > NUM_TRACE_CHARS)
          log_stream_d.write(as_msg_p.getBytes(), 0, NUM_TRACE_CHARS);
        else
          log_stream_d.print(as_msg_p);
        log_stream_d.println();
        log_stream_d.flush();
      }
  }

  protected synchronized void p_log(String as_tag_p, Object ao_p)
  {
    if (log_stream_d == null) return;
    if (track_level(as_tag_p))
      {
        preamble(as_tag_p);

        String buff = (null != ao_p)?ao_p.toString() : "null";

	if(ao_p instanceof StackTraceElement[]) 
	  {
	    StackTraceElement[] es = (StackTraceElement[])ao_p;
	    buff = makeStackTraceString(es);
	  }
	else if(ao_p instanceof Object[]) 
	  {
	    buff = "Array: " + Arrays.asList((Object[])ao_p).toString() ;
	  }

        if (DIRECT_SYSOUT_LOGGING)
          {
            System.out.println(buff);
            return;
          }
        else if (ao_p instanceof Throwable)
          {
            log_stream_d.println(buff);
            ((Throwable)ao_p).printStackTrace(log_stream_d);
            beep_wildly((Throwable)ao_p);
          }
        else
          {
            if (buff.length() > NUM_TRACE_CHARS)
              log_stream_d.write(buff.getBytes(), 0, NUM_TRACE_CHARS);
            else
              log_stream_d.print(buff);
          }

        log_stream_d.println();
        log_stream_d.flush();
      }
  }

  protected String makeStackTraceString(StackTraceElement[] stea_p)
  {
    StringBuffer buff = new StringBuffer();
    for(int i = 0 ; i < stea_p.length ; i++) 
      {
	// Every frame begins with a newline, so the result starts on a new line. An empty array gives
	// "".
	buff.append("\n");
	buff.append("\t at ");
	buff.append(stea_p[i].toString());
      }
    return buff.toString();
  }


  /**
   * a level is tracked if a system property of that name is set,
   * or if everything is logged
   */
  protected static boolean track_level(String atag_p)
  {
    if (logEverything)
      return true;

    // A level is enabled by the mere presence of a system property with its name, whatever its
    // value.
    if (null == System.getProperty(atag_p))
      return false;

    return true;
  }

  protected synchronized void log_time(Date adate_p, String as_action_p, String as_msg_p)
  {
    Date d = new Date();

    long elapsed = d.getTime() - adate_p.getTime();

    // Hours are dropped and fields are not zero-padded. For example, 3,725,450 ms prints
    // "2:5.450".
    long ms      = (elapsed % 1000);
    long sec     = (elapsed / 1000) % 60;
    long min     = (elapsed / 1000 / 60) % 60;

    preamble();
    log_stream_d.print(">> " + as_action_p + " == [ " + min + ":" + sec + "." + ms
                       + "] ");
    if (as_msg_p != null)
      log_stream_d.print(as_msg_p);
    log_stream_d.println();
    log_stream_d.flush();
  }

  /** shutdown the logging */
  protected void p_shutdown()
  {
    if (log_stream_d == null) return;
    // When LOGROOT is SYSOUT, log_stream_d is System.out itself, so it is flushed but not closed.
    synchronized(this)
      {
	if (log_stream_d != null)
	  {
	    log("Closing log file...");
	    try { log_stream_d.flush(); } catch (Exception e) {}
	    if (out_archive_d != null)
	      {
		System.setOut(out_archive_d);
		System.setErr(err_archive_d);
	      }
	    if (log_stream_d != System.out)
	      try { log_stream_d.close(); } catch (Exception e) {}
	    log_stream_d = null;
	  }
      }
  }

  private void beep_wildly(final Throwable exc)
  {
    // now if we are debugging alert the person to the exception
    if (do_beeps_d)
      {
        // The frame is created once, on the calling thread, and reused. It is shown on the Swing
        // event thread via invokeLater.
        if (logger_error_d == null)
          logger_error_d = new LoggerError();

        SwingUtilities.invokeLater(new Runnable()
                                   {
                                     public void run()
                                     {
                                       logger_error_d.addException(exc);
                                       logger_error_d.setVisible(true);
                                     }
                                   });
      }
  }


  /**
   * return a string that contains the indent string repeated aline_p times
   */
  public static String makeIndentString(int aline_p)
  {
    String ls = LOGSPACES;

    // An unset or empty LOGSPACES falls back to one space. A count of zero or less returns "".
    if (ls == null || ls.equals(""))
      ls = " ";

    StringBuffer sb = new StringBuffer();

    for (int i = 0; i < aline_p; i++)
      sb.append(ls);

    return sb.toString();
  }

  // =========================================================================
  // INNER CLASSES
  // =========================================================================

  public static class LoggerError extends JFrame
  {

    JTextArea exText;

    LoggerError()
    {
      super("Logger Exception Happened!");
      // set up a text window
      this.getContentPane().setLayout(new BoxLayout(this.getContentPane(),
              BoxLayout.Y_AXIS));
      getContentPane().add(new JLabel("EXCEPTION WAS LOGGED! "));
      exText = new JTextArea();
      exText.setMinimumSize(new Dimension(0, 0));
      exText.setBackground(Color.white);
      exText.setForeground(Color.red);
      getContentPane().add(new JScrollPane(exText));
      setSize(400, 400);
      // Hiding instead of disposing keeps the one frame alive, so later exceptions append to the
      // same text area.
      setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
    }

    public void addException(Throwable ex)
    {
      StringWriter sw = new StringWriter();
      ex.printStackTrace(new PrintWriter(sw));
      exText.append(sw.getBuffer().toString());
      exText.append("\n---\n");
    }
  }
}
