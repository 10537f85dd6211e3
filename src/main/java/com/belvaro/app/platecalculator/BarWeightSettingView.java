/*
 * Shows a settings list of bar weights per exercise in a vertical RecyclerView. The list has one
 * row per ExerciseType first, then one row per assistance exercise that uses a bar and is enabled
 * in routine A or B. Each row reads its weight from BarWeightSettings, and tapping a row opens a
 * PlateCountDialog with this view as its PlateCountListener. onDataChanged then rebinds every row.
 * When the CUSTOMASSISTANCE purchase is held, custom exercises load asynchronously under a
 * subscription tied to this view, and that subscription is released when the view leaves the
 * window.
 */
package com.belvaro.app.platecalculator;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.data.exercise.mapping.ExerciseDefinitions;
import com.belvaro.app.database.Database;
import com.belvaro.app.firebase.entities.RoutineType;
import com.belvaro.app.model.AssistanceExercise;
import com.belvaro.app.model.BasicAssistanceExercise;
import com.belvaro.app.model.CustomAssistanceExercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.platecalculator.dialog.BarWeightInput;
import com.belvaro.app.platecalculator.dialog.PlateCountDialog;
import com.belvaro.app.settings.BarWeightSettings;
import com.belvaro.app.user.entities.PurchaseType;
import com.belvaro.app.util.UiUtils;
import com.belvaro.common.entities.ExerciseDefinition;
import com.belvaro.common.rx.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BarWeightSettingView extends FrameLayout implements PlateCountDialog.PlateCountListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public BarWeightSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this view before binding, because ButterKnife.bind
        // finds recyclerView among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.bar_weight_setting_view, this);
        ButterKnife.bind(this);
        setBackgroundColor(getResources().getColor(R.color.lightest_gray));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new BarWeightAdapter());
    }

    /**
     * Resets the stored bar weight settings, then rebinds every row so each shown weight is read
     * again.
     */
    public void reload() {
        BarWeightSettings.reset();
        recyclerView.f();
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDataChanged() {
        // The refresh is skipped when the list or its adapter is absent.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.f();
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the custom-exercise subscription registered against this view, so its result
        // cannot reach the adapter after detach.
        Schedulers.unsubscribeAll(this);
    }

    /**
     * The ordinals double as RecyclerView view types, so getItemViewType and onBindViewHolder must
     * agree on this order.
     */
    private enum BarWeightKind {
        CORE_BAR_WEIGHT, ASSISTANCE_BAR_WEIGHT
    }

    class BarWeightAdapter extends RecyclerView.Adapter<BarWeightSettingViewHolder> {

        private LayoutInflater inflater = LayoutInflater.from(getContext());
        /**
         * Holds only assistance exercises. Core rows come straight from ExerciseType.values() and
         * are never stored here.
         */
        private List<AssistanceExercise> exercises = new ArrayList<>();

        private BarWeightAdapter() {
            for (BasicAssistanceExercise exercise : BasicAssistanceExercise.values()) {
                // Exercises that do not use a bar get no row.
                if (!exercise.useBar()) {
                    continue;
                }

                if (exercise.isEnabled(RoutineType.A) || exercise.isEnabled(RoutineType.B)) {
                    exercises.add(exercise);
                }
            }

            // Without this purchase, only the built-in assistance exercises are listed.
            if (BelvaroApplication.getAppComponent().getPurchaseManager().hasPurchased(PurchaseType.CUSTOMASSISTANCE)) {
                // custom exercises arrive asynchronously and are appended to the list
                Schedulers.subscribe(BarWeightSettingView.this,
                        Database.getInstance().getAssistanceExercises(null)
                                .a(Schedulers.mainThread())
                                .c(new AddAssistanceSubscriber(this)));
            }
        }

        @Override
        public int getItemCount() {
            // Core rows come first, so the count is every ExerciseType value plus the stored
            // assistance exercises.
            return ExerciseType.values().length + exercises.size();
        }

        @Override
        public BarWeightSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BarWeightSettingViewHolder(inflater.inflate(R.layout.bar_weight_setting, parent, false));
        }

        @Override
        public void onBindViewHolder(BarWeightSettingViewHolder holder, int position) {
            // The view type returned by getItemViewType for this position selects the branch.
            switch (BarWeightKind.values()[holder.getItemViewType()]) {
                case CORE_BAR_WEIGHT:
                    ExerciseType exerciseType = ExerciseType.values()[position];
                    holder.bindExerciseType(exerciseType);
                    break;
                case ASSISTANCE_BAR_WEIGHT:
                    // Shifts the position past the core rows. For example, if ExerciseType had 4
                    // values, position 5 would map to exercises index 1.
                    position -= ExerciseType.values().length;
                    AssistanceExercise exercise = exercises.get(position);
                    holder.bindAssistanceExercise(exercise);
                    break;
            }
        }

        /**
         * Receives the asynchronously loaded custom exercises. It keeps those enabled in routine A
         * or B and appends them, so custom rows follow the built-in ones.
         */
        final void addAssistanceExercises(List<CustomAssistanceExercise> customAssistanceExercises) {
            for (CustomAssistanceExercise exercise : customAssistanceExercises) {
                if (exercise.isEnabled(RoutineType.A) || exercise.isEnabled(RoutineType.B)) {
                    this.exercises.add(exercise);
                }
            }
            // A full refresh is needed because the appended rows change the item count.
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return position < ExerciseType.values().length
                    ? BarWeightKind.CORE_BAR_WEIGHT.ordinal() : BarWeightKind.ASSISTANCE_BAR_WEIGHT.ordinal();
        }
    }

    class BarWeightSettingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.weightTextView)
        TextView barbellWeight;

        @BindView(R.id.exerciseNameTextView)
        TextView exerciseName;

        /**
         * Remembered from the last bind, so a click opens the dialog for the exercise the row
         * currently shows.
         */
        private ExerciseDefinition definition;

        public BarWeightSettingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindAssistanceExercise(AssistanceExercise exercise) {
            definition = ExerciseDefinitions.getAssistanceDefinition(exercise);
            exerciseName.setText(exercise.getExerciseName());
            double barWeight = BarWeightSettings.getAssistanceBarWeight(exercise);
            barbellWeight.setText(UiUtils.formatWeight(barWeight));
        }

        public void bindExerciseType(ExerciseType exerciseType) {
            definition = ExerciseDefinitions.getDefinition(exerciseType);
            exerciseName.setText(exerciseType.getExerciseNameNormal());
            double barWeight = BarWeightSettings.getBarWeight(exerciseType);
            barbellWeight.setText(UiUtils.formatWeight(barWeight));
        }

        @Optional
        @OnClick(R.id.weightTextView)
        void onWeightTextNumberClicked() {
            // Tapping the number and tapping the surrounding layout open the same dialog.
            onWeightTextViewClicked();
        }

        @Optional
        @OnClick(R.id.weightEditLayout)
        void onWeightTextViewClicked() {
            // The enclosing view is passed as the dialog's PlateCountListener, and its
            // onDataChanged rebinds the list.
            PlateCountDialog.show(itemView.getContext(), R.string.change_bar_weight, exerciseName.getText(), new BarWeightInput(definition), BarWeightSettingView.this);
        }
    }
}
