/*
 * Lists custom assistance exercises as checkbox rows tied to one routine type read from the
 * arguments. onCreateView loads the exercises, sorts them by id and hands them to an adapter whose
 * rows are CustomAssistanceExerciseView instances; each row shows and edits the enabled state for
 * the fragment's routineType. Checking a row enables and saves the exercise and closes the list,
 * unless AdditionalExercise.countActivatedAssistance already reports three or more for that
 * routine. Unchecking disables and saves it, and the add and edit buttons push
 * AddCustomExerciseFragment.
 */
package com.belvaro.app.preference.assistance;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.fragments.BaseFragment;
import com.belvaro.app.model.AdditionalExercise;
import com.belvaro.app.model.CustomAssistanceExercise;
import com.belvaro.app.model.Workout.RoutineType;
import com.belvaro.app.utils.Database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomExerciseListFragment extends BaseFragment {

    ListView listView;
    TextView noCustomAssistanceAdded;

    /**
     * Null until a is called with arguments holding the routine type; rows read it both when
     * displaying and when saving.
     */
    RoutineType routineType;

    public static CustomExerciseListFragment newInstance(RoutineType routineType, boolean instantiatedByWorkout) {
        CustomExerciseListFragment fragment = new CustomExerciseListFragment();
        Bundle args = new Bundle();
        // The enum is stored by ordinal and rebuilt with RoutineType.values(), so the value only
        // round-trips while the order of the enum constants stays the same.
        args.putInt("FRAGMENT_ARGUMENT_ROUTINE_TYPE", routineType.ordinal());
        args.putBoolean("FRAGMENT_ARGUMENT_INSTANTIATED_BY_WORKOUT", instantiatedByWorkout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("FRAGMENT_ARGUMENT_ROUTINE_TYPE")) {
            this.routineType = RoutineType.values()[getArguments().getInt("FRAGMENT_ARGUMENT_ROUTINE_TYPE")];
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903065, container, false);
        ButterKnife.inject(this, view);
        ArrayList<CustomAssistanceExercise> customAssistanceList = Database.getInstance().getCustomExercises((RoutineType) null);
        // Integer.compare gives ascending order by id without the overflow a subtraction could
        // hit; for example, ids 7, 2, 5 become 2, 5, 7.
        Collections.sort(customAssistanceList, new Comparator() {
            @Override
            public int compare(Object o, Object o1) {
                return compareById((CustomAssistanceExercise)o, (CustomAssistanceExercise)o1);
            }

            public int compareById(CustomAssistanceExercise a, CustomAssistanceExercise b) {
                return Integer.compare(a.getId(), b.getId());
            }
        });
        listView.setAdapter(new CustomAssistanceExerciseAdapter(this, getActivity(), customAssistanceList));
        // An empty result leaves the list empty and shows the empty-state text; any exercise hides
        // it.
        noCustomAssistanceAdded.setVisibility(customAssistanceList.size() > 0 ? View.GONE : View.VISIBLE);
        return view;
    }

    void onAddCustomExerciseButtonClicked() {
        // Missing arguments count as not opened from a workout, so this list is not popped before
        // the add screen is pushed.
        boolean instantiatedByWorkout = getArguments() != null && getArguments().getBoolean("FRAGMENT_ARGUMENT_INSTANTIATED_BY_WORKOUT");
        if (instantiatedByWorkout) {
            popFragment(); // close this list before opening the add screen
        }
        getMainActivity().pushFragment(AddCustomExerciseFragment.newInstanceForRoutineType(routineType, instantiatedByWorkout));
    }

    static class CustomAssistanceExerciseAdapter
        extends ArrayAdapter<CustomAssistanceExercise> {

      public CustomAssistanceExerciseAdapter(
          CustomExerciseListFragment fragment, Context context,
          List<CustomAssistanceExercise> customAssistanceList) {
        super(context, 0, customAssistanceList);
        this.fragment = fragment;
      }

      final CustomExerciseListFragment fragment;

      @Override public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows are reused as they are; the cast below holds because this adapter only
        // creates CustomAssistanceExerciseView rows.
        if (view == null) {
          view = new CustomAssistanceExerciseView(fragment, getContext());
        }
        ((CustomAssistanceExerciseView)
                view).bind(getItem(position));
        return view;
      }
    }

    static class CustomAssistanceExerciseView extends RelativeLayout
        implements CompoundButton.OnCheckedChangeListener  {

      public CustomAssistanceExerciseView(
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
        // The listener is detached while the checkbox is set from the stored state. Otherwise,
        // binding a recycled row would run onCheckedChanged, saving the exercise or popping the
        // fragment without a tap.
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
          if (!isAssistanceLimitReached()) {
            assistanceExercise.setEnabledForRoutineType(fragment.routineType, true, true);
            Database.getInstance().updateCustomExercise(assistanceExercise);
            // Enabling an exercise closes this list straight away, while disabling it leaves the
            // list open.
            fragment.popFragment();
          } else {
            // Unchecking here calls onCheckedChanged again with false, so the exercise is also
            // saved as disabled for this routine.
            compoundButton.setChecked(false);
          }
        } else {
          assistanceExercise.setEnabledForRoutineType(fragment.routineType, false, true);
          Database.getInstance().updateCustomExercise(assistanceExercise);
        }
      }

      private boolean isAssistanceLimitReached() {
        int activatedAssistanceAmount = AdditionalExercise.countActivatedAssistance(fragment.routineType);
        // Three is the cap per routine. With 3 already activated, checking a fourth shows the
        // dialog and returns true, and the box is turned back off; with 2, it returns false.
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
}
