/*
 * Shows the AI chat for the signed-in user. The user id from AuthViewModel starts AiViewModel, and
 * the list puts a header card with topic chips above the message bubbles and follows new messages.
 * An error row and an input row sit below. The send button and topic chips call
 * AiViewModel.sendMessage, or use ChatScreenNoopAction and TopicChipNoopAction while no user id is
 * known.
 */
package com.renvano.parent.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renvano.parent.R
import com.renvano.parent.data.models.ChatMessage
import com.renvano.parent.theme.AiAvatar
import com.renvano.parent.theme.AiBubble
import com.renvano.parent.theme.AlertRed500
import com.renvano.parent.theme.TextPrimary
import com.renvano.parent.theme.TextSecondary
import com.renvano.parent.theme.UserBubble
import com.renvano.parent.ui.viewmodel.AiViewModel
import com.renvano.parent.ui.viewmodel.AuthViewModel

// ChatScreenItemKey may yield null, and items() takes only non-null keys: cast.
@Suppress("UNCHECKED_CAST")
@Composable
fun ChatScreen(
    viewModel: AiViewModel = hiltViewModel(),
    authViewModel: AuthViewModel = hiltViewModel(),
) {
    // Kept as a State rather than a delegated value, because the whole State is passed to
    // ChatScreenItemContent.
    val authState = authViewModel.state.collectAsStateWithLifecycle()
    val userId = authState.value.user?.id
    val state by viewModel.state.collectAsStateWithLifecycle()
    var input by remember { mutableStateOf("") }
    val listState = rememberLazyListState()
    // Runs when the screen enters composition and again whenever userId changes; a null id skips
    // start.
    LaunchedEffect(userId) { userId?.let(viewModel::start) }
    // 新消息到达时滚到最后一条（第 0 项是顶部卡片）
    LaunchedEffect(state.messages.size) { listState.scrollToItem(state.messages.size) }

    Column(Modifier.fillMaxSize()) {
        // weight(1f) gives the list all the height left after the error and input rows.
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The header occupies index 0, so message i is at index i + 1. With 3 messages the
            // newest is at index 3, the messages.size index the scroll effect targets.
            item { ChatScreenItemCard(viewModel, userId)(this) }
            // One local reference feeds the count, keys, content types and item content, so all
            // four read the same list.
            val items = state.messages
            // Lazy list keys must be unique, so two messages sharing an id make the list throw.
            // The key lambda given to ChatScreenItemKey returns ChatMessage.id.
            items(
                items.size,
                key = ChatScreenItemKey({ m: Any? -> (m as ChatMessage).id }, items) as (Int) -> Any,
                contentType = ChatScreenItemContentType(ChatScreenNullKey, items),
            ) { ChatScreenItemContent(items, authState)(this, it) }
        }
        // The error row appears only while state.error is non-null, between the list and the
        // input.
        state.error?.let { error ->
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(error, Modifier.weight(1f), color = AlertRed500)
                TextButton(onClick = ChatScreenClearErrorAction(viewModel)) { Text("关闭") }
            }
        }
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(input, { input = it }, Modifier.weight(1f), label = { Text("输入消息") })
            Spacer(Modifier.width(8.dp))
            // Blank text such as two spaces, or a send in progress, disables the button. Otherwise
            // a tap sends the raw, untrimmed input and clears the field at once.
            Button(
                onClick = userId?.let { id -> { viewModel.sendMessage(id, input); input = "" } } ?: ChatScreenNoopAction,
                enabled = input.isNotBlank() && !state.isSending,
            ) { Text("发送") }
        }
    }
}

/**
 * Collects AiViewModel state on its own, so the header redraws on topic changes without the caller
 * passing them in.
 */
@Composable
internal fun ChatScreenCardContent(viewModel: AiViewModel, userId: String?) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    Column(Modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(40.dp).clip(CircleShape).background(AiAvatar), contentAlignment = Alignment.Center) {
                Text("AI", color = Color.White, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.width(12.dp))
            Column {
                Text(stringResource(R.string.ai_name), fontWeight = FontWeight.Bold, color = TextPrimary)
                Text(stringResource(R.string.ai_subtitle), fontSize = 12.sp, color = TextSecondary)
            }
        }
        // 点击话题即把标题作为消息发出
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Chips have no enabled check, so a topic can be sent while state.isSending is true,
            // unlike the send button.
            state.topics.forEach { topic ->
                AssistChip(
                    onClick = userId?.let { id -> { viewModel.sendMessage(id, topic.title) } } ?: TopicChipNoopAction,
                    label = { Text(topic.title) },
                )
            }
        }
    }
}

@Composable
internal fun MessageBubble(message: ChatMessage, nickName: String) {
    // Only the exact role "user" counts as the parent's own message. Every other role, including
    // history's default "assistant", is shown as the AI's.
    val mine = message.role == "user"
    Column(Modifier.fillMaxWidth(), horizontalAlignment = if (mine) Alignment.End else Alignment.Start) {
        Text(if (mine) nickName else stringResource(R.string.ai_name), fontSize = 12.sp, color = TextSecondary)
        // Bubbles are capped at 280 dp wide, so long text wraps inside that width.
        Surface(
            modifier = Modifier.widthIn(max = 280.dp),
            shape = RoundedCornerShape(12.dp),
            color = if (mine) UserBubble else AiBubble,
            shadowElevation = 1.dp,
        ) {
            Text(message.content, Modifier.padding(12.dp), color = if (mine) Color.White else TextPrimary)
        }
        // The warning shows only when riskLevel is exactly "high".
        if (message.riskLevel == "high") Text("⚠ 高风险", fontSize = 12.sp, color = AlertRed500)
    }
}
