/*
 * Turns expression strings into Expression trees with an HSParser, passes them through Algebra
 * rewrites and prints the result as ASCII, MathML or debug text. A typical String operation runs
 * read, then the Algebra call, then post for the auto* rewrites, then output; some, such as
 * simplify and factorQuadratic, skip post. Several settings live in static fields of this class or
 * of NumberExpression, AbstrTrigFunction, LogDefaultBase and FunctionFactory, so they hold for
 * every instance at once. applyFunction needs its name registered in FunctionFactory, for instance
 * by activateAllFunctions.
 */
package cl.utilities.sm;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.function.AbstrTrigFunction;
import cl.utilities.sm.function.DomainException;
import cl.utilities.sm.function.Function;
import cl.utilities.sm.function.FunctionFactory;
import cl.utilities.sm.function.LogDefaultBase;
import cl.utilities.sm.function.NotInvertibleException;
import cl.utilities.sm.query.Queryable;

import java.math.BigDecimal;

/**
 * The symbol manipulator: reads expressions from strings, rewrites them and prints the result in
 * the output type set (0 ASCII, 2 MathML, 3 debug form). The String methods throw
 * BadExpressionError for input that does not parse (BadExpressionDomainError for a function used
 * outside its domain). The public auto* flags add rewrites to every operation's result.
 */
public class SymbolManipulator {
	/**
	 * Output type 1 has no constant; output prints any value other than 2 or 3 as ASCII.
	 */
	public static final int OUTPUT_ASCII = 0, OUTPUT_MATHML = 2, OUTPUT_DEBUG = 3;

	/**
	 * post reads these flags on each call, so a change takes effect at the next operation.
	 */
	public boolean autoSimplify = false;
	public boolean autoCombineLikeTerms = false;
	public boolean autoReduceFractions = false;
	public boolean autoStandardize = false;
	public boolean autoDistribute = false;
	public boolean autoMultiplyThrough = false;
	public boolean autoExpandExponent = false;
	public boolean autoSort = false;
	public boolean autoLCDRewriteNonDenomTerms = false;
	/**
	 * Read by post's distribute step, by divide and by the one-argument distribute.
	 */
	public boolean distributeDenominator = false;
	public boolean allowExtraParens = true;
	public boolean allowDoubleSigns = true;

	/**
	 * Static, so a list set through setVarList applies to parse in every instance; null makes
	 * parse use the parser call without a list.
	 */
	private static String[] varList = null;
	private static boolean flagUnnecessary = false;

	private int outputType = OUTPUT_ASCII;
	/**
	 * Copied into NumberExpression's static fields each time output runs, so each instance prints
	 * with its own digits although the printing code reads shared fields.
	 */
	private int printDecimalPlaces = 8;
	private int printMinDecimalPlaces = 0;
	private SMParserSettings parserSettings = SMParserSettings.HS_DEFAULT;
	private ExpressionParser parser = new HSParser();

	public SymbolManipulator() {
	}

	public SymbolManipulator(SMParserSettings ps) {
		parserSettings = ps;
	}

	// ------------------------------------------------------------------ settings

	public void setMaintainVarList(boolean b) {
		// Sets a static switch on Expression, so it affects all instances, not only this one.
		Expression.setMaintainVars(b);
	}

	public void setOutputType(int type) {
		outputType = type;
	}

	public void setPrintDecimalPlaces(int n) {
		printDecimalPlaces = n;
	}

	public void setPrintMinDecimalPlaces(int n) {
		printMinDecimalPlaces = n;
	}

	public void setParserSettings(SMParserSettings ps) {
		parserSettings = ps;
	}

	public static void setVarList(String[] vars) {
		varList = vars;
	}

	public static void setAngleMode(int mode) {
		AbstrTrigFunction.setAngleMode(mode);
	}

	public static void setDefaultLogBase(double base) {
		LogDefaultBase.setDefaultBase(base);
	}

