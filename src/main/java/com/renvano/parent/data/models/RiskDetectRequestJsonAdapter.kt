/*
 * Converts RiskDetectRequest to and from a JSON object. fromJson reads userId, content and
 * contentType in any order, skips unknown names, and rejects a null or absent userId or content. A
 * mask records whether contentType appeared and decides which constructor builds the result.
 * toJson always writes all three names.
 */
package com.renvano.parent.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * RiskDetectRequest JSON adapter; falls back to the defaults constructor via reflection when contentType is absent.
 */
class RiskDetectRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RiskDetectRequest>() {
    /**
     * A name's position in this list gives both the branch index and the mask bit, so contentType
     * at index 2 clears bit 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "content", "contentType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "contentType")

    override fun fromJson(reader: JsonReader): RiskDetectRequest {
        var userId: String? = null
        var content: String? = null
        var contentType: String? = null
        // All bits are set at the start; only contentType, the sole optional field, ever clears
        // one.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader) }
                1 -> { content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader) }
                2 -> { contentType = nullableStringAdapter.fromJson(reader); mask = mask and 4.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        val localUserId = userId ?: throw Util.missingProperty("userId", "userId", reader)
        val localContent = content ?: throw Util.missingProperty("content", "content", reader)

        // -1 and 4.inv() = -5, so this holds only when contentType was read, even as a JSON null.
        return if (mask == -5) { // 0xFFFFFFFB
            RiskDetectRequest(localUserId, localContent, contentType)
        } else {
            // When contentType is absent the mask stays -1, and the synthetic constructor taking
            // the mask and a null marker applies its null default. The constructor is looked up
            // once and kept in the volatile constructorRef.
            val constructor = constructorRef ?: RiskDetectRequest::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            constructor.newInstance(localUserId, localContent, contentType, mask, null)
        }
    }

    /**
     * contentType is written even when null; whether the null appears in the output is left to the
     * writer's settings.
     */
    override fun toJson(writer: JsonWriter, value_: RiskDetectRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("contentType")
        nullableStringAdapter.toJson(writer, value_.contentType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RiskDetectRequest)"

    @Volatile
    private var constructorRef: Constructor<RiskDetectRequest>? = null
}
