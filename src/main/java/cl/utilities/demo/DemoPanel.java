/*
 * Builds one page of the demo window from an ordered list of DemoOption objects, stacking a
 * transparent option column over a background image in separate JLayeredPane layers. init walks
 * the options once and picks a rendering by the option's action type: plain HTML text, a clickable
 * arrow label wrapped in SelectableComponent, or a curricula JTree in a scroll pane. Clicking a
 * label or selecting a section leaf calls the action's doAction with the DemoPanelManager. That
 * manager must be supplied through setManager before any user input, because the listeners read
 * dpManager only when they fire. Vertical glue splits the top options from the bottom ones, and an
 * optional quit button is attached at the end.
 */
package cl.utilities.demo;

import cl.TeachersToolkit.TT_Settings;
import cl.ui.utilities.settings.Settings;
import cl.utilities.CollectionUtils;
import cl.utilities.Logging.Logger;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class DemoPanel extends JLayeredPane {
  /**
   * The options associated with this demo panel.
   * This is an ordered list of DemoOption's.
   */
  private List demoOptions;
  /**
   * Name of this panel; the manager registers the panel as a CardLayout card under this name.
   */
  private String label;
  /**
   * Stays null until setManager runs; the mouse, tree and quit listeners read it only when they
   * fire, so it must be set before the panel is shown.
   */
  private DemoPanelManager dpManager = null;

	private static final Color PANEL_BACKGROUND_COLOR = new Color(255,255,255);
  /**
   * A null inactive color means the unselected flag is transparent; setIsSelected checks for null
   * and makes the flag non-opaque.
   */
  private static final Color INACTIVE_OPTION_COLOR = null;
  
	/**
	 * Color of the selection flag of the active option.
	 */
  private static final Color ACTIVE_OPTION_COLOR = new Color( 39, 49, 139);

	/**
	 * Background color for the quit option.
	 */
  private static final Color QUIT_OPTION_BACKGROUND_COLOR =
     new Color( 192, 192, 192); // silver

  private static final Font OPTION_FONT = new Font( "SansSerif", Font.PLAIN, 14);
  private static final Font SMALL_OPTION_FONT = new Font( "SansSerif", Font.PLAIN, 10);


  /**
   * Empty border, in pixels, added on every side of each option component.
   */
  private static final int OPTION_BORDER_SIZE = 10;

	/**
	 * When non-null, a quit button with this text is placed either on the row of the last option
	 * or on its own row.
	 */
	private String quitLabel = null;

  /**
   * A panel used to hold the demo components.
   * Creating this panel allows for insets.
   */
  private JPanel panel = new JPanel();
  /**
   * Image name handed to Settings.loadImage for the background layer.
   */
  private String bgpanel;

  /**
   * Create a panel titled by label with demoOptions configurations.
   */
  public DemoPanel( final String label,
					final List demoOptions,
					final String bgpanel,
					final String quitLabel) {
    this.label = label;
    this.demoOptions = demoOptions;
	this.bgpanel = bgpanel;
	this.quitLabel = quitLabel;
    // init must run last because it reads every field set above.
    init();
  }

  protected void setManager( final DemoPanelManager dpManager) {
    this.dpManager = dpManager;
  }

  private void init() {
    // OverlayLayout lays the option column and the background over the same area; their layer
    // numbers decide which paints on top.
    setLayout( new OverlayLayout( this));
    // panel is a JComponent, need it's own layout
    // in order to glue options to the top of the window
    panel.setLayout( new BoxLayout( panel, BoxLayout.Y_AXIS));
    panel.setBackground( PANEL_BACKGROUND_COLOR);
    // Insets of 10 top, 20 left, 75 bottom and 100 right keep the options away from the edges of
    // the background.
    panel.setBorder( BorderFactory.createEmptyBorder( 10, 20, 75, 100));
    // Transparent so the background image on the lower layer shows through.
    panel.setOpaque( false);
    panel.setAlignmentY( Component.TOP_ALIGNMENT);
	panel.setAlignmentX( Component.LEFT_ALIGNMENT);

    // load icons
    Icon icon = TT_Settings.makeImageIcon(
       "cl/TeachersToolkit/images/closedArrow.gif");
    // An invisible icon as large as the arrow keeps the text of arrowless options in line with the
    // text of arrowed ones.
    Icon blankIcon = new BlankIcon( icon.getIconWidth(),
                                    icon.getIconHeight());

	// Becomes true once vertical glue has been added. At most one glue goes in, just before the
	// first BottomAction option, so that option and every later one are pushed to the bottom of
	// the column.
	boolean isGlued = false;

    // go through all options and create a component to render on the panel
    for ( Iterator i = demoOptions.iterator(); i.hasNext(); ) {
      final DemoOption option = ( DemoOption)i.next();
      final DemoAction optionAct = option.getAction();

      // check if this is a right action
      int align = SwingConstants.LEFT;
      // Right actions are drawn right aligned with the blank icon and get no hover flag.
      final boolean isRightAction = optionAct instanceof RightAction;
      if ( isRightAction) {
        align = SwingConstants.RIGHT;
      }

      // get the indent for this option
      int indent = option.getIndent();

      final SelectableComponent optionComp;
      // Options without a real action become plain wrapping text with no listener and no hand
      // cursor.
      if ( optionAct instanceof NullDemoAction) {
        // single JLabel using HTML

        optionComp = new SelectableComponent(	// wrap in SelectableComponent
            new JLabel(	// use html to allow the text to wrap
               "<html><head></head><body>" + option.getLabel() + "</body></html>",
               blankIcon,
               align), indent);
      } else if ( optionAct instanceof OtherPanelDemoAction
  				|| optionAct instanceof OpenURLDemoAction
  				|| optionAct instanceof QuitAction
				|| optionAct instanceof LaunchTutorDemoAction ) {
				
				/*
				 * this is to render the bottom options along the bottom of the panel
				 * once per panel
				 */
				if ( ( isGlued == false)
				     && ( optionAct instanceof BottomAction) ) {
					
				    // Glue in a vertical BoxLayout soaks up the spare height, so everything added
				    // after it sits at the bottom. A BackToPanelDemoAction is both an
				    // OtherPanelDemoAction and a BottomAction, so it triggers this.
				    panel.add(Box.createVerticalGlue());
					isGlued = true;
				}
				
        // The HTML body lets a long label wrap; options that are not right actions show the arrow
        // icon.
        JComponent actionComp = new JLabel(
          "<html><head></head><body>" + option.getLabel() + "</body></html>",
          ( isRightAction ? blankIcon : icon),
          align);
        optionComp = new SelectableComponent(actionComp, indent);
        // The hand cursor marks the option as clickable.
        optionComp.setCursor( new Cursor( Cursor.HAND_CURSOR));
				
		 if ( isRightAction) {
				// right actions get no selection highlight
					optionComp.addMouseListener( new MouseAdapter() {
						 public void mouseClicked(MouseEvent e) {
                           // doAction receives a one-element array holding the manager; a false
                           // result is only logged, and only while logging is on.
                           if ( !optionAct.doAction( new Object[] { dpManager })
                              && Logger.LoggingOn) {
                             Logger.log( "could not execute action: " + optionAct);
                           }
                         }
					});
				} else {
					
        // Left-aligned options also light their flag on hover and clear it when the mouse leaves.
        optionComp.addMouseListener( new MouseAdapter() {
          public void mouseClicked( MouseEvent e) {
            if ( !optionAct.doAction( new Object[] { dpManager})
               && Logger.LoggingOn) {
              Logger.log( "could not execute action: " + optionAct);
            }
          }

          public void mouseEntered( MouseEvent e) {
            optionComp.setIsSelected( true);
          }

          public void mouseExited( MouseEvent e) {
            optionComp.setIsSelected( false);
          }
        });

					
		 }
      } else if (optionAct instanceof LaunchTutorNewDemoAction) {
		// Same single-glue rule as above, applied to tree options that are also BottomActions.
		if ( ( isGlued == false)
		     && ( optionAct instanceof BottomAction) ) {
			
		    panel.add(Box.createVerticalGlue());
			isGlued = true;
		}
		  // The tree constructor loads the action's curricula file and nests the resulting tree in
		  // a scroll pane.
		  optionComp = new SelectableComponent(optionAct,indent);
		  
	  } else {
		// An action of any type not handled above is reported on standard output and left off the
		// panel.
		System.out.println( "unsupported action: " + optionAct);
		optionComp = null;
      }

		if ( optionComp != null ) {

			// trees keep their own font
			if (!(optionAct instanceof LaunchTutorNewDemoAction)){
				if ( option.useSmallFont() ) {
					optionComp.setFont( SMALL_OPTION_FONT);
				} else {
					optionComp.setFont( OPTION_FONT);
				}
			}
        	// setOpaque and setFont here are SelectableComponent's overrides, which act on the
        	// nested component.
        	optionComp.setOpaque( false);
			optionComp.setBorder(
				BorderFactory.createEmptyBorder( OPTION_BORDER_SIZE,
		 	 	 	 	 	 	 	 	 	    OPTION_BORDER_SIZE,
		 	 	 	 	 	 	 	 	 	    OPTION_BORDER_SIZE,
		 	 	 	 	 	 	 	 	 	    OPTION_BORDER_SIZE) );
        // With a quit label, the last listed option decides the quit layout. After glue, it shares
        // a row with the quit button. Without glue, the option is added alone, then glue, then a
        // row with the button pushed to the right.
        if ( ( quitLabel != null) && !i.hasNext()) { // last component

        	if ( isGlued ) { // glued already, don't glue again
		  		panel.add( makeNestedQuitItem( quitLabel, optionComp));
				
        	} else	{ // didn't add glue yet, so add glue for quit panel

			  	panel.add( optionComp);
			  	panel.add(Box.createVerticalGlue());
			  	panel.add( makeNestedQuitItem( quitLabel, null));
    		}
    	} else {
        	panel.add( optionComp);
    	}
	  }
    }

    // The option column sits on layer 10, above the background on layer -10; JLayeredPane paints
    // higher layers on top.
    add( panel, new Integer( 10));
    // background image on a lower layer
	JLabel background = new JLabel(Settings.loadImage(bgpanel));
  	background.setAlignmentY( Component.TOP_ALIGNMENT);
    	background.setAlignmentX( Component.LEFT_ALIGNMENT);
	add( background, new Integer( -10));
  }

  /**
   * Wrap an option component in a panel together with a quit button.
   * If optionComp is null, glue is placed before the quit button.
   */
  public JComponent makeNestedQuitItem( final String label,
                                        final SelectableComponent optionComp) {
    // A local row panel, separate from the option column field of the same name.
    JPanel panel = new JPanel();
	panel.setOpaque(false);
    panel.setBackground( PANEL_BACKGROUND_COLOR);
    panel.setLayout( new BoxLayout( panel, BoxLayout.X_AXIS));
    // With no option, horizontal glue takes the spare width and pushes the button to the right
    // edge.
    if ( optionComp == null) {
      panel.add( Box.createHorizontalGlue());
    } else {
      panel.add( optionComp);
    }
    panel.add( makeQuitItem( label));
    return panel;
  }
  /**
   * Make a button which quits the demo when clicked.
   */
  public JComponent makeQuitItem( final String label) {
    JButton button = new JButton( label);
    button.setAlignmentY( Component.TOP_ALIGNMENT);
    button.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e) {
        // quit on the manager ends the process with exit status 0.
        dpManager.quit();
      }
    });
    return button;
  }
  public String getLabel() {
    return label;
  }

  /**
   * An icon that doesn't paint anything, but still takes up space.
   */
  final class BlankIcon implements Icon {
    private int width;
    private int height;

    public BlankIcon( int width, int height) {
      this.width = width;
      this.height = height;
    }

    public void paintIcon( Component c, Graphics g, int x, int y) {}

    public int getIconWidth() { return width; }
    public int getIconHeight() { return height; }
  }

  /**
   * A horizontal row made of an indent spacer, a thin flag strip and the nested component; only
   * the flag shows selection.
   */
  final class SelectableComponent extends JComponent {
    private JComponent nested;
    private JPanel flagPanel;
    /**
     * The flag strip is fixed at 3 by 20 pixels because its minimum, preferred and maximum sizes
     * are equal.
     */
    private final Dimension FLAG_SIZE = new Dimension( 3, 20);

    /**
     * Delegates with an indent of 0.
     */
    public SelectableComponent( final JComponent nested) {
      this( nested, 0);
    }

	/**
	 * Pieces of the curricula property keys read by CreateCurriculaTree.
	 */
	private final String rootname = "rootname";
	private final String curriculum = "curriculum";
	private final String unit = "unit";
   	private final String section = "section";
	private final String student = "student";

   	private DemoAction optionAct;
   	/**
   	 * Cast view of optionAct, used to read the curricula file name.
   	 */
   	private LaunchTutorNewDemoAction launchNewDemoAction = null;

   	private Properties currProps;
   	private JTree currTree;
   	private JScrollPane currViewScrollPane;

    public SelectableComponent( final JComponent nested, final int indent) {
      setLayout( new BoxLayout( this, BoxLayout.X_AXIS));
      JPanel indentPanel = new JPanel();
      indentPanel.setLayout( new BoxLayout( indentPanel, BoxLayout.X_AXIS));
      indentPanel.setOpaque( false);
      indentPanel.setBackground( INACTIVE_OPTION_COLOR);
      // A rigid area indent pixels wide sets the indent and the flag follows it, so an indent of
      // 20 places the flag 20 pixels in.
      indentPanel.add( Box.createRigidArea( new Dimension( indent, 0)));
      flagPanel = new JPanel();
      flagPanel.setMinimumSize( FLAG_SIZE);
      flagPanel.setPreferredSize( FLAG_SIZE);
      flagPanel.setMaximumSize( FLAG_SIZE);
      indentPanel.add( flagPanel);
      add( indentPanel);

      this.nested = nested;
      this.add( this.nested);
      // Rows start with the flag in its unselected state.
      setIsSelected( false);
    }


	// builds a curricula tree from the action's curricula properties file
	public SelectableComponent( final DemoAction optionAct, final int indent){
		// Stored first because the tree selection listener reads it later; the cast below needs a
		// LaunchTutorNewDemoAction or throws ClassCastException.
		this.optionAct = optionAct;
   	 	launchNewDemoAction = (LaunchTutorNewDemoAction)this.optionAct;
   		// The properties are loaded and currTree is built before the scroll pane wraps it.
   		currProps = loadCurriculaProperties(launchNewDemoAction.getCurrPropsFileName());//store curricula properties
   		CreateCurriculaTree(currProps);
   		currViewScrollPane = new JScrollPane(currTree);

        setLayout( new BoxLayout( this, BoxLayout.X_AXIS));
        JPanel indentPanel = new JPanel();
        indentPanel.setLayout( new BoxLayout( indentPanel, BoxLayout.X_AXIS));
        indentPanel.setOpaque( false);
        indentPanel.setBackground( INACTIVE_OPTION_COLOR);
        indentPanel.add( Box.createRigidArea( new Dimension( indent, 0)));
        flagPanel = new JPanel();
        flagPanel.setMinimumSize( FLAG_SIZE);
        flagPanel.setPreferredSize( FLAG_SIZE);
        flagPanel.setMaximumSize( FLAG_SIZE);
        indentPanel.add( flagPanel);
        add( indentPanel);

        // The scroll pane becomes the nested component, so setOpaque and setFont act on it.
        this.nested = currViewScrollPane;
        this.add( this.nested);
        setIsSelected( false);

	}



	/**
	 * A missing or unreadable file is logged and an empty Properties is returned, so the tree gets
	 * a root with a null name and no children.
	 */
	private final Properties loadCurriculaProperties(String filename){
		Properties props = new Properties();
		try{
		  InputStream fis = new FileInputStream(filename);
		  try{
		    CollectionUtils.loadPropertiesFromStream(fis, props);
		  }finally{
		    // Closed in finally so the stream is released even when loading fails.
		    fis.close();
		  }
		}catch(IOException ex){
		  Logger.log("! Error while reading curricula properties file. !" + ex);
		}
		return props;
	}

   	/**
   	 * Builds root, curriculum, unit and section levels from numbered keys such as curriculum1,
   	 * curriculum1.unit1, curriculum1.unit1.section1 and curriculum1.unit1.section1.student. Each
   	 * level counts up from 1 and stops at its first missing number, so if curriculum1, curriculum2
   	 * and curriculum4 are defined, curriculum4 is never read.
   	 */
   	private final void CreateCurriculaTree(final Properties props){
		// The root label comes from the rootname key and may be null.
		String rootname = props.getProperty(this.rootname);//prop
		String curr_name = "";
		int curr_counter = 1;
		String curr_s = this.curriculum;

		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(rootname);

		// curr_name starts as an empty string only so the loop is entered; a null lookup ends it.
		while(curr_name != null){
		 String curr_id = curr_s+curr_counter;//prop
		 curr_name = props.getProperty(curr_id);
		 if(curr_name != null){
		  DefaultMutableTreeNode currNode = new DefaultMutableTreeNode(curr_name);
		  rootNode.add(currNode);
		  int unit_counter = 1;
		  String unit_s = this.unit;
		  String unit_name = "";

		  while(unit_name != null){
		   String unit_id = curr_id+"."+unit_s+unit_counter;
		   unit_name = props.getProperty(unit_id);
		   if(unit_name != null){
			DefaultMutableTreeNode unitNode = new DefaultMutableTreeNode(unit_name);
			currNode.add(unitNode);
			int sec_counter = 1;
			String sec_name = "";
			String sec_s = this.section;

			while(sec_name != null){
			 String sec_id = unit_id+"."+sec_s+sec_counter;
			 // The student key may be absent, which leaves studentName null in the section's
			 // details.
			 String stud_id = sec_id+"."+this.student;
			 sec_name = props.getProperty(sec_id);

			 String studentName = props.getProperty(stud_id);
			 // Section nodes hold a SectionDetails, whose toString supplies the visible label.
			 if(sec_name != null)
			  unitNode.add(new DefaultMutableTreeNode(new SectionDetails(sec_name,studentName)));
			 sec_counter++;
			}
		   }
		   unit_counter++;
		  }
		 }
		 curr_counter++;
		}
		currTree = new JTree(rootNode);

        currTree.addTreeSelectionListener( new TreeSelectionListener(){
            public void valueChanged( TreeSelectionEvent tsel){
			 DefaultMutableTreeNode node = (DefaultMutableTreeNode)
										   currTree.getLastSelectedPathComponent();

                // No node is returned when the selection is cleared.
                if(node == null){
					return;
				}

				/* retrieve the node that was selected */
				Object nodeInfo= node.getUserObject();
				// section leaves carry their SectionDetails as user object
				if(node.isLeaf() && nodeInfo instanceof SectionDetails){
					SectionDetails user = (SectionDetails)nodeInfo;
            		// This action gets a two-element array: the manager and the section's student
            		// name, which may be null.
            		if ( !optionAct.doAction( new Object[] { dpManager,user.getStudentName()}) && Logger.LoggingOn) {
              			Logger.log( "could not execute action: " + optionAct);
            		}
			 	}
			}
         });


	}

	private class SectionDetails{
		private String sectionName;
		private String studentName;

		public SectionDetails(String sectionName, String studentName){
			this.sectionName = sectionName;
			this.studentName = studentName;
		}

		public String getStudentName(){
			return this.studentName;
		}

		/**
		 * The tree shows this text as the node label.
		 */
		public String toString(){
			return this.sectionName;
		}
	}

    /**
     * Show an indicator with the size of the indent.
     * Only color it if isSelected, or leave it transparent.
     */
    public void setIsSelected( boolean isSelected) {
      // Selecting paints the flag and makes it opaque so the color shows.
      if ( isSelected) {
        flagPanel.setBackground( ACTIVE_OPTION_COLOR);
        // make sure that transparent background does not become opaque.
        flagPanel.setOpaque( true);
      } else {
        // check for if background color is set to be transparent.
        if ( INACTIVE_OPTION_COLOR == null) {
          // With a null inactive color, the flag turns transparent instead of showing a default
          // background.
          flagPanel.setOpaque( false);
        }
        flagPanel.setBackground( INACTIVE_OPTION_COLOR);
      }
    }

    /**
     * Opacity is passed to the nested component only; the row itself is left as it was.
     */
    public void setOpaque( boolean isOpaque ) {
      nested.setOpaque( isOpaque);
    }



    /**
     * The font is passed to the nested component, which draws the text.
     */
    public void setFont( Font f ) {
      nested.setFont( f);
    }
  }
}
