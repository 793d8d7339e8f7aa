package cl.utilities.Logging;

/**
 * Interface for objects that can describe themselves in the log.
 * <P>
 * Also holds the names of the logging categories used with the Logger.
 *
 * @see cl.utilities.Logging.Logger
 */
public interface Loggable {

  /**
    * Provides a short debugging string describing this object.
    * <P>
    * Keep this string to a reasonable length. For example, simply
    * give the name assigned to this instance and then possibly the
    * runtime name (calculated memory location) of this object as
    * appropriate to help users identify this object.
    *
    * @param bitmap a bitmap selecting what to log
    * @return this object as a short readable String
    */
  public String toShortDebugString(int bitmap);

  /**
    * Provides a long debugging string describing this object.
    *
    * @param bitmap a bitmap selecting what to log
    * @return this object as a long readable String
    */
  public String toLongDebugString(int bitmap);

  /**
   * Specifically for debugging probable focus problems
   */
  public static final String UI_FOCUS = "focus";
  
  /**
   * Methods related to cl.ui.core.TutorableComponentImpl
   */
  public static final String UI_TUTORABLE_IMPL = "ui_tutorableImpl";
  
  /**
   * Methods related to cl.ui.core.TutorableButton
   */
  public static final String UI_TUTORABLE_BUTTON = "TutorableButton";
  /**
   * These are compile-time constants, so their values are copied into every class that uses them.
   * Change a value only together with recompiling those callers. Each value names a logging
   * category, like UI_TUTORABLE_BUTTON above.
   */
  public static final String UI_TUTORABLE_TEXTFIELD = "TutorableTextField";
  public static final String UI_TUTORABLE_CHECKBOX = "TutorableCheckBox";
  public static final String UI_TUTORABLE_RADIOBUTTON = "TutorableRadioButton";
  public static final String UI_TUTORABLE_COMBOBOX = "TutorableComboBox";


  /**
   * Methods related to cl.tools.WorksheetTool
   */
  public static final String UI_TOOL_WORKSHEET = "WorksheetTool";
  
  /**
   * Methods related to cl.ui.core.UITutorToolManager
   */
  public static final String UI_TUTOR_TOOL_MANAGER = "UI_MANAGER";
  
  /**
   * Methods related to DND
   */
  public static final String UI_TOOL_DND = "UI_DND";
  
  /**
   * Methods related to the cl.ui.core.UIApplicationController
   */
  public static final String UI_APPLICATION_CONTROLLER = "ui_applicationControl";
  
  /**
   * Methods related to tooltips
   */
  public static final String UI_TOOLTIPS = "ui_tooltips";
  
  /**
   * Methods related to the GraphSetupTool
   */
  public static final String UI_TOOL_GRAPH_SETUP = "GraphSetupTool";
  
  /**
   * Methods related to the GraphSetupSeries
   */
  public static final String UI_GRAPH_SETUP_SERIES = "GraphSetupSeries";
  
  /**
   * Methods related to the ManipulableLine
   */
  public static final String UI_MANIPULABLE_LINE = "ManipulableLine";
  
  /**
   * Methods related to the cl.tools.graphsetup.TutorableMovablePoint
   */
  public static final String UI_TUTORABLE_MOVABLE_POINT = "TutorableMovablePoint";
  
  /**
   * Methods related to the cl.tools.graphsetup.TutorableGraphComponentImpl
   */
  public static final String UI_TUTORABLE_GRAPH_COMP_IMPL = "TutorableGraphComponentImpl";
  
  /**
   * Methods related to the cl.ui.core.TutorableSizeableBar
   */
  public static final String UI_TUTORABLE_SIZEABLEBAR = "TutorableSizeableBar";
  
  /**
   * Methods related to the cl.tools.GrapherTool
   */
  public static final String UI_TOOL_GRAPHER = "GrapherTool";
  
  /**
   * Methods related to the cl.tools.GrapherTool.GrapherSeries
   */
  public static final String UI_GRAPHER_SERIES = "GrapherSeries";
  
  /**
   * Displays the debugging layout information for the cl.ui.core.UILabelComponent
   */
  public static final String UI_LAYOUT_DEBUG = "layout";
  /**
   * Displays the boundaries for most UILabelComponents
   */
  public static final String UI_LAYOUT_DEBUG_BORDERS = "layout.borders";
  /**
   * Displays the text and background labels for some units
   */
  public static final String UI_LAYOUT_DEBUG_LABELS = "layout.labels";
  /**
   * Displays the tooltip text for the grid
   */
  public static final String UI_LAYOUT_DEBUG_TOOLTIPS = "layout.tooltips";
  
  /**
   * Sets properties on a bean which cause PropertyChangeEvents to fire
   */
  public static final String SET_PROPERTY = "setproperty";

}
