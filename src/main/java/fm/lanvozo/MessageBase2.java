package fm.lanvozo;

public abstract class MessageBase2 extends BindingBase
{
    /**
     * Protected, so only subclasses or package code can construct it.
     */
    protected MessageBase2()
    {
    }
}
