package com.yourbible.your_bible;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MiscUtils;

/**
 * Takes a tapped quiz choice from the habit widget, saves it as {"i": item, "c": choice} under
 * its day in "yb_quiz_answers", and has every habit widget rebuilt to show the result.
 */
public class QuizAnswerReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    String day = intent.getStringExtra("day");
    int choice = intent.getIntExtra("choice", -1);
    if (!"com.yourbible.your_bible.QUIZ_ANSWER".equals(intent.getAction()) || day == null || choice < 0
        || choice > 2) {
      return;
    }
    SharedPreferences prefs = context.getSharedPreferences(HabitWidgetProvider.PREFERENCES, Context.MODE_PRIVATE);
    try {
      JSONObject answers;
      try {
        answers = new JSONObject(prefs.getString("yb_quiz_answers", "{}"));
      } catch (JSONException malformed) {
        answers = new JSONObject();
      }
      answers.put(day, new JSONObject().put("i", intent.getStringExtra("item")).put("c", choice));
      prefs.edit().putString("yb_quiz_answers", answers.toString()).commit();
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    for (String provider : HabitWidgetProvider.PROVIDERS) {
      MiscUtils.requestWidgetUpdate(context, provider);
    }
  }
}
