/*
 * Parses one expression by recursive descent, one method per production, reading tokens through a
 * lookahead buffer that getToken fills on demand and next drains from the front. readExpression
 * stores the settings and listed variable names in static fields for the whole parse, so ReInit
 * must first install a token manager and clear the buffer. Productions build the tree directly:
 * PolyExpression for sums, TermExpression for products, FractionExpression for division and
 * ratios, ExponentExpression for powers, and FunctionFactory for functions. The test methods parse
 * through a new SymbolManipulator and check the printed result or the kind of exception.
 */
package cl.utilities.sm;

import cl.utilities.sm.constant.ConstantFactory;
import cl.utilities.sm.function.DomainException;
import cl.utilities.sm.function.Function;
import cl.utilities.sm.function.FunctionFactory;

import java.util.Vector;

/**
 * The expression grammar, a recursive-descent parser over the tokens of HSGrammarTokenManager.
 * Like the token manager it is static: one parse at a time (HSParser serializes them).
 *
 * <pre>
 * input     := SPACE* ratio SPACE* EOL
 * ratio     := sum [RATIO sum]
 * sum       := product ((PLUS | MINUS | PLUSMINUS) product)*
 * product   := signed ((MULTIPLY | DIVIDE) signed | power)*      implied product: no digit, no "."
 * signed    := MINUS signed | PLUS signed | power
 * power     := atom (EXP exponent)*                              2^3^4 is (2^3)^4
 * exponent  := [MINUS] atom
 * atom      := number | letter | function | constant | "(" ratio ")" | "[" ratio "]" | RAD atom
 *            | "&lt;format" (name="value")* ratio "&gt;"
 * </pre>
 * A letter starts a function when the letters from there on name a defined function
 * (FunctionFactory.probeForFun), else a constant, else it is one variable; so "cosin(x)" is
 * c*o*sin(x). A mixed number ("1 2/3") and scientific notation ("2.5e-7") are read only when the
 * parser settings ask for them.
 */
public class HSGrammar implements HSGrammarConstants {

	/**
	 * Set by ReInit, so the most recent HSGrammar or token manager replaces the earlier one.
	 */
	public static HSGrammarTokenManager tokes;
	public static HSGrammar parser;

	/**
	 * Tokens read ahead but not yet consumed; ReInit empties it.
	 */
	private static Vector lookahead = new Vector();
	private static SMParserSettings settings = SMParserSettings.HS_DEFAULT;
	/**
	 * When null, no multi-letter name is read as a single variable.
	 */
	private static String[] varList = null;

	public HSGrammar(HSGrammarTokenManager tm) {
		ReInit(tm);
	}

	public void ReInit(HSGrammarTokenManager tm) {
		tokes = tm;
		parser = this;
		lookahead.removeAllElements();
	}

	// ------------------------------------------------------------------ tokens

	/** The i-th token ahead (1 is the next one), read from the token manager as needed. */
	public static Token getToken(int i) {
		while (lookahead.size() < i) {
			Token t = HSGrammarTokenManager.getNextToken();
			// A token whose kind is numbered above FORMATCMD is split into one letter token per
			// character, with e or E becoming ECHAR and each column offset by its position; for
			// example, a four-letter word at column c gives letters at columns c to c+3.
			if (t.kind > FORMATCMD && t.image.length() > 0) {
				// the attribute words of <format ...> ("font", "color"...) are letters elsewhere
				for (int c = 0; c < t.image.length(); c++) {
					Token l = Token.newToken(Character.toLowerCase(t.image.charAt(c)) == 'e' ? ECHAR : CHARACTER);
					l.image = t.image.substring(c, c + 1);
					l.beginLine = l.endLine = t.beginLine;
					l.beginColumn = l.endColumn = t.beginColumn + c;
					lookahead.addElement(l);
				}
			} else {
				lookahead.addElement(t);
			}
		}
		// Indexes start at 1; getToken(1) is the next token.
		return (Token) lookahead.elementAt(i - 1);
	}

	private static int peek(int i) {
		return getToken(i).kind;
	}

	private static Token next() {
		Token t = getToken(1);
		lookahead.removeElementAt(0);
		return t;
	}

	private static Token expect(int kind) throws ParseException {
		Token t = getToken(1);
		// The exception carries the unexpected token and the image of the kind that was wanted.
		if (t.kind != kind) throw new ParseException(t, "expected " + tokenImage[kind]);
		return next();
	}

	private static void skipSpaces() {
		while (peek(1) == SPACE) next();
	}

	private static boolean isLetter(int kind) {
		return kind == CHARACTER || kind == ECHAR;
	}

	// ------------------------------------------------------------------ entry points

