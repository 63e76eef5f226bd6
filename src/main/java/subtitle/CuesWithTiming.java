package subtitle;

import cue.Cue;
import java.util.List;

public final class CuesWithTiming {
  public final List<Cue> cues;
  public final long startTimeUs;
  public final long durationUs;

  public CuesWithTiming(List<Cue> cues, long startTimeUs, long durationUs) {
    this.cues = cues;
    this.startTimeUs = startTimeUs;
    this.durationUs = durationUs;
  }
}
