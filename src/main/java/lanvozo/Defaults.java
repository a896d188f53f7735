/*
 * Holds a default id string and host name, both assigned once in the static initializer and read
 * through static getters.
 */
package lanvozo;

class Defaults
{
    private static String m_defaultId;

    public static String getDefaultId()
    {
        return m_defaultId;
    }


    private static String m_defaultHost;

    public static String getDefaultHost()
    {
        return m_defaultHost;
    }


    static
    {
        Defaults.m_defaultId = "11111111-1111-1111-1111-111111111111";
        Defaults.m_defaultHost = "localhost";
    }
}
