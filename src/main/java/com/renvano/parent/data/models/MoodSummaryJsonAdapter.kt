/*
 * Converts MoodSummary to and from JSON with Moshi, using one child adapter each for String,
 * Map<String, Int> and List<String>, all fetched from the Moshi instance when the adapter is
 * built. fromJson reads the keys in any order into nullable locals and records in a bitmask which
 * of the two defaulted properties were present. It then builds the object through the plain
 * constructor or through the defaults-aware constructor, which is looked up by reflection and
 * cached. toJson always writes all five properties in a fixed order.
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
public class MoodSummaryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MoodSummary>() {
  /**
   * The order of these names sets the index that selectName returns in fromJson: "trend" is 0 and
   * "checkinCalendar" is 4, so the two must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("trend", "description",
      "aiSuggestion", "tagDistribution", "checkinCalendar")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "trend")

  private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> =
      moshi.adapter<Map<String, Int>>(Types.newParameterizedType(Map::class.java,
      String::class.java, Int::class.javaObjectType), emptySet(), "tagDistribution")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "checkinCalendar")

  /**
   * The defaults-aware constructor is looked up once and kept here; if two threads race, the worst
   * case is one extra reflective lookup that stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<MoodSummary>? = null

  /**
   * The capacity 33 is the exact length of "GeneratedJsonAdapter(MoodSummary)": 21 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("MoodSummary").append(')')
  }

  override fun fromJson(reader: JsonReader): MoodSummary {
    var trend: String? = null
    var description: String? = null
    var aiSuggestion: String? = null
    var tagDistribution: Map<String, Int>? = null
    var checkinCalendar: List<String>? = null
    // Every bit starts set, and a set bit means "use the default". Reading tagDistribution clears
    // bit 3 (0x8) and reading checkinCalendar clears bit 4 (0x10); a repeated key overwrites the
    // earlier value and leaves its bit cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once, even for the two properties that have defaults.
        0 -> {
          // trend
          trend = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trend", "trend",
              reader)
        }
        1 -> {
          // description
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
        }
        2 -> {
          // aiSuggestion
          aiSuggestion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aiSuggestion",
              "aiSuggestion", reader)
        }
        3 -> {
          // tagDistribution
          tagDistribution = mapOfStringIntAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("tagDistribution", "tagDistribution", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // checkinCalendar
          checkinCalendar = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkinCalendar", "checkinCalendar", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe7 is -1 with bits 3 and 4 cleared, so both optional properties were read and the
    // plain constructor can take them directly. A missing required property is only reported here,
    // after the whole object has been read.
    return if (mask0 == 0xffffffe7.toInt()) {
      @Suppress("UNCHECKED_CAST")
      MoodSummary(
        trend = trend ?: throw Util.missingProperty("trend", "trend", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        aiSuggestion = aiSuggestion ?: throw Util.missingProperty("aiSuggestion", "aiSuggestion",
            reader),
        tagDistribution = tagDistribution as Map<String, Int>,
        checkinCalendar = checkinCalendar as List<String>
      )
    } else {
      // Example: only tagDistribution was present, so mask0 is 0xfffffff7 and bit 4 is still set;
      // the constructor then fills checkinCalendar with emptyList().
      val localConstructor: Constructor<MoodSummary> = this.constructorRef ?:
          MoodSummary::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Map::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The null checkinCalendar or tagDistribution passed here is replaced by its default because
      // its bit is set; the trailing null fills the marker parameter.
      localConstructor.newInstance(
          trend ?: throw Util.missingProperty("trend", "trend", reader),
          description ?: throw Util.missingProperty("description", "description", reader),
          aiSuggestion ?: throw Util.missingProperty("aiSuggestion", "aiSuggestion", reader),
          tagDistribution,
          checkinCalendar,
          mask0,
          null
      )
    }
  }

  /**
   * Empty defaults are still written out, so the output always holds all five keys.
   */
  override fun toJson(writer: JsonWriter, value_: MoodSummary?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trend")
    stringAdapter.toJson(writer, value_.trend)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("aiSuggestion")
    stringAdapter.toJson(writer, value_.aiSuggestion)
    writer.name("tagDistribution")
    mapOfStringIntAdapter.toJson(writer, value_.tagDistribution)
    writer.name("checkinCalendar")
    listOfStringAdapter.toJson(writer, value_.checkinCalendar)
    writer.endObject()
  }
}
