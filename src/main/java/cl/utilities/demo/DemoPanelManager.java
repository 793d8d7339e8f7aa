/*
 * Hosts the demo window: a fixed-size, non-resizable frame whose content pane switches between
 * DemoPanel cards by name with a CardLayout. loadFromProperties reads the window settings. Through
 * the recursive addPanelFromProperties, it builds one panel per reachable panel name, starting at
 * demo.root and following otherpanel, backtopanel, curriculafile and student launch-panel
 * references. Each panel is given this manager so its options can call back into it, for example
 * to quit. main loads demo.properties, builds the manager and shows it; setVisible centers the
 * window, sizes it around its insets and plays any startup sound once.
 */
package cl.utilities.demo;

import cl.launcher.Quittable;
import cl.ui.utilities.settings.Settings;
import cl.utilities.CollectionUtils;
import cl.utilities.Logging.Logger;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.roydesign.app.Application;

public class DemoPanelManager extends JFrame implements Quittable {
    /**
     * The demo size.
     * This is the size of the content pane for the application.
     * The actual window size is determined by some creative manipulation
     * of the insets of the demo panel manager itself.
     */
    private final Dimension demoSize;

    /**
     * Default width if cannot be read from properties file.
     */
    private static final int DEFAULT_WIDTH = 700;

    /**
     * Default height if cannot be read from properties file.
     */
    private static final int DEFAULT_HEIGHT = 500;

    /**
     * Played on the first setVisible call that finds it set, then cleared so it plays only once.
     */
    private AudioClip startupSound = null;

    /**
     * Cards are keyed by DemoPanel label.
     */
    CardLayout cLayout;

	/**
	 * Static, so every panel built by loadFromProperties shares one quit label; null means no quit
	 * button.
	 */
	private static String quitLabel = null;

    public DemoPanelManager( final String title, int width, int height) {
      super( title);
      // width and height describe the content area; setVisible adds the frame insets on top of
      // them.
      this.demoSize = new Dimension( width, height);
      // Closing the window exits the process.
      setDefaultCloseOperation( EXIT_ON_CLOSE);
      // The application's quit menu item goes through doApplicationClose, which ends the process.
      Application.getInstance().getQuitJMenuItem()
          .addActionListener( new ActionListener() {
        public void actionPerformed( ActionEvent e) {
          doApplicationClose();
          throw new IllegalStateException();
        }
      });
      cLayout = new CardLayout();
      getContentPane().setLayout(cLayout);
      setResizable( false);

      // A NullPointerException while loading the icon is logged, and the frame carries on without
      // the custom icon.
      try {
        setIconImage( Settings.loadImage( this, "cllogo40_2005.gif"));
      } catch ( NullPointerException e) {
        Logger.log(e);
      }

    }

    public void addStartupSound( String fileName) {
      try {
        // A malformed path is logged and startupSound stays null, so no sound plays.
        startupSound = Applet.newAudioClip( new File( fileName).toURL());
      } catch ( MalformedURLException e) {
        Logger.log( e);
      }
    }

    /**
     * Add a new demo panel.
     */
    public void addDemoPanel( DemoPanel demoPanel) {
      // The manager is set before the panel is added, so the panel's listeners can reach it once
      // shown.
      demoPanel.setManager( this);

      // The panel label is the card name that showPanel later uses.
      getContentPane().add( demoPanel, demoPanel.getLabel());
    }

    public void setVisible( boolean b) {
      // if becoming visible, make sure we're centered
      if ( b) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centered for the content size: a 1280 by 800 screen and a 700 by 500 demo give a
        // location of 290, 150.
        setLocation( ( screenSize.width - demoSize.width)/2,
                     ( screenSize.height - demoSize.height)/2);
      }
      super.setVisible( b);
      if ( b) {
        // Deferred to the event thread so the frame's insets are read after it has been made
        // visible.
        SwingUtilities.invokeLater( new Runnable() {
        public void run() {
            Insets insets = getInsets();
            Dimension newSize = new Dimension( DemoPanelManager.this.demoSize);
            // get one extra pixel in there to coax it into leaving
            // a bit of room around the content.
            // pack() can't be called or it'll force it to maximum
            // resolution.
            newSize.width += insets.left + insets.right + 1;
            // With insets of 22 top and 0 elsewhere, a 700 by 500 demo becomes a 701 by 524 frame.
            newSize.height += insets.top + insets.bottom + 2;
            DemoPanelManager.this.setSize( newSize);
            DemoPanelManager.this.validate();
          }
        });
      }
      // The sound plays on the first showing only, since it is cleared afterwards.
      if ( startupSound != null) {
        if ( Logger.LoggingOn) {
          Logger.log( "playing startup sound: " + startupSound);
        }
        startupSound.play();
        startupSound = null;
      }
    }

    /**
     * Show the directly associated demo panel.
     */
    protected void showPanel( String name) {
      // CardLayout shows the card added under this name; an unknown name leaves the current card
      // showing.
      cLayout.show( getContentPane(), name);
    }

    /**
     * Ends the JVM with status 0; the quit button and the quit menu item both end up here.
     */
    protected void quit() {
      System.exit(0);
    }

    public void doApplicationClose() {
      quit();
    }

	public static String getQuitLabel()
	{
		return quitLabel;
	}

