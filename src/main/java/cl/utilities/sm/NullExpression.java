/*
 * Stands for a failed parse: it prints "<NULL>", debugs as "BadParse", and is equal to nothing,
 * not even itself, either algebraically or through equals.
 */
package cl.utilities.sm;

public class NullExpression extends Expression {
    public NullExpression() {
    }

    @Override
    public String toASCII(String languageCode, String expressionLib) {
        return "<NULL>";
    }

    @Override
    public String debugForm() {
        return "BadParse";
    }

    @Override
    public boolean algebraicEqual(Expression other) {
        return false;
    }

    @Override
    public boolean equals(Object other) {
        return false;
    }
}
