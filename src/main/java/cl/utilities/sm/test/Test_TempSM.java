/*
 * Checks that adding "3" and "4" gives "3+4" with default settings, and "7" when autoSimplify,
 * autoCombineLikeTerms or autoReduceFractions is switched on by itself.
 */
package cl.utilities.sm.test;

import cl.utilities.sm.BadExpressionError;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class Test_TempSM extends Test_AbstractSM {

	public void testSomeStuff() {
		try {

			assertEquals("adding 3 and 4 in default settings",
							 "3+4", sm.add("3","4"));

			// resetSMState, inherited from Test_AbstractSM, runs between cases so each flag is
			// tested without the previous one still set.
			resetSMState();
			sm.autoSimplify = true;
			assertEquals("adding 3 and 4 in auto-simplify mode",
							 "7", sm.add("3","4"));
			resetSMState();

			sm.autoCombineLikeTerms = true;
			assertEquals("adding 3 and 4 in auto-combine-like-terms mode",
							 "7", sm.add("3","4"));
			resetSMState();

			sm.autoReduceFractions = true;
			assertEquals("adding 3 and 4 in auto-reduce-fractions mode",
							 "7", sm.add("3","4"));

		}
		catch(BadExpressionError be) {
			fail(be);
		}
	}

	public Test_TempSM() {
		super();
	}
	
	public Test_TempSM(String name) {
		super(name);
	}

	public static Test suite() {
		return 	new TestSuite(Test_TempSM.class);
	}
	
	public static void main(String[] args) {
		TestRunner.run(Test_TempSM.class);
	}
}
