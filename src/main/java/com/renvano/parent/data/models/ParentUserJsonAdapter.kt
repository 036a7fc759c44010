/*
 * Converts ParentUser to and from a JSON object. fromJson reads fields in any order into locals,
 * skips unknown names, and rejects a missing or null id or nickname. It tracks which optional
 * fields appeared in an integer mask, which then picks the constructor. toJson writes all seven
 * names in declaration order.
 */
package com.renvano.parent.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ParentUser JSON adapter; falls back to the defaults constructor via reflection when optional fields are absent.
 */
class ParentUserJsonAdapter(moshi: Moshi) : JsonAdapter<ParentUser>() {
    /**
     * selectName returns a name's position in this list, so index i matches when-branch i,
     * constructor parameter i and mask bit 1 shl i.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "username", "nickname", "phone", "avatar", "signature", "createdAt"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "username")

    override fun fromJson(reader: JsonReader): ParentUser {
        var id: String? = null
        var username: String? = null
        var nickname: String? = null
        var phone: String? = null
        var avatar: String? = null
        var signature: String? = null
        var createdAt: String? = null
        // Starts with every bit set; reading an optional field clears its bit, even when the JSON
        // value is null.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader) }
                1 -> { username = nullableStringAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { nickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickname", "nickname", reader) }
                3 -> { phone = nullableStringAdapter.fromJson(reader); mask = mask and 8.inv() }
                4 -> { avatar = nullableStringAdapter.fromJson(reader); mask = mask and 16.inv() }
                5 -> { signature = nullableStringAdapter.fromJson(reader); mask = mask and 32.inv() }
                6 -> { createdAt = nullableStringAdapter.fromJson(reader); mask = mask and 64.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // An absent required field is only detected after the whole object is read; an explicit
        // null was already rejected inside the loop.
        val localId = id ?: throw Util.missingProperty("id", "id", reader)
        val localNickname = nickname ?: throw Util.missingProperty("nickname", "nickname", reader)

        // The five optional bits sum to 2+8+16+32+64 = 122, so -1 and 122.inv() gives -123; only
        // then is every value known and the plain constructor used.
        return if (mask == -123) { // 0xFFFFFF85: every optional field was present
            ParentUser(localId, username, localNickname, phone, avatar, signature, createdAt)
        } else {
            // Example: {"id":"a","nickname":"b","phone":"c"} leaves mask at -9. Username, avatar,
            // signature and createdAt keep their bits set, so the constructor taking the mask and
            // a null marker gives them their null defaults. The lookup is done once and kept in
            // constructorRef.
            val constructor = constructorRef ?: ParentUser::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            constructor.newInstance(
                localId, username, localNickname, phone, avatar, signature, createdAt,
                mask, null
            )
        }
    }

    /**
     * Every name is written even when its value is null; whether nulls appear in the output is
     * left to the writer.
     */
    override fun toJson(writer: JsonWriter, value_: ParentUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value_.username)
        writer.name("nickname")
        stringAdapter.toJson(writer, value_.nickname)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value_.avatar)
        writer.name("signature")
        nullableStringAdapter.toJson(writer, value_.signature)
        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ParentUser)"

    /**
     * Volatile, so a constructor stored by one thread is seen by others; concurrent first calls
     * may each look it up, and either result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ParentUser>? = null
}
