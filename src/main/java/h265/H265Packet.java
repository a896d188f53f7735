/*
 * Models one H.265 RTP payload: a single NAL unit, an aggregation of several (type 48) or one
 * fragment of a large unit (type 49). On the sending side, packetize splits annex-B data with
 * H265Nalu, groups small units through createFromNalus and splits large ones with createFragments;
 * getBuffer then serialises each packet lazily through buildBuffer. On the receiving side, parse
 * turns one payload back into H265Nalu objects with ordinary two-byte headers. Fragment packets
 * keep the original unit type in their stored unit and the fragment flags on the packet.
 */
package h265;

import lanvozo.Log;

import lanvozo.ListUtil;

import lanvozo.IntHolder;

import lanvozo.ArrayUtil2;

import lanvozo.DataBuffer;


import java.util.ArrayList;

public class H265Packet {

    public H265Packet() {
        setLastFragment(false);
        setFirstFragment(false);
    }

    /**
     * 64 is used as the bit-6 mask of the fragment byte; the 128 from getMaxFragmentSize is the
     * bit-7 mask.
     */
    public static int getMaxSize() {
        return 64;
    }

    public static int getMaxFragmentSize() {
        return 128;
    }

    /**
     * 63 keeps the low six bits of the fragment byte, where the unit type sits.
     */
    public static int getTypeMaskValue() {
        return 63;
    }

    public static H265Packet createAggregation(H265Nalu[] nalus) {
        // At least two units are required; a lone unit goes through createSingle instead. Only the
        // type and units are set here, and the bytes are built later by buildAggregation.
        if (nalus == null || ArrayUtil2.length(nalus) < 2) {
            throw new RuntimeException(new Exception("H.265 aggregation packet must have at least 2 nalus"));
        }

        H265Packet packet = new H265Packet();
        packet.setType(48);
        packet.setNalus(nalus);
        return packet;
    }

    public static H265Packet[] createFragments(H265Nalu nalu) {
        // 1150 minus the two header bytes and the fragment byte leaves 1147 body bytes per
        // fragment.
        int maxSizeFragment = getMaxPacketSize() - 3;

        boolean done = false;

        int startAt = 0;
        ArrayList<H265Packet> packets = new ArrayList<H265Packet>();
        DataBuffer fragment = nalu.getHeader();
        // Bodies of 1147 bytes or fewer are rejected; packetize only calls this for bodies above
        // 1148.
        if (fragment.getLength() <= maxSizeFragment)
        {
            throw new RuntimeException(new Exception("H.265 fragmentation units cannot be created when nalu can be sent in a single-nalu packet"));
        }

        while (!done) {
            // The last chunk shrinks to the remainder. Example: a 2500-byte body gives chunks of
            // 1147, 1147 and 206.
            if ((fragment.getLength() <= (startAt + maxSizeFragment))) {
                maxSizeFragment = (fragment.getLength() - startAt);
                done = true;
            }

            DataBuffer header = DataBuffer.allocate((maxSizeFragment + 2));
            // The stored header keeps the original unit type, not 49, so buildFragmentBuffer can
            // copy that type into the fragment byte.
            int headerPayload = 0
                | ((nalu.isForbidden() ? 1 : 0) << 15)
                | (nalu.getType() << 9)
                | nalu.getLayerId()
                | nalu.getTemporalId();
            header.writeUInt16(headerPayload, 0);

            header.copyFromAt(nalu.getHeader().subBuffer(startAt, maxSizeFragment), 2);
            H265Packet packet = new H265Packet();
            packet.setType(49);
            packet.setNalus(new H265Nalu[] { new H265Nalu(header) });
            // The chunk at startAt 0 takes lastFragment, which buildFragmentBuffer writes as bit
            // 7, and the final chunk takes firstFragment, written as bit 6.
            packet.setLastFragment((startAt == 0 ? true : false));
            packet.setFirstFragment((done ? true : false));
            packets.add(packet);

            startAt += maxSizeFragment;
        }

        return packets.toArray(new H265Packet[0]);
    }

    public static H265Packet createSingle(H265Nalu nalu) {
        H265Packet packet = new H265Packet();
        // The packet type is the unit's own mapped type, so buildBuffer returns the payload
        // unchanged.
        packet.setType(nalu.getType());
        packet.setNalus(new H265Nalu[] { nalu });
        return packet;
    }

    private static H265Packet createFromNalus(H265Nalu[] nalus) {
        H265Packet packet;

        // packetize never passes an empty array here, since a group is flushed only when offset is
        // above zero, and offset grows only as units are added.
        if (ArrayUtil2.length(nalus) == 1) {
            packet = createSingle(nalus[0]);
        } else {
            packet = createAggregation(nalus);
        }

        return packet;
    }

