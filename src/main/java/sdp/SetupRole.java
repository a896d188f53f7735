/*
 * Supplies the three fixed setup role tokens as string constants.
 */
package sdp;

public abstract class SetupRole
{
    public static String getActpass()
    {
        return "actpass";
    }

    public static String getActive()
    {
        return "active";
    }

    public static String getPassive()
    {
        return "passive";
    }
}
