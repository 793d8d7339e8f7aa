/*
 * Starts a problem and checks the tutor's first hint: the hint rule's name must contain or equal
 * the expected rule, and a hint message must exist.
 */
package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;
import cl.utilities.Logging.Logger;

class VerifyHintRule extends SolverTestCase 
{
	public VerifyHintRule(TestableTutor inTT, SolverGoal inGoal, String inNumber, 
			String inProblem, String inRuleExpected) 
	{
		// The test name reads like 47| problem |VerifyHintRule law of sines; the expected rule is
		// the only correct result, and no step is given.
		super(inTT, inGoal,  inNumber + "| " + inProblem + " |VerifyHintRule " + inRuleExpected,
		       inProblem, null, new String[] { (inRuleExpected) });
	}

	public void runTest()
	{
		try
           {
			   startProblem( new String[] { problem, "no" } );
			   String gotRule =  tt.getHintRule(null);
			   
			   if (gotRule != null)
				   gotRule = gotRule.toLowerCase();
			   
			   String expectedRule = correct_results[0].toLowerCase();
			   				   		 
			   // If both the expected text and the returned rule contain done, any such rule
			   // passes.
			   if ( ( correct_results[0].indexOf( "done" ) != -1 ) && ( gotRule != null ) && ( gotRule.indexOf( "done" ) != -1 ) )
			   {				   
				   Logger.log("debugSolverTests", "expecting hint rule '"+ expectedRule + "'  got '"+ gotRule+ "'");
					assertEquals( message, true, true );
			   }
			   else
			   {
			     // The lower-cased rule is searched for the expected text as given, so Law of
			     // Sines returned for law of sines passes; otherwise the two strings must be equal
			     // after lower-casing.
			     if ( ( gotRule != null ) && ( gotRule.indexOf( correct_results[0] ) != -1) )
			     {				    
			    	   Logger.log("debugSolverTests", "expecting hint rule '"+ expectedRule + "'  got '"+ gotRule+ "'");			     
			   		   assertEquals( message, true, true );
			     }			    				     
			     else
			    	 assertEquals( message, expectedRule, gotRule );
			   }
			   
			   assertNotNull( message, tt.getHintMessage(null) );			   
           }
		catch ( InitializationException e )
		{
			fail( message, e );
		}
		catch ( InvalidStepException e )
		{
			fail( message, e );
		}
	}
}
