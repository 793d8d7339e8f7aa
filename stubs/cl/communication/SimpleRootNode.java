/*
 * Stand-in for a root node of the tutor engine's message tree (not part of this code base).
 */
package cl.communication;

import cl.tutors.tre.Tutor;

import java.util.Vector;

public class SimpleRootNode {

    private final String name;
    private final Vector children = new Vector();

    public SimpleRootNode(String name) {
        this.name = name;
    }

    public void addChild(Tutor child) {
        children.add(child);
    }

    public String toString() {
        return name + children;
    }
}
