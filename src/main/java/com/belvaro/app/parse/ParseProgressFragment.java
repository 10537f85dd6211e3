/*
 * Shows sign-in or sign-up progress while CloudLoginTask runs: the title follows each login step
 * handed to LoginCallback, and the progress bar animates toward the value of each
 * LoginProgressEvent from EventBus. On failure a dialog names the step that failed; on success a
 * toast is shown, and if the loaded settings turned Google Fit on when it was off before, cloud
 * sync is enabled before the result goes out. Each outcome ends with a LoginResultEvent posted on
 * EventBus. The readOnly and newlyRegistered flags arrive in the arguments bundle built by
 * newInstance.
 */
package com.belvaro.app.parse;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.events.LoginProgressEvent;
import com.belvaro.app.fit.CloudSyncManager;
import com.belvaro.app.fit.GoogleFitAuth;
import com.belvaro.app.fragments.BaseFragment2;
import com.belvaro.app.utils.UiUtils;
import com.belvaro.app.user.UserSession;
import com.belvaro.common.utils.Logger;
import com.belvaro.common.utils.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParseProgressFragment extends BaseFragment2 {

    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.titleTextView) TextView title;

    private boolean readOnly;
    private boolean newlyRegistered;

    /**
     * The keys written here must match the ones read back in the a(Bundle) override.
     */
    public static ParseProgressFragment newInstance(final boolean readOnly, final boolean newlyRegistered) {
        final Bundle args = new Bundle(1);
        args.putBoolean("read_only", readOnly);
        args.putBoolean("newly_registered", newlyRegistered);
        final ParseProgressFragment f = new ParseProgressFragment();
        f.g(args);
        return f;
    }

    private Animator progressAnimator;
    /**
     * Animates from the bar's current value to the new one, e.g. 30 to 60; a running animation is
     * cancelled first so two do not fight over the bar.
     */
    private void animateProgress(final int newProgress) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), newProgress);
        progressAnimator.start();
    }

    @Override
    public View a(final LayoutInflater inf, final ViewGroup container, final Bundle sis) {
        // Passing false inflates against the container's layout params without attaching the view
        // to it.
        return inf.inflate(R.layout.progress_fragment, container, false);
    }

    @Override
    public void a(final Bundle savedInstanceState) {
        super.a(savedInstanceState);
        final Bundle args = k();
        // Without arguments both flags stay false, giving a writable sign-in.
        if (args != null) {
            readOnly = args.getBoolean("read_only");
            newlyRegistered = args.getBoolean("newly_registered");
        }
    }

    @Override
    public void a(final View view, final Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        ButterKnife.bind(this, view);

        ay().d(false);

        // Registration pairs with the unregister in i(); events arrive only while registered.
        EventBus.getDefault().register(this);
        // Google Fit's state is read before login so the success handler can tell whether the
        // loaded settings switched it on.
        final boolean googleFitActive = UserSession.getSettings().getGoogleFitEnabled();
        a(CloudLoginTask.login(readOnly)
                .a(Schedulers.defaultSchedulers())
                .b(new LoginCallback(googleFitActive, this)));
    }

    class LoginCallback extends g.l {
        /**
         * Last step seen; the failure handler uses it to pick the error message.
         */
        private CloudLoginTask.LoginStep loginStep;
        private boolean googleFitEnabled;
        private ParseProgressFragment fragment;

        public LoginCallback(final boolean googleFitEnabled, final ParseProgressFragment fragment) {
            this.googleFitEnabled = googleFitEnabled;
            this.fragment = fragment;
        }

        private void showErrorDialog(final int messageResId) {
            CustomAlertDialog.showAlert(ParseProgressFragment.this.m(), R.string.error, messageResId);
        }

        /**
         * A null result means Google Fit was re-enabled; a cancelled auth keeps cloud sync as it
         * is, any other error disables it. The success event is posted in every case, only after
         * this report.
         */
        final void onGoogleFitReenabled(final LoginResultEvent baseResult, final GoogleFitAuth.GoogleFitAuthError result) {
            if (result == null) {
                Logger.debug("ParseProgressFragment", "Google Fit re-enabled successfully");
            } else {
                Logger.debug("ParseProgressFragment", "Google Fit re-enabling error: " + result.toString());
                if (result != GoogleFitAuth.GoogleFitAuthError.AUTH_CANCELED) {
                    CloudSyncManager.getInstance().disable();
                }
            }
            EventBus.getDefault().post(baseResult);
        }

        public void onLoginStep(final CloudLoginTask.LoginStep loginStep) {
            this.loginStep = loginStep;

            // STARTED shows signing up for new registrations, and steps not listed keep the
            // signing-in title.
            int title = R.string.progress_signing_in;
            switch (loginStep) {
                case STARTED:
                    if (fragment.newlyRegistered) {
                        title = R.string.progress_signing_up;
                    }
                    break;
                case DOWNLOADING_USER_DATA:
                    title = R.string.progress_restoring;
                    break;
                case UPDATING_DATA:
                case UPLOADING_USER_DATA:
                    title = R.string.progress_syncing;
                    break;
            }
            fragment.title.setText(title);
        }

        @Override
        public void a(final Throwable e) {
            Logger.error("ParseProgressFragment", "Failed to login user", e);
            // A failure before any step arrives gets the generic load message; a step not listed
            // shows no dialog.
            if (loginStep != null) {
                switch (loginStep) {
                    case STARTED:
                        showErrorDialog(R.string.failed_to_load_user_data);
                        break;
                    case DOWNLOADING_USER_DATA:
                        showErrorDialog(R.string.failed_to_download_user_data);
                        break;
                    case UPDATING_DATA:
                        showErrorDialog(R.string.failed_to_update_data);
                        break;
                    case UPLOADING_USER_DATA:
                        showErrorDialog(R.string.failed_to_upload_data);
                        break;
                    default:
                }
            } else {
                showErrorDialog(R.string.failed_to_load_user_data);
            }
            ParseProgressFragment.this.at();
            EventBus.getDefault().post(new LoginResultEvent(false, newlyRegistered, e));
        }

        @Override
        public void a_(final Object loginStep) {
            // Each emitted item is cast to LoginStep, so any other type throws ClassCastException.
            onLoginStep((CloudLoginTask.LoginStep) loginStep);
        }

        @Override
        public void x_() {
            ParseProgressFragment.this.at();
            UiUtils.showToast(newlyRegistered ? R.string.progress_sign_up_ok : R.string.progress_sign_in_ok);
            final LoginResultEvent baseResult = new LoginResultEvent(true, newlyRegistered);
            // Sync is enabled only when Google Fit was off before login and the settings after
            // login say on; the success event then waits for the enable result.
            if (!googleFitEnabled && UserSession.getSettings().getGoogleFitEnabled()) {
                Logger.info("ParseProgressFragment", "re-enabling Google Fit from loaded cloud settings");
                CloudSyncManager.getInstance().enable(R.string.googlefit_reenable_title, R.string.googlefit_reenable_text)
                        .c(result -> onGoogleFitReenabled(baseResult, result));
            } else {
                EventBus.getDefault().post(baseResult);
            }
        }
    }

    @Override
    public void d(final Bundle savedInstanceState) {
        super.d(savedInstanceState);
        ay().p().setVisibility(View.GONE);
    }

    @Override
    public void i() {
        // Reverses the d(false) call made in the view setup, stops event delivery and cancels the
        // progress animation so it no longer updates the bar.
        ay().d(true);
        EventBus.getDefault().unregister(this);
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.i();
    }

    /**
     * MAIN delivery keeps the animation on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final LoginProgressEvent event) {
        animateProgress(event.progress);
    }
}
