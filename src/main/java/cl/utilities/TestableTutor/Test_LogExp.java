/*
 * Builds a JUnit suite of SolveCheckingForHints checks for exponential and logarithmic equations,
 * all under the log/exp goal. The constructor makes a static call on SymbolManipulator before any
 * check exists. It then turns two problem arrays into checks whose names share one running count,
 * and main runs the result on the text console.
 */
package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;
import cl.utilities.sm.SymbolManipulator;

import junit.framework.Test;
import junit.textui.TestRunner;

public class Test_LogExp extends SolverTestSuite
{
	public Test_LogExp()
	{
		SolverGoal solveGoal = SolverGoal.SOLVE_LOGEXP_EQUATION;
		// This call is made in the constructor, so it happens before any check below is built.
		SymbolManipulator.activateAllFunctions();
		
		// These entries are bare equations with no target variable or prompt part, unlike the
		// semicolon-separated entries in the second array.
		String[] logexpProblems = {
				"x=10^2",
				"x=3.4^7",
				"x=7^3.4",
				"x=3*4^5",
				"x=3*1.07^12",
				"x=4e^(7*1.005)",
				"x=12^(3/4)",
				"x=(1+.07)^12",
				"x=12000(1-.95)^40",
				"2000=1000*1.04^t",
				"4500=1800(1+.08)^t",
				"18500=7400(1+.08/12)^(12x)",
				"20000=10000^(t/34)",
				"180=e^(12t)",
				"180=4.7*e^(2t)",
				"5/2=(1.08)^t",
				"log(x)=3",
				"ln(x)=17",
				"log(x+3)=4",
				"ln(3x)=44"
		};

		// Names are "LogExp" plus 22000 + i, so the 20 entries run from LogExp22000 to
		// LogExp22019.
		for ( int i = 0; i < logexpProblems.length; i++ ) {
			addTest(new SolveCheckingForHints(tt, solveGoal, "LogExp"+Integer.toString(22000+i), logexpProblems[i]));
		}

		
		String[] littleQLogExpProblems = {
				"4.64 = log(10:y);y;Solve for y",
				"10^x = 274481;x;Solve for x",
				"5.56 = log(10:x);x;Solve for x",
				"482710 = 10^y;y;Solve for y",
				"ln(y) = 8;y;Solve for y",
				"e^y = 12475;y;Solve for y",
				"6.68 = ln(x);x;Solve for x",
				"12731 = e^x;x;Solve for x",
				"5.35 = log(5:x);x;Solve for x",
				"380 = 6^x;x;Solve for x",
				"3.36 = log(7:x);x;Solve for x",
				"508 = 18^x;x;Solve for x",
				"316 = 50*16^y;y;Solve for y",
				"360 = 41*18^x;x;Solve for x",
				"7960 = 5499(1+0.19)^x;x;Solve for x",
				"8581(1-0.16)^x = 4711;x;Solve for x",
				"3925(1+0.01)^y = 9295;y;Solve for y",
				"4801 = 8305(1-0.02)^y;y;Solve for y",
				"log(10:x) = 7.39;x;Solve for x",
				"10^y = 137258;y;Solve for y",
				"0.73 = log(10:y);y;Solve for y",
				"10^y = 820561;y;Solve for y",
				"7.73 = ln(y);y;Solve for y",
				"19191 = e^x;x;Solve for x",
				"ln(y) = 3.04;y;Solve for y",
				"6952 = e^y;y;Solve for y",
				"log(5:x) = 7.36;x;Solve for x",
				"10^y = 863;y;Solve for y",
				"6.85 = log(8:y);y;Solve for y",
				"11^x = 637;x;Solve for x",
				"100*16^y = 205;y;Solve for y",
				"52*6^y = 446;y;Solve for y",
				"4729(1+0.14)^x = 7448;x;Solve for x",
				"9964(1-0.07)^x = 2406;x;Solve for x",
				"8197 = 1861(1+0.09)^y;y;Solve for y",
				"8794(1-0.17)^x = 5015;x;Solve for x"
		};
		// numbering continues after the problems above
		for ( int l = 0; l < littleQLogExpProblems.length; l++ ) {
			// Offsetting by logexpProblems.length keeps names unique: index 0 here becomes
			// LogExp22020 and the 36th entry LogExp22055.
			addTest(new SolveCheckingForHints(tt, solveGoal, "LogExp"+Integer.toString(22000+logexpProblems.length+l), littleQLogExpProblems[l]));
		}


	}

	public static Test suite()
	{
		return new Test_LogExp();
	}
	
	public static void main(String[] args)
	{
		new TestRunner().doRun(suite());
	}
}
