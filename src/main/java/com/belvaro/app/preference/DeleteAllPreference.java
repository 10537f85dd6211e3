/*
 * Resets the app's data after the user confirms a dialog. On confirmation, a logged-in user must
 * be online, while a guest may reset offline. An uncancelable progress dialog stays up while the
 * reset runs. performReset clears the data store and cloud-sync preferences, then wipes either the
 * user's database and cloud session or the guest's local database and settings. onResetFinished
 * then dismisses the dialog and restarts at the onboarding screen.
 */
package com.belvaro.app.preference;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import com.parse.ParseUser;
import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.database.Database;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.dialogs.MyProgressDialog;
import com.belvaro.app.model.MicroIcrements;
import com.belvaro.app.onboarding.OnBoardingActivity;
import com.belvaro.app.parse.CloudLoginTask;
import com.belvaro.app.platecalculator.PlateCalculatorPrefs;
import com.belvaro.app.settings.AppPreferences;
import com.belvaro.app.storage.DataStore;
import com.belvaro.app.user.UserSession;
import com.belvaro.app.util.ActivityUtils;
import com.belvaro.common.entities.WeightUnit;
import com.belvaro.common.util.Logger;

import g.m;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DeleteAllPreference extends DialogPreference {

    private m subscription;

    public DeleteAllPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // This row stores no value of its own under its key.
        setPersistent(false);
    }

    public static g.b_2 buildResetObservable(final Context context, final ParseUser user) {

        return g.b_2.a(new ResetObservable(user));
    }

    /**
     * The data store is cleared before the branch, whether or not anyone is logged in; the
     * returned value is always null.
     */
    static final Object performReset(ParseUser user) {
        DataStore.INSTANCE.clear();

        clearPreferences();

        if (user != null) {
            resetUserData(user);
        } else {
            resetGuestData();
        }

        return null;
    }

    static final void clearAndroidFlags() {
        // Keep the first-use flags listed below and remove every other stored preference.
        Logger.debug("DeleteAllPreference", "clearing AndroidFlags");

        SharedPreferences preferences = AppPreferences.getPreferences();
        Set<String> firstUseFlags = new HashSet<>(Arrays.asList(
                "BACKUP_FIRST_USE_SHOWN",
                "WARMUP_AD_FIRST_USE_SHOWN",
                "THREE_FIVE_FIRST_USE_SHOWN",
                "PLATE_CALCULATOR_FIRST_USE_SHOWN",
                "PRO_BACKUP_FIRST_USE_SHOWN",
                "ARM_WORKS_FIRST_USE_SHOWN",
                "GOOGLE_PLUS",
                "BODY_WEIGHT_TIP_SHOWN",
                "PURCHASES_REPORTED_TO_ANALYTICS",
                "ASSISTANCE_DISCOUNT_SHOP_SHOWN",
                "ASSISTANCE_DISCOUNT_SHOP_SHOWN_AGAIN",
                "last_open_version"
        ));
        SharedPreferences.Editor editor = preferences.edit();
        for (String flag : preferences.getAll().keySet()) {
            if (!firstUseFlags.contains(flag))
                editor.remove(flag);
        }
        // Written after the removal loop, so this key ends up true even if an older value for it
        // was just removed.
        editor.putBoolean("app_update_just_reset", true);
        editor.apply();
    }

    private void runReset(final ProgressDialog dialog, final ParseUser user) {
        buildResetObservable(getContext(), user)
                .a(g.i.a_2.c())
                .a(UserSession.workScheduler())
                .c()
                .a(noopObservable())
                .a(UserSession.mainScheduler())
                .a(new ResetSubscriber(this, dialog), ResetErrorHandler.INSTANCE);
    }

    static final void logResetError(Throwable e) {
        Logger.error("DeleteAllPreference", "ACCOUNT RESET ERROR", e);
    }

    private void startReset() {
        ParseUser user = ParseUser.getCurrentUser();
        // A guest (null user) always proceeds; a logged-in user proceeds only when online, and the
        // cast assumes the context is an Activity. Otherwise the tap does nothing.
        if (user == null || !ActivityUtils.INSTANCE.isOffline((Activity) getContext())) {
            runReset(MyProgressDialog.showUncancelable(getContext()), user);
        }
    }

    /**
     * Stops the cloud login task before deleting the user's database file; a failed delete is only
     * logged and the reset continues.
     */
    private static void resetUserData(final ParseUser user) {
        CloudLoginTask.stop();

        // delete local SQLite store for this user
        File f = BelvaroApplication.getInstance().getDatabasePath(Database.getDatabaseName(user));
        if (!f.delete()) {
            Logger.warn("DeleteAllPreference", "Failed to delete parse user database " + f.getAbsolutePath());
        }

        Logger.info("DeleteAllPreference", "resetting user cloud data...");
        // If the cloud data cannot be reset, the session is cleared, the user is logged out of
        // Parse and the local Parse store file is deleted instead.
        if (CloudLoginTask.canResetCloudData()) {
            CloudLoginTask.resetCloudData();
        } else {
            CloudLoginTask.clearSession();
            ParseUser.logOut();

            // also clean the local Parse store after this
            deleteOfflineStore();
        }

        Logger.info("DeleteAllPreference", "reset user data");
    }

    /**
     * commit writes synchronously, so the cleared sync preferences are on disk before the rest of
     * the reset runs.
     */
    @SuppressLint("ApplySharedPref")
    private static void clearPreferences() {
        // clear the data store
        DataStore.INSTANCE.clear();

        // clear the cloud sync preferences
        BelvaroApplication.getParseHelper().edit().clear().commit();
        // clear our custom state too
        BelvaroApplication.getParseHelper().reset();
    }

    private static void deleteOfflineStore() {
        File f = BelvaroApplication.getInstance().getDatabasePath("ParseOfflineStore");
        if (f != null && !f.delete()) {
            Logger.warn("DeleteAllPreference", "Failed to delete parse local datastore");
        }
    }

    /**
     * Restores guest settings: the local database is cleared, the plate calculator preferences are
     * reset and the weight unit returns to its default.
     */
    private static void resetGuestData() {
        Database.getInstance().clearAll().m().a();
        PlateCalculatorPrefs.reset();
        UserSession.setWeightUnit(WeightUnit.getDefault());
        MicroIcrements.set().m().a();
    }

    private static g.b_2 noopObservable() {
        return g.b_2.a(ResetCompleteAction.INSTANCE);
    }

    final void onResetFinished(final ProgressDialog dialog) {
        Logger.info("DeleteAllPreference", "ACCOUNT RESET FINISHED");

        dialog.dismiss();
        // The onboarding activity is started only when this preference lives in MainActivity.
        // CLEAR_TOP with NEW_TASK, plus finishing the current activity, keeps the user from
        // returning to the wiped screens.
        if (getContext() instanceof MainActivity) {
            MainActivity context = (MainActivity) getContext();
            Intent intent = new Intent(context, OnBoardingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.finish();
            context.startActivity(intent);
        }
    }

    final void onConfirmReset(DialogInterface dialog, int which) {
        startReset();
    }

    @Override
    protected void onClick() {
        new CustomAlertDialog.AlertConfig(getContext())
                .setTitle(R.string.reset)
                .setMessage(R.string.reset_message)
                .setPositiveButton(R.string.yes, new ResetConfirmListener(this))
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @Override
    protected void onPrepareForRemoval() {
        if (subscription != null) {
            subscription.q_();
        }

        super.onPrepareForRemoval();
    }
}
