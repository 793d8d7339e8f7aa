/*
 * Builds fraction-reduction checks under SIMPLIFY_EXPRESSION directly in the constructor, with no
 * nested suites. A first loop gives each listed fraction three cases on one problem: done refused,
 * an "rf" step on the fraction accepted, and a solve that checks hints. Later blocks expect done
 * to be accepted on fractions in lowest terms and refused on reducible ones, then cover a written
 * factor of 1 and negative denominators. suite() returns the instance and main runs it.
 */
package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;

import junit.framework.Test;
import junit.textui.TestRunner;

public class Test_Fractions extends SolverTestSuite {

	public Test_Fractions () {
        SolverGoal goal = SolverGoal.SIMPLIFY_EXPRESSION;
        
        // simple test of rf rule, first test ensures that reducible expression is not done;
        // second tests that doing rf to the fraction is accepted; third
        // just gives a hint of some type
        
        String[] input = new String[] {
        		"2/4",
        		"4/2",
        		"8/6",
        		"-1/-2",
        		"1/-2",
        		"-2/4",
        		"-2/-4",
        		"2/-4",
        		"-4/2",
        		"-4/-2",
        		"4/-2",
        		"-4/-3",
        		"4/-3",
        		"-8/6",
        		"-8/-6",
        		"8/-6", 
        		
        		"1/1.5",
        		"1/5/2",
        		"1/5/2.4"
        		
        }; 
        
        
        for (int i=0; i<input.length; i++) {
        	// i/2==0 holds only for i equal to 0 or 1, so "2/4" and "4/2" become "x=2/4" and
        	// "x=4/2", while from "8/6" on each fraction goes left of "=y", as in "8/6=y".
        	String expr = (i/2==0 ? "x=" + input[i] : input[i] + "=y");
        			// All three cases for one input share a label, such as T_F30002 for "8/6".
        			String token = "T_F" + Integer.toString(30000 + i);
        			addTest(new StepNotAccepted(tt, goal, token, expr, new SAI(null, "done", null)));
        			// The rf input is the bare fraction from the list, not the equation built
        			// around it.
        			addTest(new StepAccepted(tt, goal, token, expr, new SAI(null, "rf", input[i])));
        			addTest(new SolveCheckingForHints(tt, goal, token, expr));
        }
        
        // Fractions already in lowest terms, so done is expected to be accepted on each, labelled
        // T_F31000 to T_F31003.
        String[] items = new String[] {
        		"1/2",
        		"4/3",
        		"-1/2",
        		"-4/3"
        };
        for (int i=0; i<items.length; i++) {
        	addTest (new StepAccepted(tt, goal, "T_F" + Integer.toString(31000 + i), items[i], new SAI(null, "done", null)));
        }
        
        // Done is expected to be refused on these, including ones such as 13/1300, 21/189 and 7/77
        // whose numerator divides the denominator.
        addTest (new StepNotAccepted (tt, goal, "T_F32000", "x=2/4", new SAI (null, "done", null)));
        addTest (new StepNotAccepted (tt, goal, "T_F32001", "x=6/8", new SAI (null, "done", null)));
        addTest (new StepNotAccepted (tt, goal, "T_F32002", "13/1300", new SAI (null, "done", null)));
        addTest (new StepNotAccepted (tt, goal, "T_F32003", "75/125=x", new SAI (null, "done", null)));
        addTest (new StepNotAccepted (tt, goal, "T_F32004", "7907793862/263859202=x", new SAI (null, "done", null)));
        addTest (new StepNotAccepted (tt, goal, "T_F32005", "100/10000=x", new SAI (null, "done", null)));
        addTest (new StepNotAccepted (tt, goal, "T_F32006", "x=99/9", new SAI (null, "done", null)));
        addTest (new StepNotAccepted (tt, goal, "T_F32007", "21/189=x", new SAI (null, "done", null)));
        addTest (new StepNotAccepted (tt, goal, "T_F32008", "11/121=x", new SAI (null, "done", null)));
        addTest (new StepNotAccepted (tt, goal, "T_F32009", "7/77=x", new SAI (null, "done", null)));
        addTest (new StepNotAccepted (tt, goal, "T_F32010", "x=77/7777", new SAI (null, "done", null)));
        addTest (new StepNotAccepted (tt, goal, "T_F32011", "x=14/91", new SAI (null, "done", null)));
        
        // baseline tests for counting 1 as a factor
        String expr = "(x+2)/(1x+2)";
        addTest(new StepAccepted(tt, goal, "bug6748-001", expr, new SAI(null, "rf", expr)));
        addTest(new StepNotAccepted(tt, goal, "bug6748-002", expr, new SAI(null, "done", null)));
        addTest(new VerifyHintRule(tt, goal, "bug6748-003", expr, "rf expression"));
        addTest (new CheckBugRule (tt, goal, "bug6748-004", expr, new SAI (null, "done", null), "result not simplified"));
        addTest(new SolveCheckingForHints(tt, goal, "bug6748-005", expr));
        
        // reducing fractions with negative denominators, also the
        // case of reducible expression that has another term outside of the fraction.
        addTest(new StepAccepted(tt, goal, "bug11703-001", "-(9/-1)=-(x/-1)", new SAI(null, "rf", "x/-1")));
        addTest(new StepAccepted(tt, goal, "bug11703-002", "-(9/-1)=-(x)", new SAI(null, "rf", "9/-1")));
        addTest(new StepAccepted(tt, goal, "bug11703-003", "-(9)=-(x/-1)", new SAI(null, "rf", "x/-1")));
        addTest(new StepAccepted(tt, goal, "bug11703-004", "-(9/-2)=-(8/-3)+x", new SAI(null, "rf", "9/-2")));
        addTest(new StepAccepted(tt, goal, "bug11703-005", "-(9/-2)=-8+x", new SAI(null, "rf", "9/-2")));
        addTest(new StepAccepted(tt, goal, "bug11703-006", "-9=-(8/-3)+x", new SAI(null, "rf", "8/-3")));
        addTest(new StepAccepted(tt, goal, "bug11703-004", "9/-2=8/-3", new SAI(null, "rf", "9/-2")));
        addTest(new StepAccepted(tt, goal, "bug11703-004", "9/-2=x/-1", new SAI(null, "rf", "9/-2")));
        addTest(new StepAccepted(tt, goal, "bug11703-005", "-(9/-2)=-x", new SAI(null, "rf", "9/-2")));
        addTest(new StepAccepted(tt, goal, "bug11703-004", "-(9/-2)=-(x/-3)", new SAI(null, "rf", "9/-2")));
        addTest(new StepAccepted(tt, goal, "bug11703-006", "-9=-(8/-3)+x", new SAI(null, "rf", "8/-3")));

	}

	public static Test suite() {
		return new Test_Fractions();
	}

	public static void main (String[] args) {
		TestRunner runner = new TestRunner();
		runner.doRun(suite());
	}
}
