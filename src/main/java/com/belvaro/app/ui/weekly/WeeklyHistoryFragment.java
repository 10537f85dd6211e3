/*
 * Shows saved workouts as a horizontal list loaded from the database as a count plus a cursor.
 * Loading runs on the I/O scheduler and returns to the main thread. It runs again on each bus
 * event, so the list follows data changes. Each load swaps in a new adapter, closes the previous
 * cursor and restores a scroll position held in static fields, so it outlives the fragment
 * instance. The adapter measures each workout view once and grows the list's height to fit the
 * tallest. Tapping a workout opens it, and the floating button opens a new workout screen.
 */
package com.belvaro.app.ui.weekly;

import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.addworkout.WorkoutMasterFragment;
import com.belvaro.app.animation.FabAnimator;
import com.belvaro.app.database.Database;
import com.belvaro.app.events.BusEvent;
import com.belvaro.app.model.Workout;
import com.belvaro.app.ui.adapter.CursorRecyclerAdapter;
import com.belvaro.app.ui.home.BaseFragment;
import com.belvaro.app.ui.notes.NotesFragment;
import com.belvaro.app.util.DensityUtils;
import com.belvaro.app.util.FileIntents;
import com.belvaro.common.util.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeeklyHistoryFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Holds the current cursor, which is closed when the adapter is replaced in showWorkouts or
   * dropped in c().
   */
  private CursorRecyclerAdapter<?> adapter;
  // Scroll state is static so it survives recreation of the fragment
  private static int scrollPosition = -1;
  private static int scrollOffset = 0;
  // Extra height added to the tallest measured workout view
  private static final int bottomPadding = DensityUtils.dpToPx(80);

  @BindView(R.id.noWorkoutsTextView)
  TextView noWorkoutsTextView;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.addWorkoutFab)
  FloatingActionButton addWorkoutFab;

  /**
   * Each call starts a fresh query. Every result goes through onWorkoutsLoaded, which replaces the
   * whole adapter rather than updating it.
   */
  private void loadWorkouts() {
    addSubscription(Database.getInstance().getQueryRunner().query(Database.getInstance().getWorkoutsQuery(), WorkoutCursorMapper.INSTANCE)
        .a(Schedulers.ioToMain())
        .c(result -> onWorkoutsLoaded(result)));
  }

  /**
   * The static fields change only when the layout manager reports a position other than -1, so an
   * empty list keeps the last saved state. The offset is that view's left edge because the list
   * scrolls sideways. For example, a first item scrolled 30 px off screen stores -30.
   */
  private void saveScrollPosition() {
    if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
      LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
      int position = layoutManager.l();
      if (position != -1) {
        scrollPosition = position;
        View firstView = layoutManager.c(scrollPosition);
        scrollOffset = firstView.getLeft();
      }
    }
  }

  /**
   * The new adapter is set before the old cursor is closed, so the list never binds from a closed
   * cursor. The old cursor is left open if it is the same object as the new one. A saved position
   * is then reapplied, and the empty message shows only when the count is 0.
   */
  private void showWorkouts(Pair<Integer, Cursor> workout) {
    CursorRecyclerAdapter<?> oldAdapter = adapter;
    adapter = new WorkoutsAdapter(workout.second);
    recyclerView.setAdapter(adapter);
    if (oldAdapter != null && oldAdapter.getCursor() != null && oldAdapter.getCursor() != workout.second) {
      oldAdapter.getCursor().close();
    }
    recyclerView.a(recyclerView.getAdapter().a() - 1);
    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager && scrollPosition != -1) {
      ((LinearLayoutManager) recyclerView.getLayoutManager()).b(scrollPosition, scrollOffset);
    }
    noWorkoutsTextView.setVisibility(workout.first == 0 ? View.VISIBLE : View.GONE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.weekly_history_fragment, container, false);
    return view;
  }

  @Override
  public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);
    e(true);
  }

  void onWorkoutsLoaded(Pair<Integer, Cursor> workout) {
    showWorkouts(workout);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.weekly_fragment, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  /**
   * The layout manager is set before loading starts. The empty message stays visible until the
   * first result arrives.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    LinearLayoutManager layoutManager = new LinearLayoutManager(n(), LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(layoutManager);
    noWorkoutsTextView.setVisibility(View.VISIBLE);
    loadWorkouts();
  }

  @Override
  public int getTitleRes() {
    return R.string.history;
  }

  /**
   * Saves scroll state before delegating to super.b(), so the static fields hold the last position
   * shown.
   */
  @Override
  public void b() {
    saveScrollPosition();
    super.b();
  }

  /**
   * Share and notes are handled here and return true. Any other id goes to the base class.
   */
  @Override
  public boolean b(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.actionShare:
        FileIntents.share(n(), y(), R.string.share, "Share weekly");
        return true;

      case R.id.notesMenuItem:
        getMainActivity().navigateTo(new NotesFragment());
        return true;

      default:
        return super.b(item);
    }
  }

  /**
   * Closes the cursor and drops the adapter, so a later showWorkouts has no old cursor to close.
   */
  @Override
  public void c() {
    super.c();
    if (adapter != null && adapter.getCursor() != null) {
      adapter.getCursor().close();
      adapter = null;
    }
  }

  @OnClick
  void calendarActionButtonClicked() {
    WorkoutMasterFragment.openWorkoutScreen(getMainActivity());
  }

  /**
   * Same save as in b(), so the position is captured on either path.
   */
  @Override
  public void e(Bundle outState) {
    saveScrollPosition();
    super.e(outState);
  }

  @Override
  public int getNavigationId() {
    return R.id.bottomNavHistory;
  }

  /**
   * Only WeeklyWorkoutView clicks react. Every holder registers this fragment as its view's click
   * listener.
   */
  @Override
  public void onClick(View v) {
    if (v instanceof WeeklyWorkoutView) {
      Workout clickedWorkout = ((WeeklyWorkoutView) v).getWorkout();
      getMainActivity().navigateTo(WorkoutMasterFragment.newInstanceForWorkout(clickedWorkout));
    }
  }

  /**
   * Any BusEvent triggers a full reload, delivered on the main thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(BusEvent event) {
    loadWorkouts();
  }

  @Override
  public void z() {
    super.z();
    FabAnimator.animateIn(addWorkoutFab);
  }

  /**
   * Heights are cached per position. maxItemHeight only grows, so the list never shrinks while
   * this adapter lives. A new adapter starts again from 0.
   */
  private class WorkoutsAdapter extends CursorRecyclerAdapter {

    private int[] itemHeights = new int[a()];
    private int maxItemHeight;

    WorkoutsAdapter(Cursor c) {
      super(c);
    }

    public WorkoutViewHolder createWorkoutHolder(ViewGroup parent, int viewType) {
      return new WorkoutViewHolder(new WeeklyWorkoutView(WeeklyHistoryFragment.this.n(), null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, Workout workout) {
      bindWorkout((WorkoutViewHolder) viewHolder, position, workout);
    }

    protected void clearHolder(WorkoutViewHolder workoutViewHolder) {
      workoutViewHolder.workoutView.clear();
    }

    /**
     * A view is measured only the first time its position is bound, using unspecified specs so it
     * reports its full content height. When that beats the max, the list height is updated later
     * through a post. For example, heights 300 then 420 set the list to 420 plus bottomPadding,
     * and a later 380 changes nothing.
     */
    public void bindWorkout(WorkoutViewHolder holder, int position, Workout workout) {
      holder.workoutView.setWorkout(workout);
      if (itemHeights[position] == 0) {
        holder.workoutView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int itemHeight = holder.workoutView.getMeasuredHeight();
        itemHeights[position] = itemHeight;
        if (itemHeight > maxItemHeight) {
          maxItemHeight = itemHeight;
          recyclerView.post(() -> {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.height = maxItemHeight + bottomPadding;
            recyclerView.requestLayout();
          });
        }
      }
    }

    @Override
    public RecyclerView.ViewHolder b(ViewGroup parent, int viewType) {
      return createWorkoutHolder(parent, viewType);
    }

    /**
     * Clearing the view on recycle keeps old workout content from showing before the next bind.
     */
    @Override
    protected void onViewRecycled(RecyclerView.ViewHolder holder) {
      clearHolder((WorkoutViewHolder) holder);
    }
  }

  /**
   * Each holder's view is made clickable and sends its clicks to the fragment's onClick.
   */
  private class WorkoutViewHolder extends RecyclerView.ViewHolder {

    private WeeklyWorkoutView workoutView;

    WorkoutViewHolder(WeeklyWorkoutView workoutView) {
      super(workoutView);
      this.workoutView = workoutView;
      this.workoutView.setClickable(true);
      this.workoutView.setOnClickListener(WeeklyHistoryFragment.this);
    }
  }
}
