/*
 * Endpoint contract: asynchronous request handling plus start, stop and running/ready queries.
 */
package lanvozo;

interface ProtocolEndpoint
{
    AwaitableResult<Request> handle(Request request);
    void start();
    void stop();

    boolean isRunning();
    boolean isReady();
}
