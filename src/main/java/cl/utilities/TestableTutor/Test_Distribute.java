/*
 * Queues solver tests for distributing multiplication and division over sums. Each base expression
 * is tried bare under SIMPLIFY_EXPRESSION and as either side of an equation with y under
 * SOLVE_LINEAR_EQUATION. The products to distribute skip the bare form. The tests check whether a
 * done step is accepted, which hint rule applies, whether a distribute step is accepted, and
 * whether a full solve gives hints. Numeric offsets in the test names keep the groups apart.
 */
package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;
import cl.utilities.Logging.Logger;

import junit.framework.Test;
import junit.textui.TestRunner;

/** Distribute multiplication/division */
public class Test_Distribute extends SolverTestSuite {

    /**
     * Only the multiplication and division suites are registered; CompletelySimplify is not part
     * of this suite.
     */
    public Test_Distribute() {
        addTestSuite(DistributeMultiplication.class);
        addTestSuite(DistributeDivision.class);
    }

    public static Test suite () {
        return new Test_Distribute();
    }

    public static void main (String[] args) {
        (new TestRunner()).doRun(suite());
    }
    
    /**
     * Holds three groups of quotient tests, named from the offsets 20000, 30000 and 40000.
     */
    public static class DistributeDivision extends SolverTestSuite {  
    	
    	public DistributeDivision () {
        	addTests();
        }
    	
