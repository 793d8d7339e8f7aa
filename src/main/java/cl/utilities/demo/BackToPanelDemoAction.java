/*
 * OtherPanelDemoAction marked BottomAction, so DemoPanel places it below the vertical glue.
 */
package cl.utilities.demo;

public class BackToPanelDemoAction extends OtherPanelDemoAction implements BottomAction {
        
	public BackToPanelDemoAction(String panelName) {
		super(panelName);
	}

    
}
