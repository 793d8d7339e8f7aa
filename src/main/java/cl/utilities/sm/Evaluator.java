package cl.utilities.sm;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.function.DomainException;

/**
 * parsed expression held for later evaluation. Associated variable may be
 * specified in constructor, otherwise the first variable of the expression
 * is used, falling back to x.
 */
public class Evaluator {
    /**
     * Variable that eval substitutes its argument for. It is never null once a constructor
     * returns.
     */
    Expression var;
    Expression exp;

    /**
     * construct an Evaluator using default variable
     *
     * @param s expression to be parsed.
     * @throws BadExpressionError upon parse failure
     */
    public Evaluator(String s) throws BadExpressionError {
        SymbolManipulator sm = new SymbolManipulator();
        // The maintain-variable list must be set before parse is called, or the parse would not
        // use it.
        sm.setMaintainVarList(Expression.getMaintainVars());
        try {
            exp = sm.parse(s);
        } catch (cl.utilities.sm.ParseException cpe) {
            throw new BadExpressionError(s);
        } catch (TokenMgrError tme) {
            throw new BadExpressionError(s);
        } catch (DomainException de) {
            // Domain failures keep the cause, unlike the other two parse failures.
            throw new BadExpressionDomainError(s, de);
        }
        // Uses the first entry of the expression's variables property as the main variable.
        try {
            var = new VariableExpression(
                    exp.getProperty("variables").getArrayValue()[0].getStringValue());
        } catch (NoSuchFieldException nsfe) {
            Logger.log("symbolman", "Evaluator: no variables in expression: " + exp);
            var = new VariableExpression("x");
        } catch (ArrayIndexOutOfBoundsException aioobe) {
            Logger.log("symbolman", "Evaluator: no variables in expression: " + exp);
            var = new VariableExpression("x");
        }
    }

    /**
     * construct an Evaluator using specified variable
     *
     * @param s expression to be parsed
     * @param v string variable to parse using as main variable
     * @throws BadExpressionError upon parse failure
     */
    public Evaluator(String s, String v)
            throws BadExpressionError {
        SymbolManipulator sm = new SymbolManipulator();
        sm.setMaintainVarList(Expression.getMaintainVars());
        try {
            exp = sm.parse(s);
        } catch (cl.utilities.sm.ParseException cpe) {
            throw new BadExpressionError(s);
        } catch (TokenMgrError tme) {
            throw new BadExpressionError(s);
        } catch (DomainException de) {
            throw new BadExpressionDomainError(s, de);
        }
        try {
            // v is parsed by the same manipulator, so it is subject to the same maintain-variable
            // list as s.
            var = sm.parse(v);
        } catch (cl.utilities.sm.ParseException cpe) {
            throw new BadExpressionError(s);
        } catch (TokenMgrError tme) {
            throw new BadExpressionError(s);
        } catch (DomainException de) {
            throw new BadExpressionDomainError(s, de);
        }
    }

    /**
     * returns as double the evaluation of the associated expression at the
     * provided value of the associated variable
     *
     * @param d value at which expression is evaluated
     * @return expression evaluation at d.  0 Returned upon ClassCastException
     *         (e.g. not numerically evaluable), with a log
     */
    public double eval(double d) {
        // Stays 0 when evaluation throws ClassCastException, so a genuine result of 0 cannot be
        // told apart from a failure.
        double result = 0;
        try {
            result = evalWithErrors(d);
        }
        catch (ClassCastException e) {
            Logger.log("symbolman", "E.eval: " + exp + " at " + d + ": " + e);
        }
        return result;
    }

    /**
     * returns as boolean if the evaluation of the expression equals provided
     * value at provided value of associated variable
     *
     * @param d         value at which expression is evaluated
     * @param correctVal value to which evaluation of expression is
     *                  tested for equality
     * @return boolean testing equality of evaluated expression with arg.  False
     *         returned upon ClassCastException (e.g. not numerically evaluatable), with a log
     */
    public boolean evaledEquals(double d, double correctVal) {
        boolean result = false;
        try {
            NumberExpression ne = new NumberExpression(evalWithErrors(d));
            // Equality is decided by NumberExpression.algebraicEqual rather than by == on the two
            // doubles.
            result = ne.algebraicEqual(new NumberExpression(correctVal));
        }
        catch (ClassCastException e) {
            Logger.log("symbolman", "E.evaledEquals: " + exp + " at " + d + ": " + e);
        }
        return result;
    }

    /**
     * evaluate expression at provided value of associated variable
     *
     * @param d value at which expression is evaluated
     * @return double representing evaluated expression
     * @throws ClassCastException if expression is not numerically evaluatable
     */
    public double evalWithErrors(double d)
            throws ClassCastException {
        // Every occurrence of var is replaced by d before compute. For example, x*x at 3 gives
        // 9.0.
        return exp.substitute(var, new NumberExpression(d)).compute();
    }

    /**
     * formats a string representation of the evaluator
     *
     * @return a toString Evaluator representation
     */
    @Override
    public String toString() {
        return "[Evaluator: f(" + var + ") = " + exp + "]";
    }

}
