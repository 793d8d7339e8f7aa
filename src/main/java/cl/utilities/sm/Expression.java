/*
 * Expression nodes share one generic tree walk: a node's children come from getComponents, and
 * mapComponents runs a Mapper over them. When no child changes, mapComponents returns the very
 * same node, so object identity tells callers that nothing was rewritten. Leaves have no
 * components, so they stop every recursion by returning themselves. Style attributes live in two
 * parallel vectors, indexed alike. copyAttributesTo carries them onto rebuilt nodes, and
 * addMathMLAttributes or stylePart wrap them around the MathML. The query package reaches a node
 * through getProperty, applyOp and the get...Value methods, which return node data or throw for
 * unknown keys.
 */
package cl.utilities.sm;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.function.DomainException;
import cl.utilities.sm.query.ArrayQuery;
import cl.utilities.sm.query.BooleanQuery;
import cl.utilities.sm.query.NumberQuery;
import cl.utilities.sm.query.Queryable;
import cl.utilities.sm.query.StandardMethods;
import cl.utilities.sm.query.StringQuery;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The base of every expression tree node. A compound expression lists its parts through
 * getComponents and is rebuilt from changed parts through buildFromComponents; the rewrites
 * (evalFuncs, cannonicalize, fractionToDecimal...) recurse into the parts and then apply their
 * "Whole" form to the node itself. Output: toASCII, toMathML and debugForm.
 */
public abstract class Expression implements Queryable, ExpressionConstants, Cloneable, Serializable {

	/**
	 * One switch for all expressions; outside this class it can be set only from within the
	 * package through setMaintainVars.
	 */
	private static boolean maintainVars = false;

	/** Typed in square brackets: in a product it prints in parentheses when negative or a fraction. */
	boolean bracketed = false;

	/** MathML style attributes from <format ...> input and SymbolManipulator.format, in order. */
	private Vector attrNames = null;
	/**
	 * Same index as attrNames; both stay null until the first setAttribute. A name holding ':' is
	 * a part style stored as "part:name" by Part.setProperty; addMathMLAttributes skips such
	 * names, and partAttribute and stylePart read them.
	 */
	private Vector attrValues = null;

	public Expression() {
	}

	static void setMaintainVars(boolean b) {
		maintainVars = b;
	}

	public static boolean getMaintainVars() {
		return maintainVars;
	}

	// ------------------------------------------------------------------ output

	protected abstract String toASCII(String languageCode, String expressionLib);

	public abstract String debugForm();

	/**
	 * The default MathML is the plain ASCII text in mtext; subclasses with structure override it.
	 */
	public String toMathML() {
		return addMathMLAttributes("<mtext>" + toASCII(null, null) + "</mtext>");
	}

	public String toString() {
		return toASCII(null, null);
	}

	/** The ASCII form of any expression, for callers outside the subclasses. */
	static String ascii(Expression e) {
		// The same text as toString, with no language code or library.
		return e.toASCII(null, null);
	}

	/** How a product prints the * next to this factor (see TermExpression). */
	static final int KIND_NUMBER = 0, KIND_LETTER = 1, KIND_PAREN = 2, KIND_OTHER = 3;

	/**
	 * The default for any factor; FencedExpression answers KIND_PAREN.
	 */
	int printKind() {
		return KIND_OTHER;
	}

	/** The MathML of e, without the fence if e is a FencedExpression. */
	static String unfencedMathML(Expression e) {
		// Only one level of fence is removed.
		if (e instanceof FencedExpression) return ((FencedExpression) e).getFenceContents().toMathML();
		return e.toMathML();
	}

	/** The style attribute a part of this expression carries (see Part), or null. */
	String partAttribute(String part, String name) {
		if (attrNames == null) return null;
		// A part style is looked up as part + ":" + name, for example "sign:fontcolor".
		// Vector.indexOf uses equals, so this match is case-sensitive, unlike the equalsIgnoreCase
		// tests in addMathMLAttributes.
		int i = attrNames.indexOf(part + ":" + name);
		return i < 0 ? null : (String) attrValues.elementAt(i);
	}

