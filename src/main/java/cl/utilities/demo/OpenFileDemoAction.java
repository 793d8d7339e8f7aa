/*
 * Opens a file for the demo. On Mac OS X it runs the system "open" command on the path; everywhere
 * else, including older Mac systems, it falls back to the browser-based opening in
 * OpenURLDemoAction.
 */
package cl.utilities.demo;

import cl.ui.utilities.settings.PlatformSettings;
import cl.utilities.Logging.Logger;

import java.io.IOException;

public class OpenFileDemoAction extends OpenURLDemoAction {

    public OpenFileDemoAction(String file) {
        super(file);
    }

    public boolean doAction(Object args[]) {
        if (PlatformSettings.isMac) {
            if (PlatformSettings.isOSX) {
                // getURL() is dispatched dynamically, so a subclass such as
                // OpenPlatformFileDemoAction supplies the path here. exec returns once the process
                // has been started, so true means the command was launched, not that the file
                // opened.
                String cmd[] = {"open", getURL()};
                try {
                    Runtime.getRuntime().exec(cmd);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            } else {
                Logger.log("mac os 9 open file: trying to open as url: " + getURL());
                return super.doAction(args);
            }
        }
        return super.doAction(args);

    }

}
