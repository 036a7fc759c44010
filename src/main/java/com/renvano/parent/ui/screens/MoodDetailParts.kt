package com.renvano.parent.ui.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renvano.parent.data.models.ChildBinding
import com.renvano.parent.data.models.MoodSummary
import com.renvano.parent.theme.AlertRed500
import com.renvano.parent.theme.Indigo500
import com.renvano.parent.theme.SafeGreen500
import com.renvano.parent.theme.TextSecondary
import com.renvano.parent.theme.Warm500
import com.renvano.parent.ui.viewmodel.ParentState

/** Back arrow and title; the top bar of every pushed screen. */
@Composable
internal fun BackTitleBar(title: String, onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回") }
        Text(title, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
internal fun MoodDetailHeader(onBack: () -> Unit, selectedChild: ChildBinding?) =
    BackTitleBar((selectedChild?.studentNickname ?: "") + "情绪详情", onBack)

@Composable
internal fun MoodRangeSelector(selectedRange: Int, onRangeSelect: (Int) -> Unit) {
    Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        listOf(7, 30).forEach { days ->
            FilterChip(selectedRange == days, { onRangeSelect(days) }, label = { Text("${days}天") })
        }
    }
}

/** Levels 1..5 of the trend, oldest first, as a line. */
@Composable
internal fun MoodChart(state: ParentState) {
    val trend = state.moodTrend
    Card(Modifier.fillMaxWidth().padding(16.dp), shape = RoundedCornerShape(16.dp)) {
        Box(Modifier.fillMaxWidth().height(140.dp).padding(16.dp), contentAlignment = Alignment.Center) {
            if (trend.isEmpty()) Text("暂无情绪记录", color = TextSecondary)
            else Canvas(Modifier.fillMaxWidth().height(108.dp)) {
                val step = if (trend.size > 1) size.width / (trend.size - 1) else 0f
                val points = trend.mapIndexed { i, d -> Offset(i * step, size.height * (5 - d.moodLevel.coerceIn(1, 5)) / 4f) }
                val path = Path().apply { points.forEachIndexed { i, p -> if (i == 0) moveTo(p.x, p.y) else lineTo(p.x, p.y) } }
                drawPath(path, Warm500, style = Stroke(3.dp.toPx()))
                points.forEach { drawCircle(Indigo500, 4.dp.toPx(), it) }
            }
        }
    }
}

@Composable
internal fun MoodCalendarTitle(state: ParentState) {
    Row(Modifier.fillMaxWidth().padding(16.dp, 8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text("情绪日历", fontWeight = FontWeight.Bold)
        Text("已记录${state.moodTrend.map { it.date }.toSet().size}天", color = TextSecondary, fontSize = 13.sp)
    }
}

@Composable
internal fun MoodSummaryCard(summary: MoodSummary) {
    val (text, color) = when (summary.trend) {
        "up" -> "情绪上升" to SafeGreen500
        "down" -> "情绪下降" to AlertRed500
        else -> "情绪平稳" to Indigo500
    }
    Card(Modifier.fillMaxWidth().padding(16.dp), shape = RoundedCornerShape(16.dp)) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(text, color = color, fontWeight = FontWeight.Bold)
            Text(summary.description)
            Text("建议：" + summary.aiSuggestion, color = TextSecondary)
            Text(summary.tagDistribution.entries.joinToString("  ") { "${it.key} × ${it.value}" }, fontSize = 13.sp)
        }
    }
}
