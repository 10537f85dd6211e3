/*
 * Builds the FAQ page for the sets-and-reps screen as a list of expandable question and answer
 * rows added in the populate override, then shows either the unlock button or the support button
 * depending on whether Purchases reports the app as unlocked. The constructor relabels the unlock
 * button and narrows the container's side padding to 5 dp while keeping its top and bottom
 * padding.
 */
package com.belvaro.app.setsreps;

import android.content.Context;
import android.util.AttributeSet;

import com.belvaro.app.R;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.utils.DIPConvertor;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.app.warmup.FaqView;

public class SetsRepsFaqView extends FaqView {

    public SetsRepsFaqView(Context context, AttributeSet attrs) {
        super(context, attrs);

        unlockButton.setText(R.string.warmup_unlock_pro);
        container.setPadding(DIPConvertor.dpToPx(5), container.getPaddingTop(), DIPConvertor.dpToPx(5), container.getPaddingBottom());
    }

    /**
     * Rows appear in the order they are added here, and the groove row is the only one given extra
     * arguments.
     */
    @Override
    protected void populate() {
        addExpandingView(R.string.sets_reps_what_is_question,
                R.string.sets_reps_what_is_answer);

        addExpandingView(R.string.sets_reps_why_question,
                R.string.sets_reps_why_answer);

        addExpandingView(R.string.sets_reps_benefits_question,
                R.string.sets_reps_benefits_answer);

        addExpandingView(R.string.sets_reps_5x3_question,
                R.string.sets_reps_5x3_answer);

        // The answer is formatted with three weights, chosen by UtilityMethods.isLargeScreen()
        addExpandingView(R.string.sets_reps_groove_question,
                R.string.sets_reps_groove_answer,
                UtilityMethods.scaleForDevice(UtilityMethods.isLargeScreen() ? 110.0F : 250.0F),
                UtilityMethods.scaleForDevice(UtilityMethods.isLargeScreen() ? 140.0F : 300.0F),
                UtilityMethods.scaleForDevice(UtilityMethods.isLargeScreen() ? 75.0F : 165.0F));

        addExpandingView(R.string.sets_reps_95_question,
                R.string.sets_reps_95_answer);

        addExpandingView(R.string.sets_reps_531_question,
                R.string.sets_reps_531_answer);

        addExpandingView(R.string.sets_reps_16_question,
                R.string.sets_reps_16_answer);

        addExpandingView(R.string.sets_reps_10_question,
                R.string.sets_reps_10_answer);

        // Exactly one of the two buttons ends up visible: unlocked users get the support button,
        // everyone else gets the unlock button.
        if (Purchases.isUnlocked()) {
            unlockButton.setVisibility(GONE);
            supportButton.setVisibility(VISIBLE);
        } else {
            unlockButton.setVisibility(VISIBLE);
            supportButton.setVisibility(GONE);
        }
    }

    /**
     * Tapping support only logs a "Faq" event through Purchases and does nothing else here.
     */
    @Override
    protected void onSupportClicked() {
        Purchases.getInstance().logEvent("Faq", null);
    }
}
