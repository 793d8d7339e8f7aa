/*
 * Checked exception that carries a plain message: toString prefixes it with "DomainException: ",
 * and getDetails returns it without the prefix.
 */
package cl.utilities.sm.function;

public class DomainException extends Exception {
  String message = "";
  public DomainException() { }
  public DomainException(String s) {
    message = s;
  }	
  public String toString() { return "DomainException: " + message; }
  public String getDetails() { return message; }
}
