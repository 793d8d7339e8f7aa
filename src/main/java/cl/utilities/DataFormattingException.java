package cl.utilities;

/**
 * Indicates that a needed value was not found where it was expected.
 */
public class DataFormattingException extends NoSuchFieldException {

  public DataFormattingException() {
    // NoSuchFieldException is checked, so callers must catch or declare this.
    super("DataFormatException");
  }

  public DataFormattingException(final String message) {
    super(message);
  }
}
