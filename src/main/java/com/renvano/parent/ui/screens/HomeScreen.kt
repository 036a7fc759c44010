package com.renvano.parent.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renvano.parent.R
import com.renvano.parent.data.models.EmergencyAlert
import com.renvano.parent.theme.AlertOrange500
import com.renvano.parent.theme.AlertRed500
import com.renvano.parent.theme.SafeGreen500
import com.renvano.parent.theme.TextSecondary
import com.renvano.parent.theme.Warm500
import com.renvano.parent.ui.viewmodel.ParentState
import com.renvano.parent.ui.viewmodel.ParentViewModel

internal fun levelText(level: String?) = when (level) { "high" -> "高风险"; "medium" -> "中风险"; "low" -> "低风险"; else -> "未知" }
internal fun levelColor(level: String?) = when (level) { "high" -> AlertRed500; "medium" -> AlertOrange500; else -> SafeGreen500 }

@Composable
fun HomeScreen(
    onNavigateToChat: () -> Unit,
    onNavigateToMoodDetail: () -> Unit,
    onNavigateToWarning: () -> Unit,
    onNavigateToChildren: () -> Unit,
    onNavigateToSettings: () -> Unit,
    viewModel: ParentViewModel = hiltViewModel()
) {
    val state = viewModel.state.collectAsStateWithLifecycle()
    val rangeState = remember { mutableStateOf(7) }
    val selectedArticleId = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) {
        viewModel.loadChildren(); viewModel.loadProfile(); viewModel.loadAlerts(); viewModel.loadArticles()
    }
    val s = state.value
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 24.dp)) {
        item {
            Column(Modifier.padding(16.dp)) {
                Text(stringResource(R.string.role_parent), color = TextSecondary)
                Text("您好，${s.parent?.nickname ?: ""}", fontSize = 22.sp, fontWeight = FontWeight.Bold)
            }
        }
        item {
            Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
                listOf(
                    Triple("AI咨询", Icons.Default.Face, onNavigateToChat),
                    Triple("情绪详情", Icons.Default.DateRange, onNavigateToMoodDetail),
                    Triple("紧急求助", Icons.Default.Warning, onNavigateToWarning),
                    Triple("孩子管理", Icons.Default.Person, onNavigateToChildren),
                    Triple("设置", Icons.Default.Settings, onNavigateToSettings),
                ).forEach { (label, icon, go) -> Shortcut(label, icon, go) }
            }
        }
        section("我的孩子", "管理", onNavigateToChildren)
        item {
            if (s.children.isEmpty()) Text("暂无绑定的孩子", Modifier.padding(16.dp), color = TextSecondary)
            Row(Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                s.children.forEach { c ->
                    Card(
                        onClick = { viewModel.selectChild(c.bindingId) },
                        modifier = Modifier.width(140.dp),
                        border = if (c.bindingId == s.selectedChildId) BorderStroke(2.dp, Warm500) else null,
                    ) {
                        Column(Modifier.padding(12.dp)) {
                            Text(c.studentNickname, fontWeight = FontWeight.Bold)
                            Text("最近情绪：${c.latestMood ?: "-"}/5", fontSize = 12.sp)
                            Text(levelText(c.riskLevel), color = levelColor(c.riskLevel), fontSize = 12.sp)
                            Text("打卡：${c.lastCheckinDate ?: "暂无"}", color = TextSecondary, fontSize = 12.sp)
                        }
                    }
                }
            }
        }
        if (s.children.isNotEmpty()) {
            section("情绪趋势", "查看详情", onNavigateToMoodDetail)
            item { MoodDetailItem(rangeState, state) }
        }
        section("最近预警", "查看全部", onNavigateToWarning)
        val alerts = s.alerts.take(3)
        if (alerts.isEmpty()) item { Text("暂无预警", Modifier.padding(16.dp), color = TextSecondary) }
        items(
            alerts.size,
            SummaryItemKeyLookup({ (it as EmergencyAlert).alertId }, alerts),
            SummaryContentTypeLookup(NullContentTypeFunction, alerts),
        ) { index -> SummaryItemContent(alerts)(this, index) }
        section("心理知识", null, null)
        items(s.articles, key = { it.id }) { a ->
            Card(Modifier.fillMaxWidth().padding(16.dp, 4.dp).clickable { selectedArticleId.value = a.id }) {
                Column(Modifier.padding(12.dp)) {
                    Text(a.title, fontWeight = FontWeight.Bold)
                    Text(a.summary, fontSize = 13.sp)
                    Text("${a.category} · ${a.readTime}分钟", color = TextSecondary, fontSize = 12.sp)
                }
            }
        }
    }
    s.articles.find { it.id == selectedArticleId.value }?.let { a ->
        AlertDialog(
            onDismissRequest = ClearSelectedArticle(selectedArticleId),
            confirmButton = { TextButton(ClearSelectedArticle(selectedArticleId)) { Text("关闭") } },
            title = { Text(a.title) },
            text = { Text(a.content) },
        )
    }
}

private fun LazyListScope.section(title: String, action: String?, onAction: (() -> Unit)?) = item {
    Row(Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f), fontSize = 17.sp, fontWeight = FontWeight.Bold)
        if (action != null && onAction != null) TextButton(onAction) { SectionActionContent(action)(this) }
    }
}

@Composable
private fun RowScope.Shortcut(label: String, icon: ImageVector, onClick: () -> Unit) {
    Column(Modifier.weight(1f).clickable(onClick = onClick).padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(icon, null, tint = Warm500)
        Text(label, fontSize = 12.sp)
    }
}

@Composable
internal fun SummaryCardContent(alert: EmergencyAlert) {
    Column(Modifier.padding(12.dp)) {
        Row {
            Text(levelText(alert.level), Modifier.weight(1f), color = levelColor(alert.level), fontWeight = FontWeight.Bold)
            Text(if (alert.confirmed) "已确认" else "待处理", color = TextSecondary, fontSize = 12.sp)
        }
        Text(alert.reason)
        Text(alert.createdAt, color = TextSecondary, fontSize = 12.sp)
    }
}

/** The picked child's trend over rangeState days; fetched here for the card on Home. */
@Composable
internal fun MoodDetailContent(rangeState: MutableState<Int>, state: State<ParentState>) {
    val viewModel: ParentViewModel = hiltViewModel()
    val s = state.value
    val child = s.children.find { it.bindingId == s.selectedChildId }
    LaunchedEffect(child?.studentId, rangeState.value) {
        child?.let { viewModel.fetchMoodTrend(it.studentId, rangeState.value) }
    }
    Column(Modifier.padding(vertical = 12.dp)) {
        Text("${child?.studentNickname ?: ""}的情绪", Modifier.padding(horizontal = 16.dp), fontWeight = FontWeight.Bold)
        MoodRangeSelector(rangeState.value) { rangeState.value = it }
        MoodChart(s)
        val levels = s.moodTrend.map { it.moodLevel }
        Text(
            if (levels.isEmpty()) "近${rangeState.value}天暂无打卡" else "近${rangeState.value}天打卡${levels.size}次，平均${"%.1f".format(levels.average())}分",
            Modifier.padding(horizontal = 16.dp), color = TextSecondary, fontSize = 13.sp,
        )
    }
}
