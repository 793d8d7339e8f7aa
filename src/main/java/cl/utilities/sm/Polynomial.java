/*
 * Turns an expression tree into an expanded sum of monomials, each an exact Coef times whole
 * powers of letters and a list of opaque factors, and toExpression rebuilds a tree from it.
 * Monomials live in a Hashtable under a canonical key made of the sorted letters and the sorted
 * ASCII of the opaque factors, and keys remembers their first-appearance order. addTerm merges
 * like terms by that key. Terms that cancel keep their entry with a zero coefficient, which size,
 * toExpression, leading and inverse skip.
 */
package cl.utilities.sm;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An expression in expanded form, for simplify and algebraic rewrites: a sum of terms, each an
 * exact coefficient times a product of letters with whole exponents. Parts that are not
 * polynomial (functions, roots, non-numeric denominators...) take part as opaque factors.
 */
class Polynomial {

	/** An exact rational coefficient; decimal remembers whether a decimal took part. */
	static class Coef {
		BigInteger n, d;
		boolean decimal;

		/**
		 * Keeps the denominator positive and the fraction reduced, so 6/-4 becomes -3/2; the gcd
		 * is zero only when both parts are zero.
		 */
		Coef(BigInteger n, BigInteger d, boolean decimal) {
			if (d.signum() < 0) {
				n = n.negate();
				d = d.negate();
			}
			BigInteger g = n.gcd(d);
			if (g.signum() != 0 && !g.equals(BigInteger.ONE)) {
				n = n.divide(g);
				d = d.divide(g);
			}
			this.n = n;
			this.d = d;
			this.decimal = decimal;
		}

		static Coef of(long l) {
			return new Coef(BigInteger.valueOf(l), BigInteger.ONE, false);
		}

		static Coef of(BigDecimal b) {
			// decimal records a real fractional part: 2.50 becomes 5/2 with decimal set, while
			// 2.00 becomes 2/1 with decimal clear.
			boolean dec = b.stripTrailingZeros().scale() > 0;
			if (b.scale() <= 0) return new Coef(b.toBigInteger(), BigInteger.ONE, false);
			return new Coef(b.unscaledValue(), BigInteger.TEN.pow(b.scale()), dec);
		}

		Coef add(Coef c) {
			// Cross-multiplies and lets the constructor reduce the result; the decimal flag
			// spreads from either side.
			return new Coef(n.multiply(c.d).add(c.n.multiply(d)), d.multiply(c.d), decimal || c.decimal);
		}

		Coef mul(Coef c) {
			return new Coef(n.multiply(c.n), d.multiply(c.d), decimal || c.decimal);
		}

		Coef inv() {
			return new Coef(d, n, decimal);
		}

		boolean isZero() {
			return n.signum() == 0;
		}

		boolean isOne() {
			return n.equals(BigInteger.ONE) && d.equals(BigInteger.ONE);
		}

		/** The coefficient as an expression: a whole number, a decimal or a fraction. */
		Expression toExpression() {
			if (d.equals(BigInteger.ONE)) return new NumberExpression(new BigDecimal(n), false);
			if (decimal) {
				// A fraction that came from a decimal prints as a decimal rounded to 12 places, so
				// 1/3 with decimal set gives 0.333333333333; otherwise it stays the fraction 1/3.
				BigDecimal v = new BigDecimal(n).divide(new BigDecimal(d), 12, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
				return new NumberExpression(v, false);
			}
			return new FractionExpression(new NumberExpression(new BigDecimal(n), false),
					new NumberExpression(new BigDecimal(d), false), ExpressionConstants.OP_DIVIDE);
		}
	}

	/** key of a monomial -> [Coef, Hashtable letter->Integer exponent, Vector opaque factors] */
	private Vector keys = new Vector();
	/**
	 * Maps each key to {Coef, Hashtable of letter to Integer exponent, Vector of opaque factors};
	 * keys holds the same keys in the order they were first added.
	 */
	private Hashtable terms = new Hashtable();

