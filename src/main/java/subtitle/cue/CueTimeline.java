/*
 * Answers subtitle queries over a fixed list of timed cues. The constructor copies the list and
 * stores each cue's start and end at positions 2i and 2i+1, then sorts a copy into the event
 * timeline that getNextEventTimeIndex, getEventTime and getEventTimeCount index into. getCues
 * scans the pairs for cues active at a time and gives cues with no line stacked line numbers.
 */
package subtitle.cue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import text.Cue;
import text.Subtitle;
import util.ArrayUtil;
import util.Assertions;

/** Used to store and query a set of {@link TimedCue TimedCues}. */
@Deprecated
/* package */ final class CueTimeline implements Subtitle {

  private final long[] startEndTimes;
  /**
   * Every start and end kept, duplicates included, so n cues give 2n events.
   */
  private final long[] sortedEventTimes;
  private final List<TimedCue> cues;

  public CueTimeline(List<TimedCue> cues) {
    this.cues = Collections.unmodifiableList(new ArrayList<>(cues));
    this.startEndTimes = new long[cues.size() * 2];
    for (int i = 0; i < cues.size(); i++) {
      TimedCue cue = cues.get(i);
      int startIndex = i * 2;
      startEndTimes[startIndex] = cue.startTimeUs;
      startEndTimes[startIndex + 1] = cue.endTimeUs;
    }
    sortedEventTimes = Arrays.copyOf(startEndTimes, startEndTimes.length);
    Arrays.sort(sortedEventTimes);
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    int index = ArrayUtil.binarySearchCeil(sortedEventTimes, timeUs, false, false);
    // An index equal to the length means there is no later event, and that is reported as -1.
    return index < sortedEventTimes.length ? index : -1;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    List<Cue> cuesAtTime = new ArrayList<>();
    List<TimedCue> cuesWithUnsetLine = new ArrayList<>();
    for (int i = 0; i < cues.size(); i++) {
      // Active means start <= timeUs < end, so a cue from 1000 to 2000 shows at 1000 and at 1999
      // but not at 2000.
      if (startEndTimes[2 * i] <= timeUs && timeUs < startEndTimes[2 * i + 1]) {
        TimedCue cue = cues.get(i);
        // A line of -Float.MAX_VALUE counts as unset, and such cues are held back for stacking.
        if (cue.cue.line == -Float.MAX_VALUE) {
          cuesWithUnsetLine.add(cue);
        } else {
          cuesAtTime.add(cue.cue);
        }
      }
    }
    // Collections.sort is stable, so cues with equal starts keep their list order.
    Collections.sort(cuesWithUnsetLine, CueTimeline::compareByStartTime);
    for (int i = 0; i < cuesWithUnsetLine.size(); i++) {
      // Cues without a line are stacked upwards from the last line, in start time order.
      Cue cue = cuesWithUnsetLine.get(i).cue;
      // The i-th unset cue gets line -1 - i with line type 1, so three such cues get -1, -2 and
      // -3; positioned cues stay ahead of them in the result.
      cuesAtTime.add(
          cue.buildUpon()
              .setLine(
                  /* line= */ -1 - i,
                  /* lineType= */ 1)
              .build());
    }
    return cuesAtTime;
  }

  private static int compareByStartTime(TimedCue first, TimedCue second) {
    return Long.compare(first.startTimeUs, second.startTimeUs);
  }

  @Override
  public long getEventTime(int eventTimeIndex) {
    // Valid indices run from 0 to getEventTimeCount() - 1.
    Assertions.checkArgument(eventTimeIndex >= 0);
    Assertions.checkArgument(eventTimeIndex < sortedEventTimes.length);
    return sortedEventTimes[eventTimeIndex];
  }

  @Override
  public int getEventTimeCount() {
    return sortedEventTimes.length;
  }
}
