package cl.TeachersToolkit;

import cl.utilities.Logging.Logger;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Settings of the Teacher's Toolkit: its images are classpath resources.
 */
public class TT_Settings {

    /**
     * Makes an icon from the image resource at path (e.g. "cl/TeachersToolkit/images/closedArrow.gif"),
     * or returns null when there is no such resource.
     */
    public static Icon makeImageIcon(String path) {
        URL url = TT_Settings.class.getClassLoader().getResource(path);
        if (url == null) {
            Logger.log("TT_Settings.makeImageIcon: no image " + path);
            return null;
        }
        return new ImageIcon(url);
    }
}
