package cl.utilities.sm.query;

/**
 * Evaluates query paths such as "sign of coefficient of item 1 of variable terms": the parts
 * joined by " of " are applied right to left. "item N" picks the Nth element (from 1) of an array;
 * "NAME N" picks the Nth element of the array property NAME when there is no property "NAME N".
 * Any other part names a property.
 */
public class StandardMethods {

	public static Queryable evalQuery(String query, Queryable target) throws NoSuchFieldException {
		String[] parts = query.trim().split("\\s+of\\s+");
		Queryable q = target;
		for (int i = parts.length - 1; i >= 0; i--) {
			q = step(parts[i].trim(), q);
		}
		return q;
	}

	public static Queryable evalQuery(String[] queries, Queryable target) throws NoSuchFieldException {
		Queryable[] ret = new Queryable[queries.length];
		for (int i = 0; i < queries.length; i++) ret[i] = evalQuery(queries[i], target);
		return new ArrayQuery(ret);
	}

	private static Queryable step(String part, Queryable q) throws NoSuchFieldException {
		if (q == null) throw new NoSuchFieldException(part);
		String[] words = part.split("\\s+");
		int last = words.length - 1;
		int n = -1;
		if (last > 0) {
			try {
				n = Integer.parseInt(words[last]);
			} catch (NumberFormatException e) {
				n = -1;
			}
		}
		if (n > 0 && words[0].equalsIgnoreCase("item") && last == 1) {
			return index(q.getArrayValue(), n, part);
		}
		try {
			return q.getProperty(part);
		} catch (NoSuchFieldException e) {
			if (n <= 0) throw e;
			String name = part.substring(0, part.lastIndexOf(words[last])).trim();
			return index(q.getProperty(name).getArrayValue(), n, part);
		}
	}

	private static Queryable index(Queryable[] arr, int n, String part) throws NoSuchFieldException {
		if (arr == null || n > arr.length) throw new NoSuchFieldException(part);
		return arr[n - 1];
	}
}
