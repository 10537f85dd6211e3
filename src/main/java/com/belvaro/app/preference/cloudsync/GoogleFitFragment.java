/*
 * Screen with a switch that connects or disconnects Google Fit. Turning the switch on requires a
 * power pack and starts authorization; turning it off starts deauthorization. Each request shows a
 * progress dialog, and onAuthFinished or onDeauthFinished dismisses it and sets the switch to the
 * real outcome. Whenever the code itself moves the switch, it detaches the listener first so that
 * no new request starts. Failed authorizations may lead to a reauthorization prompt whose result
 * arrives in onReauthResult.
 */
package com.belvaro.app.preference.cloudsync;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.cloud.CloudSyncManager;
import com.belvaro.app.cloud.GoogleFitAuth.GoogleFitAuthError;
import com.belvaro.app.dialogs.MyProgressDialog;
import com.belvaro.app.fragments.BaseFragment2;
import com.belvaro.app.ui.help.FAQFragment;
import com.belvaro.app.ui.powerpack.BasePremiumFragment;
import com.belvaro.app.user.UserSession;
import com.belvaro.app.util.UiUtils;
import com.belvaro.common.util.Links;
import com.belvaro.common.util.Logger;
import com.belvaro.common.util.Schedulers;

public class GoogleFitFragment extends BaseFragment2 implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.googleFitSwitch)
    CompoundButton googleFitSwitch;

    /**
     * Detaches this listener while changing the switch, so a change made by code does not start an
     * authorization or deauthorization.
     */
    private void setSwitchCheckedSilently(boolean checked) {
        googleFitSwitch.setOnCheckedChangeListener(null);
        googleFitSwitch.setChecked(checked);
        googleFitSwitch.setOnCheckedChangeListener(this);
    }

    private void startAuthorization() {
        MyProgressDialog dialog = MyProgressDialog.show(getContext());
        // Done with the listener detached, so unchecking here does not start a deauthorization;
        // the switch is turned on only after success.
        setSwitchCheckedSilently(false);
        CloudSyncManager.getInstance().authorize().a(Schedulers.applySchedulers()).c(new ConnectAction(this, dialog));
    }

    private void startDeauthorization() {
        MyProgressDialog dialog = MyProgressDialog.show(getContext());
        CloudSyncManager.getInstance().deauthorize().a(Schedulers.applySchedulers()).c(new DisconnectAction(this, dialog));
    }

    private void showPremiumPrompt() {
        MainActivity activity = getMainActivity();
        // Navigation is skipped when there is no main activity or when it has already saved its
        // state.
        if (activity != null && !activity.isStateSaved()) {
            activity.navigateTo(BasePremiumFragment.newInstance());
        }
    }

    private void onAuthResult(GoogleFitAuthError error) {
        // On success the switch is turned on only now, after the connection is confirmed.
        if (error == null) {
            UiUtils.showToast(R.string.googlefit_was_connected);
            setSwitchCheckedSilently(true);
            Logger.debug("CloudSyncFragment", "GFit authorization successful");
        } else {
            Logger.debug("CloudSyncFragment", "GFit authorization failed: " + error.toString());

            setSwitchCheckedSilently(false);

            // A cancelled authorization leaves the switch off and shows no prompt.
            if (error == GoogleFitAuthError.AUTH_CANCELED) {
                return;
            }

            // A user who declined sees the declined message; any other error sees the generic
            // reauthorization message.
            CloudSyncManager.getInstance().promptReauthorization(
                    error == GoogleFitAuthError.USER_DECLINED
                        ? R.string.googlefit_auth_user_declined
                        : R.string.googlefit_auth_error_reauth
            ).c(
                    new ReauthAction(this)
            );
        }
    }

    private void onDeauthResult(GoogleFitAuthError error) {
        if (error == null) {
            setSwitchCheckedSilently(false);
            UiUtils.showToast(R.string.googlefit_was_disconnected);
            Logger.debug("CloudSyncFragment", "GFit deauthorization successful");
        } else {
            // Deauthorization failed, so the switch goes back on to show that Google Fit is still
            // connected.
            setSwitchCheckedSilently(true);
            UiUtils.showToast(R.string.googlefit_disconnect_error);
            Logger.debug("CloudSyncFragment", "GFit deauthorization failed: " + error.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.google_fit_fragment, container, false);
    }

    final void onDeauthFinished(final ProgressDialog dialog, final GoogleFitAuthError error) {
        Logger.debug("CloudSyncFragment", "GFit deauthorization finished");
        dialog.dismiss();
        onDeauthResult(error);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.faq_menu, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // The initial state is set before the listener is attached, so opening the screen with
        // sync already enabled starts no authorization.
        googleFitSwitch.setChecked(UserSession.getSettings().getGoogleFitEnabled());
        googleFitSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * A null error counts as a successful connection. For example, if the user declines again, the
     * USER_DECLINED branch calls onAuthResult, which shows the declined prompt once more. Errors
     * other than USER_DECLINED and AUTH_CANCELED are reported through reportAuthError.
     */
    final void onReauthResult(final GoogleFitAuthError error) {
        if (error == null) {
            Logger.debug("CloudSyncFragment", "Fit reauth successful");
            onAuthResult(null);
        } else {
            Logger.debug("CloudSyncFragment", "Fit reauth failed: " + error.toString());
            setSwitchCheckedSilently(false);
            if (error == GoogleFitAuthError.USER_DECLINED) {
                onAuthResult(error);
            }
            else if (error != GoogleFitAuthError.AUTH_CANCELED) {
                CloudSyncManager.getInstance().reportAuthError();
            }
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.googlefit;
    }

    final void onAuthFinished(final ProgressDialog dialog, final GoogleFitAuthError error) {
        Logger.debug("CloudSyncFragment", "GFit authorization finished");
        dialog.dismiss();
        onAuthResult(error);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            case R.id.faqMenuItem:
                getMainActivity().navigateTo(new FAQFragment());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Authorization starts only when the power pack is owned; otherwise the user is sent
            // to the premium screen.
            if (BelvaroApplication.getAppComponent().purchases().hasPowerPack()) {
                Logger.debug("CloudSyncFragment", "starting GFit authorization");
                startAuthorization();
            } else {
                Logger.debug("CloudSyncFragment", "GFit switch flipped without PP");

                googleFitSwitch.setChecked(false);
                showPremiumPrompt();
            }
        } else {
            Logger.debug("CloudSyncFragment", "starting GFit deauthorization");
            startDeauthorization();
        }
    }

    /**
     * onClick callback for privacy policy.
     *
     * @param v View
     */
    @OnClick(R.id.privacy_policy)
    void onPrivacyPolicyClicked(View v) {
        Links.INSTANCE.open(getContext(), Links.INSTANCE.getPrivacyPolicyUrl());
    }

    /**
     * onClick callback for FAQ.
     *
     * @param v View
     */
    @OnClick(R.id.workoutsNotSyncing)
    void onWorkoutsNotSyncingClicked(View v) {
        getMainActivity().navigateTo(new FAQFragment());
    }
}
