package cl.utilities.demo;

/**
 * Marker interface for DemoAction's whose option is rendered
 * at the bottom of the panel.
 */
public interface BottomAction {
  // marker interface
}
