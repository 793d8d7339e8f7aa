package cl.utilities.sm.function;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.BadExpressionError;
import cl.utilities.sm.Expression;
import cl.utilities.sm.SymbolManipulator;

/**
 Holds the equation parameters a, b, h, k, t and the vertical and
 horizontal reflection flags, and compares settings to find which
 parameter changed.
*/
public final class ParameterSettings {

    /**
     * Status codes from hasSingleParameterChange, used when it does not find exactly one change. A
     * null result means a single change.
     */
    public static final Integer NO_NEW_PARAMETER = new Integer(0);
    public static final Integer MULTIPLE_PARAMETERS_SET = new Integer(1);
    public static final Integer RESET_PARAMETER = new Integer(2);
    public static final Integer BASE_CHANGE = new Integer(3);
    public static final Integer DOUBLE_REFLECTION = new Integer(4);

   /**
    The current equation parameter a, b, h, k
    settings.  If these parameters
    are not used they take on the default values
    1, 1, 0, 0, resp.  Each parameter is maintained as an
    expression object.
   */
    public Expression A, B, K, H;
   /**
    * The reflection flags carry the signs of a and b. A negative a is stored as its magnitude with
    * REFL_V true, and b works the same way with REFL_H.
    */
   public boolean REFL_V = false, REFL_H = false;
   /**
    * A null T means t was never set. getMappingArrays then emits three mappings, and
    * hasSingleParameterChange does not compare t.
    */
   public Expression T = null;

   /**
    * Written by hasSingleParameterChange and describe the last change it found.
    */
   public String newParameter;
   public String newValue;

    private static String[] VARLIST = { "x" };

   public static final String A_PARAM = "a";

   public static final String B_PARAM = "b";

   public static final String H_PARAM = "h";

   public static final String K_PARAM = "k";

   public static final String REFL_V_PARAM = "REFL-V";

   public static final String REFL_H_PARAM = "REFL-H";

   SymbolManipulator sm = new SymbolManipulator();

   // shared templates, cloned for each new instance
   private static Expression ONE = null, ZERO = null;

   /**
    * Constructor for ParameterSettings -- constructs
    * with the default parameter values.
    */
   public ParameterSettings() {

      // The templates are parsed by the first instance and cloned, so each instance owns its own
      // A, B, H and K.
      if (ONE == null)
         ONE = sm.parseQuietly("1", VARLIST);
      if (ZERO == null)
         ZERO = sm.parseQuietly("0", VARLIST);

      A = (Expression) ONE.clone();
      B = (Expression) ONE.clone();
      H = (Expression) ZERO.clone();
      K = (Expression) ZERO.clone();
      REFL_V = false;
      REFL_H = false;
      T = null;
   }

   /**
    * Update settings using the specified
    * array of variables and values.
    * @param mapping a two-dimensional array with all parameters
    *  in the first row and all new values in the second.  For example,
    *  the mapping of a = 2 is expressed by {{a},{2}}, whereas the
    *  mapping of two parameters, a = 2, b = -3, would be represented as
    *   {{a, b},
    *   {2, -3}}
    * @throws BadExpressionError if any of the parameter / value mappings
    *  are not valid.  
    */
   public void processSubstitutionMappings(Expression[][] mapping)
      throws BadExpressionError {
      // Row 0 sets the count, so row 1 must be at least as long. An empty row 0 changes nothing.
      for (int i = 0; i < mapping[0].length; i++)
         addParameter(mapping[0][i], mapping[1][i]);
   }

   /**
    * Method addParameter sets parameter param to value val.
    * @param param -- expr representation of the parameter
    * @param val -- expr of rhs assignment
    * @throws BadExpressionError 
    */
   public void addParameter(Expression param, Expression val)
      throws BadExpressionError {

      // Expression input goes through its string form, so it follows the same parsing path as
      // string input.
      addParameter(param.toString(), val.toString());
   }