private static void setQuitLabel(String lbl)
	{
		quitLabel = lbl;
	}

    /**
     * Create a demo window config from a properties set.
     * Load demo panel configs into a manager and return that manager.
     */
    protected static DemoPanelManager loadFromProperties(
        final Properties properties) {
      // load a starting point from, can also contain panels info
	 
      final String rootPanelKey = "demo.root";
      // Name of the first panel; its options are the starting point of the recursive build.
      final String rootPanel = properties.getProperty( rootPanelKey);

      final String titleKey = "demo.title";
      final String title = properties.getProperty( titleKey);

	  final String bgPanelKey = "demo.bgpanel";
	  final String bgPanel = properties.getProperty( bgPanelKey);
	
      final String soundKey = "demo.soundfile";
      final String soundFile = properties.getProperty( soundKey);

		final String quitlabel = "demo.quitlabel";
		// Set before any panel is built, because each DemoPanel receives the quit label in its
		// constructor.
		setQuitLabel(properties.getProperty(quitlabel));

      int windowWidth = DEFAULT_WIDTH;
      int windowHeight = DEFAULT_HEIGHT;

      // load width, height, or use defaults.
      final String widthKey = "demo.width";
      final String heightKey = "demo.height";
      // A missing or non-numeric value makes parseInt throw NumberFormatException. If only the
      // height fails, the parsed width is kept with the default height of 500. If the width fails,
      // both defaults of 700 by 500 stay.
      try {
        windowWidth = Integer.parseInt(properties.getProperty( widthKey));
        windowHeight = Integer.parseInt(properties.getProperty( heightKey));
      } catch ( NumberFormatException e) {
        // use defaulted width, height. Done.
      }

      DemoPanelManager manager = new DemoPanelManager(
          title, windowWidth, windowHeight);

      // traverse properties, adding in panels
      addPanelFromProperties( manager, properties, rootPanel, bgPanel);

      // add startup sound if there was one
      if ( soundFile != null) {
        manager.addStartupSound( soundFile);
      }

      // Panels are added depth first, each after the panels it references, so the root is not the
      // first card; showing it by name makes it the opening page.
      manager.showPanel( rootPanel);
      return manager;
    }

    /**
     * Reads rootPanel.1.label, rootPanel.2.label and so on until the first missing number, builds
     * one DemoOption per label, and adds a DemoPanel only if at least one label was found.
     */
    private static void addPanelFromProperties( DemoPanelManager manager,
                                                Properties properties,
                                                String rootPanel,
												String bgPanel) {

	  if ( Logger.LoggingOn) {
        Logger.log( "adding panel: " + rootPanel);
      }
      int numOptions = 0;
      String label = null;
      DemoOption option = null;
      List options = new ArrayList();
      // numOptions ends one above the option count: with labels 1 to 3, the loop runs four times
      // and ends at 4.
      do {
        numOptions++;
        String optionBase = rootPanel + "." + numOptions + ".";
        label = properties.getProperty( optionBase + "label");
        if ( Logger.LoggingOn) {
          Logger.log( "processing option: " + optionBase + ": " + label);
        }
        if ( label != null) {
          // The label is removed from the shared properties before any recursion. A later visit to
          // the same panel name, such as a backtopanel pointing back up, then finds no first
          // label, adds nothing and ends the recursion.
          option = null;

          // remove the label
          properties.remove( optionBase + "label");
          // try to find an action

          String action = null;
          // Action keys are tried in this order and the first one present wins; an option with
          // none of them becomes plain text.
          if ( ( action = properties.getProperty( optionBase + "otherpanel"))
              != null) {
            option = new DemoOption( label, new OtherPanelDemoAction( action));
            // The referenced panel is built now, before this one, with the same background.
            addPanelFromProperties( manager, properties, action, bgPanel);
          } else if ( ( action = properties.getProperty(
                           optionBase + "openfile")) != null) {
            // straight up if only single key
            option = new DemoOption( label, new OpenFileDemoAction( action));
          } else if ( ( action = properties.getProperty( optionBase +
                           "openfile.windows")) != null) { // platform specific
            // The mac and osx variants are read only when a windows entry exists, and either may
            // be null.
            String macAction = properties.getProperty( optionBase +
                                  "openfile.mac");
            String osxAction = properties.getProperty( optionBase +
                                  "openfile.osx");
            option = new DemoOption( label, new OpenPlatformFileDemoAction( action,
                                                                            macAction,
                                                                            osxAction));
          } else if ( ( action = properties.getProperty(
                           optionBase + "openurl")) != null) {
            option = new DemoOption( label, new OpenURLDemoAction( action));
          } else if ( ( action = properties.getProperty(
                           optionBase + "backtopanel")) != null) {
            option = new DemoOption( label, new BackToPanelDemoAction( action));
            // Built like otherpanel; the labels removed above stop a cycle back to a panel that is
            // already being built.
            addPanelFromProperties( manager, properties, action, bgPanel);
          } else if ( ( action = properties.getProperty(
                           optionBase + "curriculafile")) != null) {
				  // The launch panel is built like any other panel reference and is passed to the
				  // action along with the current panel name.
				  String rPanel = properties.getProperty(
                           optionBase + "launchpanel");

            option = new DemoOption( label,
                         new LaunchTutorNewDemoAction( action,rPanel,rootPanel));
            addPanelFromProperties( manager, properties, rPanel, bgPanel);
          } else if ( ( action = properties.getProperty(
                           optionBase + "student")) != null) {
				  String rPanel = properties.getProperty(
                           optionBase + "launchpanel");
            option = new DemoOption( label,
                         new LaunchTutorDemoAction( action,rPanel,rootPanel));
            addPanelFromProperties( manager, properties, rPanel, bgPanel);
          } else if ( ( action = properties.getProperty(
                           optionBase + "quit")) != null) {
            // Only the presence of the quit key matters, not its value.
            option = new DemoOption( label, new QuitAction());
          } else {
            option = new DemoOption( label);
          }

          // check for small font
          if ( ( action = properties.getProperty( optionBase + "smallfont"))
              != null) {
            // Any value of smallfont, even an empty one, turns the small font on.
            option.setUseSmallFont( true);
          }
          // check for indent
          if ( ( action = properties.getProperty( optionBase + "indent"))
              != null) {
            try {
              // A non-numeric indent is logged and the option keeps its indent of 0.
              option.setIndent( Integer.parseInt( action));
            } catch ( NumberFormatException e) {
              Logger.log( e);
              // continue with no indent
            }
          }

          options.add( option);
        }
      } while ( label != null);
      // add this as a demo panel.
      if ( numOptions > 1) {
        DemoPanel demoPanel = new DemoPanel(rootPanel, options, bgPanel, getQuitLabel());

        manager.addDemoPanel( demoPanel);
     }
    }

  /**
   *  Load in the demo properties and run the demo app.
   */
  public static void main( String[] args) {

    // Log output goes under the name demo.
    Logger.setLogName( "demo");

    // load in the CL_ImageBase system property
    File imageBaseDir = new File( "../bin");
    try {
      // CL_ImageBase is set to the absolute form of ../bin, resolved against the working
      // directory.
      CollectionUtils.addSystemProperty( "CL_ImageBase", imageBaseDir.getCanonicalPath());
    } catch ( IOException e) {
      Logger.log( e);
    }

    // set look and feel to system
    try {
      // Uses the platform's native look and feel; any failure is logged and the default stays.
      UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName());
    } catch ( Exception e) {
      Logger.log( e);
    }

    try {
      Properties properties = new Properties();
      // demo.properties is read from the working directory; if it cannot be read, the error is
      // logged and no window appears.
      InputStream is = new FileInputStream( "demo.properties");
      CollectionUtils.loadPropertiesFromStream( is, properties);
      is.close();

      DemoPanelManager demoPanelManager = loadFromProperties( properties);
      demoPanelManager.setVisible( true);
    } catch ( IOException e) {
      Logger.log( e);
    }

  }
}
