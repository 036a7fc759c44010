/*
 * Exercises the chat tab end to end: history shown on open, a sent message and its reply, a
 * high-risk reply that files a crisis report, an overlong message whose error can be dismissed,
 * and a message pushed over the WebSocket by another client. The helpers call the stub backend
 * directly with OkHttp, signing in as the seeded parent to get a token for seeding history and
 * opening a second socket.
 */
package com.renvano.parent

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocketListener
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    private val http = OkHttpClient()
    private val api = "http://127.0.0.1:18080/api/v1/"

    private fun post(path: String, body: String, token: String? = null) = http.newCall(
        Request.Builder().url(api + path).apply { token?.let { header("Authorization", "Bearer $it") } }
            .post(body.toRequestBody("application/json".toMediaType())).build()
    ).execute().body!!.string()

    /**
     * Takes the token out of the raw JSON as text: whatever follows "token":" up to the next
     * quote.
     */
    private fun token() = post("parent/auth/login", """{"phone":"13800000000","password":"123456"}""")
        .substringAfter("\"token\":\"").substringBefore('"')

    private fun openChat() {
        compose.signInAsSeededParent()
        compose.onNodeWithText(compose.activity.getString(R.string.tab_chat)).performClick()
        compose.waitForText("怎样和孩子沟通")
    }

    private fun send(text: String) {
        compose.onNodeWithText("输入消息").performTextInput(text)
        compose.onNodeWithText("发送").performClick()
    }

    @Test
    fun historyOnOpenThenSendAndReply() {
        // Posted before the app opens the chat, so the message reaches the screen through the
        // loaded history rather than the live socket.
        post("chat/message", """{"userId":"P1001","message":"昨天的话题"}""", token())
        openChat()
        compose.waitForText("昨天的话题")
        send("你好")
        compose.waitForText("谢谢你和我分享「你好」", substring = true)
        compose.onNodeWithText("你好").assertExists()
    }

    @Test
    fun highRiskReplyFilesCrisisReport() {
        openChat()
        send("我不想活了")
        compose.waitForText("⚠ 高风险")
        compose.waitUntil(10_000) { stub.backend.crisisReports.isNotEmpty() }
    }

    @Test
    fun sendErrorShowsAndClears() {
        openChat()
        // A 501-character message is refused by the stub; the test then checks that the error
        // card's close button removes the message.
        send("长".repeat(501))
        compose.waitForText("消息内容过长")
        compose.onNodeWithText("关闭").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("消息内容过长").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun socketMessageFromAnotherClientAppears() {
        openChat()
        Thread.sleep(1500) // the app opens its socket when the chat opens
        val ws = http.newWebSocket(
            Request.Builder().url("ws://127.0.0.1:18080/api/v1/chat/ws?userId=P1001").header("Authorization", "Bearer ${token()}").build(),
            object : WebSocketListener() {},
        )
        // The message carries a fresh id, so append in the view model does not drop it as a
        // duplicate.
        ws.send("""{"id":"w1","userId":"P1001","content":"来自另一台设备","role":"user","timestamp":"2025-01-01 10:00:00"}""")
        compose.waitForText("来自另一台设备")
        ws.close(1000, null)
    }
}
