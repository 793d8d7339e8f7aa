// Stand-in for MRJAdapter's net.roydesign.app.Application (not served on Maven Central): gives the
// application's Quit menu item. The platform's own Quit (the Mac application menu, where Java
// supports it) clicks that item.
package net.roydesign.app;

import java.awt.Desktop;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;

import javax.swing.JMenuItem;

public class Application {

    private static Application instance = null;

    private JMenuItem quitItem = new JMenuItem("Quit");

    private Application() {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_QUIT_HANDLER)) {
            Desktop.getDesktop().setQuitHandler(new QuitHandler() {
                public void handleQuitRequestWith(QuitEvent e, QuitResponse response) {
                    quitItem.doClick();
                    response.performQuit();
                }
            });
        }
    }

    public static synchronized Application getInstance() {
        if (instance == null)
            instance = new Application();
        return instance;
    }

    public JMenuItem getQuitJMenuItem() {
        return quitItem;
    }
}
