/*
 * Stand-in for the tutor engine's message communicator (not part of this code base): it only
 * keeps the tool root and the tutor root it is given.
 */
package cl.communication;

import cl.launcher.DummyRoot;

public class MessageCommunicator {

    private static DummyRoot toolRoot;
    private static SimpleRootNode tutorRoot;

    public static void initializeToolTutorRoots(DummyRoot tools, SimpleRootNode tutors) {
        toolRoot = tools;
        tutorRoot = tutors;
    }
}
