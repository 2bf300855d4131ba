package unnamed;

// Receives the samples of one track; the caller hands it in.
public interface SampleSink {
  // Takes length bytes from data's position on.
  void writeData(ParsableBytes data, int length, int part);

  void writeMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
