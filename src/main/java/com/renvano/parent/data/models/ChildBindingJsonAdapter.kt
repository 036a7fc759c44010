/*
 * Converts ChildBinding objects to and from JSON objects with Moshi, using one key per constructor
 * parameter. fromJson walks the object's keys and matches each one against the options table by
 * index. It hands each value to one of four type-specific adapters and records in a bit mask which
 * defaulted parameters were seen. When every defaulted parameter was seen, the data class
 * constructor is called directly. Otherwise a defaults constructor, found by reflection and cached
 * in constructorRef, receives the mask so that omitted parameters take their declared defaults,
 * while toJson writes the same twelve keys in the same order.
 */
package com.renvano.parent.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChildBindingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChildBinding>() {
  /**
   * The position of each name here is the index that selectName returns, so the numbered branches
   * in fromJson must follow this order; the key "id" is read into the legacyId parameter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bindingId", "studentId",
      "studentNickname", "studentAvatar", "authorized", "createdAt", "parentId", "bindType",
      "latestMood", "riskLevel", "lastCheckinDate", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bindingId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "studentAvatar")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "authorized")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "latestMood")

  /**
   * This is filled on the first fromJson call that needs the defaults constructor; concurrent
   * first calls may each look it up, and whichever store happens last is kept.
   */
  @Volatile
  private var constructorRef: Constructor<ChildBinding>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ChildBinding").append(')') }

  override fun fromJson(reader: JsonReader): ChildBinding {
    var bindingId: String? = null
    var studentId: String? = null
    var studentNickname: String? = null
    var studentAvatar: String? = null
    // This starts non-null so the direct constructor path can unwrap it; if the key is absent, its
    // bit stays set and the defaults constructor replaces this value with the declared default.
    var authorized: Boolean? = false
    var createdAt: String? = null
    var parentId: String? = null
    var bindType: String? = null
    var latestMood: Int? = null
    var riskLevel: String? = null
    var lastCheckinDate: String? = null
    var id: String? = null
    // The mask has one bit per constructor parameter, all set at first; reading a defaulted
    // parameter clears its bit, so parameter index 3 clears bit 3 through "and -9", which is ~8,
    // while the required parameters 0, 1, 2 and 5 never clear a bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value after the unknown name is consumed as well, so the next loop pass starts at
          // a name.
          reader.skipValue()
        }
        0 -> {
          // A required key that is present with a null value fails here; a required key that is
          // absent fails later through missingProperty.
          bindingId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("bindingId", "bindingId", reader)
        }
        1 -> {
          studentId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("studentId", "studentId", reader)
        }
        2 -> {
          studentNickname = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("studentNickname", "studentNickname", reader)
        }
        3 -> {
          studentAvatar = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the field becomes null rather than
          // taking its default.
          mask0 = mask0 and -9
        }
        4 -> {
          authorized = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("authorized", "authorized", reader)
          mask0 = mask0 and -17
        }
        5 -> {
          createdAt = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("createdAt", "createdAt", reader)
        }
        6 -> {
          parentId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -65
        }
        7 -> {
          bindType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -129
        }
        8 -> {
          latestMood = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and -257
        }
        9 -> {
          riskLevel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -513
        }
        10 -> {
          lastCheckinDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -1025
        }
        11 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -2049
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Worked value: clearing bits 3, 4 and 6 through 11 leaves only bits 0, 1, 2 and 5 set in the
    // low twelve bits, 1+2+4+32 = 0x27, so this matches only when all eight defaulted keys were
    // present.
    if (mask0 == 0xfffff027.toInt()) {
      // All parameters with defaults are provided, evaluate the constructor directly.
      return ChildBinding(
        bindingId = bindingId ?: throw Util.missingProperty("bindingId", "bindingId", reader),
        studentId = studentId ?: throw Util.missingProperty("studentId", "studentId", reader),
        studentNickname = studentNickname ?: throw Util.missingProperty("studentNickname",
            "studentNickname", reader),
        studentAvatar = studentAvatar,
        authorized = authorized!!,
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
        parentId = parentId,
        bindType = bindType,
        latestMood = latestMood,
        riskLevel = riskLevel,
        lastCheckinDate = lastCheckinDate,
        legacyId = id
      )
    }

    // Reflectively invoke the synthetic defaults constructor.
    val localConstructor: Constructor<ChildBinding> = this.constructorRef ?:
        ChildBinding::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
        String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // The mask argument tells the defaults constructor which parameters still have a set bit and
    // need their defaults; the trailing null fills the marker parameter.
    return localConstructor.newInstance(bindingId ?: throw Util.missingProperty("bindingId",
        "bindingId", reader), studentId ?: throw Util.missingProperty("studentId", "studentId",
        reader), studentNickname ?: throw Util.missingProperty("studentNickname", "studentNickname",
        reader), studentAvatar, authorized, createdAt ?: throw Util.missingProperty("createdAt",
        "createdAt", reader), parentId, bindType, latestMood, riskLevel, lastCheckinDate, id,
        mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: ChildBinding?) {
    if (value_ == null) {
      // Null is refused here; the message points to a nullSafe wrapper, which handles null before
      // this adapter is reached.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bindingId")
    stringAdapter.toJson(writer, value_.bindingId)
    writer.name("studentId")
    stringAdapter.toJson(writer, value_.studentId)
    writer.name("studentNickname")
    stringAdapter.toJson(writer, value_.studentNickname)
    writer.name("studentAvatar")
    // Nullable properties go through the nullable adapters, which pass a null value on to the
    // writer instead of failing.
    nullableStringAdapter.toJson(writer, value_.studentAvatar)
    writer.name("authorized")
    booleanAdapter.toJson(writer, value_.authorized)
    writer.name("createdAt")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.name("parentId")
    nullableStringAdapter.toJson(writer, value_.parentId)
    writer.name("bindType")
    nullableStringAdapter.toJson(writer, value_.bindType)
    writer.name("latestMood")
    nullableIntAdapter.toJson(writer, value_.latestMood)
    writer.name("riskLevel")
    nullableStringAdapter.toJson(writer, value_.riskLevel)
    writer.name("lastCheckinDate")
    nullableStringAdapter.toJson(writer, value_.lastCheckinDate)
    writer.name("id")
    // legacyId is written under the key "id", the same name fromJson reads it from, so the two
    // methods round-trip.
    nullableStringAdapter.toJson(writer, value_.legacyId)
    writer.endObject()
  }
}