	public static void setUseCommas(boolean b) {
		NumberExpression.useCommas = b;
	}

	public static void setUseSigFigs(boolean b) {
		NumberExpression.setUseSigFigs(b);
	}

	/**
	 * When set, printed products mark parentheses that are not needed: MathML shows a parenthesized
	 * number factor in color, ASCII prints a fraction factor after the first as "*(1/2)".
	 * removeUnnecessaryElements still removes them.
	 */
	public static void flagUnnecessaryElemets(boolean b) {
		flagUnnecessary = b;
	}

	static boolean getFlagUnnecessary() {
		return flagUnnecessary;
	}

	/** Registers the trig, inverse trig, abs, rounding and logarithm functions. */
	public static void activateAllFunctions() {
		// Each short name is bound to a class name built from this package prefix; a class that
		// cannot be found is logged and the loop goes on to register the rest.
		String p = "cl.utilities.sm.function.";
		String[][] fns = { { "sin", "Sine" }, { "cos", "Cosine" }, { "tan", "Tangent" }, { "sec", "Secant" },
				{ "csc", "Cosecant" }, { "cot", "Cotangent" }, { "arcsin", "ArcSine" }, { "arccos", "ArcCosine" },
				{ "arctan", "ArcTangent" }, { "arcsec", "ArcSecant" }, { "arccsc", "ArcCosecant" },
				{ "arccot", "ArcCotangent" }, { "abs", "Abs" }, { "round", "Round" }, { "ceil", "Ceil" },
				{ "floor", "Floor" }, { "log", "LogDefaultBase" }, { "ln", "NaturalLog" } };
		for (int i = 0; i < fns.length; i++) {
			try {
				FunctionFactory.defineFunction(fns[i][0], p + fns[i][1]);
			} catch (ClassNotFoundException e) {
				Logger.log("SM.activateAllFunctions: " + e);
			}
		}
	}

	// ------------------------------------------------------------------ parsing

	public Expression parse(String s) throws ParseException, DomainException {
		// The static variable list is used here only; parseQuietly and parseCE take their list as
		// an argument instead.
		if (varList != null) return parser.parse(s, varList, parserSettings);
		return parser.parse(s, parserSettings);
	}

	/** Parses, or gives null when the input does not parse. */
	public Expression parseQuietly(String s, String[] vars) {
		try {
			return vars == null ? parser.parse(s, parserSettings) : parser.parse(s, vars, parserSettings);
		} catch (Throwable t) {
			// Any Throwable, token manager errors included, is logged and becomes null, so callers
			// must check for null.
			Expression.log("SM.parseQuietly: " + s + ": " + t);
			return null;
		}
	}

	/** Parses into canonical form: parentheses and double signs removed, like terms combined. */
	public Expression parseCE(String s, String[] vars) throws ParseException, DomainException {
		Expression e = vars == null ? parser.parse(s, parserSettings) : parser.parse(s, vars, parserSettings);
		return e.removeParens().removeDoubleSigns().combineLikeTerms();
	}

	/** Parses for the String methods; the errors become BadExpressionError. */
	Expression read(String s) {
		// Parse and token failures both become BadExpressionError carrying the input text; a
		// domain failure becomes BadExpressionDomainError, which keeps the cause.
		try {
			return parse(s);
		} catch (ParseException e) {
			throw new BadExpressionError(s);
		} catch (TokenMgrError e) {
			throw new BadExpressionError(s);
		} catch (DomainException e) {
			throw new BadExpressionDomainError(s, e);
		}
	}

	/** Prints e in the output type, with this manipulator's number settings. */
	String output(Expression e) {
		// The number settings are static in NumberExpression, so they are written again on every
		// call to print with this instance's values.
		NumberExpression.printDecimalPlaces = printDecimalPlaces;
		NumberExpression.printMinDecimalPlaces = printMinDecimalPlaces;
		switch (outputType) {
		case OUTPUT_MATHML:
			return e.toMathML();
		case OUTPUT_DEBUG:
			return e.debugForm();
		default:
			return Expression.ascii(e);
		}
	}