	/** Wraps the MathML of a part (an operator, a sign) in the styles format gave it. */
	String stylePart(String part, String mathML) {
		if (attrNames == null) return mathML;
		String c = partAttribute(part, "fontcolor");
		// The colour goes on first and mphantom around it, so with both set the result is mphantom
		// around the coloured MathML.
		if (c != null) mathML = MATHML_MSTYLE_COLOR_OPEN_START + c + MATHML_MSTYLE_COLOR_OPEN_END + mathML + MATHML_MSTYLE_END;
		// Only the presence of the mphantom attribute counts; its value is ignored.
		if (partAttribute(part, "mphantom") != null) mathML = "<mphantom>" + mathML + "</mphantom>";
		return mathML;
	}

	boolean hasAttribute(String name) {
		// A case-sensitive match on the whole stored name, so part styles ("x:y") are found only
		// by their full key.
		return attrNames != null && attrNames.contains(name);
	}

	/**
	 * A part of an expression that is not an expression itself, such as the sign of a number or
	 * an operator of a sum, as a query selects it for format.
	 */
	static class Part implements Queryable {
		/**
		 * The expression whose attributes receive this part's styles.
		 */
		final Expression owner;
		final String name;
		final String text;

		Part(Expression owner, String name, String text) {
			this.owner = owner;
			this.name = name;
			this.text = text;
		}

		public Queryable getProperty(String n) throws NoSuchFieldException {
			throw new NoSuchFieldException(n);
		}

		public void setProperty(String n, String v) {
			// The style is stored on the owner under name + ":" + n, where stylePart finds it when
			// the owner prints this part.
			owner.setAttribute(name + ":" + n, v);
		}

		public Queryable evalQuery(String q) throws NoSuchFieldException {
			return StandardMethods.evalQuery(q, this);
		}

		public Queryable evalQuery(String[] q) throws NoSuchFieldException {
			return StandardMethods.evalQuery(q, this);
		}

		public Queryable applyOp(String op, Vector v) throws NoSuchFieldException {
			throw new NoSuchFieldException(op);
		}

		public String getStringValue() {
			return text;
		}

		public Number getNumberValue() {
			// A part has only text, so numeric and boolean reads always fail.
			throw new ClassCastException(text);
		}

		public boolean getBooleanValue() {
			throw new ClassCastException(text);
		}

		public Queryable[] getArrayValue() {
			// A lone part acts as a one-element array in queries.
			return new Queryable[] { this };
		}
	}

	/**
	 * Both vectors are created together, which keeps them the same length.
	 */
	void setAttribute(String name, String value) {
		if (attrNames == null) {
			attrNames = new Vector();
			attrValues = new Vector();
		}
		int i = attrNames.indexOf(name);
		// Setting a name again replaces its value in place, so output keeps the order in which
		// each name was first set.
		if (i >= 0) attrValues.setElementAt(value, i);
		else {
			attrNames.addElement(name);
			attrValues.addElement(value);
		}
	}

	Expression copyAttributesTo(Expression e) {
		// Skipped when a rewrite returned this same node. bracketed is only ever turned on here,
		// never cleared.
		if (bracketed && e != this) e.bracketed = true;
		if (attrNames != null && e != this) {
			for (int i = 0; i < attrNames.size(); i++)
				e.setAttribute((String) attrNames.elementAt(i), (String) attrValues.elementAt(i));
		}
		return e;
	}

	/**
	 * Wraps MathML in the style attributes set on this expression: mphantom as its own element,
	 * fontcolor as MATHML_MSTYLE_COLOR_OPEN_START, the rest as one mstyle element.
	 */
	protected String addMathMLAttributes(String mathML) {
		// Without attributes the MathML passes through unchanged.
		if (attrNames == null) return mathML;
		String ret = mathML;
		StringBuffer style = new StringBuffer();
		for (int i = 0; i < attrNames.size(); i++) {
			String n = (String) attrNames.elementAt(i);
			String v = (String) attrValues.elementAt(i);
			// Part styles belong to stylePart, not to the whole expression.
			if (n.indexOf(':') >= 0) continue;
			// Attributes wrap in the order they were set, each later one outside the earlier:
			// fontcolor then mphantom gives mphantom around the colour wrapper.
			if (n.equalsIgnoreCase("mphantom")) {
				ret = "<mphantom>" + ret + "</mphantom>";
			} else if (n.equalsIgnoreCase("fontcolor")) {
				ret = MATHML_MSTYLE_COLOR_OPEN_START + v + MATHML_MSTYLE_COLOR_OPEN_END + ret + MATHML_MSTYLE_END;
			} else {
				// Every other attribute becomes name='value' inside a single mstyle; for example a
				// name size with value 2 adds " size='2'".
				style.append(" ").append(n).append("='").append(v).append("'");
			}
		}
		// The collected mstyle goes outermost, around any phantom and colour wrappers.
		if (style.length() > 0) ret = "<mstyle" + style + ">" + ret + MATHML_MSTYLE_END;
		return ret;
	}

