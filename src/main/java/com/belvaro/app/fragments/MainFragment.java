/*
 * Main menu screen that leads to workout entry, history, shop, graphs and videos, and shows
 * one-time prompts and purchase options. On view creation it binds views and sizes the videos
 * button from the screen width. It may then show a unit-choice dialog whose dismissal chains the
 * recovery dialog and the in-app messages, and it updates the shop discount badge. Shared
 * preference flags keep each message and the badge reset from repeating. Between t() and u() it
 * listens for billing setup, which rebuilds the options menu so the purchase entries match what
 * has been bought.
 */
package com.belvaro.app.fragments;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.addworkout.AddWorkoutFragment;
import com.belvaro.app.addworkout.RewriteWorkoutDialog;
import com.belvaro.app.dialogs.ChooseUnitDialog;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.dialogs.RecoverLastWorkoutsDialog;
import com.belvaro.app.graphs.GraphFragment;
import com.belvaro.app.model.Workout;
import com.belvaro.app.notification.InAppMessagePopup;
import com.belvaro.app.purchases.HiddenMenuFragment;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.shop.ShopFragment;
import com.belvaro.app.utils.DIPConvertor;
import com.belvaro.app.utils.Database;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.app.video.VideoFragment;

import java.util.Calendar;
import java.util.Date;

public class MainFragment extends BaseFragment implements Purchases.OnBillingSetupListener {

	// Period during which the discount badge is reset so it appears once more
	private static final long promoStart;
	private static final long promoEnd;

	static {
		// Both bounds come from the current Calendar in the default time zone, and promoEnd falls
		// exactly one calendar day after promoStart.
		Calendar calendar = Calendar.getInstance();
		calendar.set(2014, 11, 19, 0, 0, 0);
		promoStart = calendar.getTimeInMillis();
		calendar.set(2014, 11, 20, 0, 0, 0);
		promoEnd = calendar.getTimeInMillis();
	}

	TextView shopButtonCounterTextView;

