package app.subtitle;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Collections;
import java.util.List;

/** A {@link Subtitle} with a single event at time zero, from which on it contains the same {@link Cue Cues}. */
@Deprecated
/* package */ final class StaticSubtitle implements Subtitle {

  private final List<Cue> cues;

  public StaticSubtitle(List<Cue> cues) {
    this.cues = cues;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // The only event is at time zero, so a next event exists only for negative times; from zero on
    // the index is unset.
    return 0 > timeUs ? 0 : C.INDEX_UNSET;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public long getEventTime(int index) {
    Assertions.checkArgument(index == 0);
    return 0;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    // Before zero there are no cues; from zero on, the same list is returned for every time.
    return timeUs >= 0 ? cues : Collections.<Cue>emptyList();
  }
}
