package cl.utilities.sm.function;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.Expression;
import cl.utilities.sm.HSGrammar;
import cl.utilities.sm.Token;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

/**
 This class is used to obtain instances of a function.
 Functions are created in response to calls to the static method
 <code>getFunction(String)</code>.  This method takes a mathematical
 name for the function (i.e. the name that would be used in a mathematical
 expression) and creates a new instance of the function.
*/

public class FunctionFactory {
   /**
    * fnnames and classnames are parallel lists: the same index pairs an upper-cased function name
    * with its class name. The three generic lists are parallel in the same way. Every add and
    * remove touches all lists of a group together.
    */
   private static Vector fnnames = new Vector();
   private static Vector /*<String>*/ classnames = new Vector(); 
   private static Vector /*<String>*/ genericFnNames = new Vector();
   private static Vector genericFnArgs = new Vector();
   private static Vector genericFnExprs = new Vector();

   static {
   // Failures are logged rather than thrown, so class initialization still completes. If the first
   // class fails to load, the second definition is skipped too.
   try {
      defineFunction("root", "cl.utilities.sm.function.Root");
      defineFunction("sqrt", "cl.utilities.sm.function.SquareRoot");
   }
   catch (ClassNotFoundException c) {
      Logger.log("FF: init: " + c);
      Logger.log(c);
   }
   }

   /**
    Define a function.  This method registers the name of the function
    to create and the name of the class that represents the function.
    The class is loaded by using <code>Class.forName(String)</code>.
    Function names are not case sensitive but note that the class name is.
    The class name parameter must be fully qualified with the package name.
    @param functionName the name of the function.  not case sensitive.
    @param className the fully qualified name of the class representing
      the function.  All characters are case sensitive for class names.
    @exception ClassNotFoundException if <em>className</em> does not denote an 
      existing class.
   */
   public static synchronized void defineFunction(String functionName,
                                                  String className) 
   throws ClassNotFoundException {
      // Loading comes before undefining, so a bad class name throws and leaves any existing
      // definition of the name in place.
      Class.forName(className);
      // Because each define first removes the name from both kinds, a name is held in at most one
      // list.
      undefineFunction(functionName);
      fnnames.addElement(functionName.toUpperCase());
      classnames.addElement(className);
   }
   
   /**
    Define a "generic" function given by an expression in its arguments.
    If the name of a defined function is passed to this method
    then the known function will be redefined.
    @param name the name used to invoke the function
    @param args the arguments used in <code>expr</code>.  The order of
      the arguments determines the order in which the arguments must
      be supplied.
    @param expr the expression to be evaluated when the function is
      invoked.
    @see Function#apply(Expression)
   */
   public static synchronized void defineGenericFunction(String name,
                                                         Expression[] args,
                                                         Expression expr) {
      undefineFunction(name);
      genericFnNames.addElement(name.toUpperCase());
      genericFnArgs.addElement(args);
      genericFnExprs.addElement(expr);
   }

   /**
    Undefine a previously defined function.  If the <em>functionName</em>
    is not defined then <code>undefineFunction</code> will silently fail.
    @param functionName the name of the function to undefine.
   */  
   public static synchronized void undefineFunction(String functionName) {
      // Names are stored upper-cased, so matching here is case-insensitive. Class-based
      // definitions are checked first.
      int idx = fnnames.indexOf(functionName.toUpperCase());
      if (idx != -1) {
         fnnames.removeElementAt(idx);
         classnames.removeElementAt(idx);
      }
      else {
         idx = genericFnNames.indexOf(functionName.toUpperCase());
         if (idx != -1) {
            genericFnNames.removeElementAt(idx);
            genericFnArgs.removeElementAt(idx);
            genericFnExprs.removeElementAt(idx);
         }
      }
   }

