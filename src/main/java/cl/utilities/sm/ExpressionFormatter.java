package cl.utilities.sm;

/**
 * <p>
 * Classes implementing this interface customize the way in which
 * expressions are formated as <code>String</code>s.
 * </p>
 * 
 * 
 */
public interface ExpressionFormatter {
	/**
	 * This method is called to produce a <code>String</code> representation of
	 * the given <code>exps</code>
	 * 
	 * @param exps
	 *            the subject <code>Expression</code>
	 * @return the representative <code>String</code> for <code>exps</code>
	 */
	public String produceOutput(Expression exps);
}
