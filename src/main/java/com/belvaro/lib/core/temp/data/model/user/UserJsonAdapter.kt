/*
 * Converts User objects to and from JSON objects with Moshi, passing each property's value to a
 * per-type adapter obtained once from the Moshi instance in the constructor. Reading walks the
 * object key by key and matches each name against a fixed option table. It stores each value in a
 * local and clears one bit of a presence mask for each key seen. The mask then decides whether
 * User is built through its plain constructor or through the Kotlin defaults constructor, which is
 * found by reflection and cached in a field. Writing emits all fourteen keys in a fixed order, and
 * the only state the adapter keeps between calls is that cached constructor.
 */
package com.belvaro.lib.core.temp.data.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.belvaro.lib.core.temp.data.model.base.Gender
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Weight
import java.lang.reflect.Constructor

/**
 * Класс для сериализации/десериализации юзера
 */
public class UserJsonAdapter(
        moshi: Moshi
) : JsonAdapter<User>() {

    /**
     * The position of a name in this list is what selectName returns and what the when branches in
     * fromJson match on, and it is also the bit cleared in the presence mask (index 0 → 0x1, index
     * 13 → 0x2000). Inserting or reordering a name shifts all of these, so this list, the branches
     * and User's constructor parameter order must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "_id",
            "id",
            "email",
            "created",
            "firstName",
            "lastName",
            "avatar",
            "age",
            "gender",
            "weight",
            "height",
            "receivedHardPaywall",
            "wasAndroidFreeTrialUsed",
            "isDirty"
    )

    /**
     * Non-null Int adapter for _id; fromJson rejects a JSON null here instead of mapping it to a
     * default.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
            Int::class.java,
            emptySet(),
            "_id"
    )
    /**
     * One adapter serves every String? property (id, email, firstName, lastName, avatar); the last
     * argument only labels the lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java,
            emptySet(),
            "id"
    )

    /**
     * javaObjectType requests the boxed java.lang.Long so that null can be carried; the Int?
     * adapter below uses it for the same reason.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "created"
    )
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "age"
    )
    private val nullableGenderAdapter: JsonAdapter<Gender?> = moshi.adapter(
            Gender::class.java,
            emptySet(),
            "gender"
    )
    private val nullableWeightAdapter: JsonAdapter<Weight?> = moshi.adapter(
            Weight::class.java,
            emptySet(),
            "weight"
    )
    private val nullableLengthAdapter: JsonAdapter<Length?> = moshi.adapter(
            Length::class.java,
            emptySet(),
            "height"
    )
    /**
     * Shared by all three Boolean flags; fromJson still null-checks its result because a JSON null
     * can reach it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "receivedHardPaywall"
    )

    /**
     * Set on the first read that meets a missing key and reused afterwards. Concurrent first reads
     * may each do the reflective lookup and store it, and the field keeps whichever write lands
     * last.
     */
    @Volatile
    private var constructorRef: Constructor<User>? = null

    override fun fromJson(reader: JsonReader): User {
        // Locals start at placeholder values. When a key is absent, its bit stays set and the
        // defaults constructor ignores the placeholder for that parameter.
        var id: Int = 0
        // All 32 bits start set, so a bit n that is still set at the end means option n was never
        // read.
        var mask0: Int = -1
        var idJson: String? = null
        var email: String? = null
        var created: Long? = null
        var firstName: String? = null
        var lastName: String? = null
        var avatar: String? = null
        var age: Int? = null
        var gender: Gender? = null
        var weight: Weight? = null
        var height: Length? = null
        var receivedHardPaywall: Boolean = false
        var wasAndroidFreeTrialUsed: Boolean = false
        var isDirty: Boolean = false
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Разбираем только поля, которые нам интересны
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for _id throws Moshi's data exception naming the field and the
                    // reader path, so a non-null Int never silently keeps the placeholder.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "_id",
                            "_id",
                            reader
                    )
                    // A repeated key is read again and the later value wins; clearing a bit that
                    // is already cleared changes nothing.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // An explicit JSON null still clears the bit, so null is passed to User
                    // instead of its default value for id; the other nullable fields behave the
                    // same way.
                    idJson = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    created = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    avatar = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    age = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    gender = nullableGenderAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    weight = nullableWeightAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    height = nullableLengthAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    receivedHardPaywall = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "receivedHardPaywall",
                            "receivedHardPaywall",
                            reader
                    )
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    wasAndroidFreeTrialUsed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "wasAndroidFreeTrialUsed",
                            "wasAndroidFreeTrialUsed",
                            reader
                    )
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    isDirty = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isDirty",
                            "isDirty",
                            reader
                    )
                    mask0 = mask0 and 0x2000.inv()
                }
            }
        }
        reader.endObject()
        // -16384 is 0xFFFFC000: -1 with bits 0 through 13 cleared, meaning all fourteen keys
        // appeared. If only email was missing, mask0 is -16384 | 0x4 = -16380 and the else branch
        // runs.
        if (mask0 == -16384) {
            return User(
                    id,
                    idJson,
                    email,
                    created,
                    firstName,
                    lastName,
                    avatar,
                    age,
                    gender,
                    weight,
                    height,
                    receivedHardPaywall,
                    wasAndroidFreeTrialUsed,
                    isDirty
            )
        } else {
            // Some fields were absent: use the synthetic defaults constructor with the presence mask
            val constructorRef = this.constructorRef
                    ?: User::class.java.getDeclaredConstructor(
                            kotlin.Int::class.javaPrimitiveType,
                            java.lang.String::class.java,
                            java.lang.String::class.java,
                            java.lang.Long::class.javaObjectType,
                            java.lang.String::class.java,
                            java.lang.String::class.java,
                            java.lang.String::class.java,
                            java.lang.Integer::class.javaObjectType,
                            Gender::class.java,
                            Weight::class.java,
                            Length::class.java,
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            kotlin.Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Each set bit in the mask tells the Kotlin defaults constructor to use User's
            // declared default for that parameter instead of the argument, and the trailing null
            // fills the marker parameter. The parameter types listed above must match User's
            // primary constructor exactly, with the mask Int and the marker appended, or
            // getDeclaredConstructor throws NoSuchMethodException.
            return constructorRef.newInstance(
                    id,
                    idJson,
                    email,
                    created,
                    firstName,
                    lastName,
                    avatar,
                    age,
                    gender,
                    weight,
                    height,
                    receivedHardPaywall,
                    wasAndroidFreeTrialUsed,
                    isDirty,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: User?) {
        // Writing null is refused here; callers who need a JSON null must use this adapter through
        // nullSafe().
        if (value == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Every key is written, nullable ones too; whether a null value appears in the output is
        // left to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("_id")
        // The _id property goes under "_id" and the separate id property under "id", the same
        // names fromJson reads. A User written with its nulls included therefore reads back with
        // all fourteen bits cleared and takes the plain-constructor path.
        intAdapter.toJson(writer, value._id)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("created")
        nullableLongAdapter.toJson(writer, value.created)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value.avatar)
        writer.name("age")
        nullableIntAdapter.toJson(writer, value.age)
        writer.name("gender")
        nullableGenderAdapter.toJson(writer, value.gender)
        writer.name("weight")
        nullableWeightAdapter.toJson(writer, value.weight)
        writer.name("height")
        nullableLengthAdapter.toJson(writer, value.height)
        writer.name("receivedHardPaywall")
        booleanAdapter.toJson(writer, value.receivedHardPaywall)
        writer.name("wasAndroidFreeTrialUsed")
        booleanAdapter.toJson(writer, value.wasAndroidFreeTrialUsed)
        writer.name("isDirty")
        booleanAdapter.toJson(writer, value.isDirty)
        writer.endObject()
    }

    override fun toString(): String  =
            "GeneratedJsonAdapter(User)"
}
