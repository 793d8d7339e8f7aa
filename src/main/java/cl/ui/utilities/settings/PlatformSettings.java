package cl.ui.utilities.settings;

/**
 * The platform this program runs on, read once from the os.name system property.
 */
public class PlatformSettings {
    private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase();

    public static final boolean isWin = OS_NAME.startsWith("windows");
    public static final boolean isMac = OS_NAME.startsWith("mac");
    public static final boolean isOSX = isMac && OS_NAME.indexOf("os x") >= 0;
}
