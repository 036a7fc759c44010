/*
 * Converts TopicsPayload to and from a JSON object with a single topics key that holds a list of
 * TopicCard. fromJson clears bit 1 of a mask when topics is read and skips any other key. A
 * present key uses the plain constructor. A missing one goes through the reflected
 * default-argument constructor, so topics takes its declared null default.
 */
package com.renvano.parent.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopicsPayloadJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TopicsPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("topics")

    /**
     * Moshi resolves the element adapter for TopicCard from the parameterized List type; a JSON
     * null yields a null list.
     */
    private val nullableListOfTopicCardAdapter: JsonAdapter<List<TopicCard>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TopicCard::class.java), emptySet(), "topics")

    @Volatile
    private var constructorRef: Constructor<TopicsPayload>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("TopicsPayload").append(')')
    }

    override fun fromJson(reader: JsonReader): TopicsPayload {
        reader.beginObject()
        var topics: List<TopicCard>? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // topics
                    topics = nullableListOfTopicCardAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 1 cleared, meaning topics was present, even if its value was null.
        if (mask0 == -2) {
            return TopicsPayload(topics)
        }
        val localConstructor = constructorRef
            ?: TopicsPayload::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // Reached only when topics is missing: the mask stays -1, so the default replaces the null
        // argument.
        return localConstructor.newInstance(topics, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: TopicsPayload?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("topics")
        nullableListOfTopicCardAdapter.toJson(writer, value_.topics)
        writer.endObject()
    }
}
