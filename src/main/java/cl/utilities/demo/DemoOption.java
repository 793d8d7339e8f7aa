package cl.utilities.demo;

public class DemoOption {
    /**
     * The label to display on the panel.
     *
     */
    private String label;

    /**
     * Action to execute;
     */
    private DemoAction action;

    /**
     * Whether to use a small font or not.
     * By default (false) use a regular font.
     */
    private boolean smallFont = false;

    /**
     * The number of pixels to indent this component.
     */
    private int indent = 0;

  public DemoOption( final String label, final DemoAction action) {
    this.label = label;
    this.action = action;
  }

  /**
   * A label-only option gets a NullDemoAction, which DemoPanel shows as plain wrapped text with no
   * click handling.
   */
  public DemoOption( final String label) {
    this( label, new NullDemoAction());
  }

  /**
   * Set the use small font flag of this option.
   * @param smallFont if this option should use a small font or not
   */
   protected void setUseSmallFont(boolean smallFont) {
     this.smallFont = smallFont;
   }

   /**
    * Get the use small font flag for this option.
    * Indicates whether this option should use a small font when displayed.
    * @return whether this option should use a small font or not.
    */
   public boolean useSmallFont() {
     return smallFont;
   }

   /**
    * Set the amount to indent this option.
    * @param indent the number of points to indent this option.
    */
   protected void setIndent(int indent) {
     // Becomes the width in pixels of a rigid gap placed before the selection flag.
     this.indent = indent;
   }

  /**
   * Zero unless a valid indent was configured.
   */
  public int getIndent() { return indent; }

  public String getLabel() {
    return label;
  }

  public DemoAction getAction() {
    return action;
  }
}
