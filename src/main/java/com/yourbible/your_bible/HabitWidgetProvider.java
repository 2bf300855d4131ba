/*
 * Renders the habit home-screen widget at three sizes, with each nested subclass fixing one
 * WidgetSize. Both update paths lead to update: onUpdate covers many ids, and an options change
 * covers one. update reads the shared preferences and passes them, with the widget's options, to
 * MiscUtils.buildWidgetViews. PROVIDERS lists the subclasses' class names so other code can ask
 * each size to refresh.
 */
package com.yourbible.your_bible;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import unnamed.MiscUtils;
import unnamed.WidgetSize;

/**
 * The home-screen habit widget, one provider per size. Each widget is built by
 * MiscUtils.buildWidgetViews from the shared preferences and its own options.
 */
public abstract class HabitWidgetProvider extends AppWidgetProvider {
  // Where the app stores the widget JSON ("yb_widget") and the quiz answers ("yb_quiz_answers").
  public static final String PREFERENCES = "HomeWidgetPreferences";
  /**
   * These are class names rather than instances, because MiscUtils.requestWidgetUpdate takes a
   * provider name; QuizAnswerReceiver walks this list after saving an answer.
   */
  public static final String[] PROVIDERS = {Small.class.getName(), Medium.class.getName(), Large.class.getName()};

  private final WidgetSize size;

  protected HabitWidgetProvider(WidgetSize size) {
    this.size = size;
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
    for (int appWidgetId : appWidgetIds) {
      // onUpdate is handed no options, so each widget's current options are fetched from the
      // manager.
      update(context, manager, appWidgetId, manager.getAppWidgetOptions(appWidgetId));
    }
  }

  @Override
  public void onAppWidgetOptionsChanged(Context context, AppWidgetManager manager, int appWidgetId, Bundle options) {
    update(context, manager, appWidgetId, options);
  }

  private void update(Context context, AppWidgetManager manager, int appWidgetId, Bundle options) {
    SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    manager.updateAppWidget(appWidgetId, MiscUtils.buildWidgetViews(context, options, prefs, size));
  }

  public static class Small extends HabitWidgetProvider {
    public Small() {
      super(WidgetSize.small);
    }
  }

  public static class Medium extends HabitWidgetProvider {
    public Medium() {
      super(WidgetSize.medium);
    }
  }

  public static class Large extends HabitWidgetProvider {
    public Large() {
      super(WidgetSize.large);
    }
  }
}
