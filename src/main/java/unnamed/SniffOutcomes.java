/*
 * Reasons without a code for sniffMp4 turning down an input, beside BrandOutcome and
 * AtomSizeOutcome.
 */
package unnamed;

public enum SniffOutcomes implements SniffOutcome {
  NO_DECLARED_BRAND,
  FILE_FRAGMENTED,
  FILE_NOT_FRAGMENTED
}