   /**
    Obtain a new <code>Function</code> object.  The <code>Function</code> instance
    returned represents the function specified by <em>fnName</em>.
    @param fnName the name of the function for which a new 
      <code>Function</code> object will be returned.
    @return the <code>Function</code> object or null if no function name
      known with the name <code>fnName</code>
   */
   public static synchronized Function getFunction(String fnName) {
      Function fn = null;
      // The upper-cased name is used for lookup, but the caller's own spelling is passed to the
      // constructor. The class needs a public constructor taking one String. Any reflection
      // failure is logged and null is returned.
      int idx = fnnames.indexOf(fnName.toUpperCase());
      if (idx != -1) {
         try {
            Class[] paramTypes = new Class[1];
            paramTypes[0] = Class.forName("java.lang.String");
            Constructor cons = Class.forName((String) classnames.elementAt(idx)).
               getConstructor(paramTypes);
            Object[] params = new Object[1];
            params[0] = fnName;
            fn = (Function) cons.newInstance(params);
         }
         catch (ClassNotFoundException cnf) {
            Logger.log(cnf);
         } 
         catch (NoSuchMethodException nsme) {
            Logger.log(nsme);
         } 
         catch (InstantiationException ie) {
            Logger.log(ie);
         } 
         catch (IllegalAccessException iae) {
            Logger.log(iae);
         } 
         catch (InvocationTargetException ite) {
            Logger.log(ite);
         }
      }
      else {
         idx = genericFnNames.indexOf(fnName.toUpperCase());
         if (idx != -1) {
            Expression[] args = (Expression[]) genericFnArgs.elementAt(idx);
            Expression expr = (Expression) genericFnExprs.elementAt(idx);
            // Each call builds a new GenericFunction from the stored arguments and expression.
            return new GenericFunction(fnName, args, expr);
         }
      }
      return fn;
   }

   /**
    Get a list of all functions known to the system.
    @return a vector where each element is a <code>String</code>
      that represents the name of a function (either generic
      or class based).
   */
   public static synchronized Vector getAllFunctions() {
      // Work on a clone so that appending the generic names leaves the registry unchanged. All
      // names come back upper-cased.
      Vector allfns = (Vector) fnnames.clone();
      // add generic functions
      for (int i = 0; i < genericFnNames.size(); i++) {
         allfns.addElement(genericFnNames.elementAt(i));
      }
      return allfns;
   }

   /**
    Returns whether a function is defined.  For this method, <em>name</em>
    is case insensitive.
    @param name the name of the function to look for
   */
   public static synchronized boolean isDefined(String name) {
      // null is reported as undefined rather than looked up.
      if (name == null) return false;
      boolean defined = fnnames.contains(name.toUpperCase());
      if (!defined) {
         defined = genericFnNames.contains(name.toUpperCase());
      }
      return defined;
   }

   /**
    Checks the token stream of the specified parser to see whether the
    adjacent letter tokens at its head name a defined function.
   */
   public static synchronized boolean probeForFun(int parser) {
      String fname = probeForFunName(parser);
      return (fname != null && isDefined(fname));
   }

   /**
    * True only when the letters at the head of the stream name a defined function and a new
    * instance of that function reports itself infix-squarable.
    */
   public static synchronized boolean probeForInfixSquarableFun(int parser) {
      String fname = probeForFunName(parser);
      boolean infixSquare = false;
      if (fname != null && isDefined(fname)) {
         Function f = getFunction(fname);
         infixSquare = f != null && f.getIsInfixSquarable();
      }
      return infixSquare;
   }

   /**
    Scans the series of tokens collecting adjacent tokens that start
    with a letter.
    @return either the collected letters, or null if the token stream
      could not be read
  */
   private static synchronized String probeForFunName(int parser) {
      // Tokens are read by 1-based position. Collection stops at the first token whose image does
      // not start with a letter. Any exception during the scan gives null.
      StringBuffer fnName = new StringBuffer(10);
      try {
         Token t = null;
         // parser 2 reads tokens from HSGrammar
         if (parser == 2)
            t = HSGrammar.getToken(1);
         else
            Logger.log("invalid parser specified to probeForFunName: " +
               parser);
         // i is the position of the token currently held in t.
         int i = 1;
         while (Character.isLetter(t.image.charAt(0))) {
            fnName.append(t);
            if (parser == 2)
               t = HSGrammar.getToken(i+1);
            i++;
         }
      }
      catch (Exception e) {
         Logger.log(e);
         return null;
      }
      return fnName.toString();
   }
}
