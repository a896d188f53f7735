package lanvozo;

import fm.lanvozo.VideoFormat;

import java.util.ArrayList;

/**
 * Base of the video depacketizers: it turns each RTP payload into a fragment, joins the fragments
 * from a frame start to a frame end into one frame and raises it. A frame with a missing packet is
 * dropped, unless the subclass finds the gap harmless, and after a drop (and at the start) frames
 * are raised again from the next key frame on.
 */
public abstract class VideoDepacketizer<T extends DepacketizedFragment> extends MediaPipe<VideoFrameBuffer> {
    private final VideoFormat inputFormat;
    private final ArrayList<T> fragments = new ArrayList<>();
    private int lastSequenceNumber;
    private boolean waitingForKeyFrame = true;

    protected VideoDepacketizer(VideoFormat inputFormat) {
        this.inputFormat = inputFormat;
    }

    public VideoFormat getInputFormat() {
        return inputFormat;
    }

    protected abstract T createFragment(RtpPacket rtpHeader, DataBuffer payload);

    protected abstract boolean isKeyFrame(DataBuffer frame);

    /**
     * Whether current still belongs to previous's frame although packets between them are missing.
     */
    protected boolean isContinuation(T previous, T current) {
        return false;
    }

    @Override
    protected void doProcessFrame(MediaFrame<VideoFrameBuffer> frame, VideoFrameBuffer buffer) {
        PacketizedVideoBuffer packets = (PacketizedVideoBuffer) buffer;
        for (int i = 0; i < ArrayUtil2.length(packets.getDataBuffers()); i++) {
            processPacket(packets.getRtpHeaders()[i], packets.getDataBuffers()[i], buffer.getWidth(), buffer.getHeight());
        }
    }

    private void processPacket(RtpPacket rtpHeader, DataBuffer payload, int width, int height) {
        T fragment = createFragment(rtpHeader, payload);
        if (fragment.getBuffer() == null) {
            // a malformed packet, dropped: the next packet finds it missing
            return;
        }
        if (fragment.isFrameStart()) {
            if (!fragments.isEmpty()) {
                // the end of the previous frame was lost
                waitingForKeyFrame = true;
            }
            clear();
        } else if (fragments.isEmpty()) {
            // the start of this frame was lost
            fragment.release();
            waitingForKeyFrame = true;
            return;
        } else if (ArrayUtil.subtractU16(rtpHeader.getSequenceNumber(), lastSequenceNumber) != 1
                && !isContinuation(fragments.get(fragments.size() - 1), fragment)) {
            fragment.release();
            clear();
            waitingForKeyFrame = true;
            return;
        }
        fragments.add(fragment);
        lastSequenceNumber = rtpHeader.getSequenceNumber();
        if (!fragment.isFrameEnd()) {
            return;
        }

        int length = 0;
        for (T item : fragments) {
            length += item.getBuffer().getLength();
        }
        DataBuffer data = DataBuffer.allocate(length);
        int offset = 0;
        for (T item : fragments) {
            data.copyFromAt(item.getBuffer(), offset);
            offset += item.getBuffer().getLength();
        }
        clear();

        if (waitingForKeyFrame && !isKeyFrame(data)) {
            return;
        }
        waitingForKeyFrame = false;
        raiseFrame(new MediaFrame<VideoFrameBuffer>(new VideoFrameBuffer(width, height, data, inputFormat), rtpHeader.getTimestamp()));
    }

    private void clear() {
        for (T item : fragments) {
            item.release();
        }
        fragments.clear();
    }
}