	static Polynomial constant(Coef c) {
		Polynomial p = new Polynomial();
		p.addTerm(c, new Hashtable(), new Vector());
		return p;
	}

	/**
	 * Example: x^2·y with no opaque factor gives "x^2 y^1 |[]", and sorting makes y·x^2 produce
	 * the same key.
	 */
	private static String key(Hashtable vars, Vector opaque) {
		Vector names = new Vector(vars.keySet());
		java.util.Collections.sort(names);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < names.size(); i++) sb.append(names.elementAt(i)).append('^').append(vars.get(names.elementAt(i))).append(' ');
		Vector o = new Vector();
		for (int i = 0; i < opaque.size(); i++) o.addElement(Expression.ascii((Expression) opaque.elementAt(i)));
		java.util.Collections.sort(o);
		sb.append('|').append(o);
		return sb.toString();
	}

	void addTerm(Coef c, Hashtable vars, Vector opaque) {
		String k = key(vars, opaque);
		Object[] t = (Object[]) terms.get(k);
		if (t == null) {
			keys.addElement(k);
			terms.put(k, new Object[] { c, vars, opaque });
		} else {
			// A like term only adds its coefficient; the letter table and opaque list stored first
			// are kept. They are stored as passed, so copy, add and scale share them, and the code
			// here only reads them.
			t[0] = ((Coef) t[0]).add(c);
		}
	}

	Polynomial add(Polynomial p) {
		Polynomial r = copy();
		for (int i = 0; i < p.keys.size(); i++) {
			Object[] t = (Object[]) p.terms.get(p.keys.elementAt(i));
			r.addTerm((Coef) t[0], (Hashtable) t[1], (Vector) t[2]);
		}
		return r;
	}

	Polynomial copy() {
		Polynomial r = new Polynomial();
		for (int i = 0; i < keys.size(); i++) {
			Object[] t = (Object[]) terms.get(keys.elementAt(i));
			r.addTerm((Coef) t[0], (Hashtable) t[1], (Vector) t[2]);
		}
		return r;
	}

	Polynomial scale(Coef c) {
		Polynomial r = new Polynomial();
		for (int i = 0; i < keys.size(); i++) {
			Object[] t = (Object[]) terms.get(keys.elementAt(i));
			r.addTerm(((Coef) t[0]).mul(c), (Hashtable) t[1], (Vector) t[2]);
		}
		return r;
	}

	Polynomial mul(Polynomial p) {
		Polynomial r = new Polynomial();
		for (int i = 0; i < keys.size(); i++) {
			Object[] a = (Object[]) terms.get(keys.elementAt(i));
			for (int j = 0; j < p.keys.size(); j++) {
				Object[] b = (Object[]) p.terms.get(p.keys.elementAt(j));
				Hashtable v = (Hashtable) ((Hashtable) a[1]).clone();
				for (Enumeration en = ((Hashtable) b[1]).keys(); en.hasMoreElements();) {
					Object n = en.nextElement();
					int e = ((Integer) ((Hashtable) b[1]).get(n)).intValue();
					Integer old = (Integer) v.get(n);
					// Exponents of a shared letter add, and a letter whose sum is zero is dropped,
					// so x·x^-1 lands on the constant key.
					int sum = e + (old == null ? 0 : old.intValue());
					if (sum == 0) v.remove(n);
					else v.put(n, Integer.valueOf(sum));
				}
				Vector o = (Vector) ((Vector) a[2]).clone();
				// Opaque factors are concatenated; the key sorts them, so their order does not
				// split like terms.
				o.addAll((Vector) b[2]);
				r.addTerm(((Coef) a[0]).mul((Coef) b[0]), v, o);
			}
		}
		return r;
	}

	int size() {
		int n = 0;
		// Counts only nonzero coefficients, because cancelled terms remain in keys.
		for (int i = 0; i < keys.size(); i++) if (!((Coef) ((Object[]) terms.get(keys.elementAt(i)))[0]).isZero()) n++;
		return n;
	}

