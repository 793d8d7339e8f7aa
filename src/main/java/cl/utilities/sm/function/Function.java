package cl.utilities.sm.function;

import cl.utilities.sm.Expression;
import cl.utilities.sm.FunctionApplication;
import cl.utilities.sm.query.BooleanQuery;
import cl.utilities.sm.query.Queryable;
import cl.utilities.sm.query.StandardMethods;
import cl.utilities.sm.query.StringQuery;
import cl.utilities.sm.set.Set;

import java.io.Serializable;
import java.util.Vector;

/**
 * A Function is an abstract model of a mathematical function.
 *
 * A Function can be evaluated on suitable Expressions. The evaluation method
 * maybe symbolic in which case the eval method will return an expression, be
 * an explicit numerical computation, or a both.
 *
 * A Function maps a Set of possible values -- the domain to another Set of possible values
 * -- the range. The domain and range significantly constrain the values that the function
 * can be evaluated with (input) and return (output). If the composition is undefined
 * (some input/value combinations are not within these constraints) an DomainException
 * is thrown.
 * 
 * A Function also has a number of other attributes including a formal name (name), 
 * and a MathML symbol (mathMLname), and small, brief description (description).
 * A rough-and-ready way of invoking the function on two or more  operands is
 * provided by the apply() method, which simply returns a FunctionApplication object.
 */
public abstract class Function implements Queryable, Serializable {
  /**
   * setName can replace name later. mathMLname and description are derived from it only once, in
   * the base constructor, so renaming leaves them unchanged.
   */
  private String name;
  private String mathMLname = null;
  private String description;

  /**
   * Stored and returned as the same objects. Equality and composition checks rely on Set.equals.
   */
  private Set domain;
  private Set range;
  /**
   * Both rendering flags start false. Several trig subclasses turn fences on in their
   * constructors.
   */
  private boolean forceMathMLFences = false;
  private boolean isInfixSquarable = false;
  private int numArgs = -1;     //this is defaulted to: "don't know"

  /**
   * No description of this function is provided; the description defaults
   * to the name.
   */
  public Function(String name, Set domain, Set range) {
    this.name = name;
    this.domain = domain;
    this.range = range;
    // Defaults come from the name: "sin" gives MathML <fn><ci>sin</ci></fn> and description "sin".
    // The other constructors chain here, then overwrite one of these.
    mathMLname = "<fn><ci>" + name + "</ci></fn>";
    description = name;
  }

  /**
   * The same as the other constructor, but the description of the function is provided.
   * By the word same I mean: All the NEW version does is to set this last variable.
   */
  public Function(String name, Set domain, Set range, String description) {
    this(name, domain, range);
    this.description = description;
  }

  /**
   * The same as first of the three constructors, but the MathML name of the function
   * is provided. By the word same I mean: All the NEW version does is to set this
   * last variable.
   */
  public Function(String name, String mathMLname, Set domain, Set range) {
    this(name, domain, range);
    this.mathMLname = mathMLname;
  }

  /**
   * The same as the other constructor, but a description of the function is also provided.
   * By the word same I mean: All the NEW version does is to set this last variable.
   */
  public Function(String name, String mathMLname, Set domain, Set range, String description) {
    this(name, mathMLname, domain, range);
    this.description = description;
  }

  /**
   * Applies the function to the Expression as if it is an argument creating and
   * returning and FunctionApplication. If the Function does not take precisely one realNumArg
   * a DomainException is thrown.
   */
  public Expression apply(Expression arg) throws DomainException {
    if (getNumArgs() == -1 || getNumArgs() == 1) { //don't forget -1 means we don't know...
      return new FunctionApplication(this, arg);
    }
    else {
      throw new DomainException("the " + getName() + " function takes " + getNumArgs() + " arguments");
    }
  }

  /**
   * Applies the function to the Expressions as arguments creating and
   * returning and FunctionApplication. If the Function does not take exactly n realNumArgs
   * a DomainException is thrown.
   */
  public Expression apply(Expression[] arg) throws DomainException {
    // With unknown arity the length is never read, so any array, even null, goes to
    // FunctionApplication. With a known arity a null array throws NullPointerException.
    if (getNumArgs() == -1 || getNumArgs() == arg.length) { //don't forget -1 means we don't know...
      return new FunctionApplication(this, arg);
    }
    else {
      throw new DomainException("the " + getName() + 
                                " function takes " + getNumArgs() + " arguments");
    }
  }

