/*
 * Builds JUnit checks of equation solving under SOLVE_LINEAR_EQUATION in two nested suites
 * registered by the outer constructor. SpecialChecks mixes single-step checks, bug-message checks,
 * next-step checks and anonymous SolverTestCase bodies that start a problem themselves;
 * BasicChecks runs a long list of equations through SolveCheckingForHints. suite() builds the
 * outer instance and main runs it through the JUnit text runner.
 */
package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;

import junit.framework.Test;
import junit.textui.TestRunner;

public class Test_Equations extends SolverTestSuite {

	public Test_Equations () {
		  addTestSuite(BasicChecks.class);
          addTestSuite(SpecialChecks.class);
	}

	public static Test suite() {
		return new Test_Equations();
	}

	public static void main (String[] args) {
		TestRunner runner = new TestRunner();
		runner.doRun(suite());
	}
	

	public static class SpecialChecks extends SolverTestSuite {
		public SpecialChecks () {
			addTests ();
		}


		private void addTests () {
			
			// special checks
			
			addTest (new SolverTestCase(tt) {
				// Starts the problem directly with the problem string and "no", then asserts that
				// a hint exists for an SAI built with no arguments; either checked exception is
				// turned into a failure labelled Special-A.
				public void runTest() {
					try {
						startProblem(new String[] { "ms-ym=bh+gq;m", "no" });
						assertEquals("Special-A", true, tt.hasHintMessage(new SAI()));
					} catch (InitializationException e) {
						fail("Special-A", e);
					} catch (InvalidStepException e) {
						fail("Special-A", e);
					}
				}
			});
			
			// The goal is set only after the anonymous case, which does not take one.
			SolverGoal goal = SolverGoal.SOLVE_LINEAR_EQUATION;
			
			addTest (new StepAccepted (tt, goal, "Special-B", "-6=-7(y-5)", new SAI (null, "distribute", "right")));

			addTest (new SolveCheckingForHints (tt, goal, "special-C", "(1/2)+3=x"));

			// Both cases share one equation and differ only in which negative constant is added,
			// so the left-side and right-side bug messages are checked separately.
			addTest (new CheckBugRule (tt, goal, "Special-D-1", "-3-4x=-5+6x", new SAI(null, "add", "-3"), "add negative to negative, variable both sides, left"));
			addTest (new CheckBugRule (tt, goal, "Special-D-2", "-3-4x=-5+6x", new SAI(null, "add", "-5"), "add negative to negative, variable both sides, right"));

			addTest (new SolveCheckingForHints (tt, goal, "Special-E", "-3(x-4)/-3=0/-3"));

			// special cases for extra clt bug item generation
			addTest (new CheckNextStep(tt, goal, "Special-F-1", "3x+7=5", "Subtract", "7"));
			addTest (new StepAccepted (tt, goal, "Special-F-2", "3x+7=5", new SAI(null, "divide", "3")));

			addTest (new CheckNextStep(tt, goal, "Special-G", "a(x+b)=c;x", "distribute", "a(x+b)"));
			
			addTest (new SolveCheckingForHints (tt,  goal, "Special-H", "a^2=156*156-78*78"));
			
			addTest (new CheckNextStep(tt, goal, "Special-I", "-2=y/-9", "multiply", "-9")); 
			
			addTest (new SolverTestCase(tt) {
				public void runTest() {
					try {
						startProblem (new String[] { "28977=8977x/19", "no"});
						// The expected value is false, so any bug message for multiplying by
						// 19/8977 fails the case.
						assertEquals("Special-J", false, tt.hasBugMessage(new SAI (null, "multiply", "19/8977")));
					} catch (InitializationException e) {
						fail ("Special-J", e);
					} catch (InvalidStepException e) {
						fail ("Special-J", e);
					}
				}
			});
			
			//*****tests for Done rule ******
			addTest (new CheckDone (tt, goal, "Special-L", "x+2=4", new SAI (null, "subtract", "2")));
			addTest (new CheckDone (tt, goal, "Special-M", "5x=27", new SAI (null, "multiply", "1/5")));
			addTest (new CheckNextStep(tt, goal, "Special-N", "2=3/4-x/4", "subtract", "3/4"));
			// These next-step checks pass null as the last argument, unlike the earlier ones that
			// name a value such as "7" or "3/4".
			addTest (new CheckNextStep(tt, goal, "Special-O", "x=3/4-1/4", "clt", null));
			addTest (new CheckNextStep(tt, goal, "Special-P", "2=x/4-x/5", "clt", null));
			addTest (new CheckNextStep(tt, goal, "Special-Q", "2=x/4-6+7", "clt", null));
			// For "2=x/4-6+7" both adding 6 and subtracting 7 are expected to be refused,
			// alongside the clt suggestion checked just above.
			addTest (new StepNotAccepted(tt, goal, "Special-Q-2", "2=x/4-6+7", new SAI (null, "add", "6")));
			addTest (new StepNotAccepted(tt, goal, "Special-Q-3", "2=x/4-6+7", new SAI (null, "subtract", "7")));
			addTest (new SolveCheckingForHints (tt, goal, "Special-R", "4^2+4^2=x^2"));
		}
	}

