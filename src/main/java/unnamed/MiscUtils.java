/*
 * A grab-bag of static helpers that serve several separate features. Some parse media: the AAC
 * audio config, leading ID3 tags, a seek table, MP4 atom sniffing and SEI caption payloads. One
 * builds the home screen habit and quiz widget from JSON kept in SharedPreferences, and another
 * broadcasts widget updates. Others wrap values as JSON, compare and hash nested arrays, lists and
 * maps by content, and walk or patch node trees and small multi-value map storages. The shared
 * state is limited to the static constant tables, which the parsers and the widget builder index
 * by position.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.yourbible.app.R;
import com.yourbible.your_bible.QuizAnswerReceiver;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract only because of findView and hasView. Every helper is static and neither constructor
 * does any work, so callers never need an instance to use them.
 */
public abstract class MiscUtils {

  /**
   * Indexed by the 4-bit sampling frequency index in readSamplingFrequency. For example, index 4
   * gives 44100. With 13 entries, indices 13 and 14 are rejected, and index 15 means an explicit
   * 24-bit rate follows.
   */
  public static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000,
      11025, 8000, 7350};
  /**
   * Maps a 4-bit channel configuration to a channel count, so all 16 possible values have an
   * entry. For example, config 2 gives 2 and config 11 gives 7. A -1 entry makes
   * parseAudioSpecificConfig throw a malformed error.
   */
  public static final int[] CHANNEL_CONFIGS = {0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};
  public static final String[] EMPTY_STRING_ARRAY = new String[0];
  /**
   * One image view per character of a day's "week" string, in order; buildWidgetViews fills
   * exactly seven.
   */
  public static final int[] DOT_IDS = {R.id.dot0, R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4, R.id.dot5, R.id.dot6};
  /**
   * The three CHOICE_* arrays are parallel: buildWidgetViews uses the same index 0..2 in each for
   * the container, text and mark of one quiz choice.
   */
  public static final int[] CHOICE_IDS = {R.id.choice0, R.id.choice1, R.id.choice2};
  public static final int[] CHOICE_TEXT_IDS = {R.id.choice_text0, R.id.choice_text1, R.id.choice_text2};
  public static final int[] CHOICE_MARK_IDS = {R.id.choice_mark0, R.id.choice_mark1, R.id.choice_mark2};
  /**
   * Prefixed to each choice's text, giving for example "A.  " plus the text of choice 0.
   */
  public static final String[] CHOICE_LABELS = {"A", "B", "C"};
  public static final MarkerSymbol NULL_MARKER = new MarkerSymbol("NULL", 4);
  public static final MarkerSymbol UNINITIALIZED_MARKER = new MarkerSymbol("UNINITIALIZED", 4);
  // Compatible MP4 brands (FourCC codes).
  public static final int[] KNOWN_FOURCCS = {1769172845, 1769172786, 1769172787, 1769172788, 1769172789,
      1769172790, 1769172793, 1635148593, 1752589105, 1751479857, 1635135537, 1836069937, 1836069938, 862401121,
      862401122, 862417462, 862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144, 1801741417,
      1295275600, 1903435808, 1297305174, 1684175153, 1769172332, 1885955686};
  public static final ApiFeature CLEAR_RESTORE_CREDENTIAL;
  public static final ApiFeature[] BLOCKSTORE_FEATURES;

  static {
    // The size 11 must match the highest index written below (10); growing the list means changing
    // both.
    ApiFeature[] features = new ApiFeature[11];
    features[0] = new ApiFeature("auth_blockstore", 3L);
    features[1] = new ApiFeature("blockstore_data_transfer", 1L);
    features[2] = new ApiFeature("blockstore_notify_app_restore", 1L);
    features[3] = new ApiFeature("blockstore_store_bytes_with_options", 2L);
    features[4] = new ApiFeature("blockstore_is_end_to_end_encryption_available", 1L);
    features[5] = new ApiFeature("blockstore_enable_cloud_backup", 1L);
    features[6] = new ApiFeature("blockstore_delete_bytes", 2L);
    features[7] = new ApiFeature("blockstore_retrieve_bytes_with_options", 3L);
    // Created before it is placed in slot 8, so the public field and that array element are the
    // same instance.
    CLEAR_RESTORE_CREDENTIAL = new ApiFeature("auth_clear_restore_credential", 1L);
    ApiFeature createRestoreCredential = new ApiFeature("auth_create_restore_credential", 1L);
    ApiFeature getRestoreCredential = new ApiFeature("auth_get_restore_credential", 1L);
    features[8] = CLEAR_RESTORE_CREDENTIAL;
    features[9] = createRestoreCredential;
    features[10] = getRestoreCredential;
    BLOCKSTORE_FEATURES = features;
  }

  public MiscUtils() {}

  /**
   * Ignores its argument and, like the no-arg constructor, initializes nothing.
   */
  public MiscUtils(int unused) {}

  /**
   * XOR of the high and low 32-bit halves, the same mix Long.hashCode uses. For example,
   * 0x100000002 gives 1 ^ 2 = 3.
   */
  public static int hashLong(long value) {
    return ((int) (value >>> 32)) ^ ((int) value);
  }

  /**
   * Entries with an equal hash sit in one contiguous run of the sorted keys. The method looks for
   * the entry whose value equals key inside that run. It returns the match's index, or ~end (the
   * slot just past the run) when the hash exists but nothing matches, or the search's own negative
   * result when the hash is absent, or -1 (that is, ~0) for an empty map.
   */
  public static final int indexOf(SparseIntMap map, Object key, int hash) {
    int size = map.size;
    if (size != 0) {
      int index;
      try {
        index = BinarySearchUtil.binarySearch(map.keys, size, hash);
      } catch (IndexOutOfBoundsException e) {
        // An out-of-range read means size and the arrays disagreed, so it is reported as
        // concurrent modification rather than as an index error.
        throw new ConcurrentModificationException();
      }

      if (index >= 0) {
        if (ObjectUtil.areEqual(key, map.values[index])) {
          return index;
        }

        // Scans forward first, so that when nothing matches, end already points just past the run
        // and can serve as the insertion point.
        int end = index + 1;
        while (end < size && map.keys[end] == hash) {
          if (ObjectUtil.areEqual(key, map.values[end])) {
            return end;
          }
          end++;
        }
        for (int i = index - 1; i >= 0 && map.keys[i] == hash; i--) {
          if (ObjectUtil.areEqual(key, map.values[i])) {
            return i;
          }
        }

        // For example, a run at indices 2..3 with no match leaves end = 4, and the method returns
        // -5.
        return ~end;
      }
      return index;
    }
    return -1;
  }

  public static boolean isCompatibleBrand(int brand, boolean acceptHeic) {
    // 3gp brands share the "3gp" prefix; 1751476579 is "heic".
    if ((brand >>> 8) == 3368816 || (brand == 1751476579 && acceptHeic)) {
      return true;
    }

    int i = 0;
    while (true) {
      if (i >= KNOWN_FOURCCS.length) {
        return false;
      }
      if (KNOWN_FOURCCS[i] == brand) {
        return true;
      }
      i++;
    }
  }

  /**
   * Reads a boolean flag from the application's manifest metadata. A missing package, missing
   * metadata or an absent key all yield false; only a lookup failure is logged.
   */
  public static boolean isContentSizingEnabled(Context context) {
    Bundle bundle;
    Context applicationContext = context.getApplicationContext();
    try {
      PackageManager packageManager = applicationContext.getPackageManager();
      String packageName = applicationContext.getPackageName();
      bundle = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("ContentSizingFlag", "Could not get metadata", e);
      bundle = null;
    }
    if (bundle == null) {
      return false;
    }
    return bundle.getBoolean("io.flutter.embedding.android.EnableContentSizing", false);
  }

  /**
   * Every widget click target goes through here, with a deep-link string parsed into a Uri.
   */
  public static PendingIntent pendingIntentFor(Context context, String link) {
    return DeepLinks.pendingIntent(context, Uri.parse(link));
  }

  /**
   * Works post-order: descendants are processed before this node. The node then gains a
   * StreamMarker only if it lacks one and at least one direct child carries the
   * stream-marker-child property, and the same rule applies independently for BlockMarker. A node
   * with no children is never changed.
   */
  public static final void ensureDefaultChildren(ContainerNode tree) {
    ArrayList children = tree.children;
    int size = children.size();
    for (int i = 0; i < size; i++) {
      TreeNode child = (TreeNode) children.get(i);
      if (child instanceof ContainerNode) {
        MiscUtils.ensureDefaultChildren((ContainerNode) child);
      }
    }
    StreamMarker streamMarker = (StreamMarker) tree.getProps().get(null, PropertyKeys.STREAM_MARKER);
    if (streamMarker == null && !children.isEmpty()) {
      int count = children.size();
      for (int i = 0; i < count; i++) {
        TreeNode child = (TreeNode) children.get(i);
        if (child.getProps().get(null, PropertyKeys.STREAM_MARKER_CHILD) != null) {
          tree.setProps(tree.getProps().with(new StreamMarker()));
          // Breaks after the first qualifying child so the marker is added only once, however many
          // children qualify.
          break;
        }
      }
    }
    BlockMarker blockMarker = (BlockMarker) tree.getProps().get(null, PropertyKeys.BLOCK_MARKER);
    if (blockMarker == null && !children.isEmpty()) {
      int count = children.size();
      for (int i = 0; i < count; i++) {
        TreeNode child = (TreeNode) children.get(i);
        if (child.getProps().get(null, PropertyKeys.BLOCK_MARKER_CHILD) != null) {
          tree.setProps(tree.getProps().with(new BlockMarker()));
          // Returning here is equivalent to breaking, since the block-marker pass is the last
          // step.
          return;
        }
      }
    }
  }

  public static AacConfig parseAudioSpecificConfig(BitReader bitReader, boolean forceReadToEnd)
      throws MediaParserException {
    // Reads the fields in bitstream order, so each read depends on all the previous ones having
    // consumed their exact bit widths.
    int audioObjectType = bitReader.readBits(5);
    // The value 31 is an escape: six more bits follow, offset by 32. For example, 31 followed by 3
    // gives type 35.
    if (audioObjectType == 31) {
      audioObjectType = bitReader.readBits(6) + 32;
    }
    int sampleRate = readSamplingFrequency(bitReader);
    int channelConfig = bitReader.readBits(4);
    // Built from the first object type, before any extension switch below. For example, type 2
    // gives "mp4a.40.2" even if an extension type is read later.
    String codecs = StringUtil.concatInt("mp4a.40.", audioObjectType);
    // For types 5 and 29, a second sampling frequency overrides the first, and the real object
    // type follows, again with the escape for 31.
    if (audioObjectType == 5 || audioObjectType == 29) {
      sampleRate = readSamplingFrequency(bitReader);
      int extensionType = bitReader.readBits(5);
      audioObjectType = extensionType == 31 ? bitReader.readBits(6) + 32 : extensionType;
      if (audioObjectType == 22) {
        channelConfig = bitReader.readBits(4);
      }
    }
    // When set, the method validates the object type and consumes the rest of the type-specific
    // config, so the reader ends past it. When not set, only the rate, channel config and codecs
    // string are produced.
    if (forceReadToEnd) {
      if (audioObjectType != 1 && audioObjectType != 2 && audioObjectType != 3 && audioObjectType != 4
          && audioObjectType != 6 && audioObjectType != 7 && audioObjectType != 17) {
        switch (audioObjectType) {
          case 19:
          case 20:
          case 21:
          case 22:
          case 23:
            break;
          default:
            throw MediaParserException.createForUnsupported("Unsupported audio object type: " + audioObjectType);
        }
      }
      // The first flag only triggers a warning. The second, when set, is followed by 14 bits that
      // are skipped.
      if (bitReader.readBit()) {
        ObjectUtil.warn("AacUtil", "Unexpected frameLengthFlag = 1");
      }
      if (bitReader.readBit()) {
        bitReader.skipBits(14);
      }
      boolean extensionFlag = bitReader.readBit();
      // A channel config of 0 is rejected only on this path. Without forceReadToEnd it maps to
      // CHANNEL_CONFIGS[0] = 0 channels.
      if (channelConfig == 0) {
        Errors.throwUnsupported();
        return null;
      }
      if (audioObjectType == 6 || audioObjectType == 20) {
        bitReader.skipBits(3);
      }
      if (extensionFlag) {
        if (audioObjectType == 22) {
          bitReader.skipBits(16);
        }
        if (audioObjectType == 17 || audioObjectType == 19 || audioObjectType == 20 || audioObjectType == 23) {
          bitReader.skipBits(3);
        }
        bitReader.skipBits(1);
      }
      // Types 17 and 19 through 23 carry a 2-bit epConfig; values 2 and 3 are rejected as
      // unsupported.
      switch (audioObjectType) {
        case 17:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23: {
          int epConfig = bitReader.readBits(2);
          if (epConfig == 2 || epConfig == 3) {
            throw MediaParserException.createForUnsupported("Unsupported epConfig: " + epConfig);
          }
          break;
        }
        default:
          break;
      }
    }
    // channelConfig came from 4 bits, so it always indexes inside the 16-entry table. For example,
    // config 8 maps to -1 and throws.
    int channelCount = MiscUtils.CHANNEL_CONFIGS[channelConfig];
    if (channelCount == -1) {
      throw MediaParserException.createForMalformed(null, null);
    }
    AacConfig config = new AacConfig();
    config.sampleRateHz = sampleRate;
    config.channelCount = channelCount;
    config.codecs = codecs;
    return config;
  }

  // Peeks the ID3 tags at the start of the input and decodes the first one.
  public static TagMetadata peekId3Data(ExtractorInput input, boolean parseData) {
    // When parseData is false, a frame filter is handed to the decoder; when it is true, the
    // filter is null.
    FrameFilter frameFilter = parseData ? null : Id3TagDecoder.FRAME_FILTER;
    ParsableBytes scratch = new ParsableBytes(10);
    TagMetadata metadata = null;
    int peekedBytes = 0;
    // Each pass peeks a 10-byte header. The loop stops at end of input or at the first header
    // without the ID3 marker, so any number of back-to-back tags is walked.
    while (true) {
      try {
        // Lets the EOFException handler below compile.
        if (false) {
          throw (EOFException) null;
        }
        input.peekFully(scratch.data, 0, 10);
      } catch (EOFException ignored) {
        break;
      }
      scratch.setPosition(0);
      // "ID3"
      if (scratch.readUnsignedInt24() != 4801587) {
        break;
      }
      scratch.skipBytes(3);
      // The tag length counts the synchsafe frames size plus the 10-byte header. For example, a
      // frames size of 1000 gives tagLength 1010.
      int framesLength = scratch.readSynchSafeInt();
      int tagLength = framesLength + 10;
      // Only the first tag is copied (header plus frames) and decoded; later tags are skipped by
      // advancing the peek position.
      if (metadata == null) {
        byte[] tag = new byte[tagLength];
        System.arraycopy(scratch.data, 0, tag, 0, 10);
        input.peekFully(tag, 10, framesLength);
        metadata = new Id3TagDecoder(frameFilter).decode(tagLength, tag);
      } else {
        input.advancePeekPosition(framesLength);
      }
      peekedBytes += tagLength;
    }
    // Resetting and then advancing leaves the peek position just past all consecutive tags, while
    // the read position stays untouched.
    input.resetPeekPosition();
    input.advancePeekPosition(peekedBytes);
    // A decoded tag with no entries is reported as null, the same as no tag at all.
    if (metadata != null && metadata.entries.length != 0) {
      return metadata;
    }
    return null;
  }

  /**
   * Each call builds its own mapper (initial size 16) and its own scope, combining the default
   * dispatcher with a fresh job, so sources do not share a scope.
   */
  public static StreamSource createStreamSource(String name) {
    NodeMapper mapper = new NodeMapper(16);
    JobHandle job = new JobHandle(null);
    CoroutineScopeHandle scope = CoreUtils.createScope(Checks.combine(DefaultDispatcher.INSTANCE, job));
    return new StreamSource(name, mapper, scope);
  }

  /**
   * Skips one byte, then reads a 24-bit length, then reads 18-byte points: an 8-byte sample
   * number, an 8-byte offset and 2 skipped bytes. For example, length 40 gives count 2, and the 4
   * leftover bytes are skipped at the end.
   */
  public static SeekPoints parseSeekTable(ParsableBytes data) {
    data.skipBytes(1);
    int length = data.readUnsignedInt24();
    long end = (long) data.position + length;
    int count = length / 18;
    long[] sampleNumbers = new long[count];
    long[] offsets = new long[count];
    for (int i = 0; i < count; i++) {
      long sampleNumber = data.readLong();
      // Stops at the first sample number of -1 and trims both arrays to the points read so far, so
      // they stay the same length.
      if (sampleNumber == -1L) {
        sampleNumbers = Arrays.copyOf(sampleNumbers, i);
        offsets = Arrays.copyOf(offsets, i);
        break;
      }
      sampleNumbers[i] = sampleNumber;
      offsets[i] = data.readLong();
      data.skipBytes(2);
    }
    // Jumps to the end of the declared block whether the loop finished or stopped early, so the
    // caller resumes at the next block.
    data.skipBytes((int) (end - data.position));
    return new SeekPoints(26, sampleNumbers, offsets);
  }

  /**
   * A key maps either to a single value or to a ValueList. Removing the last value from a list
   * also removes the key, so the storage never keeps an empty list. A single value is removed only
   * when it equals value.
   */
  public static final boolean removeValue(MapStorage storage, Object key, Object value) {
    Object current = storage.get(key);
    if (current == null) {
      return false;
    }
    if (current instanceof ValueList) {
      ValueList list = (ValueList) current;
      boolean removed = list.remove(value);
      if (removed && list.isEmpty()) {
        storage.remove(key);
      }
      return removed;
    }
    if (current.equals(value)) {
      storage.remove(key);
      return true;
    }
    return false;
  }

  public static final void clearRange(Object[] array, int from, int to) {
    // Forces a NullPointerException on a null array before any work is done. The range cleared is
    // from inclusive to to exclusive.
    array.getClass();
    for (int i = from; i < to; i++) {
      array[i] = null;
    }
  }

  public static final Object runBlockingClearingInterrupt(SuspendBlock block) {
    // Clears the interrupted flag before blocking.
    Thread.interrupted();
    // Returns whatever runBlocking yields for the block, run on the empty coroutine context.
    BlockingRunnable runnable = new BlockingRunnable(block, null, 3);
    return ObjectUtil.runBlocking(CoroutineDefaults.EMPTY_CONTEXT, runnable);
  }

  /**
   * Walks atom headers within a search window: the first 4096 bytes, or the whole input if it is
   * shorter. It returns null when a good brand was seen and the fragmentation matches the
   * fragmented argument; otherwise it returns an outcome describing the mismatch.
   */
  public static SniffOutcome sniffMp4(ExtractorInput input, boolean fragmented, boolean acceptHeic) {
    long inputLength = input.getLength();
    boolean lengthKnown = inputLength != -1L;
    // For example, a 1000-byte input searches 1000 bytes, while an unknown length (-1) searches
    // 4096.
    int bytesToSearch = (int) (lengthKnown && inputLength <= 4096L ? inputLength : 4096L);
    ParsableBytes buffer = new ParsableBytes(64);
    int bytesSearched = 0;
    boolean foundGoodFileType = false;
    boolean isFragmented;
    while (true) {
      if (bytesSearched < bytesToSearch) {
        buffer.reset(8);
        byte[] data = buffer.data;
        boolean compatible = true;
        // When no full 8-byte header remains, the peek returns false and the loop ends as not
        // fragmented.
        if (input.peekFully(data, 0, 8, true)) {
          long atomSize = buffer.readUnsignedInt();
          int atomType = buffer.readInt();
          int headerSize;
          // A size of 1 means a 64-bit size follows in the next 8 bytes, making the header 16
          // bytes.
          if (atomSize == 1L) {
            input.peekFully(buffer.data, 8, 8);
            headerSize = 16;
            buffer.setLimit(16);
            atomSize = buffer.readLong();
          } else {
            // A size of 0 runs to the end of input. The peek position is already past the 8-byte
            // header, so 8 is added back.
            if (atomSize == 0L) {
              long endPosition = input.getLength();
              if (endPosition != -1L) {
                atomSize = endPosition - input.getPeekPosition() + 8L;
              }
            }
            headerSize = 8;
          }
          long header = headerSize;
          // A size smaller than its own header cannot be valid and ends sniffing with an atom-size
          // outcome.
          if (atomSize < header) {
            return new AtomSizeOutcome(1);
          }
          bytesSearched += headerSize;
          // "moov"
          if (atomType == 1836019574) {
            // Only the header is consumed, so the scan continues into this atom's children. The
            // window grows by the atom's size, capped to the known input length.
            bytesToSearch += (int) atomSize;
            if (lengthKnown && bytesToSearch > inputLength) {
              bytesToSearch = (int) inputLength;
            }
            continue;
          }
          // "moof" and "mvex" mark a fragmented file.
          if (atomType != 1836019558 && atomType != 1836475768) {
            // "mdat"
            if (atomType == 1835295092) {
              foundGoodFileType = true;
            }
            // An atom reaching past the window ends the search as not fragmented.
            if (bytesSearched + atomSize - header >= bytesToSearch) {
              isFragmented = false;
              break;
            }
            int atomDataSize = (int) (atomSize - header);
            bytesSearched += atomDataSize;
            // "ftyp"
            if (atomType == 1718909296) {
              // An ftyp needs at least 8 bytes: a 4-byte major brand followed by 4 bytes that are
              // skipped.
              if (atomDataSize < 8) {
                return new AtomSizeOutcome(1);
              }
              buffer.reset(atomDataSize);
              input.peekFully(buffer.data, 0, atomDataSize);
              if (isCompatibleBrand(buffer.readInt(), acceptHeic)) {
                foundGoodFileType = true;
              }
              buffer.skipBytes(4);
              int brandCount = buffer.bytesLeft() / 4;
              int[] brands;
              // Compatible brands are scanned only when the major brand was not accepted, and the
              // scan stops at the first accepted one with compatible still true. If none is
              // accepted, compatible becomes false.
              if (!foundGoodFileType && brandCount > 0) {
                brands = new int[brandCount];
                int i = 0;
                while (true) {
                  if (i >= brandCount) {
                    compatible = foundGoodFileType;
                    break;
                  }
                  if (isCompatibleBrand(brands[i] = buffer.readInt(), acceptHeic)) {
                    break;
                  }
                  i++;
                }
              } else {
                // With an accepted major brand, or with no compatible brands listed, the result
                // rests on foundGoodFileType, which an earlier mdat may already have set.
                compatible = foundGoodFileType;
                brands = null;
              }
              if (!compatible) {
                BrandOutcome outcome = new BrandOutcome(6);
                if (brands != null) {
                  if (brands.length == 0) {
                    return outcome;
                  }
                  Arrays.copyOf(brands, brands.length);
                }
                return outcome;
              }
              foundGoodFileType = compatible;
            } else if (atomDataSize != 0) {
              input.advancePeekPosition(atomDataSize);
            }
            continue;
          }
          isFragmented = true;
          break;
        }
      }
      isFragmented = false;
      break;
    }
    if (!foundGoodFileType) {
      return SniffOutcomes.NO_DECLARED_BRAND;
    }
    // The caller's expectation of fragmentation disagrees with what the atoms showed, and the
    // outcome names which one was found.
    if (fragmented != isFragmented) {
      if (isFragmented) {
        return SniffOutcomes.FILE_FRAGMENTED;
      }
      return SniffOutcomes.FILE_NOT_FRAGMENTED;
    }
    return null;
  }

  /**
   * A null prefix gives false and an empty prefix gives true. A prefix longer than bytes gives
   * false without comparing anything.
   */
  public static boolean startsWith(byte[] bytes, byte[] prefix) {
    if (prefix != null && bytes.length >= prefix.length) {
      for (int i = 0; i < prefix.length; i++) {
        if (bytes[i] != prefix[i]) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Prints length elements starting at offset. An element that is selfReference prints as "(this
   * Collection)" instead of being turned into text, so a collection containing itself does not
   * recurse. For example, ["a", self] gives "[a, (this Collection)]".
   */
  public static final String collectionToString(Object[] array, int offset, int length, SelfReference selfReference) {
    StringBuilder builder = new StringBuilder((length * 3) + 2);
    builder.append("[");
    for (int i = 0; i < length; i++) {
      if (i > 0) {
        builder.append(", ");
      }
      Object element = array[offset + i];
      if (element == selfReference) {
        builder.append("(this Collection)");
      } else {
        builder.append(element);
      }
    }
    builder.append("]");
    return builder.toString();
  }

  /**
   * Gives the form toString@identityHex, for example "Cont@1a2b". If the continuation's toString
   * throws, the class name is used in its place. DebugStringContinuation instances use their own
   * toString unchanged.
   */
  public static final String toDebugString(Continuation continuation) {
    if (continuation instanceof DebugStringContinuation) {
      return continuation.toString();
    }
    Object result;
    try {
      result = continuation + "@" + MiscUtils.hexIdentity(continuation);
    } catch (Throwable thrown) {
      result = new Result.Failure(thrown);
    }
    if (result instanceof Result.Failure) {
      result = continuation.getClass().getName() + "@" + MiscUtils.hexIdentity(continuation);
    }
    return (String) result;
  }

  /**
   * Replaces each child in place with its mapped node, then recurses into the mapped node if it is
   * a container. The new subtree is what gets mapped, not the old one. index mirrors i and is
   * guarded against overflow.
   */
  public static final void mapTree(ContainerNode node, NodeMapper nodeMapper) {
    ArrayList children = node.children;
    int size = children.size();
    int index = 0;
    for (int i = 0; i < size; i++) {
      Object child = children.get(i);
      int nextIndex = index + 1;
      if (index < 0) {
        CollectionUtils.throwIndexOverflow();
        throw null;
      }
      TreeNode mapped = (TreeNode) nodeMapper.map((TreeNode) child);
      children.set(index, mapped);
      if (mapped instanceof ContainerNode) {
        MiscUtils.mapTree((ContainerNode) mapped, nodeMapper);
      }
      index = nextIndex;
    }
  }

  public static final void unsupported() {
    throw new UnsupportedOperationException();
  }

  /**
   * providerClassName is a fully qualified provider class name. An unknown class gives false. A
   * provider with no placed widgets gives true without broadcasting. Otherwise the provider gets an
   * update broadcast listing every one of its widget ids, plus an extra marking it as triggered by
   * the widget.
   */
  public static boolean requestWidgetUpdate(Context context, String providerClassName) {
    providerClassName.getClass();
    Class<?> cls;
    try {
      cls = Class.forName(providerClassName);
    } catch (ClassNotFoundException e) {
      return false;
    }
    int[] appWidgetIds = AppWidgetManager.getInstance(context.getApplicationContext())
        .getAppWidgetIds(new ComponentName(context.getApplicationContext(), cls));
    if (appWidgetIds.length == 0) {
      return true;
    }
    Intent intent = new Intent(context.getApplicationContext(), cls);
    intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
    intent.putExtra("triggeredFromHomeWidget", true);
    context.sendBroadcast(intent);
    return true;
  }

  /**
   * A null day, a missing id or an id of 0 or less all give the home link; a positive id gives
   * a verse link ending in that id.
   */
  public static String verseLink(JSONObject day) {
    long verseId = day != null ? day.optLong("id", 0L) : 0L;
    if (verseId > 0) {
      return "yourbible://verse/" + verseId;
    }
    return "yourbible://home";
  }

  /**
   * Converts a value into something the org.json classes accept. null becomes JSONObject.NULL,
   * collections and arrays become JSONArrays and maps become JSONObjects, each recursively, so a
   * null element becomes JSONObject.NULL. Boxed primitives and Strings pass through unchanged.
   * Other java.* types become their toString, and anything else gives null. Any exception, such as
   * a non-String map key failing the cast, makes the whole call return null.
   */
  public static Object wrapJson(Object obj) {
    if (obj == null) {
      return JSONObject.NULL;
    }
    if (!(obj instanceof JSONArray) && !(obj instanceof JSONObject)) {
      if (obj.equals(JSONObject.NULL)) {
        return obj;
      }
      try {
        if (obj instanceof Collection) {
          JSONArray jsonArray = new JSONArray();
          for (Object item : (Collection<?>) obj) {
            jsonArray.put(wrapJson(item));
          }
          return jsonArray;
        } else if (obj.getClass().isArray()) {
          JSONArray jsonArray = new JSONArray();
          int length = Array.getLength(obj);
          for (int i = 0; i < length; i++) {
            jsonArray.put(wrapJson(Array.get(obj, i)));
          }
          return jsonArray;
        } else if (obj instanceof Map) {
          JSONObject jsonObject = new JSONObject();
          for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
            jsonObject.put((String) entry.getKey(), wrapJson(entry.getValue()));
          }
          return jsonObject;
        } else if (!(obj instanceof Boolean) && !(obj instanceof Byte) && !(obj instanceof Character)
            && !(obj instanceof Double) && !(obj instanceof Float) && !(obj instanceof Integer)
            && !(obj instanceof Long) && !(obj instanceof Short)) {
          if (obj instanceof String) {
            return obj;
          }
          if (obj.getClass().getPackage().getName().startsWith("java.")) {
            return obj.toString();
          }
          return null;
        } else {
          return obj;
        }
      } catch (Exception unused) {
        return null;
      }
    }
    return obj;
  }

  /**
   * Adds value under key without dropping earlier values. A single existing value becomes a
   * two-item ValueList, a list is appended to, and the identical instance is not added twice. For
   * an absent key, key and value are written straight into slot ~index with no shifting, so that
   * slot must already be free.
   */
  public static final void putValue(MapStorage storage, Object key, MapValue value) {
    Object merged = value;
    int index = storage.indexOf(key);
    boolean absent = index < 0;
    Object existing = null;
    if (!absent) {
      existing = storage.values[index];
    }
    if (existing != null) {
      if (existing instanceof ValueList) {
        ((ValueList) existing).add(value);
        merged = existing;
      } else if (existing != value) {
        ValueList list = new ValueList();
        list.add(existing);
        list.add(value);
        merged = list;
      } else {
        merged = existing;
      }
    }
    if (absent) {
      int insertAt = ~index;
      storage.keys[insertAt] = key;
      storage.values[insertAt] = merged;
      return;
    }
    storage.values[index] = merged;
  }

  public static RemoteViews buildWidgetViews(Context context, Bundle bundle, SharedPreferences prefs, WidgetSize size) {
    size.getClass();
    JSONObject widgetData;
    try {
      // The widget payload is a JSON string stored under "yb_widget". When it is missing,
      // malformed or not a string, widgetData is null and the widget falls back to its default
      // text.
      String json = prefs.getString("yb_widget", null);
      if (json != null) {
        widgetData = new JSONObject(json);
      } else {
        widgetData = null;
      }
    } catch (JSONException | ClassCastException unused) {
      widgetData = null;
    }
    JSONObject strings = widgetData != null ? widgetData.optJSONObject("strings") : null;
    // A yyyy-MM-dd date in Locale.US keeps the digits ASCII, so compareTo on the strings follows
    // date order.
    final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    JSONObject day = null;
    if (widgetData != null) {
      JSONArray days = widgetData.optJSONArray("days");
      boolean found = false;
      if (days != null && days.length() != 0) {
        int length = days.length();
        for (int i = 0; i < length; i++) {
          JSONObject candidate = days.optJSONObject(i);
          if (candidate != null && ObjectUtil.areEqual(candidate.optString("d"), today)) {
            found = true;
            day = candidate;
            break;
          }
        }
        // With no entry for today, the first entry is used only when its date sorts after today;
        // otherwise there is no day, and the streak group is hidden.
        if (!found) {
          JSONObject first = days.optJSONObject(0);
          if (first != null) {
            String firstDate = first.optString("d");
            day = today.compareTo(firstDate) < 0 ? first : null;
          } else {
            day = null;
          }
        }
      }
    }
    int minHeight;
    if (bundle != null) {
      // The widget's minimum height from its options bundle, 0 when unknown. Every line count and
      // visibility threshold below depends on it.
      minHeight = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 0);
    } else {
      minHeight = 0;
    }
    // Ordinals 0, 1 and 2 pick the small, medium and large layouts; any other ordinal is reported
    // as unreachable and no views are returned.
    int ordinal = size.ordinal();
    int layoutId;
    if (ordinal != 0) {
      if (ordinal != 1) {
        if (ordinal != 2) {
          ErrorReporter.unreachable();
          return null;
        }
        layoutId = R.layout.habit_widget_large;
      } else {
        layoutId = R.layout.habit_widget_medium;
      }
    } else {
      layoutId = R.layout.habit_widget_small;
    }
    RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
    // The payload's "rtl" flag flips the whole widget's layout direction.
    views.setInt(R.id.widget_root, "setLayoutDirection",
        (widgetData == null || !widgetData.optBoolean("rtl", false))
            ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
    int streak;
    if (day != null) {
      streak = day.optInt("streak", 0);
    } else {
      streak = 0;
    }
    boolean read;
    if (day != null) {
      read = day.optBoolean("read", false);
    } else {
      read = false;
    }
    views.setTextViewText(R.id.streak_count, String.valueOf(streak));
    String reference = "";
    String streakLabel;
    if (strings == null || (streakLabel = strings.optString("streak", "")) == null) {
      streakLabel = "";
    }
    views.setTextViewText(R.id.streak_label, streakLabel);
    views.setViewVisibility(R.id.streak_group, day != null ? View.VISIBLE : View.GONE);
    String status;
    // The status text is chosen in order: the app name when there is no day, then "done" once
    // read, "begin" when the streak is 0, and "cta" otherwise. Missing strings give "".
    if (day == null) {
      status = context.getString(R.string.habit_widget_app_name);
    } else if (read) {
      if (strings == null || (status = strings.optString("done", "")) == null) {
        status = "";
      }
    } else if (streak == 0) {
      if (strings == null || (status = strings.optString("begin", "")) == null) {
        status = "";
      }
    } else if (strings == null || (status = strings.optString("cta", "")) == null) {
      status = "";
    }
    views.setTextViewText(R.id.status, status);
    views.setViewVisibility(R.id.status_check, read ? View.VISIBLE : View.GONE);
    String week;
    if (day == null || (week = day.optString("week", "")) == null) {
      week = "";
    }
    // Each week character picks a dot: R, F, M and P map to their own drawables, and any other or
    // missing character shows a future dot. For example, "RRM" sets three dots and leaves the
    // other four as future.
    for (int i = 0; i < MiscUtils.DOT_IDS.length; i++) {
      Character mark;
      if (i >= 0 && i < week.length()) {
        mark = week.charAt(i);
      } else {
        mark = null;
      }
      int dot;
      if (mark != null && mark.charValue() == 'R') {
        dot = R.drawable.habit_dot_read;
      } else if (mark != null && mark.charValue() == 'F') {
        dot = R.drawable.habit_dot_rest;
      } else if (mark != null && mark.charValue() == 'M') {
        dot = R.drawable.habit_dot_missed;
      } else if (mark != null && mark.charValue() == 'P') {
        dot = R.drawable.habit_dot_today;
      } else {
        dot = R.drawable.habit_dot_future;
      }
      views.setImageViewResource(MiscUtils.DOT_IDS[i], dot);
    }
    if (ordinal != 0) {
      if (ordinal == 1) {
        String verse;
        if (day == null || (verse = day.optString("verse", "")) == null) {
          verse = "";
        }
        String votdHeader;
        if (strings == null || (votdHeader = strings.optString("votd", "")) == null) {
          votdHeader = "";
        }
        views.setTextViewText(R.id.votd_header, votdHeader);
        // A non-empty verse is wrapped in curly quotes, and an empty one stays blank.
        views.setTextViewText(R.id.verse, verse.length() == 0 ? "" : StringUtil.wrap("\u201c", verse, "\u201d"));
        if (day != null) {
          String ref = day.optString("ref", "");
          if (ref != null) {
            reference = ref;
          }
        }
        views.setTextViewText(R.id.reference, reference);
        views.setViewVisibility(R.id.verse_group, verse.length() == 0 ? View.GONE : View.VISIBLE);
        int verseLines;
        // For example, a height of 150 gives 2 lines and 260 or more gives 8. An unknown height of
        // 0 falls to the default of 3.
        if (1 <= minHeight && minHeight < 120) {
          verseLines = 1;
        } else if (120 <= minHeight && minHeight < 160) {
          verseLines = 2;
        } else if (160 <= minHeight && minHeight < 210) {
          verseLines = 3;
        } else if (210 <= minHeight && minHeight < 260) {
          verseLines = 5;
        } else if (minHeight >= 260) {
          verseLines = 8;
        } else {
          verseLines = 3;
        }
        views.setInt(R.id.verse, "setMaxLines", verseLines);
        views.setViewVisibility(R.id.dots, 1 <= minHeight && minHeight < 120 ? View.GONE : View.VISIBLE);
        views.setOnClickPendingIntent(R.id.verse_group, MiscUtils.pendingIntentFor(context, verseLink(day)));
        views.setOnClickPendingIntent(R.id.widget_root, MiscUtils.pendingIntentFor(context, "yourbible://home"));
      } else if (ordinal != 2) {
        ErrorReporter.unreachable();
        return null;
      } else {
        // The large layout assumes a height of 250 when none was reported, so its thresholds still
        // pick sensible sizes.
        int choiceBackground = R.drawable.habit_quiz_choice;
        int noMark = 0;
        if (minHeight <= 0) {
          minHeight = 250;
        }
        JSONObject quiz = day != null ? day.optJSONObject("quiz") : null;
        JSONArray choices = quiz != null ? quiz.optJSONArray("c") : null;
        String itemId = quiz != null ? quiz.optString("i", "") : null;
        if (itemId == null) {
          itemId = "";
        }
        // The quiz is shown only with a non-empty item id and exactly three choices, matching the
        // three choice views.
        boolean hasQuiz = quiz != null && itemId.length() > 0 && choices != null && choices.length() == 3;
        int correct = quiz != null ? quiz.optInt("a", -1) : -1;
        Integer answer;
        if (quiz != null) {
          // An answer outside 0..2 is ignored, as if the quiz were unanswered.
          int storedAnswer = quiz.optInt("ans", -1);
          answer = storedAnswer;
          if (storedAnswer < 0 || storedAnswer >= 3) {
            answer = null;
          }
        } else {
          answer = null;
        }
        // A locally saved answer for the same day and the same item id takes priority over the
        // payload's answer. A saved answer for a different item is ignored, so a replaced quiz
        // starts unanswered.
        if (hasQuiz) {
          String dayKey = day.optString("d", today);
          JSONObject answers;
          try {
            String savedAnswers = prefs.getString("yb_quiz_answers", null);
            answers = savedAnswers != null ? new JSONObject(savedAnswers) : new JSONObject();
          } catch (JSONException | ClassCastException unused) {
            answers = new JSONObject();
          }
          JSONObject savedAnswer = answers.optJSONObject(dayKey);
          Integer localAnswer;
          int savedChoice;
          if (savedAnswer != null && ObjectUtil.areEqual(savedAnswer.optString("i"), itemId)
              && (savedChoice = savedAnswer.optInt("c", -1)) >= 0 && savedChoice < 3) {
            localAnswer = savedChoice;
          } else {
            localAnswer = null;
          }
          if (localAnswer != null) {
            answer = localAnswer;
          }
        } else {
          answer = null;
        }

        boolean answered = answer != null;
        String quizHeader = quiz != null ? quiz.optString("h", "") : null;
        if (quizHeader == null || quizHeader.length() <= 0) {
          quizHeader = null;
        }
        if (quizHeader == null) {
          quizHeader = context.getString(R.string.habit_widget_large_label);
        }

        views.setTextViewText(R.id.quiz_header, quizHeader);
        String verse = day != null ? day.optString("verse", "") : null;
        if (verse == null) {
          verse = "";
        }

        views.setTextViewText(R.id.verse, verse.length() == 0 ? "" : StringUtil.wrap("\u201c", verse, "\u201d"));
        String ref = day != null ? day.optString("ref", "") : null;
        if (ref == null) {
          ref = "";
        }

        views.setTextViewText(R.id.reference, ref);
        int verseVisibility;
        // An unanswered quiz leaves room for the verse from a height of 240, an answered one only
        // from 330. For example, a height of 250 shows the verse before answering and hides it
        // after.
        if (verse.length() > 0) {
          if (!hasQuiz) {
            verseVisibility = View.VISIBLE;
          } else if (answered) {
            if (minHeight >= 330) {
              verseVisibility = View.VISIBLE;
            } else {
              verseVisibility = View.GONE;
            }
          } else {
            if (minHeight >= 240) {
              verseVisibility = View.VISIBLE;
            } else {
              verseVisibility = View.GONE;
            }
          }
        } else {
          verseVisibility = View.GONE;
        }
        views.setViewVisibility(R.id.verse_group, verseVisibility);
        // Without a quiz the verse gets 6 lines from a height of 260 and otherwise 3; with a quiz
        // it gets 3 lines from 380 and otherwise 2.
        int verseLines = !hasQuiz ? minHeight >= 260 ? 6 : 3 : minHeight < 380 ? 2 : 3;
        views.setInt(R.id.verse, "setMaxLines", verseLines);
        views.setOnClickPendingIntent(R.id.verse_group, MiscUtils.pendingIntentFor(context, verseLink(day)));
        views.setOnClickPendingIntent(R.id.widget_root, MiscUtils.pendingIntentFor(context, "yourbible://home"));
        views.setViewVisibility(R.id.footer, minHeight < 200 && hasQuiz ? View.GONE : View.VISIBLE);
        views.setViewVisibility(R.id.quiz_group, hasQuiz ? View.VISIBLE : View.GONE);
        if (hasQuiz) {
          views.setTextViewText(R.id.question, quiz.optString("q", ""));
          views.setInt(R.id.question, "setMaxLines", minHeight >= 190 ? 3 : 2);
          // Choices get 2 lines from a height of 230, but drop back to 1 once answered below 300,
          // to make room for the result.
          int choiceLines = minHeight < 230 ? 1 : 2;
          if (answered && minHeight < 300) {
            choiceLines = 1;
          }

          for (int i = 0; i < MiscUtils.CHOICE_IDS.length; i++) {
            String label = MiscUtils.CHOICE_LABELS[i];
            views.setTextViewText(MiscUtils.CHOICE_TEXT_IDS[i], label + ".  " + choices.optString(i, ""));
            views.setInt(MiscUtils.CHOICE_TEXT_IDS[i], "setMaxLines", choiceLines);
            // After answering, the correct choice gets the correct style and a chosen wrong choice
            // gets the wrong style; the rest stay plain. A mark of 0 means no icon, and the mark
            // view is then hidden.
            QuizChoiceStyle style = !answered ? new QuizChoiceStyle(choiceBackground, noMark)
                : i == correct
                    ? new QuizChoiceStyle(R.drawable.habit_quiz_choice_correct, R.drawable.habit_quiz_mark_correct)
                    : (answer != null && i == answer.intValue())
                        ? new QuizChoiceStyle(R.drawable.habit_quiz_choice_wrong, R.drawable.habit_quiz_mark_wrong)
                        : new QuizChoiceStyle(choiceBackground, noMark);
            int background = style.background;
            int markIcon = style.mark;
            views.setInt(MiscUtils.CHOICE_IDS[i], "setBackgroundResource", background);
            if (markIcon != 0) {
              views.setImageViewResource(MiscUtils.CHOICE_MARK_IDS[i], markIcon);
            }

            views.setViewVisibility(MiscUtils.CHOICE_MARK_IDS[i], markIcon != 0 ? View.VISIBLE : View.GONE);
            // Once answered, choices that are neither correct nor chosen are dimmed to 0.55.
            float alpha = !answered || i == correct || (answer != null && i == answer.intValue()) ? 1.0f : 0.55f;
            views.setFloat(MiscUtils.CHOICE_IDS[i], "setAlpha", alpha);
            PendingIntent clickIntent;
            // After answering, a tap just opens the app. Before that, it broadcasts the day, item
            // and choice to the quiz receiver.
            if (answered) {
              clickIntent = MiscUtils.pendingIntentFor(context, "yourbible://home");
            } else {
              String dayKey = day.optString("d", today);
              Intent intent = new Intent(context, QuizAnswerReceiver.class);
              intent.setAction("com.yourbible.your_bible.QUIZ_ANSWER");
              // Both the per-choice data URI and the request code (7300, 7301 and 7302) differ, so
              // the three PendingIntents stay separate instead of replacing one another.
              intent.setData(Uri.parse("yourbible-quiz://answer/" + dayKey + "/" + i));
              intent.putExtra("day", dayKey);
              intent.putExtra("item", itemId);
              intent.putExtra("choice", i);
              clickIntent = PendingIntent.getBroadcast(context, i + 7300, intent,
                  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            views.setOnClickPendingIntent(MiscUtils.CHOICE_IDS[i], clickIntent);
          }

          views.setViewVisibility(R.id.result_group, answered ? View.VISIBLE : View.GONE);
          if (answered) {
            // Only one of the ok and no texts is shown, depending on whether the answer matches
            // the correct index.
            boolean isCorrect = answer != null && answer.intValue() == correct;
            views.setTextViewText(R.id.result_ok, quiz.optString("ok", ""));
            views.setTextViewText(R.id.result_no, quiz.optString("no", ""));
            views.setViewVisibility(R.id.result_ok, isCorrect ? View.VISIBLE : View.GONE);
            views.setViewVisibility(R.id.result_no, isCorrect ? View.GONE : View.VISIBLE);
            views.setTextViewText(R.id.explanation, quiz.optString("e", ""));
            // For example, a height of 300 gives the explanation 3 lines and 420 or more gives 8.
            views.setInt(R.id.explanation, "setMaxLines",
                minHeight < 220 ? 1 : minHeight < 280 ? 2 : minHeight < 340 ? 3 : minHeight < 420 ? 5 : 8);
            views.setTextViewText(R.id.quiz_reference, quiz.optString("r", ""));
            long verseId = quiz.optLong("v", 0L);
            String link;
            if (verseId > 0) {
              link = "yourbible://verse/" + verseId;
            } else {
              link = "yourbible://home";
            }

            views.setOnClickPendingIntent(R.id.quiz_reference, pendingIntentFor(context, link));
          }
        }
      }
    } else {
      // The small layout hides the dots for heights from 1 to 79, and its root opens the today
      // link rather than home.
      views.setViewVisibility(R.id.dots, 1 <= minHeight && minHeight < 80 ? View.GONE : View.VISIBLE);
      views.setOnClickPendingIntent(R.id.widget_root, MiscUtils.pendingIntentFor(context, "yourbible://today"));
    }
    return views;
  }

  /**
   * Checked exceptions from close are swallowed, while runtime exceptions still propagate. A null
   * argument is ignored.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (RuntimeException e) {
        throw e;
      } catch (Exception unused) {
      }
    }
  }

  /**
   * null sorts before any value, and two nulls compare equal.
   */
  public static int compareNullable(Comparable first, Comparable second) {
    if (first == null) {
      return second != null ? -1 : 0;
    }
    if (second == null) {
      return 1;
    }
    return first.compareTo(second);
  }

  /**
   * Walks the SEI messages one after another until at most one byte is left. Payload type and size
   * are each a sum of bytes that continues while a byte is 255; for example, 255 then 10 gives
   * 265. Running out of bytes mid-sum gives -1.
   */
  public static void consumeSeiMessages(long presentationTimeUs, ParsableBytes data, SampleSink[] outputs) {
    while (true) {
      if (data.bytesLeft() <= 1) {
        return;
      }
      int payloadType = 0;
      int typeByte;
      do {
        if (data.bytesLeft() == 0) {
          payloadType = -1;
          break;
        }
        typeByte = data.readUnsignedByte();
        payloadType += typeByte;
      } while (typeByte == 255);
      int payloadSize = 0;
      int sizeByte;
      do {
        if (data.bytesLeft() == 0) {
          payloadSize = -1;
          break;
        }
        sizeByte = data.readUnsignedByte();
        payloadSize += sizeByte;
      } while (sizeByte == 255);
      int nextPosition = data.position + payloadSize;
      if (payloadSize != -1 && payloadSize <= data.bytesLeft()) {
        // Only type 4 payloads of 8 or more bytes with the expected country, provider, optional
        // user identifier and user data type code are passed on as caption data.
        if (payloadType == 4 && payloadSize >= 8) {
          int countryCode = data.readUnsignedByte();
          int providerCode = data.readUnsignedShort();
          int userIdentifier = providerCode == 49 ? data.readInt() : 0;
          int userDataTypeCode = data.readUnsignedByte();
          if (providerCode == 47) {
            data.skipBytes(1);
          }
          boolean supported = countryCode == 181 && (providerCode == 49 || providerCode == 47)
              && userDataTypeCode == 3;
          if (providerCode == 49) {
            supported &= userIdentifier == 1195456820;
          }
          if (supported) {
            consumeCcData(presentationTimeUs, data, outputs);
          }
        }
      } else {
        ObjectUtil.warn("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
        // A size that is unknown or larger than the bytes left moves the position to the limit,
        // which ends the outer loop.
        nextPosition = data.limit;
      }
      // Jumps to the payload's declared end whatever the branch above read, so the next message
      // starts at the right byte.
      data.setPosition(nextPosition);
    }
  }

  /**
   * Bit 0x40 of the flags byte gates processing, and the low 5 bits count 3-byte entries; for
   * example, 2 entries give 6 bytes. Position is reset before each output so every sink receives
   * the same bytes.
   */
  public static void consumeCcData(long presentationTimeUs, ParsableBytes data, SampleSink[] outputs) {
    int ccFlags = data.readUnsignedByte();
    if ((ccFlags & 0x40) != 0) {
      data.skipBytes(1);
      int sampleLength = (ccFlags & 0x1f) * 3;
      int start = data.position;
      for (SampleSink output : outputs) {
        data.setPosition(start);
        output.writeData(data, sampleLength, 0);
        Checks.checkState(presentationTimeUs != -9223372036854775807L);
        output.writeMetadata(presentationTimeUs, 1, sampleLength, 0, null);
      }
    }
  }

  /**
   * An int[] is widened into a new long[], a long[] is returned as the same object, and anything
   * else gives null.
   */
  public static long[] toLongArray(Serializable serializable) {
    if (serializable instanceof int[]) {
      int[] ints = (int[]) serializable;
      long[] longs = new long[ints.length];
      for (int i = 0; i < ints.length; i++) {
        longs[i] = ints[i];
      }
      return longs;
    }
    if (serializable instanceof long[]) {
      return (long[]) serializable;
    }
    return null;
  }

  /**
   * Copies in 8192-byte chunks. A short read logs a warning and stops without throwing, so fewer
   * than count bytes may be written. For example, count 20000 reads 8192, 8192 and then 3616.
   */
  public static void copyBytes(DataSourceReader dataSourceReader, OutputStream outputStream, int count)
      throws IOException {
    byte[] buffer = new byte[8192];
    while (count > 0) {
      int min = Math.min(count, 8192);
      int read = dataSourceReader.read(buffer, 0, min);
      if (read != min) {
        FrameFilter.warn("Failed to copy the given amount of bytes from the inputstream to the output stream.");
        break;
      }
      count -= read;
      outputStream.write(buffer, 0, read);
    }
  }

  /**
   * Copies until the stream reports -1; neither stream is closed here.
   */
  public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
    byte[] buffer = new byte[8192];
    while (true) {
      int read = inputStream.read(buffer);
      if (read != -1) {
        outputStream.write(buffer, 0, read);
      } else {
        return;
      }
    }
  }

  /**
   * Only the first length bytes are decoded, but EXIF is read from the whole array. Orientations 3
   * and 4 rotate by 180, 5 and 8 by 270, and 6 and 7 by 90; the other values, a missing tag or an
   * unreadable tag leave the bitmap as decoded.
   */
  public static Bitmap decodeRotatedBitmap(int length, byte[] data) throws IOException {
    int rotation = 0;
    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length, null);
    if (bitmap == null) {
      throw MediaParserException.createForMalformed(new IllegalStateException(), "Could not decode image data");
    }
    ExifReader exifReader;
    try (ByteArrayInputStream stream = new ByteArrayInputStream(data)) {
      exifReader = new ExifReader(stream);
    }
    ExifTag orientationTag = exifReader.getTag("Orientation");
    int orientation;
    if (orientationTag != null) {
      try {
        orientation = orientationTag.getIntValue(exifReader.byteOrder);
      } catch (NumberFormatException unused) {
        orientation = 1;
      }
    } else {
      orientation = 1;
    }
    if (orientation == 3 || orientation == 4) {
      rotation = 180;
    } else if (orientation == 5 || orientation == 8) {
      rotation = 270;
    } else if (orientation == 6 || orientation == 7) {
      rotation = 90;
    }

    if (rotation != 0) {
      Matrix matrix = new Matrix();
      matrix.postRotate(rotation);
      return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }
    return bitmap;
  }

  /**
   * Compares by content at any depth: primitive arrays element-wise, object arrays and lists
   * recursively and in order, and maps by size plus a matching key for each entry. Doubles and
   * floats treat the two zeros as equal and NaN as equal to NaN. Everything else uses equals.
   */
  public static boolean deepEquals(Object obj, Object obj2) {
    if (obj == obj2) {
      return true;
    }
    if (obj == null || obj2 == null) {
      return false;
    }
    if ((obj instanceof byte[]) && (obj2 instanceof byte[])) {
      return Arrays.equals((byte[]) obj, (byte[]) obj2);
    }
    if ((obj instanceof int[]) && (obj2 instanceof int[])) {
      return Arrays.equals((int[]) obj, (int[]) obj2);
    }
    if ((obj instanceof long[]) && (obj2 instanceof long[])) {
      return Arrays.equals((long[]) obj, (long[]) obj2);
    }
    if ((obj instanceof double[]) && (obj2 instanceof double[])) {
      double[] first = (double[]) obj;
      double[] second = (double[]) obj2;
      if (first.length != second.length) {
        return false;
      }
      for (int i = 0; i < first.length; i++) {
        if (!doubleEquals(first[i], second[i])) {
          return false;
        }
      }
      return true;
    } else if ((obj instanceof float[]) && (obj2 instanceof float[])) {
      float[] first = (float[]) obj;
      float[] second = (float[]) obj2;
      if (first.length != second.length) {
        return false;
      }
      for (int i = 0; i < first.length; i++) {
        if (!floatEquals(first[i], second[i])) {
          return false;
        }
      }
      return true;
    } else if ((obj instanceof Object[]) && (obj2 instanceof Object[])) {
      Object[] first = (Object[]) obj;
      Object[] second = (Object[]) obj2;
      if (first.length != second.length) {
        return false;
      }
      for (int i = 0; i < first.length; i++) {
        if (!MiscUtils.deepEquals(first[i], second[i])) {
          return false;
        }
      }
      return true;
    } else if ((obj instanceof List) && (obj2 instanceof List)) {
      List list = (List) obj;
      if (list.size() == ((List) obj2).size()) {
        Iterator firstIterator = list.iterator();
        Iterator secondIterator = ((List) obj2).iterator();
        while (firstIterator.hasNext() && secondIterator.hasNext()) {
          if (!MiscUtils.deepEquals(firstIterator.next(), secondIterator.next())) {
            return false;
          }
        }
        return true;
      }
      return false;
    } else if ((obj instanceof Map) && (obj2 instanceof Map)) {
      Map map = (Map) obj;
      Map other = (Map) obj2;
      if (map.size() == other.size()) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
          Object key = entry.getKey();
          // Keys are found by a linear scan using deepEquals, so array keys match by content, but
          // each map comparison costs size times size key checks.
          Iterator iterator = other.entrySet().iterator();
          Map.Entry match;
          do {
            if (!iterator.hasNext()) {
              return false;
            }
            match = (Map.Entry) iterator.next();
          } while (!MiscUtils.deepEquals(key, match.getKey()));
          if (!MiscUtils.deepEquals(entry.getValue(), match.getValue())) {
            return false;
          }
        }
        return true;
      }
      return false;
    } else if (obj instanceof Double && obj2 instanceof Double) {
      return doubleEquals(((Number) obj).doubleValue(), ((Number) obj2).doubleValue());
    } else if (obj instanceof Float && obj2 instanceof Float) {
      return floatEquals(((Number) obj).floatValue(), ((Number) obj2).floatValue());
    }
    return obj.equals(obj2);
  }

  /**
   * Gives hashes consistent with deepEquals: values that deepEquals calls equal hash the same.
   * Negative zero is normalized, lists and arrays use the 31-based rolling hash, and a map sums
   * its per-entry hashes so entry order does not matter.
   */
  public static int deepHashCode(Object obj) {
    if (obj == null) {
      return 0;
    }
    if (obj instanceof byte[]) {
      return Arrays.hashCode((byte[]) obj);
    } else if (obj instanceof int[]) {
      return Arrays.hashCode((int[]) obj);
    } else if (obj instanceof long[]) {
      return Arrays.hashCode((long[]) obj);
    } else {
      int mapHash = 0;
      if (obj instanceof double[]) {
        int hash = 1;
        for (double value : (double[]) obj) {
          // Treats -0.0 as 0.0.
          if (value == 0.0d) {
            value = 0.0d;
          }
          long doubleToLongBits = Double.doubleToLongBits(value);
          hash = (hash * 31) + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)));
        }
        return hash;
      } else if (obj instanceof float[]) {
        int hash = 1;
        for (float value : (float[]) obj) {
          // Treats -0.0f as 0.0f.
          if (value == 0.0f) {
            value = 0.0f;
          }
          hash = (hash * 31) + Float.floatToIntBits(value);
        }
        return hash;
      } else if (obj instanceof Object[]) {
        int hash = 1;
        for (Object item : (Object[]) obj) {
          hash = (hash * 31) + MiscUtils.deepHashCode(item);
        }
        return hash;
      } else if (obj instanceof List) {
        int hash = 1;
        for (Object item : (List) obj) {
          hash = (hash * 31) + MiscUtils.deepHashCode(item);
        }
        return hash;
      } else if (obj instanceof Map) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
          mapHash += (MiscUtils.deepHashCode(entry.getKey()) * 31) ^ MiscUtils.deepHashCode(entry.getValue());
        }
        return mapHash;
      } else if (obj instanceof Double) {
        double doubleValue = ((Number) obj).doubleValue();
        // Maps both zeros to positive 0.0 before taking bits; other values, NaN included, keep
        // their own bits.
        double normalized = doubleValue != 0.0d ? doubleValue : 0.0d;

        long doubleToLongBits = Double.doubleToLongBits(normalized);
        return (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
      } else if (obj instanceof Float) {
        float floatValue = ((Number) obj).floatValue();
        float normalized = floatValue != 0.0f ? floatValue : 0.0f;
        return Float.floatToIntBits(normalized);
      } else {
        return obj.hashCode();
      }
    }
  }

  // Treats 0.0 and -0.0 as equal, and NaN as equal to NaN.
  public static boolean doubleEquals(double first, double second) {
    if (first == 0.0d) {
      first = 0.0d;
    }

    if (second == 0.0d) {
      second = 0.0d;
    }

    return first == second || (Double.isNaN(first) && Double.isNaN(second));
  }

  // Treats 0.0f and -0.0f as equal, and NaN as equal to NaN.
  public static boolean floatEquals(float first, float second) {
    if (first == 0.0f) {
      first = 0.0f;
    }

    if (second == 0.0f) {
      second = 0.0f;
    }

    return first == second || (Float.isNaN(first) && Float.isNaN(second));
  }

  public static String resultCodeMessage(int resultCode) {
    return StringUtil.joinInt(resultCode, "activity with result code: ", " indicating not RESULT_OK");
  }

  /**
   * A create-key exception is rebuilt with the error's type appended to a fixed prefix, and a
   * get-key exception is rebuilt from the error and message. Any other exception becomes
   * UnexpectedCredentialException, which is thrown through sneakyThrow without a checked
   * declaration.
   */
  public static Exception convertDomException(DomError error, String message, Exception e) {
    try {
      if (e instanceof CreateKeyDomException) {
        String type = "androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/".concat(error.type);
        CreateKeyDomException converted = new CreateKeyDomException(message, type);
        if (type.length() <= 0) {
          ErrorReporter.fail("type must not be empty");
          throw null;
        }
        return converted;
      }
      if (!(e instanceof GetKeyDomException)) {
        throw new UnexpectedCredentialException();
      }
      return new GetKeyDomException(error, message);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Uses the identity hash, so the result ignores any overridden hashCode.
   */
  public static final String hexIdentity(Object obj) {
    return Integer.toHexString(System.identityHashCode(obj));
  }

  /**
   * Reads orientation, span count, reverse layout and stack-from-end from fixed indices 0, 9, 8
   * and 10 of LAYOUT_ATTRS, defaulting to 1, 1, false and false. The TypedArray is recycled right
   * after, so it must not be read again.
   */
  public static LayoutProperties readLayoutProperties(Context context, AttributeSet attributeSet, int defStyleAttr,
      int defStyleRes) {
    LayoutProperties properties = new LayoutProperties();
    TypedArray array = context.obtainStyledAttributes(attributeSet, StyleableAttrs.LAYOUT_ATTRS, defStyleAttr,
        defStyleRes);
    properties.orientation = array.getInt(0, 1);
    properties.spanCount = array.getInt(9, 1);
    properties.reverseLayout = array.getBoolean(8, false);
    properties.stackFromEnd = array.getBoolean(10, false);
    array.recycle();
    return properties;
  }

  /**
   * Index 15 is an escape for an explicit 24-bit rate and fails when fewer than 24 bits remain.
   * Other indices look up SAMPLE_RATES, and 13 and 14 fail as out of range.
   */
  public static int readSamplingFrequency(BitReader bitReader) throws MediaParserException {
    int index = bitReader.readBits(4);
    if (index == 15) {
      if (bitReader.bitsLeft() >= 24) {
        return bitReader.readBits(24);
      }
      throw MediaParserException.createForMalformed(null, "AAC header insufficient data");
    } else if (index < MiscUtils.SAMPLE_RATES.length) {
      return MiscUtils.SAMPLE_RATES[index];
    } else {
      throw MediaParserException.createForMalformed(null, "AAC header wrong Sampling Frequency Index");
    }
  }

  public abstract View findView(int id);

  public abstract boolean hasView();

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