   /**
    * Method addParameter sets parameter param to string valueString
    * @param param -- name of the parameter: a, b, h, z, k, t, REFL-V or REFL-H
    * @param valueString -- string representation of rhs assignment
    * @throws BadExpressionError if the parameter is not recognized
    */
   public void addParameter(String param, String valueString)
      throws BadExpressionError {

      // Parsed with x as the only variable.
      Expression val = sm.parseQuietly(valueString, VARLIST);
      boolean is_negative = val.isNegative();
      boolean is_double_negative = val.canRemoveDoubleSigns();

      if (Logger.LoggingOn) {
         Logger.log("parameters", "ParameterSettings.addParameter : " + param
            + " = " + valueString);
         Logger.log("parameters", "is_negative?  " + is_negative);
         Logger.log("parameters", "is_double_negative ?  "
            + is_double_negative);
      }

      if (param.equalsIgnoreCase(A_PARAM)) {
         // A negative value that is not a double negative becomes its magnitude plus REFL_V. For
         // example, a = -2 stores A = 2 with REFL_V true. A positive a leaves REFL_V as it was.
         if (is_negative && !is_double_negative) {
            Logger.log("parameters", "\t\tREFL_V=true");
            REFL_V = true;
            // drop the sign; the reflection flag records it
            val = val.negate(false);
         }
         Logger.log("parameters", "\t\tA=" + valueString);
         A = val;
      } else if (param.equalsIgnoreCase(K_PARAM)) {
         Logger.log("parameters", "\t\tK=" + valueString);
         K = val;
      } else if (param.equalsIgnoreCase(H_PARAM) || param.equalsIgnoreCase("z")) {
         Logger.log("parameters", "\t\tH=" + valueString);
         H = val;
      } else if (param.equalsIgnoreCase("t")) {
         T = val;
         Logger.log("parameters", "maybe EXPONENTIAL:  t = " + valueString);
      } else if (param.equalsIgnoreCase(B_PARAM)) {
         if (is_negative && !is_double_negative) {
            Logger.log("parameters", "\t\tREFL_H=true");
            REFL_H = true;
            // drop the sign; the reflection flag records it
            val = val.negate(false);
         }
         Logger.log("parameters", "\t\tB=" + valueString);
         B = val;
      } else if (param.equalsIgnoreCase(REFL_V_PARAM)) {
         // These branches only set the flags. Nothing in this class sets them back to false.
         Logger.log("parameters", "\t\tREFL_V=true");
         REFL_V = true;
      } else if (param.equalsIgnoreCase(REFL_H_PARAM)) {
         Logger.log("parameters", "\t\tREFL_H=true");
         REFL_H = true;
      } else {
         String msg = "INTERNAL PARAMETER ERROR:  unrecognized parameter/value setting: "
            + param + " = " + valueString;
         Logger.log(msg);
         throw new BadExpressionError(msg);
      }
   }

   /**
    * @return a two-dimensional array with parameters in the first row and
    *         value expressions in the second.  Each column should be used
    *         together as a parameter/value pair.
    */
   public Expression[][] getMappingArrays() {

      // Columns are a, z, k, and then t when t is set. b and REFL_H are not part of the mapping.
      Expression[][] mappingArray = new Expression[2][ ((T == null) ? 3 : 4)];
      // three mappings, or four when t is set
      SymbolManipulator manipulator = new SymbolManipulator();
      int i = 0;
      mappingArray[0][i] = manipulator.parseQuietly(A_PARAM, VARLIST);
      // restore the sign carried by the reflection flag
      mappingArray[1][i] = (REFL_V ? A.negate(false) : A);
      i++;
      mappingArray[0][i] = manipulator.parseQuietly("z", VARLIST);
      mappingArray[1][i] = H;
      i++;
      mappingArray[0][i] = manipulator.parseQuietly(K_PARAM, VARLIST);
      mappingArray[1][i] = K;
      if (T != null) {
         i++;
         mappingArray[0][i] = manipulator.parseQuietly("t", VARLIST);
         mappingArray[1][i] = T;
      }
      return mappingArray;
   }

