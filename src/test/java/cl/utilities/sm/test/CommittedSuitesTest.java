/*
 * Gathers six suite classes under one JUnit 3 suite, so a runner that looks for a static suite
 * method runs them all, in the order listed.
 */
package cl.utilities.sm.test;

import junit.framework.Test;
import junit.framework.TestSuite;

/** The first commit's symbol-manipulator suites, run with the build. */
public class CommittedSuitesTest {

	public static Test suite() {
		TestSuite suite = new TestSuite("symbol manipulator suites");
		suite.addTestSuite(Test_SMParser.class);
		suite.addTestSuite(Test_Output.class);
		suite.addTestSuite(Test_Functions.class);
		suite.addTestSuite(Test_MixedAndImproper.class);
		suite.addTestSuite(Test_NestedTemp.class);
		suite.addTestSuite(Test_TempSM.class);
		return suite;
	}
}
