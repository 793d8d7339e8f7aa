package cl.utilities.demo;

/**
 * Callers pass the DemoPanelManager as params[0]; a false return is logged as failure.
 */
public abstract class DemoAction {
  /**
   * Execute the action represented by this object.
   */
  abstract boolean doAction(final Object[] params);
}
