package cl.launcher;

/**
 * An application the launcher (or the platform's Quit menu) can ask to close.
 */
public interface Quittable {

    public void doApplicationClose();
}
