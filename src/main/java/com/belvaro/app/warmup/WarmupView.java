/*
 * Shows the warmup screen for one exercise: a title, the work weight, one WarmupSetView row per
 * warmup set and a summary row for the work sets, or an unlock overlay when the warmup feature is
 * not purchased. setWarmup builds everything from a Warmup, and each row reports toggles through
 * onWarmupSetChanged, which forwards them to a WarmupViewListener and shows a go-back button once
 * every set is completed. The two button handlers navigate via MainActivity's navigator, and the
 * unlock handler then starts a purchase.
 */
package com.belvaro.app.warmup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.model.Exercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.Warmup;
import com.belvaro.app.model.WarmupSet;
import com.belvaro.app.model.WeightUnit;
import com.belvaro.app.model.WorkoutType;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.utils.Convert;
import com.belvaro.app.utils.UtilityMethods;

import java.util.Locale;

public class WarmupView extends RelativeLayout implements WarmupSetView.WarmupSetViewListener {
    LinearLayout warmupSetsContainer;
    TextView     title;
    TextView     weight;
    View         line;
    View         overlayContainer;
    Button       goBackButton;
    LinearLayout worksetContainer;
    WarmupSetView worksetWarmupSetView;
    ScrollView    scrollView;

    private WarmupViewListener listener;
    private Warmup             warmup;

    public WarmupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(2130903120, this);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Unlike WarmupSetView, injection here runs even in edit mode; the go-back button starts
        // hidden until setWarmup or a completing toggle shows it.
        ButterKnife.inject(this);
        goBackButton.setVisibility(GONE);
    }

    public void setWarmup(Warmup warmup) {
        this.warmup = warmup;

        boolean canUnlock = Purchases.isWarmupUnlocked();
        // Locked: overlay shown, sets hidden, go-back button left as it is. Unlocked: the button
        // appears only when every set is already completed.
        if (!canUnlock) {
            overlayContainer.setVisibility(VISIBLE);
            warmupSetsContainer.setVisibility(GONE);
        } else {
            overlayContainer.setVisibility(GONE);
            warmupSetsContainer.setVisibility(VISIBLE);
            goBackButton.setVisibility(warmup.isAllCompleted() ? VISIBLE : GONE);
        }

        // Work weight to display
        float exerciseWeight;
        String message;

        // Default scheme label is deadlift 1x5 and others 5x5, replaced when the saved workout
        // type is THREE_FIVE, THREE_THREE or THREE_ONE.
        if (warmup.getExerciseType() == ExerciseType.DEADLIFT)
            message = "1x5";
        else
            message = "5x5";


        WorkoutType saved = Exercise.getSavedWorkoutType(warmup.getExerciseType());
        switch (saved) {
            case THREE_FIVE:
                message = "3x5";
                break;
            case THREE_THREE:
                message = "3x3";
                break;
            case THREE_ONE:
                message = "3x1";
                break;
        }

        exerciseWeight = warmup.getTargetWeight();
        weight.setText(message + " " + UtilityMethods.formatWeightWithUnit(exerciseWeight, true));

        // Null and empty set lists both take this branch: the separate weight text is hidden and
        // the title carries the scheme plus a fixed suggested weight, 67.5 kg or 155 lb for
        // barbell row and deadlift, with a changed title color.
        if (warmup.getSets() == null || warmup.getSets().size() == 0) {
            weight.setVisibility(GONE);
            // No warmup sets
            switch (warmup.getExerciseType()) {
                case BARBELL_ROW:
                    title.setText(getContext().getString(2131427784, message, UtilityMethods.formatKgLbWeight(67.5f, 155)));
                    break;
                case DEADLIFT:
                    title.setText(getContext().getString(2131427783, message, UtilityMethods.formatKgLbWeight(67.5f, 155)));
                    break;
                default:
                    title.setText(getContext().getString(2131427782, message, UtilityMethods.formatWeight(Convert.convertFrom(warmup.getExerciseType() == ExerciseType.DEADLIFT ? 60 : 30, WeightUnit.KG))));
            }
            title.setTextColor(getResources().getColor(2131230742));
            line.setVisibility(GONE);
        } else {
            // Normal workout, show warmup sets

            // Make sure display name is correct
            String exerciseName = warmup.getExerciseType().getExerciseName();
            if (warmup.getExerciseType() == ExerciseType.OVERHEAD_PRESS)
                exerciseName = getResources().getString(2131427792);

            title.setText(exerciseName + " " + getResources().getString(2131428043).toUpperCase(Locale.US));
            // Rows are appended to warmupSetsContainer without clearing it, so setWarmup is meant
            // to run once per view; each row reports its toggles back to this view.
            for (WarmupSet warmupSet : warmup.getSets()) {
                WarmupSetView view = new WarmupSetView(getContext(), null);
                view.bindWarmupSet(warmup, warmupSet);
                view.setWarmupSetViewListener(this);
                warmupSetsContainer.addView(view);
            }

            if (warmup.getSets().size() > 0) {
                worksetContainer.setVisibility(VISIBLE);
                worksetWarmupSetView.setWorkWarmupSet(warmup);
            }

            line.setVisibility(warmup.getSets().size() > 0 ? VISIBLE : GONE);
        }
    }

    /**
     * Any exception while reaching the navigator, including a null MainActivity instance, is
     * swallowed and the click does nothing.
     */
    void goBackClicked() {
        try {
            MainActivity.getInstance().getNavigator().goBack();
        } catch (Exception ignore) {
        }
    }

    void unlockClicked() {
        // Without a MainActivity instance nothing happens, not even the purchase; navigation
        // failures are only logged and the purchase still starts.
        if (MainActivity.getInstance() != null) {
            try {
                MainActivity.getInstance().getNavigator().goBack();
                MainActivity.getInstance().getNavigator().goHome();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Purchases.getInstance().startPurchase("WarmupScreen", null);
        }
    }

    /**
     * Single listener; replacing it or passing null is allowed since onWarmupSetChanged checks for
     * null.
     */
    public void setWarmupViewListener(WarmupViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onWarmupSetChanged(WarmupSet set) {
        if (listener != null)
            listener.onWarmupChanged(warmup, set);

        // Completion is checked after notifying the listener, which already sees the toggled set;
        // when all are done the button appears and the scroll is posted to run later, so layout
        // can include the shown button before scrolling to the content height.
        if (warmup.isAllCompleted()) {
            goBackButton.setVisibility(VISIBLE);
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, scrollView.getChildAt(0).getHeight());
                }
            });
        } else {
            goBackButton.setVisibility(GONE);
        }
    }


    public interface WarmupViewListener {
        void onWarmupChanged(Warmup warmup, WarmupSet warmupSet);
    }
}
