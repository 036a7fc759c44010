/*
 * Reads and writes ApiEnvelope JSON objects through field adapters obtained from Moshi, with the
 * data adapter built from the single type argument in types. fromJson records each field it sees
 * by clearing a bit in a mask, then builds the envelope either directly or through a defaults
 * constructor cached in constructorRef. toJson writes the three fields in a fixed order.
 */
package com.renvano.parent.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class ApiEnvelopeJsonAdapter<T>(
        moshi: Moshi,
        types: Array<Type>,
    ) : JsonAdapter<ApiEnvelope<T>>() {
      init {
        // types must hold exactly one resolved argument for T, because the data adapter is looked
        // up from types[0].
        require(types.size == 1) {
          "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
      }

      /**
       * selectName returns 0, 1 or 2 for code, message and data, in this order, and the when
       * branches rely on it.
       */
      private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data")

      private val nullableIntAdapter: JsonAdapter<Int?> =
          moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

      private val nullableStringAdapter: JsonAdapter<String?> =
          moshi.adapter(String::class.java, emptySet(), "message")

      private val nullableTNullableAnyAdapter: JsonAdapter<T?> =
          moshi.adapter(types[0], emptySet(), "data")

      /**
       * Holds the reflective constructor after its first lookup; Volatile makes a store from one
       * thread visible to others, and concurrent first calls at worst repeat the lookup.
       */
      @Volatile
      private var constructorRef: Constructor<ApiEnvelope<T>>? = null

      override fun toString(): String = buildString(33) {
          append("GeneratedJsonAdapter(").append("ApiEnvelope").append(')') }

    override fun fromJson(reader: JsonReader): ApiEnvelope<T> = reader.run {
        var code: Int? = null
        var message: String? = null
        var data: T? = null
        // Starts with every bit set; clearing bit 0, 1 or 2 marks code, message or data as
        // present.
        var mask: Int = -1

        beginObject()
        while (hasNext()) {
          when (selectName(options)) {
            0 -> {
                  // code
                  code = nullableIntAdapter.fromJson(reader)
                  mask = mask and 0xfffffffe.toInt()
                }
            1 -> {
                  // message
                  message = nullableStringAdapter.fromJson(reader)
                  mask = mask and 0xfffffffd.toInt()
                }
            2 -> {
                  // data
                  data = nullableTNullableAnyAdapter.fromJson(reader)
                  mask = mask and 0xfffffffb.toInt()
                }
            -1 -> {
                  // Unknown name, skip it.
                  skipName()
                  skipValue()
                }
          }
        }
        endObject()
        // If all three fields were seen, mask ends at -8 and the plain constructor is used; if
        // only code was present, mask is -2 and bits 1 and 2 stay set.
        if (mask == 0xfffffff8.toInt()) {
          ApiEnvelope<T>(
            code = code,
            message = message,
            data = data
          )
        } else {
          // Kotlin's default-argument constructor takes the mask plus a marker and uses the
          // declared default for every parameter whose bit is still set.
          @Suppress("UNCHECKED_CAST")
          var localConstructor: Constructor<ApiEnvelope<T>>? = this@ApiEnvelopeJsonAdapter.constructorRef
          if (localConstructor == null) {
            localConstructor =
                (ApiEnvelope::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType,
                        String::class.java,
                        Any::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<ApiEnvelope<T>>)
                    .also {
                      this@ApiEnvelopeJsonAdapter.constructorRef = it
                    }
          }
          localConstructor.newInstance(
              code,
              message,
              data,
              mask,
              null)
        }
      }

    override fun toJson(writer: JsonWriter, value: ApiEnvelope<T>?): Unit = writer.run {
        if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("code")
        nullableIntAdapter.toJson(writer, value.code)
        name("message")
        nullableStringAdapter.toJson(writer, value.message)
        name("data")
        nullableTNullableAnyAdapter.toJson(writer, value.data)
        endObject()
      }
}
