/*
 * Decodes the first audio track of a file to 16-bit PCM and reduces it to one bar height per frame
 * of 1024 samples per channel. loadAudioFile checks the file and its extension, then decodeAudio
 * feeds MediaExtractor samples into a MediaCodec decoder. The decoded output is collected in a
 * ByteBuffer that grows as needed and is then read as little-endian shorts. Each frame's height is
 * the square root of its loudest channel-averaged absolute sample, stored with per-frame time and
 * offset arrays derived from durationMs.
 */
package com.tallafen.voicemessages;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.List;

import lombok.SneakyThrows;

public class AudioWaveform {
    public static Integer DEFAULT_SAMPLES_PER_BAR = 181;
    public class NoAudioTrackException extends Exception {
        public NoAudioTrackException(String message) {
            super(message);
        }
    }

    public interface WaveformListener {

    }
    ByteBuffer pcmBuffer;
    private int durationMs;
    private String fileExtension;
    private int fileSize;
    private File audioFile = null;
    private int channelCount;
    private int sampleRate;
    private int sampleCountPerChannel;
    private int frameCount;
    /**
     * One entry per frame; values lie in 0..181 because an absolute 16-bit sample is at most
     * 32768, whose square root truncates to 181.
     */
    private int[] waveformHeights;
    private int[] barTimes;
    private int[] barOffsets;

    /**
     * Short view of pcmBuffer from position zero to its limit, which can include zeroed capacity
     * past the decoded data.
     */
    private ShortBuffer samples;

    private AudioWaveform() {
    }

