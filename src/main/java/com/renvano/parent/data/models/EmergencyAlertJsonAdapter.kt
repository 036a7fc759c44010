/*
 * Reads and writes EmergencyAlert as a JSON object with eight keys. fromJson reads the object
 * once, passing each known name, by its index in options, to one of three shared adapters. It also
 * records in mask0 which of the three defaulted properties appeared. After the object closes, it
 * checks that the five required strings are present. It builds the alert directly when every
 * defaulted property was given, and otherwise through a reflected constructor that applies
 * defaults according to the mask. toJson writes all eight fields in declaration order.
 */
package com.renvano.parent.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EmergencyAlertJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EmergencyAlert>() {
  /**
   * Each position in this list is both a when case in fromJson and, for the defaulted properties,
   * the bit number in the mask: 5 for confirmed, 6 for confirmedAt and 7 for status.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("alertId", "studentId", "level",
      "reason", "createdAt", "confirmed", "confirmedAt", "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "alertId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "confirmed")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "confirmedAt")

  @Volatile
  private var constructorRef: Constructor<EmergencyAlert>? = null

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("EmergencyAlert").append(')') }

  public override fun fromJson(reader: JsonReader): EmergencyAlert {
    var alertId: String? = null
    var studentId: String? = null
    var level: String? = null
    var reason: String? = null
    var createdAt: String? = null
    // If confirmed never appears, bit 5 stays set and the reflective constructor applies the
    // declared default instead of this initial value.
    var confirmed: Boolean = false
    var confirmedAt: String? = null
    var status: String? = null
    // Cleared bits mark parameters that were present; set bits fall back to their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> alertId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alertId",
            "alertId", reader)

        1 -> studentId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("studentId",
            "studentId", reader)

        2 -> level = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level",
            "level", reader)

        3 -> reason = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason",
            "reason", reader)

        4 -> createdAt = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "createdAt", reader)

        5 -> {
          // An explicit null for confirmed is an error, not a fallback to false.
          confirmed = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("confirmed",
              "confirmed", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }

        6 -> {
          // Clearing bit 6 even when the JSON value is null means an explicit null counts as
          // given.
          confirmedAt = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          status = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff1f is -1 with bits 5, 6 and 7 cleared, so the direct call runs only when confirmed,
    // confirmedAt and status all appeared. For example, with only confirmed present, mask0 is
    // 0xffffffdf, bits 6 and 7 stay set, and the reflective path gives confirmedAt and status
    // their null defaults.
    if (mask0 == 0xffffff1f.toInt()) {
      // Any required string that never appeared throws missingProperty here; if a key appeared
      // more than once, the loop kept the last value read.
      return EmergencyAlert(
          alertId = alertId ?: throw Util.missingProperty("alertId", "alertId", reader),
          studentId = studentId ?: throw Util.missingProperty("studentId", "studentId", reader),
          level = level ?: throw Util.missingProperty("level", "level", reader),
          reason = reason ?: throw Util.missingProperty("reason", "reason", reader),
          createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
          confirmed = confirmed,
          confirmedAt = confirmedAt,
          status = status,
          )
    } else {
      // The defaults constructor takes the eight values, the mask and a marker; it is resolved
      // once and then kept in constructorRef.
      val localConstructor: Constructor<EmergencyAlert> = this.constructorRef
          ?: EmergencyAlert::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      return localConstructor.newInstance(
          alertId ?: throw Util.missingProperty("alertId", "alertId", reader),
          studentId ?: throw Util.missingProperty("studentId", "studentId", reader),
          level ?: throw Util.missingProperty("level", "level", reader),
          reason ?: throw Util.missingProperty("reason", "reason", reader),
          createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
          confirmed,
          confirmedAt,
          status,
          mask0,
          /* DefaultConstructorMarker */ null
          )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: EmergencyAlert?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alertId")
    this.stringAdapter.toJson(writer, value_.alertId)
    writer.name("studentId")
    this.stringAdapter.toJson(writer, value_.studentId)
    writer.name("level")
    this.stringAdapter.toJson(writer, value_.level)
    writer.name("reason")
    this.stringAdapter.toJson(writer, value_.reason)
    writer.name("createdAt")
    this.stringAdapter.toJson(writer, value_.createdAt)
    writer.name("confirmed")
    this.booleanAdapter.toJson(writer, value_.confirmed)
    // confirmedAt and status may be null, and the writer's serializeNulls setting decides whether
    // their keys are written.
    writer.name("confirmedAt")
    this.nullableStringAdapter.toJson(writer, value_.confirmedAt)
    writer.name("status")
    this.nullableStringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