	/** Reads e, expanding products and powers of sums. */
	static Polynomial of(Expression e) {
		return of(e, true);
	}

	/**
	 * Reads e; with expandSums false a sum inside a product or power stays one opaque factor (in a
	 * product its like terms added, or a single term when they add up to one).
	 * Gives null when e has a part that cannot be kept exactly.
	 */
	static Polynomial of(Expression e, boolean expandSums) {
		e = Algebra.unfence(e);
		if (e instanceof NumberExpression) return constant(Coef.of(((NumberExpression) e).getBigValue()));
		if (e instanceof VariableExpression) {
			Hashtable v = new Hashtable();
			v.put(((VariableExpression) e).getName(), Integer.valueOf(1));
			Polynomial p = new Polynomial();
			p.addTerm(Coef.of(1), v, new Vector());
			return p;
		}
		if (e instanceof NegatedExpression) {
			Polynomial p = of(((NegatedExpression) e).getNegatedExpression(), expandSums);
			return p == null ? null : p.scale(Coef.of(-1));
		}
		if (e instanceof MixedNumberExpression) return of(e.convertToFractionWhole(), expandSums);
		if (e instanceof PolyExpression) {
			PolyExpression s = (PolyExpression) e;
			Polynomial r = new Polynomial();
			for (int i = 0; i < s.size(); i++) {
				// A plus-minus sum cannot be expanded, so the whole sum becomes one opaque factor.
				if (s.opAt(i).equals(PolyExpression.PLUSMINUS)) return opaque(e);
				Polynomial t = of(s.signedTermAt(i), expandSums);
				if (t == null) return null;
				r = r.add(t);
			}
			return r;
		}
		if (e instanceof TermExpression) {
			TermExpression t = (TermExpression) e;
			Polynomial r = constant(Coef.of(1));
			for (int i = 0; i < t.size(); i++) {
				Expression fi = t.factorAt(i);
				// With expandSums false, a sum factor goes through sumFactor instead of being
				// multiplied out.
				Polynomial f = !expandSums && Algebra.unfence(fi) instanceof PolyExpression ? sumFactor(fi) : of(fi, expandSums);
				if (f == null) return null;
				r = r.mul(f);
			}
			return r;
		}
		// Division is kept only when the denominator is one term without opaque parts: (x^2+x)/x
		// becomes x+1, while x/(x+1) stays one opaque factor. A ratio falls through to opaque at
		// the end.
		if (e instanceof FractionExpression && !((FractionExpression) e).isRatio()) {
			Polynomial n = of(e.numerator(), expandSums), d = of(e.denominator(), expandSums);
			if (n == null || d == null) return null;
			Polynomial inv = d.inverse();
			if (inv == null) return opaque(e);
			return n.mul(inv);
		}
		if (e instanceof ExponentExpression) {
			ExponentExpression x = (ExponentExpression) e;
			Expression n = Algebra.unfence(x.getExponent());
			// Only whole exponents up to 12 in size are multiplied out: (x+1)^2 becomes x^2+2x+1,
			// while x^20 or x^0.5 stays opaque.
			if (n instanceof NumberExpression && ((NumberExpression) n).isInteger() && Math.abs(n.compute()) <= 12) {
				if (!expandSums && Algebra.unfence(x.getBase()) instanceof PolyExpression) return opaque(e);
				Polynomial b = of(x.getBase(), expandSums);
				if (b == null) return null;
				int k = (int) n.compute();
				Polynomial r = constant(Coef.of(1));
				for (int i = 0; i < Math.abs(k); i++) r = r.mul(b);
				if (k >= 0) return r;
				// A negative power is inverted only when the power is a single term, so x^-2 keeps
				// x with exponent -2 while (x+1)^-1 stays opaque.
				Polynomial inv = r.inverse();
				return inv == null ? opaque(e) : inv;
			}
			return opaque(e);
		}
		return opaque(e);
	}

