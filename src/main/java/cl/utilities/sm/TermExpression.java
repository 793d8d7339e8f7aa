/*
 * Keeps a product as a flat list of factors and derives its value, sign, degree, coefficient and
 * printed forms from that list. Factors enter only through addFactor, which splices in the factors
 * of a nested product, so the list never holds a TermExpression. toASCII and toMathML walk the
 * factors left to right, remembering how the previous factor printed; needsParens decides wrapping
 * in both, star picks the ASCII * and mathMLOp the MathML product sign. getComponents and
 * buildFromComponents let shared code edit a copy of the list and rebuild a term from it.
 */
package cl.utilities.sm;

import cl.utilities.sm.query.ArrayQuery;
import cl.utilities.sm.query.Queryable;

import java.util.Vector;

/**
 * A product of factors in the order written. Whether a * shows between two factors depends on
 * the factors: none after a number before a letter or parenthesis ("3x", "2(x+4)"), none between
 * a letter or parenthesis and a parenthesis ("x(x+3)", "(x+1)(x+2)"), a * everywhere else.
 */
public class TermExpression extends Expression implements CompoundExpression {
	private Vector factors = new Vector();

	/**
	 * Either argument may itself be a product: with a = 2x and b = y the term holds three factors
	 * 2, x, y.
	 */
	public TermExpression(Expression a, Expression b) {
		addFactor(a);
		addFactor(b);
	}

	TermExpression(Vector f) {
		for (int i = 0; i < f.size(); i++) addFactor((Expression) f.elementAt(i));
	}

	/**
	 * Splicing one level is enough because every term was built through here and is already flat:
	 * adding [3, x] to [y] gives [y, 3, x].
	 */
	void addFactor(Expression e) {
		if (e instanceof TermExpression) {
			Vector f = ((TermExpression) e).factors;
			for (int i = 0; i < f.size(); i++) factors.addElement(f.elementAt(i));
		} else factors.addElement(e);
	}

	int size() {
		return factors.size();
	}

	Expression factorAt(int i) {
		return (Expression) factors.elementAt(i);
	}

	/**
	 * A shallow copy: callers may reorder or replace entries without touching this term, but the
	 * factor objects are shared.
	 */
	protected Vector getComponents() {
		return (Vector) factors.clone();
	}

	protected Expression buildFromComponents(Vector v) {
		return new TermExpression(v);
	}

	public double compute() {
		double d = 1;
		for (int i = 0; i < factors.size(); i++) d *= factorAt(i).compute();
		return d;
	}

	/**
	 * Only the first factor carries the sign; an empty term makes elementAt throw.
	 */
	public boolean isNegative() {
		return factorAt(0).isNegative();
	}

	/**
	 * Sums are always wrapped, fractions only when isRatio, powers only when another factor
	 * follows, so [x^2, y] wraps x^2 but [y, x^2] does not; fenced factors bring their own
	 * brackets.
	 */
	private boolean needsParens(int i, Expression f) {
		if (f instanceof FencedExpression) return false;
		if (f instanceof PolyExpression) return true;
		if (f instanceof FractionExpression) return ((FractionExpression) f).isRatio();
		if (f instanceof ExponentExpression) return i < factors.size() - 1;
		return false;
	}

	/** Whether a * goes between factor i-1 (printed with kind prevKind) and factor i. */
	private boolean star(int prevKind, Expression f, String s, int kind) {
		switch (prevKind) {
		case KIND_NUMBER:
			if (f instanceof FencedExpression && f.isNegative()) return true;
			// No * when the text starts with a letter or "(": 3 then x gives "3x", 3 then 4 gives
			// "3*4"; empty text gets a *.
			return !(s.length() > 0 && (Character.isLetter(s.charAt(0)) || s.charAt(0) == '('));
		case KIND_LETTER:
		case KIND_PAREN:
			if (f instanceof FencedExpression && f.isNegative()) return true;
			// After a letter or parenthesis only a parenthesised factor joins without *: "x(x+3)"
			// but "x*y".
			return kind != KIND_PAREN;
		default:
			return true;
		}
	}

