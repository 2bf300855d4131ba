package unnamed;

import java.io.IOException;

/**
 * Thrown when media data is malformed or uses a feature that the parsers don't support.
 */
public class MediaParserException extends IOException {
  public final boolean malformed;

  private MediaParserException(String message, Throwable cause, boolean malformed) {
    super(message, cause);
    this.malformed = malformed;
  }

  public static MediaParserException createForUnsupported(String message) {
    return new MediaParserException(message, null, false);
  }

  public static MediaParserException createForMalformed(Throwable cause, String message) {
    return new MediaParserException(message, cause, true);
  }
}
