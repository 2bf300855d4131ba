/*
 * Checks a set of unrelated helpers in MiscUtils under Robolectric, which supplies the application
 * Context for attribute, resource and package-manager lookups. Each test builds its inputs inline,
 * calls one helper and asserts on the returned value. The tests share no state beyond the context
 * field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import com.yourbible.app.R;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CredentialsAndMiscTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void domExceptionsAreConverted() {
    DomError error = new DomError("NotAllowedError");
    // The third argument acts as a template: the result has the same class as it, the DOM error
    // name is appended to the create type prefix, and the given message replaces the template's.
    CreateKeyDomException created = (CreateKeyDomException) MiscUtils.convertDomException(error, "denied",
        new CreateKeyDomException("old", "old"));
    assertEquals("androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/NotAllowedError", created.type);
    assertEquals("denied", created.getMessage());
    GetKeyDomException got = (GetKeyDomException) MiscUtils.convertDomException(error, "denied",
        new GetKeyDomException(new DomError("AbortError"), "old"));
    // The get variant keeps the very DomError instance passed in, not the one the template held.
    assertSame(error, got.error);
    try {
      // A template that is neither DOM exception class is rejected with
      // UnexpectedCredentialException.
      MiscUtils.convertDomException(error, "denied", new IllegalStateException());
      fail();
    } catch (Exception e) {
      assertTrue(e instanceof UnexpectedCredentialException);
    }
    // The named constant is the same object as entry 8 of the feature array, so reordering that
    // array breaks this identity.
    assertSame(MiscUtils.CLEAR_RESTORE_CREDENTIAL, MiscUtils.BLOCKSTORE_FEATURES[8]);
  }

  @Test
  public void layoutAttributesAndTheirDefaults() {
    // "horizontal" is read back as orientation 0; orientation comes from the platform's R, the
    // other attributes from the app's.
    LayoutProperties read = MiscUtils.readLayoutProperties(context, Robolectric.buildAttributeSet()
        .addAttribute(android.R.attr.orientation, "horizontal").addAttribute(R.attr.spanCount, "3")
        .addAttribute(R.attr.reverseLayout, "true").addAttribute(R.attr.stackFromEnd, "true").build(), 0, 0);
    assertEquals(0, read.orientation);
    assertEquals(3, read.spanCount);
    assertTrue(read.reverseLayout && read.stackFromEnd);
    // With no attribute set every field falls back: orientation 1, spanCount 1, both flags false.
    LayoutProperties defaults = MiscUtils.readLayoutProperties(context, null, 0, 0);
    assertEquals(1, defaults.orientation);
    assertEquals(1, defaults.spanCount);
    assertFalse(defaults.reverseLayout || defaults.stackFromEnd);
  }

  @Test
  public void nestedArraysCompareAndHashByContent() {
    // -0.0 against 0.0 and NaN against NaN must still compare equal, one level inside a list of
    // double arrays, and the hashes must agree for such pairs.
    Object first = new Object[] {new int[] {1, 2}, Arrays.asList(new double[] {-0.0, Double.NaN}), Map.of("k", 1f)};
    Object second = new Object[] {new int[] {1, 2}, Arrays.asList(new double[] {0.0, Double.NaN}), Map.of("k", 1f)};
    assertTrue(MiscUtils.deepEquals(first, second));
    assertEquals(MiscUtils.deepHashCode(first), MiscUtils.deepHashCode(second));
    Object other = new Object[] {new int[] {1, 3}, List.of(), Map.of()};
    assertFalse(MiscUtils.deepEquals(first, other));
    assertNotEquals(MiscUtils.deepHashCode(first), MiscUtils.deepHashCode(other));
  }

  @Test
  public void contentSizingFlagFromMetaData() {
    // Without a metaData bundle the flag reads as false.
    assertFalse(MiscUtils.isContentSizingEnabled(context));
    Bundle metaData = new Bundle();
    metaData.putBoolean("io.flutter.embedding.android.EnableContentSizing", true);
    // Robolectric's mutable package info is edited in place so the next lookup sees the new
    // bundle.
    shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
        .applicationInfo.metaData = metaData;
    assertTrue(MiscUtils.isContentSizingEnabled(context));
  }

  @Test
  public void wrapJsonOfNestedMapsAndLists() {
    // Maps, lists, nulls inside lists and primitive long arrays all become JSON; a top-level null
    // maps to JSONObject.NULL, while a map with a non-string key or an object of an unsupported
    // type yields null.
    Object wrapped = MiscUtils.wrapJson(Map.of("a", Arrays.asList(1, null, Map.of("b", new long[] {2}))));
    assertEquals("{\"a\":[1,null,{\"b\":[2]}]}", wrapped.toString());
    assertEquals(JSONObject.NULL, MiscUtils.wrapJson(null));
    assertNull(MiscUtils.wrapJson(Map.of(1, "not a string key")));
    assertNull(MiscUtils.wrapJson(new StreamMarker()));
  }
}
