/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): a capture source: started and stopped, capturing from one input.
 */
package fm.lanvozo;

public abstract class MediaSource extends MediaElement {
    private SourceInput input;
    private boolean started;

    public SourceInput getInput() { return input; }

    public boolean isStarted() { return started; }

    /** Captures from another input from now on. */
    public Future<Object> changeInput(SourceInput input) {
        this.input = input;
        return Future.resolved(null);
    }

    public Future<Object> start() {
        started = true;
        return Future.resolved(null);
    }

    public Future<Object> stop() {
        started = false;
        return Future.resolved(null);
    }

    @Override
    protected void doDestroy() {
        started = false;
    }
}