   /**
    * Method hasSingleParameterChange compares these settings with
    * prior settings.
    * @param priorSettings
    * @return null if exactly one parameter changed (it is then stored in
    *           <code>newParameter</code> and <code>newValue</code>),
    *           otherwise one of the status constants.
    */
   public Integer hasSingleParameterChange(ParameterSettings priorSettings) {
      int numNewParams = 0;
      boolean is_negative = false;
      boolean base_changed = false;
      boolean a_changed = false;
      boolean b_changed = false;
      if (Logger.LoggingOn) {
         Logger.log("parameters",
            "ParameterSettings.hasSingleParameterChange() :  prior settings");
         Logger.log("parameters", priorSettings);
         Logger.log("parameters", "current settings: ");
         Logger.log("parameters", this);
      }
      // Each changed parameter overwrites newParameter and newValue, so after several changes they
      // hold the last one found.
      if (!this.A.exactEqual(priorSettings.A)) {
         newParameter = A_PARAM;
         newValue = A.toString();
         a_changed = true;
         numNewParams++;
         Logger.log("tool.run", "New parameter a = " + newValue);
      }
      if (!this.B.exactEqual(priorSettings.B)) {
         newParameter = B_PARAM;
         newValue = B.toString();
         b_changed = true;
         numNewParams++;
         Logger.log("tool.run", "New parameter b");
      }
      if (!this.H.exactEqual(priorSettings.H)) {
         newParameter = H_PARAM;
         newValue = H.toString();
         numNewParams++;
         Logger.log("tool.run", "New parameter h");
      }
      if (!this.K.exactEqual(priorSettings.K)) {
         newParameter = K_PARAM;
         newValue = K.toString();
         numNewParams++;
         Logger.log("tool.run", "New parameter k");
      }
      if (this.REFL_V != priorSettings.REFL_V) {
         if (this.REFL_V) {
            // When a also changed, a newly set REFL_V is not a separate change but a negative a.
            // The count stays the same and the value gains a minus sign, so "2" becomes "-2".
            if (a_changed && newParameter == A_PARAM) {
               /*
                * if an a change has been marked, the new REFL V is
                * actually a NEGATIVE A
                */
               Logger.log("parameters", "new (wrong) parameter:  NEGATIVE A");
               newValue = "-" + newValue;
            } else {
               newParameter = REFL_V_PARAM;
               newValue = "true";
               numNewParams++;
               Logger.log("tool.run", "New parameter REFL-V");
            }
         } else {
            // A cleared reflection marks a reset, which yields RESET_PARAMETER whatever else
            // changed.
            newParameter = REFL_V_PARAM;
            is_negative = true;
            newValue = "false";
            Logger
               .log("parameters",
                  " found reflection error  REFL-V false but prior was true");
         }
      }
      if (this.REFL_H != priorSettings.REFL_H) {
         if (this.REFL_H) {
            if (b_changed && newParameter == B_PARAM) {
               /*
                * if a b change has been marked, the new REFL H is
                * actually a NEGATIVE B
                */
               Logger.log("tool.run", "New (wrong) parameter:  NEGATIVE B");
               newValue = "-" + newValue;
            } else {
               newParameter = REFL_H_PARAM;
               newValue = "true";
               numNewParams++;
               Logger.log("tool.run", "New parameter REFL-H");
            }
         } else {
            is_negative = true;
            newParameter = REFL_H_PARAM;
            newValue = "false";
         }

      }
      // t is compared only when both settings have one. Setting or clearing t is not counted.
      if (this.T != null && priorSettings.T != null) {
         if (!this.T.exactEqual(priorSettings.T)) {
            numNewParams++;
            base_changed = true;
            Logger.log("tool.run", "New parameter t");
         }
      }

      // The single-change case is exactly one change with no t change and no cleared reflection.
      if ((numNewParams == 1) && !base_changed && !is_negative)
         return null;

      // Priority is reset, then no change, then base change, then multiple changes.
      if (is_negative) {
         return RESET_PARAMETER;
      } else if (numNewParams == 0) {
         return NO_NEW_PARAMETER;
      } else if (base_changed) {
         return BASE_CHANGE;
      } else if (numNewParams > 0) {
         return MULTIPLE_PARAMETERS_SET;
      }
      return null;
   }

   /*
    *  describes the new parameter found by hasSingleParameterChange.
    */
   public String describeNewParameter() {
      return describeParameter(newParameter, newValue);
   }

   /*
    *  describeParameter describes a parameter setting as HTML text.
    */
   public static String describeParameter(String newParameter, String newValue) {
      // Reflection parameters are described as setting the sign of a or b, not by the flag's
      // value.
      if (newParameter.equalsIgnoreCase(REFL_V_PARAM)) {
         return "Set the sign of <b>a</b> ";
      } else if (newParameter.equalsIgnoreCase(REFL_H_PARAM)) {
         return "Set the sign of <b>b</b> ";
      } else {
         return "Set<B> " + newParameter + " = " + newValue + "</B>";
      }
   }

   /**
    * t is not included in this text.
    */
   public String toString() {
      StringBuffer stringBuffer = new StringBuffer();
      stringBuffer.append("Parameter Settings: \n");
      stringBuffer.append("\ta = ");
      stringBuffer.append(this.A.toString());
      stringBuffer.append("\tb = ");
      stringBuffer.append(this.B.toString());
      stringBuffer.append("\th = ");
      stringBuffer.append(this.H.toString());
      stringBuffer.append("\tk = ");
      stringBuffer.append(this.K.toString());
      stringBuffer.append("\tREFL-V?  ");
      stringBuffer.append(this.REFL_V);
      stringBuffer.append("\tREFL-H?  ");
      stringBuffer.append(this.REFL_H);
      return stringBuffer.toString();
   }

}
