/*
 * Applies a requested screen orientation to an activity and records it in a static field.
 */
package com.belvaro.app.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class OrientationManager
{
  /**
   * Shared across activities; records the last orientation requested.
   */
  private static int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;

  public static void setOrientation(int newOrientation, Activity activity) {
    // Only a value that differs from the activity's current request is applied and recorded; the
    // field starts as SCREEN_ORIENTATION_SENSOR.
    if (newOrientation != activity.getRequestedOrientation()) {
      orientation = newOrientation;
      activity.setRequestedOrientation(orientation);
    }
  }
}
