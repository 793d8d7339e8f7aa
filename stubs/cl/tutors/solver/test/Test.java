/*
 * Stand-in for the solver tutor's test support of the tutor engine (not part of this code base).
 */
package cl.tutors.solver.test;

import cl.tutors.solver.SolverTutor;

public class Test {

    /** Turns off the step cache that solver tutors share, so that every test works afresh. */
    public static void disableCache() {
        SolverTutor.disableCache();
    }
}