	/** The auto* rewrites on an operation's result. */
	Expression post(Expression e) {
		// autoSimplify returns straight away, so when it is on, none of the other auto flags nor
		// allowDoubleSigns are applied here.
		if (autoSimplify) return Algebra.simplify(e, this);
		// autoStandardize passes true to multiplyThrough; autoMultiplyThrough alone passes false.
		if (autoMultiplyThrough || autoStandardize) e = Algebra.multiplyThrough(e, autoStandardize);
		// When both flags are on, fractions are reduced before distributing as well as after, at
		// the reduceAll below.
		if (autoReduceFractions && autoDistribute) e = Algebra.reduceAll(e);
		if (autoDistribute) e = Algebra.distribute(e, distributeDenominator);
		if (autoExpandExponent) e = Algebra.expandExponent(e);
		// The one-argument multiplyThrough runs again after distribute or expandExponent when
		// either of those flags is on.
		if (autoMultiplyThrough && (autoDistribute || autoExpandExponent)) e = Algebra.multiplyThrough(e);
		if (autoCombineLikeTerms) e = Algebra.combineLikeTerms(e);
		if (autoReduceFractions || autoStandardize) e = Algebra.reduceAll(e);
		if (autoSort) e = Algebra.sort(e);
		// Done last, after sorting, so the output of every earlier step is covered.
		if (!allowDoubleSigns) e = e.removeDoubleSigns();
		return e;
	}

	// ------------------------------------------------------------------ String operations

	public String noOp(String s) {
		return output(post(read(s)));
	}

	/** noOp for an expression or an equation ("3x+4=5"). */
	public String noOpExprOrEquation(String s) {
		// literal is a static switch on NumberExpression for this call; finally sets it to false
		// even when parsing throws, and does not restore an earlier true.
		NumberExpression.literal = true;
		try {
			// Only the first '=' splits, and each side is processed on its own: "a=b=c" gives
			// noOp("a") + "=" + noOp("b=c").
			int eq = s.indexOf('=');
			if (eq < 0) return noOp(s);
			return noOp(s.substring(0, eq)) + "=" + noOp(s.substring(eq + 1));
		} finally {
			NumberExpression.literal = false;
		}
	}

	public String negate(String s) {
		return output(post(Algebra.negateTerms(read(s))));
	}

	public String add(String a, String b) {
		Expression e = Algebra.add(read(a), read(b));
		// Like terms are combined before post when either flag is on; with autoCombineLikeTerms
		// post combines them again.
		if (autoCombineLikeTerms || autoReduceFractions) e = Algebra.combineLikeTerms(e);
		return output(post(e));
	}

	public String subtract(String a, String b) {
		return output(post(Algebra.subtract(read(a), read(b))));
	}

	public String multiply(String a, String b) {
		return output(post(Algebra.multiply(read(a), read(b))));
	}

	public String divide(String a, String b) {
		Expression q = Algebra.divide(read(a), read(b));
		// The denominator is distributed here, before post, whatever autoDistribute says.
		if (distributeDenominator) q = Algebra.distribute(q, true);
		return output(post(q));
	}

	public String power(String a, String b) {
		return output(post(Algebra.power(read(a), read(b))));
	}

	public String simplify(String s) {
		// simplify takes this manipulator as its second argument, and its result is printed
		// without post.
		return output(Algebra.simplify(read(s), this));
	}

	public String combineLikeTerms(String s) {
		return output(post(Algebra.combineLikeTerms(read(s))));
	}

	public boolean canCombineLikeTerms(String s) {
		Expression e = read(s);
		// True when combining would change the tree, judged by exactEqual between the result and
		// the parsed input.
		return !Algebra.combineLikeTerms(e).exactEqual(e);
	}

