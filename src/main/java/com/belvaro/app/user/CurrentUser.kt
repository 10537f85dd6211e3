/*
 * Holds the signed-in user's record as a single process-wide instance, with getters that read
 * settings for the current weight unit. updateUser replaces the record, saves it offline,
 * refreshes increments and plates, and then posts UserChangedEvent. syncUserToFirebase saves
 * offline and also pushes to Firebase when it is enabled. getIdToken wraps the Firebase token
 * fetch in a Single. deleteAllData feeds that token into the cloud account-reset call, and
 * setEmptyUser signs out and installs a fresh User.
 */
package com.belvaro.app.user

import android.app.Activity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.parse.ParseUser
import com.belvaro.app.activity.MainActivity
import com.belvaro.app.firebase.FirebaseLoader
import com.belvaro.app.firebase.UserChangedEvent
import com.belvaro.app.firebase.WeightUnitChangedEvent
import com.belvaro.app.firebase.isFirebaseEnabled
import com.belvaro.app.firebase.saveOfflineUser
import com.belvaro.app.firebase.signOutFirebase
import com.belvaro.app.firebase.model.IdTokenRequest
import com.belvaro.app.firebase.model.getCloudFunctionsService
import com.belvaro.app.model.MicroIcrements
import com.belvaro.app.platecalculator.Plate
import com.belvaro.app.user.entities.User
import com.belvaro.common.entities.WeightUnit
import com.belvaro.common.utils.Log

import org.greenrobot.eventbus.EventBus

import rx.Completable
import rx.Single
import rx.SingleSubscriber
import rx.functions.Action0

object CurrentUser {

    /**
     * Starts as a default User so the getters work before any load; it is replaced only through
     * setCurrentUser or updateUser.
     */
    private var currentUser: User = User()

    /**
     * Either condition on its own is enough for offline mode: Firebase disabled, or no Parse user.
     */
    @JvmStatic fun isOfflineMode() = !isFirebaseEnabled() || ParseUser.getCurrentUser() == null;

    @JvmStatic fun getCurrentUser() = currentUser
    @JvmStatic fun getUserData() = getCurrentUser().user
    @JvmStatic fun getUserSettings() = getCurrentUser().settings
    @JvmStatic fun getWeightUnit() = getUserSettings().weightUnit
    /**
     * The non-null assertion requires weightSettings to hold an entry for the current unit; a
     * missing entry throws NullPointerException.
     */
    @JvmStatic fun getWeightSettings() = getUserSettings().weightSettings[getWeightUnit()]!!
    /**
     * Same requirement for the opposite unit, as returned by other().
     */
    @JvmStatic fun getOtherWeightSettings() = getUserSettings().weightSettings[getWeightUnit().other()]!!
    @JvmStatic fun isKgUnit() = getUserSettings().isKg

    fun setCurrentUser(user: User) {
        currentUser = user
    }

    fun updateUser(user: User) {
        setCurrentUser(user)
        saveOfflineUser()
        MicroIcrements.updateIncrementsIfNeeded()
        Plate.loadPlates()

        // Listeners receive the event only after the offline save and the increment and plate
        // reloads have run.
        EventBus.getDefault().post(UserChangedEvent(user))
    }

    @JvmStatic
    fun syncUserToFirebase() {
        // The offline save runs even when Firebase is disabled.
        saveOfflineUser()
        if (isFirebaseEnabled()) {
            FirebaseLoader.saveUser(currentUser)
        }
    }

    /** call where needed, this will trigger the weight unit changed event **/
    @JvmStatic
    fun setWeightUnit(unit: WeightUnit) {
        // Setting the unit already in use is a no-op, and no event is posted. This method does not
        // save the user.
        if (getUserSettings().weightUnit != unit) {
            getUserSettings().weightUnit = unit
            EventBus.getDefault().post(WeightUnitChangedEvent(unit))
        }
    }

    @JvmStatic
    fun getIdToken(activity: Activity?): Single<String> {
        val firebaseUser = FirebaseAuth.getInstance().currentUser
        return when {
            // Failures are delivered as errors on subscribe rather than thrown. A missing Firebase
            // user is checked before a null activity.
            firebaseUser == null -> Single.error(IllegalStateException("getIdToken: firebase not signed in"))
            activity == null -> Single.error(IllegalStateException("getIdToken called with null activity"))
            else -> Single.create(object : Single.OnSubscribe<String> {
                override fun call(subscriber: SingleSubscriber<in String>) {
                    // true forces a token refresh. The listener is scoped to the activity, so the
                    // Tasks API drops it when that activity stops, and the Single may then never
                    // emit.
                    firebaseUser.getIdToken(true).addOnCompleteListener(activity,
                            OnCompleteListener<GetTokenResult> { task ->
                                if (task.isSuccessful) {
                                    val idToken = task.result.token;
                                    // A successful task with a null token is still reported as an
                                    // error.
                                    if (idToken == null) {
                                        subscriber.onError(IllegalStateException("got null idToken"))
                                    } else {
                                        // Only the token length is logged.
                                        Log.d("CurrentUser", "got idToken [${idToken.length}]")
                                        subscriber.onSuccess(idToken)
                                    }
                                } else {
                                    subscriber.onError(task.exception)
                                }
                            })
                }
            })
        }
    }

    @JvmStatic
    fun deleteAllData(): Completable {
        // When Firebase is disabled, this completes immediately without any network call.
        return when (isFirebaseEnabled()) {
            false -> {
                Log.i("CurrentUser", "not signed in, skipping firebase reset")
                Completable.complete()
            }
            true -> {
                // The reset needs a fresh ID token. A null MainActivity instance turns into an
                // error through getIdToken. toCompletable discards the response, and errors are
                // logged and then still passed downstream.
                getIdToken(MainActivity.getInstance())
                        .flatMap { idToken ->
                            getCloudFunctionsService().resetAccount(IdTokenRequest(idToken))
                        }
                        .doOnError { error ->
                            Log.e("CurrentUser", "account reset failed", error)
                        }
                        .doOnSuccess { response ->
                            Log.i("CurrentUser", "firebase account cleared")
                        }
                        .toCompletable()
            }
        }
    }

    @JvmStatic
    fun setEmptyUser(): Completable {
        // fromAction defers sign-out and the reset to subscription time, so nothing happens unless
        // the Completable is subscribed.
        return Completable.fromAction(Action0 {
            signOutFirebase()
            // The fresh User goes through updateUser, so it is saved offline and listeners get
            // UserChangedEvent.
            updateUser(User());
        })
    }
}
