/*
 * Routes transfer requests to one worker shared by every ProcessingChain and tags each request
 * added or inserted with this chain's session id. stop drops that session from the worker only if
 * something was queued since the last stop, and it reports completion at once.
 */
package fm.lanvozo;

class ProcessingChain implements ProcessingChainOps {
    private static ChainWorker worker;
    private boolean dirty;
    private String sessionId;

    public ProcessingChain() {
        this.sessionId = IdGenerator.generate();
        this.dirty = false;
    }

    @Override
    public boolean contains(TransferRequest request) {
        return worker.contains(request);
    }

    @Override
    public void add(TransferRequest request) {
        request.setLabel(sessionId);
        worker.add(request);
        // Records that the worker now holds requests under this session, so stop knows to drop
        // them.
        dirty = true;
    }

    @Override
    public boolean remove(TransferRequest request) {
        return worker.remove(request);
    }

    @Override
    public void insert(TransferRequest request) {
        request.setLabel(sessionId);
        worker.insert(request);
        dirty = true;
    }

    @Override
    public boolean start() {
        // The worker is shared, so a later chain finds it already running and skips the start; the
        // method returns true either way.
        if (!worker.isRunning()) {
            worker.start();
        }
        return true;
    }

    @Override
    public AsyncResult<Object> stop() {
        if (dirty) {
            worker.dropSession(sessionId);
            dirty = false;
        }
        AsyncResultSetter<Object> asyncResultSetter = new AsyncResultImpl<Object>();
        asyncResultSetter.setResult(null);
        return asyncResultSetter;
    }

    static {
        worker = new ChainWorker(new Object());
    }
}
