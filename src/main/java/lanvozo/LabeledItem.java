/*
 * Abstract base giving subclasses a mutable label, null until setLabel runs.
 */
package lanvozo;

abstract class LabeledItem
{
    private String label;

	protected LabeledItem()
	{
	}

	public String getLabel()
    {
        return this.label;
    }

    public void setLabel(String value)
    {
        this.label = value;
    }
}
