/*
 * Shows workouts in a horizontally scrolling list and opens the tapped one. The selected position
 * survives recreation: a(Bundle) reads it from saved state, e(Bundle) writes the list's current
 * selection, and populateList, run from t(), rebuilds the adapter and scrolls back to that
 * position. A tap records the position, makes that workout the current history workout and opens
 * AddWorkoutFragment. Menu entries switch to the calendar or graph screens.
 */
package com.belvaro.app.fragments;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.adapters.HorizontalAdapter;
import com.belvaro.app.addworkout.AddWorkoutFragment;
import com.belvaro.app.graphs.GraphFragment;
import com.belvaro.app.model.Workout;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

public class HorizontalListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	HListView horizontalList;
	ProgressBar progressBar;

	HorizontalAdapter adapter;

	/**
	 * -1 means no remembered selection, and populateList then falls back to the else branch.
	 */
	private int selectedPosition = -1;

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		if (savedInstanceState != null) {
			// The key is checked first so that a missing entry keeps the -1 sentinel instead of
			// getInt's default of 0.
			if (savedInstanceState.containsKey("SELECTED_ITEM_POSITION")) {
				selectedPosition = savedInstanceState.getInt("SELECTED_ITEM_POSITION");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.fragment_workout_list_horizontal, container, false);
		ButterKnife.inject(this, fragmentView);
		e(true);
		j().getActionBar().setHomeButtonEnabled(true);
		j().getActionBar().setDisplayHomeAsUpEnabled(true);
		return fragmentView;
	}

	@Override
	public void c() {
		super.c();
		horizontalList.setSelector(k().getDrawable(R.drawable.cell_list_selector));
		horizontalList.setOnItemClickListener(this);
		// Tint the system overscroll glow white
		int glowDrawableId = k().getIdentifier(
				"overscroll_glow", "drawable", "android");
		// A zero id is treated as not found, so the tint is skipped when no such drawable exists.
		if (glowDrawableId != 0) {
			Drawable androidGlow = k().getDrawable(glowDrawableId);
			androidGlow.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
		}
	}

	@Override
	public void t() {
		super.t();
		populateList();
	}

	/**
	 * A new HorizontalAdapter is created on every call rather than reused, and the selection is
	 * applied only after it is attached.
	 */
	private void populateList() {
		adapter = new HorizontalAdapter(j());
		horizontalList.setAdapter(adapter);
		// Example with 5 items: selectedPosition 2 selects item 2, while selectedPosition 7 or -1
		// falls to the else branch and calls setSelection(5).
		if (adapter.getCount() > selectedPosition && selectedPosition != -1) {
			horizontalList.setSelection(selectedPosition);
		} else if (adapter.getCount() > 0) {
			horizontalList.setSelection(adapter.getCount());
		}
		// The progress bar is hidden only once the adapter is in place.
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void e(Bundle outState) {
		// horizontalList is null before views are bound, so nothing is saved then. A stored -1
		// comes back as selectedPosition -1 and is ignored by the check in populateList.
		if (horizontalList != null) {
			outState.putInt("SELECTED_ITEM_POSITION", horizontalList.getSelectedItemPosition());
		}
		super.e(outState);
	}

	@Override
	protected String getTitle() {
		return "Weekly";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Kept so that populateList can scroll back to this item the next time t() runs.
		selectedPosition = position;
        Workout.removeSavedHistoryWorkout();
		Workout.setCurrentHistoryWorkout(adapter.getWorkout(position));
		getMainActivity().showFragment(new AddWorkoutFragment());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_workout_horizontal_list, menu);
	}

	@Override
	public boolean a(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_month:
                goBack();
				getMainActivity().showFragment(new CalendarFragment());
				return true;
			// Both graph menu ids lead to the same GraphFragment.
			case R.id.menu_graph:
			case R.id.menuGraphs:
				getMainActivity().showFragment(new GraphFragment());
				return true;
			default:
				return super.a(item);
		}
	}
}
