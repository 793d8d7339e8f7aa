// Stand-in for the product's launcher cl.launcher.XPLauncher (not part of this project): shutDownAll
// closes every window of the program and ends it, as the launcher does when the tutors are closed.
package cl.launcher;

import cl.utilities.Logging.Logger;

import java.awt.Window;

public class XPLauncher {

    public void shutDownAll() {
        Logger.log("XPLauncher.shutDownAll");
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++)
            windows[i].dispose();
        System.exit(0);
    }
}
