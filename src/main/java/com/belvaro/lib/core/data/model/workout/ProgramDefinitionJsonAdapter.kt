/*
 * Converts ProgramDefinition to and from a JSON object with the keys id, name, workoutIds and
 * isDirty, using Moshi adapters for the field types. fromJson rejects explicit nulls and keeps a
 * bit mask recording whether isDirty appeared. If it did, the primary constructor is called
 * directly. If not, a defaults constructor is looked up by reflection, cached, and given the mask
 * so the class's own default for isDirty applies. toJson always writes all four keys in a fixed
 * order.
 */
package com.belvaro.lib.core.data.model.workout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ProgramDefinition JSON converter for Moshi
 */
class ProgramDefinitionJsonAdapter(moshi: Moshi) : JsonAdapter<ProgramDefinition>() {
    /**
     * selectName returns a key's index in this list, so the when branches 0 to 3 in fromJson
     * depend on this order.
     */
    private val options = JsonReader.Options.of("id", "name", "workoutIds", "isDirty")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val listOfStringAdapter = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "workoutIds")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isDirty")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProgramDefinition)"
    }

    /**
     * Volatile so that a constructor cached by one thread is visible to others; if two threads
     * race, the reflective lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<ProgramDefinition>? = null

    override fun fromJson(reader: JsonReader): ProgramDefinition {
        var id: String? = null
        var name: String? = null
        var workoutIds: List<String>? = null
        var isDirty: Boolean? = false

        // A set bit tells the defaults constructor to use that parameter's default, so starting at
        // -1 means all parameters are defaulted; only bit 3 (isDirty) is ever cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a present key throws here, while a key that never appears is
                // reported later as a missing property.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> workoutIds = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("workoutIds", "workoutIds", reader)
                3 -> {
                    isDirty = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDirty", "isDirty", reader)
                    // -1 and 0x8.inv() gives 0xfffffff7, which is exactly the value the check
                    // after the loop looks for.
                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()

        // Equality holds only when isDirty was read, so every constructor argument is known and no
        // reflection is needed.
        if(mask == 0xfffffff7.toInt()){
            return ProgramDefinition(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    workoutIds = workoutIds ?: throw Util.missingProperty("workoutIds", "workoutIds", reader),
                    isDirty = isDirty!!
            )
        }

        // Reached when isDirty was absent: the parameters are the four fields plus the int mask
        // and the marker type, and the result is stored in constructorRef for later calls.
        val localConstructor = this.constructorRef
                ?: ProgramDefinition::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java,
                        List::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

        // The mask still has bit 3 set, so the constructor ignores the passed isDirty and uses the
        // declared default; the final null fills the marker parameter.
        return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                workoutIds ?: throw Util.missingProperty("workoutIds", "workoutIds", reader),
                isDirty, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ProgramDefinition?) {
        if (value_ == null) {
            // A null value is refused rather than written as JSON null; callers wanting null
            // output must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("workoutIds")
        listOfStringAdapter.toJson(writer, value_.workoutIds)
        writer.name("isDirty")
        booleanAdapter.toJson(writer, value_.isDirty)
        writer.endObject()
    }
}
