/*
 * Checks how Moshi, with the reflective Kotlin factory added last, reads and writes the app's
 * models. Each test decodes literal JSON and compares the result with built model values or exact
 * strings: the error for a missing versus a null required key, defaults and skipped unknown keys,
 * and a generic envelope that keeps the legacy id under its JSON name.
 */
package com.renvano.parent.data

import com.renvano.parent.data.models.ApiEnvelope
import com.renvano.parent.data.models.ChatMessage
import com.renvano.parent.data.models.ChildBinding
import com.renvano.parent.data.models.KnowledgeArticle
import com.renvano.parent.data.models.NotificationSettings
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class JsonAdaptersTest {
    private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    @Test
    fun requiredKeyMissingAndNullFailWithTheirOwnMessages() {
        val adapter = moshi.adapter(ChatMessage::class.java)
        // Pins a generated adapter rather than the reflective fallback, so the error texts below
        // are the ones generated code throws.
        assertEquals("GeneratedJsonAdapter(ChatMessage).nullSafe()", adapter.toString())
        fun error(role: String) = assertThrows(JsonDataException::class.java) {
            // The role fragment is spliced in just before timestamp: an empty string drops the
            // key, while the other call sends an explicit null.
            adapter.fromJson("""{"id":"1","userId":"u","content":"c",$role"timestamp":"t"}""")
        }.message
        assertEquals("Required value 'role' missing at $", error(""))
        assertEquals("Non-null value 'role' was null at $.role", error(""""role":null,"""))
    }

    @Test
    fun absentKeysTakeDefaultsAndUnknownKeysAreSkipped() {
        val article = moshi.adapter(KnowledgeArticle::class.java).fromJson(
            """{"id":"1","title":"t","extra":{"a":[1]},"category":"c","summary":"s","content":"x","createdAt":null}"""
        )
        // The unknown nested "extra" object is skipped, the absent sixth argument is expected to
        // come out as 3, and the explicit null createdAt stays null.
        assertEquals(KnowledgeArticle("1", "t", "c", "s", "x", 3, null), article)
        val settings = moshi.adapter(NotificationSettings::class.java).fromJson("""{"checkinThreshold":5,"moodAlert":false}""")
        assertEquals(NotificationSettings(moodAlert = false, checkinThreshold = 5), settings)
    }

    @Test
    fun envelopeDecodesDataWithItsTypeAndLegacyIdTravelsAsId() {
        // Builds the full generic type so that data decodes into ChildBinding objects instead of
        // plain maps.
        val type = Types.newParameterizedType(
            ApiEnvelope::class.java, Types.newParameterizedType(List::class.java, ChildBinding::class.java)
        )
        val envelope = moshi.adapter<ApiEnvelope<List<ChildBinding>>>(type).fromJson(
            """{"code":0,"data":[{"bindingId":"b","studentId":"s","studentNickname":"n","createdAt":"d","id":"L1"}]}"""
        )!!
        val child = envelope.data!!.single()
        assertEquals(ApiEnvelope(0, null, listOf(ChildBinding("b", "s", "n", createdAt = "d", legacyId = "L1"))), envelope)
        // By default Moshi leaves null properties out when writing, so only set ones appear;
        // authorized shows its default false and legacyId goes back out under "id".
        assertEquals(
            """{"bindingId":"b","studentId":"s","studentNickname":"n","authorized":false,"createdAt":"d","id":"L1"}""",
            moshi.adapter(ChildBinding::class.java).toJson(child)
        )
    }
}