	public String reduceFractions(String s) {
		return output(post(Algebra.reduceAll(read(s))));
	}

	public String removeZeroTerms(String s) {
		return output(post(Algebra.removeZeroTerms(read(s))));
	}

	public boolean canRemoveZeroTerms(String s) {
		Expression e = read(s);
		return !Algebra.removeZeroTerms(e).exactEqual(e);
	}

	public String removeUnnecessaryElements(String s) {
		// Passes the static flag, so the marking chosen by flagUnnecessaryElemets also shapes this
		// output.
		return output(Algebra.removeUnnecessaryElements(read(s), flagUnnecessary));
	}

	public String removeExtraParens(String s) {
		return output(Algebra.removeExtraParens(read(s)));
	}

	public String multiplyThrough(String s) {
		return output(post(Algebra.multiplyThrough(read(s))));
	}

	public String rewriteLCD(String s) {
		return output(post(Algebra.rewriteLCD(read(s), autoLCDRewriteNonDenomTerms)));
	}

	public String distribute(String s) {
		return distribute(s, distributeDenominator);
	}

	public String distribute(String s, boolean denominator) {
		return output(post(Algebra.distribute(read(s), denominator)));
	}

	public String expand(String s) {
		return output(post(Algebra.expand(read(s))));
	}

	public String expandExponent(String s) {
		return output(Algebra.expand(read(s)));
	}

	public String factorQuadratic(String s) {
		return output(Algebra.factorQuadratic(read(s)));
	}

	public boolean algebraicEqual(String a, String b) {
		return read(a).algebraicEqual(read(b));
	}

	// ------------------------------------------------------------------ functions

	public String evalFuncs(String s) {
		try {
			Expression in = read(s), r = in.evalFuncs();
			// a function value within 1e-5 of zero that is zero but for the rounding of its number
			// argument, such as sin(3.14159), reads as 0
			if (r instanceof NumberExpression && r.compute() != 0 && Math.abs(r.compute()) < 1e-5 && zeroNear(in)) r = new NumberExpression(0);
			return output(post(r));
		} catch (DomainException e) {
			throw new BadExpressionDomainError(s, e);
		}
	}

	/** Whether e is a function of one number that changes sign within half a unit of the number's last digit. */
	private static boolean zeroNear(Expression e) {
		e = Algebra.unfence(e);
		if (!(e instanceof FunctionApplication)) return false;
		Expression[] a = ((FunctionApplication) e).getArg();
		if (a.length != 1 || !(a[0] instanceof NumberExpression)) return false;
		Function f = ((FunctionApplication) e).getFunction();
		// u is half a unit in the last digit: 3.14159 has scale 5, so u = 0.000005 and f runs at
		// 3.141585 and 3.141595; sin gives about 7.65e-6 and -2.35e-6, the product is negative,
		// and the small value counts as zero.
		BigDecimal v = ((NumberExpression) a[0]).getBigValue(), u = BigDecimal.valueOf(5, v.scale() + 1);
		return new FunctionApplication(f, new NumberExpression(v.subtract(u), false)).compute()
				* new FunctionApplication(f, new NumberExpression(v.add(u), false)).compute() <= 0;
	}

	public boolean canEvalFuncs(String s) {
		return read(s).canEvalFuncs();
	}

	public String applyFunction(String fn, String arg) {
		try {
			Function f = FunctionFactory.getFunction(fn);
			// An unregistered name gives null, reported as a bad expression with the call text.
			if (f == null) throw new BadExpressionError(fn + "(" + arg + ")");
			return output(post(f.apply(new Expression[] { read(arg) })));
		} catch (DomainException e) {
			throw new BadExpressionDomainError(fn + "(" + arg + ")", e);
		}
	}

