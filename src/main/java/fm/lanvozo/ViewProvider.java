package fm.lanvozo;

/**
 * Exposes a view object together with its identifier.
 */
public interface ViewProvider<TView>
{
    ///#region Properties

    String getId();
    TView getView();

    ///#endregion

}
