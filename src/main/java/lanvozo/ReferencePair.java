/*
 * Plain holder that pairs a Promise with a Callback; both start null and are set independently.
 */
package lanvozo;

import fm.lanvozo.Callback;

class ReferencePair {

	public ReferencePair() {
	}

	public Promise<Object> getFirst() {
		return first;
	}

	private Promise<Object> first;

	public Callback getSecond() {
		return second;
	}

	private Callback second;

	public void setFirst(Promise<Object> first) {
		this.first = first;
	}

	public void setSecond(Callback second) {
		this.second = second;
	}

}