	public static Expression readExpression(SMParserSettings ps) throws ParseException, DomainException {
		return readExpression(null, ps);
	}

	public static Expression readExpression(String[] vars, SMParserSettings ps) throws ParseException, DomainException {
		// These values stay in the static fields until the next call.
		settings = ps == null ? SMParserSettings.HS_DEFAULT : ps;
		varList = vars;
		skipSpaces();
		Expression e = ratio();
		skipSpaces();
		// After trailing spaces exactly one expression line must end, then only blank lines or
		// spaces may follow; a second expression fails at EOF.
		expect(EOL);
		while (peek(1) == EOL || peek(1) == SPACE) next();
		expect(EOF);
		return e;
	}

	// ------------------------------------------------------------------ productions

	private static Expression ratio() throws ParseException, DomainException {
		Expression e = sum();
		// Only one colon is taken, so a:b:c fails at the end-of-line check.
		if (peek(1) == RATIO) {
			next();
			e = new FractionExpression(e, sum(), ExpressionConstants.OP_COLON);
		}
		return e;
	}

	private static Expression sum() throws ParseException, DomainException {
		Expression first = product();
		PolyExpression p = null;
		while (peek(1) == PLUS || peek(1) == MINUS || peek(1) == PLUSMINUS) {
			int k = next().kind;
			String op = k == PLUS ? PolyExpression.PLUS : k == MINUS ? PolyExpression.MINUS : PolyExpression.PLUSMINUS;
			Expression t = product();
			// The first operator creates the sum and later ones append to it, so a-b+c is one sum
			// of three terms rather than nested sums.
			if (p == null) p = new PolyExpression(first, op, t);
			else p.addTerm(op, t);
		}
		return p == null ? first : p;
	}

	private static boolean startsImpliedFactor(int kind) {
		// A number cannot start an implied factor: in x2 the product ends after x, and the parse
		// then fails at the end-of-line check.
		return isLetter(kind) || kind == OPENPAREN || kind == OPENBRACKET || kind == RAD || kind == OPENANGLE;
	}

	private static Expression product() throws ParseException, DomainException {
		Expression acc = signed();
		TermExpression term = null;
		while (true) {
			int k = peek(1);
			Expression f;
			// An explicit * takes a signed factor, so 2*-3 parses; an implied factor goes through
			// power and cannot start with a sign.
			if (k == MULTIPLY) {
				next();
				f = signed();
			} else if (k == DIVIDE) {
				next();
				// Division wraps everything gathered so far, so 2x/3 is (2x)/3. Resetting term
				// makes later factors start a new product around the fraction, so 1/2x is (1/2)*x.
				acc = new FractionExpression(acc, signed(), ExpressionConstants.OP_DIVIDE);
				term = null;
				continue;
			} else if (startsImpliedFactor(k)) {
				f = power();
			} else {
				return acc;
			}
			// acc equals term only while the last step built this product, so 2xy becomes one term
			// of three factors.
			if (term != null && acc == term) {
				term.addFactor(f);
			} else {
				term = new TermExpression(acc, f);
				acc = term;
			}
		}
	}

	private static boolean startsNumber(int kind) {
		return kind == WHOLENUM || kind == COMMAWHOLE || kind == DECIMALPOINT;
	}

	private static Expression signed() throws ParseException, DomainException {
		int k = peek(1);
		if (k == PLUS) {
			next();
			return signed();
		}
		if (k == MINUS) {
			next();
			if (startsNumber(peek(1))) {
				Expression n = number();
				// With an exponent the minus applies after the power, so -2^2 is -(2^2); without
				// one the number itself is negated, so -2 is a negative number.
				if (peek(1) == EXP) return new NegatedExpression(powerRest(n));
				return n.negate(true);
			}
			// Each further minus adds its own NegatedExpression, so --x is nested twice.
			return new NegatedExpression(signed());
		}
		return power();
	}

	private static Expression power() throws ParseException, DomainException {
		return powerRest(atom());
	}

	private static Expression powerRest(Expression base) throws ParseException, DomainException {
		while (peek(1) == EXP) {
			next();
			// The loop makes powers group from the left, as the class comment says.
			base = new ExponentExpression(base, exponent());
		}
		return base;
	}

	private static Expression exponent() throws ParseException, DomainException {
		if (peek(1) == MINUS) {
			next();
			// Only one leading minus and a single atom are allowed, so x^2y is (x^2)*y and a sum
			// exponent needs parentheses.
			return atom().negate(true);
		}
		return atom();
	}

