/*
 * Shows a fixed list of warmup questions and answers, each filled in with weights in the user's
 * chosen unit. The fragment only supplies a title and a WarmupFaqView built in code; the view's
 * addFaqItems adds the entries one by one, in the order they appear. Weights are stated in
 * kilograms in the code, converted to the user's unit and formatted before being passed as
 * arguments to the string resources. The squat bar weight comes from the user's bar weight
 * settings.
 */
package com.belvaro.app.addworkout.warmup;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvaro.app.R;
import com.belvaro.app.fragments.BaseFragment;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.platecalculator.PlateCalculator;
import com.belvaro.app.settings.BarWeightSettings;
import com.belvaro.app.utils.Convert;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.app.views.FaqView;
import com.belvaro.common.entities.WeightUnit;

public class WarmupFaqFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code with a null attribute set, so no layout XML is inflated for
        // this screen.
        return new WarmupFaqView(j(), null);
    }

    @Override
    public int getTitleResId() {
        return R.string.warmup_faq_title;
    }

    private class WarmupFaqView extends FaqView {

        public WarmupFaqView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Every weight here is written in kilograms and converted first, so the answers follow the
         * user's unit setting.
         */
        @Override
        protected void addFaqItems() {
            // Formatted once and reused as the format argument for the questions at 75 and 77.
            String barWeight = UtilityMethods.formatWeight(BarWeightSettings.getBarWeight(ExerciseType.SQUAT));
            // Left unformatted because it is both displayed and passed to the plate calculator at
            // 79.
            double warmupWeight = Convert.convertToUserUnit(40, WeightUnit.KG);

            addQuestion(R.string.warmup_faq_1_q, R.string.warmup_faq_1_a);
            addQuestion(R.string.warmup_faq_2_q, R.string.warmup_faq_2_a);
            addQuestion(R.string.warmup_faq_4_q, R.string.warmup_faq_4_a);
            addQuestion(R.string.warmup_faq_5_q, R.string.warmup_faq_5_a);
            addQuestion(R.string.warmup_faq_6_q, R.string.warmup_faq_6_a);
            addQuestion(R.string.warmup_faq_7_q, R.string.warmup_faq_7_a,
                    barWeight);
            // The question text is built here from warmup_faq_8_q with an argument like "5×" plus
            // the bar weight, so a 20 bar shown as "20" gives "5×20".
            addQuestionText(getContext().getString(R.string.warmup_faq_8_q, 5 + "×" + barWeight), R.string.warmup_faq_8_a,
                    barWeight);
            // Reuses the same question template with a "3×" prefix. The answer takes three
            // arguments: the total weight, the per-side plate load for a squat bar, and the bar
            // weight itself.
            addQuestionText(getContext().getString(R.string.warmup_faq_8_q, 3 + "×" + UtilityMethods.formatWeight(warmupWeight)), R.string.warmup_faq_9_a,
                    UtilityMethods.formatWeight(warmupWeight),
                    UtilityMethods.formatWeight(PlateCalculator.getPerSideWeight(warmupWeight, ExerciseType.SQUAT)),
                    UtilityMethods.formatWeight(BarWeightSettings.getBarWeight(ExerciseType.SQUAT)));
            addQuestion(R.string.warmup_faq_10_q, R.string.warmup_faq_10_a,
                    UtilityMethods.formatWeight(Convert.convertToUserUnit(60, WeightUnit.KG)),
                    UtilityMethods.formatWeight(Convert.convertToUserUnit(10, WeightUnit.KG)));
            addQuestion(R.string.warmup_faq_11_q, R.string.warmup_faq_11_a);
            addQuestion(R.string.warmup_faq_10_1_q, R.string.warmup_faq_10_1_a,
                    UtilityMethods.formatWeight(Convert.convertToUserUnit(140, WeightUnit.KG)));
            addQuestion(R.string.warmup_faq_10_2_q, R.string.warmup_faq_10_2_a);
            // The first argument is a range. Its lower end is rounded to a whole number with no
            // weight formatting, and its upper end is formatted normally.
            addQuestion(R.string.warmup_faq_10_3_q, R.string.warmup_faq_10_3_a,
                    Integer.toString((int) Math.round(Convert.convertToUserUnit(10, WeightUnit.KG))) + "-" +
                    UtilityMethods.formatWeight(Convert.convertToUserUnit(20, WeightUnit.KG)),
                    UtilityMethods.formatWeight(Convert.convertToUserUnit(180, WeightUnit.KG)),
                    UtilityMethods.formatWeight(Convert.convertToUserUnit(80, WeightUnit.KG)));
            addQuestion(R.string.warmup_faq_10_4_q, R.string.warmup_faq_10_4_a);
            // The bar weight is formatted straight into the question text. This answer takes no
            // arguments.
            addQuestionText(getResources().getString(R.string.warmup_faq_10_5_q, UtilityMethods.formatWeight(BarWeightSettings.getBarWeight(ExerciseType.SQUAT))), R.string.warmup_faq_10_5_a);
            addQuestion(R.string.warmup_faq_10_6_q, R.string.warmup_faq_10_6_a);
        }
    }
}