	/** A sum kept as one factor, its like terms added; its value when it adds up to one term. */
	private static Polynomial sumFactor(Expression e) {
		Polynomial s = of(e, false);
		// When the term count equals that from Algebra.signedTerms, the original expression is the
		// opaque factor. A sum that reduces to zero or one term is returned as that value;
		// otherwise the reduced sum is rebuilt in first-appearance order and fenced.
		if (s == null || s.size() == Algebra.signedTerms(e).size()) return opaque(e);
		return s.size() < 2 ? s : opaque(new FencedExpression(s.toExpression(false)));
	}

	static Polynomial opaque(Expression e) {
		Polynomial p = new Polynomial();
		Vector o = new Vector();
		o.addElement(e);
		p.addTerm(Coef.of(1), new Hashtable(), o);
		return p;
	}

	/** 1/this when this is a single term without opaque parts, else null. */
	Polynomial inverse() {
		if (size() != 1) return null;
		// Skips cancelled zero entries. The one live term must have no opaque factor, and its
		// coefficient and exponents are all flipped, so 2x^3 gives (1/2)x^-3.
		for (int i = 0; i < keys.size(); i++) {
			Object[] t = (Object[]) terms.get(keys.elementAt(i));
			Coef c = (Coef) t[0];
			if (c.isZero()) continue;
			if (((Vector) t[2]).size() > 0) return null;
			Hashtable v = new Hashtable();
			for (Enumeration en = ((Hashtable) t[1]).keys(); en.hasMoreElements();) {
				Object n = en.nextElement();
				v.put(n, Integer.valueOf(-((Integer) ((Hashtable) t[1]).get(n)).intValue()));
			}
			Polynomial p = new Polynomial();
			p.addTerm(c.inv(), v, new Vector());
			return p;
		}
		return null;
	}

	private static int degree(Object[] t) {
		int d = 0;
		// Sums all exponents, negative ones included; opaque factors add nothing.
		for (Enumeration en = ((Hashtable) t[1]).elements(); en.hasMoreElements();) d += ((Integer) en.nextElement()).intValue();
		return d;
	}

	/**
	 * Back to an expression. sorted puts the terms by falling degree (letters alphabetically),
	 * constants last; otherwise they keep their first appearance.
	 */
	Expression toExpression(boolean sorted) {
		Vector order = new Vector();
		for (int i = 0; i < keys.size(); i++) {
			Object[] t = (Object[]) terms.get(keys.elementAt(i));
			if (!((Coef) t[0]).isZero()) order.addElement(t);
		}
		if (sorted) {
			java.util.Collections.sort(order, new java.util.Comparator() {
				public int compare(Object a, Object b) {
					int da = degree((Object[]) a), db = degree((Object[]) b);
					// Higher total degree comes first. Ties compare the letter-only keys, so x
					// comes before y, and because Collections.sort is stable, terms with equal
					// keys keep their first-appearance order.
					if (da != db) return db - da;
					return key((Hashtable) ((Object[]) a)[1], new Vector()).compareTo(key((Hashtable) ((Object[]) b)[1], new Vector()));
				}
			});
		}
		Vector out = new Vector();
		for (int i = 0; i < order.size(); i++) out.addElement(termExpression((Object[]) order.elementAt(i)));
		return Algebra.sumOf(out);
	}

