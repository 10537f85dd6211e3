/*
 * Converts User objects to and from JSON objects with twelve fixed keys, handing each value to a
 * Moshi adapter resolved once in the constructor. Reading matches each incoming name against a
 * precomputed option table and records which properties were seen in a bit mask. It then builds
 * the User either directly or through a cached reflective constructor that fills in defaults for
 * missing properties. Writing emits all twelve keys in the table's order.
 */
package com.belvaro.lib.core.data.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.belvaro.lib.core.data.model.base.Gender
import com.belvaro.lib.core.data.model.base.Length
import com.belvaro.lib.core.data.model.base.Weight
import java.lang.reflect.Constructor

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
    /**
     * Positions in this list are the indices selectName returns, so the when branches in fromJson
     * must follow this exact order; reordering or inserting a name shifts every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "id", "email", "created", "firstName", "lastName", 
        "avatar", "age", "gender", "weight", "height", "isDirty")
    /**
     * Primitive type, so a JSON null for "_id" has no value to hold; fromJson turns that null into
     * an unexpected-null error.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "_id")
    /**
     * Shared by id, email, firstName, lastName and avatar, all of which accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "created")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "age")
    private val nullableGenderAdapter: JsonAdapter<Gender?> = moshi.adapter(Gender::class.java,
        emptySet(), "gender")
    private val nullableWeightAdapter: JsonAdapter<Weight?> = moshi.adapter(Weight::class.java,
        emptySet(), "weight")
    private val nullableLengthAdapter: JsonAdapter<Length?> = moshi.adapter(Length::class.java,
        emptySet(), "height")
    /**
     * Like intAdapter, a null here is rejected in fromJson rather than stored.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isDirty")

    /**
     * Filled by the first read that lacks a property; volatile so other threads see the published
     * reference. Two threads may both look it up, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<User>? = null

    /**
     * The capacity 26 equals the result length: 21 characters for the prefix, 4 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("User").append(')')
    }

    override fun fromJson(reader: JsonReader): User {
        // localId and isDirty start at placeholder values; if their keys never appear, their mask
        // bits make the constructor ignore these.
        var localId: Int = 0
        // One bit per property; a set bit means the property was absent and takes its default value.
        var mask: Int = -1
        var id: String? = null
        var email: String? = null
        var created: Long? = null
        var firstName: String? = null
        var lastName: String? = null
        var avatar: String? = null
        var age: Int? = null
        var gender: Gender? = null
        var weight: Weight? = null
        var height: Length? = null
        var isDirty: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for names not in options; a key that appears twice is read twice and the
            // later value wins.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both the name and its value must be skipped to leave the reader positioned
                    // at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    localId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_id", "_id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    id = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    email = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    created = this.nullableLongAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    firstName = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    lastName = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    avatar = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    age = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    gender = this.nullableGenderAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    weight = this.nullableWeightAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    height = this.nullableLengthAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    isDirty = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDirty", "isDirty", reader)
                    mask = mask and 2048.inv()
                }
            }
        }
        reader.endObject()
        // Twelve properties occupy bits 0 to 11, so clearing all of them from -1 leaves -4096. Any
        // missing key leaves its bit set: a missing isDirty gives -4096 plus 2048, which is -2048,
        // and takes the reflective path.
        return if (mask == -4096) {
            User(localId, id, email, created, firstName, lastName, avatar, age, gender, weight, height, isDirty)
        } else {
            var constructor: Constructor<User>? = this.constructorRef
            if (constructor == null) {
                // Looks up the Kotlin default-argument constructor, which takes the twelve
                // properties plus an Int mask and a marker parameter. It substitutes the declared
                // default for every property whose mask bit is set.
                constructor = User::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, Long::class.javaObjectType,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaObjectType, Gender::class.java,
                    Weight::class.java, Length::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                );
                this.constructorRef = constructor;
            }
            // The trailing null fills the marker slot, and the mask passed must be the one built
            // while reading.
            constructor!!.newInstance(localId, id, email, created, firstName, lastName, 
                avatar, age, gender, weight, height, isDirty, mask, null
            );
        }
    }

    override fun toJson(writer: JsonWriter, value_: User?) {
        // This adapter never writes JSON null for the whole object; callers wrap it with nullSafe
        // to allow a null User.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Key names match the options table, so output written here can be read back by fromJson.
        writer.name("_id")
        this.intAdapter.toJson(writer, value_._id)
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("email")
        this.nullableStringAdapter.toJson(writer, value_.email)
        writer.name("created")
        this.nullableLongAdapter.toJson(writer, value_.created)
        writer.name("firstName")
        this.nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        this.nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("avatar")
        this.nullableStringAdapter.toJson(writer, value_.avatar)
        writer.name("age")
        this.nullableIntAdapter.toJson(writer, value_.age)
        writer.name("gender")
        this.nullableGenderAdapter.toJson(writer, value_.gender)
        writer.name("weight")
        this.nullableWeightAdapter.toJson(writer, value_.weight)
        writer.name("height")
        this.nullableLengthAdapter.toJson(writer, value_.height)
        writer.name("isDirty")
        this.booleanAdapter.toJson(writer, value_.isDirty)
        writer.endObject()
    }
}