	// ------------------------------------------------------------------ components

	protected Vector getComponents() {
		// Leaves have no components, so mapComponents returns the node itself and complexity
		// counts it as 1.
		return new Vector();
	}

	protected ExpressionArray getComponentArray() {
		ExpressionArray a = new ExpressionArray();
		Vector v = getComponents();
		for (int i = 0; i < v.size(); i++) a.addExpression((Expression) v.elementAt(i));
		return a;
	}

	protected Object getComponentSpecificInfo() {
		return null;
	}

	protected Expression buildFromComponents(ExpressionArray ar) {
		// Copies the array into a Vector and goes on to the Vector form.
		return buildFromComponents(new Vector(ar));
	}

	protected Expression buildFromComponents(Vector v) {
		// The base node ignores the parts and returns itself; compound subclasses override this to
		// build a new node.
		return this;
	}

	protected Expression buildFromComponents(Vector v, Object info) {
		return buildFromComponents(v);
	}

	protected Expression buildFromComponents(ExpressionArray ar, Object info) {
		// The extra info reaches buildFromComponentSpecificInfo, whose default drops it; both info
		// forms therefore end at the plain Vector form unless a subclass overrides one.
		return buildFromComponentSpecificInfo(ar, info);
	}

	protected Expression buildFromComponentSpecificInfo(ExpressionArray ar, Object info) {
		return buildFromComponents(ar);
	}

	/** A rewrite of one expression. */
	interface Mapper {
		/**
		 * Returning the argument itself means "unchanged"; mapComponents relies on that.
		 */
		Expression map(Expression e) throws DomainException;
	}

	/** Applies m to each component; gives this when none changed, else the rebuilt expression. */
	Expression mapComponents(Mapper m) throws DomainException {
		ExpressionArray a = getComponentArray();
		// A leaf shortcut: there is nothing to map.
		if (a.size() == 0) return this;
		ExpressionArray b = new ExpressionArray();
		boolean changed = false;
		for (int i = 0; i < a.size(); i++) {
			Expression c = a.expressionAt(i);
			Expression r = m.map(c);
			// This is a reference comparison, not exactEqual, so a mapper that returns an equal
			// but new node still causes a rebuild.
			if (r != c) changed = true;
			b.addExpression(r);
		}
		if (!changed) return this;
		// The rebuilt node gets this node's bracketed flag and style attributes; without this
		// step, rewrites would drop formatting.
		return copyAttributesTo(buildFromComponents(b));
	}

	Expression mapQuiet(Mapper m) {
		try {
			return mapComponents(m);
		} catch (DomainException e) {
			// Turns the checked DomainException into an unchecked ClassCastException, so rewrites
			// with no throws clause can use mapComponents; their mappers in this file throw none.
			throw new ClassCastException(e.toString());
		}
	}

	boolean anyComponent(java.util.function.Predicate p) {
		ExpressionArray a = getComponentArray();
		// Tests direct components only and stops at the first match; recursion comes from the
		// predicate itself.
		for (int i = 0; i < a.size(); i++) if (p.test(a.expressionAt(i))) return true;
		return false;
	}

	// ------------------------------------------------------------------ value

	public boolean isNegative() {
		return false;
	}

	public Expression negate(boolean makeNeg) {
		// The base ignores makeNeg and always wraps the node in a NegatedExpression.
		return new NegatedExpression(this);
	}

