package cl.launcher;

/**
 * A program the launcher can start and ask whether it has finished.
 */
public interface Startable {

    public void run();

    public void setVersionString(String vStr);

    public boolean isFinished();

    public void setIsFinished(boolean f);
}
