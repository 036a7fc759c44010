/*
 * Tests the mood detail screen. The default seven-day view for the first child shows seven
 * recorded days, an emoji in the calendar and a summary with a tag count, and switching to 30 days
 * reloads the range. The second test binds a student who has no records, picks that child on home,
 * and checks that the detail screen shows the empty state and zero days. This shows the screen
 * follows the newly picked child rather than the earlier one.
 */
package com.renvano.parent

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MoodDetailScreenTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun sevenDaysWithCalendarAndSummary() {
        compose.signInAsSeededParent()
        compose.onNodeWithText("情绪详情").performClick()
        compose.waitForText("小明情绪详情")
        compose.waitForText("已记录7天")
        assertTrue(compose.onAllNodesWithText("😞").fetchSemanticsNodes().isNotEmpty())
        compose.scrollToText("情绪平稳")
        compose.onNodeWithText("焦虑 × 3", substring = true).assertExists()
    }

    @Test
    fun thirtyDaysThenAChildWithoutRecords() {
        compose.signInAsSeededParent()
        compose.onNodeWithText("情绪详情").performClick()
        // Waiting for the seven-day count first means the 30-day text can only come from the new
        // range.
        compose.waitForText("已记录7天")
        compose.onNodeWithText("30天").performClick()
        compose.waitForText("已记录30天")
        compose.onNodeWithContentDescription("返回").performClick()
        compose.onNodeWithText("孩子管理").performClick()
        compose.onNodeWithText("扫码绑定").performClick()
        compose.onNodeWithText("学生ID").performTextInput("S1004")
        compose.onNodeWithText("确认绑定").performClick()
        compose.waitForText("小丽")
        compose.onNodeWithContentDescription("返回").performClick()
        // 打卡：暂无 on home shows that the new child's card has loaded before it is scrolled to and
        // picked.
        compose.waitForText("打卡：暂无")
        compose.onNodeWithText("小丽").performScrollTo().performClick()
        compose.onNodeWithText("情绪详情").performClick()
        compose.waitForText("小丽情绪详情")
        compose.waitForText("暂无情绪记录")
        compose.onNodeWithText("已记录0天").assertExists()
    }
}
