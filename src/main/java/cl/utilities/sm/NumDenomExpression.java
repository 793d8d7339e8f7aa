/*
 * Contract for expressions with a numerator and denominator joined by an operator symbol, such as
 * "/".
 */
package cl.utilities.sm;

public interface NumDenomExpression {
  public Expression numerator();
  public Expression denominator();
  public String     getNumDenomOpSymbol();
}
