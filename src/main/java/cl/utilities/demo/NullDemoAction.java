/*
 * Does nothing and reports success for any arguments, including null.
 */
package cl.utilities.demo;

public class NullDemoAction extends DemoAction {

    public NullDemoAction() {
    }

    public boolean doAction(Object args[]) {
        return true;
    }

}
