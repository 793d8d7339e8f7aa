package cl.utilities.sm;

/**
 * Token literal values and constants.
 */
public interface HSGrammarConstants {

  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int SPACE = 3;
  /** RegularExpression Id. */
  int EOL = 4;
  /** RegularExpression Id. */
  int PLUS = 5;
  /** RegularExpression Id. */
  int MINUS = 6;
  /** RegularExpression Id. */
  int MULTIPLY = 7;
  /** RegularExpression Id. */
  int DIVIDE = 8;
  /** RegularExpression Id. */
  int PLUSMINUS = 9;
  /** RegularExpression Id. */
  int RATIO = 10;
  /** RegularExpression Id. */
  int EXP = 11;
  /** RegularExpression Id. */
  int RAD = 12;
  /** RegularExpression Id. */
  int COMMA = 13;
  /** RegularExpression Id. */
  int WHOLENUM = 14;
  /** RegularExpression Id. */
  int COMMAWHOLE = 15;
  /** RegularExpression Id. */
  int DIGIT = 16;
  /** RegularExpression Id. */
  int CHARACTER = 17;
  /** RegularExpression Id. */
  int ECHAR = 18;
  /** RegularExpression Id. */
  int OPENPAREN = 19;
  /** RegularExpression Id. */
  int CLOSEPAREN = 20;
  /** RegularExpression Id. */
  int OPENBRACKET = 21;
  /** RegularExpression Id. */
  int CLOSEBRACKET = 22;
  /** RegularExpression Id. */
  int OPENANGLE = 23;
  /** RegularExpression Id. */
  int CLOSEANGLE = 24;
  /** RegularExpression Id. */
  int COLON = 25;
  /** RegularExpression Id. */
  int SEMICOLON = 26;
  /** RegularExpression Id. */
  int DECIMALPOINT = 27;
  /** RegularExpression Id. */
  int DBLQUOTE = 28;
  /** RegularExpression Id. */
  int EQUALS = 29;
  /** RegularExpression Id. */
  int FORMATCMD = 30;

  /** Lexical state. */
  int DEFAULT = 0;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "\"\\r\"",
    "\"\\t\"",
    "\" \"",
    "\"\\n\"",
    "<PLUS>",
    "<MINUS>",
    "<MULTIPLY>",
    "<DIVIDE>",
    "<PLUSMINUS>",
    "<RATIO>",
    "\"^\"",
    "<RAD>",
    "\",\"",
    "<WHOLENUM>",
    "<COMMAWHOLE>",
    "<DIGIT>",
    "<CHARACTER>",
    "<ECHAR>",
    "<OPENPAREN>",
    "<CLOSEPAREN>",
    "<OPENBRACKET>",
    "<CLOSEBRACKET>",
    "<OPENANGLE>",
    "<CLOSEANGLE>",
    "<COLON>",
    "<SEMICOLON>",
    "\".\"",
    "\"\\\"\"",
    "<EQUALS>",
    "<FORMATCMD>",
    "\"font\"",
    "\"fontfamily\"",
    "\"style\"",
    "\"fontstyle\"",
    "\"fontweight\"",
    "\"fontsize\"",
    "\"background\"",
    "\"color\"",
  };

}
