package cl.utilities.sm;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The rewrites behind SymbolManipulator's operations: building sums, products and quotients,
 * combining like terms, removing zero terms and extra parentheses, multiplying through,
 * distributing and expanding, and algebraic equality by evaluation.
 */
class Algebra {

	// ------------------------------------------------------------------ building

	/** The negation of each term of a sum. */
	static Expression negateTerms(Expression e) {
		Expression u = unfence(e);
		if (!(u instanceof PolyExpression)) return neg(e);
		Vector t = signedTerms(u), out = new Vector();
		for (int i = 0; i < t.size(); i++) out.addElement(neg((Expression) t.elementAt(i)));
		return sumOf(out);
	}

	static Expression neg(Expression e) {
		if (e instanceof NumberExpression) return e.negate(true);
		if (e instanceof FractionExpression && !((FractionExpression) e).isRatio()) return e.negate(true);
		if (e instanceof TermExpression && ((TermExpression) e).factorAt(0) instanceof NumberExpression) {
			Vector f = e.getComponents();
			f.setElementAt(((Expression) f.elementAt(0)).negate(true), 0);
			return new TermExpression(f);
		}
		if (e instanceof NegatedExpression) return ((NegatedExpression) e).getNegatedExpression();
		return new NegatedExpression(e);
	}

	static Expression add(Expression a, Expression b) {
		return new PolyExpression(a, PolyExpression.PLUS, b);
	}

	static Expression subtract(Expression a, Expression b) {
		return new PolyExpression(a, PolyExpression.MINUS, b);
	}

	static Expression multiply(Expression a, Expression b) {
		return new TermExpression(a, b);
	}

	static Expression divide(Expression a, Expression b) {
		return new FractionExpression(a, b, ExpressionConstants.OP_DIVIDE);
	}

	static Expression power(Expression a, Expression b) {
		return new ExponentExpression(a, b);
	}

	static Expression unfence(Expression e) {
		while (e instanceof FencedExpression) e = ((FencedExpression) e).getFenceContents();
		return e;
	}

	// ------------------------------------------------------------------ equality

	static boolean algebraicEqual(Expression a, Expression b) {
		if (a == null || b == null) return false;
		Vector vars = new Vector();
		a.collectVariables(vars);
		b.collectVariables(vars);
		double[][] points = { { 0.7310, 1.3717, -0.4219, 2.1113 }, { -1.2503, 0.4123, 1.9119, -0.6117 },
				{ 2.5331, -0.8713, 0.3311, 1.1719 } };
		int compared = 0;
		for (int p = 0; p < points.length; p++) {
			Expression x = a, y = b;
			for (int i = 0; i < vars.size(); i++) {
				Expression v = new VariableExpression((String) vars.elementAt(i));
				Expression n = new NumberExpression(points[p][i % 4] + i * 0.173);
				x = x.substitute(v, n);
				y = y.substitute(v, n);
			}
			double dx, dy;
			boolean fx = false, fy = false;
			try {
				dx = x.compute();
			} catch (RuntimeException e) {
				dx = 0;
				fx = true;
			}
			try {
				dy = y.compute();
			} catch (RuntimeException e) {
				dy = 0;
				fy = true;
			}
			if (fx || fy) {
				if (fx != fy) return false;
				continue;
			}
			if (!Double.isFinite(dx) || !Double.isFinite(dy)) {
				if (Double.isFinite(dx) != Double.isFinite(dy)) return false;
				continue;
			}
			if (Math.abs(dx - dy) > 1e-3 * Math.max(1e-3, Math.max(Math.abs(dx), Math.abs(dy)))) return false;
			compared++;
		}
		if (compared == 0) return a.exactEqual(b) || removeExtraParens(a).exactEqual(removeExtraParens(b));
		return true;
	}

	// ------------------------------------------------------------------ like terms

	/** A term split into a numeric coefficient and the rest of its factors. */
	static class Split {
		Polynomial.Coef coef = Polynomial.Coef.of(1);
		Vector rest = new Vector();

