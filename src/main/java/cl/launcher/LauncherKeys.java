package cl.launcher;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the launcher, read from the resource cl/launcher/LauncherKeys.properties.
 */
public class LauncherKeys {

    private static final ResourceBundle keys = ResourceBundle.getBundle("cl.launcher.LauncherKeys");

    /**
     * Returns the text of the key, or the key itself when there is no such text.
     */
    public static String getString(String key) {
        try {
            return keys.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
