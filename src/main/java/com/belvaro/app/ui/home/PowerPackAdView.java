/*
 * Shows one power pack advertisement card at a time to users who do not own the power pack,
 * choosing the ad from SharedPreferences flags. Each ad has a boolean key: a present false value
 * means pending, and true means already dismissed. PREF_CURRENT_AD holds the key of an ad shown
 * but not yet dismissed, so that ad returns until the user closes it. resetSwitchAd and
 * resetExerciseAd create pending keys, observeWorkout reruns updateVisibility with each power pack
 * value, and dismiss marks the shown key true and clears PREF_CURRENT_AD.
 */
package com.belvaro.app.ui.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.database.Database;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.Workout;
import com.belvaro.app.prefs.AppPreferences;
import com.belvaro.app.purchase.PurchaseManager;
import com.belvaro.app.ui.powerpack.PowerPackFragment;
import com.belvaro.common.rx.RxUtils;

public class PowerPackAdView extends CardView {

    private static final String PREF_CURRENT_AD = "POWER_PACK_AD_CURRENT_KEY";
    private static final String PREF_SECOND_WORKOUT = "POWER_PACK_AD_SECOND_WORKOUT";
    private static final String PREF_SWITCH = "POWER_PACK_AD_SWITCH";
    /**
     * Format for per-exercise keys, filled with ExerciseType.ordinal(); ordinal 2 gives
     * "POWER_PACK_AD_2".
     */
    private static final String PREF_PLATES = "POWER_PACK_AD_%d";

    @BindView(R.id.subtitleTextView)
    TextView subtitleTextView;
    private PurchaseManager appComponent;
    private String currentAdKey;

    /**
     * Writing false matters even though getBoolean already reads a missing key as false: it makes
     * the key present, and updateVisibility only offers the switch ad when
     * preferences.contains(PREF_SWITCH).
     */
    public static void resetSwitchAd() {
        if (!AppPreferences.getPreferences().getBoolean(PREF_SWITCH, false)) {
            // marks the ad as pending unless it was already shown
            AppPreferences.getPreferences().edit().putBoolean(PREF_SWITCH, false).apply();
        }
    }

    /**
     * Same pending marking for one exercise type's key; a key that is already true stays true, so
     * a dismissed exercise ad is never offered again.
     */
    public static void resetExerciseAd(ExerciseType type) {
        String key = String.format(PowerPackAdView.PREF_PLATES, type.ordinal());
        if (!AppPreferences.getPreferences().getBoolean(key, false)) {
            AppPreferences.getPreferences().edit().putBoolean(key, false).apply();
        }
    }



    public PowerPackAdView(Context context, AttributeSet attrs) {

        super(context, attrs);

        LayoutInflater.from(context)
                .inflate(R.layout.power_pack_ad_view, this);

        setCardBackgroundColor(getResources().getColor(R.color.power_pack_ad_view));

        ButterKnife.bind(this);
        // In the layout editor appComponent stays null; at runtime observeWorkout and
        // updateVisibility need it set.
        if (!isInEditMode()) {
            appComponent = BelvaroApplication.getInstance().getPurchaseManager();
        }

    }

    public void observeWorkout(Workout workout) {
        // Observe power pack changes; the subscription for an earlier workout is dropped first,
        // and the current one in onDetachedFromWindow.
        RxUtils.unsubscribeAll(this);
        RxUtils.addSubscription(this, appComponent.getPowerPackObservable()
                .c(purchased -> updateVisibility(workout, purchased)));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxUtils.unsubscribeAll(this);
    }

    void updateVisibility(Workout currentWorkout, Boolean purchased) {

        // An ad already on screen is left as it is, and owners of the power pack see none.
        if ((getVisibility() == VISIBLE) || appComponent.hasPowerPack()) {
            return;
        }

        SharedPreferences preferences = AppPreferences.getPreferences();
        // The branch order sets priority: an undismissed ad first, then the second-workout ad,
        // then the switch ad, then exercise ads.
        if (preferences.getString(PREF_CURRENT_AD, null) != null) {
            showAd(preferences.getString(PREF_CURRENT_AD, null));
        } else if (!preferences.getBoolean(PREF_SECOND_WORKOUT, false) && (currentWorkout != null)
                && DateUtils.isToday(currentWorkout.getDate().getTime())
                && ((Integer) Database.getInstance().getWorkoutCount().m().a()) == 2) {
            // Reached only when the current workout is dated today and the count read through m
            // and a on getWorkoutCount is exactly 2; a count of 3 skips this ad.
            showAd(PREF_SECOND_WORKOUT);
        } else if (preferences.contains(PREF_SWITCH) && !preferences.getBoolean(PREF_SWITCH, false)) {
            showAd(PREF_SWITCH);
        } else {
            // Every exercise type whose key is present and false goes to showAd in enum order, and
            // each call overwrites currentAdKey and PREF_CURRENT_AD, so the last such type ends up
            // current.
            for (ExerciseType type : ExerciseType.values()) {
                String key = String.format(PowerPackAdView.PREF_PLATES, type.ordinal());
                if (preferences.contains(key) && !preferences.getBoolean(key, false)) {
                    showAd(key);
                }
            }
        }
    }

    @OnClick(R.id.closeButton)
    void onCloseButtonClicked() {
        dismiss();

    }

    @OnClick(R.id.unlockButton)
    void onUnlockButtonClicked() {
        dismiss();

        // dismiss leaves currentAdKey set, so this check still sees the key of the ad just closed;
        // the power pack screen opens only when a key was recorded and MainActivity exists.
        if ((MainActivity.getInstance() != null) && !TextUtils.isEmpty(currentAdKey)) {

            MainActivity.getInstance().showFragment(new PowerPackFragment());
        }
    }

    private void dismiss() {
        setVisibility(GONE);

        // Marking the key true stops updateVisibility from choosing this ad again, and removing
        // PREF_CURRENT_AD stops it being restored; both writes go in one apply.
        if (!TextUtils.isEmpty(currentAdKey)) {
            AppPreferences.getPreferences().edit().putBoolean(currentAdKey, true)
                    .remove(PREF_CURRENT_AD).apply();
        }
    }

    private void showAd(String adName) {
        currentAdKey = adName;

        // Exercise keys fall to default, so "POWER_PACK_AD_0" gets the warmup subtitle.
        switch (adName) {
            case PREF_SECOND_WORKOUT:
                subtitleTextView.setText(R.string.gain_strength_faster);
                break;

            case PREF_SWITCH:
                subtitleTextView.setText(R.string.break_plateaus);

                break;
            default:
                subtitleTextView.setText(R.string.improve_your_warmup);
                break;
        }

        // Persisting the key makes the next updateVisibility, even in a new view instance, show
        // this same ad until dismiss runs.
        AppPreferences.getPreferences().edit().putString(PREF_CURRENT_AD, adName).apply();

        // The visibility change goes through MainActivity's runOnUiThread, so it runs on the UI
        // thread.
        MainActivity.getInstance().runOnUiThread(this::show);
    }

    void show() {
        setVisibility(VISIBLE);
    }


}
