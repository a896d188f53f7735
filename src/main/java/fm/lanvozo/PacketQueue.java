package fm.lanvozo;

import java.util.ArrayList;

/**
 * A FIFO of chunks: items leave in the order they were added.
 */
class PacketQueue {
    private ArrayList<FlaggedChunkBase> packets = new ArrayList();

    public PacketQueue() {
        this.packets = new ArrayList();
    }

    public FlaggedChunkBase dequeue() {
        FlaggedChunkBase packet = null;

        // An empty queue returns null rather than throwing.
        if (this.packets != null && CollectionHelper.count(this.packets) > 0) {
            packet = CollectionHelper.asList(this.packets).get(0);
            CollectionHelper.removeAt(this.packets, 0);
        }
        return packet;
    }

    public void enqueue(FlaggedChunkBase packet) {
        this.packets.add(packet);
    }

    public int size() {
        return CollectionHelper.count(this.packets);
    }

    public void clear() {
        this.packets.clear();
    }
}
