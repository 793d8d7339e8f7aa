/*
 * Opens a stored URL through BrowserLauncher. getURL is protected so that subclasses can choose a
 * different target.
 */
package cl.utilities.demo;

import java.io.IOException;

public class OpenURLDemoAction extends DemoAction {

    private String url;

    public OpenURLDemoAction(String url) {
        this.url = url;
    }

    /**
     * An IOException from the browser launch becomes false.
     */
    public boolean doAction(Object args[]) {
        try {
            BrowserLauncher.openURL(getURL());
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    protected String getURL() {
        return url;
    }

}
