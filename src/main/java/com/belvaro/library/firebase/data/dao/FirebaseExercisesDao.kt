/*
 * Reads, merges and removes a user's exercises under users/<userId>/definitions/exercises,
 * converting between Exercise lists and the database's map form through the mapper extensions.
 */
package com.belvaro.library.firebase.data.dao

import com.google.firebase.database.FirebaseDatabase
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.library.firebase.data.ktx.awaitValue
import com.belvaro.library.firebase.data.mapper.exercisesToMap
import com.belvaro.library.firebase.data.mapper.mapToExercises
import kotlinx.coroutines.tasks.await

class FirebaseExercisesDao(db: FirebaseDatabase) : FirebaseDao(db, "definitions/exercises") {

  /**
   * Reads the whole exercises node once as a string-keyed map and lets mapToExercises build the
   * list.
   */
  suspend fun pullExercises(userId: String): List<Exercise> {
    return databaseReference(userId)
      .awaitValue<Map<String, Any>>()
      .mapToExercises()
  }

  suspend fun pushExercises(userId: String, exercises: List<Exercise>) {
    // updateChildren merges the given keys, so stored exercises missing from the list stay
    // untouched; await suspends until the write task finishes.
    databaseReference(userId).updateChildren(exercises.exercisesToMap()).await()
  }

  suspend fun deleteAllExercises(userId: String) {
    databaseReference(userId).removeValue()
  }

  suspend fun deleteExercises(userId: String, exercises: List<String>) {
    // Each string is used as a child key directly under the exercises node.
    for (exercise in exercises) {
      databaseReference(userId).child(exercise).removeValue()
    }
  }
}
