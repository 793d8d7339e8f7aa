/*
 * Stand-in for the base class of the tutor engine's tutors (not part of this code base).
 */
package cl.tutors.tre;

import java.util.Properties;

public abstract class Tutor {

    /** Whether tutors give help on their own; test drivers turn it off. */
    public static boolean autoHelp = true;

    protected final Properties properties = new Properties();

    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    public abstract void processToolParameters(Properties inProperties);
}
