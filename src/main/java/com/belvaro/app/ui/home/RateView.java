/*
 * Runs an in-card conversation that asks whether the user enjoys the app, then leads to a Play
 * Store review, a feedback message or a Google +1 button. The RateMode in mode selects the message
 * and which buttons show; setCurrentMode switches layouts, and the two click handlers move between
 * modes. For example, positive in FIRST_QUESTION goes to REVIEW, and negative goes to SUPPORT.
 * checkRatingEligibility combines the last workout and the workout count through isRatingDue to
 * decide whether the card fades in. Every button press stores the time in PREF_RATE_SHOWN_DATE,
 * which keeps isRatingDue from asking again that day, and a +1 click stores a flag so
 * restoreGooglePlusRating can later reopen the card in REVIEW.
 */
package com.belvaro.app.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.plus.PlusOneButton;
import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.database.Database;
import com.belvaro.app.model.Workout;
import com.belvaro.app.prefs.AppPreferences;
import com.belvaro.app.utils.AppUtils;
import com.belvaro.app.utils.DimenUtils;
import com.belvaro.app.utils.FeedbackUtils;
import com.belvaro.common.rx.RxUtils;

import rx.d_2;

public class RateView extends CardView implements PlusOneButton.OnPlusOneClickListener {

    /**
     * Set when the +1 flow starts, and removed on restore or when the review card is answered.
     */
    private static final String PREF_NEED_RATING_AFTER_GP = "SHARED_PREF_NEED_RATING_AFTER_GP";
    private static final String PREF_GOOGLE_PLUS_DATE = "GOOGLE_PLUS_DATE";
    private static final String PREF_RATE_SHOWN_DATE = "DEFAULTS_RATING_SHOWN_DATE";
    /**
     * Request code passed with the +1 intent to MainActivity.startActivityForResult.
     */
    private static final int PLUS1_ACTIVITY_REQUEST_CODE = 342;

    @BindView(R.id.googlePlusRateContainer)
    LinearLayout googlePlusRateContainer;
    @BindView(R.id.titleTextView)
    TextView messageTextView;
    @BindView(R.id.positiveButton)
    View positiveButton;
    @BindView(R.id.negativeButton)
    View negativeButton;

    /**
     * mode starts null, so the constructor's setCurrentMode(FIRST_QUESTION) passes the inequality
     * check and builds the first layout.
     */
    private RateMode mode;
    /**
     * While setCurrentMode's switch runs, this still holds the earlier mode; afterwards it equals
     * mode. REVIEW reads it to pick its message.
     */
    private RateMode previousMode;
    private PlusOneButton googlePlusButton;

    public RateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation comes before bind, and bind before setCurrentMode, because setCurrentMode
        // touches the bound views.
        LayoutInflater.from(context).inflate(R.layout.home_review_view, this);