	public Expression negate() {
		return negate(true);
	}

	public Expression degree() {
		return new NumberExpression(0);
	}

	public Expression reciprocal() {
		// Builds 1 over this with the division operator, not a ratio.
		return new FractionExpression(new NumberExpression(1), this, OP_DIVIDE);
	}

	/**
	 * Leaves end the recursion by returning themselves through mapComponents.
	 */
	public Expression getBindings(final Equation eq) {
		return mapQuiet(new Mapper() {
			public Expression map(Expression e) {
				return e.getBindings(eq);
			}
		});
	}

	/** The value of an expression without variables; ClassCastException otherwise. */
	public double compute() {
		throw new ClassCastException("can't compute " + this);
	}

	public int complexity() {
		// Counts the nodes in the tree: a fraction of two numbers gives 1 + 1 + 1 = 3.
		int c = 1;
		ExpressionArray a = getComponentArray();
		for (int i = 0; i < a.size(); i++) c += a.expressionAt(i).complexity();
		return c;
	}

	public Object clone() {
		try {
			// The copy is shallow: the clone shares attrNames and attrValues with this node once
			// they exist, so setAttribute on one also changes the other.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen, since the class implements Cloneable; it returns this only to satisfy
			// the checked exception.
			return this;
		}
	}

	public Expression substitute(final Expression old, final Expression replacement) {
		// A match is judged by exactEqual, so the whole matching subtree is replaced by the very
		// same replacement object, which is not copied.
		if (exactEqual(old)) return replacement;
		return mapQuiet(new Mapper() {
			public Expression map(Expression e) {
				return e.substitute(old, replacement);
			}
		});
	}

	public Expression root(Expression index) throws DomainException {
		return new RadicalExpression(this, index);
	}

	public Expression squareroot() throws DomainException {
		// A null index stands for the square root.
		return new RadicalExpression(this, null);
	}

	/** Adds the names of the variables in this expression to names, each once. */
	void collectVariables(Vector names) {
		ExpressionArray a = getComponentArray();
		// A leaf adds nothing here; a node adds names only through overrides.
		for (int i = 0; i < a.size(); i++) a.expressionAt(i).collectVariables(names);
	}

	// ------------------------------------------------------------------ functions

	protected Expression evalFuncsWhole() throws DomainException {
		return this;
	}

	protected boolean canEvalFuncsWhole() {
		return false;
	}

	/** Evaluates function applications bottom up. */
	public Expression evalFuncs() throws DomainException {
		// Children are evaluated first, so the whole-node step sees already evaluated arguments.
		Expression r = mapComponents(new Mapper() {
			public Expression map(Expression e) throws DomainException {
				return e.evalFuncs();
			}
		});
		try {
			return r.evalFuncsWhole();
		} catch (ClassCastException e) {
			// a domain test met a fraction with letters: not a number, nothing to evaluate
			return r;
		}
	}

	public boolean canEvalFuncs() {
		try {
			if (canEvalFuncsWhole()) return true;
		} catch (ClassCastException e) {
			// a fraction with letters is not in a numeric domain
		}
		// A match at any depth counts, because each component repeats this check on its own
		// components.
		return anyComponent(e -> ((Expression) e).canEvalFuncs());
	}

	// ------------------------------------------------------------------ rewrites

	public Expression initialCannonicalize() {
		return this;
	}

	protected Expression cannonicalizeWhole() {
		return this;
	}

	public Expression cannonicalize() {
		// The children are canonicalized before the node itself; initialCannonicalize, by
		// contrast, does not recurse.
		return mapQuiet(new Mapper() {
			public Expression map(Expression e) {
				return e.cannonicalize();
			}
		}).cannonicalizeWhole();
	}

	public Expression convertToFractionWhole() {
		return this;
	}

	protected boolean canConvertToFractionWhole() {
		return false;
	}

	public Expression convertToFraction() {
		return mapQuiet(new Mapper() {
			public Expression map(Expression e) {
				return e.convertToFraction();
			}
		}).convertToFractionWhole();
	}

	public boolean canReduceFractionsWhole(boolean recurse, boolean improperToggle) {
		return false;
	}

