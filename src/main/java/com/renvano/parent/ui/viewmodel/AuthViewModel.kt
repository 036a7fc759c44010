/*
 * Signs a parent in or up through the API and keeps the session in a Preferences DataStore, which
 * AuthState mirrors. init collects the store, so checked, isLoggedIn and user follow every write
 * and clear. login and register check for blank fields, then share signIn, which stores token,
 * user id, nickname and phone on success. logout clears the store, and the collector then reports
 * the parent as signed out.
 */
package com.renvano.parent.ui.viewmodel

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvano.parent.data.api.ParentApiService
import com.renvano.parent.data.api.RegisterRequest
import com.renvano.parent.data.models.ApiEnvelope
import com.renvano.parent.data.models.ParentLoginResponse
import com.renvano.parent.data.models.ParentUser
import com.renvano.parent.data.repo.apiCall
import com.renvano.parent.di.KEY_NICKNAME
import com.renvano.parent.di.KEY_PHONE
import com.renvano.parent.di.KEY_TOKEN
import com.renvano.parent.di.KEY_USER_ID
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

/** checked turns true once the stored session has been read. */
data class AuthState(
    val checked: Boolean = false,
    val isLoggedIn: Boolean = false,
    val user: ParentUser? = null,
    val loading: Boolean = false,
    val error: String? = null,
)

@HiltViewModel
class AuthViewModel @Inject constructor(
    private val api: ParentApiService,
    private val dataStore: DataStore<Preferences>,
) : ViewModel() {
    private val _state = MutableStateFlow(AuthState())
    val state: StateFlow<AuthState> = _state

    init {
        // The session lives in the DataStore, so every instance follows sign-in and sign-out.
        viewModelScope.launch {
            // isLoggedIn depends only on whether the token key exists, not on its value; user is
            // null whenever no user id is stored.
            dataStore.data.collect { prefs ->
                val userId = prefs[KEY_USER_ID]
                _state.update {
                    it.copy(
                        checked = true,
                        isLoggedIn = prefs[KEY_TOKEN] != null,
                        user = userId?.let { id -> ParentUser(id = id, nickname = prefs[KEY_NICKNAME].orEmpty(), phone = prefs[KEY_PHONE]) },
                    )
                }
            }
        }
    }

    fun login(phone: String, password: String) {
        // Blank input sets an error and returns with no network call; the phone is trimmed but the
        // password is sent exactly as typed.
        if (phone.isBlank() || password.isBlank()) return _state.update { it.copy(error = "请输入手机号和密码") }
        signIn { api.login(mapOf("phone" to phone.trim(), "password" to password)) }
    }

    fun register(phone: String, password: String, nickname: String) {
        if (phone.isBlank() || password.isBlank() || nickname.isBlank()) return _state.update { it.copy(error = "请填写完整信息") }
        signIn { api.register(RegisterRequest(phone.trim(), password, nickname.trim())) }
    }

    private fun signIn(call: suspend () -> ApiEnvelope<ParentLoginResponse>) {
        // The old error is cleared before the call so it does not outlive a new attempt.
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            apiCall(call).onSuccess { login ->
                dataStore.edit { prefs ->
                    prefs[KEY_TOKEN] = login?.token.orEmpty()
                    prefs[KEY_USER_ID] = login?.userId.orEmpty()
                    prefs[KEY_NICKNAME] = login?.nickname.orEmpty()
                    // Phone is written only when the response has one, so an answer without it
                    // keeps any phone already stored.
                    login?.phone?.let { prefs[KEY_PHONE] = it }
                }
                // isLoggedIn is not set here; it changes when the DataStore collector sees the
                // edit above.
                _state.update { it.copy(loading = false) }
            }.onFailure { e -> _state.update { it.copy(loading = false, error = e.message) } }
        }
    }

    fun logout(onDone: () -> Unit = {}) {
        viewModelScope.launch {
            dataStore.edit { it.clear() }
            // onDone runs only after the clear has finished, so a caller that navigates away finds
            // the store already empty.
            onDone()
        }
    }

    fun clearError() = _state.update { it.copy(error = null) }
}