        ButterKnife.bind(this);
        setCurrentMode(RateMode.FIRST_QUESTION);
        setCardBackgroundColor(getResources().getColor(R.color.blue_card));
    }

    /**
     * Returns true only when a +1 was started earlier; the flag is removed before the card shows,
     * so the review prompt comes back just once.
     */
    public boolean restoreGooglePlusRating() {
        boolean needRating = false;
        if (AppPreferences.getPreferences().getBoolean(PREF_NEED_RATING_AFTER_GP, false)) {
            AppPreferences.getPreferences().edit().remove(PREF_NEED_RATING_AFTER_GP).apply();
            setCurrentMode(RateMode.REVIEW);
            showCard();
            needRating = true;
        }
        return needRating;
    }


    /**
     * Passes the value from queryRatingEligibility, after RxUtils.applySchedulers via a, to c with
     * onRatingCheckResult, and registers that result under this view so onDetachedFromWindow can
     * release it. The caller receives the value without the scheduler step.
     */
    public d_2<Boolean> checkRatingEligibility() {
        d_2<Boolean> observable = queryRatingEligibility();
        RxUtils.addSubscription(this, observable.a(RxUtils.applySchedulers())
                .c(this::onRatingCheckResult));

        return observable;
    }

    void onRatingCheckResult(Boolean eligible) {
        // A false result leaves the card unchanged; nothing here hides it.
        if (eligible) {
            showCard();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Releases everything checkRatingEligibility registered under this view with RxUtils.
        RxUtils.unsubscribeAll(this);
    }

    @OnClick(R.id.positiveButton)
    void onRatePositiveClicked() {
        // The time is stored on every press, whatever the mode, which holds off the eligibility
        // check for that day.
        recordRatingShown();
        switch (mode) {
            case FIRST_QUESTION:
                setCurrentMode(RateMode.REVIEW);
                break;
            case REVIEW:
                // Clears any pending +1 follow-up, so restoreGooglePlusRating will not bring the
                // card back after the user went to the store.
                AppPreferences.getPreferences().edit().remove(PREF_NEED_RATING_AFTER_GP).apply();
                AppUtils.openPlayStore(MainActivity.getInstance());
                hideCard();
                break;

            case GOOGLE_PLUS_QUESTION:
                // GOOGLE_PLUS hides both buttons, so in that mode only the +1 button moves the
                // flow on, through onPlusOneClick.
                setCurrentMode(RateMode.GOOGLE_PLUS);
                break;
            case SUPPORT:
                FeedbackUtils.sendFeedback(MainActivity.getInstance(), "Feedback card");
                hideCard();
                break;
        }
    }

    @OnClick(R.id.negativeButton)
    void onRateNegativeClicked() {
        recordRatingShown();
        switch (mode) {
            case FIRST_QUESTION:
                setCurrentMode(RateMode.SUPPORT);
                break;
            case GOOGLE_PLUS_QUESTION:
                setCurrentMode(RateMode.REVIEW);
                break;
            case REVIEW:
                AppPreferences.getPreferences().edit().remove(PREF_NEED_RATING_AFTER_GP).apply();
                hideCard();
                break;
            // SUPPORT ends here, closing the card without sending feedback.
            default:
                hideCard();
                break;
        }
    }

    @Override
    public void onPlusOneClick(Intent plusIntent) {
        // The flag is stored before launching, so restoreGooglePlusRating can show the review
        // prompt once the user returns from the +1 screen.
        AppPreferences.getPreferences().edit().putBoolean(PREF_NEED_RATING_AFTER_GP, true).apply();
        setCurrentMode(RateMode.REVIEW);
        // With a null intent or no MainActivity, only the flag and mode change; exceptions while
        // tracking or launching are caught and printed.
        if (plusIntent != null && MainActivity.getInstance() != null) {
            try {
                BelvaroApplication.getTracker()
                        .send(new HitBuilders.EventBuilder("Rate", "Google Plus +1")
                                .build());

                MainActivity.getInstance().startActivityForResult(plusIntent, PLUS1_ACTIVITY_REQUEST_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setCurrentMode(RateMode newMode) {
        // Calls with the current mode do nothing, so views are not reset or animated again.
        if (mode != newMode) {
            mode = newMode;
            switch (newMode) {
                case FIRST_QUESTION:
                    googlePlusRateContainer.setVisibility(GONE);
                    messageTextView.setText(R.string.enjoying_five_by_five);
                    positiveButton.setVisibility(VISIBLE);
                    negativeButton.setVisibility(VISIBLE);
                    break;
                case GOOGLE_PLUS_QUESTION:
                    messageTextView.setText(R.string.rate_google_plus_message);
                    positiveButton.setVisibility(VISIBLE);
                    negativeButton.setVisibility(VISIBLE);
                    break;

                case GOOGLE_PLUS:

                    // Entering this mode stores the current time under PREF_GOOGLE_PLUS_DATE.
                    AppPreferences.getPreferences().edit().putLong(PREF_GOOGLE_PLUS_DATE, System.currentTimeMillis()).apply();
                    messageTextView.setText(R.string.reccommend_the_app);
                    fadeInView(googlePlusRateContainer);

                    // The +1 button is built once and kept in googlePlusButton, so returning to
                    // this mode does not add a second button to the container.
                    if (googlePlusButton == null) {
                        setupGooglePlusButton();
                    }

                    positiveButton.setVisibility(GONE);
                    negativeButton.setVisibility(GONE);

                    break;
                case SUPPORT:
                    messageTextView.setText(R.string.send_feedback_question);
                    // SUPPORT leaves both buttons as they were; coming from FIRST_QUESTION they
                    // are still visible for yes and no.
                    googlePlusRateContainer.setVisibility(GONE);
                    break;
                case REVIEW:
                    googlePlusRateContainer.setVisibility(GONE);

                    // previousMode is updated only after the switch, so it still holds the mode
                    // before this call; arriving from GOOGLE_PLUS via onPlusOneClick selects the
                    // after-+1 wording.
                    if (previousMode == RateMode.GOOGLE_PLUS) {
                        messageTextView.setText(R.string.rate_app_after_google_plus_message);
                    } else {
                        messageTextView.setText(R.string.rate_app_message);
                    }
                    positiveButton.setVisibility(VISIBLE);
                    negativeButton.setVisibility(VISIBLE);
                    break;
            }
            previousMode = mode;
        }
    }


    private void recordRatingShown() {
        AppPreferences.getPreferences().edit().putLong(PREF_RATE_SHOWN_DATE, System.currentTimeMillis()).apply();
    }

    private void setupGooglePlusButton() {

        googlePlusButton = new PlusOneButton(getContext());
        googlePlusButton.setSize(PlusOneButton.SIZE_STANDARD);
        googlePlusButton.setAnnotation(PlusOneButton.ANNOTATION_INLINE);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 10 dp converted to pixels is used for all four margins, and the button is centered
        // horizontally.
        int margin = DimenUtils.dpToPx(10);
        layoutParams.setMargins(margin, margin, margin, margin);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        googlePlusRateContainer.addView(googlePlusButton, layoutParams);
        // The +1 target is a store details URL built from the app's package name, and clicks come
        // back to this view through onPlusOneClick.
        googlePlusButton.initialize("https://market.android.com/details?id=" + getContext().getPackageName(), this);

        // Every TextView found under the button is recolored to opaque white.
        whitenTextViews(googlePlusButton);
    }

    private void showCard() {
        // When the card is already visible this is skipped, so a second trigger, such as restore
        // plus eligibility, does not restart the fade.
        if (getVisibility() != VISIBLE) {
            setAlpha(0);
            setVisibility(View.VISIBLE);
            animate().alpha(1)
                    .setDuration(300)
                    .start();
        }
    }

    private void fadeInView(View view) {
        view.setAlpha(0);
        view.setVisibility(View.VISIBLE);
        // No duration is set, so the animator's default duration applies.
        view.animate().alpha(1)
                .start();
    }


    private void hideCard() {
        // GONE is set only after the 300 ms fade ends; the card keeps its space until then.
        animate().alpha(0)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setVisibility(View.GONE);
                    }
                })
                .start();
    }

    private d_2<Boolean> queryRatingEligibility() {
        // Passes getWorkoutCount and isRatingDue to a on the last-workout value, so isRatingDue
        // receives the last workout and the count together.
        return Database.getInstance().getLastWorkout().a(Database.getInstance().getWorkoutCount(), RateView::isRatingDue);
    }

    // Asks at most once a day, only after a workout within the last week and at certain workout counts
    private static Boolean isRatingDue(Workout workout, Integer workoutCount) {
        // 0 is the default when no press was ever recorded, and the next check treats it as never
        // shown.
        long lastShown = AppPreferences.getPreferences().getLong(PREF_RATE_SHOWN_DATE, 0L);
        long now = System.currentTimeMillis();
        // A press recorded 0 or fewer days ago by daysBetween, a null workout, or a last workout 7
        // or more days back each return false.
        if ((lastShown != 0L && AppUtils.daysBetween(now, lastShown) <= 0) || workout == null
                || AppUtils.daysBetween(now, workout.getDate().getTime()) >= 7) {
            return false;
        }
        // For example, never asked, last workout 2 days back and 10 workouts gives true; 11
        // workouts gives false.
        return workoutCount == 3 || workoutCount == 10 || workoutCount == 30
                || workoutCount == 60 || workoutCount == 90 || workoutCount == 180;
    }

    private void whitenTextViews(ViewGroup viewGroup) {
        // Walks children depth first, recursing into nested groups; views that are neither
        // TextView nor ViewGroup are skipped.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(0xffffffff);
            } else if (view instanceof ViewGroup) {
                // recursion
                whitenTextViews((ViewGroup) view);
            }
        }
    }

    /**
     * Card states; each sets its own message and button layout in setCurrentMode.
     */
    private enum RateMode {
        FIRST_QUESTION,
        GOOGLE_PLUS_QUESTION,
        GOOGLE_PLUS,
        SUPPORT,
        REVIEW,
    }
}
