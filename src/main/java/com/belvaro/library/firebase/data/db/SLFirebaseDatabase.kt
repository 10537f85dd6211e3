/*
 * Creates one instance of each Firebase DAO and holds it for callers inside the module. The
 * constructor gives the Realtime Database to seven DAOs and gives Firestore only to the workouts
 * DAO. Each DAO is built once, when this class is constructed. Every internal accessor then
 * returns that same instance, so all callers share whatever state a DAO keeps.
 */
package com.belvaro.library.firebase.data.db

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.belvaro.library.firebase.data.dao.FirebaseExercisesDao
import com.belvaro.library.firebase.data.dao.FirebaseProgramDefinitionsDao
import com.belvaro.library.firebase.data.dao.FirebasePurchasesDao
import com.belvaro.library.firebase.data.dao.FirebaseSettingsDao
import com.belvaro.library.firebase.data.dao.FirebaseUpdatesObserverDao
import com.belvaro.library.firebase.data.dao.FirebaseUserDao
import com.belvaro.library.firebase.data.dao.FirebaseWorkoutDefinitionsDao
import com.belvaro.library.firebase.data.dao.FirestoreWorkoutsDao

class SLFirebaseDatabase constructor(
    firebaseDatabase: FirebaseDatabase,
    firebaseFirestore: FirebaseFirestore
) {
    /**
     * The seven Realtime Database DAOs all share the single FirebaseDatabase handle passed to the
     * constructor.
     */
    private val userDao: FirebaseUserDao = FirebaseUserDao(firebaseDatabase)
    private val settingsDao: FirebaseSettingsDao = FirebaseSettingsDao(firebaseDatabase)
    private val programDefinitionsDao: FirebaseProgramDefinitionsDao = FirebaseProgramDefinitionsDao(firebaseDatabase)
    private val workoutDefinitionsDao: FirebaseWorkoutDefinitionsDao = FirebaseWorkoutDefinitionsDao(firebaseDatabase)
    private val purchasesDao: FirebasePurchasesDao = FirebasePurchasesDao(firebaseDatabase)
    private val exercisesDao: FirebaseExercisesDao = FirebaseExercisesDao(firebaseDatabase)
    private val updatesDao: FirebaseUpdatesObserverDao = FirebaseUpdatesObserverDao(firebaseDatabase)

    /**
     * Workouts are the only data here that is read through Firestore and not the Realtime
     * Database.
     */
    private val workoutsDao: FirestoreWorkoutsDao = FirestoreWorkoutsDao(firebaseFirestore)

    internal fun userDao() = userDao
    internal fun settingsDao() = settingsDao
    internal fun programDefinitionsDao() = programDefinitionsDao
    internal fun workoutDefinitionsDao() = workoutDefinitionsDao
    internal fun purchasesDao() = purchasesDao
    internal fun exercisesDao() = exercisesDao
    internal fun workoutsDao() = workoutsDao
    internal fun updatesDao() = updatesDao
}
