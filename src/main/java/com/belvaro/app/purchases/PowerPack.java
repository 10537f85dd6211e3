/*
 * Builds the purchase dialogs: the power pack unlock offer, the success messages for each product,
 * the upsells for arm work, 3x3 and power pack, and the 3x5 deload restore flow. Each dialog comes
 * from a CustomAlertDialog builder, and its buttons and its dismiss and cancel hooks are the
 * numbered listener classes. Those classes call back into this singleton or into Purchases.
 * Several success dialogs lead into another upsell when dismissed. The 3x5 flow carries exercise
 * indexes, joined names and one close listener from showThreeFiveSuccess through
 * showThreeFiveConfirm to showRestoreResult, and that listener finally offers the 3x3 upsell.
 */
package com.belvaro.app.purchases;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders$EventBuilder;
import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.dialogs.CustomAlertDialog$Builder;
import com.belvaro.app.model.Exercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.Workout;
import com.belvaro.app.model.WorkoutType;
import com.belvaro.app.utils.InternetConnection;
import com.belvaro.app.utils.UtilityMethods;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

class PowerPack
{
	/**
	 * Created lazily by getInstance; the private constructor stops any other code from making
	 * another instance.
	 */
	private static PowerPack instance;

	/**
	 * Package-visible so that PowerPack$1 can dismiss it. It holds the last unlock dialog built by
	 * showFeatureUnlock.
	 */
	Dialog purchaseDialog;
	/**
	 * Both fields keep the most recent dialog of their kind and are replaced on each call.
	 */
	private Dialog threeFiveDialog;
	private Dialog warmupDialog;

	public static PowerPack getInstance()
	{
		if (instance == null)
			instance = new PowerPack();

		return instance;
	}

	private PowerPack()
	{
	}

	/**
	 * Returns true only when an activity is given and the device is online; false means nothing
	 * was shown. screenName is a string resource id: it puts that feature first in the list and is
	 * formatted into the negative button's label.
	 */
	boolean showFeatureUnlock(final MainActivity mainActivity, int screenName, final String source, final String productId, final Purchases$OnPurchaseFinishedListener onPurchaseFinishedListener)
	{
		if (mainActivity != null && !InternetConnection.isOffline(mainActivity))
		{
			View featureUnlockLayout = LayoutInflater.from(mainActivity).inflate(2130903069, null);

			TextView featuresText = (TextView) featureUnlockLayout.findViewById(R.id.featuresText);

			// These are the features the dialog lists; buildFeatureList skips the entry equal to
			// screenName so that it appears only once.
			int[] powerPackFeatures = new int[]{2131427812, 2131428052, 2131427968,
					2131427841, 2131427986, 2131427369};

			featuresText.setText(buildFeatureList(powerPackFeatures, screenName));

			View justThisFeatureButton = featureUnlockLayout.findViewById(R.id.justThisFeatureButton);

			// This button unlocks the whole pack through PowerPack$1, while the negative button
			// below buys only this feature through PowerPack$2.
			justThisFeatureButton.setOnClickListener(new PowerPack$1(this));

			// The dialog is stored before it is shown, so PowerPack$1 can close it when its button
			// is tapped.
			purchaseDialog = new CustomAlertDialog$Builder(mainActivity)
					.setTrackingName("PowerPackDialog")
					.setTitle(2131427826)
					.setView(featureUnlockLayout)
					.setNegativeButton(BelvaroApplication.getContext().getString(2131427774, BelvaroApplication.getContext().getString(screenName)), new PowerPack$2(this, source, productId, onPurchaseFinishedListener))
					.create();

			purchaseDialog.show();

			return true;
		}
		else
			return false;
	}

	/**
	 * Sends the success event first, then shows the dialog only if an activity is given. The
	 * positive button opens the add workout screen, and dismissal leads to the assistance pack
	 * upsell.
	 */
	void showPowerPackSuccess(final MainActivity mainActivity, String screenName)
	{
		BelvaroApplication.getTracker().a(new HitBuilders$EventBuilder().a("PowerPackPurchaseSuccess").b(screenName).build());

		if (mainActivity != null)
		{
			new CustomAlertDialog$Builder(mainActivity)
					.setTitle(2131427835)
					.setMessage(2131427834)
					.setTrackingName("PowerPackPurchaseSuccessDialog")
					.setOnDismissListener(new PowerPack$4(this, mainActivity))
					.setPositiveButton(2131427794, new PowerPack$3(this, mainActivity)).show();
		}
	}

	/**
	 * Same pattern as the power pack success dialog. The positive button opens the backup screen,
	 * and dismissal leads to the arm work upsell.
	 */
	void showProBackupSuccess(final MainActivity mainActivity, String screenName)
	{
		BelvaroApplication.getTracker().a(new HitBuilders$EventBuilder().a("ProBackupPurchaseSuccess").b(screenName).build());

		if (mainActivity != null)
		{
			new CustomAlertDialog$Builder(mainActivity)
					.setTitle(2131427965)
					.setMessage(2131427842)
					.setOnDismissListener(new PowerPack$6(this, mainActivity))
					.setPositiveButton(2131427794, new PowerPack$5(this, mainActivity)).show();
		}
	}

