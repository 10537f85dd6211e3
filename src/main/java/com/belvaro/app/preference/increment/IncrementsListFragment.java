/*
 * Shows one list of increments below a header row. The list holds either every ExerciseType, with
 * values from IncrementsSettings, or the assistance exercises enabled in routine A or B that have
 * increments, with values streamed from each exercise. Tapping a row's weight opens
 * ChangeWeightDialog around an IncrementWeightEditText bound to that row's item, and the editor
 * saves the new value itself. The parent screen's switch calls setIncrementsEnabled, which swaps
 * the list for a disabled message. The reset menu action restores default increments and redraws
 * the rows.
 */
package com.belvaro.app.preference.increment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.belvaro.app.R;
import com.belvaro.app.database.Database;
import com.belvaro.app.dialogs.ChangeWeightDialog;
import com.belvaro.app.fragments.SubscriptionBaseFragment;
import com.belvaro.app.model.ArmExercise;
import com.belvaro.app.model.AssistanceExercise;
import com.belvaro.app.model.BasicAssistanceExercise;
import com.belvaro.app.model.CustomAssistanceExercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.MicroIcrements;
import com.belvaro.app.model.Workout;
import com.belvaro.app.platecalculator.PlateCalculator;
import com.belvaro.app.settings.IncrementsSettings;
import com.belvaro.app.settings.Settings;
import com.belvaro.app.ui.assistance.AssistanceExercisesFragment;
import com.belvaro.app.utils.DIPConvertor;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.common.utils.ObservableUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class IncrementsListFragment extends SubscriptionBaseFragment
        implements ChangeWeightDialog.ChangeWeightDialogListener {

    private static final String FRAGMENT_ARGUMENT_ASSISTANCE = "FRAGMENT_ARGUMENT_ASSISTANCE";

    /**
     * The adapter holds this same list object, so it is filled in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<AssistanceExercise> assistanceExercises;
    private boolean assistanceMode;
    /**
     * Last state received from the switch, starting true. It is applied again after custom
     * exercises load, because updateEmptyState alone would make the list visible again.
     */
    private boolean incrementsEnabled = true;

    @InjectView(R.id.addAssistanceFab) View addAssistanceFab;
    @InjectView(R.id.recyclerView) RecyclerView recyclerView;
    @InjectView(R.id.incrementsDisabledTextView) TextView incrementsDisabledTextView;
    @InjectView(R.id.noneAssistanceTextView) TextView noneAssistanceTextView;

    /**
     * The boolean travels in the arguments Bundle, so the mode is read back in the fragment's
     * creation method below.
     */
    public static IncrementsListFragment newInstance(boolean assistance) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(FRAGMENT_ARGUMENT_ASSISTANCE, assistance);
        IncrementsListFragment fragment = new IncrementsListFragment();
        fragment.g(bundle);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        e(true);

        // Without arguments, assistanceMode stays false and the fragment lists the main exercise
        // types.
        if(getArguments() != null) {
            assistanceMode = getArguments().getBoolean(FRAGMENT_ARGUMENT_ASSISTANCE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_increment_list,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new list is made before the adapter below takes it, so each new view gets its own
        // backing list.
        assistanceExercises = new ArrayList<>();

        ButterKnife.inject(this, view);

        // resources init
        float minimumIncrement = Settings.isMetric() ? 2.5f : 5.0f;

        incrementsDisabledTextView.setText(getString(
                R.string.increments_disabled_subtitle,
                UtilityMethods.formatWeight(minimumIncrement)));

        // fab
        addAssistanceFab.setVisibility(assistanceMode ? View.VISIBLE : View.GONE);

        // recycler view
        recyclerView.setLayoutManager(new LinearLayoutManager(j()));
        // In main-exercise mode, the adapter gets a fixed-size list of all ExerciseType values.
        // Only the assistance list changes afterwards.
        recyclerView.setAdapter(new IncrementsAdapter(assistanceMode ?
                assistanceExercises : Arrays.asList(ExerciseType.values())));

        // assistance work
        if (assistanceMode) {
            loadAssistanceExercises();
            // Covers the built-in exercises added synchronously by loadAssistanceExercises. The
            // subscription callback calls it again once custom exercises arrive.
            updateEmptyState();
        }
    }

    @Override
    public void refresh() {
        // Does nothing until the view has been created and given its adapter.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.d();
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Needs the injected views, so it must run after onViewCreated. In assistance mode with an
     * empty list, the list is already hidden, so the empty message is toggled instead. The add
     * button shows only when increments are enabled in assistance mode.
     */
    public void setIncrementsEnabled(boolean enabled) {
        incrementsEnabled = enabled;
        if (assistanceMode && assistanceExercises.isEmpty()) {
            noneAssistanceTextView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        } else {
            recyclerView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
        addAssistanceFab.setVisibility(enabled && assistanceMode ? View.VISIBLE : View.GONE);
        incrementsDisabledTextView.setVisibility(enabled?View.GONE:View.VISIBLE);
    }

    @Override
    public boolean b(MenuItem item) {
        boolean res;
        // Only the reset action is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.resetActionItem) {
            resetIncrements();
            res = true;
        } else {
            res = super.b(item);
        }
        return res;
    }

    @OnClick(R.id.addAssistanceFab) void addAssistanceFabClicked() {
        // Opens the assistance exercise picker for routine A, passing false as its first argument.
        getMainActivity().showFragment(AssistanceExercisesFragment.newInstance(false, Workout.RoutineType.A));
    }

    @Override
    protected void onFragmentShown() {
        // nothing
    }

    @Override
    protected void onFragmentHidden() {
        // nothing
    }

    /**
     * Ignores incrementsEnabled. Callers that may run while increments are disabled must apply
     * setIncrementsEnabled(false) afterwards.
     */
    private void updateEmptyState() {
        if (!assistanceExercises.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            noneAssistanceTextView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noneAssistanceTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built-in arm and basic exercises go in first, in enum order. Custom exercises for every
     * routine, requested with a null routine type, are appended when the database delivers them,
     * so custom entries always follow the built-in ones.
     */
    private void loadAssistanceExercises() {
        assistanceExercises.clear();

        List<AssistanceExercise> defaultExercises = new ArrayList<>();
        defaultExercises.addAll(Arrays.asList(ArmExercise.values()));
        defaultExercises.addAll(Arrays.asList(BasicAssistanceExercise.values()));
        addEnabledExercises(defaultExercises);

        addSubscription(Database.getInstance().getCustomAssistanceExercises((Workout.RoutineType) null)
            .a(ObservableUtils.applySchedulers())
            .subscribe(new Action1<List<CustomAssistanceExercise>>() {
                @Override
                public void call(List<CustomAssistanceExercise> customAssistanceExercises) {
                    addEnabledExercises(customAssistanceExercises);
                    // The list was changed in place, so the adapter must be told to redraw.
                    recyclerView.getAdapter().notifyDataSetChanged();
                    updateEmptyState();
                    if (!incrementsEnabled) {
                        setIncrementsEnabled(false);
                    }
                }
            }));
    }

    /**
     * Keeps an exercise only if it is enabled in routine A or routine B and also reports
     * hasIncrements.
     */
    private void addEnabledExercises(List<? extends AssistanceExercise> list) {
        for(AssistanceExercise ae : list) {
            if((ae.isEnabled(Workout.RoutineType.A) ||
                    ae.isEnabled(Workout.RoutineType.B)) &&
                    ae.hasIncrements()) {
                assistanceExercises.add(ae);
            }
        }
    }

    /**
     * MicroIcrements.setDefault runs first. Only when it emits are the listed assistance exercises
     * with increments reset and the rows redrawn, followed by a short confirmation toast.
     */
    private void resetIncrements() {
        addSubscription(MicroIcrements.setDefault()
                .a(ObservableUtils.applySchedulers()).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        for(AssistanceExercise aExercise : assistanceExercises) {
                            if(aExercise.hasIncrements()) {
                                aExercise.setDefaultIncrement();
                            }
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                        Toast.makeText(j(), R.string.increments_reset_message,
                                Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Row 0 is always the header, and row p shows items.get(p - 1), so the count is one more than
     * the item count. Example: three items give four rows, and row 2 shows items.get(1).
     */
    private class IncrementsAdapter extends RecyclerView.Adapter<IncrementsViewHolder> {
        private static final int HEADER = 0;
        private static final int ITEM = 1;

        /**
         * Holds either ExerciseType values or AssistanceExercise objects. onBindViewHolder casts
         * anything that is not an ExerciseType to AssistanceExercise.
         */
        private List<?> items;

        public IncrementsAdapter(List<?> incrementItemList) {
            this.items = incrementItemList;
        }

        @Override
        public IncrementsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(IncrementsListFragment.this.j());

            IncrementsViewHolder holder;
            if (viewType == HEADER) {
                LinearLayout layout = createHeaderLayout(parent, inflater);
                holder = new IncrementsViewHolder(layout);
            } else {
                holder = new IncrementsViewHolder(inflater.inflate(
                        R.layout.view_increment_item, parent, false));
            }
            return holder;
        }

        /**
         * Stacks the header subtitle above a divider that fills the width and is 1dp tall.
         */
        private LinearLayout createHeaderLayout(ViewGroup parent, LayoutInflater inflater) {
            LinearLayout layout = new LinearLayout(IncrementsListFragment.this.j());
            layout.setOrientation(LinearLayout.VERTICAL);

            TextView view = (TextView) inflater.inflate(
                    R.layout.fragment_increments_header, parent, false);
            view.setText(R.string.increments_header_subtitle);
            layout.addView(view);

            View divider = new View(IncrementsListFragment.this.j());
            divider.setBackgroundColor(IncrementsListFragment.this.getResources().getColor(R.color.iron_divider_color));
            layout.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, DIPConvertor.dpToPx(1));
            return layout;
        }

        @Override
        public void onBindViewHolder(IncrementsViewHolder holder, int position) {
            // The header row has nothing to bind.
            if (position > 0) {
                Object object = items.get(position - 1);
                if (object instanceof ExerciseType) {
                    holder.bindExerciseType((ExerciseType) object);
                } else {
                    holder.bindAssistanceExercise((AssistanceExercise) object);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            int res = ITEM;

            if (position == 0) {
                res = HEADER;
            }

            return res;
        }

        @Override
        public int getItemCount() {
            return items.size() + 1;
        }
    }

    /**
     * One holder class wraps both the header and item layouts, so its views are injected as
     * optional.
     */
    class IncrementsViewHolder extends RecyclerView.ViewHolder {
        @Optional @InjectView(R.id.exerciseNameTextView) TextView exerciseName;
        @Optional @InjectView(R.id.weightTextView) TextView weightTextView;
        @Optional @InjectView(R.id.sideWeightTextView) TextView sideWeightTextView;

        /**
         * After binding, exactly one of these two fields is non-null. Each bind method clears the
         * other field because holders are reused across rows.
         */
        private ExerciseType exerciseType;
        private AssistanceExercise assistanceExercise;

        public IncrementsViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        /**
         * Builds a new editor on each tap, bound to whichever item the row holds, and passes this
         * fragment as the dialog's listener. The add button is hidden while the dialog is open and
         * shown again on dismiss, only in assistance mode.
         */
        @OnClick(R.id.weightTextView) @Optional void onWeightEditTextClicked() {
            IncrementWeightEditText weightEditText = new IncrementWeightEditText(IncrementsListFragment.this.j());
            if (exerciseType != null) {
                weightEditText.setExercise(exerciseType);
            } else {
                weightEditText.setExercise(assistanceExercise);
            }

            addAssistanceFab.setVisibility(View.GONE);
            ChangeWeightDialog.show(IncrementsListFragment.this.j(), R.string.increment, weightEditText, IncrementsListFragment.this)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (assistanceMode) {
                                addAssistanceFab.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }

        public void bindExerciseType(ExerciseType exerciseType) {
            this.exerciseType = exerciseType;
            assistanceExercise = null;
            exerciseName.setText(exerciseType.getExerciseNameNormal());
            updateWeightText(IncrementsSettings.getIncrement(exerciseType));
        }

        public void bindAssistanceExercise(AssistanceExercise assistanceExercise) {
            this.assistanceExercise = assistanceExercise;
            exerciseType = null;
            exerciseName.setText(assistanceExercise.getExerciseName());
            // updateWeightText runs on each emission, so the row keeps following later changes to
            // this exercise's increment.
            final Subscription sub = assistanceExercise.getIncrement()
                    .a(ObservableUtils.applySchedulers())
                    .subscribe(new Action1<Float>() {
                        @Override
                        public void call(Float aFloat) {
                            updateWeightText(aFloat);
                        }
                    });
            IncrementsListFragment.this.addSubscription(sub);
        }

        /**
         * The second line shows the result of PlateCalculator.getSideWeight for this increment
         * with a second argument of 0, in the side_weight_subtitle format.
         */
        private void updateWeightText(float weight) {
            weightTextView.setText(UtilityMethods.formatWeight(weight));
            sideWeightTextView.setText(IncrementsListFragment.this.getResources().getString(
                            R.string.side_weight_subtitle,
                            UtilityMethods.formatWeight(PlateCalculator.getSideWeight(weight, 0.0f))
            ));
        }
    }
}
