/*
 * Robolectric tests that store widget JSON under "yb_widget", place widgets through the shadow
 * AppWidgetManager and read back the views that MiscUtils.buildWidgetViews built. day builds a
 * one-day payload with a streak, a week string, a verse and a quiz. With today's date the full
 * widget shows; the tests also check that a past date falls back to the "Daily reading" text and a
 * future date still shows the streak. Clicks go through the shadow's views, and the main looper
 * must be idled before the rebuilt views can be read.
 */
package com.yourbible.your_bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.Intent;

import com.yourbible.app.R;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import unnamed.MiscUtils;

@RunWith(RobolectricTestRunner.class)
public class HabitWidgetTest {
  /**
   * Robolectric gives each test a fresh application, so stored preferences and placed widgets do
   * not carry over between tests.
   */
  private final Context context = RuntimeEnvironment.getApplication();
  private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

  /**
   * commit writes synchronously, so the JSON is stored before the next widget is placed and reads
   * it.
   */
  private void store(String json) {
    context.getSharedPreferences(HabitWidgetProvider.PREFERENCES, Context.MODE_PRIVATE).edit()
        .putString("yb_widget", json).commit();
  }

  private static String day(String date) {
    // The tests expect dot 2, which falls on the "M" of week "RRMP", to use the missed drawable
    // and dot 6, past the string's end, the future one. choice0 is not the quiz answer, so tapping
    // it gives result_no.
    return "{\"strings\":{\"streak\":\"days\",\"cta\":\"Read now\",\"votd\":\"Verse\"},\"days\":[{\"d\":\"" + date
        + "\",\"streak\":4,\"week\":\"RRMP\",\"verse\":\"In the beginning\",\"ref\":\"Gen 1:1\",\"quiz\":{\"i\":\"q1\","
        + "\"c\":[\"Adam\",\"Noah\",\"Moses\"],\"a\":1,\"q\":\"Who built the ark?\",\"ok\":\"Right\",\"no\":\"Wrong\","
        + "\"e\":\"Gen 6\"}}]}";
  }

  /**
   * createWidget runs the provider's onUpdate for the new id, so the view returned is what update
   * built.
   */
  private View place(Class<? extends HabitWidgetProvider> provider, int layout) {
    return widgets.getViewFor(widgets.createWidget(provider, layout));
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  private static boolean shown(View root, int id) {
    return root.findViewById(id).getVisibility() == View.VISIBLE;
  }

  /**
   * Compares the resource id the dot's drawable was made from, since Drawable objects themselves
   * cannot be compared by value.
   */
  private static int dot(View root, int i) {
    return shadowOf(((ImageView) root.findViewById(MiscUtils.DOT_IDS[i])).getDrawable()).getCreatedFromResId();
  }

  @Test
  public void eachSizeShowsTheDay() {
    // Locale.US keeps the date's digits ASCII whatever the test machine's locale.
    store(day(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())));
    View small = place(HabitWidgetProvider.Small.class, R.layout.habit_widget_small);
    assertEquals("4", text(small, R.id.streak_count));
    assertEquals("Read now", text(small, R.id.status));
    assertEquals(R.drawable.habit_dot_missed, dot(small, 2));
    assertEquals(R.drawable.habit_dot_future, dot(small, 6));
    View medium = place(HabitWidgetProvider.Medium.class, R.layout.habit_widget_medium);
    // The verse is shown inside curly quotes, U+201C and U+201D.
    assertEquals("\u201cIn the beginning\u201d", text(medium, R.id.verse));
    assertEquals("Gen 1:1", text(medium, R.id.reference));
    View large = place(HabitWidgetProvider.Large.class, R.layout.habit_widget_large);
    assertEquals("Who built the ark?", text(large, R.id.question));
    // choice_text1 is the second choice, lettered B with two spaces before its text.
    assertEquals("B.  Noah", text(large, R.id.choice_text1));
    // No answer is stored yet, so the result group stays hidden.
    assertFalse(shown(large, R.id.result_group));
  }

  @Test
  public void tappedChoiceIsSavedAndShown() {
    store(day(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())));
    int id = widgets.createWidget(HabitWidgetProvider.Large.class, R.layout.habit_widget_large);
    widgets.getViewFor(id).findViewById(R.id.choice0).performClick();
    // Idling the main looper lets the tapped choice's broadcast and the widget rebuilds it
    // triggers run before the views are read again.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    View large = widgets.getViewFor(id);
    assertTrue(shown(large, R.id.result_no));
    assertFalse(shown(large, R.id.result_ok));
    // The tapped choice gets its mark, and result_no shows because it is not the answer.
    assertTrue(shown(large, R.id.choice_mark0));
  }

  @Test
  public void missingTodayOrMalformedJsonFallsBack() {
    // A stored day in the past gives the fallback: no streak group and the default status text.
    store(day("2000-01-01"));
    View past = place(HabitWidgetProvider.Small.class, R.layout.habit_widget_small);
    assertFalse(shown(past, R.id.streak_group));
    assertEquals("Daily reading", text(past, R.id.status));
    // A day after today still shows its streak of 4.
    store(day("2999-01-01"));
    assertEquals("4", text(place(HabitWidgetProvider.Small.class, R.layout.habit_widget_small), R.id.streak_count));
    // Unparsable JSON falls back to the same default text instead of failing the build.
    store("{not json");
    assertEquals("Daily reading", text(place(HabitWidgetProvider.Small.class, R.layout.habit_widget_small), R.id.status));
  }

  @Test
  public void badAnswerSavesNothingAndUnknownProviderGivesFalse() {
    // Choice 3 is outside the receiver's 0 to 2 range, so it returns before touching the
    // preferences.
    new QuizAnswerReceiver().onReceive(context, new Intent("com.yourbible.your_bible.QUIZ_ANSWER")
        .putExtra("day", "2000-01-01").putExtra("item", "q1").putExtra("choice", 3));
    assertFalse(context.getSharedPreferences(HabitWidgetProvider.PREFERENCES, Context.MODE_PRIVATE)
        .contains("yb_quiz_answers"));
    // requestWidgetUpdate gives false for a class name that matches no provider.
    assertFalse(MiscUtils.requestWidgetUpdate(context, "com.yourbible.your_bible.NoSuchProvider"));
  }
}
