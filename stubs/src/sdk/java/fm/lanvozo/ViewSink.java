/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in
 * src/main/java): a video sink that shows the frames in a view.
 */
package fm.lanvozo;

public abstract class ViewSink<TView> extends VideoSink {
    public abstract TView getView();
}
