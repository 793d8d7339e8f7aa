/*
 * Keeps a sum as two parallel vectors: the terms, and the sign written before each one, with
 * addTerm setting the first sign to PLUS. compute, removeDoubleSigns, the printers and the
 * property queries walk both vectors by index, while signed and termNeedsParens decide when a term
 * is bracketed or its sign is folded into the operator. As a match pattern, getFullSubstMappings
 * tries the subject's terms in each order and pairs the signs.
 */
package cl.utilities.sm;

import cl.utilities.sm.query.ArrayQuery;
import cl.utilities.sm.query.Queryable;

import java.util.Vector;

/**
 * A sum: terms joined by +, - or the plus-minus sign, in the order written.
 */
public class PolyExpression extends Expression implements CompoundExpression {
	static final String PLUS = "+", MINUS = "-", PLUSMINUS = "\u00b1";

	/**
	 * terms and ops always grow together, and ops.elementAt(i) is the sign in front of
	 * terms.elementAt(i).
	 */
	private Vector terms = new Vector();
	private Vector ops = new Vector();

	public PolyExpression(Expression a, Expression b) {
		this(a, PLUS, b);
	}

	PolyExpression(Expression a, String op, Expression b) {
		addTerm(PLUS, a);
		addTerm(op, b);
	}

	PolyExpression(Vector termList, Vector opList) {
		for (int i = 0; i < termList.size(); i++) addTerm((String) opList.elementAt(i), (Expression) termList.elementAt(i));
	}

	/** Appends a term; a sum added with + is spliced in. */
	void addTerm(String op, Expression e) {
		// Only a sum that is added with + and judged attribute-free by its MathML is flattened. So
		// a+(b-c) becomes a+b-c, while a-(b-c) keeps the nested sum so that the minus still covers
		// both terms.
		if (e instanceof PolyExpression && op.equals(PLUS) && ((PolyExpression) e).attributeFree()) {
			PolyExpression p = (PolyExpression) e;
			for (int i = 0; i < p.terms.size(); i++) {
				terms.addElement(p.terms.elementAt(i));
				// The spliced sum's first term takes the + it was added with, and its later terms
				// keep their own signs.
				ops.addElement(i == 0 ? PLUS : p.ops.elementAt(i));
			}
			return;
		}
		terms.addElement(e);
		// The first term gets PLUS whatever op is passed, so a leading sign has to live in the
		// term itself.
		ops.addElement(terms.size() == 1 ? PLUS : op);
	}

	boolean attributeFree() {
		return toMathML().startsWith("<mrow>");
	}

	int size() {
		return terms.size();
	}

	Expression termAt(int i) {
		return (Expression) terms.elementAt(i);
	}

	String opAt(int i) {
		return (String) ops.elementAt(i);
	}

	/** The i-th term with the sign of its operator applied. */
	Expression signedTermAt(int i) {
		Expression t = termAt(i);
		return opAt(i).equals(MINUS) ? Algebra.neg(t) : t;
	}

	protected Vector getComponents() {
		return (Vector) terms.clone();
	}

	/**
	 * Signs are reused by position, so v must hold exactly as many terms as this sum.
	 */
	protected Expression buildFromComponents(Vector v) {
		PolyExpression p = new PolyExpression(new Vector(), new Vector());
		for (int i = 0; i < v.size(); i++) {
			p.terms.addElement(v.elementAt(i));
			p.ops.addElement(ops.elementAt(i));
		}
		return p;
	}

	public double compute() {
		double d = 0;
		for (int i = 0; i < terms.size(); i++) {
			double t = termAt(i).compute();
			if (opAt(i).equals(MINUS)) d -= t;
			else if (opAt(i).equals(PLUSMINUS)) throw new ClassCastException("can't compute a plus-minus sum");
			else d += t;
		}
		return d;
	}

	public boolean isNegative() {
		// The sign of a sum is taken from its first term alone, so -x+5 counts as negative.
		return termAt(0).isNegative();
	}

	public Expression removeDoubleSigns() {
		PolyExpression p = new PolyExpression(new Vector(), new Vector());
		for (int i = 0; i < terms.size(); i++) {
			Expression t = termAt(i).removeDoubleSigns();
			String op = opAt(i);
			Expression u = t instanceof FencedExpression ? ((FencedExpression) t).getFenceContents() : t;
			// A later term that carries its own sign hands it to the operator: x+(-3) becomes x-3
			// and x-(-y) becomes x+y. The fence around such a term is dropped; plus-minus terms
			// and the first term are left as they are.
			if (i > 0 && signed(u) && !op.equals(PLUSMINUS)) {
				op = op.equals(PLUS) ? MINUS : PLUS;
				t = Algebra.neg(u);
			}
			p.terms.addElement(t);
			p.ops.addElement(op);
		}
		return p;
	}

	/** A term that carries its own sign: a negative number, a negation, or a product or fraction led by one. */
	static boolean signed(Expression u) {
		// Numbers and negations report their own sign, and a product looks at its first factor. A
		// fraction counts if its numerator or denominator does, but a ratio never does.
		if (u instanceof NumberExpression || u instanceof NegatedExpression) return u.isNegative();
		if (u instanceof TermExpression) return signed(((TermExpression) u).factorAt(0));
		if (u instanceof FractionExpression && !((FractionExpression) u).isRatio()) return signed(u.numerator()) || signed(u.denominator());
		return false;
	}

	private boolean termNeedsParens(int i, Expression t) {
		if (t instanceof FencedExpression) return false;
		// A nested sum needs brackets anywhere but first, so x+(a+b) keeps them.
		if (t instanceof PolyExpression) return i > 0;
		if (t instanceof FractionExpression && ((FractionExpression) t).isRatio()) return true;
		// A signed later term is bracketed, as in x+(-2), so that its sign is not read as a second
		// operator.
		return i > 0 && (signed(t) || ascii(t).startsWith("-"));
	}

