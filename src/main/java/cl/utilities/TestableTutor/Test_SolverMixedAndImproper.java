/*
 * Builds a JUnit 3 suite of table-style solver checks for expressions with mixed numbers and
 * improper fractions, under two SolverGoal values: one for addition and subtraction, one for
 * multiplication and division. suite() and main() both construct the outer class, whose
 * constructor registers the nested MixedNumberChecks class. MixedNumberChecks creates every case
 * in its constructor by calling the add/sub builder first and then the mult/div builder. Each case
 * is a StepAccepted, StepNotAccepted, VerifyHintRule, CheckBugRule or SolveCheckingForHints object
 * passed to addTest together with tt, the goal, an id and an expression string.
 */
package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;

import junit.framework.Test;
import junit.textui.TestRunner;

/**
 * Test mixed and improper fraction domain
 *
 */
public class Test_SolverMixedAndImproper extends SolverTestSuite {

	/**
	 * Default constructor, adds the mixed number checks
	 */
	public Test_SolverMixedAndImproper() {
		// The outer suite holds no cases of its own, so every check comes from the nested
		// MixedNumberChecks class registered here; another group of checks would be registered the
		// same way, after this super() call.
		super();
		addTestSuite(MixedNumberChecks.class);
	}

	/** Construct master Test Suite */
	public static Test suite() {
		// Entry point for JUnit 3 runners that look for a static suite() method; each call builds
		// a fresh suite, so the whole case table is rebuilt every time.
		return new Test_SolverMixedAndImproper();
	}

	/** runner */
	public static void main (String[] args) {
		// Runs the suite through the junit.textui console runner, so this table can be run on its
		// own from the command line.
		TestRunner.run (suite());
	}

	/**
	 * Holds every concrete case. It is static, so it can be created without an outer instance, and
	 * it extends SolverTestSuite, so addTest comes from the superclass rather than being declared
	 * here.
	 */
	public static class MixedNumberChecks extends SolverTestSuite {


		public MixedNumberChecks() {
			super();
			// Add/sub cases are registered before mult/div cases, so they come first in the suite;
			// the two builders use only their own locals plus inherited members, so neither
			// depends on the other having run.
			addMixedNumberAdditionSubtractionTests();
			addMixedNumberMultiplicationDivisionTests();
		}

