/*
 * Builds a JUnit suite of solver checks for equations made mostly of letters, all run under the
 * linear-equation goal. The constructor first adds three hand-numbered groups, each using the same
 * seven check classes on a problem string of equation and target variable. It then loops over a
 * long list of problems that also carry a prompt text and adds one SolveCheckingForHints check per
 * entry, with a generated numeric name. suite() hands the filled suite to JUnit and main runs it
 * on the text console.
 */
package cl.utilities.TestableTutor;

import cl.tutors.solver.rule.SolverGoal;

import junit.framework.Test;
import junit.textui.TestRunner;

public class Test_Literals extends SolverTestSuite
{
	/**
	 * The name strings are built so the leading two digits mark the group (12, 13, 14) and the
	 * last digit marks the check class, 1 through 7 in the same order in every group; tt comes
	 * from the superclass and is passed to every check.
	 */
	public Test_Literals()
	{
		// One goal value is shared by every check in this constructor, including the ones
		// generated in the loop at the end.
		SolverGoal solveGoal = SolverGoal.SOLVE_LINEAR_EQUATION;

		// check for starting hints and hints during execution:
		addTest(new SolveCheckingForHints(tt, solveGoal, "1201", "s+r = t;s"));
		// Each step is an SAI with a null first argument, an operation name and an operand string;
		// for "y-b=x;b" the step is "divide" with "-1".
		addTest(new StepAccepted(tt, solveGoal, "1202", "y-b=x;b", new SAI(null, "divide", "-1")));
		addTest(new StepNotAccepted(tt, solveGoal, "1203", "i-c=y;i", new SAI(null, "subtract", "i")));
		// The fifth argument names the bug rule this check looks for; here the step subtracts w
		// from "ah=w" while solving for h.
		addTest(new CheckBugRule(tt, solveGoal, "1204", "ah=w;h", new SAI(null, "subtract", "w"), "manipulate wrong side"));
		addTest(new SolveStartingWithStep(tt, solveGoal, "1205", "-r = e;r", new SAI(null, "add", "r")));
		addTest(new SolveStartingWithIncorrectStep(tt, solveGoal, "1206", "m/q = x;m", new SAI(null, "multiply", "x")));

		// Skill names go in as a String array; each of the three groups passes a single name.
		addTest(new CheckSkillsForStep(tt, solveGoal, "1207", "-bg = u;g", new SAI(null, "divide", "-b"), new String[] { "Remove coefficient" }));

		addTest(new SolveCheckingForHints(tt, solveGoal, "1301", "7r+y=b;r"));
		addTest(new StepAccepted(tt, solveGoal, "1302", "t/l+i=623;l", new SAI(null, "multiply", "l")));
		// The operand of this step is a, which is also the variable being solved for.
		addTest(new StepNotAccepted(tt, solveGoal, "1303", "ax+by=c;a", new SAI(null, "divide", "a")));
        addTest(new CheckBugRule(tt, solveGoal, "1304", "3/n=-5h;n", new SAI(null, "multiply", "3"),  "mult by coeff"));
		addTest(new SolveStartingWithStep(tt, solveGoal, "1305", "6p+e=90;p", new SAI(null, "divide", "6")));
		addTest(new SolveStartingWithIncorrectStep(tt, solveGoal, "1306", "ax+by=c;x", new SAI(null, "add", "by")));

		addTest(new CheckSkillsForStep(tt, solveGoal, "1307", "y/x=-t;x", new SAI(null, "multiply", "x"), new String[] { "Variable in denominator" }));
		
		addTest(new SolveCheckingForHints(tt, solveGoal, "1401", "ay+by+m=n;y"));
        addTest(new StepAccepted(tt, solveGoal, "1402", "2y+b=j;y", new SAI(null, "divide", "2")));
        addTest(new StepNotAccepted(tt, solveGoal, "1403", "(y-3)=m(x-7);x", new SAI(null, "divide", "y-3")));
        addTest(new CheckBugRule(tt, solveGoal, "1404", "gt+b=h(bg-rw);w", new SAI(null, "multiply", "h"),  "mult by coeff"));
        addTest(new SolveStartingWithStep(tt, solveGoal, "1405", "4x+5p=2u-9n;u", new SAI(null, "divide", "2")));
        addTest(new SolveStartingWithIncorrectStep(tt, solveGoal, "1406", "a=(1/2)bh;b", new SAI(null, "divide", "2")));

		addTest(new CheckSkillsForStep(tt, solveGoal, "1407", "zg-7e=ni;z", new SAI(null, "add", "7e"), new String[] { "Remove constant" }));
				
		// check for appropriate starting hints
		String[] literalProblems = {
				// Solve For (not In) 
				"s+r=t;s;Solve for s",
				"a-f=0;f;Solve for f",
				"2-m=s;m;Solve for m",
				"k-3=h;k;Solve for k",
				"dc=4;c;Solve for c",
				"7b=t;b;Solve for b",
				"t/n=10;t;Solve for t",
				"yb=34;b;Solve for b",
				"-y=p;y;Solve for y",
				"-tv=6;v;Solve for v",
				"ru+o=x;u;Solve for u",
				"y-b=x;b;Solve for b",
				"r/c+b=d;c;Solve for c",
				"d/n=q;n;Solve for n",
				"7r+y=b;r;Solve for r",
				"mh+56=q;h;Solve for h",
				"7z+8=b;z;Solve for z",
				"jb+q=7;b;Solve for b",
				"ty+3=52;y;Solve for y",
				"6p+f=90;p;Solve for p",
				"h/b+2=z;b;Solve for b",
				"2/s+u=y;s;Solve for s",
				"j-c=y;j;Solve for j",
				"t/m+j=623;m;Solve for m",
				"t/k=-g;k;Solve for k",
				"-j/s=b;s;Solve for s",
				"17/w=b;w;Solve for w",
				"u/q=8;q;Solve for q",
				"-3/b=w;b;Solve for b",
				"-n/z=6;z;Solve for z",
				"y/x=-t;x;Solve for x",

				// formulas for lines:
				"y=mx+b;x;Solve for x in the formula for the slope-intercept form of a line",
				"y=mx+b;m;Solve for m in the formula for the slope-intercept form of a line",
				"ah=w;h;Solve for h",
				"y=mx+b;b;Solve for b in the formula for the slope-intercept form of a line",
				"ax+by=c;a;Solve for a in the formula for the general linear form of a line",
				"ax+by=c;b;Solve for b in the formula for the general linear form of a line",
				"ax+by=c;x;Solve for x in the formula for the general linear form of a line",
				"ax+by=c;y;Solve for y in the formula for the general linear form of a line",
				"ax+by=c;c;Solve for c in the formula for the general linear form of a line",

				"3/n=-5h;n;Solve for n",
				"ay+by+m=n;y;Solve for y",
		
				// Solve In 
				"t-.3t=f;t;Solve for t",
				"3n-wn=w;n;Solve for n",
				"m/q=x;m;Solve for m",
				"kj-mk=fr;k;Solve for k",
				"x+m=np+rp;p;Solve for p",
				"gr+5n=yf+rf;f;Solve for f",
				"8u-yu=ws+gy;u;Solve for u",

				"k(x+t)=b;x;Solve for x",
				"(y-3)=m(x-7);x;Solve for x in the following equation of a specific line",
				"j(t-w)=b;w;Solve for w",
				"h(m+3)+b=a;m;Solve for m",
				"7-y(b-n)=r+f;n;Solve for n",
				"b+r(x+y)=v-s;y;Solve for y",
				"-r=f;r;Solve for r",
				"nb(u+q)=cw;q;Solve for q",
				"gt+b=h(bg-rw);w;Solve for w",
				"bh+rt=mn-vt;t;Solve for t",
				"ms-gq=bh+ym;m;Solve for m",

				"xh+yt=hb+fw;h;Solve for h",
				"gn-kj=jr+ms;j;Solve for j",
				"-wy-bg=-wr+sm;w;Solve for w",
				"ab-cv=dg-vf;v;Solve for v",
				"6g-2h=bf+8y;g;Solve for g",
				"yt-mh=16m-yf;m;Solve for m",
				"-bg=u;g;Solve for g",
				"6t-qt=wr+qv;q;Solve for q",

				"A=1/2*bh;b;Solve for b in the formula for the area of a triangle",
				"(m+n)/r=b;m;Solve for m",
				"d=r*t;t;Solve for t in the formula for distance",
				"n+r=p/w;w;Solve for w",
				"(3w-2w)/w=7w;w;Solve for w",

				"(8y-3)y=n+r;n;Solve for n",
				"2y+b=j;y;Solve for y",
				"4x+5p=2u-9n;u;Solve for u",
				"w+r=7;r;Solve for r",
				"by-qf+yr=mo-da+2;y;Solve for y",
				"zg-7f=nj;z;Solve for z",
				"(vkh+vh)/h=w;v;Solve for v",
				"5j-3bj=hw-fj;j;Solve for j",

				// general linear form of a line with given coefficients
				"2x+7y=5;y;Solve for y in the formula for the general linear form of a line",
				"4x-6y=17;y;Solve for y in the formula for the general linear form of a line",
				"5x+by=9;y;Solve for y in the formula for the general linear form of a line",
				"ax+12y=1;y;Solve for y in the formula for the general linear form of a line",
				"x+4y=0;y;Solve for y in the formula for the general linear form of a line",
				"ax-y=8;y;Solve for y in the formula for the general linear form of a line",

				"3+j=x;j;Solve for j"
				
		};
		
		// Each entry is an equation, a target variable and a prompt text joined by semicolons; the
		// name is 21000 plus the index, so "s+r=t;s;Solve for s" at index 0 becomes "21000" and
		// the 88 entries take 21000 through 21087, apart from the 12xx to 14xx names above.
		for ( int l = 0; l < literalProblems.length; l++ ) {
            addTest(new SolveCheckingForHints(tt, solveGoal, Integer.toString(21000+l), literalProblems[l]));
		}
	}
	
	/**
	 * JUnit 3 runners look for this static suite() method; each call builds a fresh suite, so
	 * every check is created again.
	 */
	public static Test suite()
	{
		return new Test_Literals();
	}
	
	public static void main(String[] args)
	{
		// doRun runs the suite with the JUnit text runner, which prints the results to standard
		// output.
		new TestRunner().doRun(suite());
	}
}
