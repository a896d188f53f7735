package lanvozo;

/**
 * A status vector chunk: after its first bit (1), a symbol size bit, then fourteen 1-bit symbols
 * (received with a small delta, or not received) or seven 2-bit symbols.
 */
public class StatusVectorChunk extends PacketStatusChunk {
    public StatusVectorChunk(DataBuffer buffer) {
        super(getKind(), buffer);
    }

    public static boolean getKind() {
        return true;
    }

    private boolean hasTwoBitSymbols() {
        return getBuffer().readBit(0, 1);
    }

    public int getCount() {
        return hasTwoBitSymbols() ? 7 : 14;
    }

    public PacketReceptionState[] getStatuses() {
        PacketReceptionState[] statuses = new PacketReceptionState[getCount()];
        for (int i = 0; i < statuses.length; i++) {
            if (hasTwoBitSymbols()) {
                statuses[i] = PacketReceptionState.getByAssignedValue(getBuffer().readBits2(0, 2 + 2 * i) + 1);
            }
            else {
                statuses[i] = getBuffer().readBit(0, 2 + i) ? PacketReceptionState.PacketReceivedSmallDelta : PacketReceptionState.PacketNotReceived;
            }
        }
        return statuses;
    }
}
