package cl.utilities.sm;

/**
 * A token read by HSGrammarTokenManager: its kind (see HSGrammarConstants), its text and where it
 * begins and ends in the input.
 */
public class Token {
	public int kind;
	public int beginLine, beginColumn, endLine, endColumn;
	public String image;
	public Token next;
	public Token specialToken;

	public static final Token newToken(int ofKind) {
		Token t = new Token();
		t.kind = ofKind;
		return t;
	}

	public String toString() {
		return image;
	}
}
