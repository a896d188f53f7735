/*
 * Plays 16-bit PCM audio through an Android AudioTrack that is built and started in the
 * constructor. Callers push bytes with writeFrames, which never blocks. When the track reports new
 * underruns, writeFrames grows the track's active buffer size. close releases the track, and any
 * writeFrames call after that throws.
 */
package app.media2;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Process;

public class AudioTrackSink {

    private AudioTrack track;
    /**
     * Usage and content type go into the track's AudioAttributes when createTrack runs.
     */
    private int usage = AudioAttributes.USAGE_VOICE_COMMUNICATION;
    private int contentType = AudioAttributes.CONTENT_TYPE_SPEECH;
    int sampleRate;
    int channelMask;
    /**
     * The platform minimum buffer size in bytes for this format. The track gets four times this as
     * its capacity.
     */
    int bufferSize;
    /**
     * The last underrun total read from the track. A resize happens only when the track's total
     * rises above this value.
     */
    private int underrunCount = 0;
    /**
     * Zero until the first writeFrames call sets it. The resize delay is measured from that call.
     */
    private long startTimeMillis = 0;
    private int resizeDelayMillis = 1000;

    public AudioTrackSink(int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        // Any channel count other than 1 is treated as stereo.
        this.channelMask = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        this.bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
        createTrack();
    }
    
    public static int computeBufferFrames(int sampleRate, int channels) {
    	
        int channelMask = (channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO);
        int bytesPerFrame = channels * 2;
        // Despite its name, this holds the platform minimum buffer size in bytes, not frames.
        int maxFrames =  AudioTrack.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
        
        // bytes per millisecond
        int buffer_size = (sampleRate * bytesPerFrame) / 1000;
        
        // minimum buffer length in milliseconds
        buffer_size = maxFrames / buffer_size;
        return buffer_size;
    }

    private void releaseTrack() {
        if (track != null) {
            track.stop();
            track.release();
            // Clearing the field makes a second close do nothing, and makes writeFrames throw.
            track = null;
        }
    }

    private void createTrack() {
    	
        track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                	.setUsage(getUsage())
                	.setContentType(getContentType())
                	.build()
                )
                .setAudioFormat(new AudioFormat.Builder()
                	.setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(sampleRate)
                    .setChannelMask(channelMask)
                    .build()
            )
            .setBufferSizeInBytes(bufferSize * 4)
            .build();

        // start with a quarter of the buffer capacity
        track.setBufferSizeInFrames(track.getBufferCapacityInFrames() / 4);
        
        // The state check runs before play, so a track that failed to initialize is never started.
        if (track.getState() != AudioTrack.STATE_INITIALIZED) {
            throw new RuntimeException("Device does not support requested audio format.");
        }

        // start playback
        track.play();
        
    }
    
    public void close() {
        releaseTrack();
    }
    
    public int getContentType() {
        return contentType;
    }

    public int getUsage() {
        return usage;
    }

    public void writeFrames(byte[] data, int offset, int len) {
        
    	if (track == null) {
            throw new RuntimeException("AudioTrackSink must be opened before a frame can be processed!");
        }

    	// start time
    	if (startTimeMillis <= 0L) {
    		startTimeMillis = System.currentTimeMillis();
    	}
    	
    	// Raises the priority of the calling thread only, and only when it is not already at
    	// urgent-audio priority.
    	int pt = Process.getThreadPriority(Process.myTid());
        if (pt != Process.THREAD_PRIORITY_URGENT_AUDIO) {
        	Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        }
    	
        // write frames without blocking
        track.write(data, offset, len, AudioTrack.WRITE_NON_BLOCKING);
        
        // The track's underrun count is cumulative, so only growth since the last check triggers a
        // resize.
        if (track.getUnderrunCount() > underrunCount) {
        	
        	underrunCount = track.getUnderrunCount();

        	// 1 second delay
        	if (System.currentTimeMillis() - startTimeMillis > resizeDelayMillis) {

        		// increase by 25%
        		int bufferSizeInFrames = (int)(track.getBufferSizeInFrames() + (track.getBufferSizeInFrames() * 0.25));

        		// make sure within capacity
        		if (bufferSizeInFrames <= track.getBufferCapacityInFrames()) {
        			track.setBufferSizeInFrames(bufferSizeInFrames);
        		}
        		else {
        			track.setBufferSizeInFrames(track.getBufferCapacityInFrames());
        		}
        	}
        }
        
    }
    
}