		/** adds add/sub mixed/improper expression tests */
		private void addMixedNumberAdditionSubtractionTests() {
			// Locals reused by every case below. testId is assigned inside each constructor call
			// (testId="..."), so it always holds the id of the most recently built case, and expr
			// holds the current problem.
			String expr,testId;

			// Every add/sub case shares this goal; the mult/div builder uses a separate one, which
			// is why "5 1/4" appears in both methods with different step names and a different
			// hint text.
			SolverGoal goal = SolverGoal.SIMPLIFY_ADDSUB_MIXED_EXPRESSION;


			// Each block below follows one pattern: fix an expression, list the accepted step
			// names, the refused ones, the expected hint, the bug message for wrong steps, and
			// finally a full solve. prob keeps the starting expression for the solve case and here
			// equals expr. "5 1/4" has a proper fraction part in lowest terms, so only done is
			// accepted.
			String prob = expr =  "5 1/4";
			// The SAI arguments are (null, step name, input); the done step carries no input, so
			// its third argument is null, while every other step in this builder passes the
			// expression itself.
			addTest(new StepAccepted		(tt,goal,testId="addSubMixed-001"			,expr, new SAI(null,"done",null))); // fully simplified
			// Every other add/sub step name is listed as refused: regroup, clt, rwimproper,
			// rwmixed, lcd and rf. A new step name for this goal needs its own row in each block
			// to keep the table complete.
			addTest(new StepNotAccepted		(tt,goal,testId="addSubMixed-001.1"			,expr, new SAI(null,"regroup",expr)));
			addTest(new StepNotAccepted		(tt,goal,testId="addSubMixed-001.2"			,expr, new SAI(null,"clt",expr)));
			addTest(new StepNotAccepted		(tt,goal,testId="addSubMixed-001.3"			,expr, new SAI(null,"rwimproper",expr)));
			addTest(new StepNotAccepted		(tt,goal,testId="addSubMixed-001.4"			,expr,new SAI(null,"rwmixed",expr)));
			addTest(new StepNotAccepted		(tt,goal,testId="addSubMixed-001.5"			,expr, new SAI(null,"lcd",expr)));
			addTest(new StepNotAccepted		(tt,goal,testId="addSubMixed-001.6"			,expr, new SAI(null,"rf",expr)));
			// Hint text expected once the expression is finished; the add/sub goal expects "Fully
			// simplified, done", while the mult/div goal expects just "done" for the same input.
			addTest(new VerifyHintRule      (tt, goal, testId ="addSubMixed-001.7",expr,"Fully simplified, done") );
			// Each step taken after the expression is finished is paired with the same bug
			// message, "Action after DONE"; all six non-done step names get one row each.
			addTest(new CheckBugRule	    (tt,goal,testId="addSubMixed-001.8",expr, new SAI(null,"regroup",expr) ,"Action after DONE") );
			addTest(new CheckBugRule	    (tt,goal,testId="addSubMixed-001.9",expr, new SAI(null,"clt",expr) ,"Action after DONE") );
			addTest(new CheckBugRule	    (tt,goal,testId="addSubMixed-001.10",expr,new SAI(null,"rwimproper",expr),"Action after DONE") );
			addTest(new CheckBugRule	    (tt,goal,testId="addSubMixed-001.11",expr,new SAI(null,"rwmixed",expr),"Action after DONE") );
			addTest(new CheckBugRule	    (tt,goal,testId="addSubMixed-001.12",expr, new SAI(null,"lcd",expr),"Action after DONE") );
			addTest(new CheckBugRule	    (tt,goal,testId="addSubMixed-001.13",expr,	new SAI(null,"rf",expr) ,"Action after DONE") );
			// Runs the whole problem from prob, the starting expression kept by the chained
			// assignment, rather than from any intermediate form.
			addTest(new SolveCheckingForHints(tt, goal, testId= "addSubMixed-001.14",prob));

			// The fraction part of "4 5/4" has a numerator above its denominator: 5/4 is 1 1/4, so
			// regrouping gives 5 1/4, while rewriting as improper gives 21/4 (4*4+5). Both regroup
			// and rwimproper are accepted; done is refused because the form is not final.
			prob = expr =  "4 5/4";
			addTest(new StepAccepted        (tt, goal, testId="addSubMixed-002",expr,new SAI(null,"regroup",expr)) );
			addTest(new StepAccepted        (tt, goal, testId="addSubMixed-002.1",expr,new SAI(null,"rwimproper",expr)) );
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-002.2",expr, new SAI(null,"done",null)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-002.3",expr, new SAI(null,"clt",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-002.4",expr,new SAI(null,"rwmixed",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-002.5",expr, new SAI(null,"lcd",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-002.6",expr, new SAI(null,"rf",expr)));	
			// Of the two accepted steps, the hint names regrouping, so the regroup path is the one
			// suggested.
			addTest(new VerifyHintRule      (tt, goal, testId ="addSubMixed-002.7",  expr,"regroup mixed number"      ) );
			// rf gets its own message here, naming regroup instead of RF; 5/4 is already in lowest
			// terms. The other wrong steps share the generic "Regroup Mixed as next action"
			// message.
			addTest(new CheckBugRule		(tt, goal, testId ="addSubMixed-002.8",    expr, new SAI(null,"rf",expr),"Regroup Mixed instead of RF") );
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-002.10"	,expr, new SAI(null,"done",null),"Regroup Mixed as next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-002.11"	,expr, new SAI(null,"clt",expr),"Regroup Mixed as next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-002.12"	,expr,new SAI(null,"rwmixed",expr),"Regroup Mixed as next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-002.13"	,expr, new SAI(null,"lcd",expr),"Regroup Mixed as next action"));
			addTest(new SolveCheckingForHints(tt, goal, testId= "addSubMixed-002.14",prob));

			// Unlike denominators 2 and 3 call for a common denominator first: with LCD 6 the sum
			// becomes 2 3/6+3 2/6. lcd and rwimproper (5/2+10/3) are accepted, while clt is
			// refused until the denominators match.
			prob = expr =  "2 1/2+3 1/3";
			addTest(new StepAccepted        (tt, goal, testId="addSubMixed-003",expr, new SAI(null,"lcd",expr)));
			addTest(new StepAccepted        (tt, goal, testId="addSubMixed-003.1",expr, new SAI(null,"rwimproper",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-003.2",expr, new SAI(null,"done",null)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-003.3",expr, new SAI(null,"clt",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-003.4",expr,new SAI(null,"rwmixed",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-003.5",expr, new SAI(null,"rf",expr)));
			addTest(new VerifyHintRule      (tt, goal, testId ="addSubMixed-003.6",  expr,"Rewrite with common denom"      ) );
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-003.7",expr, new SAI(null,"rf",expr),"LCD as next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-003.8",expr, new SAI(null,"done",null),"LCD as next action"));
			// clt gets the more specific message "LCD before CLT", unlike rf, done and rwmixed,
			// which get the generic "LCD as next action".
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-003.9"	,expr, new SAI(null,"clt",expr),"LCD before CLT"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-003.10",expr,new SAI(null,"rwmixed",expr),"LCD as next action"));
			addTest(new SolveCheckingForHints(tt, goal, testId= "addSubMixed-003.11",prob));

			// Same denominator 3, so clt is accepted directly and 2 1/3+3 1/3 combines to 5 2/3;
			// lcd is refused, the mirror of the previous block.
			prob = expr =  "2 1/3+3 1/3";
			addTest(new StepAccepted        (tt, goal, testId="addSubMixed-004",expr, new SAI(null,"clt",expr))); 
			addTest(new StepAccepted        (tt, goal, testId="addSubMixed-004.1",expr, new SAI(null,"rwimproper",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-004.2",expr, new SAI(null,"done",null)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-004.3",expr, new SAI(null,"lcd",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-004.4",expr,new SAI(null,"rwmixed",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-004.5",expr, new SAI(null,"rf",expr)));
			addTest(new VerifyHintRule      (tt, goal, testId ="addSubMixed-004.6",  expr,"Combine like terms with same denom"      ) );
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-004.7",expr, new SAI(null,"rf",expr),"CLT as next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-004.8",expr, new SAI(null,"done",null),"CLT as next action"));
			// Asking for a common denominator when one already exists has its own message, "LCD on
			// same denom".
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-004.9"	,expr, new SAI(null,"lcd",expr),"LCD on same denom"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-004.10",expr,new SAI(null,"rwmixed",expr),"CLT as next action"));
			addTest(new SolveCheckingForHints(tt, goal, testId= "addSubMixed-004.11",prob));

			// Same layout as the 2 1/2+3 1/3 block with denominators 5 and 3 (LCD 15, giving 2
			// 3/15+3 5/15); the expectations match that block line for line, checking that the
			// outcome holds for another pair of unlike denominators.
			prob = expr =  "2 1/5+3 1/3";
			addTest(new StepAccepted        (tt, goal, testId="addSubMixed-005",expr, new SAI(null,"lcd",expr)));
			addTest(new StepAccepted        (tt, goal, testId="addSubMixed-005.1",expr, new SAI(null,"rwimproper",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-005.2",expr, new SAI(null,"done",null)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-005.3",expr, new SAI(null,"clt",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-005.4",expr,new SAI(null,"rwmixed",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-005.5",expr, new SAI(null,"rf",expr)));
			addTest(new VerifyHintRule      (tt, goal, testId ="addSubMixed-005.6",  expr,"Rewrite with common denom"      ) );
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-005.7",expr, new SAI(null,"rf",expr),"LCD as next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-005.8",expr, new SAI(null,"done",null),"LCD as next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-005.9"	,expr, new SAI(null,"clt",expr),"LCD before CLT"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-005.10",expr,new SAI(null,"rwmixed",expr),"LCD as next action"));
			addTest(new SolveCheckingForHints(tt, goal, testId= "addSubMixed-005.11",prob));



			// A lone improper fraction: 22 divided by 3 is 7 remainder 1, so rwmixed gives 7 1/3.
			// rwmixed is the only accepted step, and the hint names rewriting as a mixed number.
			prob = expr =  "22/3";
			addTest(new StepAccepted        (tt, goal,  testId="addSubMixed-006",expr, new SAI(null,"rwmixed",expr)));
			addTest(new StepNotAccepted     (tt, goal,  testId="addSubMixed-006.1",expr, new SAI(null,"done",null)));
			addTest(new StepNotAccepted     (tt, goal,  testId="addSubMixed-006.2",expr, new SAI(null,"clt",expr)));
			addTest(new StepNotAccepted     (tt, goal,  testId="addSubMixed-006.3",expr,new SAI(null,"rwimproper",expr)));
			addTest(new StepNotAccepted     (tt, goal,  testId="addSubMixed-006.4",expr, new SAI(null,"rf",expr)));
			addTest(new StepNotAccepted     (tt, goal,  testId="addSubMixed-006.5",expr, new SAI(null,"lcd",expr)));
			addTest(new VerifyHintRule      (tt, goal, testId= "addSubMixed-006.6",  expr,"Rewrite term as mixed number"      ) );
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-006.7",expr, new SAI(null,"rf",expr),"Rewrite as Mixed next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-006.8",expr, new SAI(null,"done",null),"Rewrite as Mixed next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-006.9"	,expr, new SAI(null,"clt",expr),"Rewrite as Mixed next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-006.10",expr,new SAI(null,"rwimproper",expr),"Rewrite as Mixed next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-006.11",expr,new SAI(null,"lcd",expr),"Rewrite as Mixed next action"));
			addTest(new SolveCheckingForHints(tt, goal, testId= "addSubMixed-006.12",prob));

			// Two improper fractions over the same denominator: clt gives 35/3 (22+13). rwmixed on
			// either term is refused, so the sum is expected before conversion to a mixed number.
			prob = expr =  "22/3+13/3";
			addTest(new StepAccepted        (tt, goal, testId="addSubMixed-007",expr, new SAI(null,"clt",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-007.1",expr, new SAI(null,"rwmixed",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-007.2",expr, new SAI(null,"done",null)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-007.3",expr, new SAI(null,"rwimproper",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-007.4",expr,new SAI(null,"rf",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-007.5",expr, new SAI(null,"lcd",expr)));
			// regroup is checked here as well; neither term is a mixed number, and it is refused
			// and later paired with "CLT as next action".
			addTest(new StepNotAccepted        (tt, goal,  testId="addSubMixed-007.6",expr, new SAI(null,"regroup",expr)));
			addTest(new VerifyHintRule      (tt, goal,  testId= "addSubMixed-007.7",  expr,"Combine like terms with same denom"      ) );
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-007.8",expr, new SAI(null,"rf",expr),"CLT as next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-007.9",expr, new SAI(null,"done",null),"CLT as next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-007.10"	,expr, new SAI(null,"lcd",expr),"LCD on same denom"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-007.11",expr,new SAI(null,"rwmixed",expr),"CLT as next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-007.12",expr,new SAI(null,"rwimproper",expr),"CLT as next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-007.13",expr,new SAI(null,"regroup",expr),"CLT as next action"));
			addTest(new SolveCheckingForHints(tt, goal, testId= "addSubMixed-007.14",prob));

			// "2 5/3" regroups to 3 2/3 (5/3 is 1 2/3) or rewrites to 11/3 (2*3+5). The accepted
			// and refused steps match the "4 5/4" block, with clt also listed as refused.
			prob = expr =  "2 5/3";
			addTest(new StepAccepted        (tt, goal, testId="addSubMixed-008",expr, new SAI(null,"regroup",expr)));
			addTest(new StepAccepted        (tt, goal, testId="addSubMixed-008.1",expr, new SAI(null,"rwimproper",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-008.2",expr, new SAI(null,"rwmixed",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-008.3",expr, new SAI(null,"done",null)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-008.4",expr,new SAI(null,"rf",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-008.5",expr, new SAI(null,"lcd",expr)));
			addTest(new StepNotAccepted        (tt, goal,  testId="addSubMixed-008.6",expr, new SAI(null,"clt",expr)));
			addTest(new VerifyHintRule      (tt, goal,  testId= "addSubMixed-008.7",  expr,"Regroup mixed number"      ) );
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-008.8",expr, new SAI(null,"rf",expr),"Regroup Mixed instead of RF"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-008.10",expr, new SAI(null,"done",null),"Regroup Mixed as next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-008.11"	,expr, new SAI(null,"clt",expr),"Regroup Mixed as next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-008.12",expr,new SAI(null,"rwmixed",expr),"Regroup Mixed as next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-008.13",expr,new SAI(null,"lcd",expr),"Regroup Mixed as next action"));
			addTest(new SolveCheckingForHints(tt, goal, testId= "addSubMixed-008.14",prob));

			// Subtraction with borrowing: 2/5 is smaller than 3/5, so regroup turns 2 2/5 into 1
			// 7/5, giving 1 7/5-1 3/5, which the 900 cases below carry on to 4/5. rwimproper
			// (12/5-8/5) is accepted as the other path.
			prob = expr =  "2 2/5-1 3/5";
			addTest(new StepAccepted        (tt, goal, testId="addSubMixed-009",expr, new SAI(null,"regroup",expr)));
			addTest(new StepAccepted        (tt, goal, testId="addSubMixed-009.1",expr, new SAI(null,"rwimproper",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-009.2",expr, new SAI(null,"rwmixed",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-009.3",expr, new SAI(null,"done",null)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-009.4",expr,new SAI(null,"rf",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="addSubMixed-009.5",expr, new SAI(null,"lcd",expr)));
			addTest(new StepNotAccepted        (tt, goal,  testId="addSubMixed-009.6",expr, new SAI(null,"clt",expr)));
			// The hint names regrouping the poly for subtraction, distinct from the "Regroup mixed
			// number" hint used when one term has an improper fraction part.
			addTest(new VerifyHintRule      (tt, goal,  testId= "addSubMixed-009.7",  expr,"Regroup poly for subtraction"      ) );
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-009.8",expr, new SAI(null,"rf",expr),"Regroup Poly as next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-009.9",expr, new SAI(null,"done",null),"Regroup Poly as next action"));
			// clt gets "Regroup Poly before CLT"; combining the fraction parts directly would give
			// 2/5-3/5 = -1/5.
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-009.10"	,expr, new SAI(null,"clt",expr),"Regroup Poly before CLT"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-009.11",expr,new SAI(null,"rwmixed",expr),"Regroup Poly as next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-009.12",expr,new SAI(null,"lcd",expr),"Regroup Poly as next action"));
			addTest(new SolveCheckingForHints(tt, goal, testId= "addSubMixed-009.13",prob));


			// Addition with the same parts as the borrowing case: 2/5+3/5 needs no borrow, so
			// regroup is refused and clt is accepted, giving 3 5/5. The xpr checks that follow
			// vary one term at a time.
			prob = expr =  "2 2/5+1 3/5";
			addTest(new StepNotAccepted        (tt, goal,  testId="addSubMixed-010.1",expr, new SAI(null,"regroup",expr)));
			addTest(new StepAccepted        (tt, goal, testId="addSubMixed-010.2",expr, new SAI(null,"clt",expr)));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-010.3" ,expr, new SAI(null,"regroup",expr),"CLT as next action"));
			// xpr is a second expression variable; prob stays at "2 2/5+1 3/5", and the 010
			// variations have no solve case. With no whole part on the left, 2/5+1 3/5 still
			// combines by clt.
			String xpr= "2/5+1 3/5";
			addTest(new StepNotAccepted      (tt, goal,  testId="addSubMixed-010.4",xpr, new SAI(null,"regroup",xpr)));
			addTest(new StepAccepted         (tt, goal,  testId="addSubMixed-010.5",xpr, new SAI(null,"clt",xpr)));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-010.6",xpr, new SAI(null,"regroup",xpr),"CLT as next action"));

			// A larger mixed number taken from a proper fraction: 2/5-1 3/5 is 2/5-8/5 = -6/5.
			// Neither regroup nor clt is accepted; only rwimproper is, and regroup gets the
			// improper-rewrite message.
			xpr =   "2/5-1 3/5";
			addTest(new StepNotAccepted      (tt, goal,  testId="addSubMixed-010.7",xpr, new SAI(null,"regroup",xpr)));
			addTest(new StepNotAccepted      (tt, goal,  testId="addSubMixed-010.8",xpr, new SAI(null,"clt",xpr)));
			addTest(new StepAccepted         		     (tt, goal,  testId="addSubMixed-010.9",xpr, new SAI(null,"rwimproper",xpr) ));
			addTest(new CheckBugRule		   (tt, goal,  testId= "addSubMixed-010.10",xpr,	new SAI(null,"regroup",xpr) ,"Rewrite as improper fraction as next step") );

			// No borrow needed, as 2/5 is at least 1/5: clt gives 1 1/5, and regroup is refused
			// with the CLT message.
			xpr = "2 2/5-1 1/5";
			addTest(new StepNotAccepted      (tt, goal,  testId="addSubMixed-010.11",xpr, new SAI(null,"regroup",xpr)));
			addTest(new StepAccepted         (tt, goal,  testId="addSubMixed-010.12",xpr, new SAI(null,"clt",xpr)));
			addTest(new CheckBugRule		(tt, goal, testId= "addSubMixed-010.13",xpr, new SAI(null,"regroup",xpr),"CLT as next action"));


			// 2/4 reduces to 1/2, so three steps are accepted: rf, lcd (denominators 4 and 5, LCD
			// 20) and rwimproper (10/4-8/5). The hint prefers reducing the fraction.
			xpr = "2 2/4-1 3/5";
			addTest(new StepAccepted         (tt, goal,  testId="addSubMixed-011.1",xpr, new SAI(null,"rf",xpr)));
			addTest(new StepAccepted         (tt, goal,  testId="addSubMixed-011.2",xpr, new SAI(null,"lcd",xpr)));
			addTest(new StepAccepted         (tt, goal,  testId="addSubMixed-011.3",xpr, new SAI(null,"rwimproper",xpr)));
			addTest(new StepNotAccepted      (tt, goal,  testId="addSubMixed-011.4",xpr, new SAI(null,"done",null)));
			addTest(new StepNotAccepted      (tt, goal,  testId="addSubMixed-011.5",xpr, new SAI(null,"regroup",xpr)));
			addTest(new StepNotAccepted      (tt, goal,  testId="addSubMixed-011.6",xpr, new SAI(null,"clt",xpr)));
			addTest(new StepNotAccepted         (tt, goal,  testId="addSubMixed-011.7",xpr, new SAI(null,"rwmixed",xpr)));

			addTest(new VerifyHintRule    (tt, goal,  testId="addSubMixed-011.8",xpr, "Reduce fraction"));

			addTest(new CheckBugRule		(tt, goal,  testId="addSubMixed-011.9",xpr, new SAI(null,"regroup",xpr),"Reduce fraction as next step") );
			addTest(new CheckBugRule		(tt, goal,  testId="addSubMixed-011.10",xpr, new SAI(null,"done",null),"Reduce fraction as next step") );
			addTest(new CheckBugRule		(tt, goal,  testId="addSubMixed-011.11",xpr, new SAI(null,"clt",xpr),"Reduce fraction as next step") );
			addTest(new CheckBugRule		(tt, goal,  testId="addSubMixed-011.12",xpr, new SAI(null,"rwmixed",xpr),"Reduce fraction as next step") );
			// This solve case takes xpr, since prob was not updated for this block.
			addTest(new SolveCheckingForHints		(tt, goal,  testId="addSubMixed-011.13",xpr) );

			// Ids jump to 012.10 here; each single-term block in the 012 series takes its own tens
			// range. "5 2/3" is final, so only done is accepted.
			xpr = "5 2/3";
			addTest(new StepAccepted           (tt, goal, testId="addSubMixed-012.10",xpr, new SAI(null,"done",null)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-012.11",xpr, new SAI(null,"rwimproper",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-012.12",xpr,new SAI(null,"rwmixed",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-012.13",xpr, new SAI(null,"regroup",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-012.14",xpr, new SAI(null,"rf",xpr)));
			addTest(new VerifyHintRule 		(tt, goal, testId="addSubMixed-012.15",xpr ,"Fully simplified, done" ));
			addTest(new SolveCheckingForHints 		(tt, goal, testId="addSubMixed-012.16",xpr ));

			// 2/6 reduces to 1/3, giving 5 1/3; rf is the only accepted step, and regroup is
			// refused, 2/6 being a proper fraction.
			xpr = "5 2/6";
			addTest(new StepAccepted           (tt, goal, testId="addSubMixed-012.20",xpr, new SAI(null,"rf",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-012.21",xpr, new SAI(null,"regroup",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-012.22",xpr, new SAI(null,"rwimproper",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-012.23",xpr,new SAI(null,"rwmixed",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-012.24",xpr, new SAI(null,"done",null)));
			addTest(new VerifyHintRule 		(tt, goal, testId="addSubMixed-012.25",xpr ,"Reduce fraction" ));
			addTest(new SolveCheckingForHints 		(tt, goal, testId="addSubMixed-012.26",xpr ));


			// 6/5 is 1 1/5, so regroup gives 6 1/5 and rwimproper gives 31/5 (5*5+6); rf is
			// refused because 6/5 is already in lowest terms.
			xpr = "5 6/5";
			addTest(new StepAccepted           (tt, goal, testId="addSubMixed-012.30",xpr, new SAI(null,"regroup",xpr)));
			addTest(new StepAccepted        (tt, goal, testId="addSubMixed-012.31",xpr, new SAI(null,"rwimproper",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-012.32",xpr,new SAI(null,"rf",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-012.33",xpr, new SAI(null,"rwmixed",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-012.34",xpr, new SAI(null,"done",null)));
			addTest(new VerifyHintRule 		(tt, goal, testId="addSubMixed-012.35",xpr ,"Regroup mixed number" ));
			addTest(new SolveCheckingForHints 		(tt, goal, testId="addSubMixed-012.36",xpr ));

			// 3/3 is 1, so regroup gives 6, rwimproper gives 18/3 and rf applies because 3/3
			// reduces to 1; all three are accepted, yet the hint still names regrouping.
			xpr = "5 3/3";
			addTest(new StepAccepted           (tt, goal, testId="addSubMixed-012.40",xpr, new SAI(null,"regroup",xpr)));
			addTest(new StepAccepted        (tt, goal, testId="addSubMixed-012.41",xpr, new SAI(null,"rwimproper",xpr)));
			addTest(new StepAccepted           (tt, goal, testId="addSubMixed-012.42",xpr,new SAI(null,"rf",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-012.43",xpr, new SAI(null,"rwmixed",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-012.44",xpr, new SAI(null,"done",null)));
			addTest(new VerifyHintRule 		(tt, goal, testId="addSubMixed-012.45",xpr ,"Regroup mixed number" ));
			addTest(new SolveCheckingForHints 		(tt, goal, testId="addSubMixed-012.46",xpr ));

			// 6/3 is 2, so regroup gives 7, rwimproper gives 21/3 and rf reduces 6/3; the same
			// three steps as for 5 3/3 are accepted.
			xpr= "5 6/3";
			addTest(new StepAccepted           (tt, goal, testId="addSubMixed-012.50",xpr, new SAI(null,"regroup",xpr)));
			addTest(new StepAccepted        (tt, goal, testId="addSubMixed-012.51",xpr, new SAI(null,"rwimproper",xpr)));
			addTest(new StepAccepted           (tt, goal, testId="addSubMixed-012.52",xpr,new SAI(null,"rf",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-012.53",xpr, new SAI(null,"rwmixed",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-012.54",xpr, new SAI(null,"done",null)));
			addTest(new VerifyHintRule 		(tt, goal, testId="addSubMixed-012.55",xpr ,"Regroup mixed number" ));
			addTest(new SolveCheckingForHints 		(tt, goal, testId="addSubMixed-012.56",xpr ));

			// 6/4 is both improper and reducible: regroup gives 6 2/4, rwimproper 26/4, and rf 5
			// 3/2. The bug checks cover done, clt, lcd and rwmixed but not rf, which is accepted
			// here.
			xpr = "5 6/4";
			addTest(new StepAccepted           (tt, goal, testId="addSubMixed-012.60",xpr, new SAI(null,"regroup",xpr)));
			addTest(new StepAccepted           (tt, goal, testId="addSubMixed-012.61",xpr, new SAI(null,"rwimproper",xpr)));
			addTest(new StepAccepted        (tt, goal, testId="addSubMixed-012.62",xpr,new SAI(null,"rf",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-012.63",xpr, new SAI(null,"lcd",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-012.64",xpr, new SAI(null,"clt",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-012.65",xpr, new SAI(null,"rwmixed",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-012.66",xpr, new SAI(null,"done",null)));
			addTest(new VerifyHintRule 		(tt, goal, testId="addSubMixed-012.67",xpr ,"Regroup mixed number" ));
			addTest(new CheckBugRule 		(tt, goal, testId="addSubMixed-012.68",xpr  ,new SAI(null,"done",null), "Regroup Mixed as next action" ));
			addTest(new CheckBugRule 		(tt, goal, testId="addSubMixed-012.69",xpr  ,new SAI(null,"clt",xpr), "Regroup Mixed as next action" ));
			addTest(new CheckBugRule 		(tt, goal, testId="addSubMixed-012.70",xpr  ,new SAI(null,"lcd",xpr), "Regroup Mixed as next action" ));
			addTest(new CheckBugRule 		(tt, goal, testId="addSubMixed-012.71",xpr  ,new SAI(null,"rwmixed",xpr), "Regroup Mixed as next action" ));
			addTest(new SolveCheckingForHints 		(tt, goal, testId="addSubMixed-012.72",xpr ));

			// A mixed number minus an improper fraction with the same denominator: 4 16/12 becomes
			// 64/12, and 64/12-33/12 = 31/12. Only rwimproper is accepted; regroup is refused even
			// though 16/12 is improper.
			xpr = "4 16/12-33/12";
			addTest(new StepAccepted        (tt, goal, testId="addSubMixed-013.1",xpr, new SAI(null,"rwimproper",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-013.2",xpr, new SAI(null,"rwmixed",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-013.3",xpr, new SAI(null,"rf",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-013.4",xpr, new SAI(null,"lcd",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-013.5",xpr, new SAI(null,"done",null)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-013.6",xpr, new SAI(null,"regroup",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-013.7",xpr, new SAI(null,"clt",xpr)));
			addTest(new VerifyHintRule 		(tt, goal, testId="addSubMixed-013.8",xpr ,"Rewrite terms as improper fractions" ));
			addTest(new CheckBugRule 		(tt, goal, testId="addSubMixed-013.9",xpr  ,new SAI(null,"rf",xpr), "Rewrite as improper fraction as next step" ));
			addTest(new CheckBugRule 		(tt, goal, testId="addSubMixed-013.10",xpr  ,new SAI(null,"lcd",xpr), "Rewrite as improper fraction as next step" ));
			// Refused regroup and rwmixed each get a message naming the step they replace, while
			// the other wrong steps share the generic improper-rewrite message.
			addTest(new CheckBugRule 		(tt, goal, testId="addSubMixed-013.11",xpr  ,new SAI(null,"regroup",xpr), "Rewrite as improper instead of Regroup" ));
			addTest(new CheckBugRule 		(tt, goal, testId="addSubMixed-013.12",xpr  ,new SAI(null,"done",null), "Rewrite as improper fraction as next step" ));
			addTest(new CheckBugRule 		(tt, goal, testId="addSubMixed-013.13",xpr  ,new SAI(null,"clt",xpr), "Rewrite as improper fraction as next step" ));
			addTest(new CheckBugRule 		(tt, goal, testId="addSubMixed-013.14",xpr  ,new SAI(null,"rwmixed",xpr), "Rewrite as improper instead of Rewrite Mixed" ));
			addTest(new SolveCheckingForHints 		(tt, goal, testId="addSubMixed-013.15",xpr ));


			// Solve-only cases: most repeat earlier problems under new 101 ids, adding 1 3/5 alone
			// and both orders of 1 3/5 plus 22/3. prob is reassigned inline here, but no later
			// line in this method reads it.
			addTest(new SolveCheckingForHints(tt, goal, testId="addSubMixed-101.1",prob = "2 1/2+3 1/3"));
			addTest(new SolveCheckingForHints(tt, goal, testId="addSubMixed-101.2",prob = "2 1/3+3 1/3"));
			addTest(new SolveCheckingForHints(tt, goal, testId="addSubMixed-101.3",prob = "2 1/5+3 1/3"));
			addTest(new SolveCheckingForHints(tt, goal, testId="addSubMixed-101.4",prob = "22/3"));
			addTest(new SolveCheckingForHints(tt, goal, testId="addSubMixed-101.5",prob = "22/3+13/3"));
			addTest(new SolveCheckingForHints(tt, goal, testId="addSubMixed-101.6",prob = "2 5/3"));
			addTest(new SolveCheckingForHints(tt, goal, testId="addSubMixed-101.7",prob = "2 2/5-1 3/5"));
			addTest(new SolveCheckingForHints(tt, goal, testId="addSubMixed-101.8",prob = "2 2/4-1 3/5"));
			addTest(new SolveCheckingForHints(tt, goal, testId="addSubMixed-101.9",prob = "1 3/5"));
			addTest(new SolveCheckingForHints(tt, goal, testId="addSubMixed-101.10",prob = "1 3/5+22/3"));
			addTest(new SolveCheckingForHints(tt, goal, testId="addSubMixed-101.11",prob = "22/3+1 3/5"));

			// Single clt checks follow. 15/16-12/16 combines to 3/16.
			xpr = "15/16-12/16";
			addTest(new StepAccepted   (tt, goal, testId="addSubMixed-102.1",xpr, new SAI(null,"clt",xpr)));
			// Here the first fraction is smaller, 9/16-12/16 = -3/16, and clt is still accepted,
			// so a negative result alone does not block combining proper fractions over one
			// denominator.
			xpr = "9/16-12/16";
			addTest(new StepAccepted   (tt, goal, testId="addSubMixed-102.2",xpr, new SAI(null,"clt",xpr)));

			// 5 2/3-2 1/3 gives 3 1/3 with no borrowing; clt is accepted.
			xpr = "5 2/3-2 1/3";
			addTest(new StepAccepted    	(tt, goal, testId="addSubMixed-102.3",xpr, new SAI(null,"clt",xpr)));
			// 3 1/3-1/3 gives 3; clt is accepted with a whole part on one side only.
			xpr = "3 1/3-1/3";
			addTest(new StepAccepted    	(tt, goal, testId="addSubMixed-102.4",xpr, new SAI(null,"clt",xpr)));

			// With both terms mixed, 4 16/12-2 9/12 combines by clt to 2 7/12 and is accepted.
			// When the second term is written as 33/12 instead, clt is refused, even though 2 9/12
			// equals 33/12.
			xpr ="4 16/12-2 9/12";
			addTest(new StepAccepted         (tt, goal, testId="addSubMixed-102.5",xpr, new SAI(null,"clt",xpr)));
			xpr = "4 16/12-33/12";
			addTest(new StepNotAccepted    	(tt, goal, testId="addSubMixed-102.6",xpr, new SAI(null,"clt",xpr)));

			// The reversed order, improper minus mixed, is refused for clt as well; the difference
			// would be 33/12-64/12 = -31/12.
			xpr ="33/12-4 16/12";
			addTest(new StepNotAccepted      (tt, goal, testId="addSubMixed-102.7",xpr, new SAI(null,"clt",xpr)));

			// 1/4-2 2/4 is refused for clt; the whole part sits only on the subtracted term.
			xpr = "1/4-2 2/4";
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-102.8",xpr, new SAI(null,"clt",xpr)));

			// 2 23/24-4 12/24 is refused for clt; it equals 71/24-108/24 = -37/24, which is -1
			// 13/24.
			xpr = "2 23/24-4 12/24";
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-102.9",xpr,new SAI(null,"clt",xpr)));

			// Same shape and expectations as the 013 block with larger numbers: 16 27/28 is 475/28
			// (16*28+27), and 475/28-133/28 = 342/28. Here 27/28 is proper, and regroup is still
			// refused with the same message.
			xpr = "16 27/28-133/28";
			addTest(new StepAccepted        (tt, goal, testId="addSubMixed-103.1",xpr, new SAI(null,"rwimproper",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-103.2",xpr, new SAI(null,"rwmixed",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-103.3",xpr, new SAI(null,"rf",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-103.4",xpr, new SAI(null,"lcd",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-103.5",xpr, new SAI(null,"done",null)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-103.6",xpr, new SAI(null,"regroup",xpr)));
			addTest(new StepNotAccepted        (tt, goal, testId="addSubMixed-103.7",xpr, new SAI(null,"clt",xpr)));
			addTest(new VerifyHintRule 		(tt, goal, testId="addSubMixed-103.8",xpr ,"Rewrite terms as improper fractions" ));
			addTest(new CheckBugRule 		(tt, goal, testId="addSubMixed-103.9",xpr  ,new SAI(null,"rf",xpr), "Rewrite as improper fraction as next step" ));
			addTest(new CheckBugRule 		(tt, goal, testId="addSubMixed-103.10",xpr  ,new SAI(null,"lcd",xpr), "Rewrite as improper fraction as next step" ));
			addTest(new CheckBugRule 		(tt, goal, testId="addSubMixed-103.11",xpr  ,new SAI(null,"regroup",xpr), "Rewrite as improper instead of Regroup" ));
			addTest(new CheckBugRule 		(tt, goal, testId="addSubMixed-103.12",xpr  ,new SAI(null,"done",null), "Rewrite as improper fraction as next step" ));
			addTest(new CheckBugRule 		(tt, goal, testId="addSubMixed-103.13",xpr  ,new SAI(null,"clt",xpr), "Rewrite as improper fraction as next step" ));
			addTest(new CheckBugRule 		(tt, goal, testId="addSubMixed-103.14",xpr  ,new SAI(null,"rwmixed",xpr), "Rewrite as improper instead of Rewrite Mixed" ));
			addTest(new SolveCheckingForHints 		(tt, goal, testId="addSubMixed-103.15",xpr ));


			// Hints along one solution path: 2 2/5-1 3/5 regroups to 1 7/5-1 3/5, clt then gives
			// 4/5, which is final. Each stage is checked as its own starting expression.
			addTest(new VerifyHintRule 		(tt, goal, testId="addSubMixed-900.1",xpr ="2 2/5-1 3/5" ,"Regroup poly for subtraction" ));
			addTest(new VerifyHintRule 		(tt, goal, testId="addSubMixed-900.2",xpr ="1 7/5-1 3/5" ,"Combine like terms with same denom" ));
			addTest(new VerifyHintRule 		(tt, goal, testId="addSubMixed-900.3",xpr = "4/5" ,"Fully simplified, done" ));

			// The same three stages are solved in full, so a solve that starts mid-path must also
			// finish.
			addTest(new SolveCheckingForHints 		(tt, goal, testId="addSubMixed-900.4",xpr = "2 2/5-1 3/5"  ));
			addTest(new SolveCheckingForHints 		(tt, goal, testId="addSubMixed-900.5",xpr = "1 7/5-1 3/5"  ));
			addTest(new SolveCheckingForHints 		(tt, goal, testId="addSubMixed-900.6",xpr = "4/5"  ));



			// Both orders of a mixed number plus an improper fraction are solved in full; either
			// way the sum is 8/5+22/3 = 24/15+110/15 = 134/15.
			addTest(new SolveCheckingForHints 		(tt, goal, testId="addSubMixed-900.7",xpr = "1 3/5+22/3"  ));
			addTest(new SolveCheckingForHints 		(tt, goal, testId="addSubMixed-900.8",xpr = "22/3+1 3/5"  ));

			// rf checks on sums and differences. When each term has a reducible improper part, rf
			// is refused in either order, although rf alone on 5 6/3 was accepted above.
			xpr = "5 6/3+5 3/3";
			addTest(new StepNotAccepted    	(tt, goal, testId="addSubMixed-901.1",xpr, new SAI(null,"rf",xpr)));
			xpr = "5 3/3+5 6/3";
			addTest(new StepNotAccepted    	(tt, goal, testId="addSubMixed-901.2",xpr, new SAI(null,"rf",xpr)));
			// In 3/4+5 3/3 rf is accepted; 3/3 reduces to 1 while 3/4 is already in lowest terms.
			xpr = "3/4+5 3/3";
			addTest(new StepAccepted    	(tt, goal, testId="addSubMixed-901.3",xpr, new SAI(null,"rf",xpr)));
			// 5/3 is already in lowest terms, as are 3/4 and 1/2, and rf is refused in this case
			// and in the next one with the terms swapped.
			xpr = "3/4+5 5/3";
			addTest(new StepNotAccepted    	(tt, goal, testId="addSubMixed-901.4",xpr, new SAI(null,"rf",xpr)));
			xpr = "5 5/3+1/2";
			addTest(new StepNotAccepted    	(tt, goal, testId="addSubMixed-901.5",xpr, new SAI(null,"rf",xpr)));
			// 4/12 would reduce to 1/3, yet rf is refused in this subtraction; in 4 16/12-2 9/12
			// it is refused too, though 16/12 and 9/12 both reduce.
			xpr = "5 4/12-2 9/12";
			addTest(new StepNotAccepted    	(tt, goal, testId="addSubMixed-901.6",xpr, new SAI(null,"rf",xpr)));
			xpr = "4 16/12-2 9/12";
			addTest(new StepNotAccepted    	(tt, goal, testId="addSubMixed-901.7",xpr, new SAI(null,"rf",xpr)));
			// regroup on 4 16/12-33/12 is refused, matching the 013 block, where rwimproper is the
			// accepted step.
			xpr = "4 16/12-33/12";
			addTest(new StepNotAccepted    	(tt, goal, testId="addSubMixed-901.8",xpr, new SAI(null,"regroup",xpr)));

		}


		/** adds mult/div mixed/improper expression tests */
		private void addMixedNumberMultiplicationDivisionTests() {
			// Locals as in the add/sub builder; the later blocks add xprs and xpr for loops over
			// equivalent spellings.
			String expr,testId;

			// This goal has its own step names: mt, ivm and simpacrossfracs join rwimproper,
			// rwmixed, rf and done, while regroup, clt and lcd do not appear anywhere in this
			// method.
			SolverGoal goal = SolverGoal.SIMPLIFY_MULTDIV_MIXED_EXPRESSION;


			// "5 1/4" is final under this goal too, so done is the only accepted step.
			String prob = expr =  "5 1/4";
			addTest(new StepAccepted		(tt,goal,testId="multDivMixed-001"			,expr, new SAI(null,"done",null))); // fully simplified
			addTest(new StepNotAccepted		(tt,goal,testId="multDivMixed-001.1"			,expr, new SAI(null,"rwimproper",expr)));
			addTest(new StepNotAccepted		(tt,goal,testId="multDivMixed-001.2"			,expr, new SAI(null,"rwmixed",expr)));
			addTest(new StepNotAccepted		(tt,goal,testId="multDivMixed-001.3"			,expr, new SAI(null,"rf",expr)));
			addTest(new StepNotAccepted		(tt,goal,testId="multDivMixed-001.4"			,expr,new SAI(null,"simpacrossfracs",expr)));
			// Every ivm SAI in this method passes null as its input, like done in the add/sub
			// builder; the other steps pass the expression.
			addTest(new StepNotAccepted		(tt,goal,testId="multDivMixed-001.5"			,expr, new SAI(null,"ivm",null)));
			addTest(new StepNotAccepted		(tt,goal,testId="multDivMixed-001.6"			,expr, new SAI(null,"mt",expr)));
			// For the mult/div goal the expected hint on a finished expression is just "done".
			addTest(new VerifyHintRule      		      (tt, goal, testId ="multDivMixed-001.7",expr,"done") );
			addTest(new CheckBugRule	    (tt,goal,testId="multDivMixed-001.8",expr, new SAI(null,"rwimproper",expr) ,"Action after DONE") );
			addTest(new CheckBugRule	    (tt,goal,testId="multDivMixed-001.9",expr, new SAI(null,"rwmixed",expr) ,"Action after DONE") );
			addTest(new CheckBugRule	    (tt,goal,testId="multDivMixed-001.10",expr,new SAI(null,"rf",expr),"Action after DONE") );
			addTest(new CheckBugRule	    (tt,goal,testId="multDivMixed-001.11",expr,new SAI(null,"simpacrossfracs",expr),"Action after DONE") );
			addTest(new CheckBugRule	    (tt,goal,testId="multDivMixed-001.12",expr, new SAI(null,"ivm",null),"Action after DONE") );
			addTest(new CheckBugRule	    (tt,goal,testId="multDivMixed-001.13",expr,	new SAI(null,"mt",expr) ,"Action after DONE") );
			addTest(new SolveCheckingForHints(tt, goal, testId= "multDivMixed-001.14",prob));


			// A proper fraction in lowest terms, 7/8, is final as well, and the block repeats the
			// 5 1/4 expectations row for row.
			prob = expr =  "7/8";
			addTest(new StepAccepted		(tt,goal,testId="multDivMixed-002"			,expr, new SAI(null,"done",null))); // fully simplified
			addTest(new StepNotAccepted		(tt,goal,testId="multDivMixed-002.1"			,expr, new SAI(null,"rwimproper",expr)));
			addTest(new StepNotAccepted		(tt,goal,testId="multDivMixed-002.2"			,expr, new SAI(null,"rwmixed",expr)));
			addTest(new StepNotAccepted		(tt,goal,testId="multDivMixed-002.3"			,expr, new SAI(null,"rf",expr)));
			addTest(new StepNotAccepted		(tt,goal,testId="multDivMixed-002.4"			,expr,new SAI(null,"simpacrossfracs",expr)));
			addTest(new StepNotAccepted		(tt,goal,testId="multDivMixed-002.5"			,expr, new SAI(null,"ivm",null)));
			addTest(new StepNotAccepted		(tt,goal,testId="multDivMixed-002.6"			,expr, new SAI(null,"mt",expr)));
			addTest(new VerifyHintRule      		      (tt, goal, testId ="multDivMixed-002.7",expr,"done") );
			addTest(new CheckBugRule	    (tt,goal,testId="multDivMixed-002.8",expr, new SAI(null,"rwimproper",expr) ,"Action after DONE") );
			addTest(new CheckBugRule	    (tt,goal,testId="multDivMixed-002.9",expr, new SAI(null,"rwmixed",expr) ,"Action after DONE") );
			addTest(new CheckBugRule	    (tt,goal,testId="multDivMixed-002.10",expr,new SAI(null,"rf",expr),"Action after DONE") );
			addTest(new CheckBugRule	    (tt,goal,testId="multDivMixed-002.11",expr,new SAI(null,"simpacrossfracs",expr),"Action after DONE") );
			addTest(new CheckBugRule	    (tt,goal,testId="multDivMixed-002.12",expr, new SAI(null,"ivm",null),"Action after DONE") );
			addTest(new CheckBugRule	    (tt,goal,testId="multDivMixed-002.13",expr,	new SAI(null,"mt",expr) ,"Action after DONE") );
			addTest(new SolveCheckingForHints(tt, goal, testId= "multDivMixed-002.14",prob));

			// 15/4 is improper and in lowest terms: rwmixed gives 3 3/4, and rf is refused. From
			// here on, done passes the expression as its input rather than null.
			prob = expr =  "15/4";
			addTest(new StepAccepted        (tt, goal, testId="multDivMixed-003",expr,new SAI(null,"rwmixed",expr)) );
			addTest(new StepNotAccepted        (tt, goal, testId="multDivMixed-003.1",expr,new SAI(null,"rf",expr)) );
			addTest(new StepNotAccepted     (tt, goal, testId="multDivMixed-003.2",expr, new SAI(null,"rwimproper",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="multDivMixed-003.3",expr, new SAI(null,"done",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="multDivMixed-003.4",expr,new SAI(null,"simpacrossfracs",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="multDivMixed-003.5",expr, new SAI(null,"ivm",null)));
			addTest(new StepNotAccepted     (tt, goal, testId="multDivMixed-003.6",expr, new SAI(null,"mt",expr)));	
			addTest(new VerifyHintRule      (tt, goal, testId ="multDivMixed-003.7",  expr,"rewrite term as mixed number"      ) );
			addTest(new CheckBugRule		(tt, goal, testId ="multDivMixed-003.8",    expr, new SAI(null,"rwimproper",expr),"Rewrite as Mixed next action") );
			addTest(new CheckBugRule		(tt, goal, testId= "multDivMixed-003.9"	,expr, new SAI(null,"done",expr),"Rewrite as Mixed next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "multDivMixed-003.10"	,expr, new SAI(null,"rf",expr),"Rewrite as Mixed next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "multDivMixed-003.11",expr,new SAI(null,"simpacrossfracs",expr),"Rewrite as Mixed next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "multDivMixed-003.12",expr, new SAI(null,"ivm",null),"Rewrite as Mixed next action"));
			addTest(new CheckBugRule		(tt, goal, testId= "multDivMixed-003.13",expr, new SAI(null,"mt",expr),"Rewrite as Mixed next action"));
			addTest(new SolveCheckingForHints(tt, goal, testId= "multDivMixed-003.14",prob));

			// 15/3 reduces to 5 and also rewrites to the mixed form 5; rf and rwmixed are both
			// accepted, and the hint prefers reducing.
			prob = expr =  "15/3";
			addTest(new StepAccepted        (tt, goal, testId="multDivMixed-004",expr, new SAI(null,"rf",expr)));
			addTest(new StepAccepted     (tt, goal, testId="multDivMixed-004.1",expr, new SAI(null,"rwmixed",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="multDivMixed-004.2",expr, new SAI(null,"rwimproper",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="multDivMixed-004.3",expr, new SAI(null,"done",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="multDivMixed-004.4",expr,new SAI(null,"simpacrossfracs",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="multDivMixed-004.5",expr, new SAI(null,"ivm",null)));
			addTest(new StepNotAccepted     (tt, goal, testId="multDivMixed-004.6",expr, new SAI(null,"mt",expr)));
			addTest(new VerifyHintRule      (tt, goal, testId= "multDivMixed-004.7",  expr,"reduce fraction"      ) );
			addTest(new CheckBugRule		(tt, goal, testId= "multDivMixed-004.8",    expr, new SAI(null,"rwimproper",expr),"Reduce fraction as next step") );
			addTest(new CheckBugRule		(tt, goal, testId= "multDivMixed-004.9"	,expr, new SAI(null,"done",expr),"Reduce fraction as next step"));
			addTest(new CheckBugRule		(tt, goal, testId= "multDivMixed-004.10"	,expr, new SAI(null,"simpacrossfracs",expr),"Reduce fraction as next step"));
			addTest(new CheckBugRule		(tt, goal, testId= "multDivMixed-004.11",expr,new SAI(null,"ivm",null),"Reduce fraction as next step"));
			addTest(new CheckBugRule		(tt, goal, testId= "multDivMixed-004.12",expr, new SAI(null,"mt",expr),"Reduce fraction as next step"));
			addTest(new SolveCheckingForHints(tt, goal, testId= "multDivMixed-004.13",prob));

			// 16/10 reduces by 2 to 8/5, or rewrites to 1 6/10; rf and rwmixed are both accepted,
			// again with a reduce hint.
			prob = expr =  "16/10";
			addTest(new StepAccepted        (tt, goal, testId="multDivMixed-005",expr, new SAI(null,"rf",expr)));
			addTest(new StepAccepted     (tt, goal, testId="multDivMixed-005.1",expr, new SAI(null,"rwmixed",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="multDivMixed-005.2",expr, new SAI(null,"rwimproper",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="multDivMixed-005.3",expr, new SAI(null,"done",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="multDivMixed-005.4",expr,new SAI(null,"simpacrossfracs",expr)));
			addTest(new StepNotAccepted     (tt, goal, testId="multDivMixed-005.5",expr, new SAI(null,"ivm",null)));
			addTest(new StepNotAccepted     (tt, goal, testId="multDivMixed-005.6",expr, new SAI(null,"mt",expr)));
			addTest(new VerifyHintRule      (tt, goal, testId= "multDivMixed-005.7",  expr,"reduce fraction"      ) );
			addTest(new CheckBugRule		(tt, goal, testId= "multDivMixed-005.8",    expr, new SAI(null,"rwimproper",expr),"Reduce fraction as next step") );
			addTest(new CheckBugRule		(tt, goal, testId= "multDivMixed-005.9"	,expr, new SAI(null,"done",expr),"Reduce fraction as next step"));
			addTest(new CheckBugRule		(tt, goal, testId= "multDivMixed-005.10"	,expr, new SAI(null,"simpacrossfracs",expr),"Reduce fraction as next step"));
			addTest(new CheckBugRule		(tt, goal, testId= "multDivMixed-005.11",expr,new SAI(null,"ivm",null),"Reduce fraction as next step"));
			addTest(new CheckBugRule		(tt, goal, testId= "multDivMixed-005.12",expr, new SAI(null,"mt",expr),"Reduce fraction as next step"));
			addTest(new SolveCheckingForHints(tt, goal, testId= "multDivMixed-005.13",prob));

			// From here on each group is an array of equivalent spellings of one problem, looped
			// so that every spelling gets the same full set of checks.
			String[] xprs;
			String xpr;
			// Seven spellings of 1/2 times 3/4: brackets or parentheses around a factor, an
			// explicit * or juxtaposition. The product is 3/8, and no factor cancels across (1
			// with 4, 3 with 2), so mt is the only accepted step.
			xprs = new String[]{"[1/2][3/4]","[1/2](3/4)","[1/2]*[3/4]","[1/2]*(3/4)","1/2*[3/4]","1/2(3/4)","1/2*(3/4)"};
			for(int i=0;i<xprs.length;i++){
				xpr = xprs[i];
				// The id carries the index and the spelling; for i = 2 it is
				// "multDivMixed-006.2::[[1/2]*[3/4]]", so a failure names the exact form that
				// failed.
				testId = "multDivMixed-006."+i+"::["+xpr+"]";
				// Every case for one spelling reuses that same id, unlike the numbered suffixes in
				// the add/sub builder.
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"mt",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwmixed",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwimproper",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"done",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr,new SAI(null,"simpacrossfracs",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"ivm",null)));	
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rf",xpr)));
				// Expected hint for a product of two fractions, shared by all seven spellings.
				addTest(new VerifyHintRule      (tt, goal, testId	,  xpr,"multiply through"      ) );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwmixed",xpr),"Multiply through as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwimproper",xpr),"Multiply through as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"done",xpr),"Multiply through as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	, xpr,new SAI(null,"simpacrossfracs",xpr)	,"Multiply through as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"ivm",null),"Multiply through as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	, xpr, new SAI(null,"rf",xpr),"Multiply through as next step"));
				// After the step checks, the whole problem is solved from this spelling.
				addTest(new SolveCheckingForHints(tt, goal, testId,xpr));
			}


			// Four spellings of 1/2 divided by 3/4; only ivm is accepted, the step that turns the
			// quotient into a product with the divisor flipped.
			xprs = new String[]{"[1/2]/[3/4]","(1/2)/(3/4)","1/2/[3/4]","1/2/(3/4)"};
			for(int i=0;i<xprs.length;i++){
				xpr = xprs[i];
				testId = "multDivMixed-007."+i+"::["+xpr+"]";
				// ivm again carries null as its input, matching its other uses in this method.
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"ivm",null)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwmixed",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwimproper",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"done",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr,new SAI(null,"simpacrossfracs",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"mt",xpr)));	
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rf",xpr)));
				addTest(new VerifyHintRule      (tt, goal, testId	,  xpr,"invert and multiply"      ) );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwmixed",xpr),"Invert and multiply as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwimproper",xpr),"Invert and multiply as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"done",xpr),"Invert and multiply as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	, xpr,new SAI(null,"simpacrossfracs",xpr)	,"Invert and multiply as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"mt",xpr),"Invert and multiply as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	, xpr, new SAI(null,"rf",xpr),"Invert and multiply as next step"));
				addTest(new SolveCheckingForHints(tt, goal, testId,xpr));
			}


			// 1/2 times 4/5: the 4 on top of 4/5 and the 2 below 1/2 share a factor of 2, so
			// simpacrossfracs is accepted alongside mt; rf is refused, as both fractions are in
			// lowest terms.
			xprs = new String[]{"[1/2][4/5]","[1/2](4/5)","[1/2]*[4/5]","[1/2]*(4/5)","1/2*[4/5]","1/2(4/5)","1/2*(4/5)"};
			for(int i=0;i<xprs.length;i++){
				xpr = xprs[i];
				testId = "multDivMixed-008."+i+"::["+xpr+"]";
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"mt",xpr)));
				addTest(new StepAccepted		(tt,goal,testId			,xpr,new SAI(null,"simpacrossfracs",xpr)));

				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwmixed",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwimproper",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"done",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"ivm",null)));	
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rf",xpr)));
				addTest(new VerifyHintRule      (tt, goal, testId	,  xpr,"multiply through"      ) );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwmixed",xpr),"Multiply through as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwimproper",xpr),"Multiply through as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"done",xpr),"Multiply through as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"ivm",null),"Multiply through as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	, xpr, new SAI(null,"rf",xpr),"Multiply through as next step"));
				addTest(new SolveCheckingForHints(tt, goal, testId,xpr));
			}


			// The quotient of the same pair refuses simpacrossfracs, so cross-cancelling is
			// expected only after ivm has turned it into 1/2*5/4.
			xprs = new String[]{"[1/2]/[4/5]","(1/2)/(4/5)","1/2/[4/5]","1/2/(4/5)"};
			for(int i=0;i<xprs.length;i++){
				xpr = xprs[i];
				testId = "multDivMixed-009."+i+"::["+xpr+"]";
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"ivm",null)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwmixed",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwimproper",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"done",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr,new SAI(null,"simpacrossfracs",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"mt",xpr)));	
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rf",xpr)));
				addTest(new VerifyHintRule      (tt, goal, testId	,  xpr,"invert and multiply"      ) );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwmixed",xpr),"Invert and multiply as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwimproper",xpr),"Invert and multiply as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"done",xpr),"Invert and multiply as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	, xpr,new SAI(null,"simpacrossfracs",xpr)	,"Invert and multiply as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"mt",xpr),"Invert and multiply as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	, xpr, new SAI(null,"rf",xpr),"Invert and multiply as next step"));
				addTest(new SolveCheckingForHints(tt, goal, testId,xpr));
			}


			// 2/8 times 2/9: 2/8 reduces to 1/4, and the 2 on top of 2/9 shares 2 with the 8 below
			// 2/8, so mt, rf and simpacrossfracs are all accepted and none of the three gets a bug
			// case.
			xprs = new String[]{"[2/8][2/9]","[2/8](2/9)","[2/8]*[2/9]","[2/8]*(2/9)","2/8*[2/9]","2/8(2/9)","2/8*(2/9)"};
			for(int i=0;i<xprs.length;i++){
				xpr = xprs[i];
				testId = "multDivMixed-010."+i+"::["+xpr+"]";
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"mt",xpr)));
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"rf",xpr)));
				addTest(new StepAccepted		(tt,goal,testId			,xpr,new SAI(null,"simpacrossfracs",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwmixed",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwimproper",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"done",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"ivm",null)));	
				addTest(new VerifyHintRule      (tt, goal, testId	,  xpr,"multiply through"      ) );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwmixed",xpr),"Multiply through as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwimproper",xpr),"Multiply through as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"done",xpr),"Multiply through as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"ivm",null),"Multiply through as next step"));
				addTest(new SolveCheckingForHints(tt, goal, testId,xpr));
			}

			// Dividing 2/8 by 2/9 accepts only ivm, and rf is refused even though 2/8 reduces.
			xprs = new String[]{"[2/8]/[2/9]","(2/8)/(2/9)","2/8/[2/9]","2/8/(2/9)"};
			for(int i=0;i<xprs.length;i++){
				xpr = xprs[i];
				testId = "multDivMixed-011."+i+"::["+xpr+"]";
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"ivm",null)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwmixed",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwimproper",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"done",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr,new SAI(null,"simpacrossfracs",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"mt",xpr)));	
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rf",xpr)));
				addTest(new VerifyHintRule      (tt, goal, testId	,  xpr,"invert and multiply"      ) );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwmixed",xpr),"Invert and multiply as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwimproper",xpr),"Invert and multiply as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"done",xpr),"Invert and multiply as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	, xpr,new SAI(null,"simpacrossfracs",xpr)	,"Invert and multiply as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"mt",xpr),"Invert and multiply as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	, xpr, new SAI(null,"rf",xpr),"Invert and multiply as next step"));
				addTest(new SolveCheckingForHints(tt, goal, testId,xpr));
			}


