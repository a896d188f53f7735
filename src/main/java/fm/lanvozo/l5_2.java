/*
 * G3_2 subclass for h5_2 elements, creating arrays of the requested length.
 */
package fm.lanvozo;

class l5_2 extends G3_2<h5_2> {

	public l5_2(Object parent) {
		super(parent);
	}

	protected h5_2[] c(int length) {
		return new h5_2[length];
	}
}
