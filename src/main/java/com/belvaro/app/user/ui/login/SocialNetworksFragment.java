/*
 * Abstract base for sign-in screens that start Google and Facebook sign-in through a
 * SocialNetworksHandler. a(Bundle) creates the handler, a contact-permission checker and an
 * activity-result registration, and x() tears all three down. Each sign-in start shows a progress
 * dialog. The handler's success, account-created and failure callbacks dismiss that dialog, then
 * hand off to the base activity or show an error. Activity results are forwarded to the handler.
 */
package com.belvaro.app.user.ui.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.belvaro.app.activity.ActivityResultListener;
import com.belvaro.app.dialogs.CommonDialogsKt;
import com.belvaro.app.dialogs.MyProgressDialog;
import com.belvaro.app.fragments.BaseFragment;
import com.belvaro.app.parse.SignInResultEvent;
import com.belvaro.app.parse.SocialNetworksHandler;
import com.belvaro.app.utils.ContactPermissionChecker;
import com.belvaro.app.utils.InternetConnection;
import com.belvaro.app.views.ExplanationView;
import com.belvaro.app.views.ExplanationViewHolder;
import com.belvaro.common.utils.Log;

public abstract class SocialNetworksFragment extends BaseFragment implements ActivityResultListener, SocialNetworksHandler.SocialNetworksCallbacks, ExplanationViewHolder {

    private SocialNetworksHandler socialNetworksHandler;

    private ProgressDialog progressDialog;

    private ContactPermissionChecker contactPermissionChecker;

    private ExplanationView explanationView;

    @Override
    public void a(Bundle savedInstanceState) {

        super.a(savedInstanceState);

        contactPermissionChecker = new ContactPermissionChecker(this);

        getBaseActivity().addActivityResultListener((ActivityResultListener) this);

        // The migration flag is read once here through isMigrationFlow, so it stays fixed for this
        // handler's lifetime.
        socialNetworksHandler = new SocialNetworksHandler(j(), this, isMigrationFlow());
    }

    @Override
    public void x() {
        super.x();

        getBaseActivity().removeActivityResultListener(this);

        socialNetworksHandler.destroy();

        contactPermissionChecker.destroy();
    }

    protected void onGooglePlusClicked() {
        startGooglePlusLogin();
    }

    private void startGooglePlusLogin() {

        // Google sign-in needs the contact permission. Without it the permission is requested, and
        // this method runs again from onRequestPermissionsResult once the checker reports success.
        if (contactPermissionChecker.hasPermission()) {

            Log.d("SocialNetworksFragment", "Logging in using google plus");

            progressDialog = MyProgressDialog.showSigningIn(j());
            socialNetworksHandler.signInWithGoogle();
        } else {
            contactPermissionChecker.requestPermission();
        }
    }

    @Override
    public boolean onBackPressed() {

        boolean result;

        // While an explanation view is set, back cancels it and returns false without consulting
        // the superclass.
        if (explanationView != null) {

            explanationView.cancel();

            result = false;
        } else {
            result = super.onBackPressed();
        }

        return result;
    }

    /**
     * Unlike Google sign-in, Facebook sign-in starts without any permission check.
     */
    protected void startFacebookLogin() {

        Log.d("SocialNetworksFragment", "Logging in using facebook");

        progressDialog = MyProgressDialog.showSigningIn(j());
        socialNetworksHandler.signInWithFacebook();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (contactPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            startGooglePlusLogin();
        }
    }

    @Override
    public void onAccountCreated(SignInResultEvent accountCreatedEvent) {

        dismissProgressDialog();

        // Same call as in onSignInSucceeded except the third argument, which is true only for a
        // newly created account.
        getBaseActivity().onLoggedIn(false, true, true);
    }

    @Override
    public void onSignInSucceeded(SignInResultEvent signInSucceededEvent) {

        dismissProgressDialog();

        getBaseActivity().onLoggedIn(false, true, false);
    }

    @Override
    public void onSignInFailed(SignInResultEvent event) {

        dismissProgressDialog();

        // Failures are handled in order: a cancelled sign-in is only logged, a missing network
        // shows the no-connection dialog, and any other failure shows a dialog built from the
        // event.
        if (event.isCancelled()) {

            Log.i("SocialNetworksFragment", "sign in cancelled: " + event.getMessage());
        } else if (!InternetConnection.isNetworkAvailable(j())) {

            InternetConnection.showNoConnectionDialog(j());
        } else {
            CommonDialogsKt.buildSignInResultDialog(j(), event).c();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        socialNetworksHandler.onActivityResult(requestCode, resultCode, data);
    }

    private void dismissProgressDialog() {

        // Covers the case where no sign-in was started (null dialog) or the dialog is already
        // closed.
        if (progressDialog != null && progressDialog.isShowing()) {

            progressDialog.dismiss();
        }
    }

    public boolean isMigrationFlow() {

        // False when h() returns null or the flag is absent.
        return h() != null && h().getBoolean("FRAGMENT_ARG_MIGRATION", false);
    }

    @Override
    public void setExplanationView(ExplanationView explanationView) {
        this.explanationView = explanationView;
    }

    @Override
    public ExplanationView getExplanationView() {
        return explanationView;
    }
}
