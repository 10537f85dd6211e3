/*
 * Binds TimerPreference's slider and checkbox fields to views found by id in a given source, and
 * sets them back to null in reset. inject must run before TimerPreference touches either field.
 * Each lookup passes a field description that is used if the view is missing.
 */
package com.belvaro.app.preference;

import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.views.Slider;

public class TimerPreference$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belvaro.app.preference.TimerPreference target, Object source) {
    target.alarmSoundSlider = (Slider) finder.findRequiredView(source, R.id.alarmSoundSlider, "field 'alarmSoundSlider'");
    target.enabled = (CheckBox) finder.findRequiredView(source, R.id.enabledCheckBox, "field 'enabled'");
  }

  public static void reset(com.belvaro.app.preference.TimerPreference target) {
    target.alarmSoundSlider = null;
    target.enabled = null;
  }
}
