/*
 * Settings row that summarises the weight increment of each lift and opens the increments screen
 * when tapped. Groups are keyed by the formatted increment, so lifts with the same increment are
 * listed together, and purchased arm exercises are added to those same groups. While in the
 * hierarchy it listens for shared-preference changes and rebuilds the summary. When the
 * incrementer is off it shows a disabled message instead.
 */
package com.belvaro.app.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import com.belvaro.app.R;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.model.ArmExercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.preference.increment.IncrementsFragment;
import com.belvaro.app.purchases.PurchaseManager;
import com.belvaro.app.settings.IncrementsSettings;
import com.belvaro.app.utils.UtilityMethods;

import java.util.ArrayList;
import java.util.HashMap;

public class IncrementsPreference extends CommonPreference implements SharedPreferences.OnSharedPreferenceChangeListener {

    public IncrementsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPersistent(false);
    }

    @Override
    protected void onClick() {
        super.onClick();
        if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).showFragment(new IncrementsFragment());
        }
    }

    @Override
    protected void onAttachedToHierarchy(PreferenceManager preferenceManager) {
        super.onAttachedToHierarchy(preferenceManager);
        // The base class has already built the summary by this point. This registration must be
        // paired with the unregister in onPrepareForRemoval.
        getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPrepareForRemoval() {
        super.onPrepareForRemoval();
        getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void updateSummary() {
        // When increments are disabled, grouping is skipped entirely and only the disabled label
        // is shown.
        if (IncrementsSettings.isEnabled()) {
            super.updateSummary();
        } else {
            setSummary(R.string.label_incrementer_disabled);
        }
    }

    @Override
    protected String getGroupLabel(ExerciseType type) {
        // The group key is the formatted weight text, so two increments that format to the same
        // string merge into one group.
        return UtilityMethods.formatWeight(IncrementsSettings.getIncrement(type));
    }

    @Override
    protected void populateGroups(HashMap<String, ArrayList<String>> groups) {
        // Arm exercises are listed only when purchased. Each one joins the group whose formatted
        // increment matches its own, or starts a new group of one.
        if (PurchaseManager.getInstance().isArmExercisesPurchased()) {
            for (ArmExercise exercise : ArmExercise.values()) {
                String group = UtilityMethods.formatWeight(IncrementsSettings.getArmIncrement(exercise));
                if (groups.containsKey(group)) {
                    groups.get(group).add(exercise.getExerciseName());
                } else {
                    ArrayList<String> newGroup = new ArrayList<>();
                    newGroup.add(exercise.getExerciseName());
                    groups.put(group, newGroup);
                }
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any key change triggers a rebuild, but changes that arrive before IncrementsSettings is
        // initialised are ignored, because the summary reads from it.
        if (IncrementsSettings.isInitialized()) {
            updateSummary();
        }
    }
}
