package com.belvaro.app.addworkout.warmup;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.addworkout.dialogs.ExerciseWeightDialog;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.StandardExercise;
import com.belvaro.app.model.Warmup;
import com.belvaro.app.model.WarmupFactory;
import com.belvaro.app.model.WarmupSet;
import com.belvaro.app.model.WeightAdapter;
import com.belvaro.app.model.Workout;
import com.belvaro.app.model.WorkoutType;
import com.belvaro.app.settings.ExerciseSettings;
import com.belvaro.app.user.ExerciseSet;
import com.belvaro.app.util.DensityUtils;
import com.belvaro.app.util.UiUtils;
import com.belvaro.app.util.WeightRounder;
import com.belvaro.common.entities.WeightUnit;
import com.belvaro.common.util.Logger;
import com.belvaro.common.util.Schedulers;

/**
 * Card showing one exercise's warmup sets followed by a work-weight row, or a message when the
 * warmup has no sets. When every set is done, it collapses behind a gray overlay.
 */
public class WarmupView extends CardView implements WarmupSetView.WarmupSetViewListener {
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.messageTextView)
    TextView messageTextView;
    @BindView(R.id.weightSetsTextView)
    TextView workWeightTextView;
    @BindView(R.id.overlayView)
    View overlayView;
    @BindView(R.id.warmupSetsContainer)
    LinearLayout warmupSetsContainer;

    private StandardExercise exercise;
    private Warmup warmup;
    private Workout workout;

    /**
     * Computed once and shared by all instances.
     */
    private static final int gapPx = DensityUtils.dpToPx(8);

    private WarmupViewListener listener;
    private boolean locked;

    public WarmupView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setCardBackgroundColor(Color.WHITE);

        LayoutInflater.from(context).inflate(R.layout.warmup_view, this);

        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this);
    }

    private void showSets() {
        // A null list and an empty list both fall back to the message.
        if (warmup.getSets() == null || warmup.getSets().size() == 0) {
            showNoWarmupMessage();
            return;
        }

        workWeightTextView.setVisibility(View.GONE);
        messageTextView.setVisibility(View.GONE);

        warmupSetsContainer.setVisibility(VISIBLE);
        // Cleared first so rebinding replaces the rows instead of appending to them.
        warmupSetsContainer.removeAllViews();

        for (WarmupSet warmupSet : warmup.getSets()) {
            WarmupSetView setView = addSetView();
            setView.showWarmupSet(warmup, warmupSet);
        }

        // Separator
        View separator = new View(getContext());
        // The separator is a plain View, so getWarmupSetView skips it when counting rows.
        separator.setBackgroundColor(getResources().getColor(R.color.divider_gray));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(1));
        params.bottomMargin = gapPx;
        warmupSetsContainer.addView(separator, params);

        // Work sets
        WarmupSetView workSetView = addSetView();
        ((LinearLayout.LayoutParams) workSetView.getLayoutParams()).bottomMargin = 0;
        // Replaces the click ButterKnife bound inside the row. Tapping this weight opens the
        // weight dialog for the whole exercise rather than the one for a single set.
        workSetView.getWeightTextView().setOnClickListener(this::onWeightTextClick);
        workSetView.setWorkWeight(warmup);
    }

    /**
     * Adds new set view to the warmup sets container.
     *
     * @return set view
     */
    private WarmupSetView addSetView() {
        // Each row reports back to this card and gets the same 8 dp gap below it.
        WarmupSetView setView = new WarmupSetView(getContext(), null);
        setView.setWarmupSetViewListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = gapPx;
        warmupSetsContainer.addView(setView, params);

        return setView;
    }

    private void showNoWarmupMessage() {
        // The work weight stays visible and clickable when there is no warmup, so the weight can
        // still be changed.
        workWeightTextView.setVisibility(View.VISIBLE);
        final WorkoutType workoutType = ExerciseSettings.getWorkoutType(warmup.getExerciseType());

        // Deadlift and barbell row use their own messages with fixed kg and lb figures. Every
        // other exercise gets the generic text, with 30 kg passed through WeightRounder.
        switch (warmup.getExerciseType()) {
            case DEADLIFT:
                messageTextView.setText(
                        getContext().getString(
                                R.string.no_warmup_deadlift,
                                UiUtils.formatKgOrLb(70.0, 155.0),
                                UiUtils.formatWeight(warmup.getTargetWeight())
                        )
                );
                break;

            case BARBELL_ROW:
                messageTextView.setText(
                        getContext().getString(
                                R.string.no_warmup_row,
                                UiUtils.formatKgOrLb(47.5, 105.0),
                                workoutType.getTitle(),
                                UiUtils.formatWeight(warmup.getTargetWeight())
                        )
                );
                break;

            default:
                messageTextView.setText(
                        getContext().getString(
                                R.string.no_warmup,
                                workoutType.getTitle(),
                                warmup.getExerciseType().getExerciseNameNormal(),
                                UiUtils.formatWeight(WeightRounder.fromUnit(30.0, WeightUnit.KG)),
                                UiUtils.formatWeight(warmup.getTargetWeight())
                        )
                );
                break;
        }

        messageTextView.setVisibility(View.VISIBLE);

        warmupSetsContainer.setVisibility(GONE);
    }

    /**
     * When not complete, the rows are also rebuilt through showSets.
     */
    private void setCompleted(boolean complete) {
        // Set up title to match if the stuff is in progress or not
        if (complete) {
            titleTextView.setText(
                    getResources().getString(
                            R.string.exercise_warmup_done, warmup.getExerciseType().getExerciseNameNormal()
                    )
            );
        } else {
            titleTextView.setText(
                    getResources().getString(
                            R.string.exercise_warmup_in_progress, warmup.getExerciseType().getExerciseNameNormal()
                    )
            );

            showSets();
        }

        // Overlay and sets views depend on the completion status
        overlayView.setVisibility(complete ? VISIBLE : GONE);
        warmupSetsContainer.setVisibility(complete ? GONE : VISIBLE);

        // The work weight is hidden only here. The in-progress path leaves its visibility to
        // showSets.
        if (complete) {
            workWeightTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a demo squat warmup for the given weight, or for 60 kg when the weight is not set or lower, with the first
     * two warmup sets already completed.
     *
     * @param weight demo weight
     */
    private void setDemoWeight(final WeightAdapter weight) {
        final Warmup warmup;

        if (weight == null || !weight.isSet() || weight.getKg() < 60) {
            warmup = WarmupFactory.getWarmup(ExerciseType.SQUAT, WeightRounder.fromKg(60.0), ExerciseSet.getTimerPreferences());
        } else {
            warmup = WarmupFactory.getWarmup(ExerciseType.SQUAT, weight.get(), ExerciseSet.getTimerPreferences());
        }

        // Show the warmup sets as if in progress
        warmup.getSets().get(0).setCompleted(true);
        warmup.getSets().get(1).setCompleted(true);

        setWarmup(warmup);
    }

    private void setWarmup(Warmup warmup) {
        this.warmup = warmup;

        // The in-progress title is set first. A fully completed warmup then goes straight to
        // setCompleted(true), which overwrites the title and builds no rows.
        titleTextView.setText(
                getResources().getString(
                        R.string.exercise_warmup_in_progress,
                        warmup.getExerciseType().getExerciseNameNormal()
                )
        );

        messageTextView.setVisibility(View.GONE);

        if (warmup.isAllCompleted()) {
            setCompleted(true);
        } else {
            showSets();
        }
    }

    /**
     * Sets the weight view. If exercise is deadlift the work weight string shows 1x5 instead of the workout type title.
     */
    private void setWeightText(StandardExercise exercise) {
        final WorkoutType workoutType = exercise.getWorkoutType();
        String str =
                exercise.getExerciseType() == ExerciseType.DEADLIFT
                        ? "1\u00D75"
                        : workoutType.getTitle();

        workWeightTextView.setText(str + " " + UiUtils.formatExerciseWeight(exercise.getWeight()));
    }

    /**
     * The index counts WarmupSetView children only: 0 to n-1 are the warmup sets in list order,
     * and n is the work-weight row. With 4 sets, index 4 gives the work row although it is the
     * sixth child. Returns null past the last row, or before any rows are built.
     */
    public WarmupSetView getWarmupSetView(int index) {
        for (int i = 0; i < warmupSetsContainer.getChildCount(); ++i) {
            if (!(warmupSetsContainer.getChildAt(i) instanceof WarmupSetView)) {
                continue;
            }

            if (index == 0) {
                return (WarmupSetView) warmupSetsContainer.getChildAt(i);
            }

            index--;
        }

        return null;
    }

    /**
     * Marks the warmup view as completed. Makes the warmup view to show gray overlay.
     */
    final void markCompleted() {
        setCompleted(true);
    }

    final void onWeightTextClick(View ignored) {
        onWeightTextViewClicked();
    }

    final void onWeightDialogResult(ExerciseWeightDialog dialog) {
        // A detached view or a missing listener drops the result.
        if (getContext() == null || listener == null) {
            return;
        }

        // The entered weight is passed even when null. The listener decides what null means.
        listener.onWeightChosen(
                this,
                warmup,
                dialog.getEnteredWeight()
        );
    }

    /////
    // WarmupSetViewListener members
    /////

    /**
     * Redistributes the exercise type selection back to the warmup view listener.
     *
     * @see WarmupSetViewListener
     */
    @Override
    public void onExerciseTypeSelected(final ExerciseType exerciseType) {
        if (this.listener != null) {
            this.listener.onExerciseTypeSelected(exerciseType);
        }
    }

    /**
     * Marks the view as completed shortly after all warmup sets are done and passes the change to the listener.
     *
     * @see WarmupSetViewListener
     */
    @Override
    public void onWarmupSetChanged(final WarmupSet warmupSet) {
        // The overlay comes 1 s after the last set is ticked. The listener below is told at once,
        // on every change.
        if (warmup != null && warmup.isAllCompleted()) {
            postDelayed(
                    this::markCompleted,
                    1000
            );
        }

        if (listener != null) {
            listener.onWarmupSetCompleted(warmup, warmupSet);
        }
    }

    /////
    // Public methods
    /////

    /**
     * Binds workout and exercise to the view so it's rendered accordingly.
     *
     * @param workout  workout object for the weight dialog
     * @param exercise exercise to show warmups for
     */
    public void bind(
            final Workout workout,
            final StandardExercise exercise
    ) {
        // Precondition: exercise.getWarmup() must not be null, since setWarmup dereferences it
        // right away. The weight text is set first, so the no-warmup message shows next to the
        // current work weight.
        this.workout = workout;
        this.exercise = exercise;

        setWeightText(this.exercise);
        setWarmup(exercise.getWarmup());
    }

    public StandardExercise getExercise() {
        return exercise;
    }

    public Warmup getWarmup() {
        return warmup;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        Schedulers.cancelAll(this);
    }

    @OnClick(R.id.overlayView)
    void onOverlayViewClicked() {
        // While locked, the card stays collapsed. Otherwise tapping the overlay expands the sets
        // again.
        if (locked) {
            return;
        }

        setCompleted(false);
    }

    @OnClick(R.id.weightSetsTextView)
    void onWeightTextViewClicked() {
        // This can happen when the weight is tapped before bind. The click is logged and ignored.
        if (warmup == null) {
            Logger.logError("WarmupView", "weight clicked when warmup is null", new IllegalStateException());
            return;
        }

        // The dialog edits the exercise, not the warmup. Its result comes back through
        // onWeightDialogResult.
        ExerciseWeightDialog dialog = new ExerciseWeightDialog(
                getContext(),
                workout,
                exercise,
                this::onWeightDialogResult
        );
        dialog.show();
    }

    public void setWarmupViewListener(final WarmupViewListener listener) {
        this.listener = listener;
    }

    /**
     * Warmup view listener. Triggers when the warmup exercise weight or a warmup set changes.
     */
    public interface WarmupViewListener {
        /**
         * Called when the warmup weight changes, triggered by clicking the work sets text view.
         *
         * @param warmupView      reference to the warmup view
         * @param warmup          warmup object to get the exercise
         * @param enteredWeightKg new entered weight, if any
         */
        void onWeightChosen(
                WarmupView warmupView,
                Warmup warmup,
                Double enteredWeightKg
        );

        /**
         * Called when the user intends to switch the current page to show the different exercise.
         *
         * @param exerciseType exercise type
         */
        void onExerciseTypeSelected(ExerciseType exerciseType);

        /**
         * Called when some warmup set is marked as either completed or not.
         *
         * @param warmupSet updated warmup set
         */
        void onWarmupSetCompleted(
                Warmup warmup,
                WarmupSet warmupSet
        );
    }
}
