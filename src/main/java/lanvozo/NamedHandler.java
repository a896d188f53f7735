/*
 * Pairs a name with a Promise of a WssMediaConnection. The constructor sets both, and both can be
 * replaced through public setters.
 */
package lanvozo;

class NamedHandler
{
    public NamedHandler(String name, Promise<WssMediaConnection> handler)
    {
        setName(name);
        setHandler(handler);
    }

    public Promise<WssMediaConnection> getHandler()
    {
        return m_handler;
    }

    public String getName()
    {
        return m_name;
    }

    public void setHandler(Promise<WssMediaConnection> value)
    {
        m_handler = value;
    }

    public void setName(String value)
    {
        m_name = value;
    }

    private Promise<WssMediaConnection> m_handler;

    private String m_name;
}
