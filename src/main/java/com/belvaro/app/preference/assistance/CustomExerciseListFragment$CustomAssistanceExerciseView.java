package com.belvaro.app.preference.assistance;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.model.AdditionalExercise;
import com.belvaro.app.model.CustomAssistanceExercise;
import com.belvaro.app.utils.Database;

/**
 * One list row: a checkbox to enable the exercise for the fragment's routine and an edit action.
 */
class CustomExerciseListFragment$CustomAssistanceExerciseView extends RelativeLayout
    implements CompoundButton.OnCheckedChangeListener  {

  public CustomExerciseListFragment$CustomAssistanceExerciseView(
      CustomExerciseListFragment fragment, Context context) {
    super(context);
    this.fragment = fragment;
    LayoutInflater.from(context).inflate(2130903064, this);
    ButterKnife.inject(this);
  }

  final CustomExerciseListFragment fragment;

  CheckBox exerciseCheckBox;

  private CustomAssistanceExercise assistanceExercise;

  public void bind(CustomAssistanceExercise assistanceExercise) {
    this.assistanceExercise = assistanceExercise;
    exerciseCheckBox.setText(assistanceExercise.getExerciseName());
    // The listener is detached while the checked state is set from data, so binding a reused row
    // never writes to the database.
    exerciseCheckBox.setOnCheckedChangeListener(null);
    exerciseCheckBox.setChecked(assistanceExercise.isEnabled(fragment.routineType));
    exerciseCheckBox.setOnCheckedChangeListener(this);
  }

  void onEditClicked() {
    if (fragment.getMainActivity() != null) {
      fragment.getMainActivity().pushFragment(AddCustomExerciseFragment.newInstanceForExercise(assistanceExercise));
    }
  }

  @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    if (isChecked) {
      // Enabling succeeds only below the limit; on success the change is saved and the list
      // closes.
      if (!isAssistanceLimitReached()) {
        assistanceExercise.setEnabledForRoutineType(fragment.routineType, true, true);
        Database.getInstance().updateCustomExercise(assistanceExercise);
        fragment.popFragment();
      } else {
        // Unchecking here calls onCheckedChanged again with false, which saves the exercise as
        // disabled.
        compoundButton.setChecked(false);
      }
    } else {
      assistanceExercise.setEnabledForRoutineType(fragment.routineType, false, true);
      Database.getInstance().updateCustomExercise(assistanceExercise);
    }
  }

  private boolean isAssistanceLimitReached() {
    int activatedAssistanceAmount = AdditionalExercise.countActivatedAssistance(fragment.routineType);
    // At most three assistance exercises may be active per routine; the third one already counts
    // as the limit.
    if (activatedAssistanceAmount >= 3) {
      new CustomAlertDialog.Builder(getContext())
          .setTitle(2131427385)
          .setMessage(2131427384)
              .setPositiveButton(2131427688, null)
              .show();
      return true;
    }
    return false;
  }
}
