/*
 * Checks the home screen in two cases. For the seeded parent, it picks one of the two listed
 * children and shows that child's mood summary and alert text. For a newly registered parent with
 * no children, it opens an article and closes it again.
 */
package com.renvano.parent

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun overviewListsChildrenAndAlertsAndPicksAChild() {
        compose.signInAsSeededParent()
        compose.waitForText("小红")
        compose.onNodeWithText("小明").assertExists()
        compose.onNodeWithText("小红").performClick()
        compose.scrollToText("小红的情绪")
        // Substring match, since the check-in count sits inside a longer summary line.
        compose.waitForText("近7天打卡5次", substring = true)
        compose.scrollToText("连续多天情绪低落，并提到失眠和焦虑")
    }

    @Test
    fun newParentWithoutChildrenReadsAnArticle() {
        compose.register("13900002222", "新家长")
        compose.waitForText("暂无绑定的孩子")
        compose.scrollAndClick("如何识别孩子的抑郁信号")
        compose.waitForText("持续两周以上", substring = true)
        compose.onNodeWithText("关闭").performClick()
        // No node with the article text after 关闭 shows the dialog has closed.
        compose.onAllNodesWithText("持续两周以上", substring = true).assertCountEquals(0)
    }
}