    @SneakyThrows
    private void decodeAudio(File mediaFile) {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {

        this.audioFile = mediaFile;
        // The extension is the text after the last dot of the full path, kept in its original
        // case.
        String[] fileNameSplit = this.audioFile.getPath().split("\\.");
        this.fileExtension = fileNameSplit[fileNameSplit.length - 1];

        this.fileSize = (int)this.audioFile.length();
        extractor.setDataSource(this.audioFile.getPath());

        int trackCount = extractor.getTrackCount();
        int trackIndex;
        MediaFormat trackFormat = null;
        // Picks the first track whose MIME type starts with audio/.
        for (trackIndex = 0; trackIndex < trackCount; trackIndex ++) {
            trackFormat = extractor.getTrackFormat(trackIndex);
            String mimeType = trackFormat.getString(MediaFormat.KEY_MIME);
            if(mimeType.startsWith("audio/")) {
                extractor.selectTrack(trackIndex);
                break;
            }
        }

        // The loop ran to the end without a break, so no track matched, which also covers a file
        // with zero tracks. The checked exception escapes undeclared through SneakyThrows.
        if (trackIndex == trackCount) {
            throw new NoAudioTrackException("No audio track found in " + mediaFile);
        }

        channelCount = trackFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        sampleRate = trackFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        trackFormat.getLong(MediaFormat.KEY_DURATION);

        codec = MediaCodec.createDecoderByType(trackFormat.getString(MediaFormat.KEY_MIME));
        codec.configure(trackFormat, null, null, 0 /* Decoder */);
        codec.start();

        ByteBuffer[] codecInputBuffers  = codec.getInputBuffers();
        ByteBuffer[] codecOutputBuffers = codec.getOutputBuffers();

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        byte[] chunk = null;
        int chunkSize = 0;

        pcmBuffer = ByteBuffer.allocate(1024 * 1024); // 1MB
        Boolean firstChunk = true;
        boolean allInputExtracted = false;
        boolean allInputDecoded = false;
        int totalReadBytes = 0;
        long presentationTimeUs = 0;
        do {
            // Both dequeue calls wait at most 100 microseconds, so input and output are polled in
            // turn within one loop.
            int inputBufferIndex = codec.dequeueInputBuffer(100);
            if (!allInputExtracted && inputBufferIndex >= 0) {
                ByteBuffer buffer = codecInputBuffers[inputBufferIndex];
                int sampleSize = extractor.readSampleData(buffer, 0);

                // On the first read only, a 2-byte AAC sample is skipped instead of queued, though
                // it still counts toward totalReadBytes.
                if (firstChunk && trackFormat.getString(MediaFormat.KEY_MIME).equals(MediaFormat.MIMETYPE_AUDIO_AAC) && sampleSize == 2) {
                    extractor.advance();
                    totalReadBytes += sampleSize;
                } else if (sampleSize < 0) {
                    // A negative size means the extractor has no more samples; an empty buffer
                    // flagged end of stream tells the decoder to flush.
                    codec.queueInputBuffer(inputBufferIndex, 0, 0, -1, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    allInputExtracted = true;
                } else {
                    presentationTimeUs = extractor.getSampleTime();
                    codec.queueInputBuffer(inputBufferIndex, 0, sampleSize, presentationTimeUs, 0);
                    extractor.advance();
                    totalReadBytes += sampleSize;
                }
                firstChunk = false;
            }

            int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 100);
            if (outputBufferIndex >= 0 && bufferInfo.size > 0) {
                if (chunkSize < bufferInfo.size) {
                    chunkSize = bufferInfo.size;
                    chunk = new byte[chunkSize];
                }

                codecOutputBuffers[outputBufferIndex].get(chunk, 0, bufferInfo.size);
                codecOutputBuffers[outputBufferIndex].clear();
                if (pcmBuffer.remaining() < bufferInfo.size) {
                    // Example for the estimate below: 1048576 decoded bytes, a 500000-byte file
                    // and 100000 bytes read give 1048576 * 5 * 1.2 = 6291456.
                    int processedDataSize = pcmBuffer.position();

                    // Making decoder buffer bigger (estimated total size plus 20%)
                    int newDecoderBufferSize  = (int) (processedDataSize * (fileSize * 1.0 / totalReadBytes) * 1.2);

                    // Make sure the new buffer leaves room for the current chunk
                    if (newDecoderBufferSize - processedDataSize < bufferInfo.size + (1024 * 1024 * 5)/* 5 MB extra */) {
                        // Continuing the example, 6291456 - 1048576 = 5242880 is below the chunk
                        // size plus 5242880, so the size becomes 1048576 + chunk size + 5242880.
                        // Either way, the new buffer has at least 5 MB free after the chunk.
                        newDecoderBufferSize = bufferInfo.size + processedDataSize + (1024 * 1024 * 5);
                    }

                    ByteBuffer newDecoderBuffer = null;
                    final int RETRY_MAX = 10;
                    int i;
                    // Makes up to 10 allocation attempts at the same size; an OutOfMemoryError
                    // moves on to the next attempt.
                    for (i = RETRY_MAX; i > 0; i--) {
                        try {
                            newDecoderBuffer = ByteBuffer.allocate(newDecoderBufferSize);
                        } catch (OutOfMemoryError e) {
                            continue;
                        }
                        break;
                    }
                    // If every attempt failed, this break leaves the decode loop and keeps only
                    // the PCM already collected.
                    if (i == 0) {
                        break;
                    }

                    // Copies the old contents from the start, then restores the write position so
                    // the next put appends after them.
                    pcmBuffer.rewind();
                    newDecoderBuffer.put(pcmBuffer);
                    pcmBuffer = newDecoderBuffer;
                    pcmBuffer.position(processedDataSize);
                }
                pcmBuffer.put(chunk, 0, bufferInfo.size);

                codec.releaseOutputBuffer(outputBufferIndex, false);
            } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                codecOutputBuffers = codec.getOutputBuffers();
            }

            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                allInputDecoded = true;
            }

        } while (!allInputDecoded);

        // Treats the output as interleaved 16-bit samples; for example, 176400 bytes with 2
        // channels give 44100 samples per channel.
        sampleCountPerChannel = pcmBuffer.position() / (channelCount * 2); // One sample = 2 bytes (16 bit)

