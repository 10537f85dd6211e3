/*
 * Lays out the workout as one grid row: one page for each set across all exercises, then a final
 * completion page. setExercises recomputes totalSetCount, and page positions are mapped back to
 * exercise and set indexes by subtracting each exercise's set count in turn. If the total is
 * unchanged, the fragments that registered through addFragment and removeFragment are refreshed
 * instead.
 */
package com.belvaro.app.workout.whole.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.wearable.view.FragmentGridPagerAdapter;

import com.belvaro.app.workout.set.ui.SetFragment;
import com.belvaro.app.workout.whole.ui.fragments.CompleteFragment;
import com.belvaro.app.workout.whole.ui.fragments.WorkoutFragment;
import com.belvaro.workout.model.Exercise;

import java.util.ArrayList;
import java.util.List;

public class WorkoutPagerAdapter extends FragmentGridPagerAdapter {
    private Exercise[] exercises;
    private int totalSetCount = 0;
    private List<WorkoutFragment> fragments = new ArrayList<>();

    public WorkoutPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int a() {
        // Zero until setExercises is called, one afterwards.
        return exercises == null ? 0 : 1;
    }

    @Override
    public int a(int row) {
        // One more than the set total; the extra position is the completion page.
        return exercises == null ? 0 : totalSetCount + 1;
    }

    @Override
    public Fragment a(int row, int index) {
        WorkoutFragment frag;
        // Position totalSetCount is the page after the last set.
        if (index == totalSetCount) {
            // Manually return last fragment.
            frag = new CompleteFragment();
        } else {
            int i = 0;
            // Example: exercises with 3 and 4 sets and index 5. Since 3 <= 5, index becomes 2 and
            // i becomes 1; 4 > 2 stops the loop, giving exercise 1, set 2.
            while (exercises[i].getSetCount() <= index) {
                index -= exercises[i].getSetCount();
                i++;
            }

            // index will now be the index of the set in the exercise.
            // i will be the exercise index.
            frag = SetFragment.newInstance(i, index);
        }
        // Handing each fragment this adapter lets it register itself when attached.
        frag.setPager(this);
        return frag;
    }

    public void addFragment(WorkoutFragment fragment) {
        fragments.add(fragment);
    }

    public void setExercises(Exercise[] exercises) {
        this.exercises = exercises;
        // The old total decides the branch. A changed set count takes the first branch, while an
        // equal count only refreshes existing fragments. A null array throws in the loop.
        int originalSetCount = totalSetCount;
        totalSetCount = 0;
        for (int i = 0; i < this.exercises.length; i++) {
            totalSetCount += this.exercises[i].getSetCount();
        }
        if (originalSetCount != totalSetCount)
            b();
        else {
            // totalSetCount is the same, but we should refresh exercises.
            for (WorkoutFragment fragment : fragments) {
                fragment.refresh();
            }
        }
    }

    public void removeFragment(WorkoutFragment fragment) {
        fragments.remove(fragment);
    }
}
