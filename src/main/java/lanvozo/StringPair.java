/*
 * Mutable pair of strings whose constructor takes the second value first, so new StringPair(a, b)
 * gives getSecond() == a and getFirst() == b.
 */
package lanvozo;

public class StringPair {
	private String first;


	private String second;


	public String getFirst() {
		return first;
	}

	public String getSecond() {
		return second;
	}

	public void setFirst(String value) {
		first = value;
	}

	public void setSecond(String value) {
		second = value;
	}

	public StringPair(String second, String first) {
		super();
		setSecond(second);
		setFirst(first);
	}
}
