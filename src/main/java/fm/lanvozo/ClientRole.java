/*
 * Supplies the fixed role name "client" through a static getter.
 */
package fm.lanvozo;

public abstract class ClientRole
{
    ///#region Properties

    public static String getRoleName()
    {
        return "client";
    }

    ///#endregion
}
