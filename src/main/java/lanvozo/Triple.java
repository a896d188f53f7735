/*
 * Holds three values of independent types. The setters are private and called only by the
 * constructor, so the fields cannot be reassigned after construction.
 */
package lanvozo;

public class Triple<T1, T2, T3> {
	private T1 first;


	private T2 second;


	private T3 third;


	private void setFirst(T1 value) {
		first = value;
	}

	private void setSecond(T2 value) {
		second = value;
	}

	private void setThird(T3 value) {
		third = value;
	}

	public T1 getFirst() {
		return first;
	}

	public T2 getSecond() {
		return second;
	}

	public T3 getThird() {
		return third;
	}

	public Triple(T1 first, T2 second, T3 third) {
		super();
		setFirst(first);
		setSecond(second);
		setThird(third);
	}
}
