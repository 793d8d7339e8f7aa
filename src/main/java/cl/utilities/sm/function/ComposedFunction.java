/*
 * Composes two functions so that the inner one is evaluated first and its result is handed to the
 * outer one. Construction refuses any pair where the inner range is not equal to the outer domain.
 * The composite takes the inner domain and the outer range, and by default its name and
 * description join the outer and inner parts with " of ".
 */
package cl.utilities.sm.function;

import cl.utilities.sm.Expression;

public class ComposedFunction extends Function {
  private Function outer, inner;

  public ComposedFunction(Function outer, Function inner) throws DomainException {
    // The default name reads, for example, "sin of abs"; the super call has to come first, so it
    // runs before the range check below.
    super(outer.getName() + " of " + inner.getName(), inner.getDomain(), outer.getRange());
    // Composition is refused unless inner's range equals outer's domain by Set.equals.
    if (!inner.getRange().equals(outer.getDomain()))  {
      throw new DomainException(inner.getRange().toString() + " is not equal to " +
                                outer.getDomain().toString());
    }
    this.outer = outer;
    this.inner = inner;
  }

  public ComposedFunction(String name, Function outer, Function inner) throws DomainException {
    this(outer,inner);
    // Replaces the default "outer of inner" name with the caller's name.
    this.setName(name);
  }

  public ComposedFunction(String name, String mathMLname, Function outer, Function inner) 
   throws DomainException 
  {
    this(name, outer,inner);
    this.setMathMLname(mathMLname);
  }

  public Expression[] eval(Expression x) throws DomainException {
    // Only the composite's domain, which is the inner function's domain, is checked before
    // evaluation starts.
    if (!getDomain().contains(x)) {
      throw new DomainException(getDomain().toString() + " does not contain " + x.toString());
    }
    // inner.eval returns an Expression array, so the outer function is evaluated through its array
    // overload.
    return outer.eval(inner.eval(x));
  }

  public Expression[] eval(Expression[] x) throws DomainException {
    if (!getDomain().contains(x)) {
      throw new DomainException(getDomain().toString() + " does not contain " + x.toString());
    }
    return outer.eval(inner.eval(x));
  }

  /**
   * Returns the description field the compostion which is of the 
   * basic form:  "OUTER_DESCR of INNER_DESCR"
   */
  public String getDescription() {
    // For example, sine over absolute value gives "sine of absolute value".
    return outer.getDescription() + " of " + inner.getDescription();
  }
}