    	private void addTests () {
    		SolverGoal goal;
    		 
    		// DISTRIBUTE THROUGH OUT
    		String dist_thru_doms[] = {
    				"(x+1)/3"
    				, "x/3+1/3"
    				, "(x+3)/3"
    				, "x/3+1"
    				, "(2+x)/3"
    				, "2/3+x/3"
    				, "(3+x)/3"
    				, "1+x/3"
    				, "(x+2)/4"
    				, "x/4+1/2"
    				, "(3x+3)/2"
    				, "(2x-4)/3"
    		 };
    		 // These quotients count as already simplified: a done step must be accepted, and the
    		 // hint rule checked is named by sfx ("done expr", "doneright" or "doneleft") to match
    		 // the form.
    		 for(int i=0;i<dist_thru_doms.length;i++) {
    			 for(int j1 = 0; j1 < 3; j1++) {
    				 String expr = "";
    				 String sfx;
    				 if(j1==0) {
    					 expr = dist_thru_doms[i];
    					 sfx = "done expr";
    					 goal = SolverGoal.SIMPLIFY_EXPRESSION;
    				 } else if(j1==1) {
    					 expr = "y="+dist_thru_doms[i]+";y";
    					 sfx = "doneright";
    					 goal = SolverGoal.SOLVE_LINEAR_EQUATION;
    				 } else {
    					 expr = dist_thru_doms[i]+"=y"+";y";
    					 sfx = "doneleft";
    					 goal = SolverGoal.SOLVE_LINEAR_EQUATION;
    				 }
    				 
    				 // The offset separates this group from the factor-to-cancel groups, and
    				 // j1*1000 separates the forms: entry 3 with j1 = 1 gives "DistD-21003".
    				 int num = 20000 + i + j1*1000;
    				 String name = "DistD-"+Integer.toString(num);
    				 
    				 //TEST THAT THIS IS THE ALREADY DONE STATE            
    				 addTest(new StepAccepted(tt, 
    						 goal, name, expr, new SAI(null, "done", null)));

    				 // HINT RULES
    				 addTest(new VerifyHintRule(tt, 
    						 goal, name, expr, sfx));
    			 }
    		 }
    		 
    		 // FACTOR IN ORDER TO CANCEL
    		 String fact_cancel_nums[] = {
    				 "(3x+3)/3"
    				 , "(2x+4)/8"
    				 , "(3-3x)/6"
    				 , "(8-4x)/8"
    		 };
    		 // Here a done step must be rejected, and the hint rule "factor in order to
    		 // cancel-numerator" is expected for every form; the form suffix joins the name, so
    		 // entry 2 with j1 = 2 is "DistD-left-32002".
    		 for(int i=0;i<fact_cancel_nums.length;i++) {
    			 for(int j1 = 0; j1 < 3; j1++) {
    				 String tfs = "hint towards factor to cancel TBD";
    				 String expr = "";
    				 String hint_name_suffix;
    				 String suffix;
    				 SolverGoal goal2;
    				 if(j1==0) {
    					 expr = fact_cancel_nums[i];
    					 hint_name_suffix = "factor in order to cancel-numerator";
    					 suffix = "expr-";
    					 goal2 = SolverGoal.SIMPLIFY_EXPRESSION;
    				 } else if(j1==1) {
    					 expr = "y="+fact_cancel_nums[i]+";y";
    					 hint_name_suffix = "factor in order to cancel-numerator";
    					 suffix = "right-";
    					 goal2 = SolverGoal.SOLVE_LINEAR_EQUATION;
    				 } else {
    					 expr = fact_cancel_nums[i]+"=y"+";y";
    					 hint_name_suffix = "factor in order to cancel-numerator";
    					 suffix = "left-";
    					 goal2 = SolverGoal.SOLVE_LINEAR_EQUATION;
    				 }
    				 
    				 int num = 30000 + i + j1*1000;
    				 String name = "DistD-"+suffix+Integer.toString(num);
    				 
    				 //TEST THAT THIS IS NOT THE ALREADY DONE STATE            
    				 addTest(new StepNotAccepted(tt, 
    						 goal2, name, expr, new SAI(null, "done", null)));
    				 
    				 // HINT RULES
    				 addTest(new VerifyHintRule(tt, 
    						 goal2, name, expr, hint_name_suffix));            
    			 }
    		 }
    		 
    		 // FACTOR IN ORDER TO CANCEL
    		 String fact_cancel_denoms[] = {
    				 "3/(3x+3)"
    				 , "8/(2x+4)"
    				 , "6/(3-3x)"
    				 , "8/(8-4x)"
    		 };
    		 // Same checks as the numerator group, with the sum in the denominator and the "factor
    		 // in order to cancel-denominator" hint rule; names use offset 40000, such as
    		 // "DistD-expr-40000".
    		 for(int i=0;i<fact_cancel_denoms.length;i++) {
    			 for(int j1 = 0; j1 < 3; j1++) {
    				 String tfs = "hint towards factor to cancel TBD";
    				 String expr = "";
    				 String hint_name_suffix;
    				 String suffix;
    				 SolverGoal goal2;
    				 if(j1==0) {
    					 expr = fact_cancel_denoms[i];
    					 hint_name_suffix = "factor in order to cancel-denominator";
    					 suffix = "expr-";
    					 goal2 = SolverGoal.SIMPLIFY_EXPRESSION;
    				 } else if(j1==1) {
    					 expr = "y="+fact_cancel_denoms[i]+";y";
    					 hint_name_suffix = "factor in order to cancel-denominator";
    					 suffix = "right-";
    					 goal2 = SolverGoal.SOLVE_LINEAR_EQUATION;
    				 } else {
    					 expr = fact_cancel_denoms[i]+"=y"+";y";
    					 hint_name_suffix = "factor in order to cancel-denominator";
    					 suffix = "left-";
    					 goal2 = SolverGoal.SOLVE_LINEAR_EQUATION;
    				 }
    				 
    				 int num = 40000 + i + j1*1000;
    				 String name = "DistD-"+suffix+Integer.toString(num);
    				 
    				 //TEST THAT THIS IS NOT THE ALREADY DONE STATE            
    				 addTest(new StepNotAccepted(tt, 
    						 goal2, name, expr, new SAI(null, "done", null)));
    				 
    				 // HINT RULES
    				 addTest(new VerifyHintRule(tt, 
    						 goal2, name, expr, hint_name_suffix));
    			 }
    		 }
    	}
    	
    }
    
    public static class CompletelySimplify extends SolverTestSuite {  
        public CompletelySimplify () {
        	addTests();
        }
        private void addTests () {
        	// Only logs a reminder; this suite adds no tests.
        	Logger.log("TODO!   add tests for 'completely simplify' for distribution");
        }
    }
    
    /**
     * Holds products that still need distributing and their expanded results; names use offset 0
     * and 10000 respectively.
     */
    public static class DistributeMultiplication extends SolverTestSuite {  
        
    	public DistributeMultiplication () {
            addTests();
        }
        