  /**
   * Evaluates the function on expression. Throws a DomainException if expression
   * is not in the domain of the function. Functions that are not formally
   * evaluated can return expression itself here, in a new Expression array.
   */
  public abstract Expression[] eval(Expression arg) throws DomainException;

  /**
   * Evaluates the function for several argument values, given in the order
   * in which they are applied. Throws a DomainException if the
   * arguments passed as the parameter do not match the domain of this function.
   */
  public abstract Expression[] eval(Expression[] values) throws DomainException;

  /**
   * Inverts the function. Throws a NotInvertibleException if either:
   * (a) the function is mathematically not invertible or (b) there is
   * no implementation for the inverse available.
   *
   * The default implementation simply fails saying that the function is not invertible.
   * Invertible functions should either override this or isInvertible().
   **/
  public Function inverse() throws NotInvertibleException { 
    throw new NotInvertibleException(); 
  }	

  /**
   * Creates a new function that is this function composed with another.
   * It has the domain of "other" and the range of "this".
   */
  public Function compose(Function other) throws DomainException {
    // this is the outer function and other is applied first, so f.compose(g) evaluates as f(g(x)).
    // It fails unless other's range equals this function's domain.
    return new ComposedFunction(this, other);
  }

  /**
   * Returns the range of the function or what values may be returned from the function.
   */
  public Set getRange() {
    return range;
  }

  /**
   * Returns the domain of the function or what values may be passed to the function as a parameter.
   */
  public Set getDomain() {
    return domain;
  }

  /**
   * getName() returns a formal, human readable name for the function, such as 'sin'
   */
  public String getName() {
    return name;
  }

  /**
   * Sets the name of this function
   */
  protected void setName(String name) {
    this.name = name;
  }

  /**
   * Returns a formal name for the function that is suitable for use in a MathML
   * document. Unless one was given, this is the name wrapped in
   * &lt;fn&gt;&lt;ci&gt; elements.
   */
  public String getMathMLname() {
    return mathMLname;
  }

  /**
   * Sets the MathML name of this function
   */
  public void setMathMLname(String _mathMLname) {
    mathMLname = _mathMLname;
  }

  /**
   * Provides a brief description of the function that is suitable for human consumption.
   */
  public String getDescription() {
    return description;
  }

  /**
   * Sets the description of the function -- generally this only makes
   * sense if the description of the function was not set at construction
   * time.
   */
  protected void setDescription(String description) {
    this.description = description;
  }

  /**
   * Returns the number of arguments the function takes, or -1 if this
   * is not known.
   */
  public int getNumArgs() {
    return this.numArgs;
  }


  /** Sets the number of args the function has. */
  protected void setNumArgs(int numArgs) {
    this.numArgs = numArgs;
  }


  /**
   * Produces MathML for the function applied to the Expression []
   * argumentList. If the Function object supports infix notation then this
   * method must be overriden.
   */
  public String toMathML(Expression[] argumentList) {
    // With fences on, cos applied to one argument renders as
    // <apply><cos/><mfenced>ARG</mfenced></apply>. Arguments are appended in order with no
    // separators. An empty list yields only the name; a null list throws.
    StringBuffer tmp = new StringBuffer();
    tmp.append("<apply>");
    tmp.append(getMathMLname());
    // One flag controls both the opening and closing tags, so the output stays balanced.
    if (forceMathMLFences) tmp.append("<mfenced>");
    for (int i=0; i< argumentList.length; i++) {
      tmp.append(argumentList[i].toMathML());
    }
    if (forceMathMLFences) tmp.append("</mfenced>");
    tmp.append("</apply>");
    return tmp.toString();
  }

  /**
   * Sets or unsets the forcing of rendering the expressions as a list with
   * enclosing brackets as in the <mfenced> element. This is set to false
   * by default. When rendering trig functions their arguments are
   * specifically enclosed in parentheses.
   */
  public final void setForceMathMLFences(boolean bool) {
    forceMathMLFences = bool;
  }

  public final boolean getForceMathMLFences() {
    return forceMathMLFences;
  }

  protected final void setIsInfixSquarable(boolean bool) {
    this.isInfixSquarable = bool;
  }

  /**
   * Determines if rendering this function and its subexpression should
   * be carried out in infix notation. The Function.getIsInfixSquarable()
   * method simply returns this member variable -- which default to false.
   */
  public final boolean getIsInfixSquarable() {
    return isInfixSquarable;
  }

  /**
   * Indicates whether the function inverts, or the function can have its
   * inverse accessed through the inverse() method.
   */
  public boolean isInvertible() { return false; }

