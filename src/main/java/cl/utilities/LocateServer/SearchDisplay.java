/*
 * Modal dialog that asks for a server location, checks it against the launcher's expected
 * directory layout, and records it in root.ref. The constructor shows the first line of the
 * current root.ref and wires Browse, OK and Cancel. OK runs verify, which tests the entered path
 * through validServerLocation, and on failure tests it again with "/" and the product year
 * appended. A location that passes is written by saveRootFile and read back, and only a match
 * closes the dialog. The config directory, product dir and product year are read at verify time,
 * so setting them after construction still affects validation.
 */
package cl.utilities.LocateServer;

import cl.launcher.LauncherKeys;
import cl.launcher.Startable;
import cl.ui.core.UICommonKeys;
import cl.utilities.Logging.Logger;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class SearchDisplay extends JDialog {
	  /**
	   * Told it is finished when the dialog closes outside standalone mode.
	   */
	  Startable locate_d = null;
  private String product_year_d;  //  If the root node of the server doesn't give access to 
		  		                  //  the runtimes as specified, try with /<year> at the end
  boolean mac_d = false;
  /**
   * Sentinel that getVersionFilename returns when Launcher.config exists but cannot be read; it is
   * compared by equals, so a versionFile property whose value is this same text is treated as a
   * failure too.
   */
  static final String EXCEPTION = "EXCEPTION";
  
  /**
   * Null means files named against it, root.ref and Launcher.config, resolve against the working
   * directory, as new File(null, name) does.
   */
  private File configfile_directory_d = null;
  private String product_dir_d = null;

  /**
   * The product year is copied after delegating, so it is already set before verify can run.
   */
  SearchDisplay(LocateServer locateserver, boolean bMac) {
    this((Startable) locateserver, bMac);
    setProductYear(locateserver.product_year_d);
  }
  SearchDisplay(Startable ss, boolean bMac) {
      // The cast selects the JDialog(Frame, boolean) constructor: a modal dialog with no owner
      // frame.
      super((Frame)null, true);
      locate_d = ss;

      mac_d = bMac;
      // configfile_directory_d is still null here, since its setter can only be called after
      // construction, so this label shows root.ref from the working directory.
      String current_dir = read_root_ref();

      // here comes the UI
      GridBagLayout gbl = new GridBagLayout();
      GridBagConstraints gc = new GridBagConstraints();
      
      getContentPane().setLayout(gbl);

      gc.gridx = 0;
      gc.gridy = 0;
      gc.insets = new Insets(0, 0, 0, 0);
      gc.anchor = GridBagConstraints.EAST;
      gc.gridwidth = 2;
      gc.fill = GridBagConstraints.HORIZONTAL;
        help_lbl_d = new JLabel(LauncherKeys.getString("LAUNCHER_SERVER_SEARCH_WELCOME"));
        getContentPane().add(help_lbl_d,gc);
 
        current_location_lbl_d = new JLabel(LauncherKeys.getString("LAUNCHER_SERVER_SEARCH_CURRENT_SERVER"));
        gc.gridx = 0;
        gc.gridy = 1;
        gc.gridwidth = 2;
        getContentPane().add(current_location_lbl_d,gc);


        current_dir_lbl_d = new JLabel(current_dir);
        gc.gridx = 0;
        gc.gridy = 2;
        gc.gridwidth = 2;
        getContentPane().add(current_dir_lbl_d,gc);


        mod_lbl_d = new JLabel(LauncherKeys.getString("LAUNCHER_SERVER_SEARCH_PROMPT"));
        gc.gridx = 0;
        gc.gridy = 3;
        gc.gridwidth = 2;
        getContentPane().add(mod_lbl_d,gc);

        
        server_txtfield_d = new JTextField("",48);
        gc.gridx = 0;
        gc.gridy = 4;
        getContentPane().add(server_txtfield_d,gc);

        gc.insets = new Insets(0, 5, 0, 0);
        browse_button_d = new JButton(UICommonKeys.getString("BROWSE"));
        browse_button_d.setOpaque(false);
        browse_button_d.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
               JFileChooser chooser = new JFileChooser(); 
               chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
               if (chooser.showOpenDialog(SearchDisplay.this) == JFileChooser.APPROVE_OPTION)
                   server_txtfield_d.setText(chooser.getSelectedFile().getPath());
           }
        });
        gc.gridx = 1;
        gc.gridy = 4;
        gc.fill = GridBagConstraints.NONE;
        getContentPane().add(browse_button_d,gc);

        gc.insets = new Insets(0, 0, 0, 0);
        gc.gridx = 0;
        gc.gridy = 5;
        gc.gridwidth = 2;
        gc.fill = GridBagConstraints.HORIZONTAL;
        // A single space rather than empty text keeps the row one line tall, so showing the error
        // text later does not resize the layout.
        error_lbl_d = new JLabel(" ");
        getContentPane().add(error_lbl_d,gc);

        ok_button_d = new JButton(UICommonKeys.getString("OK"));
        ok_button_d.setOpaque(false);
        ok_button_d.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
             verify();
           }
        });

        close_button_d = new JButton(UICommonKeys.getString("CANCEL"));
        close_button_d.setOpaque(false);
        close_button_d.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
             close();
           }
        });
        gc.gridx = 1;
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.NONE;
        gc.gridy = 6;
        // On Mac the Cancel button goes in column 1 and OK in column 2; on other systems the order
        // is reversed.
        if ( System.getProperty("os.name").toUpperCase().startsWith("MAC") ) {
        	getContentPane().add(close_button_d,gc);
        } else {
        	getContentPane().add(ok_button_d,gc);
        }

        gc.gridx = 2;
        gc.insets = new Insets(0, 20, 0, 0);
        if ( System.getProperty("os.name").toUpperCase().startsWith("MAC") ) {
        	getContentPane().add(ok_button_d,gc);
        } else {
        	getContentPane().add(close_button_d,gc);
        }

    // Note - no pack method, callers must do this
      setTitle(LauncherKeys.getString("LAUNCHER_SERVER_SEARCH_TITLE"));
  }
  public void setConfigFileDirectory(File configdir) {
      configfile_directory_d = configdir;
  }
  public File getConfigFileDirectory() { return configfile_directory_d; }
    public String getProductDir() {
	return product_dir_d;
    }
    public void setProductDir(String s) {
	product_dir_d = s;
    }
    public String getProductYear() {
	return product_year_d;
    }
    public void setProductYear(String s) {
	product_year_d = s;
    }

  /**
   * Returns the first line of root.ref, "Empty" when the file is missing, or a message text on
   * other read errors; an empty file gives null, which verify never matches.
   */
  protected String read_root_ref() {
        String strLastRef;
        try {
          BufferedReader indata = new BufferedReader( new FileReader( new File(configfile_directory_d,"root.ref")));
          strLastRef = indata.readLine();
          indata.close();
        }
        catch (FileNotFoundException fnfe) { strLastRef = "Empty";  }
        catch (IOException ioe)            { strLastRef = "Unable to read root file";  }

        return strLastRef;
  }

  /**
   * Hides and disposes before either exiting the JVM, when the STANDALONE system property is
   * "true", or signalling the Startable.
   */
  void close() {
    this.setVisible(false);
    dispose();
    if (System.getProperty("STANDALONE") != null && System.getProperty("STANDALONE").equals("true")) {
      System.exit(0);
    } else
      locate_d.setIsFinished(true);
  }

  void verify() {

    String strEnteredServerLoc = server_txtfield_d.getText();
    boolean bServerfound = validServerLocation(strEnteredServerLoc);
    // The retry uses the raw field text, so "/srv/share" with year "2005" becomes
    // "/srv/share/2005".
    if ( !bServerfound && (product_year_d != null)) {
      // try appending product version as well
      strEnteredServerLoc = server_txtfield_d.getText() + "/" + product_year_d;
      bServerfound = validServerLocation(strEnteredServerLoc);
    }
    if (bServerfound) {
      // On Mac OS X any mount prefix is dropped, e.g. "/Volumes/x/Network/Servers/host/share" is
      // stored as "/Network/Servers/host/share".
      if ((System.getProperty("os.name")).equalsIgnoreCase("Mac OS X")) {
	int ndx = strEnteredServerLoc.indexOf("/Network/Servers/");
	if (ndx != -1)
	  strEnteredServerLoc = strEnteredServerLoc.substring(ndx);
      }
      saveRootFile(strEnteredServerLoc);
      // saveRootFile only logs write failures, so reading the file back is the only check that the
      // new location was stored; on a mismatch the dialog stays open.
      if (!strEnteredServerLoc.equals(read_root_ref())) {
        error_lbl_d.setText(LauncherKeys.getString("LAUNCHER_SERVER_SEARCH_ERROR"));
        return;
      }
      close();
    }
    else
      error_lbl_d.setText(LauncherKeys.getString("LAUNCHER_SERVER_SEARCH_ERROR"));
  }

  /**
   * Checks that <location>/<apps dir>/<product dir> exists, plus the version file inside it when
   * Launcher.config names one.
   */
  private boolean validServerLocation(String strServerLocation) {
      String versionFileName = getVersionFilename();
      // Both folder names are derived from this path, e.g. "/opt/SERVER_APPS/ALG1" gives apps dir
      // "SERVER_APPS" and product dir "/ALG1".
      String configDir = (configfile_directory_d == null)? System.getProperty("user.dir") : configfile_directory_d.toString();
      String productDir  = productDirectory(configDir);
      String installDir = appsDirectory(configDir);

      File product_directory = null;

      // A config file that exists but cannot be read fails every location before any directory is
      // examined.
      if (EXCEPTION.equals(versionFileName)) 
	  return false;
      
      Logger.log("Checking for root directory " + strServerLocation);
      File app_root = new File(strServerLocation, installDir);      // e.g. SERVER_APPS, etc...
      if(!app_root.exists()) {
	  Logger.log("ERROR!  1-Stepping through directory tree, can't find root w or wo product year " + strServerLocation);
	  return false;
      }
      product_directory = new File(app_root, productDir);      // e.g. ALG1, HSC, etc...
      if (!product_directory.exists()) {
	  Logger.log("ERROR!  2-Stepping through directory tree, can't find " + product_directory.getPath() );
          return false;
       }      
      
      // Null means there is no Launcher.config or it has no versionFile key, and then the two
      // directories alone are enough.
      if (versionFileName == null)
          return true;
      File test= new File(product_directory, versionFileName);              // e.g. HSP_version
      Logger.log("Validating with: " + test.getPath());
      if (!test.exists()) {
	  Logger.log(  "ERROR!  3-Can't find version file " + test.getPath() +  "  " + versionFileName);
          return false;
      }

      return true;
  }

  /**
   * Returns null when Launcher.config is absent, EXCEPTION when it cannot be read, otherwise the
   * versionFile property, which may itself be null.
   */
  private String getVersionFilename() {
      Properties properties = new Properties();
      File configFile;
      FileInputStream configStream = null;
      
      configFile = new File(configfile_directory_d, "Launcher.config");
      if ( !configFile.exists() ) return null;
      try {
          configStream = new FileInputStream(configFile);
          properties.load(configStream);
          configStream.close();
      } catch (FileNotFoundException fnfe) {
          Logger.log("Unable to find Launcher configuration file '"+ ((configfile_directory_d == null)?"":configfile_directory_d.toString()) + "Launcher.config"+"'");
	  return EXCEPTION;
      } catch (IOException ioe) {
          ioe.printStackTrace();
          Logger.log("Problem reading Launcher configuration file '"+ ((configfile_directory_d == null)?"":configfile_directory_d.toString()) + "Launcher.config"+"'");
	  return EXCEPTION;
      }
      return properties.getProperty("versionFile");
  }

  /**
   * Overwrites root.ref with the location in the platform default charset, with no newline, so
   * read_root_ref gets it back as the first line. Write failures are logged, and verify then
   * finds root.ref unchanged and shows the error.
   */
  void saveRootFile(String strLocation) {
      FileOutputStream output = null;
      try {
        output = new FileOutputStream(new File(configfile_directory_d,"root.ref"));
        output.write(strLocation.getBytes());
        output.close();
      } catch (IOException ioe) {
          ioe.printStackTrace();
          Logger.log("Problem writing root.ref file '"+ ((configfile_directory_d == null)?"":configfile_directory_d.toString()) + "root.ref"+"'");
      }
  }
    /**
     * An explicit product dir wins; otherwise the last path component is returned together with
     * its leading separator, "/a/ALG1" giving "/ALG1", which new File(parent, child) still treats
     * as a child.
     */
    String productDirectory(String conf) {
	String myChoice = conf;
	if(getProductDir() != null)
	    return getProductDir();
	int ndx = myChoice.lastIndexOf( System.getProperty("file.separator"));
	myChoice = myChoice.substring(ndx);
	return myChoice;
    }
    /**
     * Returns the component between the next-to-last and the last separator, or conf unchanged
     * when it has no separator.
     */
    String appsDirectory(String  conf) {
	String myChoice = conf;
	//Find last /
	int slash = myChoice.lastIndexOf( System.getProperty("file.separator") );
	if(slash == -1)
	    return myChoice;
	int ndx = 0;
	int new_ndx = 0;
	//Scan from left to right for next to last /
	for(;;){
	    if(new_ndx == slash)
		break;
	    ndx = new_ndx;
	    new_ndx =  myChoice.indexOf( System.getProperty("file.separator"), ndx+1 );
	}
	// Skip past the slash by incrementing ndx
	ndx++;
	// Continuing that trace, ndx becomes 12 and substring(12, 23) returns "SERVER_APPS".
	myChoice = myChoice.substring(ndx,slash);
	return myChoice;
    }
    
    
  // UI declarations
    private JLabel help_lbl_d,
            current_location_lbl_d,
            current_dir_lbl_d,
            mod_lbl_d,
            mod2_lbl_d,
            mod3_lbl_d,
            error_lbl_d;
    private JTextField server_txtfield_d;
    private JButton browse_button_d, ok_button_d, close_button_d;
 }
