/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in
 * src/main/java): what every source, sink, pipe and codec of the media pipeline shares: a label and a destroy.
 */
package fm.lanvozo;

public abstract class MediaElement {
    private boolean destroyed;

    public abstract String getLabel();

    public boolean isDestroyed() { return destroyed; }

    public void destroy() {
        if (destroyed) return;
        destroyed = true;
        doDestroy();
    }

    /** Releases what the element holds (files, devices); runs once. */
    protected void doDestroy() {
    }
}
