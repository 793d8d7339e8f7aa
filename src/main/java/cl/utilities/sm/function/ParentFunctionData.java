package cl.utilities.sm.function;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.BadExpressionError;
import cl.utilities.sm.Expression;
import cl.utilities.sm.SymbolManipulator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** data on a function usually considered in the curriculum to be parent to
 * a set of transformations on that function.
 * <p>
 * The term "parent function" is taken to be a synonym for "reference form", and
 * includes things like the linear function f(x) = x,  the quadratic function f(x) = x^2,
 * etc.
 *<p>  
 * Expressions can be matched against the general forms of a parent function to
 * determine the parameter settings of the transformation. */

public class ParentFunctionData {
   
   /** the frequently compared-to name for the exponential function. */
   public static final String EXPONENTIAL = "exponential";
   
   /** function name */
   public String name;
   /** function formula e.g. x^2 */
   public String formula;
   /** filename for a GIF of the function curve */
   public String curve;
   /** function description, to be used in building error messages or other text content destined
    * for the end user. */
   public String description;
   /** strings from which to build the general form expressions for the function. */
   public String[] generalFormTemplates;
   /** expressions for the general form of the function. */
   private Expression[] generalFormExpressions = null;
   /**
    * When true, findBestMapping matches the expression as given and skips fractionToDecimal. It is
    * set for square-root, reciprocal and generic.
    */
   private boolean m_doNotCallFractionToDecimal = false;
   /** the most complex general form expression for the function. */
   private Expression m_generalForm = null;

   /** keys are parent function names. */
   static Map parent_data_d = null;


   /**
    * "x" is the only name passed as a variable when the templates and the input strings are
    * parsed.
    */
   private static String[] VARLIST = {"x"};
   
      
   /** callout entry point.  Expects four arguments: the parent function name, an expression
    *  string, and a parameter name and value to add to the best mapping of the expression.
    *  @return a string that supposedly represents the reference form for the function, or
    *  an empty string if the arguments are invalid. */   
   public static String doCallout( String[] args ){
      // The arguments are, in order: the parent function name, the expression text, the parameter
      // name and the parameter value.
      ParentFunctionData pData = null;
      String functionName = null;
      StringBuffer errBuf = null;

      // Any count other than four is logged and answered with an empty string instead of an
      // exception.
      if ( args.length != 4 ) {
         errBuf = new StringBuffer();
         for ( int i = 0; i < args.length; i++ ) {
            errBuf.append("'"); errBuf.append( args[i] );errBuf.append("'  ");
         }
         if ( Logger.LoggingOn )
            Logger.log("INTERNAL ERROR!  cl.utilities.sm.function.ParentFunctionData   doCallout :  expected 4 args, got : " +
               args.length + "  " + errBuf.toString() );
         return "";
      }
      functionName = args[0];
      
      // The lookup ignores case, because findByName upper-cases the name.
      pData = findByName(functionName);
      if ( pData == null ) {
         if ( Logger.LoggingOn )  
            Logger.log("INTERNAL ERROR ParentFunctionData doCallout: no parent function with name = " + functionName );
         return "";
      }
      return pData.addParameter( args[1], args[2], args[3] );
   }  
   
   
   /** maps the expression onto the general form, adds the given parameter setting and
    *  generates the resulting expression.
    *  @return a string that supposedly represents the reference form for the function. */   
   public String addParameter( String expressionTxt, 
            String paramName, 
            String paramValue ) {
      // If the text does not parse or fits no general form, the method starts from empty settings.
      // The result is then built from the added parameter alone.
      ParameterSettings parSettings = findBestMapping(expressionTxt);
      if ( parSettings == null ) {
         getGeneralFormExpressions();
         parSettings = new ParameterSettings();
      }
      try {
         // A parameter rejected with BadExpressionError is dropped without any trace in the
         // result.
         parSettings.addParameter( paramName, paramValue );
      } catch ( BadExpressionError e ) {
         // an invalid parameter is ignored; the expression is generated without it
      }

      // The output is always built from m_generalForm, the most complex template, not from the
      // template that matched.
      Expression e1 = generateExpression( parSettings );
      if ( e1 == null )
         return "";
      if ( Logger.LoggingOn ) Logger.log("parameters", "ParentFunctionData  addParameter:  started with " +
         expressionTxt + "   ended up with " + e1.toString() );
      return e1.toString();
   }
   
   
   
