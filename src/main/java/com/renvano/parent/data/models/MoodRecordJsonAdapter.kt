/*
 * Converts MoodRecord objects to and from JSON with Moshi, using a List<String> adapter for tags
 * beside String, Int and nullable String adapters. fromJson accepts keys in any order. It clears
 * mask bit 3 when tags is read and bit 5 when createdAt is read. It then builds the record
 * directly if both were read, or through the cached defaults constructor otherwise. toJson writes
 * all six keys in declaration order.
 */
package com.renvano.parent.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MoodRecordJsonAdapter(moshi: Moshi) :
    JsonAdapter<MoodRecord>() {
  /**
   * selectName returns a key's position in this list, so the when branches 0 to 5 must keep this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "userId", "moodLevel",
      "tags", "checkinDate", "createdAt")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "moodLevel")

  /**
   * Built from a parameterized List<String> type so each element is read and written as a string.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "createdAt")

  /**
   * Concurrent first calls may each look up the constructor and store it; later calls reuse
   * whichever was written.
   */
  @Volatile
  private var constructorRef: Constructor<MoodRecord>? = null

  override fun toString(): String = "GeneratedJsonAdapter(MoodRecord)"

  override fun fromJson(reader: JsonReader): MoodRecord {
    var id: String? = null
    var userId: String? = null
    // Starts null, so a JSON object without moodLevel throws missingProperty after the loop.
    var moodLevel: Int? = null
    var tags: List<String>? = null
    var checkinDate: String? = null
    var createdAt: String? = null
    // A set bit marks a parameter still to be defaulted; bit 3 belongs to tags and bit 5 to
    // createdAt, matching their constructor positions.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
              reader)
        }
        2 -> {
          moodLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moodLevel",
              "moodLevel", reader)
        }
        3 -> {
          // A JSON null for tags throws instead of falling back to the default; only an absent key
          // gets the default.
          tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
              reader)
          mask1 = mask1 and 0xfffffff7.toInt()
        }
        4 -> {
          checkinDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkinDate",
              "checkinDate", reader)
        }
        5 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // True only when bits 3 and 5 are both cleared. For example, JSON with tags but no createdAt
    // leaves mask1 at 0xfffffff7, so the reflective path supplies createdAt's default.
    if (mask1 == 0xffffffd7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MoodRecord(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
          moodLevel = moodLevel ?: throw Util.missingProperty("moodLevel", "moodLevel", reader),
          tags = tags!!,
          checkinDate = checkinDate ?: throw Util.missingProperty("checkinDate", "checkinDate",
              reader),
          createdAt = createdAt
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (there are optional parameters)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MoodRecord> = this.constructorRef ?:
          MoodRecord::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, List::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // tags may be null here if its key was absent. Its still-set bit 3 then makes the
      // constructor substitute the default, while mask1 and a null marker fill the last two slots.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          userId ?: throw Util.missingProperty("userId", "userId", reader),
          moodLevel ?: throw Util.missingProperty("moodLevel", "moodLevel", reader),
          tags,
          checkinDate ?: throw Util.missingProperty("checkinDate", "checkinDate", reader),
          createdAt,
          mask1,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MoodRecord?) {
    // Callers that may pass null must wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("moodLevel")
    intAdapter.toJson(writer, value_.moodLevel)
    writer.name("tags")
    listOfStringAdapter.toJson(writer, value_.tags)
    writer.name("checkinDate")
    stringAdapter.toJson(writer, value_.checkinDate)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}
