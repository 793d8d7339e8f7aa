package cl.utilities.sm;

/**
 * The location of a subexpression: the index at this level and the location inside it.
 */
public class SubexpressionIdentifier {
	private int id;
	private SubexpressionIdentifier inner;

	public SubexpressionIdentifier(int id, SubexpressionIdentifier inner) {
		this.id = id;
		this.inner = inner;
	}

	public String toString() {
		return inner == null ? String.valueOf(id) : id + "." + inner;
	}
}