   /** find the ParentFunctionData object that has name "namex". */
   public static synchronized ParentFunctionData findByName( String namex ) {
      // The table is built on the first lookup.
      if ( parent_data_d == null )
         initParentFunctionData();
      // Keys are stored upper-cased, so "Linear" and "LINEAR" find the same record. A null name
      // throws NullPointerException here.
      return (ParentFunctionData)parent_data_d.get( namex.toUpperCase() );
   }
   
   
   /** creates parent function data records for these functions:
    *<ul>
    *<li> Linear
    *<li> Absolute-Value ( f(x) = abs(x) )
    *<li> Quadratic
    *<li> Square-Root
    *<li> Cubic 
    *<li> Reciprocal
    *<li> Sine, Cosine and Tangent
    *<li> Exponential ( "t^x" )
    *<li> Common-Log and Natural-Log
    *<li> Power ( "x^n" )
    *<li> Generic ( "f(x)" )
    *</ul> */
   public static synchronized void initParentFunctionData() {
      // A repeated call returns at once and does not rebuild or replace the records.
      if ( parent_data_d != null ) return;
      parent_data_d = Collections.synchronizedMap( new HashMap() );
      ParentFunctionData pd = null;

      // Template order matters: findBestMapping keeps the first template whose mapping is all
      // numbers. Among templates of equal top complexity, the earliest becomes the general form.
      pd = new ParentFunctionData( "linear", "x", "linear.gif", 
            "Linear", new String[] { "ax", "x+k", "x-h", "ax+k", "a(x-z)", "(x-z)+k", "a(x-z)+k" },
            false);
      parent_data_d.put( pd.name.toUpperCase(), pd );

      pd = new ParentFunctionData( "absolute-value", "abs(x)", "absolute-value.gif", 
            "Absolute Value", new String[] { "a*abs(x)", "abs(x-z)", "abs(x)+k", "a*abs(x)+k", "a*abs(x-z)",
            "abs(x-z)+k", "a*abs(x-z)+k" }, 
            false);
      parent_data_d.put( pd.name.toUpperCase(), pd );

      pd = new ParentFunctionData( "quadratic", "x^2", "quadratic.gif", 
            "Quadratic", new String[] { "ax^2", "(x-z)^2", "x^2+k", "ax^2+k", "a(x-z)^2", "(x-z)^2+k", "a(x-z)^2+k" },
            false);
      parent_data_d.put( pd.name.toUpperCase(), pd );

      // true means findBestMapping matches square-root input without first converting fractions to
      // decimals. The same holds for reciprocal and generic.
      pd = new ParentFunctionData( "square-root", "sqrt(x)", "square-root.gif", 
            "Square Root", new String[] { "a*sqrt(x)", "sqrt(x-z)", "sqrt(x)+k", "a*sqrt(x)+k", "a*sqrt(x-z)",
            "sqrt(x-z)+k", "a*sqrt(x-z)+k" },
            true);
      parent_data_d.put( pd.name.toUpperCase(), pd );

      pd = new ParentFunctionData( "cubic", "x^3", "cubic.gif", 
            "Cubic", new String[] { "ax^3", "(x-z)^3", "x^3+k", "ax^3+k", "a(x-z)^3", "(x-z)^3+k", "a(x-z)^3+k" },
            false);
      parent_data_d.put( pd.name.toUpperCase(), pd );      

      pd = new ParentFunctionData( "reciprocal", "1/x", "reciprocal.gif", 
            "Reciprocal", new String[] { "a*1/x", "1/(x-z)", "1/x +k", "a/x +k", "a/(x-z)", "1/(x-z)+k","a/(x-z)+k" },
            true);
      parent_data_d.put( pd.name.toUpperCase(), pd );      
   
      pd = new ParentFunctionData( "sine", "sin(x)", "sine.gif", 
            "Sine", new String[] { "a*sin(x)", "sin(x-z)", "sin(x)+k", "a*sin(x)+k", "a*sin(x-z)",
            "sin(x-z)+k", "a*sin(x-z)+k" },
            false);
      parent_data_d.put( pd.name.toUpperCase(), pd );      

      pd = new ParentFunctionData( "cosine", "cos(x)", "cosine.gif", 
            "Cosine", new String[] { "a*cos(x)", "cos(x-z)", "cos(x)+k", "a*cos(x)+k", "a*cos(x-z)",
            "cos(x-z)+k", "a*cos(x-z)+k" },
            false);
      parent_data_d.put( pd.name.toUpperCase(), pd );      

      pd = new ParentFunctionData( "tangent", "tan(x)", "tangent.gif", 
            "Tangent", new String[] { "a*tan(x)", "tan(x-z)", "tan(x)+k", "a*tan(x)+k", "a*tan(x-z)",
            "tan(x-z)+k", "a*tan(x-z)+k" },
            false);
      parent_data_d.put( pd.name.toUpperCase(), pd );      
         
      // Unlike most entries, the bare parent form "t^x" is a template of its own here. The same
      // holds for power and generic.
      pd = new ParentFunctionData( "exponential", "t^x", "exponential.gif", 
            "Exponential", new String[] { "t^x", "a*t^x", "t^(x-z)", "t^x +k", "a*t^x +k", "a*t^(x-z)",
            "t^(x-z) +k", "a*t^(x-z) +k" },
            false);
      parent_data_d.put( pd.name.toUpperCase(), pd );      

      pd = new ParentFunctionData( "common-log", "log(x)", "common-log.gif", 
            "Common Logarithm", new String[] { "a*log(x)", "log(x-z)", "log(x)+k", "a*log(x)+k", "a*log(x-z)",
            "log(x-z)+k", "a*log(x-z)+k" },
            false);
      parent_data_d.put( pd.name.toUpperCase(), pd );      

      pd = new ParentFunctionData( "natural-log", "ln x", "natural-log.gif", 
            "Natural Logarithm", new String[] { "a*ln(x)", "ln(x-z)", "ln(x)+k", "a*ln(x)+k", "a*ln(x-z)",
            "ln(x-z)+k", "a*ln(x-z)+k" },
            false);
      parent_data_d.put( pd.name.toUpperCase(), pd );      

      pd = new ParentFunctionData( "power", "x^n", "power.gif", 
            "Power", new String[] { "x^n", "ax^n", "(x-z)^n", "x^n+k", "ax^n+k", "a(x-z)^n", "(x-z)^n+k", "a(x-z)^n+k" },
            false);
      parent_data_d.put( pd.name.toUpperCase(), pd );            

      // generic parent function f(x), with no curve and no description
      pd = new ParentFunctionData( "generic", "f(x)", "", 
            "", new String[] { "f(x)", "a*f(x)", "f(x-z)", "f(x)+k", "a*f(x)+k", "a*f(x-z)",
            "f(x-z)+k", "a*f(x-z)+k" },
            true);
      parent_data_d.put( pd.name.toUpperCase(), pd );                    
      
   }
   
   
   /** takes a string representing an expression and returns
    * the best mapping for that expression into one or more of the
    * general form expressions for the Parent Function object.  
    * @param instr a string representing an expression.
    * @return the best mapping for the expression into the general form.  If the expression
    * doesn't even parse correctly, return null. */
   public ParameterSettings findBestMapping( String instr ) {
      if ( Logger.LoggingOn ) Logger.log("parameters", "ParentFunctionData.findBestMapping()  instr = " + instr );
      Expression e1 = null;
      SymbolManipulator sm = new SymbolManipulator();
      String instrToParse = "";
      try {
         // If removing extra parentheses throws, the raw input is parsed instead.
         instrToParse = sm.removeExtraParens( instr );
         if ( Logger.LoggingOn ) Logger.log("parameters", "ParentFunctionData.findBestMapping()  input after removing extra parens: " +
            instrToParse );
      } catch ( Exception ex ) {
         // no big deal, just try to parse now with the original string
         instrToParse = instr;
      }
         
      // A parse failure yields null here rather than an exception.
      e1 = sm.parseQuietly( instrToParse, VARLIST );
      if ( e1 == null ) {
         if ( Logger.LoggingOn ) Logger.log("INTERNAL ERROR:  ParentFunctionData findBestMapping: unable to parse expression string : " +
            instrToParse );
         return null;
      }
      return findBestMapping( e1 );
   }
   
   
   /** takes an expression and returns
    * the best mapping for the expression into one or more of the
    * general form expressions for the Parent Function object.
    *
    * @param expressionx an Expression.
    * @return the mapping into the first general form whose mapped values are all numbers.
    * If no general form yields such a mapping, return null. */
   public ParameterSettings findBestMapping( Expression expressionx ) {
      // This stays null if no general form passes, and null is then returned.
      ParameterSettings par = null;
      Expression[][] substMaps = null;
      Expression e1 = null;
      
      // The first call parses the templates and also sets m_generalForm, which generateExpression
      // relies on.
      Expression[] gfEs = getGeneralFormExpressions();      
      
      // convert fractions to decimals
      if ( m_doNotCallFractionToDecimal ) {
         e1 = expressionx;
      } else {
         e1 = expressionx.fractionToDecimal(false);
         if ( Logger.LoggingOn ) {
            Logger.log("parameters", "BEFORE CONVERTING FRACTIONS : " + expressionx.toString() );
            Logger.log("parameters", "AFTER CONVERTING FRACTIONS  : " + e1.toString() );
         } 
      }
      // Multiplying through and then removing parentheses brings the input to the same flat shape
      // as the parsed templates. Only then can getSubstMappings line them up.
      Expression e0 = e1.multiplyThrough();
      if ( Logger.LoggingOn ) {
         Logger.log("parameters", "BEFORE MULTIPLE THROUGH : " + e1.toString() );
         Logger.log("parameters", "AFTER MULTIPLE THROUGH  : " + e0.toString() );
      }
      // remove parens to line things up a bit more easily.
      e1 = e0.removeParens();
      if ( Logger.LoggingOn ) 
         Logger.log("parameters", "AFTER REMOVE PARENS: " + e1 );
            
      // loop through all the general forms, and for each one, check
      // the substitution mappings. If there are no mappings, or any mapped
      // value is not a number, skip it. 
      for ( int i = 0; i < gfEs.length; i++ ) {
         
         // skip the expression if general form and the expression itself
         // are way too different in complexity.
         Expression gfE = gfEs[i];
         // Only templates within one complexity step of the input are tried. For example, input of
         // complexity 6 is tried against 5, 6 or 7, and a template of 8 is skipped.
         if ( Math.abs( gfE.complexity() - e1.complexity() ) > 1 ) {
            if ( Logger.LoggingOn )
               Logger.log("parameters", "skipping due to complexity mismatch: " + 
                  gfE.toString() + " : " + gfE.complexity() );
            continue;
         }
         
         if ( Logger.LoggingOn ) Logger.log("parameters", i + " PARENT GF :  " + gfE.toString() );
         // Row 0 holds the template symbols and row 1 the matched sub-expressions, index for
         // index.
         substMaps = gfE.getSubstMappings( e1 );
         
         // are all the mapped values numbers?
         boolean skipToNextPF = false;
         String subres = null;
         try {
            // A null first row means the template does not match this input.
            if ( substMaps[0] != null ) {      
               for ( int inx = substMaps[0].length-1; inx >= 0; inx-- ) {
                  subres = substMaps[1][inx].toString();
                  try {                                                             
                     // The value is parsed only to test that it is numeric. A mapping to "2"
                     // passes; a mapping to "2x" sends the loop to the next template.
                     Double.valueOf( subres ).doubleValue();
                  } catch ( NumberFormatException ex ) {
                     Logger.log("parameters", 
                        "expression map is not a number, so skip to next parent form : " + subres );
                     skipToNextPF = true;
                     break;
                  } 
               }   
            } else { 
               skipToNextPF = true;
               if ( Logger.LoggingOn )
                  Logger.log("parameters", "ParentFunctionData: no mappings for general form " + gfE.toString() +
                     "  for expression " + e1);
            }
         } catch ( Exception ex ) {
            // Any exception while checking a template counts as no match, and the loop moves on.
            skipToNextPF = true;
            Logger.log("Exception while processing parent function " + ex );
            Logger.log( ex );            
         }
         if ( skipToNextPF ) continue;
         
         try {
            // Each template gets fresh settings, so a failed attempt leaves nothing behind in the
            // result.
            par = new ParameterSettings();
            par.processSubstitutionMappings( substMaps );
         } catch ( BadExpressionError exb0 ) {
            Logger.log("Exception detected while processing parameter mappings.  Ignore and check next parent function." );
            par = null;
            continue;
         }
         // The first template that passes wins, and later templates are not examined.
         break;
         
      } // test all of the general forms
      
      return par;
   }
   
   
   /**
    * Substitutes each mapping from par into m_generalForm, in order, and then normalises the
    * result. m_generalForm is set only after getGeneralFormExpressions has run.
    */
   public Expression generateExpression( ParameterSettings par ) {
      Expression gf = m_generalForm;
      Expression eret = null;
      
      Expression[][] mMaps = par.getMappingArrays();
      if ( Logger.LoggingOn ) Logger.log("parameters", " >>>>>>>  generated Expression 0: " + gf.toString() );
                  
      for ( int inx = 0;  inx < mMaps[0].length; inx++ ) {
         gf = gf.substitute( mMaps[0][inx], mMaps[1][inx] );
      }
      
      // Reached when a substitution produced null.
      if ( gf == null ) {
         Logger.log("INTERNAL ERROR!  ParentFunctioNData.generateExpression got null expression!");
         return null;
      }
      
      if ( Logger.LoggingOn ) Logger.log("parameters", " >>>>>>>  generated Expression 1: " + gf.toString() );            
      // Combining like terms first, then multiplying through and removing double signs, turns the
      // substituted form into its final printable shape.
      eret = gf.combineLikeTerms();
      
      if ( Logger.LoggingOn ) Logger.log("parameters", ">>>>>>>  generated Expression 2: after CLT: " + eret.toString() );      
      eret = eret.multiplyThrough();
         if ( Logger.LoggingOn ) Logger.log("parameters", " >>>>>>>  generated Expression 3 :after multiplythrough: " +
            eret.toString() );      
      
      // let's make sure again there are no double signs there
      eret = eret.removeDoubleSigns();
         if ( Logger.LoggingOn ) Logger.log("parameters", " >>>>>>>  generated Expression 3 :after removing double signs: " +
            eret.toString() );      

      return eret;
   }
   
   
   /** converts the general-form strings to expressions, and stores the 
    * results in the generalFormExpressions array. */
   public final void initialize() {
      // Forces the templates to be parsed now instead of on the first match.
      getGeneralFormExpressions(); 
   }
   