	public Expression reduceFractionsWhole(boolean recurse, boolean improperToggle) {
		return this;
	}

	public Expression reduceFractions(final boolean recurse, final boolean improperToggle) {
		// When recurse is false, only this node is reduced and its components are left as they
		// are.
		Expression r = this;
		if (recurse) r = mapQuiet(new Mapper() {
			public Expression map(Expression e) {
				return e.reduceFractions(recurse, improperToggle);
			}
		});
		// The reduced node often is new, such as a NumberExpression, so it takes the styles of the
		// node it replaces.
		return r.copyAttributesTo(r.reduceFractionsWhole(recurse, improperToggle));
	}

	public boolean canReduceFractions(final boolean recurse, final boolean improperToggle) {
		if (canReduceFractionsWhole(recurse, improperToggle)) return true;
		// Components are tested only when recurse is set, matching what reduceFractions would
		// actually change.
		return recurse && anyComponent(e -> ((Expression) e).canReduceFractions(recurse, improperToggle));
	}

	protected Expression fractionToDecimalWhole(boolean recurse) {
		return this;
	}

	public boolean canFractionToDecimalWhole(boolean recurse) {
		return false;
	}

	public Expression fractionToDecimal(final boolean recurse) {
		Expression r = this;
		if (recurse) r = mapQuiet(new Mapper() {
			public Expression map(Expression e) {
				return e.fractionToDecimal(true);
			}
		});
		// fractionToDecimalWhole builds a new NumberExpression, so the styles are copied onto it.
		return r.copyAttributesTo(r.fractionToDecimalWhole(recurse));
	}

	public boolean isImproperFractionForm() {
		return false;
	}

	/**
	 * The hooks from here down are defaults for subclasses: the can-tests answer false and the
	 * rewrites return the node unchanged.
	 */
	public boolean canDistributeWhole(int range) {
		return false;
	}

	public Expression distributeWhole(int range) {
		return this;
	}

	public boolean canFactor() {
		return false;
	}

	public boolean canFactorWhole() {
		return false;
	}

	public boolean canFactor(Expression factor) {
		return false;
	}

	public boolean canFactorPiecemeal(Expression factor) {
		return false;
	}

	public Expression factor() {
		return this;
	}

	public Expression factor(Expression factor) {
		return this;
	}

	public Expression factorPiecemeal(Expression factor) {
		return this;
	}

	public Expression invertAndMultiplyWhole() {
		return this;
	}

	public boolean canInvertAndMultiplyWhole() {
		return false;
	}

	/** Removes the parentheses typed around parts of the expression. */
	public Expression removeParens() {
		// The base only recurses; FencedExpression overrides this to drop its own parentheses.
		return mapQuiet(new Mapper() {
			public Expression map(Expression e) {
				return e.removeParens();
			}
		});
	}

	/** Rewrites a-(-b) as a+b, a+(-b) as a-b and -(-a) as a. */
	public Expression removeDoubleSigns() {
		return mapQuiet(new Mapper() {
			public Expression map(Expression e) {
				return e.removeDoubleSigns();
			}
		});
	}

	public boolean canRemoveDoubleSigns() {
		// Runs the whole rewrite and compares debug forms, so its cost equals a full
		// removeDoubleSigns.
		return !exactEqual(removeDoubleSigns());
	}

	public Expression combineLikeTerms() {
		return Algebra.combineLikeTerms(this);
	}

	public Expression multiplyThrough() {
		return Algebra.multiplyThrough(this);
	}

	// ------------------------------------------------------------------ mixed numbers

	public boolean isMixedNumber() {
		return false;
	}

	public Expression getPartWholeExpression() {
		// Null unless the node is a mixed number, so callers should test isMixedNumber first.
		return null;
	}

	public Expression getPartFractionalExpression() {
		return null;
	}

	public Expression numerator() {
		return this;
	}

	public Expression denominator() {
		// Any expression counts as itself over 1.
		return new NumberExpression(1);
	}

	public Expression regroupWhole() {
		return this;
	}

	public boolean canRegroupWhole() {
		return false;
	}

	public Expression convertToMixedNumberWhole() {
		return this;
	}

