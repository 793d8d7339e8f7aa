package cl.utilities.demo;

import cl.utilities.Logging.Logger;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Hands a URL, or the path of a file, to the desktop's browser or file viewer.
 */
public class BrowserLauncher {

    /**
     * Opens url with the desktop: through java.awt.Desktop where it can browse, else with xdg-open.
     * A string without a scheme is taken as a file path.
     * @throws IOException if nothing could be started for it
     */
    public static void openURL(String url) throws IOException {
        URI uri = null;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            // not a URL: a file path with blanks or backslashes
        }
        // a one-letter scheme is a Windows drive ("C:\...")
        if (uri == null || uri.getScheme() == null || uri.getScheme().length() == 1)
            uri = new File(url).getAbsoluteFile().toURI();
        Logger.log("BrowserLauncher.openURL: " + uri);
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            Desktop.getDesktop().browse(uri);
        } else {
            Runtime.getRuntime().exec(new String[] { "xdg-open", uri.toString() });
        }
    }
}
