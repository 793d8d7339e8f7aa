/*
 * Collects fourteen solver test suites into one JUnit suite, added in the order listed, and main
 * runs it with the text runner.
 */
package cl.utilities.TestableTutor;

import junit.framework.Test;
import junit.textui.TestRunner;

public class Test_AllSolver extends SolverTestSuite {

    /**
     * A solver suite runs in this combined suite only if it is named in this list.
     */
    public Test_AllSolver() {
        addTestSuite(Test_Trig.class);
        addTestSuite(Test_StandardSolver.class);        
        addTestSuite(Test_Done.class);
        addTestSuite(Test_Fractions.class);
        addTestSuite(Test_Identity.class);
        addTestSuite(Test_Distribute.class);
        addTestSuite(Test_Quadratics.class);
        addTestSuite(Test_Literals.class);
        addTestSuite(Test_Factor.class);
        addTestSuite(Test_Equations.class);
        addTestSuite(Test_LogExp.class);
        addTestSuite(Test_ConstantAndFunctions.class);
        addTestSuite(Test_Expressions.class);
        addTestSuite(Test_SolverMixedAndImproper.class);
    }

    /**
     * Static entry point that JUnit runners call to get the combined suite.
     */
    public static Test suite () {
        return new Test_AllSolver();
    }

    public static void main (String[] args) {
        (new TestRunner()).doRun(suite());
    }

}