	public boolean isPathologicalFormWhole() {
		return false;
	}

	// ------------------------------------------------------------------ equality and mappings

	/** Same structure and the same printed parts. */
	public boolean exactEqual(Expression e) {
		// Two nodes with equal debug forms count as equal. FencedExpression's debug form adds
		// "[Fenced: ...]", so (x) and x differ here.
		return e != null && debugForm().equals(e.debugForm());
	}

	/** Equal in value for every value of the variables (checked at several points). */
	public boolean algebraicEqual(Expression e) {
		return Algebra.algebraicEqual(this, e);
	}

	public Expression[][] getSubstMappings(Expression e) {
		Expression[][] m = getFullSubstMappings(e, 0, true);
		// A failed match comes back as two rows, each holding a single null, not as null.
		if (m == null) return new Expression[][] { { null }, { null } };
		return m;
	}

	/**
	 * Matches this template against e. A variable of the template matches anything; otherwise
	 * both sides must have the same kind and matching parts; a product matches a negation -X as
	 * -1 times X. Row 0 holds the template symbols, row 1 what they matched; null when there is no
	 * match.
	 */
	Expression[][] getFullSubstMappings(Expression e, int level, boolean firstLevel) {
		if (e == null) return null;
		// When either side is fenced, both go through Algebra.unfence, so parentheses do not block
		// a match.
		if (this instanceof FencedExpression || e instanceof FencedExpression)
			return Algebra.unfence(this).getFullSubstMappings(Algebra.unfence(e), level, firstLevel);
		// The negation becomes a product of -1 and its contents, so a two-factor template can
		// match -y with -1 and y as factors.
		if (this instanceof TermExpression && e instanceof NegatedExpression)
			e = new TermExpression(new NumberExpression(-1), ((NegatedExpression) e).getNegatedExpression());
		ExpressionArray a = getComponentArray();
		ExpressionArray b = e.getComponentArray();
		// A leaf matches only an exactEqual expression and adds no mapping pairs; variable leaves
		// can match anything only through overrides.
		if (a.size() == 0) return exactEqual(e) ? new Expression[][] { {}, {} } : null;
		// The class and the number of parts must agree: 1+2 does not match 1+2+3.
		if (a.size() != b.size() || getClass() != e.getClass()) return null;
		return mapParts(a, b, level);
	}

	/** Matches the parts a against b in order and joins the mappings consistently. */
	static Expression[][] mapParts(ExpressionArray a, ExpressionArray b, int level) {
		Vector from = new Vector(), to = new Vector();
		for (int i = 0; i < a.size(); i++) {
			Expression[][] m = a.expressionAt(i).getFullSubstMappings(b.expressionAt(i), level + 1, false);
			if (m == null) return null;
			for (int j = 0; j < m[0].length; j++) {
				// Only variables may be mapped; a mapping for any other kind of symbol rejects the
				// whole match.
				if (!(m[0][j] instanceof VariableExpression)) return null;
				int k = from.indexOf(m[0][j]);
				boolean known = false;
				// The same variable must map to equal expressions everywhere. For example, x+x
				// against 2+3 maps x to 2 and then to 3, so the match fails.
				for (int n = 0; n < from.size(); n++) {
					if (((Expression) from.elementAt(n)).exactEqual(m[0][j])) {
						if (!((Expression) to.elementAt(n)).exactEqual(m[1][j])) return null;
						known = true;
					}
				}
				// A pair is added only for a variable not yet recorded, so each variable appears
				// once.
				if (!known && k < 0) {
					from.addElement(m[0][j]);
					to.addElement(m[1][j]);
				}
			}
		}
		// Row 0 and row 1 have one column per distinct variable, in the order first met.
		Expression[][] ret = new Expression[2][from.size()];
		from.copyInto(ret[0]);
		to.copyInto(ret[1]);
		return ret;
	}

	// ------------------------------------------------------------------ queries

