package com.belvaro.app.preference.assistance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.fragments.BaseFragment;
import com.belvaro.app.model.CustomAssistanceExercise;
import com.belvaro.app.model.Workout.RoutineType;
import com.belvaro.app.utils.Database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists every custom assistance exercise with a checkbox for whether it is enabled in the given
 * routine.
 */
public class CustomExerciseListFragment extends BaseFragment {

    ListView listView;
    TextView noCustomAssistanceAdded;

    RoutineType routineType;

    public static CustomExerciseListFragment newInstance(RoutineType routineType, boolean instantiatedByWorkout) {
        CustomExerciseListFragment fragment = new CustomExerciseListFragment();
        Bundle args = new Bundle();
        args.putInt("FRAGMENT_ARGUMENT_ROUTINE_TYPE", routineType.ordinal());
        args.putBoolean("FRAGMENT_ARGUMENT_INSTANTIATED_BY_WORKOUT", instantiatedByWorkout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("FRAGMENT_ARGUMENT_ROUTINE_TYPE")) {
            // The routine is stored as an enum ordinal, so reordering RoutineType values would
            // change which routine a saved argument means.
            this.routineType = RoutineType.values()[getArguments().getInt("FRAGMENT_ARGUMENT_ROUTINE_TYPE")];
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903065, container, false);
        ButterKnife.inject(this, view);
        // Exercises are fetched for all routines, not only the current one; the checkbox state is
        // what is per routine.
        ArrayList<CustomAssistanceExercise> customAssistanceList = Database.getInstance().getCustomExercises((RoutineType) null);
        // Sorted by id ascending to give a stable order.
        Collections.sort(customAssistanceList, new Comparator() {
            @Override
            public int compare(Object o, Object o1) {
                return compareById((CustomAssistanceExercise)o, (CustomAssistanceExercise)o1);
            }

            public int compareById(CustomAssistanceExercise a, CustomAssistanceExercise b) {
                return Integer.compare(a.getId(), b.getId());
            }
        });
        listView.setAdapter(new CustomExerciseListFragment$CustomAssistanceExerciseAdapter(this, getActivity(), customAssistanceList));
        // The empty-state label shows only when the list has no exercises.
        noCustomAssistanceAdded.setVisibility(customAssistanceList.size() > 0 ? View.GONE : View.VISIBLE);
        return view;
    }

    void onAddCustomExerciseButtonClicked() {
        // A missing arguments bundle counts as not opened from a workout.
        boolean instantiatedByWorkout = getArguments() != null && getArguments().getBoolean("FRAGMENT_ARGUMENT_INSTANTIATED_BY_WORKOUT");
        if (instantiatedByWorkout) {
            // When opened from a workout, this list is replaced by the add screen rather than left
            // beneath it on the back stack.
            popFragment(); // close this list before opening the add screen
        }
        getMainActivity().pushFragment(AddCustomExerciseFragment.newInstanceForRoutineType(routineType, instantiatedByWorkout));
    }

}
