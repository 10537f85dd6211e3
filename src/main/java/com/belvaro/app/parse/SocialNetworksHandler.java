/*
 * Signs a user in through Google or Facebook and then moves the resulting Parse account onto
 * Firebase. Google sign-in starts an activity whose result comes back through onActivityResult,
 * then a Parse cloud function yields a session. Facebook login runs through ParseFacebookUtils.
 * Both paths fill the shared localUser with profile data, sign into Firebase with the provider
 * credential, fetch an ID token and ask MigrationManager to migrate the Parse session. Every
 * outcome becomes a SignInResultEvent that onSignInResultEvent routes to the caller's callbacks,
 * signing sessions out on failure; at most one handler is live, and its owner must forward
 * activity results and call destroy.
 */
package com.belvaro.app.parse;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseUser;
import com.belvaro.app.R;
import com.belvaro.app.firebase.FirebaseUtilsKt;
import com.belvaro.app.managers.FacebookEventsManager;
import com.belvaro.app.migration.MigrationManager;
import com.belvaro.app.migration.model.MigrateUserResponse;
import com.belvaro.app.user.CurrentUser;
import com.belvaro.app.user.entities.AccountType;
import com.belvaro.app.user.entities.User;
import com.belvaro.app.user.entities.UserData;
import com.belvaro.common.utils.Log;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

/**
 * Implements OnConnectionFailedListener because the auto-managed GoogleApiClient reports
 * connection failures back to this object.
 */
public class SocialNetworksHandler implements GoogleApiClient.OnConnectionFailedListener {
  private static final String LOG_TAG = "SocialNetworksHandler";
  private static final int RC_SIGN_IN = 9001;
  /**
   * Single live instance; a new handler destroys the previous one so two handlers never both hold
   * the activity or both handle sign-in events.
   */
  private static SocialNetworksHandler activeHandler = null;
  private GoogleApiClient googleApiClient;
  private FragmentActivity activity;
  /**
   * Retry counters for onConnectionFailed; googleRetryPending is only ever set to true, so once
   * one retry has started any further failure is reported instead of retried.
   */
  private int googleRetryCount = 0;
  private boolean googleRetryPending;
  /**
   * True when a Parse session was present before this handler signed in; it makes both login paths
   * skip Parse login and stops signOutSessions from logging that session out.
   */
  private boolean parseSessionExisted;
  /**
   * Set when a sign-in starts and cleared after each SignInResultEvent is handled, so events built
   * in between carry the provider being used.
   */
  private AccountType accountType = null;
  /**
   * Captured once at construction; the apply* methods and signInToFirebase write profile fields
   * into it before it is sent to migration and put into success events.
   */
  private User localUser;
  /**
   * Indirection so destroy can detach the caller's callbacks while async work may still finish
   * later.
   */
  private CallbacksRefHolder callbacksHolder;
  private FirebaseAuth firebaseAuth;
  private FirebaseAuth.AuthStateListener authStateListener;
  private MigrationManager migrationManager;

  public SocialNetworksHandler(FragmentActivity activity, SocialNetworksCallbacks callbacks, boolean isUserAlreadyExisted) {
    // Tearing down the old handler first releases its GoogleApiClient auto-management and
    // listeners before this one takes the same activity.
    if (activeHandler != null) {
      activeHandler.destroy();
    }
    synchronized (SocialNetworksHandler.class) {
      activeHandler = this;
    }

    callbacksHolder = new CallbacksRefHolder(callbacks);

    this.activity = activity;

    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.d)
        .b()
        .a(new Scope("https://www.googleapis.com/auth/plus.login"))
        .a(activity.getString(R.string.default_web_client_id))
        .b(activity.getString(R.string.default_web_client_id))
        .d();

    // Build a GoogleApiClient with access to the Google Sign-In API and the
    // options specified by gso.
    googleApiClient = new GoogleApiClient.Builder(activity)
        .enableAutoManage(activity, this)
        .addApi(Auth.e, gso)
        .b();

