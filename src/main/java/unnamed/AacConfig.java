package unnamed;

/**
 * What parseAudioSpecificConfig reads from an AAC AudioSpecificConfig.
 */
public final class AacConfig {
  public int sampleRateHz;
  public int channelCount;
  // An RFC 6381 codecs string such as "mp4a.40.2".
  public String codecs;
}
