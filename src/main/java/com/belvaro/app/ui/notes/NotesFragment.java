/*
 * Lists workouts that carry notes, or shows an empty message with an add-workout button when there
 * are none. After the view is created it subscribes to workout counts on the main thread.
 * showSummary toggles between the list and the empty message, and on the first non-zero latest
 * workout id it starts a second subscription for the summary. setCursor swaps in a new
 * NotesAdapter for each cursor, and tapping a row opens the Workout stored in the row's tag.
 */
package com.belvaro.app.ui.notes;

import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.addworkout.WorkoutMasterFragment;
import com.belvaro.app.database.Database;
import com.belvaro.app.ui.home.BaseFragment;
import com.belvaro.app.utils.DensityUtils;
import com.belvaro.app.utils.UiUtils;
import com.belvaro.app.model.StandardExercise;
import com.belvaro.app.model.Workout;
import com.belvaro.app.ui.adapters.CursorRecyclerAdapter;
import com.belvaro.app.views.FabUtils;
import com.belvaro.common.rx.Schedulers;

public class NotesFragment extends BaseFragment implements View.OnClickListener {

  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.noWorkoutsWithNotesTextView) TextView noWorkoutsWithNotes;
  @BindView(R.id.addWorkoutFab) FloatingActionButton addWorkoutFab;

  /**
   * Owns the cursor on screen; setCursor closes the cursor of any adapter it replaces.
   */
  private CursorRecyclerAdapter<?> adapter;
  /**
   * Keeps subscribeSummary to at most one call per created view; onViewCreated resets it.
   */
  private boolean summarySubscribed;

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    return inflater.inflate(R.layout.notes_fragment, container, false);
  }

  @Override
  public void a(final Bundle savedInstanceState) {
    super.a(savedInstanceState);

    e(true);
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ButterKnife.bind(this, view);

    recyclerView.setLayoutManager(new LinearLayoutManager(n(), LinearLayoutManager.VERTICAL, false));

    // Resetting before subscribing lets a recreated view subscribe to the summary again, and
    // updateEmptyState(0, 0) shows the empty message until the first count arrives.
    summarySubscribed = false;
    subscribeCursor();
    updateEmptyState(0, 0);
  }

  private void subscribeCursor() {
    // Both count sources and WorkoutSummaryMapper feed one chain that ends on the main thread in a
    // SummaryConsumer holding this fragment.
    addSubscription(Database.getInstance().getWorkoutCount().a(
        Database.getInstance().getWorkoutsCountLong(), WorkoutSummaryMapper.INSTANCE)
        .a(Schedulers.mainThread())
        .c(new SummaryConsumer(this)));
  }

  private void subscribeSummary() {
    addSubscription(Database.getInstance().getWorkoutSummary()
        .a(Schedulers.mainThread())
        .c(new CursorConsumer(this)));
  }

  /**
   * A latest id of 0 selects the empty state, and noteCount then picks the message. E.g. (0, 0)
   * shows no_workouts_notes, (0, 3) shows no_workouts_with_notes, and (42, 3) shows the list and
   * hides the button.
   */
  private void updateEmptyState(long latestWorkoutId, int noteCount) {
    if (latestWorkoutId == 0) {
      noWorkoutsWithNotes.setVisibility(View.VISIBLE);
      noWorkoutsWithNotes.setText(noteCount == 0 ? R.string.no_workouts_notes : R.string.no_workouts_with_notes);
      recyclerView.setVisibility(View.GONE);
      addWorkoutFab.setVisibility(View.VISIBLE);
    } else {
      noWorkoutsWithNotes.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
      addWorkoutFab.setVisibility(View.GONE);

      // Only the first non-empty summary starts the summary subscription; later emissions reuse
      // it.
      if (!summarySubscribed) {
        summarySubscribed = true;
        subscribeSummary();
      }
    }
  }

  @OnClick(R.id.addWorkoutFab) void addWorkoutFabClicked() {
    WorkoutMasterFragment.openWorkoutScreen(getMainActivity());
  }

  @Override
  public int getTitleResId() {
    return R.string.notes;
  }

  @Override
  public void c() {
    super.c();

    // Closes the shown cursor and drops the adapter, so a later setCursor finds no old adapter to
    // close.
    if (adapter != null && adapter.getCursor() != null) {
      adapter.getCursor().close();
      adapter = null;
    }
  }

  @Override
  public void z() {
    super.z();

    FabUtils.setUp(addWorkoutFab);
  }

  /**
   * Replaces the adapter on every new cursor; the previous cursor is closed once replaced.
   */
  final void setCursor(final Cursor cursor) {
    CursorRecyclerAdapter<?> oldAdapter = adapter;
    // The new adapter is attached before the old cursor closes, so the list never reads a closed
    // cursor.
    adapter = new NotesAdapter(cursor);
    recyclerView.setAdapter(adapter);
    // When the same cursor is passed again it stays open, since the new adapter now reads it.
    if (oldAdapter != null && oldAdapter.getCursor() != null && oldAdapter.getCursor() != cursor) {
      oldAdapter.getCursor().close();
    }
  }

  final void showSummary(WorkoutSummary summary) {
    updateEmptyState(summary.latestWorkoutId, summary.noteCount);
  }

  @Override
  public void onClick(final View v) {
    // The tag is the Workout that NoteViewHolder.bind stored on the row.
    Workout workout = (Workout) v.getTag();
    getMainActivity().navigateTo(WorkoutMasterFragment.newInstanceForWorkout(workout));
  }

  /**
   * Shows one note with its date and a line listing the workout's three exercises and weights, and
   * stores the bound Workout as the row's tag for the click handler.
   */
  static class NoteViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.textView) TextView note;
    @BindView(R.id.dateTextView) TextView date;
    @BindView(R.id.exercisesTextView) TextView exercises;

    public NoteViewHolder(final View itemView, final View.OnClickListener listener) {
      super(itemView);

      ButterKnife.bind(this, itemView);

      itemView.setOnClickListener(listener);
    }

    public void bind(Workout workout) {
      note.setText(workout.getNote());
      date.setText(UiUtils.formatDate("EEE, d MMM", workout.getDate()));

      String weights[] = new String[3];
      // Asks getExerciseByIndex for 1, 2 and 3 and stores the results in slots 0, 1 and 2; each
      // slot holds the name, a space and the formatted weight.
      for (int i = 1; i < 4; ++i) {
        StandardExercise exercise = workout.getExerciseByIndex(i);

        weights[i - 1] = exercise.getExerciseType().getExerciseName(false) + " " + UiUtils.formatWeight(exercise.getWeight());
      }

      exercises.setText(TextUtils.join(", ", weights));

      itemView.setTag(workout);
    }

    /**
     * Called when a holder is recycled, so no stale text shows before its next bind.
     */
    public void clear() {
      note.setText(null);
      exercises.setText(null);
      date.setText(null);
    }
  }

  /**
   * Immutable pair given to showSummary; a latestWorkoutId of 0 selects the empty state.
   */
  static class WorkoutSummary {
    public final int noteCount;
    public final long latestWorkoutId;

    public WorkoutSummary(final int noteCount, final long latestWorkoutId) {
      this.noteCount = noteCount;
      this.latestWorkoutId = latestWorkoutId;
    }
  }

  /**
   * Creates rows that use this fragment as their click listener and sets each row's margins by its
   * position.
   */
  private class NotesAdapter extends CursorRecyclerAdapter {

    public NotesAdapter(final Cursor cursor) {
      super(cursor);
    }

    public NoteViewHolder createHolder(final ViewGroup parent, final int viewType) {
      return new NoteViewHolder(LayoutInflater.from(NotesFragment.this.n())
          .inflate(R.layout.note_cell, parent, false), NotesFragment.this);
    }

    @Override
    public void bindItem(final RecyclerView.ViewHolder holder, final int position, final Workout model) {
      NoteViewHolder noteViewHolder = (NoteViewHolder) holder;
      bindHolder(noteViewHolder, position, model);
    }

    protected void clearHolder(final NoteViewHolder holder) {
      holder.clear();
    }

    public void bindHolder(NoteViewHolder holder, int position, final Workout model) {
      holder.bind(model);

      // First and last rows get a wider outer margin than the rows between them
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
      int old_top = params.topMargin;
      int old_bottom = ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).bottomMargin;
      params.topMargin = DensityUtils.dp(5);
      params.bottomMargin = DensityUtils.dp(5);

      if (position == 0) {
        params.topMargin = DensityUtils.dp(10);
      }

      // With a single row both rules apply, giving 10dp top and bottom; a middle row gets 5dp on
      // each side.
      if (position == getItemCount() - 1) {
        params.bottomMargin = DensityUtils.dp(10);
      }

      // requestLayout runs only when a margin changed, since a rebound holder often keeps the same
      // margins.
      if (params.topMargin != old_top || params.bottomMargin != old_bottom) {
        holder.itemView.requestLayout();
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
      return createHolder(parent, viewType);
    }

    @Override
    protected void onHolderRecycled(final RecyclerView.ViewHolder holder) {
      clearHolder((NoteViewHolder) holder);
    }
  }
}
