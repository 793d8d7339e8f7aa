/*
 * Represents a mixed number as a whole-number part plus a fraction part, with the sign held on the
 * whole part and handed to the fraction by getPartFractionalExpression, which numerator and
 * denominator read through. Rewrites such as reduceFractionsWhole, regroupWhole, borrowFromWhole
 * and convertToFractionWhole read the parts as longs or doubles and either return this or build a
 * new expression. Neither field is reassigned after construction. The reduce and regroup
 * predicates run the matching rewrite and compare debugForm strings, so they cost as much as the
 * rewrite. Evaluation, reciprocal, decimal conversion and initial canonical form go through the
 * fraction form from convertToFraction.
 */
package cl.utilities.sm;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.query.BooleanQuery;
import cl.utilities.sm.query.NumberQuery;
import cl.utilities.sm.query.Queryable;

import java.util.Vector;

public class MixedNumberExpression extends Expression
implements CompoundExpression, NumDenomExpression {

    // Data members
    private NumberExpression   wholeNumberPart;
    /**
     * The fraction as stored; code that needs the signed fraction goes through
     * getPartFractionalExpression instead of this field.
     */
    private FractionExpression fractionPart;

    /*----------------------- MixedNumberExpression ---*/
    public MixedNumberExpression(String wholeNumPart, String fractionNumerPart, String fractionDenomPart) {
        // Integer.valueOf throws NumberFormatException for text that is not a base-10 integer, so
        // any of the three strings can abort construction.
        Integer i = Integer.valueOf(wholeNumPart);
        wholeNumberPart = new NumberExpression(i);
        Integer numer = Integer.valueOf(fractionNumerPart);
        Integer denom = Integer.valueOf(fractionDenomPart);
        // Numerator and denominator are parsed separately and joined with the "/" symbol that
        // getNumDenomOpSymbol also reports.
        fractionPart = new FractionExpression(new NumberExpression(numer), new NumberExpression(denom), "/");
    }

    /*----------------------- MixedNumberExpression ---*/
    public MixedNumberExpression(NumberExpression whole, FractionExpression frac) {
        wholeNumberPart = whole;
        fractionPart = frac;
    }

    @Override
    public String getNumDenomOpSymbol() {
        return "/";
    }

    @Override
    protected Vector getComponents() {
        // Order is fixed: index 0 is the whole part and index 1 the fraction, which
        // buildFromComponents reads back by position.
        Vector v = new Vector();
        v.addElement(wholeNumberPart);
        v.addElement(fractionPart);
        return v;
    }

    @Override
    public ExpressionArray getComponentArray() {
        ExpressionArray r = new ExpressionArray();
        r.addExpression(wholeNumberPart);
        r.addExpression(fractionPart);
        return r;
    }

    /**
     * Expects exactly the layout from getComponents; the casts throw ClassCastException if either
     * element has another type.
     */
    protected Expression buildFromComponents(Vector comps) {
        NumberExpression num = (NumberExpression) comps.elementAt(0);
        FractionExpression f = (FractionExpression) comps.elementAt(1);
        return new MixedNumberExpression(num, f);
    }

    /**
     * Picks the result by the types of the two components: a number and a fraction give a mixed
     * number, two numbers collapse into one number, a number and a mixed number merge their whole
     * parts, and anything else becomes a PolyExpression of both.
     */
    @Override
    protected Expression buildFromComponents(ExpressionArray comps) {
        Expression result = null;
        Expression numer = null;
        Expression wholeNum = null;

        wholeNum = comps.expressionAt(0);
        numer = comps.expressionAt(1);

        if (numer instanceof FractionExpression && wholeNum instanceof NumberExpression) {
            result = new MixedNumberExpression((NumberExpression) wholeNum, (FractionExpression) numer);
        }
        else {
            if (numer instanceof NumberExpression && wholeNum instanceof NumberExpression) {
                long newNumer, whole;
                whole = wholeNum.getNumberValue().longValue();
                newNumer = numer.getNumberValue().longValue();

                // TODO: push some of this logic down to a "canReduceMinus" type
                // query
                if (wholeNum.isNegative()) {
                    // A negative whole takes the second number as extra magnitude: whole -3 with
                    // number 2 gives -5, while whole 3 with 2 gives 5.
                    result = new NumberExpression(whole - newNumer);
                }
                else {
                    result = new NumberExpression(whole + newNumer);
                }
            }
            else {
                if (numer instanceof MixedNumberExpression) {
                    long whole, whole2;
                    whole = wholeNum.getNumberValue().longValue();
                    // The second whole comes from the mixed number's whole part, and its fraction
                    // is kept through getPartFractionalExpression, so it arrives negated when that
                    // whole part is negative.
                    whole2 = numer.getPartWholeExpression().getNumberValue().longValue();
                    // Same sign rule as for two numbers: whole -1 with a mixed number whose whole
                    // part is 2 gives a whole part of -3.
                    if (whole < 0) {
                        result = new MixedNumberExpression(
                                new NumberExpression(whole - whole2),
                                (FractionExpression) numer.getPartFractionalExpression());
                    }
                    else {
                        result = new MixedNumberExpression(
                                new NumberExpression(whole + whole2),
                                (FractionExpression) numer.getPartFractionalExpression());
                    }
                }
                else {
                    // Components that fit no mixed-number shape are kept side by side as a
                    // polynomial rather than combined.
                    result = new PolyExpression(wholeNum, numer);
                }
            }
        }

        if (Logger.isLoggingOn()) {
            // Every branch above assigns result, so it is non-null when it is logged here.
            Logger.log("symbolman", "MixedNumberExpression.buildFromComponents :: rebuilt-result == [" + result + "][" + result.debugForm() + "]");
        }

        return result;
    }

    @Override
    public boolean exactEqual(Expression other) {
        // Comparison is structural, part by part; any other type, even a fraction of equal value,
        // gives false.
        if (other instanceof MixedNumberExpression) {
            MixedNumberExpression num = (MixedNumberExpression) other;
            ExpressionArray comps = num.getComponentArray();
            return (wholeNumberPart.exactEqual(comps.expressionAt(0)) && fractionPart.exactEqual(comps.expressionAt(1)));
        }
        return false;
    }

    @Override
    public boolean isNegative() {
        // The sign is read from the whole part alone.
        return wholeNumberPart.isNegative();
    }

    @Override
    public Expression negate(boolean makeNeg) {
        // Only the whole part is negated; the new mixed number shares this fraction object. The
        // cast relies on NumberExpression.negate returning a NumberExpression.
        Expression negW = wholeNumberPart.negate(makeNeg);
        return new MixedNumberExpression((NumberExpression) negW, fractionPart);
    }

    @Override
    public Expression degree() {
        // A plain number, so its degree is the constant 0.
        return new NumberExpression(0);
    }

    /**
     * Covert this mixed number to the fraction form.
     */
    @Override
    public Expression convertToFractionWhole() {
        Expression result = null;

        long newNumer = 0, whole, currNumer, denom;
        // With whole 2, numerator 3 and denominator 4, newNumer is 2*4+3 = 11, giving 11/4. The
        // numerator is the signed one from getPartFractionalExpression, not the raw fraction
        // field.
        whole = wholeNumberPart.getNumberValue().longValue();
        currNumer = numerator().getNumberValue().longValue();
        denom = denominator().getNumberValue().longValue();

        if (Logger.LoggingOn) {
            Logger.log("symbolman", "MixedNumberExpression.convertToFractionWhole. :: " +
                    "whole [" + whole + "] " +
                    "currNumer [" + currNumer + "] " +
                    "denom [" + denom + "]");
        }

        newNumer = (whole * denom) + currNumer;

        if (Logger.LoggingOn) {
            Logger.log("symbolman", "MixedNumberExpression.convertToFractionWhole. :: " +
                    "newNumer [" + newNumer + "]");
        }

        // TODO: check for bounds
        result = new FractionExpression(newNumer, denom, "/");

        return result;
    }

    @Override
    protected boolean canConvertToFractionWhole() {
        // Every mixed number can be written as a single fraction.
        return true;
    }

    @Override
    public Expression reciprocal() {
        // Goes through the fraction form rather than flipping the two parts.
        return convertToFraction().reciprocal();
    }

    @Override
    public Expression getBindings(Equation eq) {
        // Reserves the equation's next letter, binds it to this number's double value and returns
        // a BoundExpression naming that letter; the binding holds the computed double, not the
        // exact fraction.
        String s = eq.getNextLetter();
        double val = this.compute();
        eq.addBinding(new Double(val), s);
        return new BoundExpression(s);
    }

    @Override
    public double compute() {
        // The value comes from the fraction form, so it carries the whole part and sign together.
        return convertToFraction().compute();
    }

    // ///////////// reduce ///////////////
    @Override
    public boolean canReduceFractionsWhole(boolean recurse, boolean improperToggle) {
        boolean result = false;

        // Runs the full reduction and reports true only if its debugForm differs from this one.
        Expression reduced = reduceFractionsWhole(recurse, improperToggle);
        result = !(this.debugForm().equals(reduced.debugForm()));

        return result;
    }

    @Override
    public Expression reduceFractionsWhole(boolean recurse, boolean improperToggle) {
        Expression result = null;
        double numer = 0, denom = 0;
        long whole = 0;

        // Parts are read as doubles, so the divisibility test below uses floating-point remainder.
        numer = fractionPart.numerator().getNumberValue().doubleValue();
        denom = fractionPart.denominator().getNumberValue().doubleValue();
        whole = wholeNumberPart.getValue().longValue();

        // if we can divide evenly 'roll it over into the whole part'
        if ((numer % denom) == 0) {
            // The cast relies on a fraction that divides evenly reducing to a NumberExpression: 2
            // 4/2 gives the number 2 here.
            NumberExpression num = (NumberExpression) fractionPart.reduceFractionsWhole(recurse, improperToggle);
            if (Logger.isLoggingOn()) {
                Logger.log("symbolman", "MixedNumberExpression.reduceFractionsWhole :: " +
                        "Reducing to whole number [" + "[" + whole + "] + [" + num.getValue().longValue() + "]" + "]");
            }
            // A negative whole subtracts the quotient, as in buildFromComponents: 2 4/2 becomes 4,
            // and -1 4/2 becomes -3. The quotient comes from the stored fraction, not the signed
            // one.
            result = new NumberExpression(whole < 0 ? whole - num.getValue().longValue() : whole + num.getValue().longValue());
        }
        else {
            // If the fraction alone can be simplified, such as 2/4, a new mixed number keeps the
            // same whole part with the simplified fraction.
            if (fractionPart.canReduceFractionsWhole(recurse, improperToggle)) {
                FractionExpression newPart = (FractionExpression) fractionPart.reduceFractionsWhole(recurse, improperToggle);
                double num = newPart.numerator().getNumberValue().doubleValue();
                double den = newPart.denominator().getNumberValue().doubleValue();
                // The reduced numerator and denominator are copied through doubles into a fresh
                // "/" fraction.
                FractionExpression frac = new FractionExpression(num, den, "/");
                NumberExpression wholePart = new NumberExpression(whole);
                result = new MixedNumberExpression(wholePart, frac);
            }
            else {
                // Returning this unchanged gives an identical debugForm, which is what makes
                // canReduceFractionsWhole report false.
                result = this;
            }
        }

        return result;
    }

    @Override
    public boolean canDistributeWhole(int range) {
        // Distribution never applies, matching distributeWhole returning this.
        return false;
    }

    @Override
    public Expression distributeWhole(int range) {
        // TODO: once we allow parens around mixed numbers,
        // lets change this
        return this;
    }

    @Override
    protected Expression fractionToDecimalWhole(boolean recurse) {
        // Decimal conversion happens on the fraction form, so the whole part is included in the
        // decimal.
        return convertToFraction().fractionToDecimalWhole(recurse);
    }

    @Override
    public boolean canFractionToDecimalWhole(boolean recurse) {
        // Always possible, since fractionToDecimalWhole goes through the fraction form.
        return true;
    }

    // ///////////// factor ///////////////
    @Override
    public boolean canFactor() {
        // Factoring is not offered: each factoring query returns false and each factoring method
        // returns this unchanged.
        return false; // TODO: can we do mixed number factoring?
    }

    @Override
    public boolean canFactorWhole() {
        return false; // TODO: can we do mixed number factoring?
    }

    @Override
    public boolean canFactor(Expression factor) {
        return false; // TODO: can we do mixed number factoring?
    }

    @Override
    public boolean canFactorPiecemeal(Expression factor) {
        return false; // TODO: can we do mixed number factoring?
    }

    @Override
    public Expression factor() {
        return this; // TODO: can we do mixed number factoring?
    }

    @Override
    public Expression factor(Expression factor) {
        return this; // TODO: can we do mixed number factoring?
    }

    @Override
    public Expression factorPiecemeal(Expression factor) {
        return this; // TODO: can we do mixed number factoring?
    }

    @Override
    public Expression invertAndMultiplyWhole() {
        return this;
    }

    @Override
    public boolean canInvertAndMultiplyWhole() {
        // Paired with invertAndMultiplyWhole, which returns this.
        return false;
    }

    @Override
    public Expression initialCannonicalize() {
        // Canonical form starts from the single-fraction form, so no mixed-number shape survives
        // canonicalization.
        return this.convertToFraction().initialCannonicalize();
    }

    @Override
    protected Expression cannonicalizeWhole() {
        // Canonicalizing at this level turns the number into a decimal, with recursion requested.
        return this.fractionToDecimal(true);
    }

    // /////////////////////////////////////////////
    @Override
    public String toASCII(String languageCode, String expressionLib) {
        // Whole part and fraction are joined by one space, each rendered with the same language
        // and library arguments.
        String result = "";
        result += wholeNumberPart.toASCII(languageCode, expressionLib);
        result += " ";
        result += fractionPart.toASCII(languageCode, expressionLib);
        return result;

    }

    @Override
    public String toMathML() {
        String result = "<mrow>";
        result += this.wholeNumberPart.toMathML();
        result += " ";
        result += this.fractionPart.toMathML();
        result += "</mrow>";

        // The two parts are wrapped in one mrow before this expression's attributes are added.
        result = addMathMLAttributes(result);

        return result;
    }

    @Override
    public String debugForm() {
        // The reduce and regroup predicates compare these strings, so a change to this format
        // changes what they report.
        String result = "[MixedNumber: ";
        result += wholeNumberPart.debugForm();
        result += " :: ";
        result += fractionPart.debugForm();
        result += "]";
        return result;
    }

    // We should really not be asking this question, cause a mixed number
    // is more or less a fraction -- think about it.
    @Override
    public Queryable getProperty(String propertyName) throws NoSuchFieldException {
        // Property names match case-insensitively. This type reports fixed flags (a number,
        // fraction and mixed number, not an integer, decimal or ratio), value from compute, and
        // parts from the signed fraction. Any other name goes to the superclass, which may throw
        // NoSuchFieldException.
        Queryable result = null;

        if (propertyName.equalsIgnoreCase("value"))
            result = new NumberQuery(new Double(this.compute()));
        else
            if (propertyName.equalsIgnoreCase("isNumber"))
                result = new BooleanQuery(true);
            else
                if (propertyName.equalsIgnoreCase("isInteger"))
                    result = new BooleanQuery(false);
                else
                    if (propertyName.equalsIgnoreCase("isNotDecimal"))
                        result = new BooleanQuery(true);
                    else
                        if (propertyName.equalsIgnoreCase("isDecimal"))
                            result = new BooleanQuery(false);
                        else
                            if (propertyName.equalsIgnoreCase("isFraction") ||
                            propertyName.equalsIgnoreCase("IsFractionOrRatio"))
                                result = new BooleanQuery(true);
                            else
                                if (propertyName.equalsIgnoreCase("isRatio"))
                                    result = new BooleanQuery(false);
                                else
                                    if (propertyName.equalsIgnoreCase("isMixedNumber"))
                                        result = new BooleanQuery(true);
                                    else
                                        if (propertyName.equalsIgnoreCase("wholePart"))
                                            result = new NumberQuery(this.wholeNumberPart.getValue());
                                        else
                                            if (propertyName.equalsIgnoreCase("numerator"))
                                                result = new NumberQuery((((NumberExpression) this.numerator()).getValue()));
                                            else
                                                if (propertyName.equalsIgnoreCase("denominator"))
                                                    result = new NumberQuery((((NumberExpression) this.denominator()).getValue()));
                                                else
                                                    result = super.getProperty(propertyName);
        // The numerator and denominator branches cast to NumberExpression and throw
        // ClassCastException if the signed fraction's parts are not plain numbers.
        return result;
    }

    @Override
    public boolean isMixedNumber() {
        return true;
    }

    @Override
    public Expression getPartWholeExpression() {
        return wholeNumberPart;
    }

    // the fractional part carries the sign of the whole part
    @Override
    public Expression getPartFractionalExpression() {
        // negate(true) makes the fraction negative, so whole -2 with stored 1/3 returns a negated
        // 1/3.
        if (wholeNumberPart.isNegative()) {
            return fractionPart.negate(true);
        }
        else {
            return fractionPart;
        }
    }

    @Override
    public Expression denominator() {
        // Read through the signed fraction, so the sign of the whole part is reflected here.
        return getPartFractionalExpression().denominator();
    }

    @Override
    public Expression numerator() {
        return getPartFractionalExpression().numerator();
    }

    // moves whole multiples of the denominator out of the fraction
    // and into the whole part
    @Override
    public Expression regroupWhole() {

        // evaluate the fraction part and the whole part
        // and see if we come up with an 'improper fraction'.
        // An improper fraction is one that has a magnitude
        // that causes us to need to 'convert this to a mixed number'.

        Expression result = null;

        long newNumer = 0, newWhole = 0, currNumer = 0, currDenom = 0;
        // The numerator is the signed one, so its sign follows the whole part as given by
        // getPartFractionalExpression.
        currNumer = numerator().getNumberValue().longValue();
        currDenom = denominator().getNumberValue().longValue();
        newWhole = wholeNumberPart.getValue().longValue();

        // Java's long % and / truncate toward zero and throw ArithmeticException on a zero
        // denominator. An even division folds the fraction into the whole part: 1 6/3 becomes the
        // number 3.
        if ((currNumer % currDenom) == 0) {
            long plus = currNumer / currDenom;
            if (Logger.isLoggingOn()) {
                Logger.log("symbolman", "MixedNumberExpression.reduceFractionsWhole :: " +
                        "Reducing to whole number [" + "[" + newWhole + "] + [" + plus + "]" + "]");
            }
            result = new NumberExpression(newWhole + ((currNumer / currDenom)));
        }
        else {
            // A numerator whose magnitude equals the denominator was caught by the even-division
            // branch above, so strict comparison is enough here.
            if ((currNumer > 0 && currNumer > currDenom) || (currNumer < 0 && ((currNumer * -1) > currDenom))) {
                // the remainder stays in the fraction, the quotient goes to the whole part
                newNumer = currNumer - (currDenom * (currNumer / currDenom));
                // For 2 7/3: 7/3 = 2, so newNumer = 7 - 3*2 = 1 and newWhole = 2 + 2 = 4, giving 4
                // 1/3.
                newWhole = newWhole + (currNumer / currDenom);

                NumberExpression nWhole = new NumberExpression(newWhole);
                if (newNumer < 0) {
                    // Under truncation the remainder takes the numerator's sign; it is made
                    // positive because the sign belongs on the whole part.
                    newNumer = newNumer * -1;
                }
                result = new MixedNumberExpression(nWhole, new FractionExpression(newNumer, currDenom, "/"));
            }
            else result = this;
        }

        return result;
    }

    @Override
    public boolean canRegroupWhole() {
        // Regrouping applies exactly when it changes the debug form.
        return !this.debugForm().equals(this.regroupWhole().debugForm());
    }

    // turns this mixed number expression into the difference between
    // an integer and a mixed number that is fractional (obviously,
    // I wish to call this 'borrowing from whole', no?)
    public MixedNumberExpression borrowFromWhole() {
        // Moves one unit from the whole part into the fraction as an extra denominator's worth: 3
        // 1/4 becomes 2 5/4.
        MixedNumberExpression result = null;

        long newWhole = 0, currNumer = 0, currDenom = 0, currWhole = 0;
        double newNumer = 0;

        currWhole = wholeNumberPart.getValue().longValue();
        currNumer = numerator().getNumberValue().longValue();
        currDenom = denominator().getNumberValue().longValue();

        if (Logger.isLoggingOn()) {
            Logger.log("symbolman", "MixedNumberExpression.borrowFromWhole :: " +
                    "(pre) currWhole [" + currWhole + "] " +
                    " currNumer [" + currNumer + "] " +
                    " currDenom [" + currDenom + "]");
        }

        newWhole = currWhole - 1;
        newNumer = 0;

        // is -4/4 'improper'?
        if (currNumer > 0) {
            // A positive numerator grows by the denominator; zero or negative takes the other
            // branch, so 0/4 becomes -4 and is stored as 4/4.
            newNumer = (currNumer + currDenom);
        }
        else {
            newNumer = (currNumer - currDenom);
        }

        if (Logger.isLoggingOn()) {
            Logger.log("symbolman", "MixedNumberExpression.borrowFromWhole :: " +
                    "(post) newWhole [" + newWhole + "] " +
                    " newNumer [" + newNumer + "] " +
                    " currDenom [" + currDenom + "]");
        }

        // Only the magnitude of the new numerator is stored; the sign stays on the whole part.
        result = new MixedNumberExpression(new NumberExpression(newWhole),
                new FractionExpression((newNumer > 0 ? newNumer : newNumer * -1), currDenom, "/"));

        return result;
    }

    // a mixed number only needs regrouping
    @Override
    public Expression convertToMixedNumberWhole() {
        // An existing mixed number only needs whole multiples of the denominator moved out of its
        // fraction.
        return regroupWhole();
    }

    @Override
    public boolean isPathologicalFormWhole() {
        // Pathological exactly when the signed fraction is in improper form, which regroupWhole
        // would rewrite.
        return getPartFractionalExpression().isImproperFractionForm();
    }
}
