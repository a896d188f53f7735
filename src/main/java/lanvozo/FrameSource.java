/*
 * Contract for a connectable source of DataBuffer frames, with frame and error events and push and
 * send operations.
 */
package lanvozo;

interface FrameSource
{
    ConnectResult connect();

    void close();

    int getFrameCount();

    void addOnError(EventHandler<Exception> value);

    void addOnFrame(EventHandler<DataBuffer> value);

    void removeOnFrame(EventHandler<DataBuffer> value);

    void pushBuffer(DataBuffer value);

    void sendBuffer(DataBuffer value);
}
