package cl.utilities.sm;

/**
 * Marks an expression built from component expressions (see Expression.getComponents).
 */
public interface CompoundExpression {
}
