/*
 * Creates the data-access objects for each data area from the two Firebase clients passed in, and
 * exposes each one both as a property and as an accessor function of the same name. The objects
 * are created when this class is constructed. Each object is built once and lives as long as this
 * instance, so callers using either the property or the accessor get the same shared object.
 */
package com.belvaro.app.firebase.data.db

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.belvaro.app.firebase.data.dao.FirebaseExercisesDao
import com.belvaro.app.firebase.data.dao.FirebaseProgramDefinitionsDao
import com.belvaro.app.firebase.data.dao.FirebasePurchasesDao
import com.belvaro.app.firebase.data.dao.FirebaseSettingsDao
import com.belvaro.app.firebase.data.dao.FirebaseUpdatesObserverDao
import com.belvaro.app.firebase.data.dao.FirebaseUserDao
import com.belvaro.app.firebase.data.dao.FirebaseWorkoutDefinitionsDao
import com.belvaro.app.firebase.data.dao.FirestoreWorkoutsDao

/** Create the firebase implementation of the data base */
class SLFirebaseDatabase(
  firebaseDatabase: FirebaseDatabase,
  firebaseFirestore: FirebaseFirestore,
) {

  /**
   * The user DAO and the six DAOs below it all take the Realtime Database client.
   */
  internal val userDao = FirebaseUserDao(firebaseDatabase)

  internal val settingsDao = FirebaseSettingsDao(firebaseDatabase)
  internal val programDefinitionsDao = FirebaseProgramDefinitionsDao(firebaseDatabase)
  internal val workoutDefinitionsDao = FirebaseWorkoutDefinitionsDao(firebaseDatabase)
  internal val purchasesDao = FirebasePurchasesDao(firebaseDatabase)
  internal val exercisesDao = FirebaseExercisesDao(firebaseDatabase)
  internal val updatesDao = FirebaseUpdatesObserverDao(firebaseDatabase)
  /**
   * This is the only DAO built from the Firestore client, so workouts are read and written through
   * Firestore, not the Realtime Database.
   */
  internal val workoutsDao = FirestoreWorkoutsDao(firebaseFirestore)

  /** The same DAO instances, in the accessor form the repository calls. */
  internal fun userDao() = userDao
  internal fun settingsDao() = settingsDao
  internal fun programDefinitionsDao() = programDefinitionsDao
  internal fun workoutDefinitionsDao() = workoutDefinitionsDao
  internal fun purchasesDao() = purchasesDao
  internal fun exercisesDao() = exercisesDao
  internal fun updatesDao() = updatesDao
  internal fun workoutsDao() = workoutsDao
}
