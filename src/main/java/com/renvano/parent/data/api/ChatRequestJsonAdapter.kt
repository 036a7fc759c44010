/*
 * Converts ChatRequest to and from a JSON object with Moshi's streaming reader and writer. Reading
 * matches each key against a fixed options table, fills two local variables and then builds the
 * request. Writing emits both fields in a fixed order, and one shared string adapter serves both
 * fields in both directions.
 */
package com.renvano.parent.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ChatRequest>() {
    /**
     * The index order here fixes the branch numbers in fromJson: 0 is userId and 1 is message.
     */
    private val options = JsonReader.Options.of("userId", "message")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    override fun toString(): String = "GeneratedJsonAdapter(ChatRequest)"

    override fun fromJson(reader: JsonReader): ChatRequest {
        var userId: String? = null; var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key is repeated, the later value overwrites the earlier one, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                // A JSON null for either key fails at once instead of being treated as absent.
                0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so construction fails with a
        // missing-property error that names it.
        return ChatRequest(userId ?: throw Util.missingProperty("userId", "userId", reader),
                           message ?: throw Util.missingProperty("message", "message", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ChatRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId"); stringAdapter.toJson(writer, value_.userId)
        writer.name("message"); stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
