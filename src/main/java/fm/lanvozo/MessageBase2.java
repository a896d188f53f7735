/*
 * Abstract BindingBase subclass that adds a settable dirty flag, which stays false until
 * setIsDirty is called.
 */
package fm.lanvozo;

public abstract class MessageBase2 extends BindingBase
{
    protected MessageBase2()
    {
    }

    private boolean isDirty;

    public boolean isDirty()
    {
        return isDirty;
    }

    public void setIsDirty(boolean value)
    {
        isDirty = value;
    }
}
