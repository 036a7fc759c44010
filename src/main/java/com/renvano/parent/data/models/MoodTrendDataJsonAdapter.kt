/*
 * Converts MoodTrendData to and from JSON with Moshi, using String, Int and List<String> child
 * adapters that are fetched when the adapter is built. fromJson collects the keys in any order and
 * clears a mask bit when "tags" is present. It then calls the plain constructor, or the cached
 * defaults-aware constructor so that a missing tags becomes an empty list. toJson writes date,
 * moodLevel and tags in that order.
 */
package com.renvano.parent.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ArrayInDataClass", "RedundantVisibilityModifier",
    "UnusedImport", "ClassName", "REDUNDANT_PROJECTION", "DEPRECATION_ERROR",
    "LocalVariableName", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
public class MoodTrendDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MoodTrendData>() {
  /**
   * selectName returns the position in this list: 0 for date, 1 for moodLevel, 2 for tags, and -1
   * for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date", "moodLevel", "tags")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "date")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "moodLevel")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "tags")

  @Volatile
  private var constructorRef: Constructor<MoodTrendData>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MoodTrendData").append(')')
  }

  override fun fromJson(reader: JsonReader): MoodTrendData {
    var date: String? = null
    var moodLevel: Int? = null
    var tags: List<String>? = null
    // Only bit 2 (0x4), for tags, is ever cleared; the other set bits are ignored by the
    // constructor because date and moodLevel have no defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // date
          date = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("date", "date", reader)
        }
        1 -> {
          // moodLevel
          moodLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moodLevel",
              "moodLevel", reader)
        }
        2 -> {
          // tags
          tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
              reader)
          // A JSON null for tags has already thrown above, so a cleared bit always means a real
          // list was read.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"date":"x","moodLevel":3,"tags":[]} leaves mask0 equal to 0xfffffffb, so the plain
    // constructor is used. Without "tags", mask0 stays -1 and the code takes the other branch.
    return if (mask0 == 0xfffffffb.toInt()) {
      @Suppress("UNCHECKED_CAST")
      MoodTrendData(
        date = date ?: throw Util.missingProperty("date", "date", reader),
        moodLevel = moodLevel ?: throw Util.missingProperty("moodLevel", "moodLevel", reader),
        tags = tags as List<String>
      )
    } else {
      // The parameter list matches the defaults-aware constructor: the three properties, an int
      // mask, and the marker type.
      val localConstructor: Constructor<MoodTrendData> = this.constructorRef ?:
          MoodTrendData::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Missing date or moodLevel still throws here; tags is passed as null and replaced by
      // emptyList() because bit 2 is set.
      localConstructor.newInstance(
          date ?: throw Util.missingProperty("date", "date", reader),
          moodLevel ?: throw Util.missingProperty("moodLevel", "moodLevel", reader),
          tags,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected rather than written as JSON null; a nullSafe() wrapper handles
   * nullable values instead.
   */
  override fun toJson(writer: JsonWriter, value_: MoodTrendData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("moodLevel")
    intAdapter.toJson(writer, value_.moodLevel)
    writer.name("tags")
    listOfStringAdapter.toJson(writer, value_.tags)
    writer.endObject()
  }
}
