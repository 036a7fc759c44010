package com.renvano.parent.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.FamilyRestroom
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renvano.parent.theme.CardWhite
import com.renvano.parent.theme.TextHint
import com.renvano.parent.theme.TextPrimary
import com.renvano.parent.theme.TextSecondary
import com.renvano.parent.theme.Warm400
import com.renvano.parent.theme.Warm500
import com.renvano.parent.ui.viewmodel.AuthViewModel
import com.renvano.parent.ui.viewmodel.ParentViewModel

@Composable
fun ProfileScreen(
    onLoggedOut: () -> Unit,
    onNavigateToChildren: () -> Unit,
    viewModel: ParentViewModel = hiltViewModel(),
    authViewModel: AuthViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    LaunchedEffect(Unit) { viewModel.loadProfile() }
    val user = state.parent

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item(content = profileTitleItem)
        // 家长信息
        item {
            Card(colors = CardDefaults.cardColors(containerColor = CardWhite), shape = RoundedCornerShape(16.dp)) {
                Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.size(56.dp).clip(CircleShape).background(Warm400), contentAlignment = Alignment.Center) {
                        Text(user?.nickname?.take(1).orEmpty(), color = Color.White, fontSize = 22.sp)
                    }
                    Spacer(Modifier.width(12.dp))
                    Column {
                        Text(user?.nickname.orEmpty(), fontWeight = FontWeight.Bold, fontSize = 18.sp, color = TextPrimary)
                        Text(user?.phone.orEmpty(), color = TextSecondary, fontSize = 13.sp)
                        Text(user?.signature ?: "暂无签名", color = TextHint, fontSize = 12.sp)
                    }
                }
            }
        }
        item {
            SectionCard("孩子", Icons.Default.FamilyRestroom) {
                Row(Modifier.fillMaxWidth().clickable(onClick = onNavigateToChildren).padding(vertical = 8.dp)) {
                    Text("孩子管理", Modifier.weight(1f), color = TextPrimary)
                    Icon(Icons.Default.ChevronRight, null, tint = TextHint)
                }
            }
        }
        // 通知设置：每次改动都保存到服务器
        state.notificationSettings?.let { s ->
            item {
                SectionCard("通知设置", Icons.Default.Notifications) {
                    SwitchRow("情绪预警", s.moodAlert) { viewModel.updateNotificationSettings { last -> last.copy(moodAlert = it) } }
                    SwitchRow("打卡提醒", s.checkinReminder) { viewModel.updateNotificationSettings { last -> last.copy(checkinReminder = it) } }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("连续${s.checkinThreshold}天未打卡提醒", Modifier.weight(1f), color = TextSecondary, fontSize = 13.sp)
                        listOf("-" to -1, "+" to 1).forEach { (label, step) ->
                            val next = s.checkinThreshold + step
                            TextButton(onClick = { viewModel.updateNotificationSettings { last -> last.copy(checkinThreshold = (last.checkinThreshold + step).coerceIn(1, 7)) } }, enabled = next in 1..7) { Text(label) }
                        }
                    }
                    SwitchRow("知识更新", s.knowledgeUpdate) { viewModel.updateNotificationSettings { last -> last.copy(knowledgeUpdate = it) } }
                    SwitchRow("紧急预警", s.emergencyAlert) { viewModel.updateNotificationSettings { last -> last.copy(emergencyAlert = it) } }
                }
            }
        }
        item(content = privacySectionItem)
        item { LogoutButtonItem(authViewModel, onLoggedOut)(this) }
    }
}

/** 页面标题。 */
internal val ProfileTitle: @Composable LazyItemScope.() -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Default.Person, null, tint = Warm500)
        Spacer(Modifier.width(8.dp))
        Text("个人中心", fontSize = 22.sp, fontWeight = FontWeight.Bold, color = TextPrimary)
    }
}

@Composable
private fun SwitchRow(title: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(
        Modifier.fillMaxWidth().toggleable(checked, role = Role.Switch, onValueChange = onChange).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, Modifier.weight(1f), color = TextPrimary)
        Switch(checked = checked, onCheckedChange = null)
    }
}

@Composable
internal fun SectionCard(title: String, icon: ImageVector, content: @Composable () -> Unit) {
    Card(colors = CardDefaults.cardColors(containerColor = CardWhite), shape = RoundedCornerShape(16.dp)) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(icon, null, tint = Warm500)
                Spacer(Modifier.width(8.dp))
                Text(title, fontWeight = FontWeight.Bold, color = TextPrimary)
            }
            Spacer(Modifier.height(8.dp))
            content()
        }
    }
}

/** 点击一行弹出该项说明，用 closeButtonLabel（关闭）收起。 */
@Composable
internal fun PrivacyRow(icon: ImageVector, title: String, iconTint: Color, textColor: Color = TextPrimary) {
    var open by remember { mutableStateOf(false) }
    Row(Modifier.fillMaxWidth().clickable { open = true }.padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, null, tint = iconTint)
        Spacer(Modifier.width(12.dp))
        Text(title, Modifier.weight(1f), color = textColor)
        Icon(Icons.Default.ChevronRight, null, tint = TextHint)
    }
    if (open) {
        AlertDialog(
            onDismissRequest = { open = false },
            confirmButton = { TextButton(onClick = { open = false }, content = closeButtonLabel) },
            title = { Text(title) },
            text = {
                Text(
                    when (title) {
                        "数据收集清单" -> "我们仅收集账号信息、孩子绑定关系和通知设置，用于提供关怀服务。"
                        "数据导出" -> "如需导出个人数据，请联系客服，我们会在7个工作日内处理。"
                        "数据访问记录" -> "孩子的情绪数据仅在孩子授权后可查看，每次查看都会被记录。"
                        else -> "注销后账号及全部数据将被删除且无法恢复，如需注销请联系客服。"
                    }
                )
            },
        )
    }
}

/** onLogout pops this screen, so it runs only after the session is cleared. */
internal fun LogoutOnClick(authViewModel: AuthViewModel, onLogout: () -> Unit): () -> Unit = {
    authViewModel.logout(onLogout)
}
