/*
 * Holds a single NestedItem, settable after construction, on top of NestedBase.
 */
package fm.lanvozo;

class NestedHolder extends NestedBase {

	public NestedHolder()
	{
	}

	private NestedItem item;

	public NestedItem getItem()
	{
		return this.item;
	}
	public void setItem(NestedItem value)
	{
		this.item = value;
	}
}
