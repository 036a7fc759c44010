/*
 * Renders a full-width outlined logout button as a lazy list item. Its click is handled by a
 * LogoutOnClick built from the view model and the onLogout callback.
 */
package com.renvano.parent.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renvano.parent.ui.viewmodel.AuthViewModel

internal class LogoutButtonItem(
    private val authViewModel: AuthViewModel,
    private val onLogout: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        OutlinedButton(
            onClick = LogoutOnClick(authViewModel, onLogout),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        ) {
            // The label is a fixed Chinese string for logging out.
            Text("退出登录")
        }
    }
}
