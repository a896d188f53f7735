package fm.lanvozo;

/**
 * A mutable pair of ints. Unlike Pair it has no equals or hashCode, so two instances holding the
 * same values are not equal.
 */
class IntPair {

	/**
	 * Get the first item.
	 */
	public int getFirst() {
		return this.first;
	}
	/**
	 * Get the second item.
	 */
	public int getSecond() {
		return this.second;
	}
	/**
	 * Initialize a new instance of type IntPair.
	 */
	public IntPair(int first, int second) {
		setFirst(first);
		setSecond(second);
	}

	private int first;
	public void setFirst(int value) {
		first = value;
	}
	private int second;
	public void setSecond(int value) {
		second = value;
	}

}
