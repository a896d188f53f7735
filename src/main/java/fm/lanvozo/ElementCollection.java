/*
 * Chainable collection of Element items; toArray copies the backing list into a typed Element
 * array.
 */
package fm.lanvozo;

import java.util.ArrayList;

/**
 * A chainable element collection.
 */
public class ElementCollection extends ChainableCollection<Element, ElementCollection> {
	@Override
	protected Element[] toArray(ArrayList<Element> list) {
		return list.toArray(new Element[0]);
	}
	protected ChainableCollection createCollection() {
		throw new AbstractMethodError();
	}
}
