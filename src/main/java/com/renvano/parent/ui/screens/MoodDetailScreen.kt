/*
 * Shows a selected child's mood history as a scrollable page with a header, a day-range selector,
 * a trend chart, a calendar grid and an optional summary card. The screen reads everything from
 * the shared view model state and asks the view model to fetch trend and summary data whenever the
 * child or range changes. The chosen range in days drives both the fetch and the calendar's cell
 * count, so the two always cover the same span ending today.
 */
package com.renvano.parent.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renvano.parent.data.models.MoodTrendData
import com.renvano.parent.theme.AlertRed500
import com.renvano.parent.theme.AlertYellow500
import com.renvano.parent.theme.Indigo500
import com.renvano.parent.theme.SafeGreen500
import com.renvano.parent.ui.viewmodel.ParentViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@Composable
fun MoodDetailScreen(
    onBack: () -> Unit,
    viewModel: ParentViewModel = hiltViewModel()
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Number of days to show, starting at 7. The selector sets it, and changing it re-runs the
    // fetch effect below.
    var selectedRange by remember { mutableStateOf(7) }

    // Keyed on child and range, so it reloads only when one of them changes. The child is matched
    // by bindingId, but the fetches use its studentId. If no child matches, nothing is fetched.
    LaunchedEffect(state.selectedChildId, selectedRange) {
        val child = state.children.find { it.bindingId == state.selectedChildId }
        child?.let {
            viewModel.fetchMoodTrend(it.studentId, selectedRange)
            viewModel.fetchMoodSummary(it.studentId)
        }
    }

    // Looked up again on each recomposition for the header. It may be null.
    val selectedChild = state.children.find { it.bindingId == state.selectedChildId }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 24.dp)
    ) {
        // 标题
        item {
            MoodDetailHeader(onBack = onBack, selectedChild = selectedChild)
        }

        // 日期范围选择
        item {
            MoodRangeSelector(
                selectedRange = selectedRange,
                onRangeSelect = { selectedRange = it }
            )
        }

        // 情绪趋势
        item {
            MoodChart(state)
        }

        // 情绪日历
        item {
            MoodCalendarTitle(state)
            // Given the same range as the trend fetch, so the grid has one cell per fetched day.
            CalendarGrid(state.moodTrend, selectedRange)
        }

        // 情绪汇总
        state.moodSummary?.let { summary ->
            item {
                MoodSummaryCard(summary)
            }
        }
    }
}

@Composable
private fun CalendarGrid(trend: List<MoodTrendData>, daysCount: Int) {
    val today = LocalDate.now()
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    // Dates run oldest first and end today. With daysCount 7, offset 0 is today minus 6 and offset
    // 6 is today.
    val dates = (0 until daysCount).map { offset ->
        today.minusDays((daysCount - 1 - offset).toLong())
    }
    val weekdayNames = listOf("日", "一", "二", "三", "四", "五", "六")

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Ceiling division by seven. For 30 days, (30 + 6) / 7 gives 5 rows, and the last row
        // holds 2 dates.
        val rows = (dates.size + 6) / 7
        for (row in 0 until rows) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                for (col in 0 until 7) {
                    // Cells fill in range order, not by weekday column. That is why each cell
                    // carries its own weekday label.
                    val index = row * 7 + col
                    if (index < dates.size) {
                        val date = dates[index]
                        val dateStr = date.format(formatter)
                        // Matched on the yyyy-MM-dd string. If more than one entry has the same
                        // date, the first is used.
                        val mood = trend.find { it.date == dateStr }
                        val color = mood?.let {
                            // Levels 1–2 are red, 3 is yellow and 4 is indigo. Any other value,
                            // including 5 or out-of-range numbers, is green. Days with no entry
                            // stay null and fall back to surfaceVariant below.
                            when (it.moodLevel) {
                                in 1..2 -> AlertRed500
                                3 -> AlertYellow500
                                4 -> Indigo500
                                else -> SafeGreen500
                            }
                        }

                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = weekdayNames[date.dayOfWeek.value % 7],
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontSize = 10.sp
                            )
                            Spacer(Modifier.height(2.dp))
                            Surface(
                                modifier = Modifier
                                    .size(28.dp).clip(CircleShape),
                                color = color ?: MaterialTheme.colorScheme.surfaceVariant
                            ) {
                                Box(contentAlignment = Alignment.Center) {
                                    Text(
                                        text = if (mood != null) moodEmoji(mood.moodLevel) else date.dayOfMonth.toString(),
                                        color = if (mood != null) Color.White else MaterialTheme.colorScheme.onSurfaceVariant,
                                        fontSize = 12.sp
                                    )
                                }
                            }
                        }
                    } else {
                        // An empty weighted box keeps the cell widths in a partial last row equal
                        // to those in full rows.
                        Box(modifier = Modifier.weight(1f))
                    }
                }
            }
            Spacer(Modifier.height(6.dp))
        }
    }
}

/**
 * Any level outside 1–5 shows the same neutral face as level 3.
 */
private fun moodEmoji(level: Int): String = when (level) {
    5 -> "😄"; 4 -> "😊"; 3 -> "😐"; 2 -> "😞"; 1 -> "😔"
    else -> "😐"
}
