package unnamed;

/**
 * Media bytes that a parser peeks at ahead of its read position; the caller hands it in. Where
 * the input ends too early, peekFully throws an EOFException without declaring it, and the
 * allowEndOfInput form gives false instead when the input ends before its first byte.
 */
public interface ExtractorInput {
  void peekFully(byte[] target, int offset, int length);

  boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput);

  void advancePeekPosition(int length);

  void resetPeekPosition();

  // -1 when unknown.
  long getLength();

  long getPeekPosition();
}
