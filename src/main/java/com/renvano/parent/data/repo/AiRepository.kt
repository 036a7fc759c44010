/*
 * Wraps the AI chat endpoints and the socket for one user. HTTP calls go through apiCall and come
 * back as Result. History items get the ids history-0, history-1 and so on, plus the given user
 * id. Live messages come from a socket URL built on the shared base URL.
 */
package com.renvano.parent.data.repo

import com.renvano.parent.data.api.AiApiService
import com.renvano.parent.data.api.ChatRequest
import com.renvano.parent.data.models.ChatMessage
import com.renvano.parent.data.models.CrisisReportRequest
import com.renvano.parent.data.ws.ChatWebSocketClient
import kotlinx.coroutines.flow.Flow
import okhttp3.HttpUrl
import javax.inject.Inject

class AiRepository @Inject constructor(
    private val api: AiApiService,
    private val socket: ChatWebSocketClient,
    private val baseUrl: HttpUrl,
) {
    suspend fun sendMessage(userId: String, message: String) = apiCall { api.sendMessage(ChatRequest(userId, message)) }

    /**
     * A null payload or a null topic list becomes an empty list, so a successful result is never
     * null.
     */
    suspend fun getTopics() = apiCall { api.getTopics() }.map { it?.topics.orEmpty() }

    /** History items carry no id or user, so both are filled in here. */
    suspend fun getHistory(userId: String) = apiCall { api.getHistory(userId) }.map { payload ->
        payload?.messages.orEmpty().mapIndexed { i, item ->
            ChatMessage("history-$i", userId, item.content.orEmpty(), item.role ?: "assistant", item.timestamp.orEmpty())
        }
    }

    suspend fun reportCrisis(userId: String, riskLevel: String, triggerType: String) =
        apiCall { api.reportCrisis(CrisisReportRequest(userId, riskLevel, triggerType)) }

    /** Messages that reach this user over the chat socket. */
    fun liveMessages(userId: String): Flow<ChatMessage> = socket.connect(
        baseUrl.newBuilder().addPathSegments("v1/chat/ws").addQueryParameter("userId", userId).build().toString()
    )
}