	static Expression termExpression(Object[] t) {
		Coef c = (Coef) t[0];
		Hashtable vars = (Hashtable) t[1];
		Vector names = new Vector(vars.keySet());
		java.util.Collections.sort(names);
		Vector num = new Vector(), den = new Vector();
		for (int i = 0; i < names.size(); i++) {
			String n = (String) names.elementAt(i);
			int e = ((Integer) vars.get(n)).intValue();
			Expression v = new VariableExpression(n);
			// A letter with a negative exponent goes to the denominator as a positive power, so
			// x^-2 becomes x^2 below the line.
			Vector target = e > 0 ? num : den;
			int a = Math.abs(e);
			target.addElement(a == 1 ? v : new ExponentExpression(v, new NumberExpression(a)));
		}
		num.addAll((Vector) t[2]);
		boolean negative = c.n.signum() < 0;
		Coef abs = negative ? c.mul(Coef.of(-1)) : c;
		Expression numerator;
		Expression denominator = den.size() == 0 ? null : den.size() == 1 ? (Expression) den.elementAt(0) : new TermExpression(den);
		// A non-decimal fractional coefficient moves its denominator down, so (3/4)·x·y^-1 becomes
		// 3x/(4y).
		if (!abs.decimal && !abs.d.equals(BigInteger.ONE)) {
			Expression dn = new NumberExpression(new BigDecimal(abs.d), false);
			denominator = denominator == null ? dn : new TermExpression(dn, denominator);
			abs = new Coef(abs.n, BigInteger.ONE, false);
		}
		if (num.size() == 0) numerator = abs.toExpression();
		else {
			Expression rest = num.size() == 1 ? (Expression) num.elementAt(0) : new TermExpression(num);
			// A coefficient of one is omitted, so 1·x gives just x.
			numerator = abs.isOne() ? rest : new TermExpression(abs.toExpression(), rest);
		}
		if (negative) numerator = Algebra.neg(numerator);
		// When the negated numerator is a product led by a number, the sign goes into that number,
		// so -(3x) becomes (-3)x.
		if (numerator instanceof NegatedExpression && ((NegatedExpression) numerator).getNegatedExpression() instanceof TermExpression) {
			TermExpression te = (TermExpression) ((NegatedExpression) numerator).getNegatedExpression();
			if (te.factorAt(0) instanceof NumberExpression) {
				Vector f = te.getComponents();
				f.setElementAt(te.factorAt(0).negate(true), 0);
				numerator = new TermExpression(f);
			}
		}
		if (denominator == null) return numerator;
		return new FractionExpression(numerator, denominator, ExpressionConstants.OP_DIVIDE);
	}

	/** The first nonzero term alone. */
	Polynomial leading() {
		// First by insertion order, not by highest degree.
		for (int i = 0; i < keys.size(); i++) {
			Object[] t = (Object[]) terms.get(keys.elementAt(i));
			if (((Coef) t[0]).isZero()) continue;
			Polynomial p = new Polynomial();
			p.addTerm((Coef) t[0], (Hashtable) t[1], (Vector) t[2]);
			return p;
		}
		return null;
	}

	/** this/d when d divides this into a single term, else null. */
	Polynomial divideExactly(Polynomial d) {
		// Divides leading term by leading term and accepts the quotient only if this minus d times
		// it is zero. For (x^2+2x)/(x+2), x^2/x gives x and the check leaves nothing; x^2+1 over
		// x+1 leaves 1-x and gives null. A leading term with opaque parts also gives null.
		Polynomial a = leading(), b = d.leading();
		if (a == null || b == null) return null;
		Polynomial inv = b.inverse();
		if (inv == null) return null;
		Polynomial q = a.mul(inv);
		if (add(d.mul(q).scale(Coef.of(-1))).size() != 0) return null;
		return q;
	}

	/** The coefficient of letter^degree (a term with no other letters and no opaque part), or null. */
	Expression coefficient(String letter, int degree) {
		for (int i = 0; i < keys.size(); i++) {
			Object[] t = (Object[]) terms.get(keys.elementAt(i));
			Hashtable v = (Hashtable) t[1];
			if (((Vector) t[2]).size() > 0) continue;
			// d is 0 for a constant, the letter's exponent when that letter is the term's only
			// letter, and -1 when other letters appear.
			int d = v.isEmpty() ? 0 : v.size() == 1 && v.containsKey(letter) ? ((Integer) v.get(letter)).intValue() : -1;
			if (d == degree) return ((Coef) t[0]).toExpression();
		}
		return null;
	}
}
