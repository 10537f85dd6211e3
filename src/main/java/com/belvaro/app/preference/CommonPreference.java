/*
 * Base class for non-persistent preferences whose summary groups the main lifts under labels that
 * each subclass supplies. updateSummary maps each ExerciseType to a group through getGroupLabel
 * and lets a subclass add entries through populateGroups. It then orders the groups by size and
 * joins them into one line. The summary is rebuilt both when the preference is attached to the
 * hierarchy and when it is attached to the activity.
 */
package com.belvaro.app.preference;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.belvaro.app.R;
import com.belvaro.app.model.ExerciseType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

public abstract class CommonPreference extends Preference {

    public CommonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPersistent(false);
    }

    @Override
    protected void onAttachedToHierarchy(PreferenceManager preferenceManager) {
        super.onAttachedToHierarchy(preferenceManager);
        updateSummary();
    }

    @Override
    protected void onAttachedToActivity() {
        super.onAttachedToActivity();
        updateSummary();
    }

    /**
     * Hook called after the main lifts are grouped and before sorting. By default it adds nothing,
     * and subclasses may append labels to existing groups or add new ones.
     */
    protected void populateGroups(HashMap<String, ArrayList<String>> groups) {

    }

    /**
     * Lifts whose group labels are equal end up in one list. For example, groups G1 with three
     * lifts and G2 with two give "G1 on a/b/c, G2 on d/e", where "on" is the lowercased label_on
     * string.
     */
    protected void updateSummary() {
        final HashMap<String, ArrayList<String>> groups = new HashMap<>();
        for (ExerciseType type : ExerciseType.values()) {
            String group = getGroupLabel(type);
            String label = getExerciseLabel(type);
            if (!groups.containsKey(group)) {
                groups.put(group, new ArrayList<String>());
            }
            groups.get(group).add(label);
        }

        populateGroups(groups);

        // Largest groups first
        ArrayList<String> sortedGroups = new ArrayList<>(groups.keySet());
        Collections.sort(sortedGroups, new Comparator<String>() {
            @Override
            public int compare(String g1, String g2) {
                // Sorts by size in descending order. Collections.sort is stable, so groups of
                // equal size keep the HashMap key-set order, which is unspecified.
                return groups.get(g2).size() - groups.get(g1).size();
            }
        });

        ArrayList<String> groupSummaries = new ArrayList<>();

        for (String group : sortedGroups) {
            groupSummaries.add(group + " " + getContext().getString(R.string.label_on).toLowerCase(Locale.US)
                    + " " + TextUtils.join("/", groups.get(group)));
        }

        setSummary(TextUtils.join(", ", groupSummaries));
    }

    protected String getExerciseLabel(ExerciseType type) {
        // Only these five types are mapped to string resources, each resolved against the current
        // context.
        int res = 0;
        switch (type) {
            case SQUAT:
                res = R.string.label_squat;
                break;
            case BENCH_PRESS:
                res = R.string.label_bench;
                break;
            case DEADLIFT:
                res = R.string.label_deadlift;
                break;
            case BARBELL_ROW:
                res = R.string.label_row;
                break;
            case OVERHEAD_PRESS:
                res = R.string.label_ohp;
                break;
        }
        return getContext().getString(res);
    }

    /**
     * Subclasses return the label of the group a lift belongs to, and lifts that return equal
     * strings share one group.
     */
    protected abstract String getGroupLabel(ExerciseType type);
}
