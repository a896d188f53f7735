/*
 * Holds a callback for listener events and a package-visible names array, on top of the settings
 * inherited from ListenerConfigBase.
 */
package fm.lanvozo;

class ListenerConfig extends ListenerConfigBase {
    private Callback<ListenerEvent> listener;
    String[] names;
    public ListenerConfig() {
        // default
    }

    /**
     * Gets the listener.
     */
    public Callback<ListenerEvent> getListener() {
        return this.listener;
    }
    public void setListener(Callback<ListenerEvent> value) {
        this.listener = value;
    }
}
