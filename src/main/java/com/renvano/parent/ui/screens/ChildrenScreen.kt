/*
 * Lets a parent bind, authorize and unbind children. A toggled form collects a student id, an
 * optional nickname and a relation. The list shows each binding from ParentViewModel with an
 * authorization switch, and unbinding waits for a confirmation dialog. Changes go through the view
 * model, and the screen redraws from its state.
 */
package com.renvano.parent.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renvano.parent.theme.AlertRed600
import com.renvano.parent.theme.TextSecondary
import com.renvano.parent.ui.viewmodel.ParentViewModel

@Composable
fun ChildrenScreen(onBack: () -> Unit, viewModel: ParentViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Holds the bindingId awaiting confirmation; null means no dialog. It stays a State object
    // because ClearConfirmUnbind receives it.
    val confirmUnbind = remember { mutableStateOf<String?>(null) }
    var binding by remember { mutableStateOf(false) }
    var studentId by remember { mutableStateOf("") }
    var nickname by remember { mutableStateOf("") }
    // Must equal one of the chip keys below for a chip to show as selected.
    var bindType by remember { mutableStateOf("mother") }
    // Clearing the view model's error on each toggle and keystroke removes a stale message as soon
    // as the user edits.
    val edit = { viewModel.clearError() }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { BackTitleBar("孩子管理", onBack) }
        item { Button({ binding = !binding; edit() }, Modifier.padding(horizontal = 16.dp), content = scanBindButtonLabel) }
        if (binding) item {
            Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(studentId, { studentId = it; edit() }, Modifier.fillMaxWidth(), label = { Text("学生ID") }, singleLine = true)
                OutlinedTextField(nickname, { nickname = it; edit() }, Modifier.fillMaxWidth(), label = { Text("孩子昵称（可选）") }, singleLine = true)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The first value of each pair is sent as bindType; the second is only
                    // displayed.
                    listOf("father" to "父亲", "mother" to "母亲", "other" to "其他").forEach { (key, label) ->
                        FilterChip(bindType == key, { bindType = key }, label = { Text(label) })
                    }
                }
                // Fields go as typed, so an empty nickname arrives as an empty string, not null.
                // When ParentViewModel calls the trailing lambda, it hides the form and clears
                // both fields but keeps bindType.
                Button({
                    viewModel.bindChild(studentId, nickname, bindType) { binding = false; studentId = ""; nickname = "" }
                }, Modifier.fillMaxWidth()) { Text("确认绑定") }
            }
        }
        state.error?.let { item { Text(it, Modifier.padding(horizontal = 16.dp), color = AlertRed600) } }
        // Shown only when there are no bindings; the error item above can appear alongside it.
        if (state.children.isEmpty()) item { Text("暂无绑定的孩子", Modifier.padding(16.dp), color = TextSecondary) }
        // Keyed by bindingId, which must be unique across the list or the lazy list throws.
        items(state.children, key = { it.bindingId }) { c ->
            Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp), shape = RoundedCornerShape(16.dp)) {
                Row(Modifier.padding(16.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(c.studentNickname, fontWeight = FontWeight.Bold)
                        Text("学生ID：${c.studentId}", color = TextSecondary, fontSize = 12.sp)
                        Text(if (c.authorized) "已授权查看" else "未授权", color = TextSecondary, fontSize = 12.sp)
                    }
                    // The switch reads c.authorized from state and asks for the opposite, so it
                    // flips only after the view model publishes the updated binding.
                    Switch(c.authorized, { viewModel.authorizeChild(c.bindingId, !c.authorized) })
                    // Stores the bindingId, not the studentId, since unbinding is addressed by
                    // binding.
                    TextButton({ confirmUnbind.value = c.bindingId }, content = unbindButtonLabel)
                }
            }
        }
    }
    // The dialog sits outside the list and shows while an id is pending. Confirming starts the
    // unbind and closes the dialog at once, without waiting for the result.
    confirmUnbind.value?.let { id ->
        AlertDialog(
            onDismissRequest = ClearConfirmUnbind(confirmUnbind),
            confirmButton = { TextButton({ viewModel.unbindChild(id); confirmUnbind.value = null }) { Text("确定") } },
            dismissButton = { TextButton(ClearConfirmUnbind(confirmUnbind)) { Text("取消") } },
            title = { Text("确认解除绑定？") },
            text = { Text("解除后将无法查看该孩子的情绪记录。") },
        )
    }
}