	private static Expression atom() throws ParseException, DomainException {
		int k = peek(1);
		if (startsNumber(k)) return number();
		if (isLetter(k)) return letters();
		switch (k) {
		case OPENPAREN: {
			next();
			Expression e = ratio();
			expect(CLOSEPAREN);
			return new FencedExpression(e);
		}
		case OPENBRACKET: {
			next();
			Expression e = ratio();
			expect(CLOSEBRACKET);
			// Brackets add no node; they only set the flag on the inner expression.
			e.bracketed = true;
			return e;
		}
		case RAD: {
			next();
			Expression e = atom();
			// A fenced operand loses its fence, so √(x+1) applies sqrt to x+1 directly.
			if (e instanceof FencedExpression) e = ((FencedExpression) e).getFenceContents();
			return FunctionFactory.getFunction("sqrt").apply(new Expression[] { e });
		}
		case OPENANGLE:
			return format();
		default:
			throw new ParseException(getToken(1), "unexpected");
		}
	}

	private static Expression number() throws ParseException {
		Token t = next();
		String whole = "0", frac = null;
		if (t.kind == DECIMALPOINT) {
			// A leading point reads as a zero whole part: .5 gives 0.5.
			frac = expect(WHOLENUM).image;
		} else {
			// Thousands commas are dropped: 1,000 gives 1000.
			whole = t.image.replace(",", "");
			if (peek(1) == DECIMALPOINT) {
				next();
				frac = expect(WHOLENUM).image;
			}
		}
		java.math.BigDecimal v = new java.math.BigDecimal(frac == null ? whole : whole + "." + frac);
		if (settings.getEInterpretation() == SMParserSettings.E_AS_SCI_NOT && peek(1) == ECHAR) {
			int sign = 0;
			// The sign is 1 for e followed by digits, ±1 for e followed by + or - and digits, and
			// 0 otherwise; at 0 the e is left for letters to read.
			if (peek(2) == WHOLENUM) sign = 1;
			else if ((peek(2) == PLUS || peek(2) == MINUS) && peek(3) == WHOLENUM) sign = peek(2) == PLUS ? 1 : -1;
			if (sign != 0) {
				next();
				// Skips the sign token, if there is one, before the digits.
				if (peek(1) != WHOLENUM) next();
				int p = Integer.parseInt(next().image);
				v = v.scaleByPowerOfTen(sign * p);
				// For example 2.5e3: scale 1 shifted by 3 gives unscaled 25 at scale -2, which
				// setScale(0) turns into 2500 at scale 0.
				if (v.scale() < 0) v = v.setScale(0);
			}
		}
		// A mixed number is tried only after a whole number with no decimal part followed by a
		// space.
		if (settings.getMixedNumbers() && frac == null && t.kind == WHOLENUM && peek(1) == SPACE) {
			int i = 1;
			while (peek(i) == SPACE) i++;
			// The DIVIDE token must be a literal "/": 1 2/3 gives the mixed number 1 with 2/3;
			// otherwise the spaces stay in place.
			if (peek(i) == WHOLENUM && peek(i + 1) == DIVIDE && getToken(i + 1).image.equals("/") && peek(i + 2) == WHOLENUM) {
				while (peek(1) == SPACE) next();
				String n = next().image;
				next();
				String d = next().image;
				return new MixedNumberExpression(whole, n, d);
			}
		}
		return new NumberExpression(v, false);
	}

	/** The number of adjacent letter tokens ahead. */
	private static int letterRun() {
		int n = 0;
		while (isLetter(peek(n + 1))) n++;
		return n;
	}

	private static String letters(int n) {
		StringBuffer sb = new StringBuffer();
		for (int i = 1; i <= n; i++) sb.append(getToken(i).image);
		return sb.toString();
	}

	private static Expression letters() throws ParseException, DomainException {
		// Function names are tried before constants and variables.
		if (FunctionFactory.probeForFun(2)) return function();
		int run = letterRun();
		int eMode = settings.getEInterpretation();
		// The longest run is tried first. With varList {"ab"}, input abc fails at "abc", then
		// reads the variable ab and leaves c for the next factor. Listed names apply only for two
		// or more letters; constants may have any length.
		for (int n = run; n >= 1; n--) {
			String s = letters(n);
			if (varList != null && n > 1) {
				for (int i = 0; i < varList.length; i++) {
					if (s.equals(varList[i])) {
						for (int j = 0; j < n; j++) next();
						VariableExpression v = new VariableExpression(s);
						v.listed = true;
						return v;
					}
				}
			}
			// e or E becomes the constant only in E_AS_CONST mode; in any other mode it falls
			// through to a variable or an error.
			if (ConstantFactory.isDefined(s) && !(s.equalsIgnoreCase("e") && eMode != SMParserSettings.E_AS_CONST)) {
				for (int j = 0; j < n; j++) next();
				return ConstantFactory.getConstant(s);
			}
		}
		// No longer match was found, so exactly one letter becomes a variable.
		Token t = next();
		if (t.kind == ECHAR && eMode == SMParserSettings.E_AS_SCI_NOT) throw new ParseException(t, "e outside scientific notation");
		VariableExpression v = new VariableExpression(t.kind == ECHAR ? "e" : t.image);
		// A single letter is also marked listed when varList holds it.
		for (int i = 0; varList != null && i < varList.length; i++) v.listed |= v.getName().equals(varList[i]);
		return v;
	}

