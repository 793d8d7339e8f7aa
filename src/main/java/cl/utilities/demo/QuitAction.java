/*
 * Asks the DemoPanelManager passed as the only argument to quit. It returns false in every case,
 * even after quitting.
 */
package cl.utilities.demo;

public class QuitAction extends DemoAction implements BottomAction, RightAction {

    boolean doAction(Object[] args) {
        if (args != null && args.length == 1 && args[0] instanceof DemoPanelManager) {
            DemoPanelManager dpManager = (DemoPanelManager) args[0];
            dpManager.quit();
        }
        return false;
    }

}
