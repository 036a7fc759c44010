/*
 * Converts ParentLoginResponse to and from JSON objects keyed userId, nickname, phone, avatar and
 * token. It uses a non-null and a nullable String adapter from the Moshi instance given at
 * construction. fromJson reads fields in any order, tracks in an int mask which of the three
 * optional fields were seen, and checks that both required fields arrived while building the
 * object. When all optional fields are present the data class constructor is called directly;
 * otherwise the Kotlin defaults constructor is found once by reflection, cached, and invoked so
 * absent fields take their null defaults.
 */
package com.renvano.parent.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ParentLoginResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ParentLoginResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userId",
            "nickname", "phone", "avatar", "token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "userId")

    /**
     * Used for phone, avatar and token, where an explicit JSON null is accepted and stored as
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "phone")

    @Volatile
    private var constructorRef: Constructor<ParentLoginResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ParentLoginResponse)"

    override fun fromJson(reader: JsonReader): ParentLoginResponse {
        var result0: String? = null
        var result1: String? = null
        var result2: String? = null
        var result3: String? = null
        var result4: String? = null
        // Only bits 2, 3 and 4 are ever cleared, matching the positions of the three defaulted
        // parameters; the required userId and nickname have no default and so no bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    result0 = this.stringAdapter.fromJson(reader)
                    // A present but null userId fails here with unexpectedNull, while an absent
                    // one fails later with missingProperty.
                    if (result0 == null) {
                        throw Util.unexpectedNull("userId", "userId", reader)
                    }
                }

                1 -> {
                    result1 = this.stringAdapter.fromJson(reader)
                    if (result1 == null) {
                        throw Util.unexpectedNull("nickname", "nickname", reader)
                    }
                }

                2 -> {
                    // phone
                    result2 = this.nullableStringAdapter.fromJson(reader)
                    // Clearing bit 2 marks phone as supplied, so an explicit null reaches the
                    // constructor instead of the default; with the defaults in ParentLoginResponse
                    // both give null.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    // avatar
                    result3 = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    // token
                    result4 = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys, with values of any shape, are dropped without error.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With bits 2 to 4 cleared the mask is 0xffffffe3; JSON holding only userId, nickname and
        // phone leaves -1 and ~4 = 0xfffffffb, so avatar and token default to null through the
        // reflective branch.
        if (mask0 == 0xffffffe3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ParentLoginResponse(
                result0 ?: throw Util.missingProperty("userId", "userId", reader),
                result1 ?: throw Util.missingProperty("nickname", "nickname", reader),
                result2,
                result3,
                result4
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                ParentLoginResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The required checks run here as well, so a missing userId or nickname throws before
            // any constructor runs in either branch; the mask and a null marker complete the
            // synthetic signature.
            return localConstructor.newInstance(
                result0 ?: throw Util.missingProperty("userId", "userId", reader),
                result1 ?: throw Util.missingProperty("nickname", "nickname", reader),
                result2,
                result3,
                result4,
                mask0,
                null
            )
        }
    }

    /**
     * Emits each key even when its value is null, so the output always holds all five keys; a null
     * object is refused below.
     */
    override fun toJson(writer: JsonWriter, value: ParentLoginResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        this.stringAdapter.toJson(writer, value.userId)
        writer.name("nickname")
        this.stringAdapter.toJson(writer, value.nickname)
        writer.name("phone")
        this.nullableStringAdapter.toJson(writer, value.phone)
        writer.name("avatar")
        this.nullableStringAdapter.toJson(writer, value.avatar)
        writer.name("token")
        this.nullableStringAdapter.toJson(writer, value.token)
        writer.endObject()
    }
}
