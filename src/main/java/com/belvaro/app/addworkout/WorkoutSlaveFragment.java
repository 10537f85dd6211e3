/*
 * Abstract base fragment that holds a workout and waits for billing setup. In v() it registers
 * with the shared purchase manager and, while setup is still pending, shows a progress dialog that
 * onBillingSetup later dismisses. w() unregisters it. Subclasses supply onSetupComplete and may
 * override onPurchasesLoaded.
 */
package com.belvaro.app.addworkout;

import android.app.ProgressDialog;

import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.dialogs.MyProgressDialog;
import com.belvaro.app.fragments.BaseFragment;
import com.belvaro.app.model.Workout;
import com.belvaro.app.purchases.BasePurchaseManager;
import com.belvaro.app.purchases.PurchaseManager;

public abstract class WorkoutSlaveFragment extends BaseFragment implements BasePurchaseManager.OnBillingSetupListener {

    protected Workout workout;

    private ProgressDialog progressDialog;

    protected abstract void onSetupComplete();

    protected void onPurchasesLoaded() {}

    protected WorkoutMasterFragment getMasterFragment() {
        // The cast is unchecked, so it throws ClassCastException if n() returns anything other
        // than a WorkoutMasterFragment.
        return (WorkoutMasterFragment) n();
    }

    @Override
    protected void setupToolbar() {}

    @Override
    public void v() {
        super.v();

        // This registration is paired with the removal in w(), so the listener lives only between
        // those two calls.
        PurchaseManager.getInstance().addOnBillingSetupListener(this);

        // Show a progress dialog while billing setup is still running
        if (PurchaseManager.getInstance().isBillingSetupPending()) {
            progressDialog = MyProgressDialog.show(j());
        }
    }

    @Override
    public void w() {
        super.w();
        PurchaseManager.getInstance().removeOnBillingSetupListener(this);
    }

    @Override
    public void onBillingSetup(boolean success) {
        // The dialog is null when setup was not pending at registration; otherwise it is dismissed
        // whether setup succeeded or failed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void trackScreen(String screenName) {}

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected void popBackStack() {
        MainActivity activity = getMainActivity();
        // The back-stack call is skipped when there is no activity or the activity reports being
        // paused.
        if (activity != null && !activity.isPaused()) {
            getMainActivity().e().c();
        }
    }

    @Override
    public String getScreenName() {
        return super.getScreenName();
    }
}
