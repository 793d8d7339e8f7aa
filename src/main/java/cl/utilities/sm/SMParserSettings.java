package cl.utilities.sm;

/**
 * How the parser reads its input: whether "1 2/3" is a mixed number, and whether the letter e is a
 * variable, the constant e or the mark of scientific notation ("2.5e-7").
 */
public class SMParserSettings {
	public static final int E_AS_VAR = 0;
	public static final int E_AS_CONST = 1;
	public static final int E_AS_SCI_NOT = 2;

	public static final SMParserSettings MIXED_NUMBERS_E_AS_VAR = new SMParserSettings(true, E_AS_VAR);
	public static final SMParserSettings MIXED_NUMBERS_E_AS_CONST = new SMParserSettings(true, E_AS_CONST);
	public static final SMParserSettings MIXED_NUMBERS_E_AS_SCI_NOT = new SMParserSettings(true, E_AS_SCI_NOT);
	public static final SMParserSettings NO_MIXED_E_AS_VAR = new SMParserSettings(false, E_AS_VAR);
	public static final SMParserSettings NO_MIXED_E_AS_CONST = new SMParserSettings(false, E_AS_CONST);
	public static final SMParserSettings NO_MIXED_E_AS_SCI_NOT = new SMParserSettings(false, E_AS_SCI_NOT);
	public static final SMParserSettings HS_DEFAULT = NO_MIXED_E_AS_VAR;

	private boolean mixedNumbers;
	private int eInterpretation;

	private SMParserSettings(boolean mixed, int e) {
		mixedNumbers = mixed;
		eInterpretation = e;
	}

	public boolean getMixedNumbers() {
		return mixedNumbers;
	}

	public int getEInterpretation() {
		return eInterpretation;
	}

	/** The settings with the given mixed-number switch and the same reading of e. */
	public static SMParserSettings get(boolean mixed, int e) {
		if (mixed) return e == E_AS_CONST ? MIXED_NUMBERS_E_AS_CONST : e == E_AS_SCI_NOT ? MIXED_NUMBERS_E_AS_SCI_NOT : MIXED_NUMBERS_E_AS_VAR;
		return e == E_AS_CONST ? NO_MIXED_E_AS_CONST : e == E_AS_SCI_NOT ? NO_MIXED_E_AS_SCI_NOT : NO_MIXED_E_AS_VAR;
	}

	public String toString() {
		return "[SMParserSettings mixed=" + mixedNumbers + " e=" + eInterpretation + "]";
	}
}
