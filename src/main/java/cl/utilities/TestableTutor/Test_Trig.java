/*
 * Assembles a JUnit suite that drives the solver tutor through trigonometric equations, all under
 * the single goal of solving a trig equation. The constructor enables every symbol-manipulator
 * function, then registers one test object per problem against the inherited tutor tt. suite()
 * hands that instance to JUnit, and main runs it with the text runner. Most cases walk a problem
 * through while checking for hints; a few check that one step is accepted or refused, or that the
 * first hint names an expected rule.
 */
package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;
import cl.utilities.sm.SymbolManipulator;

import junit.framework.Test;
import junit.textui.TestRunner;

public class Test_Trig extends SolverTestSuite
{
   public Test_Trig()
   {
      SolverGoal sgoal = SolverGoal.SOLVE_TRIG_EQUATION;
      // Runs before any test is built, so every problem below is handled with all
      // symbol-manipulator functions active.
      SymbolManipulator.activateAllFunctions();

      // Cases 1 to 12 cover each of sin, cos and tan with the unknown inside or outside the
      // function, on either side of the equals sign.
      addTest( new SolveCheckingForHints( tt, sgoal, "1", "sin(x)=1/2" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "2", "cos(y)=1/3" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "3", "tan(z)=1/4" ) );

      addTest( new SolveCheckingForHints( tt, sgoal, "4", "1/2=sin(x)" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "5", "1/3=cos(y)" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "6", "1/4=tan(z)" ) );

      addTest( new SolveCheckingForHints( tt, sgoal, "7", "x=sin(30)" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "8", "y=cos(40)" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "9", "z=tan(50)" ) );

      addTest( new SolveCheckingForHints( tt, sgoal, "10", "sin(30)=x" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "11", "cos(40)=y" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "12", "tan(50)=z" ) );

      // Cases 13 to 18 relate two variables and add y after a semicolon in the problem string.
      addTest( new SolveCheckingForHints( tt, sgoal, "13", "x=sin(y);y" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "14", "x=cos(y);y" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "15", "x=tan(y);y" ) );

      addTest( new SolveCheckingForHints( tt, sgoal, "16", "sin(y)=x;y" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "17", "cos(y)=x;y" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "18", "tan(y)=x;y" ) );

      // Checks that declaring done on x=sin(30) is refused; the SAI has only its action set.
      addTest( new StepNotAccepted( tt, sgoal, "19", "x=sin(30)", new SAI( null, "done", null ) ) );

      // Cases trig20 to trig37 repeat the same patterns with arcsin, arccos and arctan.
      addTest( new SolveCheckingForHints( tt, sgoal, "trig20", "arcsin(z)=1/2" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "trig21", "arccos(y)=1/3" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "trig22", "arctan(x)=1/4" ) );

      addTest( new SolveCheckingForHints( tt, sgoal, "trig23", "1/2=arcsin(z)" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "trig24", "1/3=arccos(y)" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "trig25", "1/4=arctan(x)" ) );

      addTest( new SolveCheckingForHints( tt, sgoal, "trig26", "x=arcsin(1/2)" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "trig27", "y=arccos(1/3)" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "trig28", "z=arctan(1/4)" ) );

      addTest( new SolveCheckingForHints( tt, sgoal, "trig29", "arcsin(1/2)=x" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "trig30", "arccos(1/3)=y" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "trig31", "arctan(1/4)=z" ) );

      addTest( new SolveCheckingForHints( tt, sgoal, "trig32", "x=arcsin(y);y" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "trig33", "x=arccos(y);y" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "trig34", "x=arctan(y);y" ) );

      addTest( new SolveCheckingForHints( tt, sgoal, "trig35", "arcsin(y)=x;y" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "trig36", "arccos(y)=x;y" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "trig37", "arctan(y)=x;y" ) );

      // arcsin(2) and arccos(3) take arguments outside [-1, 1], where those functions have no real
      // value; arctan(4) follows the same pattern though it is defined there.
      addTest( new SolveCheckingForHints( tt, sgoal, "trig38", "x=arcsin(2)" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "trig39", "y=arccos(3)" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "trig40", "z=arctan(4)" ) );

      addTest( new SolveCheckingForHints( tt, sgoal, "trig41", "arcsin(2)=x" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "trig42", "arccos(3)=y" ) );
      addTest( new SolveCheckingForHints( tt, sgoal, "trig43", "arctan(4)=z" ) );

      // Each StepAccepted case expects the given action and input, such as multiplying both sides
      // by 19, to be accepted as a step on its problem.
      addTest( new StepAccepted( tt, sgoal, "44", "tan(.2967)=x/19", new SAI( null, "multiply", "19" ) ) );
      addTest( new StepAccepted( tt, sgoal, "45", "tan(.2967)=x/19.3", new SAI( null, "multiply", "19.3" ) ) );
      addTest( new StepAccepted( tt, sgoal, "46", "118/sin(a)=210.9488", new SAI( null, "multiply", "sin(a)" ) ) );

      // Expects the first hint rule for this problem to contain law of sines, whatever case the
      // tutor returns it in.
      addTest( new VerifyHintRule( tt, sgoal, "47", "118/sin(a)=210.9488", "law of sines" ) );

   }


   public static Test suite()
   {
      return ( new Test_Trig() );
   }


   public static void main( String args[] )
   {
      TestRunner.run( suite() );
   }
}
