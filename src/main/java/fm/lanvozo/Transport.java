/*
 * Contract for a session's channel: send data or control BitBuffers, register receive, send and
 * error callbacks, read an integer state, and close.
 */
package fm.lanvozo;

interface Transport
{
    Session getSession();

    void addReceiveHandler(fm.lanvozo.Callback1<fm.lanvozo.BitBuffer> value);

    void send(fm.lanvozo.BitBuffer buffer);

    void close();

    void addSendHandler(fm.lanvozo.Callback1<fm.lanvozo.BitBuffer> value);

    int getState();

    void sendControl(fm.lanvozo.BitBuffer buffer);

    void addErrorHandler(fm.lanvozo.Callback1<java.lang.Exception> value);
}