    // The caller's flag or an existing Parse current user both count as a prior session.
    parseSessionExisted = isUserAlreadyExisted || ParseUser.getCurrentUser() != null;

    FirebaseUtilsKt.initFirebase();
    firebaseAuth = FirebaseAuth.getInstance();
    authStateListener = firebaseAuth -> {
      FirebaseUser user = firebaseAuth.a();
      if (user != null) {
        // User is signed in
        Log.debug(LOG_TAG, "logged in as: " + user.d());
      } else {
        // User is signed out
        Log.debug(LOG_TAG, "signed out");
      }
    };
    firebaseAuth.a(authStateListener);

    migrationManager = MigrationManager.INSTANCE;
    migrationManager.init(activity);

    // Read after MigrationManager.init so the user object is available for the profile copying
    // done later in the flow.
    localUser = CurrentUser.getCurrentUser();

    EventBus.a().a(this);
  }

  /**
   * Starts Google sign-in; the result arrives in onActivityResult under RC_SIGN_IN and continues
   * in handleSignInResult.
   */
  public void signInWithGooglePlus() {
    Log.info(LOG_TAG, "Logging in using google plus");
    accountType = AccountType.GOOGLE;
    googleApiClient.h();
    Intent signInIntent = Auth.h.a(googleApiClient);
    activity.startActivityForResult(signInIntent, RC_SIGN_IN);
  }

  public void signInWithFacebook() {
    Log.info(LOG_TAG, "Logging in using facebook");
    accountType = AccountType.FACEBOOK;
    // Shortcut when a prior Parse session with an email exists and the AccessToken checks pass: no
    // new Facebook login is needed, so migration starts directly.
    if (parseSessionExisted
        && ParseUser.getCurrentUser() != null
        && ParseUser.getCurrentUser().getEmail() != null
        && AccessToken.a() != null
        && !AccessToken.a().j()) {
      Log.debug(LOG_TAG, "Already signed to Parse and Facebook, skipping to migration");
      migrateFacebookAccount(AccessToken.a(), ParseUser.getCurrentUser().getEmail(),
          ParseUser.getCurrentUser());
    } else {
      List<String> permissions = new ArrayList<>();
      permissions.add("email");
      permissions.add("public_profile");
      // Requests email and public_profile read permissions; the result arrives through
      // onActivityResult's non-Google branch and then onFacebookLoginResult.
      ParseFacebookUtils.logInWithReadPermissionsInBackground(activity, permissions,
        (user, err) -> onFacebookLoginResult(user, err));
    }
  }

  /**
   * Checks run in order and the first match wins: no user (cancel when there is also no error), no
   * token, the token check on "email", a user that already has an email (migrated now), and
   * otherwise a profile fetch through updateFacebookUser.
   */
  void onFacebookLoginResult(ParseUser user, ParseException err) {
    if (user == null) {
      if (err == null) {
        Log.warn(LOG_TAG, "FB sign in: no user, null error, assuming cancelled");
        postSignInFailure("FACEBOOK_SIGN_IN_CANCELLED");
      } else {
        Log.debug(LOG_TAG, "FB sign in: null parse user", err);
        postSignInFailure("FB: returned parse user is null");
      }
    } else if (AccessToken.a() == null) {
      Log.debug(LOG_TAG, "FB sign in: null AccessToken", err);
      postSignInFailure("FB: null AccessToken");
    } else if (AccessToken.a().e().contains("email")) {
      Log.error(LOG_TAG, "facebook email permission declined");
      postSignInFailure("EMAIL_PERMISSION_DECLINED");
    } else if (user.has("email")) {
      Log.info(LOG_TAG, "Received parse user with same email");
      migrateFacebookAccount(AccessToken.a(), user.getEmail(), user);
    } else {
      if (Profile.a() != null) {
        Log.info(LOG_TAG, "Received parse user");
        updateFacebookUser(user);
      } else {
        postSignInFailure("Cannot get facebook profile");
      }
    }
  }

  /**
   * Acts only for the live handler, so calling it on an already replaced instance is a no-op.
   */
  public void destroy() {
    if (activeHandler == this) {
      googleApiClient.stopAutoManage(activity);
      googleApiClient.g();

      if (authStateListener != null) {
        firebaseAuth.b(authStateListener);
      }

      activity = null;
      // Nulling the callbacks means events that finish after destroy are still handled but reach
      // no caller.
      callbacksHolder.setCallbacks(null);
      migrationManager.resetCheckTime();

      EventBus.a().c(this);

      synchronized (SocialNetworksHandler.class) {
        activeHandler = null;
      }
    }
  }

  private void loginParseWithGoogleAccount(GoogleSignInAccount account) {

    // With a prior Parse session the cloud login is skipped and the existing Parse user is
    // migrated.
    if (parseSessionExisted && ParseUser.getCurrentUser() != null) {
      Log.debug(LOG_TAG, "Already signed to Parse, skipping to Firebase migration");
      migrateGoogleAccount(account, ParseUser.getCurrentUser());
    } else {
      AsyncTask<Void, Void, GooglePlusResult> loginTask = new AsyncTask<Void, Void, GooglePlusResult>() {
        @Override
        protected GooglePlusResult doInBackground(Void... voids) {
          try {

            // Runs off the main thread because ParseCloud.callFunction and ParseUser.become block.
            String email = account.c();
            String code = account.h();

            Map<String, String> params = new HashMap<>();
            params.put("code", code);

            Log.debug(LOG_TAG, "calling parse with google user " + email);

            // The cloud function receives the value under "code" and returns a session token; a
            // null token or a ParseException both end as a null result.
            String sessionToken = ParseCloud.callFunction("accessGoogleUserWithServerCode", params);
            if (sessionToken != null) {
              Log.info(LOG_TAG, "Parse backend returned session token");
              ParseUser parseUser = ParseUser.become(sessionToken);
              return new GooglePlusResult(parseUser);
            } else {
              Log.warn(LOG_TAG, "Parse backend failed to return session token");
            }

          } catch (ParseException e) {
            Log.debug(LOG_TAG, "Failed to login using google plus", e);
          }
          return null;
        }

        @Override
        protected void onPostExecute(GooglePlusResult result) {
          // Runs on the main thread; a null result is the single failure signal from
          // doInBackground.
          if (result != null) {
            if (result.user != null) {
              migrateGoogleAccount(account, result.user);
            }
          } else {
            postSignInFailure("Google sign in failed");
          }
        }
      };
      loginTask.execute();
    }
  }

  private void migrateGoogleAccount(GoogleSignInAccount account, ParseUser parseUser) {

    Log.debug(LOG_TAG, "start migration for google account: " + account.a() + " " + account.c());
    // Profile data is copied into localUser first because signInToFirebase and migrateUser read it
    // afterwards.
    applyGoogleAccountData(localUser, account);

    // getting idToken for migration
    signInToFirebase(GoogleAuthProvider.getCredential(account.b(), null), parseUser, account.c());
  }

  private void migrateFacebookAccount(AccessToken accessToken, String email, ParseUser parseUser) {
    Log.debug(LOG_TAG, "start migration for facebook user: " + accessToken.i() + " " + email);
    // Profile.a() may be null on the shortcut path from signInWithFacebook; applyFacebookData
    // skips null values.
    applyFacebookData(localUser, Profile.a(), email);
    // getting idToken for migration
    signInToFirebase(FacebookAuthProvider.getCredential(accessToken.b()), parseUser, email);
  }

  /**
   * Sends the Firebase ID token, the Parse session token and localUser to MigrationManager; the
   * first handler receives the response, the second any error.
   */
  private void migrateUser(String idToken, ParseUser parseUser) {
    Log.debug(LOG_TAG, "starting migration for user " + parseUser.getEmail());
    migrationManager.migrateUser(idToken, parseUser.getSessionToken(), localUser)
      .a(response -> onMigrationSucceeded(parseUser, response),
         error -> onMigrationFailed(parseUser, error));
  }

  void onMigrationSucceeded(ParseUser parseUser, MigrateUserResponse response) {
    Log.debug(LOG_TAG, response.toString());
    // A success event carrying the Parse user, the filled local user and the provider.
    EventBus.a().d(new SignInResultEvent(parseUser, localUser, accountType));
  }

  void onMigrationFailed(ParseUser parseUser, Throwable error) {
    // An HTTP error from the migration call still counts as a sign-in, built with the
    // USE_LOCAL_USER_DATA marker, which onSignInResultEvent handles by signing out of Firebase and
    // flagging the migration failure; any other error fails the whole sign-in.
    if (error instanceof HttpException) {
      Response errorResponse = ((HttpException) error).a();
      try {
        // Reading the error body can throw IOException; that only changes what is logged, and the
        // event is built either way.
        Log.error(LOG_TAG, "migration error HTTP " + errorResponse.a() + ": "
              + errorResponse.e().f());
      } catch (IOException e) {
        Log.debug(LOG_TAG, "migration error HTTP " + errorResponse.a() + ", error reading body", e);
      }

      // in case of migration failure, sign in anyway, use local data
      EventBus.a().d(
        new SignInResultEvent(parseUser, localUser, accountType, "USE_LOCAL_USER_DATA", false,
                              error));
    } else {
      Log.debug(LOG_TAG, "migration error" + error.toString(), error);
      postSignInError("migration failed", error);
    }
  }

  private void signInToFirebase(AuthCredential credential, final ParseUser parseUser, String email) {

    // Firebase sign-in needs an email here, so a missing or empty one is replaced by a placeholder
    // built from the Parse objectId and a fixed suffix.
    if (email == null || email.isEmpty()) {
      Log.error(LOG_TAG, "NO EMAIL PROVIDED for user " + parseUser.getObjectId());
      email = parseUser.getObjectId() + "@no.mail.workaround";
    }
    String firebaseAction = "firebase sign in: " + email + " [" + credential.a() + "]";
    Log.debug(LOG_TAG, firebaseAction);

    // Only fills gaps: an email or creation time already in localUser is kept.
    if (localUser.getUser().getEmail() == null || localUser.getUser().getEmail().isEmpty()) {
      localUser.getUser().setEmail(email);
    }
    // A zero nanos field is taken to mean the creation time was never set, so the Parse createdAt
    // is copied in.
    if (localUser.getUser().getCreated().getNanos() == 0) {
      localUser.getUser().setCreated(new Timestamp(parseUser.getCreatedAt().getTime()));
    }
    firebaseAuth
      .signInWithCredential(credential)
      .addOnCompleteListener(activity, task -> onFirebaseSignInComplete(firebaseAction, parseUser, task));
  }

  /**
   * On failure the sign-in error carries the action text and the task's exception; on success the
   * flow continues to fetch the ID token.
   */
  void onFirebaseSignInComplete(String firebaseAction, ParseUser parseUser, Task task) {
    if (!task.a()) {
      Log.debug(LOG_TAG, firebaseAction + " failed", task.c());
      postSignInError(firebaseAction + "failed", task.c());
    } else {
      Log.debug(LOG_TAG, firebaseAction + " successful");
      loadCurrentUser(parseUser);
    }
  }

  /**
   * The first handler receives the ID token and moves on to migration; the second reports a
   * failure.
   */
  private void loadCurrentUser(ParseUser parseUser) {
    // Get Firebase ID token
    CurrentUser.getIdToken2(activity)
      .a(idToken -> onFirebaseIdToken(parseUser, idToken),
         error -> onIdTokenError(error));
  }

  void onFirebaseIdToken(ParseUser parseUser, String idToken) {
    // Send ID token + any other desired user data to server
    migrateUser(idToken, parseUser);
  }

  void onIdTokenError(Throwable error) {
    Log.debug(LOG_TAG, "error getting idToken: ", error);
    postSignInFailure("error getting idToken");
  }

  @Override
  public void onConnectionFailed(ConnectionResult connectionResult) {
    // Could not connect to Google Play Services; retries the sign in once if the result
    // has a resolution.
    Log.warn(LOG_TAG, "onConnectionFailed " + connectionResult.toString());
    if (!googleRetryPending) {
      // A retry needs fewer than three earlier retries and a true connectionResult.a(); otherwise
      // the failure is reported.
      if (googleRetryCount < 3 && connectionResult.a()) {
        googleRetryCount++;
        googleRetryPending = true;
        Log.debug(LOG_TAG, "google sign in retry #" + googleRetryCount);
        signInWithGooglePlus();
      } else {
        postSignInFailure("Failed to login using google plus " + connectionResult.toString());
      }
    } else {
      postSignInFailure("Failed to login using google plus " + connectionResult.toString());
    }
  }

  /**
   * Must be called from the owning activity; RC_SIGN_IN marks the Google result, and every other
   * request code goes to ParseFacebookUtils, which completes the Facebook login callback.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    if (requestCode == RC_SIGN_IN) {
      GoogleSignInResult result = Auth.h.getSignInResultFromIntent(data);
      logSignInExtras(data);
      handleSignInResult(result);
    } else {
      ParseFacebookUtils.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Debug output only: each extra is logged as key, value and value class, with null shown as
   * "<null>".
   */
  private void logSignInExtras(Intent data) {
    Bundle extras = data.getExtras();
    Log.debug(LOG_TAG, "sign in result extras:");
    if (extras != null) {
      for (String key : extras.keySet()) {
        Object value = extras.get(key);
        Log.debug(LOG_TAG,
              String.format("  * %s %s (%s)",
                            key,
                            value == null ? "<null>" : value.toString(),
                            value == null ? "<null>" : value.getClass().getName()));
      }
    }
  }

  private void handleSignInResult(GoogleSignInResult result) {
    Log.debug(LOG_TAG, "handleSignInResult: " + result.c());
    if (result.c()) {
      loginParseWithGoogleAccount(result.a());
    } else {
      // show login error to the user
      if (result.b().e() == 12501) {
        Log.debug(LOG_TAG, "sign in cancelled");
        postSignInFailure("GOOGLE_SIGN_IN_CANCELLED");
      } else {
        postSignInFailure("result status: " + result.b().toString());
      }
    }
  }

  /**
   * Used when the Parse user has no email: a Graph "me" request for the email field, whose
   * response goes to onFacebookUpdateResponse.
   */
  private void updateFacebookUser(final ParseUser parseUser) {
    Log.info(LOG_TAG, "Updating facebook user...");
    GraphRequest request = GraphRequest.newMeRequest(
      AccessToken.a(),
      (object, response) -> onFacebookUpdateResponse(parseUser, object, response));
    Bundle parameters = new Bundle();
    parameters.putString("fields", "email");
    request.a(parameters);
    request.j();
  }

  void onFacebookUpdateResponse(ParseUser parseUser, JSONObject object, GraphResponse response) {
    if (response.a() != null) {
      Log.debug(LOG_TAG, "Failed to update facebook user", response.a().f());
      postSignInFailure("Failed to update facebook user");
    } else {
      saveFacebookProfile(object, parseUser, true);
    }
  }

  /**
   * Profile.a() is expected non-null here; onFacebookLoginResult checks it before this path is
   * reached.
   */
  private void saveFacebookProfile(JSONObject object, ParseUser parseUser, boolean useEmail) {
    Profile profile = Profile.a();
    parseUser.put("first_name", profile.c());
    parseUser.put("last_name", profile.d());
    // useEmail is false on the retry after EMAIL_TAKEN, so the email from the Graph response is
    // not put back.
    if (useEmail && object != null) {
      try {
        if (object.has("email")) {
          parseUser.put("email", object.getString("email"));
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    // Stores a 50 by 50 picture URI as the avatar when one is available.
    Uri imageUrl = profile.getProfilePictureUri(50, 50);
    if (imageUrl != null) {
      parseUser.put("avatar", imageUrl.toString());
    }

    Log.info(LOG_TAG, "Updating user with facebook data");
    parseUser.saveInBackground(err -> onFacebookProfileSaved(parseUser, object, err));
  }

  void onFacebookProfileSaved(ParseUser parseUser, JSONObject object, ParseException err) {
    if (err != null) {
      // EMAIL_TAKEN is recovered by removing the email and saving again; any other save error
      // fails the sign-in.
      if (err.getCode() != ParseException.EMAIL_TAKEN) {
        Log.debug(LOG_TAG, "Failed to save facebook user", err);

        postSignInFailure("Failed to save facebook user");
      } else {
        Log.warn(LOG_TAG, "User email is taken");
        parseUser.remove("email");
        saveFacebookProfile(object, parseUser, false);
      }
    } else {
      // After an email-less retry parseUser.getEmail() can be null, and signInToFirebase then
      // substitutes the objectId placeholder.
      migrateFacebookAccount(AccessToken.a(), parseUser.getEmail(), parseUser);
    }
  }

  /**
   * Every field is guarded, so a null profile or email leaves the existing localUser values in
   * place; the account type is always set to FACEBOOK.
   */
  private void applyFacebookData(User localUser, Profile profile, String email) {
    UserData userData = localUser.getUser();
    userData.getAuthData().setAccountType(AccountType.FACEBOOK);
    if (profile != null && profile.c() != null) {
      userData.setFirstName(profile.c());
    }
    if (profile != null && profile.d() != null) {
      userData.setLastName(profile.d());
    }
    if (email != null) {
      userData.setEmail(email);
    }

    Uri imageUrl = profile == null ? null : profile.getProfilePictureUri(50, 50);
    if (imageUrl != null) {
      userData.setAvatar(imageUrl.toString());
    }
  }

  /**
   * Non-null account values overwrite localUser fields one by one; null values keep what is
   * already there.
   */
  private void applyGoogleAccountData(User localUser, GoogleSignInAccount account) {
    localUser.getUser().getAuthData().setAccountType(AccountType.GOOGLE);
    if (account.c() != null) {
      localUser.getUser().setEmail(account.c());
    }
    if (account.g() != null) {
      localUser.getUser().setAvatar(account.g().toString());
    }
    if (account.f() != null) {
      localUser.getUser().setLastName(account.f());
    }
    if (account.e() != null) {
      localUser.getUser().setFirstName(account.e());
    }
    // Fallback when no name was set: account.d() is split at the first space, so "Ana Maria Lopez"
    // gives first name "Ana" and last name "Maria Lopez", while a string with no space becomes the
    // last name only.
    if (localUser.getUser().getFirstName() == null
        && localUser.getUser().getLastName() == null
        && account.d() != null) {
      String[] nameParts = account.d().split(" ", 2);
      if (nameParts.length == 1) {
        localUser.getUser().setLastName(nameParts[0]);
      } else if (nameParts.length > 1) {
        localUser.getUser().setFirstName(nameParts[0]);
        localUser.getUser().setLastName(nameParts[1]);
      }
    }
  }

  /**
   * Counts as new when createdAt lies within four minutes of now in either direction: created 3
   * minutes ago gives true, 5 minutes gives false, and a null createdAt gives false.
   */
  private boolean isRecentlyCreated(ParseUser parseUser) {
    boolean recentlyCreated = false;
    if (parseUser.getCreatedAt() != null && (Math.abs(System.currentTimeMillis() - parseUser
            .getCreatedAt().getTime())) < TimeUnit.MINUTES.toMillis(4)) {
      recentlyCreated = true;
    }
    return recentlyCreated;
  }

  /**
   * Both helpers build failure events tagged with the current accountType; postSignInFailure has
   * no throwable.
   */
  private void postSignInError(String error, Throwable throwable) {
    EventBus.a().d(new SignInResultEvent(error, throwable, accountType));
  }

  private void postSignInFailure(String error) {
    EventBus.a().d(new SignInResultEvent(error, null, accountType));
  }

  /**
   * Runs on the main thread, so callbacks can touch UI; every success and failure in this class
   * ends here.
   */
  @Subscribe(a = ThreadMode.MAIN)
  public void onSignInResultEvent(SignInResultEvent signInResultEvent) {
    if (!signInResultEvent.isSuccessful()) {
      Log.error(LOG_TAG, "failed to sign in: " + (signInResultEvent.getErrorMessage() == null ? "" : signInResultEvent
              .getErrorMessage())
      );
      // Failure undoes the sessions first, then tells the caller.
      signOutSessions();
      callbacksHolder.onSignInFailed(signInResultEvent);
    } else {

      FacebookEventsManager.INSTANCE.logSignIn(accountType);

      // A failed migration keeps the sign-in but leaves Firebase signed out and has
      // MigrationManager show the failure.
      if (!signInResultEvent.isMigrationFailed()) {
        FirebaseUtilsKt.onSignedIn(signInResultEvent);
      } else {
        Log.debug(LOG_TAG, "disabling firebase sign (migration failed)");
        if (FirebaseUtilsKt.isSignedIn()) {
          FirebaseUtilsKt.signOut();
        }
        migrationManager.setShowMigrationFailed(true);
      }
      // Creation is judged from the Parse user's age, choosing between onAccountCreated and
      // onSignInSucceeded.
      if (isRecentlyCreated(signInResultEvent.getParseUser())) {
        callbacksHolder.onAccountCreated(signInResultEvent);
      } else {
        callbacksHolder.onSignInSucceeded(signInResultEvent);
      }
    }

    // Cleared after every event, so a later sign-in must set accountType again through
    // signInWithGooglePlus or signInWithFacebook.
    accountType = null;
  }

  private void signOutSessions() {
    if (FirebaseUtilsKt.isSignedIn()) {
      FirebaseUtilsKt.signOut();
    }
    // ROLLBACK
    if (!parseSessionExisted) {
      ParseUser.logOutInBackground(error -> {
        if (error == null) {
          Log.debug(LOG_TAG, "parse signed out");
        } else {
          Log.error(LOG_TAG, "failed to sign out parse");
        }

        // Runs whether or not the Parse logout reported an error.
        ParseUserUtils.onParseLoggedOut();
      });
    } else {
      Log.debug(LOG_TAG, "migration failed, not signing out parse");
    }
  }

  /**
   * For each handled event exactly one method is called: onSignInFailed for failures, otherwise
   * onAccountCreated or onSignInSucceeded depending on account age.
   */
  public interface SocialNetworksCallbacks {
    void onSignInFailed(SignInResultEvent eventData);

    void onSignInSucceeded(SignInResultEvent eventData);

    void onAccountCreated(SignInResultEvent eventData);
  }

  /**
   * Forwards to the wrapped callbacks and drops calls once destroy has set them to null.
   */
  private static class CallbacksRefHolder implements SocialNetworksCallbacks {
    private SocialNetworksCallbacks callbacks;

    CallbacksRefHolder(SocialNetworksCallbacks callbacks) {
      this.callbacks = callbacks;
    }

    void setCallbacks(SocialNetworksCallbacks callbacks) {
      this.callbacks = callbacks;
    }

    @Override
    public void onSignInFailed(SignInResultEvent eventData) {
      if (callbacks != null) callbacks.onSignInFailed(eventData);
    }

    @Override
    public void onSignInSucceeded(SignInResultEvent eventData) {
      if (callbacks != null) callbacks.onSignInSucceeded(eventData);
    }

    @Override
    public void onAccountCreated(SignInResultEvent eventData) {
      if (callbacks != null) callbacks.onAccountCreated(eventData);
    }
  }

  /**
   * Carries the Parse user from doInBackground to onPostExecute; a null GooglePlusResult means the
   * cloud login failed.
   */
  private class GooglePlusResult {
    private final ParseUser user;

    GooglePlusResult(ParseUser user) {
      this.user = user;
    }
  }
}
