package subtitle;

import util.Consumer;

public interface SubtitleParser {
  final class Options {}

  int getCueBehavior();

  void decode(
      byte[] data, int offset, int length, Options options, Consumer<CuesWithTiming> output);
}
