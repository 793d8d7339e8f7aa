/*
 * Stand-in for the launcher's placeholder tool root (not part of this code base).
 */
package cl.launcher;

public class DummyRoot {

    private final String name;

    public DummyRoot(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
