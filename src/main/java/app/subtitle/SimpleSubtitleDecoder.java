package app.subtitle;

import static com.google.android.exoplayer2.util.Util.castNonNull;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderOutputBuffer;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import com.google.android.exoplayer2.util.Assertions;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

/** A base class for {@link SubtitleDecoder} implementations that extract one subtitle at a time. */
@Deprecated
/* package */ abstract class SimpleSubtitleDecoder implements SubtitleDecoder {

  /**
   * Fixed pools: input and output buffers are created once and reused, so the decoder never
   * allocates per sample.
   */
  private final ArrayDeque<QueuedInputBuffer> availableInputBuffers;
  private final ArrayDeque<SubtitleOutputBuffer> availableOutputBuffers;
  private final PriorityQueue<QueuedInputBuffer> queuedInputBuffers;

  @Nullable private QueuedInputBuffer pendingInput;
  private long nextSequenceNumber;
  private long positionUs;

  public SimpleSubtitleDecoder() {
    availableInputBuffers = new ArrayDeque<>();
    // Ten input buffers cap how many samples can wait undecoded; dequeueInputBuffer returns null
    // once all are out.
    for (int i = 0; i < 10; i++) {
      availableInputBuffers.add(new QueuedInputBuffer());
    }
    availableOutputBuffers = new ArrayDeque<>();
    // Only two output buffers exist, so decoding stops while the caller holds both.
    for (int i = 0; i < 2; i++) {
      availableOutputBuffers.add(new ReleasableOutputBuffer(this::releaseOutputBuffer));
    }
    queuedInputBuffers = new PriorityQueue<>();
  }

  @Override
  public void setPositionUs(long positionUs) {
    this.positionUs = positionUs;
  }

  @Override
  public void flush() {
    // Returns every queued and pending input buffer to its pool; output buffers the caller still
    // holds are not reclaimed here.
    nextSequenceNumber = 0;
    positionUs = 0;
    while (!queuedInputBuffers.isEmpty()) {
      releaseInputBuffer(castNonNull(queuedInputBuffers.poll()));
    }
    if (pendingInput != null) {
      releaseInputBuffer(pendingInput);
      pendingInput = null;
    }
  }

  @Override
  public void release() {
    // Do nothing.
  }

  @Override
  @Nullable
  public SubtitleInputBuffer dequeueInputBuffer() {
    // Only one input buffer may be out at a time; it must be queued or flushed before the next
    // dequeue.
    Assertions.checkState(pendingInput == null);
    if (availableInputBuffers.isEmpty()) {
      return null;
    }
    pendingInput = availableInputBuffers.pollFirst();
    return pendingInput;
  }

  @Override
  @Nullable
  public SubtitleOutputBuffer dequeueOutputBuffer() {
    // Checked before polling any input, so no input is consumed when there is no buffer to hold
    // the result.
    if (availableOutputBuffers.isEmpty()) {
      return null;
    }
    // Only inputs whose time has been reached are decoded; later ones stay queued. End-of-stream
    // sorts last, so it comes out after every earlier sample.
    while (!queuedInputBuffers.isEmpty()
        && castNonNull(queuedInputBuffers.peek()).timeUs <= positionUs) {
      QueuedInputBuffer inputBuffer = castNonNull(queuedInputBuffers.poll());
      if (inputBuffer.isEndOfStream()) {
        SubtitleOutputBuffer outputBuffer = castNonNull(availableOutputBuffers.pollFirst());
        outputBuffer.setFlags(C.BUFFER_FLAG_END_OF_STREAM);
        releaseInputBuffer(inputBuffer);
        return outputBuffer;
      }
      decode(inputBuffer);
      // An input that yields no new subtitle is released, and the loop moves on to the next due
      // input.
      if (isNewSubtitleAvailable()) {
        Subtitle subtitle = createSubtitle();
        SubtitleOutputBuffer outputBuffer = castNonNull(availableOutputBuffers.pollFirst());
        outputBuffer.setContent(inputBuffer.timeUs, subtitle, Format.OFFSET_SAMPLE_RELATIVE);
        releaseInputBuffer(inputBuffer);
        return outputBuffer;
      }
      releaseInputBuffer(inputBuffer);
    }
    return null;
  }

  /**
   * Returns the next available output buffer, if there is one.
   *
   * <p>The buffer is made available again by {@link #releaseOutputBuffer}.
   *
   * @return The next available output buffer, or {@code null} if there is none.
   */
  @Nullable
  protected final SubtitleOutputBuffer takeAvailableOutputBuffer() {
    return availableOutputBuffers.pollFirst();
  }

  /** Returns the position of the player in microseconds. */
  protected final long getPositionUs() {
    return positionUs;
  }

  /**
   * Decodes the specified input buffer and stores the decoded subtitle so that if {@link
   * #isNewSubtitleAvailable()} returns {@code true}, the decoded subtitle can be obtained by calling
   * {@link #createSubtitle()}.
   *
   * <p>This method is not called if the input buffer is end-of-stream or this subtitle decoder has
   * been flushed.
   *
   * @param inputBuffer The buffer to decode.
   */
  protected abstract void decode(SubtitleInputBuffer inputBuffer);

  /**
   * Returns whether a new subtitle is available to be returned by {@link #createSubtitle()}. If
   * {@code false} then no subtitle is produced.
   */
  protected abstract boolean isNewSubtitleAvailable();

  /**
   * Returns the most recently decoded subtitle.
   *
   * <p>This method is not called if the input buffer is end-of-stream or this subtitle decoder has
   * been flushed.
   */
  protected abstract Subtitle createSubtitle();

  @Override
  public void queueInputBuffer(SubtitleInputBuffer inputBuffer) {
    Assertions.checkArgument(inputBuffer == pendingInput);
    QueuedInputBuffer queuedInputBuffer = (QueuedInputBuffer) inputBuffer;
    // Decode-only buffers go straight back to the pool and are never decoded.
    if (queuedInputBuffer.isDecodeOnly()) {
      releaseInputBuffer(queuedInputBuffer);
    } else {
      // The sequence number breaks ties between equal timestamps; flush resets it to zero.
      queuedInputBuffer.sequenceNumber = nextSequenceNumber++;
      queuedInputBuffers.add(queuedInputBuffer);
    }
    pendingInput = null;
  }

  // Internal methods.

  /**
   * Releases the specified output buffer and makes it available to the decoder.
   *
   * @param outputBuffer The output buffer being released.
   */
  protected void releaseOutputBuffer(SubtitleOutputBuffer outputBuffer) {
    outputBuffer.clear();
    availableOutputBuffers.add(outputBuffer);
  }

  private void releaseInputBuffer(QueuedInputBuffer inputBuffer) {
    inputBuffer.clear();
    availableInputBuffers.add(inputBuffer);
  }


  private static final class QueuedInputBuffer extends SubtitleInputBuffer
      implements Comparable<QueuedInputBuffer> {

    private long sequenceNumber;

    @Override
    public int compareTo(QueuedInputBuffer other) {
      // Order is end-of-stream last, then by timeUs, then by sequence number. Two buffers at 1000
      // us with sequence numbers 3 and 5 decode as 3, then 5.
      if (isEndOfStream() != other.isEndOfStream()) {
        return isEndOfStream() ? 1 : -1;
      }
      long delta = timeUs - other.timeUs;
      if (delta == 0) {
        delta = sequenceNumber - other.sequenceNumber;
        if (delta == 0) {
          return 0;
        }
      }
      return delta > 0 ? 1 : -1;
    }
  }

  private static final class ReleasableOutputBuffer extends SubtitleOutputBuffer {

    private DecoderOutputBuffer.Owner<ReleasableOutputBuffer> releaser;

    public ReleasableOutputBuffer(DecoderOutputBuffer.Owner<ReleasableOutputBuffer> releaser) {
      this.releaser = releaser;
    }

    /**
     * Hands the buffer back to the decoder, which clears it and puts it back into the output pool.
     */
    @Override
    public final void release() {
      releaser.releaseOutputBuffer(this);
    }
  }
}
