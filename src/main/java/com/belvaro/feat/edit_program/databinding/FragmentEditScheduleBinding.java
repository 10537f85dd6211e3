/*
 * Gives typed access to the schedule editor's toolbar, its radio group, seven frequency radio
 * buttons and seven weekday check boxes, rooted in a LinearLayout. inflate loads the layout and
 * passes the root to bind. bind finds all seventeen views in a fixed order and stops at the first
 * one that is missing. The binding only holds references; which button is checked and what a
 * choice means are left to the code that uses these fields.
 */
package com.belvaro.feat.edit_program.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvaro.app.R;

/**
 * Binds R.layout.fragment_edit_schedule: the toolbar, the frequency radio buttons and one check box per weekday.
 */
public final class FragmentEditScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The group is bound together with its buttons. The buttons are still found from rootView,
   * because the lookup searches the whole subtree and not only direct children.
   */
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Five buttons name a count per week, from 2 to 6, and two name a rest pattern; each has its own
   * field, so code can check or read one button without going through the group.
   */
  @NonNull
  public final RadioButton radioButton2PerWeek;

  @NonNull
  public final RadioButton radioButton3PerWeek;

  @NonNull
  public final RadioButton radioButton4PerWeek;

  @NonNull
  public final RadioButton radioButton5PerWeek;

  @NonNull
  public final RadioButton radioButton6PerWeek;

  @NonNull
  public final RadioButton radioButtonEveryOtherDay;

  @NonNull
  public final RadioButton radioButtonEveryTwoDays;

  /**
   * One check box per weekday, Monday through Sunday. Unlike the radio buttons, any number of them
   * can be checked at once.
   */
  @NonNull
  public final CheckBox checkboxMonday;

  @NonNull
  public final CheckBox checkboxTuesday;

  @NonNull
  public final CheckBox checkboxWednesday;

  @NonNull
  public final CheckBox checkboxThursday;

  @NonNull
  public final CheckBox checkboxFriday;

  @NonNull
  public final CheckBox checkboxSaturday;

  @NonNull
  public final CheckBox checkboxSunday;

  /**
   * The argument order must match the call in bind. The seven RadioButton and seven CheckBox
   * parameters share a type, so swapping two of them would still compile but would bind the wrong
   * views.
   */
  private FragmentEditScheduleBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RadioGroup radioGroup, @NonNull RadioButton radioButton2PerWeek, @NonNull RadioButton radioButton3PerWeek, @NonNull RadioButton radioButton4PerWeek, @NonNull RadioButton radioButton5PerWeek, @NonNull RadioButton radioButton6PerWeek, @NonNull RadioButton radioButtonEveryOtherDay, @NonNull RadioButton radioButtonEveryTwoDays, @NonNull CheckBox checkboxMonday, @NonNull CheckBox checkboxTuesday, @NonNull CheckBox checkboxWednesday, @NonNull CheckBox checkboxThursday, @NonNull CheckBox checkboxFriday, @NonNull CheckBox checkboxSaturday, @NonNull CheckBox checkboxSunday) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.radioGroup = radioGroup;
    this.radioButton2PerWeek = radioButton2PerWeek;
    this.radioButton3PerWeek = radioButton3PerWeek;
    this.radioButton4PerWeek = radioButton4PerWeek;
    this.radioButton5PerWeek = radioButton5PerWeek;
    this.radioButton6PerWeek = radioButton6PerWeek;
    this.radioButtonEveryOtherDay = radioButtonEveryOtherDay;
    this.radioButtonEveryTwoDays = radioButtonEveryTwoDays;
    this.checkboxMonday = checkboxMonday;
    this.checkboxTuesday = checkboxTuesday;
    this.checkboxWednesday = checkboxWednesday;
    this.checkboxThursday = checkboxThursday;
    this.checkboxFriday = checkboxFriday;
    this.checkboxSaturday = checkboxSaturday;
    this.checkboxSunday = checkboxSunday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving the parent lets the parent build the layout params. inflate
    // then returns the LinearLayout root, which bind casts; with true it would return the parent
    // instead.
    View root = inflater.inflate(R.layout.fragment_edit_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditScheduleBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below first sets id, so leaving this block by break means id names the view
    // that was not found.
    missingId: {
      id = R.id.toolbar;
      // findChildViewById returns null when no descendant of rootView has the id; rootView's own
      // id never matches.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The lookups run in field order, so if several views are missing, only the first in this
      // order is reported: a layout lacking both radioButton4PerWeek and checkboxFriday fails on
      // radioButton4PerWeek.
      id = R.id.radioButton2PerWeek;
      RadioButton radioButton2PerWeek = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2PerWeek == null) {
        break missingId;
      }

      id = R.id.radioButton3PerWeek;
      RadioButton radioButton3PerWeek = ViewBindings.findChildViewById(rootView, id);
      if (radioButton3PerWeek == null) {
        break missingId;
      }

      id = R.id.radioButton4PerWeek;
      RadioButton radioButton4PerWeek = ViewBindings.findChildViewById(rootView, id);
      if (radioButton4PerWeek == null) {
        break missingId;
      }

      id = R.id.radioButton5PerWeek;
      RadioButton radioButton5PerWeek = ViewBindings.findChildViewById(rootView, id);
      if (radioButton5PerWeek == null) {
        break missingId;
      }

      id = R.id.radioButton6PerWeek;
      RadioButton radioButton6PerWeek = ViewBindings.findChildViewById(rootView, id);
      if (radioButton6PerWeek == null) {
        break missingId;
      }

      id = R.id.radioButtonEveryOtherDay;
      RadioButton radioButtonEveryOtherDay = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonEveryOtherDay == null) {
        break missingId;
      }

      id = R.id.radioButtonEveryTwoDays;
      RadioButton radioButtonEveryTwoDays = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonEveryTwoDays == null) {
        break missingId;
      }

      // The weekday boxes come after all the radio buttons, in order from Monday to Sunday.
      id = R.id.checkboxMonday;
      CheckBox checkboxMonday = ViewBindings.findChildViewById(rootView, id);
      if (checkboxMonday == null) {
        break missingId;
      }

      id = R.id.checkboxTuesday;
      CheckBox checkboxTuesday = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTuesday == null) {
        break missingId;
      }

      id = R.id.checkboxWednesday;
      CheckBox checkboxWednesday = ViewBindings.findChildViewById(rootView, id);
      if (checkboxWednesday == null) {
        break missingId;
      }

      id = R.id.checkboxThursday;
      CheckBox checkboxThursday = ViewBindings.findChildViewById(rootView, id);
      if (checkboxThursday == null) {
        break missingId;
      }

      id = R.id.checkboxFriday;
      CheckBox checkboxFriday = ViewBindings.findChildViewById(rootView, id);
      if (checkboxFriday == null) {
        break missingId;
      }

      id = R.id.checkboxSaturday;
      CheckBox checkboxSaturday = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSaturday == null) {
        break missingId;
      }

      id = R.id.checkboxSunday;
      CheckBox checkboxSunday = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSunday == null) {
        break missingId;
      }

      // This line is reached only if all sixteen lookups succeed; the cast then needs the root to
      // be a LinearLayout, or ClassCastException is thrown.
      return new FragmentEditScheduleBinding((LinearLayout) rootView, toolbar, radioGroup, radioButton2PerWeek, radioButton3PerWeek, radioButton4PerWeek, radioButton5PerWeek, radioButton6PerWeek, radioButtonEveryOtherDay, radioButtonEveryTwoDays, checkboxMonday, checkboxTuesday, checkboxWednesday, checkboxThursday, checkboxFriday, checkboxSaturday, checkboxSunday);
    }
    // The resource name gives the failing id in readable form, such as one ending in
    // ":id/checkboxSunday", instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
