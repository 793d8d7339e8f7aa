package cl.utilities.sm;

import java.util.ArrayList;

/**
 * A sub class of ArrayList for optimized holding of Expressions
 */
class ExpressionArray extends ArrayList {
	/**
	 * A factory method for efficient allocation of instances
	 * 
	 * @param exps
	 *            the Expressions
	 * @param len
	 *            the number of Expressions to include
	 * @return a allocated and populated ExpressionArray
	 */
	public static ExpressionArray allocate (Expression[] exps, int len) {
		ExpressionArray ea = new ExpressionArray();

		// Only the first len entries are copied; a len above exps.length throws
		// ArrayIndexOutOfBoundsException, and null entries are kept.
		for (int i = 0; i < len; i++) {
			ea.add(exps[i]);
		}

		return ea;
	}

	/**
	 * Returns an Expression array, not highly efficient yet o well
	 * 
	 * @return all the Expressions we are holding as an Expression[]
	 */
	public Expression[] getExpressions () {
		Object[] exps = toArray();
		Expression[] ex = new Expression[exps.length];

		// Every element must be an Expression or this copy throws ArrayStoreException, since the
		// raw list methods accept any Object.
		System.arraycopy(exps, 0, ex, 0, exps.length);

		return ex;
	}

	/**
	 * An RTTI accessor method which caller to know this is a Expression
	 * 
	 * @param index
	 *            the index of the element to get
	 * @return the Expression held at that index
	 */
	public Expression expressionAt (int index) {
		// A non-Expression element fails here with ClassCastException.
		return (Expression) get(index);
	}

	/**
	 * A RTTI setter method which allows that caller to know the element is a
	 * Expression
	 * 
	 * @param expr
	 *            set the super class added object in this index
	 * @param index
	 *            the index of the element to set
	 */
	public void setExpressionAt (Expression expr, int index) {
		set(index, expr);
	}

	/**
	 * A RTTI adder method which caller to know this is a Expression
	 * 
	 * @param exp
	 *            the Expression to add
	 */
	public void addExpression (Expression exp) {
		add(exp);
	}
}
