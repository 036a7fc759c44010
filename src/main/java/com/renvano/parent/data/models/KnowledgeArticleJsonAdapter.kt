/*
 * Converts KnowledgeArticle objects to and from JSON with Moshi. One String adapter handles the
 * five required text fields, an Int adapter handles readTime and a nullable String adapter handles
 * createdAt. fromJson accepts keys in any order and records in a bit mask whether readTime and
 * createdAt were read. It then calls the constructor directly or goes through the cached Kotlin
 * defaults constructor. toJson writes all seven keys in a fixed order.
 */
package com.renvano.parent.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KnowledgeArticleJsonAdapter(moshi: Moshi) :
    JsonAdapter<KnowledgeArticle>() {
  /**
   * selectName returns a key's position in this list, so the when branches 0 to 6 must keep this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "category",
      "summary", "content", "readTime", "createdAt")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "readTime")

  /**
   * createdAt gets its own adapter because it may hold JSON null, which this adapter returns
   * instead of rejecting.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "createdAt")

  /**
   * Concurrent first calls may each look up the constructor and store it; later calls reuse
   * whichever was written.
   */
  @Volatile
  private var constructorRef: Constructor<KnowledgeArticle>? = null

  override fun toString(): String = "GeneratedJsonAdapter(KnowledgeArticle)"

  override fun fromJson(reader: JsonReader): KnowledgeArticle {
    var id: String? = null
    var title: String? = null
    var category: String? = null
    var summary: String? = null
    var content: String? = null
    // Starts at 0 rather than null, so the primitive int slot has a value when readTime was absent
    // and the defaults constructor is used.
    var readTime: Int? = 0
    var createdAt: String? = null
    // A set bit marks a constructor parameter still to be defaulted; bit 5 is cleared when
    // readTime is read and bit 6 when createdAt is read.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed and ignored, so extra fields never fail the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws at once; an absent key is only caught after the loop by
          // missingProperty.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        2 -> {
          category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "category", reader)
        }
        3 -> {
          summary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary",
              "summary", reader)
        }
        4 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
        }
        5 -> {
          readTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readTime",
              "readTime", reader)
          mask1 = mask1 and 0xffffffdf.toInt()
        }
        6 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // True only when bits 5 and 6 are both cleared. For example, an object without createdAt
    // leaves mask1 at 0xffffffdf and takes the reflective path.
    if (mask1 == 0xffffff9f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return KnowledgeArticle(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          category = category ?: throw Util.missingProperty("category", "category", reader),
          summary = summary ?: throw Util.missingProperty("summary", "summary", reader),
          content = content ?: throw Util.missingProperty("content", "content", reader),
          readTime = readTime!!,
          createdAt = createdAt
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (there are optional parameters)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<KnowledgeArticle> = this.constructorRef ?:
          KnowledgeArticle::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask's still-set bits make this constructor use defaults for those parameters, and the
      // final null fills the marker slot.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          category ?: throw Util.missingProperty("category", "category", reader),
          summary ?: throw Util.missingProperty("summary", "summary", reader),
          content ?: throw Util.missingProperty("content", "content", reader),
          readTime,
          createdAt,
          mask1,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: KnowledgeArticle?) {
    // Callers that may pass null must wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("summary")
    stringAdapter.toJson(writer, value_.summary)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("readTime")
    intAdapter.toJson(writer, value_.readTime)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}