    	private void addTests () {
    		SolverGoal goal;
    		
    		// DISTRIBUTE MULT
    		String distribute_mult[] = {
    				"3(x+4)",
    				"4(x-5)",
    				"-2(5x+4)",
    				"-2(x-3)",
    				"12(-x+5)",
    				"11(-2x-7)",
    				"-5(-x+3)",
    				"-5(-x-4)",
    				"3(4+x)",
    				"4(5-x)",
    				"-2(4+x)",
    				"-2(3-x)",
    				"12(-5+x)",
    				"11(-7-3x)",
    				"-5(-3+4x)",
    				"-5(-7-2x)",
    				"3x(x+4)",
    				"4x(x-5)",
    				"-2x(5x+4)",
    				"-2x(x-3)",
    				"12x(-5+x)",
    				"11x(-7-3x)",
    				"-5x(-3+4x)",
    				"-5x(-7-2x)",
    				"(x+1)(x+1)",
    				"(2x+2)(x+1)"                 	
    		};
    		// Bare products are skipped (j1 = 0 continues), so each entry runs only as an equation
    		// side. Each side gets four tests: a done step must be accepted, the hint rule named
    		// by sfx is verified, a distribute step carrying the product text must be accepted,
    		// and a full solve checks hints.
    		for(int i=0;i<distribute_mult.length;i++) {
    			for(int j1=0;j1<3;j1++) {
    				String expr = "";
    				String sfx;
    				if(j1==0) {
    					continue;
    				} else if(j1==1) {
    					expr = "y="+distribute_mult[i]+";y";
    					sfx = "distribute mult right";
    					goal = SolverGoal.SOLVE_LINEAR_EQUATION;
    				} else {
    					expr = distribute_mult[i]+"=y"+";y";
    					sfx = "distribute mult left";
    					goal = SolverGoal.SOLVE_LINEAR_EQUATION;
    				}
    				
    				// Without an offset the names run from 1000 upward: entry 25 with j1 = 2,
    				// "(2x+2)(x+1)=y;y", is "DistM-2025".
    				int num = i + j1*1000;
    				
    				String name = "DistM-"+Integer.toString(num);
    				
    				//TEST THAT THIS IS THE ALREADY DONE STATE            
    				addTest(new StepAccepted(tt, 
    						goal, name, expr, new SAI(null, "done", null)));
    				
    				// HINT RULES
    				addTest(new VerifyHintRule(tt, 
    						goal, name, expr, sfx));

    				// DISTRIBUTE MULTIPLICATION RULE
					addTest(new StepAccepted(tt,goal, name,
							expr, new SAI(null, "distribute", distribute_mult[i])));

    				// TEST OF BASIC SOLUTION STEPPING w/hint checking
    				addTest(new SolveCheckingForHints(tt, goal, name, expr));
    			}
    		}
    		
    		// ALREADY DISTRIBUTED MULT
    		String dist_mults[] = {
    				"3x+12",
    				"24+8x",
    				"2x-4",
    				"9-3x",
    				"3x-12",
    				"24-8x",
    				"-2x-4",
    				"-9-3x",
    				"-3x+12",
    				"-24+8x"
    		};
    		// These expanded forms use all three forms and offset 10000: a done step must be
    		// accepted, the done hint rule for the form is verified, and a full solve checks
    		// hints; entry 0 bare is "DistM-10000".
    		for(int i=0;i<dist_mults.length;i++) {
    			for(int j1=0;j1<3;j1++) {
    				String expr = "";
    				String sfx;
    				if(j1==0) {
    					expr = dist_mults[i];
    					sfx = "done expr";
    					goal = SolverGoal.SIMPLIFY_EXPRESSION;
    				} else if(j1==1) {
    					expr = "y="+dist_mults[i]+";y";
    					sfx = "doneright";
    					goal = SolverGoal.SOLVE_LINEAR_EQUATION;
    				} else {
    					expr = dist_mults[i]+"=y"+";y";
    					sfx = "doneleft";
    					goal = SolverGoal.SOLVE_LINEAR_EQUATION;
    				}
    				int num = 10000 + i + j1*1000;
    				
    				String name = "DistM-"+Integer.toString(num);
    				
    				//TEST THAT THIS IS THE ALREADY DONE STATE            
    				addTest(new StepAccepted(tt, 
    						goal, name, expr, new SAI(null, "done", null)));
    				
    				// HINT RULES
    				addTest(new VerifyHintRule(tt, 
    						goal, name, expr, sfx));

    				// TEST OF BASIC SOLUTION STEPPING w/hint checking
    				addTest(new SolveCheckingForHints(tt, goal, name, expr));
    			}
    		}
    	
    	}    	
    }
}
