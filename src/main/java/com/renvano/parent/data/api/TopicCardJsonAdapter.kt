/*
 * Converts TopicCard to and from a JSON object with the keys id, title, category and icon.
 * fromJson reads the object once, stores each known value and clears that field's bit in a mask,
 * so absent fields keep their bits set. When all keys are present it calls the constructor
 * directly. Otherwise it calls the default-argument constructor found by reflection, so absent
 * fields take their declared defaults.
 */
package com.renvano.parent.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopicCardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TopicCard>() {
    /**
     * The indexes map to the when branches in fromJson: 0 id, 1 title, 2 category, 3 icon.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "category", "icon")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "category")

    /**
     * Holds the reflected constructor, cached lazily; if two threads race, the lookup only runs
     * twice.
     */
    @Volatile
    private var constructorRef: Constructor<TopicCard>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("TopicCard").append(')')
    }

    override fun fromJson(reader: JsonReader): TopicCard {
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var category: String? = null
        var icon: String? = null
        // A set bit means the field was absent, so its default applies.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for id throws a data exception; only a missing key falls
                // back to the empty default.
                0 -> {
                    // id
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // title
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // category
                    category = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // icon
                    icon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, so all four keys were read; id and title are
        // then non-null because a null read throws above.
        if (mask0 == -16) {
            return TopicCard(
                id = id!!,
                title = title!!,
                category = category,
                icon = icon,
            )
        }
        val localConstructor = constructorRef
            ?: TopicCard::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // Example: if only id and title are read, the mask is -4. Bits 4 and 8 make category and
        // icon take their defaults and ignore the nulls passed for them, and the last null fills
        // the marker slot.
        return localConstructor.newInstance(id, title, category, icon, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: TopicCard?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }
}
