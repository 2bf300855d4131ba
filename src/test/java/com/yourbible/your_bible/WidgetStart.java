package com.yourbible.your_bible;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.yourbible.app.R;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import unnamed.MiscUtils;

/**
 * The program's start, not a test: Robolectric is the Android host. It places the large habit
 * widget with the JSON file named by -Dwidget.json as its data, prints what the widget shows, taps
 * quiz choice -Dwidget.choice (default 0) through its PendingIntent and prints the widget again.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetStart {
  @Test
  public void start() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    context.getSharedPreferences(HabitWidgetProvider.PREFERENCES, Context.MODE_PRIVATE).edit()
        .putString("yb_widget", new String(Files.readAllBytes(Paths.get(System.getProperty("widget.json"))), "UTF-8"))
        .commit();
    ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
    int id = widgets.createWidget(HabitWidgetProvider.Large.class, R.layout.habit_widget_large);
    print(widgets.getViewFor(id), "");
    int choice = Integer.getInteger("widget.choice", 0);
    System.out.println("-- tap choice " + choice);
    widgets.getViewFor(id).findViewById(MiscUtils.CHOICE_IDS[choice]).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    print(widgets.getViewFor(id), "");
  }

  private static void print(View view, String indent) {
    String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
    String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
    System.out.println(indent + name + (view.getVisibility() == View.VISIBLE ? "" : " (gone)") + text);
    if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i), indent + "  ");
      }
    }
  }
}