	protected String toASCII(String languageCode, String expressionLib) {
		StringBuffer sb = new StringBuffer();
		int prevKind = -1;
		for (int i = 0; i < factors.size(); i++) {
			Expression f = factorAt(i);
			String s = f.toASCII(languageCode, expressionLib);
			int kind = f.printKind();
			if (needsParens(i, f)) {
				s = "(" + s + ")";
				kind = KIND_PAREN;
			}
			// When unnecessary elements are flagged, or this factor came bracketed, a later
			// negative or fraction factor is printed from its unfenced contents inside explicit
			// parentheses.
			if (i > 0 && (SymbolManipulator.getFlagUnnecessary() || f.bracketed)) {
				Expression u = f instanceof FencedExpression ? ((FencedExpression) f).getFenceContents() : f;
				if (u.isNegative() || u instanceof FractionExpression) {
					// The * is left out only after a parenthesis, for input brackets, with the
					// flag off: x then bracketed -2 gives "x*(-2)", (x+1) then bracketed -2 gives
					// "(x+1)(-2)".
					sb.append(prevKind == KIND_PAREN && f.bracketed && !SymbolManipulator.getFlagUnnecessary() ? "(" : "*(").append(u.toASCII(languageCode, expressionLib)).append(")");
					prevKind = KIND_PAREN;
					continue;
				}
			}
			if (i > 0 && star(prevKind, f, s, kind)) sb.append("*");
			sb.append(s);
			prevKind = kind;
		}
		return sb.toString();
	}

	public String toMathML() {
		StringBuffer sb = new StringBuffer(MATHML_MROW_START);
		int prevKind = -1;
		for (int i = 0; i < factors.size(); i++) {
			Expression f = factorAt(i);
			String s = ascii(f);
			String m = f.toMathML();
			Expression eff = f;
			boolean flag = SymbolManipulator.getFlagUnnecessary();
			if (f instanceof FencedExpression) {
				Expression c = ((FencedExpression) f).getFenceContents();
				// A non-negative fenced fraction, or a fenced power right after a root, is shown
				// without its fence, and eff becomes the contents.
				if ((c instanceof FractionExpression || c instanceof ExponentExpression && i > 0
						&& factorAt(i - 1) instanceof RadicalExpression) && !c.isNegative()) {
					eff = c;
					m = c.toMathML();
				} else if (flag && c instanceof NumberExpression && (i == 0 || !c.isNegative())) {
					m = "<mstyle fontcolor='#ff6600' fontweight='bold'><mfenced><mstyle fontcolor='#000000' fontweight='normal'>"
							+ c.toMathML() + "</mstyle></mfenced></mstyle>";
				}
			}
			boolean done = false;
			// With the flag on, a later fraction with a negative numerator is drawn as a fenced
			// minus before the fraction of the negated numerator; done keeps the negative-factor
			// branch below from fencing it again.
			if (flag && i > 0 && eff instanceof FractionExpression && eff.numerator().isNegative()) {
				done = true;
				m = "<mfenced><mrow> <mo form='prefix'>-&nbsp;</mo><mfrac>" + unfencedMathML(Algebra.neg(eff.numerator())) + " "
						+ unfencedMathML(eff.denominator()) + "</mfrac></mrow></mfenced>";
			}
			int kind = f.printKind();
			if (needsParens(i, f)) {
				s = "(" + s + ")";
				kind = KIND_PAREN;
				if (f instanceof PolyExpression) m = MATHML_MFENCED_START + m + MATHML_MFENCED_END;
			} else if (i > 0 && f.isNegative() && !(f instanceof FencedExpression) && !done) {
				m = MATHML_MFENCED_START + m + MATHML_MFENCED_END;
				if (f.hasAttribute("mphantom")) {
					m = "<mphantom>" + m + "</mphantom>";
					eff = null;
				}
			}
			if (i > 0 && eff != null && mathMLOp(factorAt(i - 1), eff))
				sb.append("<mstyle fontsize=17>" + MULT_OP + MATHML_MSTYLE_END);
			sb.append(m);
			prevKind = kind;
		}
		sb.append(MATHML_MROW_END);
		return addMathMLAttributes(sb.toString());
	}

