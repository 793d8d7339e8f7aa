package cl.utilities.sm.constant;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.ConstantExpression;
import cl.utilities.sm.Expression;
import cl.utilities.sm.HSGrammar;
import cl.utilities.sm.Token;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * ConstantFactory provides a set of basic universal system-wide constants
 * defined by any ConstantExpressions. Each of these consists of a name
 * (e.g. "Pi") and the bound value (e.g. 3.1415) as well as other helpful
 * information (e.g. the MathML name for the constant)
 */
public class ConstantFactory {  
  /**
   * Keys are names upper-cased; each value is an array holding the name as given, its MathML
   * markup and a Double value, in that order.
   */
  private static Map constants = new HashMap();

  static { //initialize the factory with e and pi
    constants.put("E", new Object[] {"e", "<mi>e</mi>", new Double(Math.E)});
    constants.put("PI", new Object[] {"pi", "<mo>&#0960;</mo>", new Double(Math.PI)});
  }
 
  public synchronized static void defineConstant(String name, String mathMLname, double value) {
    // Keys are upper-cased, so defining "pi" replaces the built-in "PI" entry rather than adding a
    // second one.
    constants.put(name.toUpperCase(), new Object[] {name, mathMLname, new Double(value)});
  }
 
  public synchronized static void undefineConstant(String name) {
   constants.remove(name.toUpperCase());
  }
 
  /**  
  * Returns the ConstantExpression corresponding to the name of the constant
  * given as an argument or null if none can be found.
  */
  public synchronized static Expression getConstant(String name) {
    ConstantExpression ce = null;
    // Lookup ignores case, so "pi", "Pi" and "PI" find the same entry. A null name throws
    // NullPointerException.
    Object[] defn = (Object[])constants.get(name.toUpperCase());
    if (defn != null) {
      String n = (String)defn[0];
      String mmln = (String)defn[1];
      double v = ((Double)(defn[2])).doubleValue();
      ce = new ConstantExpression(n, mmln, v);
    }
    return ce;
  }
  
  /**
   * returns the Set of String keys for the constants
   */
  public static Set getAllConstants() {
    return constants.keySet();
  }
  
  public synchronized static boolean isDefined(String constantName) {
    // A null name counts as undefined instead of throwing.
    if (constantName == null) return false;
    return constants.containsKey(constantName.toUpperCase());
  }
 
  /**
   * Returns true if the letter tokens read from the HSGrammar token stream
   * (up to maxLength of them) form a defined constant. If not it returns false.
   */
  public synchronized static boolean probeForConst(int maxLength, int caller) {
    StringBuffer sb = new StringBuffer(10);
    try {
      // Tokens are fetched only when caller is 2.
      Token tok = null;
      if (caller == 2) {
        tok = HSGrammar.getToken(1);
      }
      // Reading stops at the first token whose image starts with a non-letter, or after maxLength
      // tokens.
      for (int i=1; 
           i <= maxLength && Character.isLetter(tok.image.charAt(0)); 
           i++)
      {
        sb.append(tok);
        if (caller == 2) {
          tok = HSGrammar.getToken(i+1);
        }
      }
    }
    catch (Exception nime) {
      Logger.log(nime);
      return false;
    }
    return ConstantFactory.isDefined(sb.toString());
  }
}
