/*
 * Converts CrisisReportRequest to and from a JSON object with the keys userId, riskLevel and
 * triggerType. fromJson reads the object once, matches each name against options and keeps each
 * value in a local variable. It then builds the result through the primary constructor, or, when
 * triggerType was absent, through a reflected defaults constructor that is cached in
 * constructorRef. toJson writes the three fields in a fixed order, using the same two string
 * adapters.
 */
package com.renvano.parent.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CrisisReportRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CrisisReportRequest>() {
  /**
   * The order of these names sets the indices that selectName returns, so the when branches in
   * fromJson must keep the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "riskLevel",
      "triggerType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "triggerType")

  /**
   * The constructor is looked up the first time it is needed and then shared across calls; if two
   * threads race here, the worst outcome is that both repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CrisisReportRequest>? = null

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CrisisReportRequest").append(')') }

  public override fun fromJson(reader: JsonReader): CrisisReportRequest {
    var userId: String? = null
    var riskLevel: String? = null
    var triggerType: String? = null
    // Cleared bits mark parameters that were present; set bits fall back to their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> userId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "userId", reader)
        1 -> riskLevel = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("riskLevel",
            "riskLevel", reader)
        2 -> {
          triggerType = this.nullableStringAdapter.fromJson(reader)
          // Clearing bit 2 marks triggerType as given even when the JSON value is null, so an
          // explicit null replaces the declared default.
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
    // Bit 2 is the only bit that can be cleared, so this test holds exactly when triggerType
    // appeared; otherwise the reflective path receives mask0 still at -1 and triggerType takes its
    // default.
    if (mask0 == 0xfffffffb.toInt()) {
      return CrisisReportRequest(
          userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
          riskLevel = riskLevel ?: throw Util.missingProperty("riskLevel", "riskLevel", reader),
          triggerType = triggerType,
          )
    } else {
      val localConstructor: Constructor<CrisisReportRequest> = this.constructorRef
          ?: CrisisReportRequest::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          userId ?: throw Util.missingProperty("userId", "userId", reader),
          riskLevel ?: throw Util.missingProperty("riskLevel", "riskLevel", reader),
          triggerType,
          mask0,
          /* DefaultConstructorMarker */ null
          )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CrisisReportRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    this.stringAdapter.toJson(writer, value_.userId)
    writer.name("riskLevel")
    this.stringAdapter.toJson(writer, value_.riskLevel)
    writer.name("triggerType")
    // A null triggerType goes through the nullable adapter, and the writer's serializeNulls
    // setting decides whether the key is written at all.
    this.nullableStringAdapter.toJson(writer, value_.triggerType)
    writer.endObject()
  }
}