	protected String toASCII(String languageCode, String expressionLib) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < terms.size(); i++) {
			Expression t = termAt(i);
			if (i > 0) sb.append(opAt(i));
			String s = t.toASCII(languageCode, expressionLib);
			if (termNeedsParens(i, t)) s = "(" + s + ")";
			sb.append(s);
		}
		return sb.toString();
	}

	public String toMathML() {
		StringBuffer sb = new StringBuffer("<mrow>");
		for (int i = 0; i < terms.size(); i++) {
			Expression t = termAt(i);
			if (i > 0) sb.append(stylePart("operator" + i, "<mo>" + (opAt(i).equals(PLUSMINUS) ? "&#177;" : opAt(i)) + "</mo>"));
			String m = t.toMathML();
			if (termNeedsParens(i, t)) {
				m = MATHML_MFENCED_START + m + MATHML_MFENCED_END;
				if (t.hasAttribute("mphantom")) m = "<mphantom>" + m + "</mphantom>";
			}
			sb.append(m);
		}
		sb.append(MATHML_MROW_END);
		return addMathMLAttributes(sb.toString());
	}

	public String debugForm() {
		StringBuffer sb = new StringBuffer("[Poly:");
		for (int i = 0; i < terms.size(); i++) sb.append(" ").append(opAt(i)).append(" ").append(termAt(i).debugForm());
		return sb.append("]").toString();
	}

	public Queryable getProperty(String key) throws NoSuchFieldException {
		if (key.equalsIgnoreCase("terms")) {
			Expression[] t = new Expression[terms.size()];
			terms.copyInto(t);
			return new ArrayQuery(t);
		}
		if (key.equalsIgnoreCase("operator") || key.equalsIgnoreCase("operators")) {
			// There is one operator per gap, so a sum of n terms yields n-1 parts, named operator1
			// onward.
			Queryable[] q = new Queryable[terms.size() - 1];
			for (int i = 1; i < terms.size(); i++) q[i - 1] = new Part(this, "operator" + i, opAt(i));
			return new ArrayQuery(q);
		}
		if (key.equalsIgnoreCase("variable terms") || key.equalsIgnoreCase("constant terms")) {
			boolean wantVars = key.toLowerCase().startsWith("variable");
			Vector v = new Vector();
			for (int i = 0; i < terms.size(); i++) {
				Vector names = new Vector();
				termAt(i).collectVariables(names);
				if ((names.size() > 0) == wantVars) v.addElement(termAt(i));
			}
			Expression[] t = new Expression[v.size()];
			v.copyInto(t);
			return new ArrayQuery(t);
		}
		return super.getProperty(key);
	}

	/**
	 * As a pattern a sum matches a sum of as many terms in any order, numbers tried first; a
	 * pattern term after "-" matches the negation of a term added with "+" (4+3x is 4-(-3x)).
	 */
	/** Whether matching tries the number terms of a sum first (Algebra.match retries without). */
	static boolean numbersFirst = true;

	Expression[][] getFullSubstMappings(Expression e, int level, boolean firstLevel) {
		e = Algebra.unfence(e);
		// The subject must be a sum with exactly as many terms, and at most four, which keeps the
		// orders tried to 24.
		if (!(e instanceof PolyExpression) || ((PolyExpression) e).size() != size() || size() > 4) return null;
		PolyExpression p = (PolyExpression) e;
		Vector order = new Vector();
		for (int i = 0; i < p.size(); i++) if (numbersFirst && p.termAt(i) instanceof NumberExpression) order.addElement(Integer.valueOf(i));
		for (int i = 0; i < p.size(); i++) if (!numbersFirst || !(p.termAt(i) instanceof NumberExpression)) order.addElement(Integer.valueOf(i));
		Vector perms = new Vector();
		permute(order, 0, perms);
		Expression[][] direct = null;
		for (int k = 0; k < perms.size(); k++) {
			Vector perm = (Vector) perms.elementAt(k);
			ExpressionArray a = new ExpressionArray(), b = new ExpressionArray();
			boolean ok = true;
			for (int i = 0; i < size() && ok; i++) {
				int j = ((Integer) perm.elementAt(i)).intValue();
				String po = opAt(i), eo = j == 0 ? PLUS : p.opAt(j);
				Expression t = p.termAt(j);
				// A plus-minus pairs only with a plus-minus. Otherwise a differing sign negates
				// the subject term, so the pattern a-b against 4+3x binds b to -(3x).
				if (po.equals(PLUSMINUS) || eo.equals(PLUSMINUS)) ok = po.equals(eo);
				else if (!po.equals(eo)) t = Algebra.neg(t);
				a.addExpression(termAt(i));
				b.addExpression(t);
			}
			if (!ok) continue;
			// The first order whose terms all map wins, and later orders are not tried.
			direct = mapParts(a, b, level);
			if (direct != null) return direct;
		}
		return null;
	}

	/**
	 * Generates every order of v by swapping in place and undoing each swap; each finished order
	 * is cloned because v keeps changing.
	 */
	private static void permute(Vector v, int k, Vector out) {
		if (k == v.size()) {
			out.addElement(v.clone());
			return;
		}
		for (int i = k; i < v.size(); i++) {
			java.util.Collections.swap(v, k, i);
			permute(v, k + 1, out);
			java.util.Collections.swap(v, k, i);
		}
	}

	int printKind() {
		return KIND_PAREN;
	}
}
