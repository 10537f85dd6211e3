/*
 * Syncs a user's program definitions under users/<userId>/definitions/programs, converting between
 * ProgramDefinition lists and map form through the mapper extensions. Pulled definitions are
 * passed through updateToMatchIdOrdering before being returned.
 */
package com.belvaro.library.firebase.data.dao

import com.google.firebase.database.FirebaseDatabase
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.library.firebase.data.ktx.awaitValue
import com.belvaro.library.firebase.data.mapper.mapToProgramDefinitions
import com.belvaro.library.firebase.data.mapper.programDefinitionsToMap
import com.belvaro.library.firebase.purchases.repo.utils.updateToMatchIdOrdering
import kotlinx.coroutines.tasks.await

class FirebaseProgramDefinitionsDao(db: FirebaseDatabase) :
  FirebaseDao(db, "definitions/programs") {

  /**
   * Reads the whole programs node once as a string-keyed map and converts it with
   * mapToProgramDefinitions.
   */
  suspend fun pullProgramDefinitions(userId: String): List<ProgramDefinition> {
    val definitions = databaseReference(userId)
      .awaitValue<Map<String, Any>>()
      .mapToProgramDefinitions()

    // map keeps the mapper's order and applies updateToMatchIdOrdering to each definition
    // separately.
    return definitions.map(::updateToMatchIdOrdering)
  }

  suspend fun pushProgramDefinitions(
    userId: String,
    programDefinitions: List<ProgramDefinition>
  ) {
    // updateChildren merges by key, so definitions not in this list keep their stored values;
    // await suspends until the write finishes.
    databaseReference(userId)
      .updateChildren(programDefinitions.programDefinitionsToMap())
      .await()
  }

  suspend fun deleteAllProgramDefinitions(userId: String) {
    databaseReference(userId).removeValue()
  }

  suspend fun deleteProgramDefinitions(userId: String, programDefinitions: List<String>) {
    // Each string is used as a child key directly under the programs node.
    for (programDefinition in programDefinitions) {
      databaseReference(userId).child(programDefinition).removeValue()
    }
  }
}