	/**
	 * The positive button opens the squat sets/reps screen, and dismissal leads to the arm work
	 * upsell.
	 */
	void showThreeThreeSuccess(final MainActivity mainActivity, String screenName)
	{
		BelvaroApplication.getTracker().a(new HitBuilders$EventBuilder().a("ThreeThreePurchaseSuccess").b(screenName).build());

		if (mainActivity != null)
		{
			new CustomAlertDialog$Builder(mainActivity)
					.setTitle(2131427965)
					.setOnDismissListener(new PowerPack$8(this, mainActivity))
					.setMessage(2131427987)
					.setPositiveButton(2131427794, new PowerPack$7(this, mainActivity)).show();
		}
	}

	/**
	 * Unlike the other success methods, it builds the dialog without checking for a null activity
	 * and keeps the dialog in warmupDialog before showing it.
	 */
	void showWarmupSuccess(final MainActivity mainActivity, String screenName)
	{
		BelvaroApplication.getTracker().a(new HitBuilders$EventBuilder().a("WarmupPurchaseSuccess").b(screenName).build());

		warmupDialog = (new CustomAlertDialog$Builder(mainActivity)
				.setTrackingName("WarmupPurchaseSuccessDialog")
				.setTitle(2131427965)
				.setMessage(2131428048)
				.setOnDismissListener(new PowerPack$10(this, mainActivity))
				.setPositiveButton(2131428047, new PowerPack$9(this, mainActivity))).create();

		warmupDialog.show();
	}

	/**
	 * The positive button opens the plate calculator, and dismissal leads to the arm work upsell.
	 */
	void showPlateCalculatorSuccess(final MainActivity mainActivity, String screenName)
	{
		BelvaroApplication.getTracker().a(new HitBuilders$EventBuilder().a("PlateCalculatorPurchaseSuccess").b(screenName).build());

		if (mainActivity != null)
		{
			new CustomAlertDialog$Builder(mainActivity)
					.setTrackingName("PlateCalculatorSuccessDialog")
					.setTitle(2131427815)
					.setMessage(2131427813)
					.setPositiveButton(2131427814, new PowerPack$12(this, mainActivity))
					.setOnDismissListener(new PowerPack$11(this, mainActivity)).show();
		}
	}

	/**
	 * Finds the exercises that qualify for a switch to 3x5 and builds the first dialog of the
	 * restore flow around them.
	 */
	void showThreeFiveSuccess(final MainActivity mainActivity, final String source)
	{
		final PowerPack$13 closeListener = new PowerPack$13(this, mainActivity);

		final ArrayList<Integer> exerciseIndexes = new ArrayList<>();
		ArrayList<String> exerciseNames = new ArrayList<>();
		// Shared with both button listeners; its value is settled by the loop below before they
		// are created.
		final AtomicBoolean anyDeloads = new AtomicBoolean(false);

		// Codes 1 to 5 are scanned. An exercise qualifies only if it had two deloads in a row and
		// its saved type is still FIVE_FIVE. For example, if codes 2 and 4 qualify, the indexes
		// are [2, 4] and both lowercased names are joined for the message.
		for (int i = 1; i < 6; i++)
		{
			ExerciseType exerciseType = ExerciseType.fromCode(i);

			if (Workout.is2DeloadsInRow(exerciseType) && Exercise.getSavedWorkoutType(exerciseType) == WorkoutType.FIVE_FIVE)
			{
				exerciseNames.add(exerciseType.getExerciseName().toLowerCase(Locale.US));
				exerciseIndexes.add(i);
				anyDeloads.set(true);
			}
		}

		final String exerciseNamesString = UtilityMethods.joinList(exerciseNames);

		String message =
				anyDeloads.get() ?
						BelvaroApplication.getContext().getString(2131427975, exerciseNamesString)
						:
						BelvaroApplication.getContext().getString(2131427976);

		// The labels and behaviour of both buttons depend on anyDeloads. With deloads, the
		// positive button restores at once and the negative button asks for confirmation. Without
		// deloads, the positive button just closes and the negative button opens sets/reps.
		threeFiveDialog = new CustomAlertDialog$Builder(mainActivity)
				.setTrackingName("3x5PurchaseSuccessDialog")
				.setTitle(2131427977)
				.setMessage(message)
				.setOnCancelListener(new PowerPack$16(this, closeListener))
				.setPositiveButton(anyDeloads.get() ? 2131427974 : 2131427794, new PowerPack$15(this, anyDeloads, exerciseIndexes, mainActivity, exerciseNamesString, closeListener))
				.setNegativeButton(anyDeloads.get() ? 2131427775 : 2131427749, new PowerPack$14(this, anyDeloads, mainActivity, exerciseNamesString, exerciseIndexes, closeListener)).create();

		threeFiveDialog.show();
	}

