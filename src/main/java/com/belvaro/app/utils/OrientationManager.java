package com.belvaro.app.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class OrientationManager
{
  /**
   * Shared across activities; starts as SENSOR, so asking for SENSOR first makes no call.
   */
  private static int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;

  public static void setOrientation(int newOrientation, Activity activity) {
    // Only changes are applied, which avoids needless calls that could recreate the activity.
    if (newOrientation != orientation) {
      orientation = newOrientation;
      activity.setRequestedOrientation(orientation);
    }
  }
}
