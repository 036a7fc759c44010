/*
 * Converts EmergencyResource to and from a JSON object through Moshi. fromJson walks the object's
 * keys and matches each against options by index. It hands each value to one of three shared
 * adapters and records in mask0 which optional keys appeared. When every optional key appeared it
 * calls the constructor directly. Otherwise it reflectively calls Kotlin's defaults constructor,
 * passing the mask so absent properties take their defaults, and caches that constructor. toJson
 * writes all twelve properties in one fixed order.
 */
package com.renvano.parent.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EmergencyResourceJsonAdapter(moshi: Moshi) :
    JsonAdapter<EmergencyResource>() {
  /**
   * The position of each name is the index selectName returns, so the when branches in fromJson
   * must keep this exact order; for example "lat" is 10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "title", "name",
      "content", "contact", "phone", "address", "distance", "description", "lat", "lng")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * This adapter is non-null, so a JSON null for type is turned into an unexpectedNull error
   * rather than being stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * The boxed Double class is used so that an absent or null coordinate can stay null instead of
   * becoming 0.0.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "lat")

  /**
   * The constructor is looked up on the first object that lacks some optional key, then reused.
   * Threads that race here look up the same constructor, and the field is volatile, so each thread
   * sees the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<EmergencyResource>? = null

  /**
   * The capacity of 39 equals the length of "GeneratedJsonAdapter(EmergencyResource)".
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("EmergencyResource").append(')') }

  public override fun fromJson(reader: JsonReader): EmergencyResource {
    // Bit n stands for constructor parameter n. All bits start set, meaning "use the default", and
    // a bit is cleared when its key is read. Bit 0x2 (type) is never cleared because type has no
    // default.
    var mask0 = -1
    var id: String? = null
    var type: String? = null
    var title: String? = null
    var name: String? = null
    var content: String? = null
    var contact: String? = null
    var phone: String? = null
    var address: String? = null
    var distance: String? = null
    var description: String? = null
    var lat: Double? = null
    var lng: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still counts as present and clears the bit, which gives the same
          // null the default would.
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // A JSON null here throws unexpectedNull, while a missing key is reported later as
          // missingProperty.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          content = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          contact = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          phone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          distance = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          lat = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          lng = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested objects or arrays, so parsing
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4094 is -1 with the eleven optional bits 0x1 and 0x4 through 0x800 cleared (-1 − 4093). It
    // appears only when every optional key was read.
    if (mask0 == -4094) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return EmergencyResource(
        id = id,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        title = title,
        name = name,
        content = content,
        contact = contact,
        phone = phone,
        address = address,
        distance = distance,
        description = description,
        lat = lat,
        lng = lng
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          EmergencyResource::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the defaults constructor which arguments to replace. If only type and lat
      // were read, the other ten bits stay set and those properties get their defaults. The
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id,
          type ?: throw Util.missingProperty("type", "type", reader),
          title,
          name,
          content,
          contact,
          phone,
          address,
          distance,
          description,
          lat,
          lng,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, `value`: EmergencyResource?) {
    if (`value` == null) {
      // This adapter rejects a null root value; nullSafe() is the way to write nullable values.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys are written in the same order as options, and the nullable adapters handle null
    // properties.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, `value`.id)
    writer.name("type")
    stringAdapter.toJson(writer, `value`.type)
    writer.name("title")
    nullableStringAdapter.toJson(writer, `value`.title)
    writer.name("name")
    nullableStringAdapter.toJson(writer, `value`.name)
    writer.name("content")
    nullableStringAdapter.toJson(writer, `value`.content)
    writer.name("contact")
    nullableStringAdapter.toJson(writer, `value`.contact)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, `value`.phone)
    writer.name("address")
    nullableStringAdapter.toJson(writer, `value`.address)
    writer.name("distance")
    nullableStringAdapter.toJson(writer, `value`.distance)
    writer.name("description")
    nullableStringAdapter.toJson(writer, `value`.description)
    writer.name("lat")
    nullableDoubleAdapter.toJson(writer, `value`.lat)
    writer.name("lng")
    nullableDoubleAdapter.toJson(writer, `value`.lng)
    writer.endObject()
  }
}
