package com.renvano.parent.data.ws

import com.renvano.parent.data.models.ChatMessage
import com.squareup.moshi.Moshi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import javax.inject.Inject

/**
 * Chat socket on the shared client, so it carries the same token as the HTTP calls. Each frame is
 * one ChatMessage.
 */
class ChatWebSocketClient @Inject constructor(private val client: OkHttpClient) {
    private val adapter = Moshi.Builder().build().adapter(ChatMessage::class.java)

    /** Opens the socket on collection and closes it when collection stops or the socket ends. */
    fun connect(url: String): Flow<ChatMessage> = callbackFlow {
        val socket = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                runCatching { adapter.fromJson(text) }.getOrNull()?.let { trySend(it) }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                channel.close()
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                channel.close()
            }
        })
        awaitClose { socket.close(1000, null) }
    }
}