	public String applyInvFunction(String fn, String arg) throws NotInvertibleException {
		try {
			Function f = FunctionFactory.getFunction(fn);
			if (f == null) throw new BadExpressionError(fn + "(" + arg + ")");
			// A NotInvertibleException from inverse passes to the caller; only DomainException is
			// caught.
			return output(post(f.inverse().apply(new Expression[] { read(arg) })));
		} catch (DomainException e) {
			throw new BadExpressionDomainError(fn + "(" + arg + ")", e);
		}
	}

	public void defineGenericFunction(String name, String arg, String body) {
		defineGenericFunction(name, new String[] { arg }, body);
	}

	public void defineGenericFunction(String name, String[] args, String body) {
		Expression[] a = new Expression[args.length];
		// Each argument is parsed like any input, so one that does not parse throws
		// BadExpressionError before anything is defined.
		for (int i = 0; i < args.length; i++) a[i] = read(args[i]);
		FunctionFactory.defineGenericFunction(name, a, read(body));
	}

	/** Replaces the named constants (pi, e) by their values. */
	public String substConstants(String s) {
		return output(post(substConstants(read(s))));
	}

	static Expression substConstants(Expression e) {
		// Constants are replaced where found; any other node is rebuilt with each child mapped
		// recursively through mapQuiet.
		if (e instanceof ConstantExpression) return ((ConstantExpression) e).substConstant();
		return e.mapQuiet(new Expression.Mapper() {
			public Expression map(Expression c) {
				return substConstants(c);
			}
		});
	}

	// ------------------------------------------------------------------ identities

	/** Each identity: its id, its left side and its right side, in x and y (b for a log base). */
	private static final String[][] IDENTITIES = {
			{ "trig-sin-sum", "sin(x+y)", "sin(x)*cos(y)+cos(x)*sin(y)" },
			{ "trig-sin-diff", "sin(x-y)", "sin(x)*cos(y)-cos(x)*sin(y)" },
			{ "trig-cos-sum", "cos(x+y)", "cos(x)*cos(y)-sin(x)*sin(y)" },
			{ "trig-cos-diff", "cos(x-y)", "cos(x)*cos(y)+sin(x)*sin(y)" },
			{ "trig-tan-sum", "tan(x+y)", "(tan(x)+tan(y))/(1-tan(x)*tan(y))" },
			{ "trig-tan-diff", "tan(x-y)", "(tan(x)-tan(y))/(1+tan(x)*tan(y))" },
			{ "trig-sin-dbl", "sin(2x)", "2sin(x)*cos(x)" },
			{ "trig-pythag-sincos", "(sin(x))^2+(cos(x))^2", "1" },
			{ "log10-exp", "10^(log(x))", "x" }, { "ln-exp", "e^(ln(x))", "x" },
			{ "log-exp", "b^(log(b;x))", "x" }, { "log10-power", "log(x^y)", "y*log(x)" },
			{ "ln-power", "ln(x^y)", "y*ln(x)" }, { "log-power", "log(b;x^y)", "y*log(b;x)" } };

	private Expression[] identity(String id, boolean reverse) {
		for (int i = 0; i < IDENTITIES.length; i++) {
			if (IDENTITIES[i][0].equalsIgnoreCase(id)) {
				// A fresh manipulator reads the patterns with e as the constant and mixed numbers
				// off, whatever this instance's settings, so "e^(ln(x))" names the constant. The
				// patterns are parsed again on every call.
				SymbolManipulator t = new SymbolManipulator(SMParserSettings.NO_MIXED_E_AS_CONST);
				Expression l = t.parseQuietly(IDENTITIES[i][1], null), r = t.parseQuietly(IDENTITIES[i][2], null);
				return reverse ? new Expression[] { r, l } : new Expression[] { l, r };
			}
		}
		// An id not in the table, compared ignoring case, is a BadExpressionError.
		throw new BadExpressionError(id);
	}

	public boolean canApplyIdentity(String expr, String id, boolean reverse) {
		Expression[] idn = identity(id, reverse);
		// match gives null when the expression does not have the pattern's form.
		return Algebra.match(idn[0], read(expr)) != null;
	}

