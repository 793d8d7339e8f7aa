/*
 * Switches the demo to the panel whose label was given at construction.
 */
package cl.utilities.demo;

public class OtherPanelDemoAction extends DemoAction {

    private String otherPanelLabel;

    public OtherPanelDemoAction(String otherPanelLabel) {
        this.otherPanelLabel = otherPanelLabel;
    }

    /**
     * Works only when the sole argument is a DemoPanelManager; otherwise it returns false and
     * nothing changes.
     */
    public boolean doAction(Object args[]) {
        if (args != null && args.length == 1 && args[0] instanceof DemoPanelManager) {
            DemoPanelManager dpManager = (DemoPanelManager) args[0];
            dpManager.showPanel(otherPanelLabel);
            return true;
        }
        return false;
    }

}
