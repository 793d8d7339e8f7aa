package cl.utilities.sm;

/**
 * The character source that HSGrammarTokenManager reads from (JavaCC USER_CHAR_STREAM).
 */
public interface CharStream {
	char readChar() throws java.io.IOException;
	char BeginToken() throws java.io.IOException;
	void backup(int amount);
	String GetImage();
	int getBeginLine();
	int getBeginColumn();
	int getEndLine();
	int getEndColumn();
	void Done();
}
