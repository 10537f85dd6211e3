/*
 * Connects the app to Google Fit through one shared GoogleApiClient, then uses it to authorize and
 * deauthorize, insert workout sessions and body-weight data sets, and read a body weight. Each
 * operation that needs the client first checks apiClient.i(). When that is false, it stores a
 * PostConnectionHandler in connectionHandler and calls e(). onConnected, onConnectionFailed and
 * onActivityResult later call that handler's onSuccess or onFailure. Blocking Fit calls run off
 * the main thread through AsyncTask or RxJava fromCallable chains, and results reach callers
 * through PublishSubjects or GoogleFitSyncListener callbacks. Failures lead to a try-again
 * Snackbar, a reauthorization dialog or a support dialog, and local auth state lives in a
 * SharedPreferences file and the user's Google Fit setting.
 */
package com.belvaro.app.googlefit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.result.DataReadResult;
import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.user.CurrentUser;
import com.belvaro.app.utils.ContactSupport;
import com.belvaro.app.utils.Convert;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.common.utils.Log;
import com.belvaro.common.utils.ObservableUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Process-wide singleton that receives the client's connection callbacks itself. So the outcome of
 * every connection attempt, whatever operation started it, reaches the one connectionHandler
 * field.
 */
public class GoogleFitSyncManager implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "GoogleFitSyncManager";

    /**
     * Name of the SharedPreferences file. clearAuthorization removes one key from it,
     * markAuthorized sets that key, and clearCredentials empties the whole file.
     */
    private static final String KEY_GOOGLE_FIT_AUTH_PREFERENCES = "google_fit_preferences";

    /**
     * Request code passed to startResolutionForResult. onActivityResult ignores any result that
     * does not carry it.
     */
    private static final int REQUEST_OAUTH = 50001;

    /**
     * Error value passed to listeners and subjects. It holds either a status code from a failed
     * Fit call or one of two app codes set in this class: 10000 when reconnecting fails and 10001
     * when a try-again Snackbar cannot be shown or is dismissed.
     */
    public class GoogleFitSyncError {
        public final int errorCode;

        public GoogleFitSyncError(int errorCode) {
            this.errorCode = errorCode;
        }

        @Override
        public String toString() {
            // Only the two app codes get names; any other code prints as its number, so a status
            // code of 7 prints as "7".
            if(errorCode == 10000)
                return "AUTH_ERROR";
            if(errorCode == 10001)
                return "TRY_AGAIN_CANCELED";

            return Integer.toString(errorCode);
        }
    }

    private static GoogleFitSyncManager instance;

    public interface GoogleFitSyncListener {
        void onComplete(GoogleFitSyncError error);
    }

    /**
     * No-op base listener, so insertWorkout and insertBodyWeight override only onComplete.
     */
    public static class SimpleGoogleFitSyncListener implements GoogleFitSyncListener {
        @Override
        public void onComplete(GoogleFitSyncError error) {}
    }

    /**
     * Callbacks for one pending connection attempt. At most one is stored at a time, in
     * connectionHandler.
     */
    interface PostConnectionHandler {
        void onSuccess();
        void onFailure(SyncManager.AuthorizationError error);
        // Whether or not to resolve the connection result
        boolean shouldResolve(@Nullable ConnectionResult connectionResult);

    }

    /**
     * Built once, when the singleton is first created, from the application instance rather than
     * an activity, with two write scopes. Because this manager is registered for both callback
     * types, connection outcomes come back to onConnected and onConnectionFailed below.
     */
    private GoogleApiClient apiClient = new GoogleApiClient.Builder(BelvaroApplication.getInstance())
            .addApi(Fitness.l)
            .addApi(Fitness.h)
            .addApi(Fitness.f)
            .addScope(new Scope("https://www.googleapis.com/auth/fitness.body.write"))
            .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
            .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks)this)
            .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener)this)
            .b();

    /**
     * Set just before each e() call by the operation that needs the client. onConnected and the
     * unresolvable and declined branches of onConnectionFailed reset it to null. A later operation
     * that finds i() false overwrites it, so only the most recently set handler is notified.
     */
    private PostConnectionHandler connectionHandler;

    /**
     * True between a click on the reauth button and the next showReauthDialog. It keeps the
     * dialog's negative-button handler from also ending the subject with AUTH_CANCELED.
     */
    private boolean reauthPending;

    /**
     * Decides between a try-again Snackbar (true) and the reauth or support dialog (false) in
     * parseBodyWeight and insertWorkout. For example, 5008 returns true and 4 returns false.
     */
    public static boolean isRecoverableError(int errorCode) {
        switch(errorCode) {
            case 7:
            case 5008:
            case 15:
                return true;
            default:
                return false;
        }
    }

    /**
     * Lazy creation on first call; every caller shares the same client and connectionHandler.
     */
    public static GoogleFitSyncManager getInstance() {
        if(instance == null)
            instance = new GoogleFitSyncManager();

        return instance;
    }

    private GoogleFitSyncManager() {

    }

    /**
     * Removes only the GOOGLE_FIT_AUTHENTICATED flag, unlike clearCredentials, which also clears
     * the rest of the file and acts on the client.
     */
    public void clearAuthorization() {
        BelvaroApplication.getInstance().getSharedPreferences(KEY_GOOGLE_FIT_AUTH_PREFERENCES, 0)
                .edit()
                .remove("GOOGLE_FIT_AUTHENTICATED")
                .apply();
    }

    public void markAuthorized() {
        BelvaroApplication.getInstance().getSharedPreferences(KEY_GOOGLE_FIT_AUTH_PREFERENCES, 0)
                .edit()
                .putBoolean("GOOGLE_FIT_AUTHENTICATED", true)
                .apply();
    }

    /**
     * A null emission means success. When i() is already true, the user setting is enabled at once
     * and the caller gets just(null). Otherwise the result comes later through the subject, once
     * the handler's onSuccess or onFailure runs.
     */
    public Observable<SyncManager.AuthorizationError> authorize() {
        Observable<SyncManager.AuthorizationError> authResult;
        if(apiClient.i()) {
            Log.debug(TAG, "GFit already authorized");
            onAuthorizationResult(null, null);
            authResult = Observable.just(null);
        } else {
            final PublishSubject<SyncManager.AuthorizationError> subject = PublishSubject.m();
            authResult = subject;
            Log.debug(TAG, "setting auth postConnectionHandler");
            connectionHandler = new PostConnectionHandler() {
                @Override
                public void onSuccess() {
                    Log.debug(TAG, "GFit auth successful");

                    // The flag is saved before the subject emits, so subscribers reacting to
                    // success already see it set.
                    markAuthorized();

                    onAuthorizationResult(subject, null);
                }

                @Override
                public void onFailure(final SyncManager.AuthorizationError error) {
                    Log.debug(TAG, "GFit auth failed");

                    // On failure the flag is removed and the Google Fit setting is turned off
                    // before the error reaches the subject.
                    clearAuthorization();

                    onAuthorizationResult(subject, error);
                }

                @Override
                public boolean shouldResolve(@Nullable ConnectionResult connectionResult) {
                    // Authorization always lets onConnectionFailed start the resolution UI, since
                    // that UI is how the user grants access.
                    return true;
                }

            };
            apiClient.e();
        }

        return authResult;
    }

    public Observable<SyncManager.AuthorizationError> showAuthErrorDialog(int msgResource) {
        return showReauthDialog(R.string.reauth_fit_error_title, msgResource);
    }

    /**
     * Without a MainActivity the dialog can't be shown, so the caller gets AUTH_CANCELED at once.
     * Otherwise the subject emits exactly once: either the outcome of authorize after the reauth
     * button, or AUTH_CANCELED from the cancel button.
     */
    public Observable<SyncManager.AuthorizationError> showReauthDialog(int titleResource, int msgResource) {
        Observable<SyncManager.AuthorizationError> reauthResult;
        if(MainActivity.getInstance() == null) {
            Log.error(TAG, "no main activity to open reauth window");
            reauthResult = Observable.just(SyncManager.AuthorizationError.AUTH_CANCELED);
        } else {
            final PublishSubject<SyncManager.AuthorizationError> subject = PublishSubject.m();
            reauthResult = subject;
            // Resets the flag left over from a previous dialog. Otherwise a stale true would make
            // the cancel button return without ever finishing this subject.
            setReauthPending(false);
            new CustomAlertDialog.Builder(MainActivity.getInstance())
                    .setTitle(titleResource)
                    .setMessage(msgResource)
                    .setPositiveButton(R.string.reauth, (di, which) -> {
                        onReauthConfirmed(subject, di, which);
                    })
                    .setNegativeButton(R.string.cancel, (di, which) -> {
                        onReauthDismissed(subject, di, which);
                    })
                    .show();
        }

        return reauthResult;
    }

    /**
     * Sets the pending flag under the lock first, so that a negative-button callback arriving
     * later sees it and returns without emitting. Local state is then cleared through
     * onDeauthorizationResult(null, null): setting off, saved workout state and credentials
     * cleared. authorize's single result is passed on to the dialog's subject.
     */
    void onReauthConfirmed(final PublishSubject<SyncManager.AuthorizationError> subject,
                           DialogInterface di, int which) {
        Log.debug(TAG, "trying to reauthorize google fit");
        synchronized(this) {
            setReauthPending(true);
        }
        onDeauthorizationResult(null, null);
        authorize()
                .c(error -> {
                    subject.a(error);
                    subject.u_();
                });
    }

    /**
     * Reached from the cancel button. It emits only if the reauth button has not been pressed
     * since the dialog was shown, and in that case it also clears local state the same way a
     * confirmed reauth does.
     */
    void onReauthDismissed(final PublishSubject<SyncManager.AuthorizationError> subject,
                           DialogInterface di, int which) {
        synchronized(this) {
            if(isReauthPending()) {
                Log.debug(TAG, "dialog dismissed while reauth is pending, not canceling");
                return;
            }
        }
        onDeauthorizationResult(null, null);
        Log.debug(TAG, "google fit reauthorization disabled");
        subject.a(SyncManager.AuthorizationError.AUTH_CANCELED);
        subject.u_();
    }

    /**
     * When i() is true, revokeAccessAsync runs at once; otherwise it runs after a connection
     * succeeds. The subject gets null on success or an AuthorizationError, or onError if the
     * revoke chain throws.
     */
    public Observable<SyncManager.AuthorizationError> deauthorize() {
        final PublishSubject<SyncManager.AuthorizationError> subject = PublishSubject.m();

        if(apiClient.i()) {
            Log.debug(TAG, "GFit already deauthorized");
            revokeAccessAsync(subject);
        } else {
            Log.debug(TAG, "setting deauth postConnectionHandler");
            connectionHandler = new PostConnectionHandler() {
                @Override
                public void onSuccess() {
                    Log.debug(TAG, "GFit deauth successful");
                    revokeAccessAsync(subject);
                }

                @Override
                public void onFailure(SyncManager.AuthorizationError error) {
                    Log.debug(TAG, "GFit deauth failed");
                    onDeauthorizationResult(subject, error);
                }

                @Override
                public boolean shouldResolve(@Nullable ConnectionResult connectionResult) {
                    // 4: sign-in required
                    if(connectionResult != null && connectionResult.c() == 4) {
                        onDeauthorizationResult(subject, null);
                        return false;
                    }

                    return true;
                }

            };
            apiClient.e();
        }

        return subject;
    }

    /**
     * Emits one result and then calls u_(). The result may be null when a reconnect failed, and
     * parseBodyWeight treats a null result as a failure.
     */
    private void finishDataRead(final PublishSubject<DataReadResult> subject, final DataReadResult result) {
        subject.a(result);
        subject.u_();
    }

    /**
     * subject is null only on authorize's already-connected path, where the caller gets just(null)
     * instead. The Google Fit setting tracks whether error is null.
     */
    private void onAuthorizationResult(PublishSubject<SyncManager.AuthorizationError> subject, final SyncManager.AuthorizationError error) {
        if (error == null) {
            CurrentUser.getUserSettings().setGoogleFitEnabled(true);
        } else {
            CurrentUser.getUserSettings().setGoogleFitEnabled(false);
        }

        if(subject != null) {
            subject.a(error);
            subject.u_();
        }
    }

    /**
     * Runs for every deauthorize outcome, on both reauth dialog buttons and on the support
     * dialog's cancel button. It always turns the setting off and clears saved workout state and
     * credentials, even when error is non-null.
     */
    private void onDeauthorizationResult(PublishSubject<SyncManager.AuthorizationError> subject, final SyncManager.AuthorizationError error) {
        CurrentUser.getUserSettings().setGoogleFitEnabled(false);

        GoogleFitWorkoutEventHandler.clearSavedState();
        clearCredentials();
        if(subject != null) {
            subject.a(error);
            subject.u_();
        }
    }

    /**
     * Runs the blocking revokeAccess on the schedulers from applyDefaultSchedulers. A thrown
     * exception goes to subject.onError and skips onDeauthorizationResult, so local state stays as
     * it was.
     */
    private void revokeAccessAsync(final PublishSubject<SyncManager.AuthorizationError> subject) {
        Observable.fromCallable(() ->
            revokeAccess()
        ).a(ObservableUtils.applyDefaultSchedulers())
                .a((status) -> onRevokeResult(subject, (Status)status),
                        (throwable) -> subject.onError((Throwable)throwable));
    }

    /**
     * Waits up to one minute on the calling thread, so it is only called from revokeAccessAsync's
     * callable.
     */
    Status revokeAccess() {
        return (Status) Fitness.m.a(apiClient)
                .await(1, TimeUnit.MINUTES);
    }

    /**
     * Only a non-null status whose d() returns true gives a null error. A null or other status
     * gives UNKNOWN. Either way local state is cleared.
     */
    void onRevokeResult(PublishSubject subject, Status status) {
        if (status != null && status.d()) {
            onDeauthorizationResult(subject, null);
        } else {
            onDeauthorizationResult(subject, SyncManager.AuthorizationError.UNKNOWN);
        }
    }

    /**
     * Same pattern as readData and insertSession: it runs right away when i() is true, and
     * otherwise after onConnected. If the reconnect fails, the listener gets code 10000
     * (AUTH_ERROR) instead of a Fit status code.
     */
    public void insertDataSet(final DataSet dataSet, final GoogleFitSyncListener listener) {
        if (this.apiClient.i())
            insertDataSetNow(dataSet, listener);
        else {
            connectionHandler = new PostConnectionHandler() {
                @Override
                public void onSuccess() {
                    insertDataSetNow(dataSet, listener);
                }

                @Override
                public void onFailure(SyncManager.AuthorizationError error) {
                    listener.onComplete(new GoogleFitSyncError(10000));
                }

                @Override
                public boolean shouldResolve(@Nullable ConnectionResult connectionResult) {
                    return true;
                }

            };
            this.apiClient.e();
        }
    }

    /**
     * With a null dataSet only an error is logged and no task starts. doInBackground waits up to
     * one minute on a worker thread, and onPostExecute reports on the main thread. A status whose
     * d() is false becomes GoogleFitSyncError(e()), otherwise null.
     */
    private void insertDataSetNow(final DataSet dataSet, final GoogleFitSyncListener listener) {
        if(dataSet == null)
            Log.error(TAG, "No data set available for insert");
        else
            new AsyncTask<Void, Void, Status>() {
                @Override
                protected Status doInBackground(Void... params) {
                    Log.info(TAG, "Inserting dataset via the History API");
                    return (Status) Fitness.i.insertData(apiClient, dataSet)
                            .await(1, TimeUnit.MINUTES);
                }

                @Override
                protected void onPostExecute(Status insertStatus) {
                    onInsertResult(insertStatus);
                }

                protected void onInsertResult(Status insertStatus) {
                    if (listener != null) {
                        if(!insertStatus.d()) {
                            listener.onComplete(new GoogleFitSyncError(insertStatus.e()));
                        } else {
                            listener.onComplete(null);
                        }
                    }
                }
            }.execute();
    }

    /**
     * Mirrors insertDataSet for sessions. Reconnect failure gives code 10000, which insertWorkout
     * does not treat as recoverable, so it leads to the reauth dialog when reauth is still
     * allowed.
     */
    public void insertSession(final SessionInsertRequest request, final GoogleFitSyncListener listener) {
        if (this.apiClient.i())
            insertSessionNow(request, listener);
        else {
            Log.debug(TAG, "reconnecting Fit API before insert");
            connectionHandler = new PostConnectionHandler() {
                @Override
                public void onSuccess() {
                    insertSessionNow(request, listener);
                }

                @Override
                public void onFailure(SyncManager.AuthorizationError error) {
                    Log.error(TAG, "reconnecting Fit API failed");
                    listener.onComplete(new GoogleFitSyncError(10000));
                }

                @Override
                public boolean shouldResolve(@Nullable ConnectionResult connectionResult) {
                    return true;
                }

            };
            this.apiClient.e();
        }
    }

    /**
     * Same flow as insertDataSetNow, plus the failing status is logged in full before the listener
     * gets its code.
     */
    private void insertSessionNow(final SessionInsertRequest request, final GoogleFitSyncListener listener) {
        if(request == null)
            Log.error(TAG, "No insert request available for insert");
        else
            new AsyncTask<Void, Void, Status>() {
                @Override
                protected Status doInBackground(Void... params) {
                    Log.info(TAG, "Inserting session via the Session API");
                    return (Status) Fitness.g.insertSession(apiClient, request)
                            .await(1, TimeUnit.MINUTES);
                }

                @Override
                protected void onPostExecute(Status insertStatus) {
                    onInsertResult(insertStatus);
                }

                protected void onInsertResult(Status insertStatus) {
                    if (listener != null) {
                        if(!insertStatus.d()) {
                            Log.error(TAG, "GFit session insert failed, status: " + insertStatus.toString());
                            listener.onComplete(new GoogleFitSyncError(insertStatus.e()));
                        } else {
                            listener.onComplete(null);
                        }
                    }
                }
            }.execute();
    }

    /**
     * The subject emits one DataReadResult and then calls u_(). If reconnecting fails it emits
     * null instead of an error, so subscribers must handle a null result.
     */
    public Observable<DataReadResult> readData(final DataReadRequest request) {
        final PublishSubject<DataReadResult> subject = PublishSubject.m();

        if (apiClient.i())
            readDataAsync(request, subject);
        else {
            connectionHandler = new PostConnectionHandler() {
                @Override
                public void onSuccess() {
                    readDataAsync(request, subject);
                }

                @Override
                public void onFailure(SyncManager.AuthorizationError error) {
                    finishDataRead(subject, null);
                }

                @Override
                public boolean shouldResolve(@Nullable ConnectionResult connectionResult) {
                    return true;
                }

            };
            this.apiClient.e();
        }

        return subject;
    }

    /**
     * The blocking read runs on the applyDefaultSchedulers schedulers. A thrown exception reaches
     * subscribers through onError, not as a null result.
     */
    private void readDataAsync(final DataReadRequest request, final PublishSubject<DataReadResult> subject) {
        Observable.fromCallable(() ->
                     readDataBlocking(request)

        ).a(ObservableUtils.applyDefaultSchedulers())
         .a((result) -> deliverDataRead(subject, (DataReadResult)result),
                (throwable) -> subject.onError((Throwable)throwable));
    }

    /**
     * Blocks for up to one minute, which is why it is only called inside readDataAsync's callable.
     */
    DataReadResult readDataBlocking(final DataReadRequest request) {
        return (DataReadResult) Fitness.i.readData(apiClient, request)
                .await(1, TimeUnit.MINUTES);
    }

    void deliverDataRead(PublishSubject<DataReadResult> subject, final DataReadResult result) {
        finishDataRead(subject, result);
    }

    /**
     * Empties the whole preferences file, including GOOGLE_FIT_AUTHENTICATED. g() is called on the
     * client only when i() is true and j() is false.
     */
    private void clearCredentials() {
        BelvaroApplication.getInstance().getSharedPreferences(KEY_GOOGLE_FIT_AUTH_PREFERENCES, 0)
                .edit()
                .clear()
                .apply();

        if(apiClient != null && apiClient.i() && !apiClient.j()) {
            apiClient.g();
        }
    }

    /**
     * Must be forwarded from the hosting activity for the OAuth flow to finish. On RESULT_OK it
     * calls e() again, and the still-stored handler hears the outcome through the connection
     * callbacks. Otherwise the error is chosen as follows: canceled with no intent gives
     * AUTH_CANCELED, an intent with errorCode 4 gives USER_DECLINED, and anything else stays
     * UNKNOWN. For example, RESULT_CANCELED with an intent holding errorCode 7 gives UNKNOWN.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_OAUTH) {
            Log.debug(TAG, "GFit onActivityResult, resultCode: " + Integer.toString(resultCode));
            if (resultCode == Activity.RESULT_OK) {
                apiClient.e();
            } else {
                SyncManager.AuthorizationError error = SyncManager.AuthorizationError.UNKNOWN;

                if (resultCode == Activity.RESULT_CANCELED && data == null) {
                    error = SyncManager.AuthorizationError.AUTH_CANCELED;
                } else if (data != null) {
                    if (data.hasExtra("errorCode")) {
                        int errorCode = data.getIntExtra("errorCode", -1);
                        Log.error(TAG, "GFit activity result error code: " + Integer.toString(errorCode));

                        // 4: sign-in required
                        if (errorCode == 4) {
                            error = SyncManager.AuthorizationError.USER_DECLINED;
                        }
                    }

                    if (data.hasExtra("errorMessage") && data.getStringExtra("errorMessage") != null) {
                        Log.error(TAG, "GFit activity result error message: " + data.getStringExtra("errorMessage"));
                    }
                }

                if (connectionHandler != null) {
                    connectionHandler.onFailure(error);
                }

                // Runs after the handler's onFailure, so the flag is removed whichever operation
                // started the connection.
                clearAuthorization();
            }
        }
    }

    /**
     * Runs the pending handler once and then drops it, so a later connect with no new handler does
     * nothing here.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Log.debug(TAG, "GFit onConnected");

        if (connectionHandler != null) {
            connectionHandler.onSuccess();
        }
        connectionHandler = null;
    }

    @Override
    public void onConnectionSuspended(int i) {}

    /**
     * With no MainActivity there is nowhere to show resolution UI. The method returns without
     * notifying anyone, and connectionHandler stays set.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult)  {
        Log.debug(TAG, "GFit onConnectionFailed, result: " + connectionResult.toString());
        if (MainActivity.getInstance() == null)
            return;

        // When a() is true, the resolution UI starts with REQUEST_OAUTH unless the stored
        // handler's shouldResolve declines, and the outcome comes back through onActivityResult.
        // When a() is false, the handler fails at once with UNKNOWN.
        if(connectionResult.a()) {
            if (connectionHandler == null || connectionHandler.shouldResolve(connectionResult)) {
                try {
                    connectionResult.startResolutionForResult(MainActivity.getInstance(), REQUEST_OAUTH);
                } catch (IntentSender.SendIntentException e) {
                    Log.debug(TAG, "Error starting resolution", e);
                }
            } else {
                connectionHandler = null;
            }
        } else {
            if (MainActivity.getInstance() != null) {
                if(connectionHandler != null) {
                    connectionHandler.onFailure(SyncManager.AuthorizationError.UNKNOWN);
                }
                connectionHandler = null;
            }
        }
    }

    /**
     * Defaults shouldRetry to true, which allows one reauthorization round before the support
     * dialog is shown.
     */
    public Observable<Float> getBodyWeight(final long startTime, final long endTime) {
        return getBodyWeight(startTime, endTime, true);
    }

    /**
     * Requests at most one point of DataType.z within [startTime, endTime], given in milliseconds.
     * Each DataReadResult is handed to getBodyWeightFromResult, whose Observable supplies the
     * Float. A null Float means no weight was obtained.
     */
    public Observable<Float> getBodyWeight(final long startTime, final long endTime, final boolean shouldRetry) {
        DataReadRequest request = new DataReadRequest.Builder()
                .a()
                .read(DataType.z)
                .setLimit(1)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                .b();

        return readData(request)
                .a(ObservableUtils.applyDefaultSchedulers())
                .c(result -> {
                    return getBodyWeightFromResult(startTime, endTime, shouldRetry, (DataReadResult)result);
                });
    }

    Observable getBodyWeightFromResult(long startTime, long endTime, boolean shouldRetry,
                                       final DataReadResult dataReadResult) {
        return parseBodyWeight(dataReadResult, startTime, endTime, shouldRetry);
    }

    /**
     * A null result, or one whose b().d() is false, counts as a failure. A recoverable code leads
     * to a try-again Snackbar. Other codes lead to the reauth dialog when shouldRetry is true and
     * to the support dialog otherwise. For example, a failed status with code 4 and shouldRetry
     * true shows the reauth dialog. If reauth succeeds, the read repeats with shouldRetry false,
     * so a second failure goes straight to the support dialog.
     */
    private Observable<Float> parseBodyWeight(final DataReadResult dataReadResult,
                                              final long startTime, final long endTime, boolean shouldRetry) {
        Observable<Float> weight;
        if(dataReadResult == null || dataReadResult.b().d() == false) {
            Log.error(TAG, "Failed to get body weight from Google Fit: " +
                    (dataReadResult == null ? "no status" : dataReadResult.b().toString()));

            if(dataReadResult != null && isRecoverableError(dataReadResult.b().e())) {
                PublishSubject<Float> subject = PublishSubject.m();
                weight = subject;

                Snackbar fitSnackbar = UtilityMethods.createLongSnackbar(R.string.fit_try_again_error);

                // createLongSnackbar can return null. Then the caller gets null at once and the
                // unused subject is dropped.
                if(fitSnackbar == null) {
                    weight = Observable.just(null);
                } else {
                    fitSnackbar.setAction(R.string.try_again, (view) -> {
                                retryBodyWeight(startTime, endTime, shouldRetry, subject, view);
                            }
                    ).setCallback(new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar snackbar, int event) {
                            // Once the subject has finished, for instance after a retry, the
                            // dismissal is ignored. Event 1 is left open so the retry
                            // started from the action button delivers the result instead of a
                            // null.
                            if (!subject.n()) {
                                if (event == 1) {
                                    // dismissed by the action button
                                } else {
                                    Log.debug(TAG, "Try again Fit BW Snackbar dimsissed");
                                    subject.a((Float) null);
                                    subject.u_();
                                }
                            }
                        }
                    }).b();
                }
            } else if(shouldRetry) {
                weight = showAuthErrorDialog(R.string.fit_weight_error)
                        .c(error -> {
                            return onBodyWeightReauth(startTime, endTime, error);
                        });
            } else {
                showFitErrorDialog();
                weight = Observable.just(null);
            }
        } else {
            // A successful read can still hold no data set or no points, and both cases give null
            // rather than an error.
            DataSet dataSet = dataReadResult.getDataSet(DataType.z);
            if(dataSet == null) {
                Log.warn(TAG, "No weight data set returned from Google Fit");
                weight = Observable.just(null);
            } else {
                List<DataPoint> weights = dataSet.d();
                if(weights.isEmpty()) {
                    Log.warn(TAG, "No weight data points returned from Google Fit");
                    weight = Observable.just(null);
                } else {
                    // The last point in the list is taken, and its Field.p value is converted from
                    // kilograms into the user's unit before it is emitted.
                    Float result = (float) Convert.kgToUserUnit(weights.get(weights.size()-1).getValue(Field.p).d());
                    Log.debug(TAG, "got weight from Google Fit: " + Float.toString(result));
                    weight = Observable.just(result);
                }
            }
        }

        return weight;
    }

    /**
     * Starts a fresh read with the same range and shouldRetry, and sends its first value into the
     * Snackbar's still-open subject.
     */
    void retryBodyWeight(long startTime, long endTime, boolean shouldRetry, PublishSubject subject, View view) {
        Log.debug(TAG, "Trying again to get BW from Fit");
        getBodyWeight(startTime, endTime, shouldRetry)
                .c(result -> {
                    Log.debug(TAG, "Sending again result");
                    subject.a(result);
                    subject.u_();
                });
    }

    /**
     * A null error means reauth succeeded, and the read is repeated with shouldRetry false so
     * reauthorization happens at most once. On any other error the caller gets null, and
     * AUTH_CANCELED alone skips the support dialog.
     */
    Observable onBodyWeightReauth(long startTime, long endTime, SyncManager.AuthorizationError error) {
        Observable<Float> retry;
        if(error == null) {
            retry = getBodyWeight(startTime, endTime, false);
        } else {
            if(error != SyncManager.AuthorizationError.AUTH_CANCELED) {
                showFitErrorDialog();
            }

            retry = Observable.just(null);
        }

        return retry;
    }

    /**
     * The positive button opens a support email. The cancel button clears local auth state through
     * onFitErrorDialogRetry. MainActivity.getInstance() serves as the dialog context.
     */
    public void showFitErrorDialog() {
        new CustomAlertDialog.Builder(MainActivity.getInstance())
            .setTitle(R.string.reauth_fit_error_title)
            .setMessage(R.string.fit_weight_error_message)
            .setPositiveButton(R.string.contact_support_continue,
                (dialog, which) -> {
                    ContactSupport.sendSupportEmailFromResource(MainActivity.getInstance(),
                            R.string.reauth_fit_error_title);
                })
            .setNegativeButton(R.string.cancel,
                (dialog, which) -> {
                    onFitErrorDialogRetry(dialog, which);
                })
            .show();
    }

    /**
     * No retry happens here. It only turns the setting off and clears saved workout state and
     * credentials.
     */
    void onFitErrorDialogRetry(DialogInterface dialog, int which) {
        onDeauthorizationResult(null, null);
    }

    /**
     * Inserts the workout first, and the weight only if the workout succeeds. When dataSet is
     * given, the returned subject is the weight subject, so its single value is either the
     * workout's error or the weight insert's result. For example, if the workout fails with 10001,
     * the caller gets 10001 and no weight is written.
     */
    public Observable<GoogleFitSyncError> insertWorkoutAndWeight(SessionInsertRequest sessionRequest, DataSet dataSet) {
        final PublishSubject<GoogleFitSyncError> subject;
        if(dataSet == null) {
            subject = PublishSubject.m();
            insertWorkout(subject, sessionRequest, true);
        } else {
            PublishSubject<GoogleFitSyncError> weightSubject = PublishSubject.m();
            PublishSubject<GoogleFitSyncError> workoutSubject = PublishSubject.m();
            subject = weightSubject;
            workoutSubject.c(fitError -> {
                onWorkoutInserted(weightSubject, dataSet, (GoogleFitSyncError)fitError);
            });
            insertWorkout(workoutSubject, sessionRequest, true);
        }

        return subject;
    }

    /**
     * Forwards a workout error unchanged and does not attempt the weight insert.
     */
    void onWorkoutInserted(PublishSubject<GoogleFitSyncError> subject,
                           DataSet dataSet, GoogleFitSyncError fitError) {
        if(fitError == null) {
            insertBodyWeight(subject, dataSet);
        } else {
            subject.a(fitError);
            subject.u_();
        }
    }

    /**
     * The subject emits exactly once across all retries. A recoverable error shows a try-again
     * Snackbar that reruns this method. Any other error, while shouldReauth is true, shows the
     * reauth dialog. Otherwise the support dialog is shown and the error is emitted.
     */
    private void insertWorkout(final PublishSubject<GoogleFitSyncError> subject,
                               final SessionInsertRequest request, final boolean shouldReauth) {
        Log.debug(TAG, "starting Google Fit session insert");
        insertSession(request, new SimpleGoogleFitSyncListener() {
            @Override
            public void onComplete(GoogleFitSyncError error) {
                if(error == null) {
                    Log.info(TAG, "Session successfully inserted into Google Fit");
                    subject.a((GoogleFitSyncError) null);
                    subject.u_();
                } else {
                    Log.error(TAG, "Error syncing workout to Google Fit: " + error.toString());
                    if(isRecoverableError(error.errorCode)) {
                        Snackbar fitSnackbar = UtilityMethods.createLongSnackbar(R.string.fit_sync_error);

                        // Without a Snackbar the caller gets 10001 right away, the same result as
                        // dismissing one.
                        if(fitSnackbar == null) {
                            Log.debug(TAG, "Can't display Fit try again snackbar");
                            subject.a(new GoogleFitSyncError(10001));
                            subject.u_();
                        } else {
                            fitSnackbar.setAction(R.string.try_again, (view) -> {
                                retryWorkoutInsert(subject, request, shouldReauth, view);
                            }).setCallback(new Snackbar.Callback() {
                                @Override
                                public void onDismissed(Snackbar snackbar, int event) {
                                    // This is the same guard as for body weight. Event 1
                                    // leaves the subject open so retryWorkoutInsert can finish it.
                                    // Any other dismissal ends it with 10001, which toString
                                    // reports as TRY_AGAIN_CANCELED.
                                    if (!subject.n()) {
                                        if (event == 1) {
                                            // dismissed by the action button
                                        } else {
                                            Log.debug(TAG, "Try again Fit sync Snackbar dimsissed");
                                            subject.a(new GoogleFitSyncError(10001));
                                            subject.u_();
                                        }
                                    }
                                }
                            }).b();
                        }
                    } else if(shouldReauth) {
                        showAuthErrorDialog(R.string.workout_sync_fit_error)
                            .c(reauthError -> {
                                onWorkoutReauthResult(subject, request, error, reauthError);
                            });
                    } else {
                        showFitErrorDialog();
                        subject.a(error);
                        subject.u_();
                    }
                }
            }

            // Keeps shouldReauth unchanged, so a recoverable failure can be retried any number of
            // times without using up the single reauth round.
            void retryWorkoutInsert(PublishSubject<GoogleFitSyncError> subject,
                                    SessionInsertRequest request, boolean shouldReauth, View view) {
                Log.debug(TAG, "Trying again to insert workout to Fit");
                insertWorkout(subject, request, shouldReauth);
            }

            // After a successful reauth, the insert is retried with shouldReauth false, so a
            // second non-recoverable failure goes to the support dialog. If reauth fails, the
            // subject gets the original insert error rather than reauthError.
            void onWorkoutReauthResult(PublishSubject<GoogleFitSyncError> subject,
                                       SessionInsertRequest request,
                                       GoogleFitSyncError error,
                                       SyncManager.AuthorizationError reauthError) {
                if(reauthError == null) {
                    Log.debug(TAG, "reauth successful, trying to insert again");
                    insertWorkout(subject, request, false);
                } else {
                    Log.debug(TAG, "reauth failed, aborting insert");

                    if(reauthError != SyncManager.AuthorizationError.AUTH_CANCELED) {
                        showFitErrorDialog();
                    }

                    subject.a(error);
                    subject.u_();
                }


            }
        });
    }

    /**
     * Makes no retries and shows no dialogs. The listener's error, or null, is emitted once and
     * the subject ends.
     */
    private void insertBodyWeight(final PublishSubject<GoogleFitSyncError> subject, final DataSet dataSet) {
        Log.debug(TAG, "starting Google Fit body weight insert");
        insertDataSet(dataSet, new SimpleGoogleFitSyncListener() {
            @Override
            public void onComplete(GoogleFitSyncError error) {
                if(error == null) {
                    Log.info(TAG, "Body weight successfully inserted into Google Fit");
                } else {
                    Log.error(TAG, "Error syncing BW to Google Fit: " + error.toString());
                }
                subject.a(error);
                subject.u_();
            }
        });
    }

    /**
     * The parameter name does not match its use: callers pass true only after the reauth button is
     * pressed.
     */
    private void setReauthPending(boolean dialogShowing) {
        this.reauthPending = dialogShowing;
    }

    private boolean isReauthPending() {
        return reauthPending;
    }
}
