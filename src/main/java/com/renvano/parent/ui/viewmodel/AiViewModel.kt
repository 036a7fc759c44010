/*
 * Holds the chat screen's state for one parent: topic cards, the message list, a sending flag and
 * the last error, all in one StateFlow that each step changes through update. start loads topics
 * and history once per user and keeps a live message stream feeding the list. sendMessage shows
 * the user's line at once, then adds the reply when the repository answers. Messages from every
 * path go through append, which drops one whose id is already listed, so a live echo of a message
 * already shown is not added twice.
 */
package com.renvano.parent.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvano.parent.data.api.TopicCard
import com.renvano.parent.data.models.ChatMessage
import com.renvano.parent.data.repo.AiRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import javax.inject.Inject

data class AiState(
    val topics: List<TopicCard> = emptyList(),
    val messages: List<ChatMessage> = emptyList(),
    val isSending: Boolean = false,
    val error: String? = null,
)

@HiltViewModel
class AiViewModel @Inject constructor(private val repo: AiRepository) : ViewModel() {
    private val _state = MutableStateFlow(AiState())
    val state: StateFlow<AiState> = _state
    private var startedFor: String? = null

    /** Loads topics and history and joins the live socket, once per user. */
    fun start(userId: String) {
        if (startedFor == userId) return
        startedFor = userId
        viewModelScope.launch {
            repo.getTopics().onSuccess { topics -> _state.update { it.copy(topics = topics) } }
            // History goes in front of whatever the list already holds, because live messages may
            // arrive while this call is in flight; history [h1, h2] plus an earlier live m1 gives
            // [h1, h2, m1].
            repo.getHistory(userId).onSuccess { history -> _state.update { it.copy(messages = history + it.messages) } }
        }
        viewModelScope.launch {
            // catch with an empty body swallows stream errors, so a failing stream just ends live
            // updates and never sets error.
            repo.liveMessages(userId).catch { }.collect { message -> append(message) }
        }
    }

    fun sendMessage(userId: String, text: String) {
        if (text.isBlank()) return
        append(ChatMessage(UUID.randomUUID().toString(), userId, text.trim(), "user", now()))
        _state.update { it.copy(isSending = true) }
        viewModelScope.launch {
            repo.sendMessage(userId, text.trim()).onSuccess { reply ->
                append(ChatMessage(UUID.randomUUID().toString(), userId, reply?.response.orEmpty(), "assistant", now(), reply?.riskLevel))
                if (reply?.riskLevel == "high") repo.reportCrisis(userId, "high", "chat")
            }.onFailure { e -> _state.update { it.copy(error = e.message) } }
            // Runs after both the success and the failure branch, so the sending flag is cleared
            // either way.
            _state.update { it.copy(isSending = false) }
        }
    }

    fun clearError() = _state.update { it.copy(error = null) }

    private fun append(message: ChatMessage) = _state.update { s ->
        if (s.messages.any { it.id == message.id }) s else s.copy(messages = s.messages + message)
    }

    private fun now() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
}
