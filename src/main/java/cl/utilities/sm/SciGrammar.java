/*
 * Forwards each test helper to HSGrammar with the fixed settings PS, which read e as scientific
 * notation and turn mixed numbers off; the one-argument testParse expects the input back
 * unchanged.
 */
package cl.utilities.sm;

/** HSGrammar's TestGrammars checks with "e" read as scientific notation ("2.5e-7"). */
public class SciGrammar {
	private static final SMParserSettings PS = SMParserSettings.NO_MIXED_E_AS_SCI_NOT;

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
