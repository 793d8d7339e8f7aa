/*
 * Forwards each check to HSGrammar with one fixed settings object; the one-argument testParse
 * expects the input to print back unchanged.
 */
package cl.utilities.sm;

/** HSGrammar's TestGrammars checks with mixed numbers on ("1 2/3"). */
public class msGrammar {
	private static final SMParserSettings PS = SMParserSettings.MIXED_NUMBERS_E_AS_VAR;

	public static boolean testParse(String s) {
		return HSGrammar.testParse(s, s, PS);
	}

	public static boolean testParse(String s, String expected) {
		return HSGrammar.testParse(s, expected, PS);
	}

	public static boolean testParseException(String s) {
		return HSGrammar.testParseException(s, PS);
	}

	public static boolean testDomainException(String s) {
		return HSGrammar.testDomainException(s, PS);
	}
}
