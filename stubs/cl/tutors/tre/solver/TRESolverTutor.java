/*
 * Stand-in for the tutor engine's solver tool (not part of this code base): it holds a solver
 * tutor and hands the tool parameters on to it.
 */
package cl.tutors.tre.solver;

import cl.tutors.solver.SolverTutor;
import cl.tutors.tre.Tutor;

import java.util.Properties;

public class TRESolverTutor extends Tutor {

    private final SolverTutor solver = new SolverTutor();

    public SolverTutor getSolverTutor() {
        return solver;
    }

    public void processToolParameters(Properties inProperties) {
        properties.putAll(inProperties);
    }
}
