/*
 * Looks up the month title text view and the month pager by id in the inflated layout and assigns
 * them to the DatePickerDialogView's title and viewPager fields; findRequiredViewAsType fails when
 * a view is absent or of another type. unbind nulls both fields and the stored target, so a second
 * call throws.
 */
package com.belvaro.app.addworkout.dialogs;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class DatePickerDialog$DatePickerDialogView_ViewBinding implements Unbinder {
  private DatePickerDialog.DatePickerDialogView target;

  public DatePickerDialog$DatePickerDialogView_ViewBinding(DatePickerDialog.DatePickerDialogView target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'title'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DatePickerDialog.DatePickerDialogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.viewPager = null;
  }
}
