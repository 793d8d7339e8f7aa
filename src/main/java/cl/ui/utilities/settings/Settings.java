/*
 * Loads colours from a properties resource on first use and turns image names into URLs. getColor
 * calls doStaticInitialization first, so the table is filled once. Image lookup tries a file under
 * the folder named by the CL_ImageBase property before the /images/ classpath resources.
 */
package cl.ui.utilities.settings;

import cl.utilities.Logging.Logger;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The user interface settings: colours from settings.properties beside this class, and images
 * from the folder named by the CL_ImageBase system property or else from the images/ resources.
 */
public class Settings {
    public static final String IMAGE_BASE = "CL_ImageBase";

    private static Properties settings = null;

    public static synchronized void doStaticInitialization() {
        // The field is set before reading, so a failed read leaves an empty table that is never
        // reloaded, and every colour is then black.
        if (settings != null)
            return;
        settings = new Properties();
        try {
            InputStream in = Settings.class.getResourceAsStream("settings.properties");
            settings.load(in);
            in.close();
        } catch (IOException ex) {
            Logger.log("Settings: can't read settings.properties " + ex);
        }
    }

    /**
     * A colour is stored as "red,green,blue"; an unknown key gives black.
     */
    public static Color getColor(String key) {
        doStaticInitialization();
        // "0,128,255" splits into three parts, each trimmed and parsed; a missing key falls back
        // to "0,0,0".
        String[] rgb = settings.getProperty(key, "0,0,0").split(",");
        return new Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()), Integer.parseInt(rgb[2].trim()));
    }

    public static Image loadImage(Component c, String name) {
        URL url = findImage(name);
        return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
    }

    public static Icon loadImage(String name) {
        URL url = findImage(name);
        return url == null ? null : new ImageIcon(url);
    }

    private static URL findImage(String name) {
        String base = System.getProperty(IMAGE_BASE);
        try {
            // The property is read on every call, so a file of the same name under that folder
            // takes precedence over the bundled resource.
            if (base != null && name != null && new File(base, name).isFile())
                return new File(base, name).toURI().toURL();
        } catch (IOException ex) {
            Logger.log("Settings: bad image path " + base + " " + name);
        }
        // The leading slash resolves from the classpath root, not from this class's package.
        URL url = Settings.class.getResource("/images/" + name);
        if (url == null)
            Logger.log("Settings: image not found " + name);
        // null when neither source has the image, and both loadImage variants then return null.
        return url;
    }
}
