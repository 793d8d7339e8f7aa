package cl.common;

import cl.ui.utilities.settings.PlatformSettings;

import java.util.Hashtable;

/**
 * A platform the product runs on ("WIN", "MAC", "OSX", or any other name). There is one instance per
 * name, so instances can be compared and used as keys.
 */
public class PlatformType {

    private static final Hashtable types = new Hashtable();

    private final String name;

    private PlatformType(String name) {
        this.name = name;
    }

    /**
     * Returns the platform of that name (case ignored).
     */
    public static synchronized PlatformType create(String name) {
        String key = name.toUpperCase();
        PlatformType type = (PlatformType) types.get(key);
        if (type == null) {
            type = new PlatformType(key);
            types.put(key, type);
        }
        return type;
    }

    /**
     * Returns the platform this program runs on; "OTHER" for one that is none of WIN, MAC and OSX.
     */
    public static PlatformType getCurrentPlatform() {
        if (PlatformSettings.isWin)
            return create("WIN");
        if (PlatformSettings.isOSX)
            return create("OSX");
        if (PlatformSettings.isMac)
            return create("MAC");
        return create("OTHER");
    }

    public String toString() {
        return name;
    }
}