   private final String[] getGeneralFormStrings(){
      return generalFormTemplates;
   }
   
   
   /** gets the general form expressions for this Parent Function. Will be initialized if
    * that has not already happened.
    * @return an array containting the general form expressions for this Parent Function
    * object. */
   private synchronized Expression[] getGeneralFormExpressions() {
      if ( Logger.LoggingOn ) {
         Logger.log("parameters", "ParentFunctionData.getGeneralFormExpressions : " + name );
         if ( name.equalsIgnoreCase("generic") ) {
            Logger.log("parameters", "Generic function:  is 'f' recognized by FunctionFactory? " +
               FunctionFactory.isDefined("f") );
         }
      }
      
      // The parsed array is cached, so later changes to generalFormTemplates are not re-parsed.
      if ( generalFormExpressions != null )
         return generalFormExpressions;

      // Starting below any real complexity ensures that the first parsed template becomes the
      // general form.
      int maxComplexity = -1;
      
      generalFormExpressions = new Expression[ generalFormTemplates.length ];

      SymbolManipulator sm = new SymbolManipulator();
      for ( int i = 0; i < generalFormTemplates.length; i++ ) {
         String str1 = generalFormTemplates[i];
         Expression e1 = null;
         try {
            e1 = sm.parseCE( str1, VARLIST );
            generalFormExpressions[i] = e1;
            int compx = e1.complexity();
            // Because the comparison is strict, the earliest template of the highest complexity is
            // kept.
            if ( compx > maxComplexity ) {
               maxComplexity = compx;
               m_generalForm = e1;
            }
         } catch ( Exception ex ) {
               Logger.log("INTERNAL ERROR  ParentFunctionData :  General form expression did not parse:  " + str1 );
         }
      }
      
      if ( Logger.LoggingOn ) Logger.log("parameters", "For Parent function " + name + "  using general form " + m_generalForm.toString() );
      
      return generalFormExpressions;
   }
   
   
   /**
    * The constructor is private, so records are created only by initParentFunctionData.
    */
   private ParentFunctionData( 
         String namex,
         String formulax,
         String curvex,
         String descriptionx,
         String[] genFormStrs,
         boolean doNotCallFractionToDecimalx ) {
      name = namex;
      formula = formulax;
      curve = curvex;
      description = descriptionx;
      generalFormTemplates = genFormStrs;
      generalFormExpressions = null;
      m_doNotCallFractionToDecimal = doNotCallFractionToDecimalx;
   }

}
