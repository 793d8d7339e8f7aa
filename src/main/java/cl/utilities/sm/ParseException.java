package cl.utilities.sm;

/**
 * Thrown by HSGrammar when the input does not follow the grammar.
 */
public class ParseException extends Exception {
	public Token currentToken;

	public ParseException() {
		super();
	}

	public ParseException(String message) {
		super(message);
	}

	public ParseException(Token t, String message) {
		super(message + (t == null ? "" : " at \"" + t.image + "\" column " + t.beginColumn));
		currentToken = t;
	}
}