	private static Expression function() throws ParseException, DomainException {
		int run = letterRun();
		String name = letters(run);
		// Checked before the name's tokens are consumed.
		boolean squarable = FunctionFactory.probeForInfixSquarableFun(2);
		for (int i = 0; i < run; i++) next();
		Function f = FunctionFactory.getFunction(name);
		if (f == null) throw new ParseException(getToken(1), name + " can't be made");
		Expression pow = null;
		if (peek(1) == EXP) {
			// An exponent between name and parenthesis is allowed only for squarable functions:
			// sin^2(x) becomes the fenced application sin(x) raised to 2.
			if (!squarable) throw new ParseException(getToken(1), name + " can't take an exponent here");
			next();
			pow = exponent();
		}
		expect(OPENPAREN);
		Vector args = new Vector();
		args.addElement(ratio());
		// Arguments are separated by semicolons, and each one is a full ratio.
		while (peek(1) == SEMICOLON) {
			next();
			args.addElement(ratio());
		}
		expect(CLOSEPAREN);
		Expression[] a = new Expression[args.size()];
		args.copyInto(a);
		Expression app = f.apply(a);
		if (pow != null) app = new ExponentExpression(new FencedExpression(app), pow);
		return app;
	}

	/** &lt;format name="value" ... expr&gt;: the attributes style the expression's MathML. */
	private static Expression format() throws ParseException, DomainException {
		expect(OPENANGLE);
		expect(FORMATCMD);
		Vector names = new Vector(), values = new Vector();
		skipSpaces();
		// The loop goes on while a run of letters is directly followed by "=".
		while (isLetter(peek(1)) && peek(letterRun() + 1) == EQUALS) {
			int run = letterRun();
			names.addElement(letters(run));
			for (int i = 0; i < run; i++) next();
			expect(EQUALS);
			expect(DBLQUOTE);
			StringBuffer v = new StringBuffer();
			while (peek(1) != DBLQUOTE && peek(1) != EOL && peek(1) != EOF) v.append(next().image);
			expect(DBLQUOTE);
			values.addElement(v.toString());
			skipSpaces();
		}
		Expression e = ratio();
		skipSpaces();
		expect(CLOSEANGLE);
		// The attributes go on the top node of the inner expression, in the order written.
		for (int i = 0; i < names.size(); i++) e.setAttribute((String) names.elementAt(i), (String) values.elementAt(i));
		return e;
	}

	// ------------------------------------------------------------------ TestGrammars checks

	private static String printed(String s, SMParserSettings ps) throws Exception {
		SymbolManipulator sm = new SymbolManipulator(ps);
		return Expression.ascii(sm.parse(s));
	}

	/** The input prints back unchanged. */
	public static boolean testParse(String s) {
		return testParse(s, s);
	}

	/** The input prints as expected. */
	public static boolean testParse(String s, String expected) {
		return testParse(s, expected, SMParserSettings.HS_DEFAULT);
	}

	static boolean testParse(String s, String expected, SMParserSettings ps) {
		try {
			return printed(s, ps).equals(expected);
		} catch (Throwable e) {
			// Any failure, exceptions included, counts as a mismatch.
			return false;
		}
	}

	public static boolean testParseException(String s) {
		return testParseException(s, SMParserSettings.HS_DEFAULT);
	}

	static boolean testParseException(String s, SMParserSettings ps) {
		try {
			printed(s, ps);
			// A parse that succeeds means the expected error did not occur.
			return false;
		} catch (ParseException e) {
			return true;
		} catch (TokenMgrError e) {
			// Errors from the token manager count as parse errors too.
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	public static boolean testDomainException(String s) {
		return testDomainException(s, SMParserSettings.HS_DEFAULT);
	}

	static boolean testDomainException(String s, SMParserSettings ps) {
		try {
			printed(s, ps);
			return false;
		} catch (DomainException e) {
			return true;
		} catch (Throwable e) {
			// Other exceptions do not count as a domain error.
			return false;
		}
	}
}
