package cl.utilities.sm;

import java.util.Hashtable;
import java.util.Vector;

/**
 * An equation "left=right". Values that stand for a single letter (such as mixed numbers) are
 * bound to unused letters through getBindings, getNextLetter and addBinding.
 */
public class Equation {
	private Expression left, right;
	private Vector letters = new Vector();
	private Hashtable bindings = new Hashtable();

	public Equation(String s) throws BadExpressionError {
		int i = s.indexOf('=');
		if (i < 0 || s.indexOf('=', i + 1) >= 0) throw new BadExpressionError(s);
		SymbolManipulator sm = new SymbolManipulator(SMParserSettings.MIXED_NUMBERS_E_AS_VAR);
		left = sm.read(s.substring(0, i));
		right = sm.read(s.substring(i + 1));
		left.collectVariables(letters);
		right.collectVariables(letters);
		left = left.getBindings(this);
		right = right.getBindings(this);
	}

	public Expression getLeft() {
		return left;
	}

	public Expression getRight() {
		return right;
	}

	/** A letter used neither in the equation nor by a binding. */
	public String getNextLetter() {
		String all = "abcdfghjklmnpqrstuvwxyzABCDFGHJKLMNPQRSTUVWXYZ";
		for (int i = 0; i < all.length(); i++) {
			String l = all.substring(i, i + 1);
			if (!letters.contains(l) && !bindings.containsKey(l)) return l;
		}
		return "v" + bindings.size();
	}

	public void addBinding(Object value, String letter) {
		bindings.put(letter, value);
	}

	public Object getBinding(String letter) {
		return bindings.get(letter);
	}

	public String toString() {
		return left + "=" + right;
	}
}