			// 5/3 times 7/6 shares no factor across (5 with 6, 7 with 3), so only mt is accepted
			// and simpacrossfracs gets a bug message.
			xprs = new String[]{"[5/3][7/6]","[5/3](7/6)","[5/3]*[7/6]","[5/3]*(7/6)","5/3*[7/6]","5/3(7/6)","5/3*(7/6)"};
			for(int i=0;i<xprs.length;i++){
				xpr = xprs[i];
				testId = "multDivMixed-012."+i+"::["+xpr+"]";
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"mt",xpr)));

				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwmixed",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwimproper",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"done",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr,new SAI(null,"simpacrossfracs",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"ivm",null)));		
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rf",xpr)));
				addTest(new VerifyHintRule      (tt, goal, testId	,  xpr,"multiply through"      ) );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwmixed",xpr),"Multiply through as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwimproper",xpr),"Multiply through as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"done",xpr),"Multiply through as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	, xpr, new SAI(null,"simpacrossfracs",xpr),"Multiply through as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"ivm",null),"Multiply through as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rf",xpr),"Multiply through as next step"));
				addTest(new SolveCheckingForHints(tt, goal, testId,xpr));
			}


			// Quotient of 5/3 and 7/6, with the usual ivm-only expectations and the
			// invert-and-multiply hint.
			xprs = new String[]{"[5/3]/[7/6]","(5/3)/(7/6)","5/3/[7/6]","5/3/(7/6)"};
			for(int i=0;i<xprs.length;i++){
				xpr = xprs[i];
				testId = "multDivMixed-013."+i+"::["+xpr+"]";
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"ivm",null)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwmixed",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwimproper",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"done",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr,new SAI(null,"simpacrossfracs",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"mt",xpr)));	
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rf",xpr)));
				addTest(new VerifyHintRule      (tt, goal, testId	,  xpr,"invert and multiply"      ) );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwmixed",xpr),"Invert and multiply as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwimproper",xpr),"Invert and multiply as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"done",xpr),"Invert and multiply as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	, xpr,new SAI(null,"simpacrossfracs",xpr)	,"Invert and multiply as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"mt",xpr),"Invert and multiply as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	, xpr, new SAI(null,"rf",xpr),"Invert and multiply as next step"));
				addTest(new SolveCheckingForHints(tt, goal, testId,xpr));
			}


			// 5/4 times 11/10: 5 and 10 share 5, so simpacrossfracs is accepted alongside mt;
			// 11/10 is in lowest terms, so rf is refused.
			xprs = new String[]{"[5/4][11/10]","[5/4](11/10)","[5/4]*[11/10]","[5/4]*(11/10)","5/4*[11/10]","5/4(11/10)","5/4*(11/10)"};
			for(int i=0;i<xprs.length;i++){
				xpr = xprs[i];
				testId = "multDivMixed-014."+i+"::["+xpr+"]";
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"mt",xpr)));
				addTest(new StepAccepted		(tt,goal,testId			,xpr,new SAI(null,"simpacrossfracs",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwmixed",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwimproper",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"done",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"ivm",null)));	
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rf",xpr)));
				addTest(new VerifyHintRule      (tt, goal, testId	,  xpr,"multiply through"      ) );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwmixed",xpr),"Multiply through as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwimproper",xpr),"Multiply through as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"done",xpr),"Multiply through as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"ivm",null),"Multiply through as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	, xpr, new SAI(null,"rf",xpr),"Multiply through as next step"));
				addTest(new SolveCheckingForHints(tt, goal, testId,xpr));
			}


			// Quotient of 5/4 and 11/10: only ivm is accepted.
			xprs = new String[]{"[5/4]/[11/10]","(5/4)/(11/10)","5/4/[11/10]","5/4/(11/10)"};
			for(int i=0;i<xprs.length;i++){
				xpr = xprs[i];
				testId = "multDivMixed-015."+i+"::["+xpr+"]";
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"ivm",null)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwmixed",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwimproper",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"done",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr,new SAI(null,"simpacrossfracs",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"mt",xpr)));	
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rf",xpr)));
				addTest(new VerifyHintRule      (tt, goal, testId	,  xpr,"invert and multiply"      ) );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwmixed",xpr),"Invert and multiply as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwimproper",xpr),"Invert and multiply as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"done",xpr),"Invert and multiply as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	, xpr,new SAI(null,"simpacrossfracs",xpr)	,"Invert and multiply as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"mt",xpr),"Invert and multiply as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	, xpr, new SAI(null,"rf",xpr),"Invert and multiply as next step"));
				addTest(new SolveCheckingForHints(tt, goal, testId,xpr));
			}

			// 5/4 times 21/14: 21/14 reduces by 7 to 3/2, so rf is accepted; across the fractions
			// 5 with 14 and 21 with 4 share no factor, so simpacrossfracs is refused.
			xprs = new String[]{"[5/4][21/14]","[5/4](21/14)","[5/4]*[21/14]","[5/4]*(21/14)","5/4*[21/14]","5/4(21/14)","5/4*(21/14)"};
			for(int i=0;i<xprs.length;i++){
				xpr = xprs[i];
				testId = "multDivMixed-016."+i+"::["+xpr+"]";
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"mt",xpr)));
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"rf",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr,new SAI(null,"simpacrossfracs",xpr)));

				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwmixed",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwimproper",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"done",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"ivm",null)));	
				addTest(new VerifyHintRule      (tt, goal, testId	,  xpr,"multiply through"      ) );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwmixed",xpr),"Multiply through as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwimproper",xpr),"Multiply through as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"done",xpr),"Multiply through as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"ivm",null) ,"Multiply through as next step"));
				addTest(new CheckBugRule		(tt, goal, testId ,xpr, new SAI(null,"simpacrossfracs",xpr) ,"Multiply through as next step"));
				addTest(new SolveCheckingForHints(tt, goal, testId,xpr));
			}


			// Quotient of 5/4 and 21/14: only ivm is accepted, with rf refused although 21/14
			// reduces.
			xprs = new String[]{"[5/4]/[21/14]","(5/4)/(21/14)","5/4/[21/14]","5/4/(21/14)"};
			for(int i=0;i<xprs.length;i++){
				xpr = xprs[i];
				testId = "multDivMixed-017."+i+"::["+xpr+"]";
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"ivm",null)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwmixed",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwimproper",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"done",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr,new SAI(null,"simpacrossfracs",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"mt",xpr)));	
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rf",xpr)));
				addTest(new VerifyHintRule      (tt, goal, testId	,  xpr,"invert and multiply"      ) );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwmixed",xpr),"Invert and multiply as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwimproper",xpr),"Invert and multiply as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"done",xpr),"Invert and multiply as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	, xpr,new SAI(null,"simpacrossfracs",xpr)	,"Invert and multiply as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"mt",xpr),"Invert and multiply as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	, xpr, new SAI(null,"rf",xpr),"Invert and multiply as next step"));
				addTest(new SolveCheckingForHints(tt, goal, testId,xpr));
			}


			// 5/4 times 20/15: 20/15 reduces by 5 to 4/3, and both cross pairs share factors (5
			// with 15, 20 with 4), so mt, rf and simpacrossfracs are all accepted.
			xprs = new String[]{"[5/4][20/15]","[5/4](20/15)","[5/4]*[20/15]","[5/4]*(20/15)","5/4*[20/15]","5/4(20/15)","5/4*(20/15)"};
			for(int i=0;i<xprs.length;i++){
				xpr = xprs[i];
				testId = "multDivMixed-018."+i+"::["+xpr+"]";
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"mt",xpr)));
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"rf",xpr)));
				addTest(new StepAccepted		(tt,goal,testId			,xpr,new SAI(null,"simpacrossfracs",xpr)));

				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwmixed",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwimproper",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"done",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"ivm",null)));	
				addTest(new VerifyHintRule      (tt, goal, testId	,  xpr,"multiply through"      ) );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwmixed",xpr),"Multiply through as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwimproper",xpr),"Multiply through as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"done",xpr),"Multiply through as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"ivm",null),"Multiply through as next step"));
				addTest(new SolveCheckingForHints(tt, goal, testId,xpr));
			}

			// Quotient of 5/4 and 20/15: only ivm is accepted.
			xprs = new String[]{"[5/4]/[20/15]","(5/4)/(20/15)","5/4/[20/15]","5/4/(20/15)"};
			for(int i=0;i<xprs.length;i++){
				xpr = xprs[i];
				testId = "multDivMixed-019."+i+"::["+xpr+"]";
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"ivm",null)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwmixed",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwimproper",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"done",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr,new SAI(null,"simpacrossfracs",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"mt",xpr)));	
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rf",xpr)));
				addTest(new VerifyHintRule      (tt, goal, testId	,  xpr,"invert and multiply"      ) );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwmixed",xpr),"Invert and multiply as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwimproper",xpr),"Invert and multiply as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"done",xpr),"Invert and multiply as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	, xpr,new SAI(null,"simpacrossfracs",xpr)	,"Invert and multiply as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"mt",xpr),"Invert and multiply as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	, xpr, new SAI(null,"rf",xpr),"Invert and multiply as next step"));
				addTest(new SolveCheckingForHints(tt, goal, testId,xpr));
			}



			//MIXED TIMES MIXED; the last two are divisions
			xprs = new String[]{"2 1/2*1 3/4", "[2 1/2][1 3/4]",	"2 1/2*[1 3/4]","2 1/2*(1 3/4)","2 1/2(1 3/4)","2 1/2/1 3/4","[2 1/2]/[1 3/4]"};
			// 2 1/2 and 1 3/4 become 5/2 and 7/4 (2*2+1, 1*4+3); rwimproper is the only accepted
			// step for products and quotients alike, and rf is refused because 1/2 and 3/4 are in
			// lowest terms.
			for(int i=0;i<xprs.length;i++){
				xpr = xprs[i];
				testId = "multDivMixed-020."+i+"::["+xpr+"]";
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwimproper",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwmixed",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"mt",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"done",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"simpacrossfracs",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"ivm",null)));	
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rf",xpr)));
				addTest(new VerifyHintRule      (tt, goal, testId	,  xpr,"rewrite terms as improper fractions"      ) );
				// The branch depends on positions in the array: the mt and ivm messages swap for
				// the quotients. Reordering or inserting spellings means updating these index
				// tests so each message stays on the right case.
				if(i ==5 || i==6){
					addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"mt",xpr),"Rewrite as improper fraction next step") );
					addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"ivm",null),"Rewrite as improper instead of invert and multiply") );
				}
				else{
					addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"mt",xpr),"Rewrite as improper instead of multiply through") );
					addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"ivm",null),"Rewrite as improper fraction next step") );
				}	
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwmixed",xpr),"Rewrite as improper fraction next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"done",xpr),"Rewrite as improper fraction next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"simpacrossfracs",xpr),"Rewrite as improper fraction next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rf",xpr),"Rewrite as improper fraction next step"));
				addTest(new SolveCheckingForHints(tt, goal, testId,xpr));
			}


			// 2 1/2 times 1 2/4: 2/4 reduces to 1/2, so rf is accepted along with rwimproper; this
			// array holds only products, so the mt and ivm messages need no branch.
			xprs = new String[]{"2 1/2*1 2/4", "[2 1/2][1 2/4]", "2 1/2*[1 2/4]","2 1/2*(1 2/4)","2 1/2(1 2/4)"};
			for(int i=0;i<xprs.length;i++){
				xpr = xprs[i];
				testId = "multDivMixed-021."+i+"::["+xpr+"]";
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwimproper",xpr)));
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"rf",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwmixed",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"mt",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"done",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"simpacrossfracs",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"ivm",null)));
				addTest(new VerifyHintRule      (tt, goal, testId	,  xpr,"rewrite terms as improper fractions"      ) );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"mt",xpr),"Rewrite as improper instead of multiply through") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"ivm",null),"Rewrite as improper fraction next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwmixed",xpr),"Rewrite as improper fraction next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"done",xpr),"Rewrite as improper fraction next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"simpacrossfracs",xpr),"Rewrite as improper fraction next step") );
				addTest(new SolveCheckingForHints(tt, goal, testId,xpr));
			}

			// The quotient forms sit in their own array because their expectations differ: rf is
			// refused though 2/4 still reduces, and the ivm message names the improper rewrite.
			xprs = new String[]{"2 1/2/1 2/4", "[2 1/2]/[1 2/4]"};
			for(int i=0;i<xprs.length;i++){
				xpr = xprs[i];
				testId = "multDivMixed-022."+i+"::["+xpr+"]";
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwimproper",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rf",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwmixed",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"mt",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"done",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"simpacrossfracs",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"ivm",null)));
				addTest(new VerifyHintRule      (tt, goal, testId	,  xpr,"rewrite terms as improper fractions"      ) );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"mt",xpr),"Rewrite as improper fraction next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"ivm",null),"Rewrite as improper instead of invert and multiply") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rf",xpr),"Rewrite as improper fraction next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwmixed",xpr),"Rewrite as improper fraction next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"done",xpr),"Rewrite as improper fraction next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"simpacrossfracs",xpr),"Rewrite as improper fraction next step") );
				addTest(new SolveCheckingForHints(tt, goal, testId,xpr));
			}


			//MIXED X FRACTION
			xprs = new String[]{"2 1/2*[3/4]", "[2 1/2][3/4]", "2 1/2*(3/4)","2 1/2(3/4)","2 1/2/(3/4)","[2 1/2]/[3/4]","2 1/2/[3/4]"};
			// A mixed number with a proper fraction: 2 1/2 becomes 5/2 while 3/4 stays as it is,
			// so rwimproper is the single accepted step.
			for(int i=0;i<xprs.length;i++){
				xpr = xprs[i];
				testId = "multDivMixed-023."+i+"::["+xpr+"]";
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwimproper",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwmixed",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"mt",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"done",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"simpacrossfracs",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"ivm",null)));	
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rf",xpr)));
				addTest(new VerifyHintRule      (tt, goal, testId	,  xpr,"rewrite terms as improper fractions"      ) );
				// Indices 4 to 6 are the quotients, so they get the invert-and-multiply message
				// for ivm; this condition must follow any change to the array.
				if(i==4 || i==5 || i==6){
					addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"mt",xpr),"Rewrite as improper fraction next step") );
					addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"ivm",null),"Rewrite as improper instead of invert and multiply") );
				}
				else {
					addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"mt",xpr),"Rewrite as improper instead of multiply through") );
					addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"ivm",null),"Rewrite as improper fraction next step") );
				}
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rf",xpr),"Rewrite as improper fraction next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwmixed",xpr),"Rewrite as improper fraction next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"simpacrossfracs",xpr),"Rewrite as improper fraction next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"done",xpr),"Rewrite as improper fraction next step") );
				addTest(new SolveCheckingForHints(tt, goal, testId,xpr));
			}


			// Fraction first, mixed number second, in nine spellings, including quotients with an
			// unbracketed mixed divisor such as "[3/4]/2 1/2".
			xprs = new String[]{"[3/4][2 1/2]", "3/4[2 1/2]","3/4*(2 1/2)","3/4(2 1/2)","3/4*[2 1/2]","[3/4]/[2 1/2]","[3/4]/2 1/2","(3/4)/[2 1/2]","(3/4)/2 1/2"};
			for(int i=0;i<xprs.length;i++){
				xpr = xprs[i];
				testId = "multDivMixed-024."+i+"::["+xpr+"]";
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwimproper",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwmixed",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"mt",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"done",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"simpacrossfracs",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"ivm",null)));	
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rf",xpr)));
				addTest(new VerifyHintRule      (tt, goal, testId	,  xpr,"rewrite terms as improper fractions"      ) );
				// In this array the quotients sit at indices 5 to 8.
				if(i==5 || i==6 || i==7 || i==8){
					addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"mt",xpr),"Rewrite as improper fraction next step") );
					addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"ivm",null),"Rewrite as improper instead of invert and multiply") );
				}
				else {
					addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"mt",xpr),"Rewrite as improper instead of multiply through") );
					addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"ivm",null),"Rewrite as improper fraction next step") );
				}
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rf",xpr),"Rewrite as improper fraction next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwmixed",xpr),"Rewrite as improper fraction next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"simpacrossfracs",xpr),"Rewrite as improper fraction next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"done",xpr),"Rewrite as improper fraction next step") );
				addTest(new SolveCheckingForHints(tt, goal, testId,xpr));
			}


			//MIXED TIMES FRACTION HIGHER DENOMINATOR


			xprs = new String[]{"2 1/2*[7/4]", "[2 1/2][7/4]", "2 1/2*(7/4)","2 1/2(7/4)","2 1/2/(7/4)","[2 1/2]/[7/4]","2 1/2/[7/4]"};
			// Same layout with the improper fraction 7/4 as the partner: 7/4 stays while 2 1/2
			// becomes 5/2, and rwmixed on 7/4 is refused.
			for(int i=0;i<xprs.length;i++){
				xpr = xprs[i];
				testId = "multDivMixed-025."+i+"::["+xpr+"]";
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwimproper",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwmixed",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"mt",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"done",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"simpacrossfracs",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"ivm",null)));	
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rf",xpr)));
				addTest(new VerifyHintRule      (tt, goal, testId	,  xpr,"rewrite terms as improper fractions"      ) );
				// Indices 4 to 6 are again the quotients of this array.
				if(i==4 || i==5 || i==6){
					addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"mt",xpr),"Rewrite as improper fraction next step") );
					addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"ivm",null),"Rewrite as improper instead of invert and multiply") );
				}
				else {
					addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"mt",xpr),"Rewrite as improper instead of multiply through") );
					addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"ivm",null),"Rewrite as improper fraction next step") );
				}
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rf",xpr),"Rewrite as improper fraction next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwmixed",xpr),"Rewrite as improper fraction next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"simpacrossfracs",xpr),"Rewrite as improper fraction next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"done",xpr),"Rewrite as improper fraction next step") );
				addTest(new SolveCheckingForHints(tt, goal, testId,xpr));
			}


			// Ten spellings with 7/4 first; index 5, "7/4*2 1/2", is a product with no bracket
			// around the mixed number, which pushes the quotients to indices 6 to 9.
			xprs = new String[]{"[7/4][2 1/2]", "7/4[2 1/2]","7/4*(2 1/2)","7/4(2 1/2)","7/4*[2 1/2]", "7/4*2 1/2","[7/4]/[2 1/2]","[7/4]/2 1/2","(7/4)/[2 1/2]","(7/4)/2 1/2"};
			for(int i=0;i<xprs.length;i++){
				xpr = xprs[i];
				testId = "multDivMixed-026."+i+"::["+xpr+"]";
				addTest(new StepAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwimproper",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwmixed",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"mt",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"done",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"simpacrossfracs",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"ivm",null)));	
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rf",xpr)));
				addTest(new VerifyHintRule      (tt, goal, testId	,  xpr,"rewrite terms as improper fractions"      ) );
				// This condition matches the quotient positions 6 to 9 of this array only.
				if(i==6 || i==7 || i==8 || i==9){
					addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"mt",xpr)			,"Rewrite as improper fraction next step") );
					addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"ivm",null),"Rewrite as improper instead of invert and multiply") );
				}
				else {
					addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"mt",xpr),"Rewrite as improper instead of multiply through") );
					addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"ivm",null),"Rewrite as improper fraction next step") );
				}
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rf",xpr)				,"Rewrite as improper fraction next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwmixed",xpr)			,"Rewrite as improper fraction next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"simpacrossfracs",xpr)	,"Rewrite as improper fraction next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"done",xpr)				,"Rewrite as improper fraction next step") );
				addTest(new SolveCheckingForHints(tt, goal, testId,xpr));
			}

			// 6/14 times 21/2 in both orders: 6/14 reduces by 2 to 3/7, and across the fractions 6
			// and 2 share 2 while 21 and 14 share 7, so mt, rf and simpacrossfracs are all
			// accepted. 21/2 is improper, yet rwmixed is refused.
			xprs = new String[]{"[6/14][21/2]", "[21/2][6/14]"};
			for(int i=0;i<xprs.length;i++){
				xpr = xprs[i];
				testId = "multDivMixed-027."+i+"::["+xpr+"]";
				addTest(new StepAccepted			(tt, goal, testId			,xpr, new SAI(null,"mt",xpr)));
				addTest(new StepAccepted			(tt, goal, testId			,xpr, new SAI(null,"rf",xpr)));
				addTest(new StepAccepted			(tt, goal, testId			,xpr, new SAI(null,"simpacrossfracs",xpr)));

				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwmixed",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"rwimproper",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"done",xpr)));
				addTest(new StepNotAccepted		(tt,goal,testId			,xpr, new SAI(null,"ivm",null)));	
				addTest(new VerifyHintRule      (tt, goal, testId	,  xpr,"multiply through"      ) );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwmixed",xpr),"Multiply through as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"rwimproper",xpr),"Multiply through as next step") );
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"done",xpr),"Multiply through as next step"));
				addTest(new CheckBugRule		(tt, goal, testId	,    xpr, new SAI(null,"ivm",null),"Multiply through as next step"));
				addTest(new SolveCheckingForHints(tt, goal, testId,xpr));
			}

		}
	}
}
