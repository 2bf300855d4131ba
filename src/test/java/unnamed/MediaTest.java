/*
 * Drives MiscUtils' media parsing helpers with byte sequences built by hand: AAC audio config, ID3
 * tags, MP4 box sniffing, a seek table, SEI caption messages, EXIF-rotated JPEG decoding and a
 * bounded stream copy. The helpers bytes, concat and atom assemble inputs. BytesInput feeds them
 * to code that peeks through the ExtractorInput interface, while parsable wraps them for code that
 * reads ParsableBytes directly. Several tests assert both the parsed values and where reading
 * stopped.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.util.Arrays;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
  /** Media bytes as a caller would hand them in. */
  private static final class BytesInput implements ExtractorInput {
    private final byte[] data;
    /**
     * Index of the next byte to peek; it only moves forward until resetPeekPosition puts it back
     * at 0.
     */
    private int peekPosition;

    BytesInput(byte[] data) {
      this.data = data;
    }

    @Override
    public void peekFully(byte[] target, int offset, int length) {
      // Reading past the end throws EOFException through sneaky, so a checked exception escapes a
      // method with no throws clause.
      if (peekPosition + length > data.length) {
        MediaTest.<RuntimeException>sneaky(new EOFException());
      }
      System.arraycopy(data, peekPosition, target, offset, length);
      peekPosition += length;
    }

    @Override
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
      // Only an input sitting exactly at its end gives false; one with some but too few bytes left
      // still throws.
      if (allowEndOfInput && peekPosition == data.length) {
        return false;
      }
      peekFully(target, offset, length);
      return true;
    }

    @Override
    public void advancePeekPosition(int length) {
      // There is no bounds check, so the position may pass the data length; the next peekFully
      // then throws.
      peekPosition += length;
    }

    @Override
    public void resetPeekPosition() {
      peekPosition = 0;
    }

    @Override
    public long getLength() {
      return data.length;
    }

    @Override
    public long getPeekPosition() {
      return peekPosition;
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> void sneaky(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static byte[] bytes(int... values) {
    byte[] result = new byte[values.length];
    for (int i = 0; i < values.length; i++) {
      // The cast keeps the low eight bits, so callers may pass values such as 0xFF or char
      // literals.
      result[i] = (byte) values[i];
    }
    return result;
  }

  private static byte[] concat(byte[]... parts) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (byte[] part : parts) {
      out.write(part, 0, part.length);
    }
    return out.toByteArray();
  }

  private static byte[] atom(String type, int size, byte[] body) {
    // Box header: the size as four big-endian bytes, then the four-letter type; with size 16 and
    // an eight-byte body the header's size equals the whole box length.
    return concat(bytes(size >>> 24, size >>> 16, size >>> 8, size), type.getBytes(), body);
  }

  private static ParsableBytes parsable(byte[] data) {
    ParsableBytes bytes = new ParsableBytes(data.length);
    System.arraycopy(data, 0, bytes.data, 0, data.length);
    return bytes;
  }

  @Test
  public void aacConfigOfLowComplexityStereo() throws Exception {
    // Object type 2, frequency index 4 (44100 Hz), channel config 2, then three zero flags.
    AacConfig config = MiscUtils.parseAudioSpecificConfig(new BitReader(bytes(0x12, 0x10)), true);
    assertEquals(44100, config.sampleRateHz);
    assertEquals(2, config.channelCount);
    assertEquals("mp4a.40.2", config.codecs);
  }

  @Test
  public void aacErrors() {
    // The first two configs must be reported as malformed, while the third fails with malformed
    // set to false.
    byte[][] configs = {bytes(0x16, 0x80), bytes(0x12, 0x40), bytes(0x42, 0x10)};
    boolean[] malformed = {true, true, false};
    for (int i = 0; i < configs.length; i++) {
      try {
        MiscUtils.parseAudioSpecificConfig(new BitReader(configs[i]), true);
        fail("config " + i);
      } catch (MediaParserException e) {
        assertEquals(malformed[i], e.malformed);
      }
    }
  }

  @Test
  public void id3FramesOfTheFirstTagAndPeekPastBoth() {
    byte[] frames = concat(bytes('T', 'I', 'T', '2', 0, 0, 0, 2, 0, 0, 0, 'A'),
        bytes('T', 'P', 'E', '1', 0, 0, 0, 2, 0, 0, 0, 'B'));
    // Ten-byte tag header whose last byte holds the frame length, 24 here: two frames of twelve
    // bytes each (id, four-byte size 2, two flag bytes, two data bytes).
    byte[] first = concat(bytes('I', 'D', '3', 4, 0, 0, 0, 0, 0, frames.length), frames);
    byte[] second = bytes('I', 'D', '3', 4, 0, 0, 0, 0, 0, 3, 1, 2, 3);
    BytesInput input = new BytesInput(concat(first, second, "not a tag!".getBytes()));
    TagMetadata tag = MiscUtils.peekId3Data(input, true);
    assertEquals("TIT2", tag.entries[0].id);
    assertArrayEquals(bytes(0, 'B'), tag.entries[1].data);
    assertEquals(2, tag.entries.length);
    // Peeking must move past the second tag too, though only the first tag's frames are returned;
    // the trailing text is left unpeeked.
    assertEquals(first.length + second.length, input.getPeekPosition());
    // With false as the second argument nothing is returned.
    assertNull(MiscUtils.peekId3Data(new BytesInput(first), false));
  }

  @Test
  public void mp4FragmentedOrNotAndUnknownBrand() {
    byte[] ftyp = atom("ftyp", 16, bytes('i', 's', 'o', 'm', 0, 0, 0, 0));
    byte[] fragmented = concat(ftyp, atom("moov", 16, atom("mvex", 8, new byte[0])));
    byte[] plain = concat(ftyp, atom("moov", 16, atom("trak", 8, new byte[0])));
    // When the file's layout matches the second argument (true for fragmented, false for not) the
    // result is null; otherwise the outcome names what the file actually is.
    assertNull(MiscUtils.sniffMp4(new BytesInput(fragmented), true, false));
    assertEquals(SniffOutcomes.FILE_FRAGMENTED, MiscUtils.sniffMp4(new BytesInput(fragmented), false, false));
    assertNull(MiscUtils.sniffMp4(new BytesInput(plain), false, false));
    assertEquals(SniffOutcomes.FILE_NOT_FRAGMENTED, MiscUtils.sniffMp4(new BytesInput(plain), true, false));
    // An ftyp with an unrecognized brand gives a BrandOutcome, and a file with no ftyp at all
    // gives NO_DECLARED_BRAND.
    byte[] unknown = concat(atom("ftyp", 16, bytes('a', 'b', 'c', 'd', 0, 0, 0, 0)), atom("free", 8, new byte[0]));
    assertTrue(MiscUtils.sniffMp4(new BytesInput(unknown), false, false) instanceof BrandOutcome);
    assertEquals(SniffOutcomes.NO_DECLARED_BRAND, MiscUtils.sniffMp4(new BytesInput(atom("free", 8, new byte[0])), false, false));
  }

  @Test
  public void seekTableStopsAtMinusOne() {
    // One 18-byte point: eight bytes of sample number 9, eight of offset 256 (0x100), then two
    // more bytes.
    byte[] point = bytes(0, 0, 0, 0, 0, 0, 0, 9, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0);
    byte[] end = new byte[18];
    Arrays.fill(end, (byte) 0xFF);
    // The four-byte block header's last byte, 36, covers two points, so the position ends at 4 +
    // 36 = 40 with the 0x77 unread; the all-0xFF point, -1, ends the table and is not kept.
    ParsableBytes data = parsable(concat(bytes(3, 0, 0, 36), point, end, bytes(0x77)));
    SeekPoints points = MiscUtils.parseSeekTable(data);
    assertArrayEquals(new long[] {9}, points.sampleNumbers);
    assertArrayEquals(new long[] {256}, points.offsets);
    assertEquals(40, data.position);
  }

  @Test
  public void cea608SeiReachesTheSink() {
    // Payload type 4 of 13 bytes: country 181, provider 49, "GA94", type 3, then one cc triple.
    ParsableBytes data = parsable(bytes(4, 13, 181, 0, 49, 'G', 'A', '9', '4', 3, 0x41, 0xFF, 0xFC, 0x94, 0x20, 0x80));
    long[] time = new long[1];
    ByteArrayOutputStream received = new ByteArrayOutputStream();
    SampleSink sink = new SampleSink() {
      @Override
      public void writeData(ParsableBytes bytes, int length, int part) {
        received.write(bytes.data, bytes.position, length);
      }

      @Override
      public void writeMetadata(long timeUs, int flags, int size, int offset, Object cryptoData) {
        time[0] = timeUs;
      }
    };
    MiscUtils.consumeSeiMessages(1234, data, new SampleSink[] {sink});
    // Only the three-byte cc triple is written, and the metadata carries the timestamp passed in.
    assertArrayEquals(bytes(0xFC, 0x94, 0x20), received.toByteArray());
    assertEquals(1234, time[0]);
  }

  @Test
  public void jpegWithOrientationSixIsRotated() throws Exception {
    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
    byte[] plain = jpeg.toByteArray();
    // The APP1 length 34 counts its two length bytes, ten of Exif and TIFF header, six of IFD
    // offset and entry count, one twelve-byte entry (tag 0x0112, type 3, count 1, value 6) and
    // four bytes of next-IFD offset.
    byte[] exif = concat(bytes(0xFF, 0xE1, 0, 34), "Exif\0\0MM\0*".getBytes(), bytes(0, 0, 0, 8, 0, 1),
        bytes(0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0), bytes(0, 0, 0, 0));
    // The segment goes right after the two-byte start-of-image marker.
    byte[] data = concat(Arrays.copyOf(plain, 2), exif, Arrays.copyOfRange(plain, 2, plain.length));
    Bitmap bitmap = MiscUtils.decodeRotatedBitmap(data.length, data);
    // Orientation 6 is a quarter turn, so the 4 by 2 image comes back 2 by 4.
    assertEquals(2, bitmap.getWidth());
    assertEquals(4, bitmap.getHeight());
  }

  @Test
  public void copyBytesStopsWhenShort() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The source holds 10000 bytes though 20000 are asked for; only 8192 reach the output and the
    // remaining 1808 are not written.
    MiscUtils.copyBytes(new ByteArrayInputStream(new byte[10000])::read, out, 20000);
    assertEquals(8192, out.size());
  }
}
