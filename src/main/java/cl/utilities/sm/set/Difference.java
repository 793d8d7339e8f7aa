/*
 * Models a set difference lazily: membership is decided by asking set1 and set2 at query time, so
 * only the two operands are stored, and equality, hashing and text are built from theirs.
 */
package cl.utilities.sm.set;

/**
 *    This class represents all elements which fall in set1 and are not part
 *    of set2.
 */
public class Difference extends Set {

  private Set set1;
  private Set set2;

  public Difference(Set set1, Set set2) {
    this.set1 = set1;
    this.set2 = set2;
  }

  public boolean contains(Object o) {
    return set1.contains(o) && (!set2.contains(o));
  }
  public boolean contains(Object[] o) {
    return set1.contains(o) && (!set2.contains(o));
  }

  protected Set getSet1() {
    return set1;
  }
  protected Set getSet2() {
    return set2;
  }
  
  /**
   * Order matters: a difference of A and B equals another only when both have the same first and
   * the same second operand.
   */
  public boolean equals(Object o) {
    if (o instanceof Difference)
      return (((Difference)o).getSet1().equals(set1)) &&
             (((Difference)o).getSet2().equals(set2));
    else return false;
  }
  public int hashCode() {
    return set1.hashCode() * 31 + set2.hashCode();
  }
  
  public String getDescription() {
    return set1.getDescription() + " that are not part of the set of " + set2.getDescription();
  }
  public String toString() {
    return "[Difference: " + set1 + ", " + set2 + "]";
  }
  
}