		String key() {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < rest.size(); i++) sb.append(Expression.ascii((Expression) rest.elementAt(i))).append('\u0001');
			return sb.toString();
		}
	}

	static Split split(Expression t) {
		Split s = new Split();
		splitInto(t, s);
		return s;
	}

	private static void splitInto(Expression t, Split s) {
		if (t instanceof NumberExpression) {
			s.coef = s.coef.mul(Polynomial.Coef.of(((NumberExpression) t).getBigValue()));
		} else if (t instanceof NegatedExpression) {
			s.coef = s.coef.mul(Polynomial.Coef.of(-1));
			splitInto(((NegatedExpression) t).getNegatedExpression(), s);
		} else if (t instanceof TermExpression) {
			TermExpression te = (TermExpression) t;
			for (int i = 0; i < te.size(); i++) splitInto(te.factorAt(i), s);
		} else if (t instanceof FractionExpression && !((FractionExpression) t).isRatio()) {
			Expression d = unfence(t.denominator());
			Split n = split(t.numerator());
			s.coef = s.coef.mul(n.coef);
			if (d instanceof NumberExpression && d.compute() != 0) {
				s.coef = s.coef.mul(Polynomial.Coef.of(((NumberExpression) d).getBigValue()).inv());
				s.rest.addAll(n.rest);
			} else {
				Expression r = n.rest.size() == 0 ? new NumberExpression(1) : n.rest.size() == 1 ? (Expression) n.rest.elementAt(0) : new TermExpression(n.rest);
				s.rest.addElement(new FractionExpression(r, t.denominator(), ExpressionConstants.OP_DIVIDE));
			}
		} else if (t instanceof FencedExpression && !(unfence(t) instanceof PolyExpression)) {
			splitInto(unfence(t), s);
		} else {
			s.rest.addElement(t);
		}
	}

	static Expression join(Polynomial.Coef coef, Vector rest) {
		return Polynomial.termExpression(new Object[] { coef, new Hashtable(), rest });
	}

	static Vector signedTerms(Expression e) {
		Vector v = new Vector();
		e = unfence(e);
		if (e instanceof PolyExpression) {
			PolyExpression p = (PolyExpression) e;
			for (int i = 0; i < p.size(); i++) v.addElement(p.signedTermAt(i));
		} else v.addElement(e);
		return v;
	}

	/** A sum from signed terms: a negative term after the first is subtracted. */
	static Expression sumOf(Vector terms) {
		if (terms.size() == 0) return new NumberExpression(0);
		if (terms.size() == 1) return (Expression) terms.elementAt(0);
		Vector t = new Vector(), ops = new Vector();
		for (int i = 0; i < terms.size(); i++) {
			Expression x = (Expression) terms.elementAt(i);
			if (i > 0 && x.isNegative() && !(x instanceof PolyExpression)) {
				t.addElement(neg(x));
				ops.addElement(PolyExpression.MINUS);
			} else {
				t.addElement(x);
				ops.addElement(PolyExpression.PLUS);
			}
		}
		return new PolyExpression(t, ops);
	}

	/** Adds the terms that differ only in their numeric coefficient, in order of first appearance. */
	static Expression combineLikeTerms(Expression e) {
		e = e.mapQuiet(new Expression.Mapper() {
			public Expression map(Expression c) {
				return combineLikeTerms(c);
			}
		});
		if (!(e instanceof PolyExpression)) return foldProduct(e);
		Expression mixed = combineSameDenominator((PolyExpression) e);
		if (mixed != null) return mixed;
		Vector terms = signedTerms(e);
		Vector keys = new Vector(), coefs = new Vector(), rests = new Vector();
		for (int i = 0; i < terms.size(); i++) {
			Split s = split((Expression) terms.elementAt(i));
			String k = s.key();
			int j = keys.indexOf(k);
			if (j < 0) {
				keys.addElement(k);
				coefs.addElement(s.coef);
				rests.addElement(s.rest);
			} else {
				coefs.setElementAt(((Polynomial.Coef) coefs.elementAt(j)).add(s.coef), j);
			}
		}
		if (keys.size() == terms.size()) return e;
		Vector out = new Vector();
		for (int i = 0; i < keys.size(); i++) {
			Polynomial.Coef c = (Polynomial.Coef) coefs.elementAt(i);
			if (!c.isZero()) out.addElement(join(c, (Vector) rests.elementAt(i)));
		}
		return sumOf(out);
	}

	/** Multiplies the numbers of a product into one coefficient. */
	static Expression foldProduct(Expression e) {
		if (!(e instanceof TermExpression)) return e;
		TermExpression t = (TermExpression) e;
		int numbers = 0;
		for (int i = 0; i < t.size(); i++) if (t.factorAt(i) instanceof NumberExpression) numbers++;
		if (numbers < 2) return e;
		Split s = split(e);
		return join(s.coef, s.rest);
	}

	/**
	 * Multiplies out every product: its numbers into one number where the first stood, equal
	 * factors into one power where the first stood ("x*x" is x^2, "(x^2)(1/x^2)" is 1).
	 */
	static Expression multiplyThrough(Expression e) {
		return multiplyThrough(e, false);
	}

	/** standard puts the number first, then other factors, then letters. */
	static Expression multiplyThrough(Expression e, final boolean standard) {
		e = e.mapQuiet(new Expression.Mapper() {
			public Expression map(Expression c) {
				return multiplyThrough(c, standard);
			}
		});
		if (!(e instanceof TermExpression)) return e;
		return multiplyOut((TermExpression) e, standard);
	}

	/** multiplyThrough of one product, or of any expression taken as a product of one factor. */
	static Expression multiplyOut(TermExpression t, boolean standard) {
		Vector bases = new Vector(), keys = new Vector(), exps = new Vector();
		Polynomial.Coef coef = Polynomial.Coef.of(1);
		boolean negative = false;
		int coefAt = -1;
		Vector flat = new Vector(), signs = new Vector(), fromDen = new Vector();
		for (int i = 0; i < t.size(); i++) flatten(t.factorAt(i), 1, flat, signs, keys);
		keys.removeAllElements();
		for (int i = 0; i < flat.size(); i++) {
			Expression p = (Expression) flat.elementAt(i);
			int sign = ((Integer) signs.elementAt(i)).intValue();
			if (p instanceof NegatedExpression || p instanceof NumberExpression) {
				Polynomial.Coef c = p instanceof NegatedExpression ? Polynomial.Coef.of(-1) : Polynomial.Coef.of(((NumberExpression) p).getBigValue());
				coef = coef.mul(sign > 0 ? c : c.inv());
				if (coefAt < 0) {
					coefAt = bases.size();
					bases.addElement(null);
					keys.addElement("");
					exps.addElement(Polynomial.Coef.of(0));
				}
				continue;
			}
			Expression base = p;
			Polynomial.Coef x = Polynomial.Coef.of(sign);
			if (p instanceof ExponentExpression && unfence(((ExponentExpression) p).getExponent()) instanceof NumberExpression) {
				base = unfence(((ExponentExpression) p).getBase());
				x = Polynomial.Coef.of(((NumberExpression) unfence(((ExponentExpression) p).getExponent())).getBigValue()).mul(Polynomial.Coef.of(sign));
			}
			String key = ascii(base);
			int j = keys.indexOf(key);
			if (j < 0) {
				bases.addElement(base);
				keys.addElement(key);
				exps.addElement(x);
				if (sign < 0) fromDen.addElement(key);
			} else exps.setElementAt(((Polynomial.Coef) exps.elementAt(j)).add(x), j);
		}
		if (coef.d.signum() == 0) return t;
		Vector num = new Vector(), den = new Vector();
		for (int i = 0; i < bases.size(); i++) {
			if (i == coefAt) {
				if (coef.n.signum() < 0 && bases.size() > 1 && coef.mul(Polynomial.Coef.of(-1)).isOne()) {
					negative = true;
					continue;
				}
				if (!coef.isOne() || bases.size() == 1) {
					Expression c = coef.toExpression();
					if (c instanceof FractionExpression) {
						num.addElement(c.numerator());
						den.addElement(c.denominator());
					} else num.addElement(c);
				}
				continue;
			}
			Polynomial.Coef x = (Polynomial.Coef) exps.elementAt(i);
			if (x.isZero()) continue;
			Expression b = (Expression) bases.elementAt(i);
			boolean neg = x.n.signum() < 0;
			Polynomial.Coef ax = neg ? x.mul(Polynomial.Coef.of(-1)) : x;
			if (neg && standard && !fromDen.contains(keys.elementAt(i))) {
				num.addElement(new ExponentExpression(b, x.toExpression()));
				continue;
			}
			Expression f = ax.isOne() ? b : new ExponentExpression(b, ax.toExpression());
			(neg ? den : num).addElement(f);
		}
		if (num.size() > 1) removeOnesFrom(num);
		if (standard) {
			final Vector order = (Vector) num.clone();
			java.util.Collections.sort(num, new java.util.Comparator() {
				public int compare(Object a, Object b) {
					double d = factorDegree((Expression) a) - factorDegree((Expression) b);
					return d < 0 ? -1 : d > 0 ? 1 : order.indexOf(a) - order.indexOf(b);
				}
			});
		}
		Expression n = num.size() == 0 ? new NumberExpression(1) : num.size() == 1 ? (Expression) num.elementAt(0) : new TermExpression(num);
		if (negative) n = neg(n);
		if (den.size() == 0) return n;
		return new FractionExpression(n, den.size() == 1 ? (Expression) den.elementAt(0) : new TermExpression(den), ExpressionConstants.OP_DIVIDE);
	}

	/** The degree that orders a factor in standard form: a number 0, x 1, x^n n, other 0. */
	static double factorDegree(Expression e) {
		if (e instanceof VariableExpression) return 1;
		if (e instanceof ExponentExpression && ((ExponentExpression) e).getBase() instanceof VariableExpression
				&& ((ExponentExpression) e).getExponent() instanceof NumberExpression)
			return ((ExponentExpression) e).getExponent().compute();
		return 0;
	}

	/** The key of the base of a power with a number exponent, else of e itself. */
	static String baseKey(Expression e) {
		e = unfence(e);
		if (e instanceof ExponentExpression && unfence(((ExponentExpression) e).getExponent()) instanceof NumberExpression)
			return ascii(unfence(((ExponentExpression) e).getBase()));
		return ascii(e);
	}

	/**
	 * Lists the factors of f with sign 1 (numerator) or -1 (denominator). A fraction splits
	 * unless it is 1/B with B not among the factors so far, so (1/(x+3))(1/(x+3)) stays a square.
	 */
	private static void flatten(Expression f, int sign, Vector out, Vector signs, Vector keys) {
		f = unfence(f);
		if (f instanceof NegatedExpression) {
			out.addElement(f);
			signs.addElement(Integer.valueOf(sign));
			flatten(((NegatedExpression) f).getNegatedExpression(), sign, out, signs, keys);
			return;
		}
		if (f instanceof TermExpression) {
			TermExpression t = (TermExpression) f;
			for (int i = 0; i < t.size(); i++) flatten(t.factorAt(i), sign, out, signs, keys);
			return;
		}
		if (f instanceof FractionExpression && !((FractionExpression) f).isRatio()) {
			Expression n = unfence(f.numerator());
			boolean split = !(n instanceof NumberExpression) || n.compute() != 1 || keys.contains(baseKey(f.denominator()))
					|| !(unfence(f.denominator()) instanceof PolyExpression);
			if (split) {
				flatten(f.numerator(), sign, out, signs, keys);
				flatten(f.denominator(), -sign, out, signs, keys);
				return;
			}
		}
		out.addElement(f);
		signs.addElement(Integer.valueOf(sign));
		if (!(f instanceof NumberExpression)) keys.addElement(baseKey(f));
	}

	/** A product with its numbers first and equal letters joined into powers ("x*3*x" is 3x^2). */
	static Expression normalizeProduct(Expression e) {
		if (!(e instanceof TermExpression)) return e;
		TermExpression t = (TermExpression) e;
		Vector numbers = new Vector(), names = new Vector(), counts = new Vector(), other = new Vector();
		for (int i = 0; i < t.size(); i++) {
			Expression f = t.factorAt(i);
			if (f instanceof NumberExpression) numbers.addElement(f);
			else if (f instanceof VariableExpression) {
				String n = ((VariableExpression) f).getName();
				int k = names.indexOf(n);
				if (k < 0) {
					names.addElement(n);
					counts.addElement(Integer.valueOf(1));
				} else counts.setElementAt(Integer.valueOf(((Integer) counts.elementAt(k)).intValue() + 1), k);
			} else other.addElement(f);
		}
		if (names.size() == 0) return e;
		Vector f = new Vector(numbers);
		for (int i = 0; i < names.size(); i++) {
			Expression v = new VariableExpression((String) names.elementAt(i));
			int c = ((Integer) counts.elementAt(i)).intValue();
			f.addElement(c == 1 ? v : new ExponentExpression(v, new NumberExpression(c)));
		}
		f.addAll(other);
		return f.size() == 1 ? (Expression) f.elementAt(0) : new TermExpression(f);
	}

	/** Expands and collects into a sum of terms; the standard order when sm asks for it. */
	static Expression simplify(Expression e, SymbolManipulator sm) {
		boolean sorted = sm.autoStandardize || sm.autoSort;
		Expression u = unfence(e);
		if (u instanceof FractionExpression && !((FractionExpression) u).isRatio()) {
			Polynomial n = Polynomial.of(u.numerator()), d = Polynomial.of(u.denominator());
			Polynomial q = n == null || d == null || d.size() < 2 ? null : n.divideExactly(d);
			if (q != null) return q.toExpression(sorted);
			if (!sorted && unfence(u.numerator()) instanceof PolyExpression && unfence(u.denominator()) instanceof NumberExpression
					&& exactFraction(u) == null)
				return new FractionExpression(simplify(unfence(u.numerator()), sm), u.denominator(), ExpressionConstants.OP_DIVIDE);
		}
		if (signedTerms(e).size() == 1 && !containsSum(u)) {
			Expression r = removeExtraParens(e);
			Vector one = new Vector();
			one.addElement(r);
			return multiplyOut(r instanceof TermExpression ? (TermExpression) r : new TermExpression(one), sorted);
		}
		Polynomial p = Polynomial.of(removeExtraParens(e), sorted);
		if (p == null) return e;
		if ((!sorted || signedTerms(e).size() == 1) && alreadySimple(e, p)) return e;
		return p.toExpression(sorted);
	}

	static boolean containsSum(Expression e) {
		if (e instanceof PolyExpression) return true;
		ExpressionArray a = e.getComponentArray();
		for (int i = 0; i < a.size(); i++) if (containsSum(a.expressionAt(i))) return true;
		return false;
	}

	/** Each term a number, a letter or a product of at most one number and distinct letters, none alike. */
	static boolean alreadySimple(Expression e, Polynomial p) {
		Vector terms = signedTerms(e);
		int total = 0;
		for (int i = 0; i < terms.size(); i++) {
			Polynomial pt = Polynomial.of((Expression) terms.elementAt(i));
			if (pt == null || pt.size() == 0) return false;
			total += pt.size();
		}
		if (total != p.size()) return false;
		for (int i = 0; i < terms.size(); i++) {
			Expression t = unfence((Expression) terms.elementAt(i));
			if (t instanceof NegatedExpression) t = unfence(((NegatedExpression) t).getNegatedExpression());
			if (t instanceof FractionExpression && !((FractionExpression) t).isRatio()) {
				Expression n = t.numerator(), d = t.denominator();
				Polynomial pn = Polynomial.of(n), pd = Polynomial.of(d);
				if (pn == null || pd == null || !alreadySimple(unfence(n), pn) || !alreadySimple(unfence(d), pd)
						|| unfence(d) instanceof NumberExpression) return false;
				Vector vn = new Vector(), vd = new Vector();
				n.collectVariables(vn);
				d.collectVariables(vd);
				vn.retainAll(vd);
				if (vn.size() > 0) return false;
				continue;
			}
			Vector f = new Vector();
			if (t instanceof TermExpression) f = t.getComponents();
			else f.addElement(t);
			int numbers = 0;
			Vector seen = new Vector();
			for (int j = 0; j < f.size(); j++) {
				Expression x = (Expression) f.elementAt(j);
				if (x instanceof NumberExpression) numbers++;
				else if (x instanceof VariableExpression || x instanceof ConstantExpression
						|| x instanceof ExponentExpression && ((ExponentExpression) x).getBase() instanceof VariableExpression
						&& ((ExponentExpression) x).getExponent() instanceof NumberExpression) {
					String k = ascii(x instanceof ExponentExpression ? ((ExponentExpression) x).getBase() : x);
					if (seen.contains(k)) return false;
					seen.addElement(k);
				} else return false;
			}
			if (numbers > 1) return false;
		}
		return true;
	}

	static String ascii(Expression e) {
		return Expression.ascii(e);
	}

	/** The value of e as a reduced fraction when it is made of whole numbers, else null. */
	static Expression exactFraction(Expression e) {
		long[] q = rational(e);
		if (q == null) return null;
		Expression f = new FractionExpression(q[0], q[1], ExpressionConstants.OP_DIVIDE).reduceFractionsWhole(false, false);
		if (f instanceof FractionExpression && !((FractionExpression) f).canReduceFractionsWhole(false, false) && q[1] == 1)
			return new NumberExpression(q[0]);
		return f;
	}

	private static long gcd(long a, long b) {
		a = Math.abs(a);
		b = Math.abs(b);
		while (b != 0) {
			long t = a % b;
			a = b;
			b = t;
		}
		return a == 0 ? 1 : a;
	}

	private static long[] norm(long n, long d) {
		if (d == 0) return null;
		long g = gcd(n, d);
		n /= g;
		d /= g;
		if (d < 0) {
			n = -n;
			d = -d;
		}
		return new long[] { n, d };
	}

	/** e as numerator and denominator when it is built of whole numbers with + - * / and whole powers. */
	static long[] rational(Expression e) {
		try {
			e = unfence(e);
			if (e instanceof NumberExpression) {
				NumberExpression n = (NumberExpression) e;
				if (!n.isInteger()) return null;
				return new long[] { n.getBigValue().longValueExact(), 1 };
			}
			if (e instanceof MixedNumberExpression) return rational(e.convertToFraction());
			if (e instanceof NegatedExpression) {
				long[] r = rational(((NegatedExpression) e).getNegatedExpression());
				return r == null ? null : new long[] { -r[0], r[1] };
			}
			if (e instanceof FractionExpression) {
				long[] a = rational(e.numerator()), b = rational(e.denominator());
				if (a == null || b == null || b[0] == 0) return null;
				return norm(Math.multiplyExact(a[0], b[1]), Math.multiplyExact(a[1], b[0]));
			}
			if (e instanceof TermExpression) {
				long[] r = { 1, 1 };
				TermExpression t = (TermExpression) e;
				for (int i = 0; i < t.size() && r != null; i++) {
					long[] f = rational(t.factorAt(i));
					if (f == null) return null;
					r = norm(Math.multiplyExact(r[0], f[0]), Math.multiplyExact(r[1], f[1]));
				}
				return r;
			}
			if (e instanceof PolyExpression) {
				PolyExpression p = (PolyExpression) e;
				long[] r = { 0, 1 };
				for (int i = 0; i < p.size() && r != null; i++) {
					if (p.opAt(i).equals(PolyExpression.PLUSMINUS)) return null;
					long[] f = rational(p.signedTermAt(i));
					if (f == null) return null;
					r = norm(Math.addExact(Math.multiplyExact(r[0], f[1]), Math.multiplyExact(f[0], r[1])), Math.multiplyExact(r[1], f[1]));
				}
				return r;
			}
			if (e instanceof ExponentExpression) {
				long[] b = rational(((ExponentExpression) e).getBase()), x = rational(((ExponentExpression) e).getExponent());
				if (b == null || x == null || x[1] != 1 || Math.abs(x[0]) > 62) return null;
				long n = 1, d = 1;
				for (int i = 0; i < Math.abs(x[0]); i++) {
					n = Math.multiplyExact(n, b[0]);
					d = Math.multiplyExact(d, b[1]);
				}
				return x[0] < 0 ? norm(d, n) : norm(n, d);
			}
		} catch (ArithmeticException x) {
			return null;
		}
		return null;
	}

	/** Reduces fractions: whole-number fractions by their gcd, other quotients by their common factors. */
	static Expression reduceAll(Expression e) {
		e = e.reduceFractions(true, false);
		return cancel(e);
	}

	static Expression cancel(Expression e) {
		e = e.mapQuiet(new Expression.Mapper() {
			public Expression map(Expression c) {
				return cancel(c);
			}
		});
		if (!(e instanceof FractionExpression) || ((FractionExpression) e).isRatio()) return e;
		if (unfence(e.denominator()) instanceof PolyExpression) {
			Polynomial pn = Polynomial.of(e.numerator()), pd = Polynomial.of(e.denominator());
			Polynomial q = pn == null || pd == null || pd.size() < 2 ? null : pn.divideExactly(pd);
			if (q != null) return q.toExpression(false);
		}
		Vector n = factors(e.numerator()), d = factors(e.denominator());
		boolean changed = false;
		for (int i = 0; i < n.size(); i++) {
			String k = ascii(unfence((Expression) n.elementAt(i)));
			for (int j = 0; j < d.size(); j++) {
				if (!(n.elementAt(i) instanceof NumberExpression && ((NumberExpression) n.elementAt(i)).isInteger())
						&& k.equals(ascii(unfence((Expression) d.elementAt(j))))) {
					n.removeElementAt(i--);
					d.removeElementAt(j);
					changed = true;
					break;
				}
			}
		}
		int ni = firstNumber(n), di = firstNumber(d);
		if (ni >= 0 && di >= 0) {
			Expression r = new FractionExpression((Expression) n.elementAt(ni), (Expression) d.elementAt(di), ExpressionConstants.OP_DIVIDE)
					.reduceFractionsWhole(false, false);
			if (r instanceof FractionExpression || r instanceof NumberExpression) {
				Expression rn = r instanceof FractionExpression ? r.numerator() : r;
				Expression rd = r instanceof FractionExpression ? r.denominator() : new NumberExpression(1);
				if (!ascii(rn).equals(ascii((Expression) n.elementAt(ni))) || !ascii(rd).equals(ascii((Expression) d.elementAt(di)))) {
					changed = true;
					n.setElementAt(rn, ni);
					d.setElementAt(rd, di);
				}
			}
		}
		if (!changed) return e;
		removeOnesFrom(n);
		removeOnesFrom(d);
		Expression num = n.size() == 0 ? new NumberExpression(1) : productOf(n);
		if (d.size() == 0) return unfence(num);
		return new FractionExpression(num, productOf(d), ExpressionConstants.OP_DIVIDE);
	}

	private static Vector factors(Expression e) {
		e = unfence(e);
		if (e instanceof TermExpression) return e.getComponents();
		Vector v = new Vector();
		v.addElement(e);
		return v;
	}

	private static int firstNumber(Vector v) {
		for (int i = 0; i < v.size(); i++) if (v.elementAt(i) instanceof NumberExpression && ((NumberExpression) v.elementAt(i)).isInteger()) return i;
		return -1;
	}

	private static void removeOnesFrom(Vector v) {
		for (int i = v.size() - 1; i >= 0; i--) {
			Expression x = (Expression) v.elementAt(i);
			if (x instanceof NumberExpression && x.compute() == 1 && !x.isNegative()) v.removeElementAt(i);
		}
	}

	// ------------------------------------------------------------------ removals

	/** A number zero, maybe signed or in parentheses. */
	static boolean isZeroNumber(Expression e) {
		e = unfence(e);
		if (e instanceof NegatedExpression) return isZeroNumber(((NegatedExpression) e).getNegatedExpression());
		return e instanceof NumberExpression && e.compute() == 0;
	}

	/** Drops the zero terms of sums; a signed or parenthesized zero becomes 0. */
	static Expression removeZeroTerms(Expression e) {
		if (isZeroNumber(e)) return new NumberExpression(0);
		e = e.mapQuiet(new Expression.Mapper() {
			public Expression map(Expression c) {
				return isZeroNumber(c) ? new NumberExpression(0) : removeZeroTerms(c);
			}
		});
		if (!(e instanceof PolyExpression)) return e;
		PolyExpression p = (PolyExpression) e;
		Vector t = new Vector(), ops = new Vector();
		for (int i = 0; i < p.size(); i++) {
			if (isZeroNumber(p.termAt(i))) continue;
			t.addElement(t.size() == 0 && p.opAt(i).equals(PolyExpression.MINUS) ? neg(p.termAt(i)) : p.termAt(i));
			ops.addElement(t.size() == 1 ? PolyExpression.PLUS : p.opAt(i));
		}
		if (t.size() == p.size()) return e;
		if (t.size() == 0) return new NumberExpression(0);
		if (t.size() == 1) return (Expression) t.elementAt(0);
		return new PolyExpression(t, ops);
	}

	/** Drops the typed parentheses that the printed form does not need. */
	static Expression removeExtraParens(Expression e) {
		e = e.mapQuiet(new Expression.Mapper() {
			public Expression map(Expression c) {
				return removeExtraParens(c);
			}
		});
		if (e instanceof FencedExpression) {
			Expression c = ((FencedExpression) e).getFenceContents();
			if (c instanceof TermExpression) {
				TermExpression t = (TermExpression) c;
				for (int i = 0; i < t.size(); i++)
					if (t.factorAt(i) instanceof FencedExpression || t.factorAt(i) instanceof PolyExpression) return e;
			}
			return c;
		}
		if (e instanceof PolyExpression) {
			PolyExpression p = (PolyExpression) e, r = new PolyExpression(new Vector(), new Vector());
			for (int i = 0; i < p.size(); i++) r.addTerm(p.opAt(i), p.termAt(i));
			return r;
		}
		return e;
	}

	/** Removes extra parentheses, zero terms, factors of one and double signs. */
	static Expression removeUnnecessaryElements(Expression e, boolean flag) {
		Expression r = removeExtraParens(removeZeroTerms(e)).removeDoubleSigns();
		return removeOnes(r);
	}

	static Expression removeOnes(Expression e) {
		e = e.mapQuiet(new Expression.Mapper() {
			public Expression map(Expression c) {
				return removeOnes(c);
			}
		});
		if (e instanceof TermExpression) {
			TermExpression t = (TermExpression) e;
			Vector f = new Vector();
			for (int i = 0; i < t.size(); i++) {
				Expression x = t.factorAt(i);
				if (x instanceof NumberExpression && x.compute() == 1 && !x.isNegative()
						&& !(i + 1 < t.size() && (t.factorAt(i + 1) instanceof FencedExpression || t.factorAt(i + 1) instanceof PolyExpression))) continue;
				if (i > 0 && x instanceof NumberExpression && x.isNegative()) x = new FencedExpression(x);
				f.addElement(x);
			}
			if (f.size() == 0) return new NumberExpression(1);
			return f.size() == 1 ? (Expression) f.elementAt(0) : new TermExpression(f);
		}
		if (e instanceof FractionExpression && !((FractionExpression) e).isRatio()) {
			Expression d = e.denominator();
			if (d instanceof NumberExpression && d.compute() == 1 && !d.isNegative()) return e.numerator();
		}
		if (e instanceof ExponentExpression) {
			Expression x = ((ExponentExpression) e).getExponent();
			if (x instanceof NumberExpression && x.compute() == 1 && !x.isNegative()) return ((ExponentExpression) e).getBase();
		}
		return e;
	}

	// ------------------------------------------------------------------ distribute and expand

	static Expression distribute(Expression e, final boolean denominator) {
		e = e.mapQuiet(new Expression.Mapper() {
			public Expression map(Expression c) {
				return distribute(c, denominator);
			}
		});
		if (e instanceof TermExpression) {
			TermExpression t = (TermExpression) e;
			Vector acc = new Vector();
			acc.addElement(new Vector());
			boolean any = false;
			for (int i = 0; i < t.size(); i++) {
				Expression f = unfence(t.factorAt(i));
				Vector parts = f instanceof PolyExpression ? signedTerms(f) : null;
				if (parts == null) {
					for (int j = 0; j < acc.size(); j++) ((Vector) acc.elementAt(j)).addElement(t.factorAt(i));
				} else {
					any = true;
					Vector n = new Vector();
					for (int j = 0; j < acc.size(); j++) {
						for (int k = 0; k < parts.size(); k++) {
							Vector v = (Vector) ((Vector) acc.elementAt(j)).clone();
							v.addElement(parts.elementAt(k));
							n.addElement(v);
						}
					}
					acc = n;
				}
			}
			if (!any) return e;
			Vector terms = new Vector(), ops = new Vector();
			for (int j = 0; j < acc.size(); j++) {
				Vector v = (Vector) acc.elementAt(j);
				terms.addElement(v.size() == 1 ? (Expression) v.elementAt(0) : new TermExpression(v));
				ops.addElement(PolyExpression.PLUS);
			}
			return new PolyExpression(terms, ops);
		}
		if (denominator && e instanceof FractionExpression && unfence(e.numerator()) instanceof PolyExpression) {
			Vector parts = signedTerms(e.numerator());
			Vector terms = new Vector();
			for (int k = 0; k < parts.size(); k++)
				terms.addElement(new FractionExpression((Expression) parts.elementAt(k), e.denominator(), ExpressionConstants.OP_DIVIDE));
			return sumOf(terms);
		}
		return e;
	}

	/** A product of factors, a leading sign taken out of negative factors after the first. */
	static Expression productOf(Vector f) {
		boolean negative = false;
		Vector out = new Vector();
		for (int i = 0; i < f.size(); i++) {
			Expression x = (Expression) f.elementAt(i);
			if (x instanceof NegatedExpression) {
				negative = !negative;
				x = ((NegatedExpression) x).getNegatedExpression();
			}
			out.addElement(x);
		}
		Expression p = out.size() == 1 ? (Expression) out.elementAt(0) : new TermExpression(out);
		return negative ? neg(p) : p;
	}

	static Expression expandExponent(Expression e) {
		e = e.mapQuiet(new Expression.Mapper() {
			public Expression map(Expression c) {
				return expandExponent(c);
			}
		});
		if (e instanceof ExponentExpression) {
			ExponentExpression x = (ExponentExpression) e;
			Expression b = unfence(x.getBase());
			Expression n = x.getExponent();
			if (n instanceof NumberExpression && ((NumberExpression) n).isInteger() && n.compute() > 1 && n.compute() < 20) {
				Vector f = new Vector();
				for (int i = 0; i < (int) n.compute(); i++) f.addElement(b instanceof PolyExpression ? new FencedExpression(b) : x.getBase());
				return new TermExpression(f);
			}
		}
		return e;
	}

	static Expression expand(Expression e) {
		Expression d = distribute(expandExponent(e), false);
		if (!(d instanceof PolyExpression)) return normalizeProduct(d);
		PolyExpression p = (PolyExpression) d;
		Vector t = new Vector(), ops = new Vector();
		for (int i = 0; i < p.size(); i++) {
			t.addElement(normalizeProduct(p.termAt(i)));
			ops.addElement(p.opAt(i));
		}
		return new PolyExpression(t, ops);
	}

	// ------------------------------------------------------------------ not yet rewriting

	/** A product with a negative number after its first factor carries the sign on the first. */
	static Expression signFirst(Expression t) {
		if (!(t instanceof TermExpression)) return t;
		TermExpression te = (TermExpression) t;
		if (!(te.factorAt(0) instanceof NumberExpression) || te.factorAt(0).isNegative()) return t;
		for (int i = 1; i < te.size(); i++) {
			if (te.factorAt(i) instanceof NumberExpression && te.factorAt(i).isNegative()) {
				Vector f = te.getComponents();
				f.setElementAt(te.factorAt(0).negate(true), 0);
				f.setElementAt(te.factorAt(i).negate(true), i);
				return new TermExpression(f);
			}
		}
		return t;
	}

	/** Orders the terms of a sum by falling degree, letters alphabetically, numbers last. */
	static Expression sort(Expression e) {
		Expression u = unfence(e);
		if (!(u instanceof PolyExpression)) return e;
		PolyExpression p = (PolyExpression) u;
		PolyExpression signs = new PolyExpression(new Vector(), new Vector());
		boolean moved = false;
		for (int i = 0; i < p.size(); i++) {
			Expression t = signFirst(p.termAt(i));
			moved |= t != p.termAt(i);
			signs.addTerm(p.opAt(i), t);
		}
		if (moved) u = e = signs;
		final Vector terms = signedTerms(u);
		Vector sorted = (Vector) terms.clone();
		java.util.Collections.sort(sorted, new java.util.Comparator() {
			public int compare(Object a, Object b) {
				Split sa = split((Expression) a), sb = split((Expression) b);
				double da = 0, db = 0;
				for (int i = 0; i < sa.rest.size(); i++) da += Math.max(1, factorDegree((Expression) sa.rest.elementAt(i)));
				for (int i = 0; i < sb.rest.size(); i++) db += Math.max(1, factorDegree((Expression) sb.rest.elementAt(i)));
				if (da != db) return da > db ? -1 : 1;
				int k = sa.key().compareTo(sb.key());
				return k != 0 ? k : terms.indexOf(a) - terms.indexOf(b);
			}
		});
		if (sorted.equals(terms)) return e;
		return sumOf(sorted);
	}

	/**
	 * ax^2+bx+c with whole coefficients and rational roots as a product of two linear factors,
	 * (x+2)(x+3) for x^2+5x+6; anything else is returned as it is.
	 */
	static Expression factorQuadratic(Expression e) {
		Vector vars = new Vector();
		e.collectVariables(vars);
		Polynomial p = Polynomial.of(e);
		if (vars.size() != 1 || p == null) return e;
		VariableExpression x = new VariableExpression((String) vars.elementAt(0));
		long[] k = new long[3];
		for (int d = 0; d <= 2; d++) {
			Expression coef = p.coefficient((String) vars.elementAt(0), d);
			Long w = coef == null ? Long.valueOf(0) : whole(coef);
			if (w == null) return e;
			k[d] = w.longValue();
		}
		if (k[2] == 0 || p.size() > (k[0] != 0 ? 2 : 1) + (k[1] != 0 ? 1 : 0)) return e;
		long disc = k[1] * k[1] - 4 * k[2] * k[0];
		long r = (long) Math.rint(Math.sqrt(Math.max(disc, 0)));
		if (disc < 0 || r * r != disc) return e;
		long[] f1 = reduced(2 * k[2], k[1] - r), f2 = reduced(2 * k[2], k[1] + r);
		long lead = k[2] / (f1[0] * f2[0]);
		Vector f = new Vector();
		if (lead != 1 && lead != -1) f.addElement(new NumberExpression(lead));
		f.addElement(new FencedExpression(linear(x, f1[0], f1[1])));
		f.addElement(new FencedExpression(linear(x, f2[0], f2[1])));
		return lead == -1 ? new NegatedExpression(new TermExpression(f)) : new TermExpression(f);
	}

	/** p and q divided by their gcd, p made positive. */
	private static long[] reduced(long p, long q) {
		long g = gcd(p, q);
		if (p < 0) g = -g;
		return new long[] { p / g, q / g };
	}

	/** px+q. */
	private static Expression linear(VariableExpression x, long p, long q) {
		Expression px = p == 1 ? (Expression) x : new TermExpression(new NumberExpression(p), x);
		if (q == 0) return px;
		return new PolyExpression(px, q < 0 ? PolyExpression.MINUS : PolyExpression.PLUS, new NumberExpression(Math.abs(q)));
	}

	// ------------------------------------------------------------------ patterns

	/**
	 * Matches a pattern against e: each letter of the pattern stands for one expression, the
	 * same one wherever it occurs. Gives the letters and their matches, or null.
	 */
	static synchronized Expression[][] match(Expression pattern, Expression e) {
		Expression[][] m = pattern.getFullSubstMappings(e, 0, true);
		if (m == null) {
			PolyExpression.numbersFirst = false;
			try {
				m = pattern.getFullSubstMappings(e, 0, true);
			} finally {
				PolyExpression.numbersFirst = true;
			}
		}
		if (m == null || m[0].length > 0 && m[0][0] == null) return null;
		for (int i = 0; i < m[0].length; i++) if (!(m[0][i] instanceof VariableExpression)) return null;
		return m;
	}

	/** Replaces every pattern letter in e by its match, all at once. */
	static Expression substituteAll(Expression e, Expression[][] m) {
		for (int i = 0; i < m[0].length; i++) if (e.exactEqual(m[0][i])) return m[1][i];
		for (int i = 0; i < m[0].length; i++) e = e.substitute(m[0][i], new VariableExpression("\u0001" + i));
		for (int i = 0; i < m[0].length; i++) e = e.substitute(new VariableExpression("\u0001" + i), wrap(m[1][i]));
		return e;
	}

	/** A compound expression put in place of a letter keeps its parentheses. */
	static Expression wrap(Expression e) {
		if (e instanceof PolyExpression) return new FencedExpression(e);
		return e;
	}

	// ------------------------------------------------------------------ mixed numbers

	static Expression mixedToImproper(Expression e) {
		e = e.mapQuiet(new Expression.Mapper() {
			public Expression map(Expression c) {
				return mixedToImproper(c);
			}
		});
		if (e.isMixedNumber()) return e.copyAttributesTo(e.convertToFractionWhole());
		return zeroFraction(e);
	}

	/** A fraction with a zero numerator is 0. */
	static Expression zeroFraction(Expression e) {
		if (e instanceof FractionExpression && isZeroNumber(e.numerator()) && !isZeroNumber(e.denominator()))
			return e.copyAttributesTo(new NumberExpression(0));
		return e;
	}

	static Expression toMixed(Expression e) {
		e = e.mapQuiet(new Expression.Mapper() {
			public Expression map(Expression c) {
				return toMixed(c);
			}
		});
		return e.copyAttributesTo(zeroFraction(e).convertToMixedNumberWhole());
	}

	static Expression regroup(Expression e) {
		e = e.mapQuiet(new Expression.Mapper() {
			public Expression map(Expression c) {
				return regroup(c);
			}
		});
		return e.copyAttributesTo(e.regroupWhole());
	}

	// ------------------------------------------------------------------ whole numbers, fractions, mixed numbers

	/** A whole number's value, or null. */
	private static Long whole(Expression e) {
		e = unfence(e);
		if (e instanceof NumberExpression && ((NumberExpression) e).isInteger()) return Long.valueOf(((NumberExpression) e).getBigValue().longValue());
		return null;
	}

	/**
	 * {whole, numerator, denominator} of a whole number, a fraction of whole numbers or a mixed
	 * number, signed; null for anything else.
	 */
	static long[] parts(Expression e) {
		e = unfence(e);
		Long w = whole(e);
		if (w != null) return new long[] { w.longValue(), 0, 0 };
		if (e instanceof FractionExpression && !((FractionExpression) e).isRatio()) {
			Long n = whole(e.numerator()), d = whole(e.denominator());
			if (n == null || d == null || d.longValue() <= 0) return null;
			return new long[] { 0, n.longValue(), d.longValue() };
		}
		if (e instanceof MixedNumberExpression) {
			ExpressionArray a = e.getComponentArray();
			long wh = whole(a.expressionAt(0)).longValue();
			Expression f = a.expressionAt(1);
			Long n = whole(f.numerator()), d = whole(f.denominator());
			if (n == null || d == null) return null;
			long sign = e.isNegative() ? -1 : 1;
			return new long[] { wh, sign * Math.abs(n.longValue()), d.longValue() };
		}
		return null;
	}

	/**
	 * A sum of whole numbers, fractions and mixed numbers over one denominator: the whole parts
	 * and the numerators add separately. With a mixed number the result stays mixed when both
	 * sums have the same sign, else it is one fraction; without one it is one fraction. null
	 * when the terms do not qualify (different denominators, letters, only whole numbers).
	 */
	static Expression combineSameDenominator(PolyExpression p) {
		long w = 0, n = 0, d = 0;
		boolean mixed = false;
		for (int i = 0; i < p.size(); i++) {
			if (p.opAt(i).equals(PolyExpression.PLUSMINUS)) return null;
			long[] q = parts(p.termAt(i));
			if (q == null) return null;
			if (q[2] != 0) {
				if (d != 0 && d != q[2]) return null;
				d = q[2];
			}
			mixed |= unfence(p.termAt(i)) instanceof MixedNumberExpression;
			long sign = p.opAt(i).equals(PolyExpression.MINUS) ? -1 : 1;
			w += sign * q[0];
			n += sign * q[1];
		}
		if (d == 0) return null;
		if (n == 0) return new NumberExpression(w);
		if (mixed && w == 0) return new FractionExpression(n, d, ExpressionConstants.OP_DIVIDE);
		if (mixed && (w > 0) == (n > 0))
			return new MixedNumberExpression(new NumberExpression(w), new FractionExpression(Math.abs(n), d, ExpressionConstants.OP_DIVIDE));
		return new FractionExpression(w * d + n, d, ExpressionConstants.OP_DIVIDE);
	}

	/**
	 * A mixed number with its fraction part between one and two wholes ("5 1/4" is 4 5/4), the
	 * form for taking a larger fraction away; with no whole left it is a fraction.
	 */
	static Expression borrowed(Expression e) {
		long[] q = parts(e);
		if (q == null || q[2] == 0) return e;
		long d = q[2];
		long t = Math.abs(q[0]) * d + Math.abs(q[1]);
		long w = (t - 1) / d - 1;
		if (w < 0) return e;
		long n = t - w * d;
		boolean neg = e.isNegative();
		if (neg && unfence(e) instanceof MixedNumberExpression) return ((MixedNumberExpression) unfence(e)).borrowFromWhole();
		if (w == 0) return new FractionExpression(neg ? -n : n, d, ExpressionConstants.OP_DIVIDE);
		return new MixedNumberExpression(new NumberExpression(neg ? -w : w), new FractionExpression(n, d, ExpressionConstants.OP_DIVIDE));
	}

	/** In a sum the first mixed number is put in borrowed form and the others regrouped. */
	static Expression regroupSum(Expression e) {
		Expression u = unfence(e);
		if (!(u instanceof PolyExpression)) return regroup(e);
		PolyExpression p = (PolyExpression) u;
		Vector t = new Vector(), ops = new Vector();
		for (int i = 0; i < p.size(); i++) {
			Expression x = p.termAt(i);
			t.addElement(i == 0 && x instanceof MixedNumberExpression ? borrowed(x) : regroup(x));
			ops.addElement(p.opAt(i));
		}
		return new PolyExpression(t, ops);
	}

	/** Rewrites the fractions of a sum over their least common denominator, whole numbers too when asked. */
	static Expression rewriteLCD(Expression e, boolean nonDenomTerms) {
		Expression u = unfence(e);
		if (!(u instanceof PolyExpression)) return e;
		PolyExpression p = (PolyExpression) u;
		long l = 1;
		for (int i = 0; i < p.size(); i++) {
			long[] q = parts(p.termAt(i));
			if (q != null && q[2] != 0) l = l / gcd(l, q[2]) * q[2];
		}
		if (l == 1) return e;
		Vector t = new Vector(), ops = new Vector();
		for (int i = 0; i < p.size(); i++) {
			Expression x = p.termAt(i);
			long[] q = parts(x);
			Expression r = x;
			if (q != null && q[2] != 0) {
				FractionExpression f = new FractionExpression(Math.abs(q[1]) * (l / q[2]), l, ExpressionConstants.OP_DIVIDE);
				if (unfence(x) instanceof MixedNumberExpression) r = new MixedNumberExpression(new NumberExpression(q[0]), f);
				else r = q[1] < 0 ? f.negate(true) : f;
			} else if (q != null && nonDenomTerms) {
				r = new FractionExpression(q[0] * l, l, ExpressionConstants.OP_DIVIDE);
			}
			t.addElement(r);
			ops.addElement(p.opAt(i));
		}
		return new PolyExpression(t, ops);
	}
}
