/*
 * Video form of BufferFrame that fixes the generic types to video buffers, collections and
 * formats. It supplies the empty-frame and buffer-collection factory methods.
 */
package fm.lanvozo;

import lanvozo.BufferFrame;

/***
 * Represents a single frame of video data.
 */
public class VideoFrame extends BufferFrame<VideoBuffer, VideoBufferCollection, VideoFormat, VideoFrame>
{
        /**
         * Narrows the return type to VideoFrame; the copying itself is done by BufferFrame.clone.
         */
        @Override
        public VideoFrame clone() {
            return super.clone();
        }

        @Override
        public VideoFrame createEmptyFrame() {
            return new VideoFrame();
        }

        public VideoFrame() {}

        @Override
        protected VideoBufferCollection createBufferCollection() {
            return new VideoBufferCollection();
        }

        @Override
        public String toString() {
            return "Video Frame";
        }

        public VideoFrame(VideoBuffer sink) {
            super(sink);
        }
        }
