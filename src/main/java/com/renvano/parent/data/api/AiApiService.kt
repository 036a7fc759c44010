/*
 * Retrofit interface for the chat and risk endpoints; every call suspends and returns its payload
 * wrapped in ApiEnvelope.
 */
package com.renvano.parent.data.api

import com.renvano.parent.data.models.ApiEnvelope
import com.renvano.parent.data.models.CrisisReportRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AiApiService {
    @POST("v1/chat/message")
    suspend fun sendMessage(@Body body: ChatRequest): ApiEnvelope<ChatResponse>

    @GET("v1/chat/topics")
    suspend fun getTopics(): ApiEnvelope<TopicsPayload>

    /**
     * userId fills the path segment; limit goes in the query string and is 20 when the caller
     * omits it.
     */
    @GET("v1/chat/history/{userId}")
    suspend fun getHistory(
        @Path("userId") userId: String,
        @Query("limit") limit: Int = 20,
    ): ApiEnvelope<ChatHistoryPayload>

    @POST("v1/risk/crisis/report")
    suspend fun reportCrisis(@Body body: CrisisReportRequest): ApiEnvelope<Map<String, Any>>
}
