/*
 * Converts ChatResponse to and from JSON with Moshi, where every field is nullable and may be
 * missing. Reading records in a bitmask which keys appeared. When all six appeared, it calls the
 * ordinary constructor. Otherwise it passes the mask to Kotlin's defaults constructor, which is
 * looked up once by reflection and cached. Writing sends the six fields in a fixed order through
 * the same adapters used for reading.
 */
package com.renvano.parent.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChatResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ChatResponse>() {
    /**
     * Filled on the first read that has a missing key. It is volatile so that other threads see
     * the stored reference, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChatResponse>? = null
    /**
     * Option index n matches mask bit n, so reading key n clears the bit 1 shl n.
     */
    private val options = JsonReader.Options.of("userId", "response", "riskLevel", "emotionTags", "responseTimeMs", "model")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userId")
    /**
     * The parameterized List<String> type is needed because the class object alone loses the
     * element type.
     */
    private val nullableListOfStringAdapter = moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "emotionTags")
    /**
     * The boxed Integer type lets a JSON null for this number be read as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "responseTimeMs")

    override fun toString(): String = "GeneratedJsonAdapter(ChatResponse)"

    override fun fromJson(reader: JsonReader): ChatResponse {
        var userId: String? = null; var response: String? = null; var riskLevel: String? = null
        var emotionTags: List<String>? = null; var responseTimeMs: Int? = null; var model: String? = null
        // Each bit still set marks a property that was absent and takes its default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null still clears the bit and stores null, which here equals
                // the default value.
                0 -> { userId = nullableStringAdapter.fromJson(reader); mask = mask and 0x01.inv() }
                1 -> { response = nullableStringAdapter.fromJson(reader); mask = mask and 0x02.inv() }
                2 -> { riskLevel = nullableStringAdapter.fromJson(reader); mask = mask and 0x04.inv() }
                3 -> { emotionTags = nullableListOfStringAdapter.fromJson(reader); mask = mask and 0x08.inv() }
                4 -> { responseTimeMs = nullableIntAdapter.fromJson(reader); mask = mask and 0x10.inv() }
                5 -> { model = nullableStringAdapter.fromJson(reader); mask = mask and 0x20.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // All six low bits cleared from -1 gives -64, so this branch runs only when every known
        // key was present.
        if (mask == -64) {
            return ChatResponse(userId, response, riskLevel, emotionTags, responseTimeMs, model)
        }
        // Some properties were missing: use the synthetic defaults constructor
        val localConstructor: Constructor<ChatResponse> = this.constructorRef
            ?: ChatResponse::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, List::class.java,
                Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // For example, if only userId and response appear, the mask is -1 with 0x03 cleared, which
        // is -4. Bits 2 to 5 then tell the constructor to use defaults for the other four fields,
        // and the trailing null fills the marker parameter.
        return localConstructor.newInstance(userId, response, riskLevel, emotionTags, responseTimeMs, model, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ChatResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId"); nullableStringAdapter.toJson(writer, value_.userId)
        writer.name("response"); nullableStringAdapter.toJson(writer, value_.response)
        writer.name("riskLevel"); nullableStringAdapter.toJson(writer, value_.riskLevel)
        writer.name("emotionTags"); nullableListOfStringAdapter.toJson(writer, value_.emotionTags)
        writer.name("responseTimeMs"); nullableIntAdapter.toJson(writer, value_.responseTimeMs)
        writer.name("model"); nullableStringAdapter.toJson(writer, value_.model)
        writer.endObject()
    }
}
