/*
 * Adapts a packet queue to Bouncy Castle's DatagramTransport. Inbound packets are pushed with
 * enqueue, and receive pulls them; when the queue is empty, receive calls monitor.awaitTimeout
 * with the timeout and then retries once. Outbound send copies the bytes and hands them to the
 * ready-to-send handler. The queue is guarded by lock and waiting uses monitor: receive holds
 * monitor and takes lock inside readFromQueue, while enqueue releases lock before it takes
 * monitor.
 */
package lanvozo;

import java.util.Vector;

class PacketBuffer implements org.bouncycastle.tls.DatagramTransport
{
    private static int baseRtpHeaderSize = 20;
    private static int maxHeaderSize = baseRtpHeaderSize + 64;
    private static int overheadSize = 8;
    private Object lock = new Object();
    private EventHandler<byte[]> readyToSendHandler;
    private int sendLimit;
    private int receiveLimit;
    private Monitor monitor;
    private Vector<DataBuffer> queue = new Vector<DataBuffer>();

    public PacketBuffer(EventHandler<byte[]> onReadyToSend)
    {
        // The send limit is 1500 - 20 - 8 = 1472 bytes, and the receive limit below is 1500 - 84 -
        // 8 = 1408.
        sendLimit = 1500 - baseRtpHeaderSize - overheadSize;
        receiveLimit = 1500 - maxHeaderSize - overheadSize;
        readyToSendHandler = onReadyToSend;
        monitor = new Monitor();
    }

    /**
     * Copies at most count bytes from the head packet, and a shorter read leaves the unread tail
     * at the front: a 2000-byte packet read with count 1400 yields 1400, then 600. Returns -1 when
     * the queue is empty.
     */
    private int readFromQueue(byte[] buffer, int offset, int count)
    {
        synchronized (lock)
        {
            if (queue.size() > 0)
            {
                DataBuffer packet = queue.get(0);
                int bytesRead = MathUtil.min(count, packet.getLength());
                ByteUtil.copyRange(packet.getData(), packet.getIndex(), buffer, offset, bytesRead);
                if (bytesRead == packet.getLength())
                {
                    queue.remove(0);
                    packet.asBuffer();
                }
                else
                {
                    queue.set(0, packet.subBuffer(bytesRead, packet.getLength() - bytesRead));
                }
                return bytesRead;
            }
            else
            {
                return -1;
            }
        }
    }

    @Override
    public int receive(byte[] buffer, int offset, int count, int timeout)
    {
        synchronized (monitor)
        {
            // try to read
            int bytesRead = readFromQueue(buffer, offset, count);
            // Only one wait is made: if the queue is still empty afterwards, -1 is returned rather
            // than waiting again.
            if (bytesRead == -1)
            {
                // wait for a new packet
                monitor.awaitTimeout(timeout);
                bytesRead = readFromQueue(buffer, offset, count);
                if (bytesRead != -1)
                {
                    return bytesRead;
                }
                else
                {
                    return -1;
                }
            }
            else
            {
                return bytesRead;
            }
        }
    }

    @Override
    public int getReceiveLimit()
    {
        return receiveLimit;
    }

    @Override
    public int getSendLimit()
    {
        return sendLimit;
    }

    @Override
    public void close()
    {
        synchronized (lock)
        {
            for (DataBuffer packet : queue)
            {
                packet.asBuffer();
            }
            queue.clear();
        }
    }

    @Override
    public void send(byte[] buffer, int offset, int length)
    {
        EventHandler<byte[]> handler = readyToSendHandler;
        // Without a handler, outgoing data is dropped.
        if (handler != null)
        {
            handler.invoke(ByteUtil.copyOfRange(buffer, offset, length));
        }
    }

    public int getQueueSize()
    {
        synchronized (lock)
        {
            return queue.size();
        }
    }

    public void enqueue(DataBuffer buffer)
    {
        synchronized (lock)
        {
            queue.add(buffer);
            buffer.unwrap();
        }
        synchronized (monitor)
        {
            // Wakes one thread waiting on monitor, so a blocked receive can retry its read.
            monitor.notify();
        }
    }
}