    private DataBuffer buildAggregation() {
        // Starts with two bytes reserved for the header, which is written last, once the smallest
        // layer and temporal ids are known.
        DataBuffer aggregation = DataBuffer.allocate(2);

        int layerId = Integer.MAX_VALUE;
        int temporalId = Integer.MAX_VALUE;
        for (int i = 0; i < ArrayUtil2.length(getNalus()); i++)
        {
            // The ids are compared in place, unshifted, which orders them the same as their
            // shifted values.
            if (getNalus()[i].getLayerId() < layerId)
            {
                layerId = getNalus()[i].getLayerId();
            }

            if (getNalus()[i].getTemporalId() < temporalId)
            {
                temporalId = getNalus()[i].getTemporalId();
            }

            // Each unit is appended as its length from getRawBytes followed by its full payload,
            // header included.
            aggregation.append(getNalus()[i].getRawBytes());
            aggregation.append(getNalus()[i].getPayload());
        }

        // Example: two 500-byte units give 2 + 2 × (2 + 500) = 1006 bytes.
        int headerPayload = 0
            | 48 << 9
            | layerId
            | temporalId;

        aggregation.writeUInt16(headerPayload, 0);

        return aggregation;
    }

    private DataBuffer buildBuffer() {
        // A null or empty unit array yields an empty buffer with a warning instead of an
        // exception.
        if (getNalus() == null || ArrayUtil2.length(getNalus()) == 0) {
            Log.warn("H265 packet has no NALUs");
            return DataBuffer.empty();
        }

        if (getType() == 48) {
            return buildAggregation();
        } else if (getType() == 49) {
            return buildFragmentBuffer();
        } else {
            // Single packets reuse the unit's payload buffer as is.
            return getNalus()[0].getPayload();
        }
    }

    private DataBuffer buildFragmentBuffer() {
        // Size is the body plus three, so a 1147-byte body gives 1150 bytes, exactly
        // getMaxPacketSize.
        DataBuffer fragment = DataBuffer.allocate((getNalus()[0].getHeader().getLength() + 3));
        // Keeps bit 15, the layer id and the temporal id of the unit, with 49 in the type field.
        int headerPayload = 0
            | ((getNalus()[0].isForbidden() ? 1 : 0) << 15)
            | 49 << 9
            | getNalus()[0].getLayerId()
            | getNalus()[0].getTemporalId();
        fragment.writeUInt16(headerPayload, 0);

        // Third byte: lastFragment at bit 7, firstFragment at bit 6 and the unit's original type
        // in the low bits.
        fragment.writeUInt8(((isLastFragment() ? 1 : 0) << 7) | (isFirstFragment() ? 1 : 0) << 6 | getNalus()[0].getType(), 2);

        fragment.copyFromAt(getNalus()[0].getHeader(), 3);
        return fragment;
    }

    public static int getMaxPacketSize() {
        return 1150;
    }

    // Splits annex-B data into single, aggregation and fragmentation packets.
    public static H265Packet[] packetize(DataBuffer data) {
        // Subtracting the two header bytes from 1150 leaves 1148 for a unit's body.
        int maxPayloadSize = getMaxPacketSize() - 2;
        int startCode = 0;
        ArrayList<H265Nalu> inPacketize = new ArrayList<H265Nalu>();
        ArrayList<H265Packet> packetized = new ArrayList<H265Packet>();

        int offset = 0;

        int from = H265Nalu.findStartCode(data, startCode);
        int startCodeLength = 0;
        // The loop ends when no start code remains, the offset passes the end of the data, or
        // parseNalu returns null.
        while (from >= 0 && from < data.getLength()) {
            IntHolder nextStartCodeLength = new IntHolder(startCodeLength);
            H265Nalu nalu = H265Nalu.parseNalu(data, from, nextStartCodeLength);
            // parseNalu reports the length of the start code that follows this unit, used below to
            // step past it.
            startCodeLength = nextStartCodeLength.getValue();

            if (nalu == null) {
                break;
            }

            // Bodies above 1148 first flush any pending group, so unit order is kept, and then
            // become fragment packets.
            if (nalu.getHeader().getLength() > maxPayloadSize) {
                if (ListUtil.size(inPacketize) > 0) {
                    packetized.add(createFromNalus(inPacketize.toArray(new H265Nalu[0])));
                    inPacketize.clear();
                    offset = 0;
                }

                ListUtil.addAll(packetized, createFragments(nalu));
            } else {
                // A group is flushed when this body plus the bytes already grouped exceeds 1148.
                // Example: 500-byte units give offset 502, then 1004, and the third (498 + 1004 =
                // 1502) flushes the first two as one aggregation.
                if ((nalu.getHeader().getLength() + offset) > maxPayloadSize) {
                    packetized.add(createFromNalus(inPacketize.toArray(new H265Nalu[0])));
                    inPacketize.clear();
                    offset = 0;
                }

                inPacketize.add(nalu);
                // The two extra bytes per unit account for the length prefix it gets inside an
                // aggregation.
                offset += nalu.getPayload().getLength() + 2;
            }

            from += (nalu.getPayload().getLength() + startCodeLength);
        }

        // Flushes the last group; a single remaining unit becomes a single-unit packet.
        if (ListUtil.size(inPacketize) > 0) {
            packetized.add(createFromNalus(inPacketize.toArray(new H265Nalu[0])));
        }

        // Returns null rather than an empty array when nothing could be packetized; H265Packetizer
        // then drops the frame.
        if (ListUtil.size(packetized) == 0) {
            Log.error("Cannot packetize data.");
            return null;
        }

        return packetized.toArray(new H265Packet[0]);
    }


