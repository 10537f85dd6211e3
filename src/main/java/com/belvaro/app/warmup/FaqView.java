/*
 * Builds a scrolling FAQ. After R.layout.view_faq is inflated and container and the two buttons
 * are bound, populate adds one ExpandingView per question into container. Several answers take
 * weights worked out at build time from PlateCalculator bar weights and kilogram amounts passed
 * through Convert.convert, then formatted by UtilityMethods. Purchase state is read once, in
 * populate, to decide on the support entry and which button shows. Button clicks reach
 * supportButtonClicked and unlockClicked through the injector's listeners.
 */
package com.belvaro.app.warmup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.WeightUnit;
import com.belvaro.app.platecalculator.PlateCalculator;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.utils.Convert;
import com.belvaro.app.utils.UtilityMethods;

public class FaqView extends ScrollView {
	public LinearLayout container;
	protected Button supportButton;
	public Button unlockButton;

	public FaqView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(View.OVER_SCROLL_NEVER);

		LayoutInflater.from(context).inflate(R.layout.view_faq, this);
		// inject must run before populate, which dereferences container and both buttons.
		ButterKnife.inject(this);

		populate();
	}

	protected void populate() {
		// The squat bar weight, formatted once and reused as an argument in the entries below.
		String squatGoal = UtilityMethods.formatWeight(PlateCalculator.getBarWeight(ExerciseType.SQUAT));
		// 40 in kilograms passed through Convert.convert. It is used as the second workout's
		// weight and to look up the closest squat weight from PlateCalculator.
		float barbellWeight = Convert.convert(40, WeightUnit.KG);
		addExpandingView(R.string._what_are_belvaro, R.string._what_are_belvaro_desc);
		addExpandingView(R.string._workouts_alternate_ab, R.string._workouts_alternate_ab_desc);
		addExpandingView(R.string._only_3_exercises, R.string._only_3_exercises_desc);
		addExpandingView(R.string._squats_exclamation, R.string._squats_exclamation_desc);
		addExpandingView(R.string._healthy_back, R.string._healthy_back_desc);
		addExpandingView(R.string._squat_several_weeks, R.string._squat_several_weeks_desc, squatGoal);
		// Both workout entries use the _workout_a title format, filled with "5x" plus the bar
		// weight here and "3x" plus barbellWeight below; their bodies use different detail
		// strings.
		addExpandingView(this.getContext().getString(R.string._workout_a, "5x" + squatGoal), R.string._workout_a_details, squatGoal);
		addExpandingView(this.getContext().getString(R.string._workout_a, "3x" + UtilityMethods.formatWeight(barbellWeight)), R.string._workout_b_details,
				UtilityMethods.formatWeight(barbellWeight), UtilityMethods.formatWeight(PlateCalculator.getClosestWeight(barbellWeight, ExerciseType.SQUAT)), UtilityMethods.formatWeight(PlateCalculator.getBarWeight(ExerciseType.SQUAT)));
		addExpandingView(R.string._add_increment, R.string._add_increment_desc, UtilityMethods.formatWeight(Convert.convert(60, WeightUnit.KG)), UtilityMethods.formatWeight(Convert.convert(10, WeightUnit.KG)));
		addExpandingView(R.string._warmups, R.string._warmups_desc);
		addExpandingView(R.string._how_quickly, R.string._how_quickly_desc, UtilityMethods.formatWeight(Convert.convert(140, WeightUnit.KG)));
		addExpandingView(R.string._additional_squats, R.string._additional_squats_desc);
		// The lower end of the range is the converted 10 kg rounded to a whole number, and the
		// upper end is the formatted converted 20 kg, joined by a hyphen.
		addExpandingView(R.string._auxiliary_work, R.string._auxiliary_work_desc, Integer.toString(Math.round(Convert.convert(10, WeightUnit.KG))) + "-" + UtilityMethods.formatWeight(Convert.convert(20, WeightUnit.KG)),
				UtilityMethods.formatWeight(Convert.convert(180, WeightUnit.KG)), UtilityMethods.formatWeight(Convert.convert(80, WeightUnit.KG)));
		addExpandingView(R.string._no_appetite, R.string._no_appetite_desc);
		// The title format is filled with the squat bar weight label, passing false as
		// formatWeightLabel's second argument.
		addExpandingView(getResources().getString(R.string._number_of_sets, UtilityMethods.formatWeightLabel(PlateCalculator.getBarWeight(ExerciseType.SQUAT), false)), R.string._number_of_sets_desc);
		addExpandingView(R.string._share_your_workout, R.string._share_your_workout_desc);
		// Purchase state is read only here, so a FaqView built before a purchase keeps showing the
		// unlock button until it is built again.
		if (Purchases.isPurchased()) {
			addExpandingView(R.string._support, R.string._support_desc);
			supportButton.setVisibility(View.VISIBLE);
			unlockButton.setVisibility(View.GONE);
		}
		else {
			supportButton.setVisibility(View.GONE);
			unlockButton.setVisibility(View.VISIBLE);
		}
	}

	protected ExpandingView addExpandingView(int titleId, int textId, Object... args) {
		ExpandingView expandingView = new ExpandingView(getContext(), titleId, textId, args);
		// Inserting at getChildCount() - 2 keeps the container's last two children after every
		// added entry, so entries appear in call order ahead of them. The container needs at least
		// two children, or the index is negative.
		container.addView(expandingView, container.getChildCount() - 2);
		return expandingView;
	}

	/**
	 * Same as the id version but takes a ready title string, and returns nothing.
	 */
	protected void addExpandingView(String titleText, int textId, Object... args) {
		ExpandingView expandingView = new ExpandingView(getContext(), titleText, textId, args);
		container.addView(expandingView, container.getChildCount() - 2);
	}

	protected void supportButtonClicked() {
		UtilityMethods.contactSupport(this.getContext());
	}

	/**
	 * Starts the purchase with source "Faq" only when MainActivity.getInstance() is non-null; the
	 * activity itself is not passed on.
	 */
	protected void unlockClicked() {
		MainActivity activity = MainActivity.getInstance();
		if (activity != null) {
			Purchases.getInstance().startPurchase("Faq", null);
		}
	}
}