	/**
	 * Shows the second chance to restore. The positive button saves THREE_FIVE and reports
	 * restored, the negative button reports not restored, and cancelling skips the result dialog
	 * entirely.
	 */
	void showThreeFiveConfirm(final MainActivity mainActivity, final String exerciseNames, final ArrayList<Integer> exerciseIndexes, final PowerPack$OnDialogClosedListener listener)
	{
		new CustomAlertDialog$Builder(mainActivity)
				.setTitle(2131427781)
				.setMessage(2131427780)
				.setOnCancelListener(new PowerPack$19(this, listener))
				.setPositiveButton(2131427954, new PowerPack$18(this, exerciseIndexes, mainActivity, exerciseNames, listener))
				.setNegativeButton(2131427947, new PowerPack$17(this, mainActivity, exerciseNames, listener)).create().show();
	}

	/**
	 * Shown only when an activity is given and arm work is not yet owned. The arms string is
	 * formatted into the title, and the negative button has no listener, so it only closes the
	 * dialog.
	 */
	void showArmWorkUpsell(final MainActivity mainActivity, String source)
	{
		if (mainActivity != null && !Purchases.isArmWorkPurchased())
		{
			String arms = mainActivity.getString(2131427369);

			(new CustomAlertDialog$Builder(mainActivity))
					.setTrackingName("Would like arm work")
					.setTitle(mainActivity.getString(2131428083, arms))
					.setMessage(2131427374)
					.setPositiveButton(2131428019, new PowerPack$20(this, source))
					.setNegativeButton(2131427767, null)
					.show();
		}
	}

	/**
	 * Same guard and layout as the arm work upsell, checked against the 3x3 purchase.
	 */
	void showThreeThreeUpsell(final MainActivity mainActivity, String source)
	{
		if (mainActivity != null && !Purchases.isThreeThreePurchased())
		{
			(new CustomAlertDialog$Builder(mainActivity))
					.setTrackingName("Would like 3x3/1x3")
					.setTitle(mainActivity.getString(2131428083, mainActivity.getString(2131427986)))
					.setMessage(2131427988)
					.setPositiveButton(2131428016, new PowerPack$21(this, source))
					.setNegativeButton(2131427767, null)
					.show();
		}
	}

	/**
	 * Same guard and layout, checked against the power pack purchase.
	 */
	void showPowerPackUpsell(final MainActivity mainActivity, String source)
	{
		if (mainActivity != null && !Purchases.isPowerPackPurchased())
		{
			(new CustomAlertDialog$Builder(mainActivity))
					.setTrackingName("Would like Power Pack")
					.setTitle(mainActivity.getString(2131428083, mainActivity.getString(2131427823)))
					.setMessage(2131427836)
					.setPositiveButton(2131428015, new PowerPack$22(this, source))
					.setNegativeButton(2131427767, null)
					.show();
		}
	}

	/**
	 * The message names the restored exercises only when wasRestored is true. Both the OK button
	 * and cancelling report false to the listener.
	 */
	void showRestoreResult(MainActivity mainActivity, String exerciseName, boolean wasRestored, final PowerPack$OnDialogClosedListener listener)
	{
		String message;

		if (wasRestored)
			message = BelvaroApplication.getContext().getString(2131427953, exerciseName);
		else
			message = BelvaroApplication.getContext().getString(2131427952);

		new CustomAlertDialog$Builder(mainActivity)
				.setTitle(2131427954)
				.setMessage(message)
				.setOnCancelListener(new PowerPack$24(this, listener))
				.setPositiveButton(2131427688, new PowerPack$23(this, listener)).create().show();
	}

	/* Helper methods */

	private String buildFeatureList(int[] features, int activeFeature)
	{
		// Starts with the active feature's lowercased text, so it leads the list.
		String featureList = BelvaroApplication.getContext().getString(activeFeature).toLowerCase(Locale.US);

		// i scans every feature, and j counts only the ones actually appended.
		for (int j = 0, i = 0; i < features.length; i++)
		{
			if (features[i] != activeFeature)
			{
				// With 6 features and the active one among them, 5 are appended with j running
				// from 0 to 4. At j equal to 4 (length minus 2), the last item gets a space and
				// the connector string instead of a comma.
				featureList += (j == features.length - 2 ? " " + BelvaroApplication.getContext().getString(2131427361) : ",") + " " + BelvaroApplication.getContext().getString(features[i]).toLowerCase(Locale.US);
				j++;
			}
		}

		// The finished list is formatted into the dialog's surrounding sentence resource.
		featureList = BelvaroApplication.getContext().getString(2131427824, featureList);

		return featureList;
	}
}
