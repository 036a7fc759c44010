package com.renvano.parent

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun knowledgeRowIsOff() = runCatching {
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("知识更新"))
        compose.onNodeWithText("知识更新").assertIsOff()
    }.isSuccess

    @Test
    fun showsParentInfoAndKeepsSavedSetting() {
        compose.signInAsSeededParent()
        compose.onNodeWithText("我的").performClick()
        compose.waitForText("13800000000")
        compose.onNodeWithText("张妈妈").assertExists()
        compose.waitForText("知识更新")
        check(!knowledgeRowIsOff())
        compose.onNodeWithText("知识更新").performClick()
        compose.waitUntil(10_000) { knowledgeRowIsOff() }
        // Signing in again builds new screens, which read the setting back from the server.
        compose.scrollAndClick("退出登录")
        compose.signInAsSeededParent()
        compose.onNodeWithText("我的").performClick()
        compose.waitUntil(10_000) { knowledgeRowIsOff() }
    }
}
