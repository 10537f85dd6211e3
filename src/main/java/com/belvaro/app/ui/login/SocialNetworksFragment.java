/*
 * Shared base for screens that log in through Facebook or Google+. Subclasses call
 * loginWithFacebook or loginWithGooglePlus, which show a progress dialog and hand off to a
 * SocialNetworksHandler. The handler reports back through the SocialNetworksCallbacks methods, and
 * each of them first dismisses that dialog. Activity results reach the handler because this
 * fragment is registered with MainActivity as a result listener, so the handler, the listener and
 * the permission checker all live from onCreate to onDestroy. Google+ login also needs the
 * GET_ACCOUNTS permission.
 */
package com.belvaro.app.ui.login;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.parse.ParseUser;
import com.belvaro.app.activity.ActivityResultListener;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.dialogs.MyProgressDialog;
import com.belvaro.app.fragments.BaseFragment;
import com.belvaro.app.parse.ParseDialogs;
import com.belvaro.app.parse.SocialNetworksHandler;
import com.belvaro.app.utils.FragmentPermissionChecker;
import com.belvaro.app.utils.Log;

public abstract class SocialNetworksFragment extends BaseFragment implements ActivityResultListener,
        SocialNetworksHandler.SocialNetworksCallbacks {
    private SocialNetworksHandler socialNetworksHandler;
    private FragmentPermissionChecker permissionChecker;
    /**
     * Holds the dialog from the latest login attempt; each attempt overwrites it, and it stays
     * null until the first one.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionChecker = new FragmentPermissionChecker(
                this,
                Manifest.permission.GET_ACCOUNTS,
                2131231347);
        // The handler gets activity results only while this listener is registered. onDestroy
        // removes it.
        getMainActivity().addActivityResultListener(this);
        socialNetworksHandler = new SocialNetworksHandler(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMainActivity().removeActivityResultListener(this);
        // Cancelling here stops callbacks from reaching a fragment that is being destroyed.
        socialNetworksHandler.cancel();
        permissionChecker.release();
    }

    protected void loginWithGooglePlus() {
        attemptGooglePlusLogin();
    }

    private void attemptGooglePlusLogin() {
        // When checkPermission returns false no login starts; onRequestPermissionsResult calls
        // this method again once handleRequestPermissionsResult returns true.
        if (!permissionChecker.checkPermission()) {
            return;
        }
        Log.info("SocialNetworksFragment", "Logging in using google plus");
        progressDialog = MyProgressDialog.show(getActivity());
        socialNetworksHandler.startGooglePlusLogin();
    }

    protected void loginWithFacebook() {
        Log.info("SocialNetworksFragment", "Logging in using facebook");
        progressDialog = MyProgressDialog.show(getActivity());
        socialNetworksHandler.startFacebookLogin();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionChecker.handleRequestPermissionsResult(requestCode, permissions, grantResults)) {
            attemptGooglePlusLogin();
        }
    }

    @Override
    public void onSocialLoginSuccess(ParseUser user) {
        dismissProgressDialog();
        ParseDialogs.showSignedInMessage(getActivity());
        popToMainScreen();
    }

    @Override
    public void onSocialSignUpRequired(ParseUser user) {
        dismissProgressDialog();
        // A required sign-up only closes the dialog and calls setNavigationVisible(false, true);
        // no other screen is opened here.
        getMainActivity().setNavigationVisible(false, true);
    }

    @Override
    public void onSocialLoginError() {
        dismissProgressDialog();
        new CustomAlertDialog.Builder(getActivity())
                .setTitle(2131231056)
                .setMessage(2131231055)
                .create().show();
    }

    private void popToMainScreen() {
        MainActivity activity = MainActivity.getInstance();
        // Uses the static MainActivity instance rather than this fragment's activity. With none,
        // or one that is closing, the signed-in message has already been shown but navigation is
        // skipped.
        if (activity == null || activity.isClosing()) {
            return;
        }
        activity.getNavigator().setEnterAnimations(0, 1);
        activity.getNavigator().goHome();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        socialNetworksHandler.onActivityResult(requestCode, resultCode, data);
    }

    private void dismissProgressDialog() {
        // Does nothing when no dialog was shown yet or it is no longer showing, so a callback that
        // arrives after the dialog closed has no effect.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
