package cl.utilities.sm;

/**
 * <p>
 * ExpressionDepth is a storage class for holding various stats about an
 * expression: depth id and deepth of nesting.
 * </p>
 */

public class ExpressionDepth {
	private Expression ex;

	/**
	 * -1 marks a depth that has not been set; the two-argument constructor leaves it there.
	 */
	private int exDepth = -1;

	private SubexpressionIdentifier subexId;

	/**
	 * 
	 * @param ex
	 *            the expression in the expression tree at this location
	 * @param subexId
	 *            the location id for this subexpression
	 */

	public ExpressionDepth(Expression ex, SubexpressionIdentifier subexId) {
		this.ex = ex;
		this.subexId = subexId;
	}

	/**
	 * see other constructor for more details on args
	 * 
	 * @param ex
	 * @param subexId
	 * @param exDepth
	 *            the maximal depth of the expression tree here
	 */
	public ExpressionDepth(Expression ex, SubexpressionIdentifier subexId,
			int exDepth) {
		// Chaining keeps the assignment of ex and subexId in one place.
		this(ex, subexId);
		this.exDepth = exDepth;
	}

	/**
	 * A setter method for the expression depth
	 * 
	 * @param exDepth
	 *            depth of the expression tree rooted at the expression
	 */
	public void setExpressionDepth(int exDepth) {
		this.exDepth = exDepth;
	}

	/**
	 * A getter method for the expression
	 * 
	 * @return the expression this instance is representing
	 */
	public Expression getExpression() {
		return ex;
	}

	/**
	 * A getter method for the SubexpressionIdentifier denoting the location of
	 * the expression
	 * 
	 * @return the subexpressionIdentifier
	 */
	public SubexpressionIdentifier getSubexpressionIdentifier() {
		return subexId;
	}

	/**
	 * A getter method for the depth of the Expression
	 * 
	 * @return the depth
	 */
	public int getExpressionDepth() {
		return exDepth;
	}

	/**
	 * Adds a new highest level containing the existing Id
	 * 
	 * @param id
	 *            the level ID to add
	 */
	public void submergeSubIdLevel(int id) {
		// The old id becomes nested inside a new outer level, so later calls sit outside earlier
		// ones: submerging 2 then 5 yields 5 containing 2 containing the original id.
		subexId = new SubexpressionIdentifier(id, subexId);
	}


	/**
	 * Returns the contents of the contained Expression, the contained
	 * SubexpressionIdentifier and the depth
	 */
	@Override
	public String toString() {
		// A null expression or id prints as "null".
		return "(Expression: [" + ex + "] SubexId: [" + subexId + "] depth: ["
				+ exDepth + "])";
	}
}
