package com.belvaro.app.preference.assistance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaro.app.model.CustomAssistanceExercise;

import java.util.List;

/**
 * Adapter over the sorted exercise list; it passes layout resource 0 because it builds its own
 * rows rather than inflating one.
 */
class CustomExerciseListFragment$CustomAssistanceExerciseAdapter
    extends ArrayAdapter<CustomAssistanceExercise> {

  public CustomExerciseListFragment$CustomAssistanceExerciseAdapter(
      CustomExerciseListFragment fragment, Context context,
      List<CustomAssistanceExercise> customAssistanceList) {
    super(context, 0, customAssistanceList);
    this.fragment = fragment;
  }

  final CustomExerciseListFragment fragment;

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    // Rows are reused when possible; each one is rebound to the item at its position.
    if (view == null) {
      view = new CustomExerciseListFragment$CustomAssistanceExerciseView(fragment, getContext());
    }
    ((CustomExerciseListFragment$CustomAssistanceExerciseView)
            view).bind(getItem(position));
    return view;
  }
}
