/*
 * Prints, queries and matches a single named variable; its degree is always 1, and
 * getFullSubstMappings is where it acts as a pattern, binding itself to any expression unless
 * listed.
 */
package cl.utilities.sm;

import cl.utilities.sm.query.Queryable;
import cl.utilities.sm.query.StringQuery;

import java.util.Vector;

/**
 * A variable: one letter (or a bound name).
 */
public class VariableExpression extends Expression {
	private String name;
	/** Named in the variable list the expression was read with: as a pattern it matches only itself. */
	boolean listed = false;

	public VariableExpression(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	protected String toASCII(String languageCode, String expressionLib) {
		return name;
	}

	public String toMathML() {
		return addMathMLAttributes("<mi>" + name + "</mi>");
	}

	public String debugForm() {
		return "[Variable: " + name + "]";
	}

	public Expression degree() {
		return new NumberExpression(1);
	}

	void collectVariables(Vector names) {
		// Names are recorded once, in first-seen order.
		if (!names.contains(name)) names.addElement(name);
	}

	Expression[][] getFullSubstMappings(Expression e, int level, boolean firstLevel) {
		if (e == null) return null;
		// A listed variable matches only a variable of the same name, giving an empty pair of
		// mapping rows; anything else gives null.
		if (listed) return e instanceof VariableExpression && ((VariableExpression) e).name.equals(name) ? new Expression[][] { {}, {} } : null;
		return new Expression[][] { { this }, { e } };
	}

	public Queryable getProperty(String key) throws NoSuchFieldException {
		if (key.equalsIgnoreCase("name")) return new StringQuery(name);
		return super.getProperty(key);
	}

	int printKind() {
		return KIND_LETTER;
	}
}
