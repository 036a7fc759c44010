package com.renvano.parent.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvano.parent.data.models.ChildBinding
import com.renvano.parent.data.models.EmergencyAlert
import com.renvano.parent.data.models.EmergencyResource
import com.renvano.parent.data.models.KnowledgeArticle
import com.renvano.parent.data.models.MoodSummary
import com.renvano.parent.data.models.MoodTrendData
import com.renvano.parent.data.models.NotificationSettings
import com.renvano.parent.data.models.ParentUser
import com.renvano.parent.data.repo.ParentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import javax.inject.Inject

/** selectedChildId is a ChildBinding.bindingId. */
data class ParentState(
    val children: List<ChildBinding> = emptyList(),
    val selectedChildId: String? = null,
    val moodTrend: List<MoodTrendData> = emptyList(),
    val moodSummary: MoodSummary? = null,
    val alerts: List<EmergencyAlert> = emptyList(),
    val resources: List<EmergencyResource> = emptyList(),
    val resourceCategory: String = "all",
    val articles: List<KnowledgeArticle> = emptyList(),
    val parent: ParentUser? = null,
    val notificationSettings: NotificationSettings? = null,
    val error: String? = null,
)

@HiltViewModel
class ParentViewModel @Inject constructor(private val repo: ParentRepository) : ViewModel() {
    private val _state = MutableStateFlow(ParentState())
    val state: StateFlow<ParentState> = _state
    private var trendAsk: Pair<String, Int>? = null
    private var summaryAsk: String? = null
    private val settingsSaves = Mutex()
    private var settingsHeld: NotificationSettings? = null
    private var settingsAsked: NotificationSettings? = null

    init {
        loadChildren()
    }

    /**
     * Keeps the picked child while it is still bound, else picks the first one. Children and the
     * pick change together, so screens keyed on the pick see the child it names.
     */
    fun loadChildren() = load({ repo.getChildren() }) { list ->
        val children = list.orEmpty()
        if (children.none { it.bindingId == repo.selectedChildId.value }) {
            repo.selectedChildId.value = children.firstOrNull()?.bindingId
        }
        _state.update { it.copy(children = children, selectedChildId = repo.selectedChildId.value) }
    }

    fun selectChild(bindingId: String) {
        repo.selectedChildId.value = bindingId
        _state.update { it.copy(selectedChildId = bindingId) }
    }

    /** Only the latest ask is shown, so a slower answer for an earlier child or range is dropped. */
    fun fetchMoodTrend(studentId: String, days: Int) {
        val ask = studentId to days
        trendAsk = ask
        load({ repo.getMoodTrend(studentId, days) }) { trend ->
            if (trendAsk == ask) _state.update { it.copy(moodTrend = trend.orEmpty()) }
        }
    }

    /** No summary comes back for a child without records in range. */
    fun fetchMoodSummary(studentId: String) {
        summaryAsk = studentId
        load({ repo.getMoodSummary(studentId) }) { summary ->
            if (summaryAsk == studentId) _state.update { it.copy(moodSummary = summary) }
        }
    }

    fun loadAlerts() = load({ repo.getAlerts() }) { alerts -> _state.update { it.copy(alerts = alerts.orEmpty()) } }

    fun confirmAlert(alertId: String, onDone: () -> Unit = {}) = load({ repo.confirmAlert(alertId) }, onDone) { alert ->
        if (alert != null) _state.update { s -> s.copy(alerts = s.alerts.map { if (it.alertId == alertId) alert else it }) }
    }

    fun loadResources(category: String) {
        _state.update { it.copy(resourceCategory = category) }
        // A slower answer for a category no longer chosen is dropped.
        load({ repo.getEmergencyResources(category) }) { list ->
            _state.update { if (it.resourceCategory == category) it.copy(resources = list.orEmpty()) else it }
        }
    }

    fun loadArticles() = load({ repo.getArticles() }) { list -> _state.update { it.copy(articles = list.orEmpty()) } }

    fun bindChild(studentId: String, nickname: String?, bindType: String?, onBound: () -> Unit = {}) {
        if (studentId.isBlank()) return _state.update { it.copy(error = "请输入学生ID") }
        load({ repo.bindChild(studentId.trim(), nickname?.takeIf { it.isNotBlank() }, bindType) }) {
            onBound()
            loadChildren()
        }
    }

    fun authorizeChild(bindingId: String, authorized: Boolean) = load({ repo.authorizeChild(bindingId, authorized) }) { binding ->
        if (binding != null) _state.update { s -> s.copy(children = s.children.map { if (it.bindingId == bindingId) binding else it }) }
    }

    fun unbindChild(bindingId: String) = load({ repo.unbindChild(bindingId) }) { loadChildren() }

    fun loadProfile() {
        load({ repo.getMe() }) { user -> _state.update { it.copy(parent = user) } }
        load({ repo.getNotificationSettings() }) { settings ->
            settingsHeld = settings
            _state.update { it.copy(notificationSettings = settings) }
        }
    }

    /**
     * A change builds on the one asked just before it and shows at once; saves go one at a time, in
     * order, and once the last is answered the card shows what the server holds, also after a failure.
     */
    fun updateNotificationSettings(change: (NotificationSettings) -> NotificationSettings) {
        val next = change(settingsAsked ?: _state.value.notificationSettings ?: return)
        settingsAsked = next
        _state.update { it.copy(notificationSettings = next) }
        load({ settingsSaves.withLock { repo.saveNotificationSettings(next) } }, onDone = {
            if (settingsAsked === next) {
                settingsAsked = null
                _state.update { it.copy(notificationSettings = settingsHeld) }
            }
        }) { saved -> settingsHeld = saved }
    }

    fun clearError() = _state.update { it.copy(error = null) }

    /** Runs one call; a failure leaves its message in the state. */
    private fun <T> load(call: suspend () -> Result<T?>, onDone: () -> Unit = {}, onSuccess: (T?) -> Unit) {
        viewModelScope.launch {
            call().onSuccess(onSuccess).onFailure { e -> _state.update { it.copy(error = e.message) } }
            onDone()
        }
    }
}
