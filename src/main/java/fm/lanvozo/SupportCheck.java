/*
 * Reports support unconditionally; isSupported returns true without any checks.
 */
package fm.lanvozo;

public class SupportCheck
{
    public static boolean isSupported()
    {
        return true;
    }
}
