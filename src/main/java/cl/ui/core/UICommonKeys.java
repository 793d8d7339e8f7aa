package cl.ui.core;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts shared by the user interface (button labels), read from the resource
 * cl/ui/core/UICommonKeys.properties.
 */
public class UICommonKeys {

    private static final ResourceBundle keys = ResourceBundle.getBundle("cl.ui.core.UICommonKeys");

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