	public Queryable getProperty(String key) throws NoSuchFieldException {
		if (key.equalsIgnoreCase("variables")) {
			Vector v = new Vector();
			collectVariables(v);
			Queryable[] q = new Queryable[v.size()];
			// Each variable name becomes a StringQuery, in the order collectVariables produced
			// them.
			for (int i = 0; i < q.length; i++) q[i] = new StringQuery((String) v.elementAt(i));
			return new ArrayQuery(q);
		}
		// compute throws ClassCastException for expressions with variables, so this query fails
		// there.
		if (key.equalsIgnoreCase("value")) return new NumberQuery(getNumberValue());
		if (key.equalsIgnoreCase("isNumber")) return new BooleanQuery(this instanceof NumericExpression || this instanceof FractionExpression && isNumericFraction());
		if (key.equalsIgnoreCase("isNegative")) return new BooleanQuery(isNegative());
		if (key.equalsIgnoreCase("isMixedNumber")) return new BooleanQuery(isMixedNumber());
		if (key.equalsIgnoreCase("isFraction")) return new BooleanQuery(this instanceof FractionExpression);
		if (key.equalsIgnoreCase("canReduceFractions")) return new BooleanQuery(canReduceFractions(true, false));
		if (key.equalsIgnoreCase("canEvalFuncs")) return new BooleanQuery(canEvalFuncs());
		if (key.equalsIgnoreCase("isFunApp")) return new BooleanQuery(false);
		if (key.equalsIgnoreCase("components")) return new ArrayQuery(getComponentArray().getExpressions());
		// A node that is not a sum is its own single term, and a node that is not a product is its
		// own single factor.
		if (key.equalsIgnoreCase("terms")) return new ArrayQuery(new Expression[] { this });
		if (key.equalsIgnoreCase("factors")) return new ArrayQuery(new Expression[] { this });
		if (key.equalsIgnoreCase("variable terms")) {
			Vector v = new Vector();
			collectVariables(v);
			// The whole expression is a variable term when it holds any variable, and a constant
			// term otherwise.
			return new ArrayQuery(v.size() > 0 ? new Expression[] { this } : new Expression[0]);
		}
		if (key.equalsIgnoreCase("constant terms")) {
			Vector v = new Vector();
			collectVariables(v);
			return new ArrayQuery(v.size() == 0 ? new Expression[] { this } : new Expression[0]);
		}
		throw new NoSuchFieldException("No field " + key + " in " + debugForm());
	}

	boolean isNumericFraction() {
		return false;
	}

	public void setProperty(String key, String value) throws NoSuchFieldException {
		throw new NoSuchFieldException("No settable field " + key + " in " + debugForm());
	}

	public Queryable evalQuery(String query) throws NoSuchFieldException {
		return StandardMethods.evalQuery(query, this);
	}

	public Queryable evalQuery(String[] queries) throws NoSuchFieldException {
		return StandardMethods.evalQuery(queries, this);
	}

	public Queryable applyOp(String op, Vector operands) throws NoSuchFieldException {
		if (op.equalsIgnoreCase("algebraicEqual") || op.equalsIgnoreCase("equals")) {
			Enumeration en = operands.elements();
			// With no operands the answer is true.
			boolean b = true;
			while (en.hasMoreElements()) {
				Object o = en.nextElement();
				// Every operand must be an Expression algebraically equal to this one; any other
				// operand makes the result false.
				b &= (o instanceof Expression) && algebraicEqual((Expression) o);
			}
			return new BooleanQuery(b);
		}
		throw new NoSuchFieldException("Can't apply operator " + op + " to " + this);
	}

	public String getStringValue() {
		return toASCII(null, null);
	}

	public Number getNumberValue() {
		double d = compute();
		// Whole values below 1e15 in magnitude come back as Long: 4.0 gives 4, 2.5 stays the
		// Double 2.5. NaN and infinities fail the tests and stay Double.
		if (d == Math.rint(d) && Math.abs(d) < 1e15) return Long.valueOf((long) d);
		return Double.valueOf(d);
	}

	public boolean getBooleanValue() {
		throw new ClassCastException("Can't cast " + this + " to a boolean");
	}

	public Queryable[] getArrayValue() {
		return new Queryable[] { this };
	}

	static void log(String s) {
		// Messages are written only while Logger.LoggingOn is set, under "symbolman".
		if (Logger.LoggingOn) Logger.log("symbolman", s);
	}
}
