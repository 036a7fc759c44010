/*
 * Converts NotificationSettings to and from JSON objects with five fixed keys. It reads four
 * booleans and one integer through adapters taken from the Moshi instance at construction.
 * fromJson walks the object once, storing each recognised field and clearing a matching bit in an
 * int mask. It then calls the public constructor when all five fields were seen, or otherwise
 * reflectively calls the Kotlin defaults constructor with that mask. That reflective constructor
 * is looked up once and cached in a volatile field shared by later calls, and toJson writes the
 * same five keys in a fixed order.
 */
package com.renvano.parent.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationSettingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NotificationSettings>() {
    /**
     * The order of these names fixes the indices selectName returns in fromJson, from 0 for
     * moodAlert to 4 for emergencyAlert, so reordering them means changing the when branches and
     * mask bits to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moodAlert",
            "checkinReminder", "checkinThreshold", "knowledgeUpdate", "emergencyAlert")

    /**
     * One Boolean adapter serves all four boolean fields; the trailing name labels errors from the
     * adapter lookup.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "moodAlert")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "checkinThreshold")

    /**
     * Set on the first call that needs defaults; concurrent first calls may each look the
     * constructor up, and later reads see whichever write landed.
     */
    @Volatile
    private var constructorRef: Constructor<NotificationSettings>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NotificationSettings)"

    override fun fromJson(reader: JsonReader): NotificationSettings {
        // These starting values are placeholders: a field absent from the JSON keeps its mask bit
        // set, and the defaults constructor then ignores the placeholder and uses the declared
        // default.
        var result0: Boolean? = false
        var result1: Boolean? = false
        var result2: Int? = 0
        var result3: Boolean? = false
        var result4: Boolean? = false
        // Bit i set means parameter i was not read; starting from -1 sets every bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    result0 = this.booleanAdapter.fromJson(reader)
                    // An explicit JSON null for this non-null Boolean fails here rather than
                    // falling back to the default.
                    if (result0 == null) {
                        throw Util.unexpectedNull("moodAlert", "moodAlert", reader)
                    }
                    // Clears bit 0 to mark moodAlert as read; a repeated key just overwrites
                    // result0 and clears the same bit again.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    result1 = this.booleanAdapter.fromJson(reader)
                    if (result1 == null) {
                        throw Util.unexpectedNull("checkinReminder", "checkinReminder", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    result2 = this.intAdapter.fromJson(reader)
                    if (result2 == null) {
                        throw Util.unexpectedNull("checkinThreshold", "checkinThreshold", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    result3 = this.booleanAdapter.fromJson(reader)
                    if (result3 == null) {
                        throw Util.unexpectedNull("knowledgeUpdate", "knowledgeUpdate", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    result4 = this.booleanAdapter.fromJson(reader)
                    if (result4 == null) {
                        throw Util.unexpectedNull("emergencyAlert", "emergencyAlert", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards a nested object or array whole, so unknown keys of any
                    // shape are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Five cleared low bits give 0xffffffe0. For example, JSON with only moodAlert and
        // checkinThreshold leaves -1 and ~1 and ~4 = 0xfffffffa, which takes the reflective branch
        // so the other three fields get their defaults.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly

            return NotificationSettings(
                result0!!,
                result1!!,
                result2!!,
                result3!!,
                result4!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                NotificationSettings::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Arguments follow the defaults constructor signature: the five values, the mask
            // naming which to replace with defaults, and a null marker.
            return localConstructor.newInstance(
                result0,
                result1,
                result2,
                result3,
                result4,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every field in the same key order as options, with no field skipped even when it
     * equals its default.
     */
    override fun toJson(writer: JsonWriter, value: NotificationSettings?) {
        // Null is rejected; callers needing nullable output wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("moodAlert")
        this.booleanAdapter.toJson(writer, value.moodAlert)
        writer.name("checkinReminder")
        this.booleanAdapter.toJson(writer, value.checkinReminder)
        writer.name("checkinThreshold")
        this.intAdapter.toJson(writer, value.checkinThreshold)
        writer.name("knowledgeUpdate")
        this.booleanAdapter.toJson(writer, value.knowledgeUpdate)
        writer.name("emergencyAlert")
        this.booleanAdapter.toJson(writer, value.emergencyAlert)
        writer.endObject()
    }
}