	Button videosButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.fragment_main, container, false);
		ButterKnife.inject(this, fragmentView);
		centerVideosButton();
		j().getActionBar().setHomeButtonEnabled(false);
		j().getActionBar().setDisplayHomeAsUpEnabled(false);
		// This listener fires only if showChooseUnitDialog actually shows its dialog, which
		// happens only while no unit is stored. Otherwise this path triggers neither the recovery
		// dialog nor the messages.
		showChooseUnitDialog(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				RecoverLastWorkoutsDialog.showRecoverDialog(j());
				// The no-workouts message is tried only when the first-install message was not
				// shown.
				if (!MainFragment.this.showFirstInstallMessage()) {
					showNoWorkoutsMessage();
				}
			}
		});
		e(true);
		updateDiscountBadge();
		return fragmentView;
	}

	/**
	 * Shows the first-install popup only while the flag is unset, the app was never updated
	 * (lastUpdateTime equals firstInstallTime) and no workouts exist. The flag is then set when
	 * the popup is dismissed. If those conditions fail, the flag is set at once so the check never
	 * runs again. Returns true only when the popup is shown.
	 */
	final boolean showFirstInstallMessage() {
		final SharedPreferences preferences = BelvaroApplication.getPreferences();
		final PackageInfo info = UtilityMethods.getPackageInfo();
		if (!preferences.getBoolean("FIRST_USE_IN_APP_MESSAGE_SHOWN", false)) {
			if (info.lastUpdateTime == info.firstInstallTime &&
					Database.getInstance().countWorkouts() == 0) {
				InAppMessagePopup.show(getMainActivity(), R.string.message_first_install_text, "First Install",
						new InAppMessagePopup.InAppMessagePopupListener() {
					@Override
					public void onPopupDismissed() {
						preferences.edit().putBoolean("FIRST_USE_IN_APP_MESSAGE_SHOWN", true).apply();
					}
				});
				return true;
			} else {
				preferences.edit().putBoolean("FIRST_USE_IN_APP_MESSAGE_SHOWN", true).apply();
			}
		}
		return false;
	}

	/**
	 * With workouts present, the flag is set at once and false is returned. With none, the method
	 * returns true while the flag is unset, but the popup appears only when daysBetween reports
	 * more than 3: a result of 4 shows it, 3 does not. The flag is set only when the popup is
	 * dismissed, so the check repeats on later calls until then.
	 */
	final boolean showNoWorkoutsMessage() {
		final SharedPreferences preferences = BelvaroApplication.getPreferences();
		final PackageInfo info = UtilityMethods.getPackageInfo();
		if (!preferences.getBoolean("NO_WORKOUTS_IN_APP_MESSAGE_SHOWN", false)) {
			if (Database.getInstance().countWorkouts() == 0) {
				long diff = UtilityMethods.daysBetween(System.currentTimeMillis(), info.firstInstallTime);
				if (diff > 3) {
					InAppMessagePopup.show(getMainActivity(), R.string.message_no_workout_lifetime_text, "No Workout Logged",
							new InAppMessagePopup.InAppMessagePopupListener() {
						@Override
						public void onPopupDismissed() {
							preferences.edit().putBoolean("NO_WORKOUTS_IN_APP_MESSAGE_SHOWN", true).apply();
						}
					});
				}
				return true;
			} else {
				preferences.edit().putBoolean("NO_WORKOUTS_IN_APP_MESSAGE_SHOWN", true).apply();
			}
		}
		return false;
	}

	/**
	 * The badge shows "1" when a discount is available and ASSISTANCE_DISCOUNT_SHOP_SHOWN is not
	 * true. Inside the promo window that key is removed once, with
	 * ASSISTANCE_DISCOUNT_SHOP_SHOWN_AGAIN recording it, so a badge dismissed earlier shows again.
	 * Once that marker is true, this method never shows the badge.
	 */
	private void updateDiscountBadge() {
		if (Purchases.isDiscountAvailable()) {
			SharedPreferences preferences = BelvaroApplication.getPreferences();
			if (!preferences.getBoolean("ASSISTANCE_DISCOUNT_SHOP_SHOWN_AGAIN", false)) {
				long currentDate = new Date().getTime();
				// Both comparisons are strict, so an instant equal to either bound lies outside
				// the window.
				if (currentDate > promoStart && currentDate < promoEnd) {
					preferences.edit()
							.remove("ASSISTANCE_DISCOUNT_SHOP_SHOWN")
							.putBoolean("ASSISTANCE_DISCOUNT_SHOP_SHOWN_AGAIN", true).apply();
				}
				boolean dismissed = preferences.getBoolean("ASSISTANCE_DISCOUNT_SHOP_SHOWN", false);
				if (!dismissed) {
					shopButtonCounterTextView.setVisibility(View.VISIBLE);
					shopButtonCounterTextView.setText(Integer.toString(1));
				}
			}
		}
	}

	/**
	 * This constructor takes only width and height from the existing params, so the BELOW rule and
	 * the margins are set anew.
	 */
	private void centerVideosButton() {
		RelativeLayout.LayoutParams videosParams =
				new RelativeLayout.LayoutParams(videosButton.getLayoutParams());
		// Example: widthPixels 1080 with dpToPx(20) = 60 and dpToPx(10) = 30 gives
		// paddingHorizontal (1080 - 60 - 30) / 2 = 495 and videosButtonSize 1080 - 495 = 585.
		// Integer division then makes each side margin 292.
		int paddingHorizontal = (k().getDisplayMetrics().widthPixels - DIPConvertor.dpToPx(20) - DIPConvertor.dpToPx(10)) / 2;
		int videosButtonSize = k().getDisplayMetrics().widthPixels - paddingHorizontal;
		videosParams.leftMargin = videosButtonSize / 2;
		videosParams.rightMargin = videosButtonSize / 2;
		videosParams.topMargin = DIPConvertor.dpToPx(10);
		videosParams.addRule(RelativeLayout.BELOW, R.id.button2);
		videosButton.setLayoutParams(videosParams);
		videosButton.requestLayout();
	}

	/**
	 * In both cases the history workout is cleared and the new-workout date is set to now. A
	 * current workout that isValid is not replaced directly; RewriteWorkoutDialog is shown
	 * instead. Otherwise the current and saved workouts are cleared before AddWorkoutFragment
	 * opens.
	 */
	protected void newWorkoutClicked() {
		Workout.removeSavedHistoryWorkout();
		Workout.setNewWorkoutDate(new Date());
		Workout.setCurrentHistoryWorkout(null);
		if (Workout.getCurrentWorkout() != null && Workout.getCurrentWorkout().isValid()) {
			RewriteWorkoutDialog.show(getMainActivity());
		} else {
			Workout.setCurrentWorkout(null);
			Workout.removeSavedWorkout();
			getMainActivity().showFragment(new AddWorkoutFragment());
		}
	}

	protected void historyClicked() {
		// Zero workouts opens CalendarFragment, and any other count opens the horizontal list.
		if (Database.getInstance().countWorkouts() != 0) {
			getMainActivity().showFragment(new HorizontalListFragment());
		} else {
			getMainActivity().showFragment(new CalendarFragment());
		}
	}

	void shopButtonClicked() {
		getMainActivity().showFragment(new ShopFragment());
	}

	void graphButtonClicked() {
		getMainActivity().showFragment(new GraphFragment());
	}

	void videosButton() {
		getMainActivity().showFragment(new VideoFragment());
	}

	private void showChooseUnitDialog(DialogInterface.OnDismissListener listener) {
		// -1 is the default for a missing "unit" key, so the dialog and its dismiss listener
		// appear only while no unit value is stored.
		int unit = BelvaroApplication.getPreferences().getInt("unit", -1);
		if (unit == -1) {
			ChooseUnitDialog dialog = new ChooseUnitDialog(j());
			dialog.setOnDismissListener(listener);
			dialog.show();
		}
	}

	@Override
	protected String getTitle() {
		return "Main menu";
	}

	@Override
	public void t() {
		// Registration here is paired with removal in u(), so billing setup callbacks reach the
		// fragment only between those two calls.
		super.t();
		Purchases.getInstance().addBillingSetupListener(this);
	}

	@Override
	public void u() {
		super.u();
		Purchases.getInstance().removeBillingSetupListener(this);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_main, menu);
		// The full version hides both purchase entries; otherwise each entry is hidden only once
		// its product has been bought.
		if (!Purchases.getInstance().isFullVersion()) {
			if (Purchases.isPlatesPurchased()) {
				menu.findItem(R.id.menuPurchaseRate).setVisible(false);
			}
			if (Purchases.isDeloadingPurchased()) {
				menu.findItem(R.id.menuPurchaseDeload).setVisible(false);
			}
		} else {
			menu.findItem(R.id.menuPurchaseRate).setVisible(false);
			menu.findItem(R.id.menuPurchaseDeload).setVisible(false);
		}
		// The customize entry is only ever made visible here, and only for a package name ending
		// in "app.unlocked".
		if (j().getPackageName().endsWith("app.unlocked")) {
			menu.findItem(R.id.menuCustomizeInterface).setVisible(true);
		}
	}

	@Override
	public boolean a(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menuSettings:
				getMainActivity().showFragment(new SettingsFragment());
				return true;
			case R.id.menuAbout:
				getMainActivity().showFragment(new AboutFragment());
				return true;
			case R.id.menuCustomizeInterface:
				getMainActivity().showFragment(new HiddenMenuFragment());
				return true;
			// Each purchase entry first shows a dialog, and the purchase starts only from its
			// positive button, through a listener holding this fragment and the menu item.
			case R.id.menuPurchaseRate:
				showPurchaseDialog(R.string.purchase_product_plates_plural, R.string.purchase_product_plates_message,
						new BuyPlatesClickListener(this, item));
				return true;
			case R.id.menuPurchaseDeload:
				showPurchaseDialog(R.string.purchase_product_deloading, R.string.purchase_product_deloading_message,
						new BuyDeloadingClickListener(this, item));
				return true;
			default:
				return super.a(item);
		}
	}

	private void showPurchaseDialog(int titleResId, int messageResId, DialogInterface.OnClickListener listener) {
		new CustomAlertDialog.Builder(j())
				.setTitle(titleResId)
				.setMessage(messageResId)
				.setPositiveButton(R.string.purchase_product_button, listener)
				.show();
	}

	@Override
	public void onBillingSetupFinished() {
		// Rebuilding the menu reruns onCreateOptionsMenu, so the purchase entries reflect the
		// purchase state once setup is known.
		getMainActivity().invalidateOptionsMenu();
	}

	/**
	 * Static listener that keeps explicit references to the fragment and item, and starts the
	 * deloading purchase, tagged "Main menu", when clicked.
	 */
	static class BuyDeloadingClickListener implements DialogInterface.OnClickListener {
	    final MainFragment fragment;
	    final MenuItem item;

	    BuyDeloadingClickListener(MainFragment fragment, MenuItem item) {
	        this.fragment = fragment;
	        this.item = item;
	    }

	    public void onClick(DialogInterface dialog, int which) {
	        Purchases.getInstance().purchaseDeloading("Main menu", new MenuPurchaseFinishedListener(fragment, item));
	    }
	}

	/**
	 * Works like BuyDeloadingClickListener but starts the plates purchase.
	 */
	static class BuyPlatesClickListener implements DialogInterface.OnClickListener {
		final MainFragment fragment;
		final MenuItem item;

		BuyPlatesClickListener(MainFragment fragment, MenuItem item) {
			this.fragment = fragment;
			this.item = item;
		}

		public void onClick(DialogInterface dialog, int which) {
			Purchases.getInstance().purchasePlates("Main menu", new MenuPurchaseFinishedListener(fragment, item));
		}
	}

	/**
	 * Hides the bought product's menu entry after a successful purchase. This happens only while
	 * menuItem is set, fragment.j() is non-null and fragment.o() is false; after a failure the
	 * entry stays visible.
	 */
	static class MenuPurchaseFinishedListener implements Purchases.OnPurchaseFinishedListener {
	    private MenuItem menuItem;
	    final MainFragment fragment;

	    public MenuPurchaseFinishedListener(MainFragment fragment, MenuItem menuItem) {
	        this.fragment = fragment;
	        this.menuItem = menuItem;
	    }

	    public void onPurchaseFinished(boolean success) {
	        if (((success)) && (menuItem != null) && (fragment.j() != null) && (!fragment.o())) {
	            menuItem.setVisible(false);
	        }
	    }
	}
}
