// Stand-in for the solver tutor's goal type (the tutor engine is not part of this code base).
package cl.tutors.solver.rule;

/**
 * A goal the solver tutor works toward, known by the name the tutor's parameters use.
 */
public class SolverGoal {
    public static final SolverGoal SOLVE_LINEAR_EQUATION = new SolverGoal("solve-linear-equation");
    public static final SolverGoal SOLVE_LOGEXP_EQUATION = new SolverGoal("solve-logexp-equation");
    public static final SolverGoal SOLVE_TRIG_EQUATION = new SolverGoal("solve-trig-equation");
    public static final SolverGoal SIMPLIFY_EXPRESSION = new SolverGoal("simplify-expression");
    public static final SolverGoal SIMPLIFY_ADDSUB_MIXED_EXPRESSION = new SolverGoal("simplify-addsub-mixed-expression");
    public static final SolverGoal SIMPLIFY_MULTDIV_MIXED_EXPRESSION = new SolverGoal("simplify-multdiv-mixed-expression");
    public static final SolverGoal SIMPLIFY_RATIONAL_EXPRESSION = new SolverGoal("simplify-rational");

    private static final SolverGoal[] ALL = {SOLVE_LINEAR_EQUATION, SOLVE_LOGEXP_EQUATION, SOLVE_TRIG_EQUATION,
        SIMPLIFY_EXPRESSION, SIMPLIFY_ADDSUB_MIXED_EXPRESSION, SIMPLIFY_MULTDIV_MIXED_EXPRESSION,
        SIMPLIFY_RATIONAL_EXPRESSION};

    private final String name;

    private SolverGoal(String name) {
        this.name = name;
    }

    /** The goal of that name, ignoring case, or null. */
    public static SolverGoal getGoalByName(String name) {
        for (int i = 0; i < ALL.length; i++)
            if (ALL[i].name.equalsIgnoreCase(name))
                return ALL[i];
        return null;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
