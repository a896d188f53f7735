/*
 * Keeps chunks in first-in, first-out order: enqueue appends to the end of a list, and dequeue
 * removes and returns its head.
 */
package fm.lanvozo;

import lanvozo.ListUtil;

import java.util.ArrayList;

class PacketQueue {
    private ArrayList<FlaggedChunkBase> packets = new ArrayList();

    public PacketQueue() {
        this.packets = new ArrayList();
    }

    /**
     * Returns null when the queue is empty, so an empty queue cannot be told apart from a queued
     * null.
     */
    public FlaggedChunkBase dequeue() {
        FlaggedChunkBase packet = null;

        if (this.packets != null && ListUtil.size(this.packets) > 0) {
            packet = ListUtil.asList(this.packets).get(0);
            ListUtil.removeAt(this.packets, 0);
        }
        return packet;
    }

    public void enqueue(FlaggedChunkBase packet) {
        this.packets.add(packet);
    }

    public int size() {
        return ListUtil.size(this.packets);
    }

    public void clear() {
        this.packets.clear();
    }
}