	/**
	 * Whether MathML shows the product sign between prev and f: always before a number, a
	 * fraction or a power of either; before a letter (or its power) after a function, root,
	 * parenthesis or fraction, or after the same letter; before a function after a letter or root.
	 */
	private static boolean mathMLOp(Expression prev, Expression f) {
		if (f instanceof FencedExpression) {
			Expression c = ((FencedExpression) f).getFenceContents();
			// Behind a fence the sign shows only for a negative number, as in 2·(−3).
			return c instanceof NumberExpression && c.isNegative();
		}
		if (f instanceof NumberExpression || f instanceof MixedNumberExpression || f.isNegative()) return true;
		if (f instanceof FractionExpression && !((FractionExpression) f).isRatio()) return true;
		Expression base = f instanceof ExponentExpression ? ((ExponentExpression) f).getBase() : null;
		boolean infix = f instanceof ExponentExpression && ((ExponentExpression) f).isFunctionPower();
		if (base instanceof NumberExpression) return true;
		if (base instanceof FencedExpression && ((FencedExpression) base).getFenceContents() instanceof FractionExpression) return true;
		while (prev instanceof NegatedExpression) prev = ((NegatedExpression) prev).getNegatedExpression();
		boolean letter = f instanceof VariableExpression || f instanceof ConstantExpression;
		boolean letterPower = base instanceof VariableExpression;
		boolean fun = f instanceof FunctionApplication || infix;
		if (prev instanceof VariableExpression || prev instanceof ConstantExpression) {
			// The same letter repeats with a sign (x·x), different letters join without (xy);
			// letters are compared by printed text.
			if (letter) return ascii(prev).equals(ascii(f));
			// A function application gets a sign after a letter, a function power does not.
			return fun && !infix;
		}
		if (prev instanceof FunctionApplication || prev instanceof FencedExpression || prev instanceof PolyExpression
				|| prev instanceof FractionExpression) return letter || letterPower;
		if (prev instanceof RadicalExpression) return letter || fun || letterPower;
		// Anything else, such as a letter after a number, gets no sign: 3x.
		return false;
	}

	public String debugForm() {
		StringBuffer sb = new StringBuffer("[Term:");
		for (int i = 0; i < factors.size(); i++) sb.append(" ").append(factorAt(i).debugForm());
		return sb.append("]").toString();
	}

	public Expression degree() {
		double d = 0;
		for (int i = 0; i < factors.size(); i++) {
			try {
				// Sums the factors' degrees: x times y gives 1 + 1 = 2. A degree whose compute
				// throws ClassCastException ends the loop and is returned alone.
				d += factorAt(i).degree().compute();
			} catch (ClassCastException e) {
				return factorAt(i).degree();
			}
		}
		return new NumberExpression(d);
	}

	public Queryable getProperty(String key) throws NoSuchFieldException {
		if (key.equalsIgnoreCase("factors")) {
			Expression[] t = new Expression[factors.size()];
			factors.copyInto(t);
			return new ArrayQuery(t);
		}
		if (key.equalsIgnoreCase("coefficient")) {
			// The first factor if it is numeric or a numeric fraction, else 1: 3xy gives 3, xy
			// gives 1.
			if (factorAt(0) instanceof NumericExpression || factorAt(0) instanceof FractionExpression
					&& factorAt(0).isNumericFraction()) return factorAt(0);
			return new NumberExpression(1);
		}
		return super.getProperty(key);
	}

	int printKind() {
		// The term prints as its last factor ends, so 2x counts as a letter to whatever follows
		// it.
		return factorAt(factors.size() - 1).printKind();
	}
}