  /**
   * Returns a brief description of the function in the format follows:
   * 'name: Domain --> Range'
   */
  public String toString() {
    return getName() + ": " + getDomain().toString() + " --> " + getRange().toString();
  }

  /**
   * Returns a brief, plain text description of the function of the form:
   * '[Function: *Insert output from toString method here*]'
   */
  public String debugForm() {
    return "[Function: " + this.toString() + "]";
  }

  /* *************************************************************************
   * Equality routines
   */

  /**
   * Determines if two functions are *exactly* equal (programatickly speaking) -- 
   * this checks the function name (ignoring case), domain and range, nothing else.
   */
  public boolean exactEqual(final Function f) {
    // Names compare ignoring case, so "Sin" and "sin" with equal sets are exactly equal. A null f
    // throws NullPointerException.
    return this.getName().equalsIgnoreCase(f.getName()) &&
           this.getDomain().equals(f.getDomain()) &&
           this.getRange().equals(f.getRange());
  }

  /**
   * Decides if the argument is equal to this function using
   * a definition of equality that is weaker than exact equality, but is
   * intended to still be suitable for symbolic manipulation: domain, range
   * and class must match, the name is ignored.
   */
  public boolean algebraicEqual(final Function f) {
    // The class is compared only after domain and range match. Names are ignored, so a Cosine
    // renamed by its constructor still equals one named "cos".
    boolean equal = this.getDomain().equals(f.getDomain()) &&
                    this.getRange().equals(f.getRange());
    if (equal) {
      equal = this.getClass().equals(f.getClass());
    }
    return equal;
  }

  /* *************************************************************
   * Operators on Function objects
   */

  /**
   * Answers the properties "isInvertible", "inverse", "domain", "range",
   * "description" and "isStep". Throws a NoSuchFieldException for anything
   * else, or for "inverse" if the function is not invertible.
   */
  public Queryable getProperty(String property) throws NoSuchFieldException {
    // value stays null for unknown names, and the single check below turns that into
    // NoSuchFieldException.
    Queryable value = null;
    // Names match ignoring case. A null property throws NullPointerException.
    if (property.equalsIgnoreCase("isInvertible")) {
      value = new BooleanQuery(isInvertible());
    } 
    else if (property.equalsIgnoreCase("inverse")) {
      try {
        // The inverse is returned directly, since Function is itself Queryable. A failed inversion
        // becomes NoSuchFieldException, so callers handle one exception type.
        value = inverse();
      }
      catch (NotInvertibleException e) {
        throw new NoSuchFieldException("No field inverse in Function: " + 
                                        e.getMessage());
      }
    }
    else if (property.equalsIgnoreCase("domain")) { value = getDomain(); }
    else if (property.equalsIgnoreCase("range")) { value = getRange(); }
    else if (property.equalsIgnoreCase("description")) { value = new StringQuery(getDescription()); }
    else if (property.equalsIgnoreCase("isStep")) { value = new BooleanQuery(false); }

    if (value == null) {
      throw new NoSuchFieldException("No field " + property + " in Function");
    }
    return value;
  }

  /**
   * Functions have no settable properties, so this always throws a
   * NoSuchFieldException.
   */
  public void setProperty(String name, String value)
    throws NoSuchFieldException {
    throw new NoSuchFieldException("No field " + name + " in Function");
  }

  /**
   * See StandardMethods.evalQuery.
   */
  public Queryable evalQuery(String query)
   throws NoSuchFieldException {
    return StandardMethods.evalQuery(query, this);
  }

  /**
   * See StandardMethods.evalQuery.
   */
  public Queryable evalQuery(String[] queries)
   throws NoSuchFieldException {
    return StandardMethods.evalQuery(queries, this);
  }

  /**
   * No operators are supported on functions, so this always throws a
   * NoSuchFieldException.
   */
  public Queryable applyOp(String op, Vector operands) throws NoSuchFieldException {
    throw new NoSuchFieldException("Can't apply operator " + op + " to " + operands);
  }
  
  /**
   * Returns the name of this function as a string
   */
  public String getStringValue() {
    return this.getName();
  }

  /**
   * A function has no numeric, boolean or array value. These always throw ClassCastException, not
   * NoSuchFieldException.
   */
  public Number getNumberValue() {
    throw new ClassCastException("Can't cast " + this + " to a number");
  }

  public boolean getBooleanValue() {
    throw new ClassCastException("Can't cast " + this + " to a boolean");
  }

  public Queryable[] getArrayValue() {
    throw new ClassCastException("Can't cast " + this + " to an array");
  }
}
