/*
 * Cartesian product of the given sets: a member is a tuple whose i-th element lies in the i-th
 * set. The constructor's array is stored by reference and returned by getSets, and equality,
 * hashing, description and text all walk it in order.
 */
package cl.utilities.sm.set;

public class SetOfSets extends Set {

  Set[] sets;

  public SetOfSets(Set[] sets) {
    this.sets = sets;
  }

  /**
   * A lone object can be a member only of a one-set product, where it is tested against that set.
   */
  public boolean contains(Object o) {
    if (sets.length==1) return sets[0].contains(o);
    else return false;
  }
  public boolean contains(Object[] o) {
    boolean contains = false;
    // The tuple length must match the number of sets; the loop then stops at the first element
    // outside its set.
    if (o.length != sets.length) return false;
    else contains = true;
    for (int i=0; i<sets.length && contains; i++)
      contains = sets[i].contains(o[i]);
    return contains;
  }

  public Set[] getSets() {
    return sets;
  }

  public boolean equals(Object o) {
    if (o instanceof SetOfSets) {
      Set[] oSets = ((SetOfSets)o).getSets();
      if (sets.length != oSets.length) return false;
      boolean eq = true;
      for (int i=0; eq && i<sets.length; i++)
        eq = sets[i].equals(oSets[i]);
      return eq;
    } else return false;
  }
  public int hashCode() {
    int hc = 0;
    // The hash depends on order: for two sets it is hash(first)*31 + hash(second).
    for (int i=0; i<sets.length; i++)
      hc = hc*31 + sets[i].hashCode();
    return hc;
  }

  public String getDescription() {
    StringBuffer desc = new StringBuffer();
    desc.append(nTupleString(sets.length));
    desc.append(" whose elements are ");
    for (int i=0; i<sets.length; i++) {
      desc.append(sets[i].getDescription());
      if (i != sets.length-1) desc.append(", ");
    }
    return desc.toString();
  }
  /**
   * Counts above 3, and 0, fall through to a numeric form such as "4-tuples".
   */
  private static final String nTupleString(int n) {
    switch (n) {
      case 1:
        return "singletons";
      case 2:
        return "pairs";
      case 3:
        return "triples";
      default:
        return n + "-tuples";
    }
  }
  
  public String toString() {
    StringBuffer str = new StringBuffer();
    str.append("[SetOfSets: ");
    for (int i=0; i<sets.length; i++) {
      str.append(sets[i].toString());
      if (i<sets.length-1) str.append(", ");
    }
    str.append("]");
    return str.toString();
  }
  
}
