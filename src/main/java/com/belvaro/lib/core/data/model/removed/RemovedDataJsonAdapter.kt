/*
 * Converts RemovedData to and from JSON with Moshi. fromJson matches each name against options,
 * decodes the value with the shared int or string-list adapter, and clears one bit of a mask per
 * field found. When all six fields appear, it calls the primary constructor. Otherwise it passes
 * the mask to the synthetic defaults constructor so that absent fields take their declared
 * defaults. toJson writes every field in a fixed order.
 */
package com.belvaro.lib.core.data.model.removed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemovedDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemovedData>() {
  /**
   * The position of each name here is the index that selectName returns, so this order must match
   * the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "removedProgramDefinitions",
      "removedWorkoutDefinitions", "removedWorkouts", "removedExercises", "removedPurchases")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "_id")

  /**
   * One adapter serves all five list fields, because they share the same List<String> type.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "removedProgramDefinitions")

  /**
   * Caches the reflective constructor after its first lookup, so later partial decodes skip
   * getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<RemovedData>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("RemovedData").append(')')
  }

  override fun fromJson(reader: JsonReader): RemovedData {
    var _id: Int? = 0
    var removedProgramDefinitions: List<String>? = null
    var removedWorkoutDefinitions: List<String>? = null
    var removedWorkouts: List<String>? = null
    var removedExercises: List<String>? = null
    var removedPurchases: List<String>? = null
    // Starts with all bits set, and each field found clears its own bit (1, 2, 4, 8, 16, 32). A
    // set bit tells the defaults constructor to use that parameter's default value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Names not in options return -1 and are skipped with their values, so extra keys in the
      // JSON are ignored.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws rather than being stored, because the constructor
          // parameters are non-null.
          _id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_id", "_id", reader)
          mask = mask and (1.inv())
        }
        1 -> {
          removedProgramDefinitions = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("removedProgramDefinitions", "removedProgramDefinitions",
              reader)
          mask = mask and (2.inv())
        }
        2 -> {
          removedWorkoutDefinitions = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("removedWorkoutDefinitions", "removedWorkoutDefinitions",
              reader)
          mask = mask and (4.inv())
        }
        3 -> {
          removedWorkouts = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("removedWorkouts", "removedWorkouts", reader)
          mask = mask and (8.inv())
        }
        4 -> {
          removedExercises = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("removedExercises", "removedExercises", reader)
          mask = mask and (16.inv())
        }
        5 -> {
          removedPurchases = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("removedPurchases", "removedPurchases", reader)
          mask = mask and (32.inv())
        }
      }
    }
    reader.endObject()
    // Clearing the low six bits of -1 gives -64, so this holds only when every field was read. If
    // only _id is missing, the mask is -1 - 62 = -63, and the defaults constructor supplies 0.
    return if (mask == -64) {
        // All parameters present, invoke the constructor.
        RemovedData(_id!!, removedProgramDefinitions!!, removedWorkoutDefinitions!!,
            removedWorkouts!!, removedExercises!!, removedPurchases!!)
    } else {
        // Reflectively invoke the synthetic defaults constructor.
        val localConstructor = this.constructorRef ?:
            RemovedData::class.java.getDeclaredConstructor(Int::class.java,
                List::class.java, List::class.java, List::class.java, List::class.java,
            List::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
        }
        // The trailing null fills the marker parameter that distinguishes the synthetic
        // constructor.
        localConstructor.newInstance(_id, removedProgramDefinitions,
            removedWorkoutDefinitions, removedWorkouts, removedExercises, removedPurchases, mask,
            null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: RemovedData?) {
    // Null input is rejected here; nullable values need this adapter wrapped with nullSafe().
    value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    // Every field is written even when it is empty, so the output always carries all six keys.
    writer.beginObject()
    writer.name("_id")
    intAdapter.toJson(writer, value_._id)

    writer.name("removedProgramDefinitions")
    listOfStringAdapter.toJson(writer, value_.removedProgramDefinitions)

    writer.name("removedWorkoutDefinitions")
    listOfStringAdapter.toJson(writer, value_.removedWorkoutDefinitions)

    writer.name("removedWorkouts")
    listOfStringAdapter.toJson(writer, value_.removedWorkouts)

    writer.name("removedExercises")
    listOfStringAdapter.toJson(writer, value_.removedExercises)

    writer.name("removedPurchases")
    listOfStringAdapter.toJson(writer, value_.removedPurchases)

    writer.endObject()
  }
}