        pcmBuffer.rewind();
        pcmBuffer.order(ByteOrder.LITTLE_ENDIAN);
        samples = pcmBuffer.asShortBuffer();
        // File size in bits times sampleRate over samples per channel, divided by 1000; for
        // example, 100000 bytes, 44100 Hz and 441000 samples give 800000 * 0.1 / 1000 = 80.
        durationMs = (int) (fileSize * 8 * ((float) sampleRate / sampleCountPerChannel) / 1000.0F);
        codec.stop();
        } finally {
            extractor.release();
            if (codec != null) {
                codec.release();
            }
        }

        // Rounds up so a partial final frame still gets a bar: 44100 samples per channel give 43
        // full frames plus 68 samples, so 44 frames.
        frameCount = sampleCountPerChannel / getSamplesPerFrame();
        if (sampleCountPerChannel % getSamplesPerFrame() != 0) {
            frameCount ++;
        }
        waveformHeights = new int[frameCount];
        barTimes = new int[frameCount];
        barOffsets = new int[frameCount];
        // durationMs * 1000 / 8 is computed in integer math before the float factor; for example,
        // durationMs 1000 at 44100 Hz gives 125000 * 1024 / 44100, about 2902.
        int averageFrameDuration = (int) (durationMs * 1000 / 8 * ((float) getSamplesPerFrame() / sampleRate));
        for(int currentFrame = 0; currentFrame < frameCount; currentFrame ++) {
            int currentFrameFirstSample = currentFrame * getSamplesPerFrame();
            int currentFrameLastSample  = currentFrameFirstSample + getSamplesPerFrame() - 1;
            // Starts below any possible average, so the first sample always replaces it and the
            // square root never sees a negative value.
            int peakFrameValue = -1;

            // Reads channelCount shorts per sample index, one per interleaved channel. Past the
            // end of the view, remaining() stops the reads, yet the sum is still divided by
            // channelCount.
            for(int currentSample = currentFrameFirstSample; currentSample <= currentFrameLastSample; currentSample++){
                int averageSample = 0;
                for (int currentChannel = 0; currentChannel < channelCount; currentChannel++) {
                    if (samples.remaining() > 0) {
                        averageSample += Math.abs(samples.get());
                    }
                }
                averageSample /= channelCount;
                if (peakFrameValue < averageSample) {
                    peakFrameValue = averageSample;
                }
            }
            waveformHeights[currentFrame] = (int)Math.sqrt(peakFrameValue);
            barTimes[currentFrame] = averageFrameDuration;
            // The offset of frame n is the same integer-first product multiplied by n before the
            // float factor is applied.
            barOffsets[currentFrame] = (int) (durationMs * 1000 / 8 * currentFrame * ((float) getSamplesPerFrame() / sampleRate));
        }
        samples.rewind();
    }
    @SneakyThrows
    static public AudioWaveform loadAudioFile(String filePath, WaveformListener mediaLoadListener) {
        File mediaFile = new File(filePath);
        // A missing file throws FileNotFoundException, rethrown undeclared through SneakyThrows. A
        // name with no dot or with an unlisted extension returns null instead.
        if (!mediaFile.exists()) {
            throw new FileNotFoundException(filePath);
        }

        // Lowercased here, so a name like note.M4A matches m4a.
        String[] fileNameSplit = mediaFile.getName().toLowerCase().split("\\.");
        if (fileNameSplit.length < 2) {
            return null;
        }

        String fileExtension = fileNameSplit[fileNameSplit.length - 1];
        List<String> fileExtensionsList = Arrays.asList(getSupportedExtensions());
        if (!fileExtensionsList.contains(fileExtension)) {
            return null;
        }
        AudioWaveform mediaSoundtrack = new AudioWaveform();
        mediaSoundtrack.attachListener(mediaLoadListener);
        mediaSoundtrack.decodeAudio(mediaFile);

        return mediaSoundtrack;
    }

    static public String[] getSupportedExtensions() {
        return new String[] {"mp3", "wav", "3gpp", "3gp", "amr", "aac", "m4a", "ogg"};
    }

    private void attachListener(WaveformListener mediaLoadListener) {

    }


    public int getDurationSeconds() {
        // Counts padded frames before integer division: 44 frames at 44100 Hz give 45056 / 44100 =
        // 1.
        return frameCount * getSamplesPerFrame() / sampleRate;
    }

    public int[] getWaveform() {
        return waveformHeights;
    }

    public int getSamplesPerFrame() {
        return 1024;
    }
}
