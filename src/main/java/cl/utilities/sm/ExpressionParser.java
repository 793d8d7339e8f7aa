package cl.utilities.sm;

import cl.utilities.sm.function.DomainException;

/**
 * <p>
 * Defines the contract for an expression parser.
 * </p>
 * 
 */

public interface ExpressionParser {

	/**
	 * Initializes the parser
	 */
	public void init();

	/**
	 * Parses a String and creates an Expression out of the result.
	 * 
	 * @param expString
	 *            the String to parse
	 * @return an Expression tree created from that String
	 * @throws DomainException
	 */
	public Expression parse(String expString, SMParserSettings settings)
			throws ParseException, DomainException;

	/**
	 * Parses a String and creates an Expression out of the result.
	 * 
	 * @param expString
	 *            the String to parse
	 * @return an Expression tree created from that String
	 **/
	public Expression parse(String expString, String[] constants,
			SMParserSettings settings) throws ParseException, DomainException;
}
