package unnamed;

import android.util.Log;

// Chooses the ID3 frames, by id, that Id3TagDecoder keeps.
public interface FrameFilter {
  boolean evaluate(String frameId);

  static void warn(String message) {
    Log.w("MediaParser", message);
  }
}