	public static class BasicChecks extends SolverTestSuite {
		
		public BasicChecks () {
			addTests();
		}

        private void addTests () {
            SolverGoal goal = SolverGoal.SOLVE_LINEAR_EQUATION;

            // basic Fast Linear items
            String[] input = new String[]	{
                    "-8.03*48 + 8=X" ,"2*7 + 11.33=X" ,"45.23*7=X" ,"Y=39.37*4" ,"-4.67 - 19.49=X" ,"9.52 + 1.14=X" ,"Y + 2=-9" ,"6 + Y=1" ,"0=X - 7" ,"X + 5=-3" ,"3=-4 + X"
                    ,"-5X=-7" ,"-4=5X" ,"-9=X/4" ,"-2Y=3" ,"-2=6Y" ,"-4=X/6" ,"1=-Y/6" ,"-Y=7" ,"-2=-Y" ,"-6(-9 - 1)=X"
                    ,"X=-2(0 - 7)" ,"X=-6 +  - 2*-2" ,"X=1 +  - 3*-9" ,"Y=-3 + 0*-7" ,"Y=-4 - 4" ,"Y=-2 +  - 6*2" ,"-1 +  - 5*-2=Y" ,"Y=-1 + 6*-6" ,"-16(-6 + 9)=Y" ,"48(17 - 20)=X"
                    ,"-22 +  - 5*-11=Y" ,"Y=-6 +  - 12*-43" ,"X=-25*11 + 41" ,"X=-97*-19" ,"X=9*-30" ,"X=-31 - 2" ,"-7 - 34=Y" ,"-38(1 - 13)=X" ,"-16(-47 - 13)=Y" ,"-1 +  - 9*-6=X"
                    ,"Y=-30 +  - 33*-1" ,"Y=-18*-43 - 5" ,"-38*-2=Y" ,"27=Y" ,"X=42 - 1" ,"Y=23 - 29" ,"7Y - 9=0" ,"1=-9Y - 1" ,"-5 + 6Y=-1" ,"-1=-9 - 2Y"
                    ,"5=-9 - 1/6*X" ,"7=-5 + 1/9*X" ,"-1/7*Y + 9=-6" ,"1/5*Y + 3=9" ,"-7=6/X" ,"-3/X=3" ,"42=-2Y + 12Y + 3" ,"4Y + Y - 3=1" ,"7=-X - 6X + 34" ,"35 - 7X + 4X=16"
                    ,"-5=-9 + X + 35X" ,"27 - X + 2X=-4" ,"-47X + 9 + X=5" ,"-5=4 - Y - Y" ,"-11=6X + 4 - 4X" ,"22X + 29 + X=6" ,"1=-5.44Y + 9Y" ,"0=-40.64Y + Y" ,"9.67Y - Y=0" ,"-8=33.79X + X"
                    ,"-34=-16.28X - X" ,"-9X - 23.83X=30" ,"-37=X + 1.48X" ,"-6=-X + 0.29X" ,"-6.04X - 6X=5" ,"12=34.91Y + 2Y" ,"3=Y + 3.24Y" ,"3=2.77X - X" ,"37.09=-2.47X - 48.16 - X" ,"22.53=-46.85Y - 4.93 - 20.63Y"
                    ,"-6.43=-10.46X + X - 6.86" ,"-Y + 7.83Y + 10.62=-15.71" ,"9 - 7X=1" ,"9=1 - 2X" ,"-7X + 1=-7" ,"-2 + 8X=0" ,"3(-1 + X)=5" ,"7(9 + Y)=4" ,"-4.68(Y + 90.03)=0.99" ,"-7.79=-8.96X - 9.44"
                    ,"3^2+b^2=5^2","3^2+4^2=c^2","(3)^2+(4)^2=x^2"       
            };
            
            for (int i=0; i<input.length; i++) {
                // Every item gets the same label, 20001, whatever its index.
                addTest (new SolveCheckingForHints (tt, goal, Integer.toString(20001), input[i]));
            }
        }
	}
}