    private int type;

    private void setType(int value) {
        this.type = value;
    }

    private boolean lastFragment;

    private void setLastFragment(boolean value) {
        this.lastFragment = value;
    }

    private boolean firstFragment;

    private void setFirstFragment(boolean value) {
        this.firstFragment = value;
    }

    public static H265Packet parse(DataBuffer nalu) {
        H265Packet packet = new H265Packet();

        ArrayList<H265Nalu> nalus = new ArrayList<H265Nalu>();

        // The type comes from bits 9 to 14 of the first two bytes; unmapped types give -1 and
        // reach the error branch.
        packet.setType(NaluTypeMapper.mapNaluType(nalu.readUInt16(0)));
        packet.setLastFragment(false);
        packet.setFirstFragment(false);

        if (packet.getType() == 48)
        {
            // Aggregation layout after the two-byte header is a repeated 16-bit length followed by
            // that many bytes. Example: header, 00 03, three bytes, 00 02, two bytes gives two
            // units of 3 and 2 bytes.
            int offset = 2;
            while (offset < nalu.getLength())
            {
                if (offset + 2 > nalu.getLength())
                {
                    Log.error("Invalid H.265 aggregation packet length");
                    return null;
                }
                IntHolder updatedOffset = new IntHolder(offset);
                // readUInt16 moves the offset past the two length bytes through the holder.
                int nextNalLength = nalu.readUInt16(offset, updatedOffset);
                offset = updatedOffset.getValue();
                // A zero length, or one running past the end, rejects the whole packet.
                if (nextNalLength <= 0 || nextNalLength > nalu.getLength() - offset)
                {
                    Log.error("Invalid H.265 aggregation packet length");
                    return null;
                }
                nalus.add(new H265Nalu(nalu.subBuffer(offset, nextNalLength)));
                offset += nextNalLength;
            }
        }
        else if (packet.getType() == 49)
        {
            if (nalu.getLength() < 3)
            {
                Log.error("Invalid H.265 fragmentation packet length");
                return null;
            }
            int header = nalu.readUInt8(2);

            // Bit 7 of the third byte sets lastFragment and bit 6 sets firstFragment, the same
            // mapping buildFragmentBuffer writes.
            if ((header & getMaxFragmentSize()) > 0) {
                packet.setLastFragment(true);
            }

            if ((header & getMaxSize()) > 0) {
                packet.setFirstFragment(true);
            }

            // The three-byte prefix becomes a two-byte header, so a 100-byte fragment yields a
            // 99-byte unit.
            DataBuffer fragment = DataBuffer.allocate((nalu.getLength() - 1));

            // Rebuilds an ordinary header: bit 15, the layer id and the temporal id come from the
            // first two bytes, and the type comes from the low six bits of the third byte, moved
            // to bits 9 to 14.
            int headerPayload = (nalu.readUInt16(0) & H265Nalu.getMaxNaluSize())
                | ((nalu.readUInt8(2) & getTypeMaskValue()) << 9)
                | (nalu.readUInt16(0) & H265Nalu.getNaluHeaderMask())
                | (nalu.readUInt16(0) & H265Nalu.getTypeMask());
            fragment.writeUInt16(headerPayload, 0);
            fragment.copyFromAt(nalu.slice(3), 2);
            nalus.add(new H265Nalu(fragment));
        }
        else if (NaluTypeMapper.isSupportedType(packet.getType())) {
            // Types 0 to 39 are kept whole as one unit; mapped types 40 and 50 reach the error
            // branch below.
            nalus.add(new H265Nalu(nalu));
        }
        else
        {
            Log.error("Unsupported H.265 Nalu Type");
            return null;
        }

        packet.setNalus(nalus.toArray(new H265Nalu[0]));

        return packet;
    }

    private DataBuffer buffer;

    public DataBuffer getBuffer() {
        // The buffer is built on the first call and cached, so later calls return the same buffer.
        if (buffer == null) {
            buffer = buildBuffer();
        }
        return buffer;
    }

    public boolean isFirstFragment() {
        return firstFragment;
    }

    public boolean isLastFragment() {
        return lastFragment;
    }

    public int getType() {
        return type;
    }

    private H265Nalu[] nalus;

    public H265Nalu[] getNalus() {
        return nalus;
    }

    public void setNalus(H265Nalu[] nalus) {
        this.nalus = nalus;
    }
}