	/** Whether expr has the form of the pattern, its letters standing for any expression. */
	public boolean canApplyIdentity(String expr, String pattern) {
		Expression p = parseQuietly(pattern, null);
		if (p == null) throw new BadExpressionError(pattern);
		return Algebra.match(p, read(expr)) != null;
	}

	public String applyIdentity(String expr, String id, boolean reverse) {
		Expression[] idn = identity(id, reverse);
		Expression e = read(expr);
		Expression[][] m = Algebra.match(idn[0], e);
		// With no match, ASCII output returns the input string as typed, while the other output
		// types print the parsed expression.
		if (m == null) return outputType == OUTPUT_ASCII ? expr : output(e);
		// The other side of the identity is filled with what each pattern letter matched, then
		// goes through post.
		return output(post(Algebra.substituteAll(idn[1], m)));
	}

	// ------------------------------------------------------------------ mixed numbers

	private Expression readMixed(String s) {
		// The settings are swapped only for this read and restored in finally, so a parse error
		// leaves this instance's settings unchanged.
		SMParserSettings keep = parserSettings;
		// Mixed numbers are switched on and the current reading of e is kept.
		parserSettings = SMParserSettings.get(true, keep.getEInterpretation());
		try {
			return read(s);
		} finally {
			parserSettings = keep;
		}
	}

	public boolean isMixedNumber(String s) {
		return readMixed(s).isMixedNumber();
	}

	public String convertMixedToImproper(String s) {
		return output(post(Algebra.mixedToImproper(readMixed(s))));
	}

	public String convertToMixedNumber(String s) {
		return output(Algebra.toMixed(readMixed(s)));
	}

	public String regroup(String s) {
		return output(Algebra.regroupSum(readMixed(s)));
	}

	/** The whole part of a mixed number; 0 for anything else. */
	public String getMixedNumberWholePart(String s) {
		Expression e = Algebra.unfence(readMixed(s));
		// Input that is not a mixed number prints as 0 rather than raising an error.
		return output(e.isMixedNumber() ? e.getPartWholeExpression() : new NumberExpression(0));
	}

	/** The fraction part of a mixed number, signed like it; 0 for anything else. */
	public String getMixedNumberFractionalPart(String s) {
		Expression e = Algebra.unfence(readMixed(s));
		return output(e.isMixedNumber() ? e.getPartFractionalExpression() : new NumberExpression(0));
	}

	// ------------------------------------------------------------------ queries and format

	/** Evaluates a query (see StandardMethods) on the expression and gives its string value. */
	public String runScript(String script, String expr) throws NoSuchFieldException {
		// The query result's getStringValue is returned; a field the query cannot find is reported
		// through the declared NoSuchFieldException.
		return read(expr).evalQuery(script).getStringValue();
	}

	/** Styles the part that query selects: attribute "fontcolor" with a color, or "mphantom". */
	public String format(String expr, String query, String attribute, String value) throws NoSuchFieldException {
		return format(expr, new String[] { query }, new String[] { attribute }, new String[] { value });
	}

	public String format(String expr, String[] queries, String[] attributes, String[] values) throws NoSuchFieldException {
		Expression e = read(expr);
		for (int i = 0; i < queries.length; i++) {
			Queryable q = e.evalQuery(queries[i]);
			// A null value is stored as the empty string.
			String v = values[i] == null ? "" : values[i];
			// A query can select a whole node, which takes an attribute, or a Part, which takes a
			// property; anything else throws NoSuchFieldException with the query text.
			if (q instanceof Expression) ((Expression) q).setAttribute(attributes[i], v);
			else if (q instanceof Expression.Part) ((Expression.Part) q).setProperty(attributes[i], v);
			else throw new NoSuchFieldException(queries[i]);
		}
		// All queries style the same tree, so several styles build up before the single print.
		return output(e);
	}
}
