/*
 * Shared constants for expression classes: MathML markup fragments to wrap around rendered
 * content, bare operator strings, and integer codes that tag each kind of expression. Any class
 * that implements this interface can use the names without qualification.
 */
package cl.utilities.sm;

/**
 * An interface consisting of constants shared by Expression and which ever
 * Classes deal with them.
 * 
 */
public interface ExpressionConstants {
	/* Tag name parts */
	public final static String MATHML_MFENCED_START = "<mfenced>";

	public final static String MATHML_MFENCED_END = "</mfenced>";

	/**
	 * Unlike the other start tags, this one ends with a trailing space.
	 */
	public final static String MATHML_MROW_START = "<mrow> ";

	public final static String MATHML_MROW_END = "</mrow>";

	/**
	 * The color value goes between this fragment and MATHML_MSTYLE_COLOR_OPEN_END, and
	 * MATHML_MSTYLE_END closes the element.
	 */
	public final static String MATHML_MSTYLE_COLOR_OPEN_START = "<mstyle fontcolor='";

	public final static String MATHML_MSTYLE_COLOR_OPEN_END = "'>";

	public final static String MATHML_MSTYLE_END = "</mstyle>";

	/**
	 * Already a complete MathML operator element, unlike the bare OP_ strings below.
	 */
	public final static String MULT_OP = "<mo>&#8901;</mo>";

	public final static String OP_SEMICOLON = ";";

	public final static String OP_COLON = ":";

	public final static String OP_DIVIDE = "/";

	/*
	 * Enumerated Expression types, must be unique
	 */
	public final static int EXPTYPE_BASE_EXP = 0;

	public final static int EXPTYPE_BAD_EXP = 1;

	public final static int EXPTYPE_EXPONENT_EXP = 2;

	public final static int EXPTYPE_RADICAL_EXP = 3;

	public final static int EXPTYPE_FENCED_EXP = 4;

	public final static int EXPTYPE_IMPLIED_FENCED_EXP = 5;

	public final static int EXPTYPE_FUNCTION_APPLICATION = 6;

	public final static int EXPTYPE_MIXED_NUMBER_EXP = 7;

	public final static int EXPTYPE_NULL_EXP = 8;

	public final static int EXPTYPE_NUMERIC_EXP = 9;

	public final static int EXPTYPE_FRACTION_EXP = 10;

	public final static int EXPTYPE_NUMBER_EXP = 11;

	public final static int EXPTYPE_POLY_EXP = 12;

	public final static int EXPTYPE_RATIO_EXP = 13;

	public final static int EXPTYPE_TERM_EXP = 14;

	public final static int EXPTYPE_NEGATED_EXP = 15;

	public final static int EXPTYPE_VARIABLE_EXP = 16;

	public final static int EXPTYPE_BOUND_EXP = 17;

	public final static int EXPTYPE_CONSTANT_EXP = 18;

	/**
	 * Codes run from 0 to 19 with no gaps, so the next unused value is 20.
	 */
	public final static int EXPTYPE_LITERAL_EXP = 19;

}
