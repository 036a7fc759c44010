/*
 * Covers the child management screen for the seeded parent. One test binds an unknown student id
 * and sees the error, checks that editing the id clears it, binds a known student, cancels an
 * unbind and then confirms it. The other flips a child's authorization switch. gone waits until no
 * node shows a text, because list changes appear only after the server answers.
 */
package com.renvano.parent

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChildrenScreenTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun open() {
        compose.signInAsSeededParent()
        compose.onNodeWithText("孩子管理").performClick()
        compose.waitForText("小红")
    }

    private fun gone(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    @Test
    fun bindUnknownThenBindAndUnbindAfterADismissal() {
        open()
        compose.onNodeWithText("扫码绑定").performClick()
        compose.onNodeWithText("学生ID").performTextInput("S9999")
        compose.onNodeWithText("确认绑定").performClick()
        compose.waitForText("学生不存在")
        compose.onNodeWithText("学生ID").performTextReplacement("S1003")
        // Replacing the id must clear the error at once, before any new request is sent.
        compose.onAllNodesWithText("学生不存在").assertCountEquals(0)
        compose.onNodeWithText("确认绑定").performClick()
        compose.waitForText("小刚")
        // onLast picks the last unbind button, which the test takes to belong to the just-bound
        // 小刚.
        compose.onAllNodesWithText("解除绑定").onLast().performClick()
        compose.onNodeWithText("取消").performClick()
        compose.onNodeWithText("小刚").assertExists()
        compose.onAllNodesWithText("解除绑定").onLast().performClick()
        compose.onNodeWithText("确定").performClick()
        gone("小刚")
    }

    @Test
    fun authorizeToggle() {
        open()
        compose.onNodeWithText("未授权").assertExists()
        // The second toggle on the screen is expected to belong to the child shown as 未授权.
        compose.onAllNodes(isToggleable())[1].performClick()
        gone("未授权")
    }
}
