/*
 * Converts ChatMessage objects to and from JSON objects, using one Moshi adapter for the five
 * required string fields and a nullable one for riskLevel. fromJson collects fields by name and
 * fails on a null or missing required field. It tracks in a bit mask whether riskLevel was seen,
 * and that mask decides between the plain constructor and a cached defaults constructor. toJson
 * writes all six fields in a fixed order.
 */
package com.renvano.parent.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ChatMessageJsonAdapter(
        moshi: Moshi,
    ) : JsonAdapter<ChatMessage>() {
      /**
       * selectName returns an index into this list, so the when branches 0 to 5 must follow the
       * same order.
       */
      private val options: JsonReader.Options = JsonReader.Options.of("id", "userId", "content",
          "role", "timestamp", "riskLevel")

      private val stringAdapter: JsonAdapter<String> =
          moshi.adapter(String::class.java, emptySet(), "id")

      private val nullableStringAdapter: JsonAdapter<String?> =
          moshi.adapter(String::class.java, emptySet(), "riskLevel")

      /**
       * Caches the defaults constructor after its first lookup; Volatile publishes the stored
       * value to other threads.
       */
      @Volatile
      private var constructorRef: Constructor<ChatMessage>? = null

      override fun toString(): String = buildString(33) {
          append("GeneratedJsonAdapter(").append("ChatMessage").append(')') }

    override fun fromJson(reader: JsonReader): ChatMessage = reader.run {
        var id: String? = null
        var userId: String? = null
        var content: String? = null
        var role: String? = null
        var timestamp: String? = null
        var riskLevel: String? = null
        var mask: Int = -1

        beginObject()
        while (hasNext()) {
          when (selectName(options)) {
            0 -> {
                  // id
                  id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }
            1 -> {
                  // userId
                  userId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("userId",
                      "userId", reader)
                }
            2 -> {
                  // content
                  content = stringAdapter.fromJson(reader) ?: throw unexpectedNull("content",
                      "content", reader)
                }
            3 -> {
                  // role
                  role = stringAdapter.fromJson(reader) ?: throw unexpectedNull("role", "role",
                      reader)
                }
            4 -> {
                  // timestamp
                  timestamp = stringAdapter.fromJson(reader) ?: throw unexpectedNull("timestamp",
                      "timestamp", reader)
                }
            5 -> {
                  // riskLevel
                  riskLevel = nullableStringAdapter.fromJson(reader)
                  // Clears bit 5 (value 32) to record that riskLevel appeared, even if its value
                  // was null.
                  mask = mask and 0xffffffdf.toInt()
                }
            -1 -> {
                  // Unknown name, skip it.
                  skipName()
                  // Names not in options are skipped together with their values, so the reader
                  // stays positioned on the next name.
                  skipValue()
                }
          }
        }
        endObject()
        // Only bit 5 is ever cleared, so this holds exactly when riskLevel was present; bits 0 to
        // 4 stay set, but those parameters have no defaults.
        if (mask == 0xffffffdf.toInt()) {
          ChatMessage(
            id = id ?: throw missingProperty("id", "id", reader),
            userId = userId ?: throw missingProperty("userId", "userId", reader),
            content = content ?: throw missingProperty("content", "content", reader),
            role = role ?: throw missingProperty("role", "role", reader),
            timestamp = timestamp ?: throw missingProperty("timestamp", "timestamp", reader),
            riskLevel = riskLevel
          )
        } else {
          // Reached when riskLevel was absent (mask -1), so the defaults constructor fills
          // riskLevel with its declared default, and the trailing null fills the marker parameter.
          @Suppress("UNCHECKED_CAST")
          var localConstructor: Constructor<ChatMessage>? = this@ChatMessageJsonAdapter.constructorRef
          if (localConstructor == null) {
            localConstructor =
                ChatMessage::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also {
                      this@ChatMessageJsonAdapter.constructorRef = it
                    }
          }
          // Required fields are still checked for absence before the reflective call.
          localConstructor.newInstance(
              id ?: throw missingProperty("id", "id", reader),
              userId ?: throw missingProperty("userId", "userId", reader),
              content ?: throw missingProperty("content", "content", reader),
              role ?: throw missingProperty("role", "role", reader),
              timestamp ?: throw missingProperty("timestamp", "timestamp", reader),
              riskLevel,
              mask,
              null)
        }
      }

    override fun toJson(writer: JsonWriter, value: ChatMessage?): Unit = writer.run {
        // Null values are rejected; callers that need nullable output wrap this adapter with
        // nullSafe().
        if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("id")
        stringAdapter.toJson(writer, value.id)
        name("userId")
        stringAdapter.toJson(writer, value.userId)
        name("content")
        stringAdapter.toJson(writer, value.content)
        name("role")
        stringAdapter.toJson(writer, value.role)
        name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        // riskLevel is handed to the writer even when null; whether the name and the null appear
        // depends on the writer's serializeNulls setting.
        name("riskLevel")
        nullableStringAdapter.toJson(writer, value.riskLevel)
        endObject()
      }
}
