package com.belvaro.app.firebase.data.mapper

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.moshi.IntListMoshiAdapter
import com.belvaro.lib.core.temp.data.moshi.WeightUnitMoshiAdapter

private val moshi = Moshi.Builder()
  .add(WeightUnitMoshiAdapter())
  .add(IntListMoshiAdapter())
  .build()

/** given a list of exercises, returns an ID to exercise map that wraps each exercise in a json serialization */
fun exercisesToMap(exercises: List<Exercise>): Map<String, Any?> {
  // Nulls are stored as -1 because Firebase drops null fields; mapToExercises turns -1 back into
  // null.
  return (moshi.adapter<List<Exercise>>(
    Types.newParameterizedType(List::class.java, Exercise::class.java)
  ).toJsonValue(
    exercises.map { exercise ->
      exercise.copy(
        rampSetIncrement = exercise.rampSetIncrement ?: -1.0,
        onRamp = exercise.onRamp ?: -1,
        backOffPercentage = exercise.backOffPercentage ?: -1,
        madcowBackOffPercentage = exercise.madcowBackOffPercentage ?: -1
      )
    }
  )
    as MutableList<MutableMap<String, Any?>>
  ).onEach { map ->
      map.remove("isDirty")
      // These fields are stripped before upload, so they never round-trip and come back at their
      // defaults when read.
      map.remove("shortName")
      map.remove("youtubeUrl")
      map.remove("isUserDefined")
    }
    .associateBy { it["id"] as String }
}

/** maps a Firebase value map to a list of Exercise instances */
fun mapToExercises(map: Map<String, Any>): List<Exercise> {
  // Every key is expected to hold a value
  val values = mutableListOf<Any>()
  // Keys are discarded; each exercise is rebuilt from its own "id" field, and the list order
  // follows the map's iteration order.
  for (key in map.keys) {
    values.add(checkNotNull(map[key]) { "" })
  }
  return moshi.adapter<List<Exercise>>(
    Types.newParameterizedType(List::class.java, Exercise::class.java)
  ).fromJsonValue(values)!!
    .map {
      // A real stored value of -1 is also read back as null.
      it.copy(
        rampSetIncrement = if (it.rampSetIncrement == -1.0) null else it.rampSetIncrement,
        onRamp = if (it.onRamp == -1) null else it.onRamp,
        backOffPercentage = if (it.backOffPercentage == -1) null else it.backOffPercentage,
        madcowBackOffPercentage = if (it.madcowBackOffPercentage == -1) null else it.madcowBackOffPercentage
      )
    }
}
