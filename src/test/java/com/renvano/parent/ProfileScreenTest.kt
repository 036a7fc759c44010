package com.renvano.parent

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.renvano.stub.StubBackend
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun settingsShown(moodAlert: Boolean, threshold: Int) = runCatching {
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("连续${threshold}天未打卡提醒"))
        compose.onNodeWithText("情绪预警").apply { if (moodAlert) assertIsOn() else assertIsOff() }
    }.isSuccess

    private fun openProfile() {
        compose.signInAsSeededParent()
        compose.onNodeWithText("我的").performClick()
    }

    @Test
    fun showsParentInfoAndKeepsQuickSettingChanges() {
        openProfile()
        compose.waitForText("13800000000")
        compose.onNodeWithText("张妈妈").assertExists()
        compose.waitUntil(10_000) { settingsShown(moodAlert = true, threshold = 3) }
        // Over a slow network the second change is made before the first is answered: it builds on the first.
        stub.backend.answerDelayMs = 1_000
        compose.onNodeWithText("情绪预警").performClick()
        compose.onNodeWithText("+").performClick()
        compose.waitUntil(10_000) {
            compose.waitForIdle() // lets the app take the first answer and send the second save
            stub.backend.notificationSettings("13800000000").let { it["moodAlert"] == false && it["checkinThreshold"] == 4 }
        }
        stub.backend.answerDelayMs = 0
        // Signing in again builds new screens, which read the settings back from the server.
        compose.scrollAndClick("退出登录")
        openProfile()
        compose.waitUntil(10_000) { settingsShown(moodAlert = false, threshold = 4) }
    }

    @Test
    fun refusedSaveEndsShowingWhatTheServerHolds() {
        openProfile()
        compose.waitUntil(10_000) { settingsShown(moodAlert = true, threshold = 3) }
        // A restarted server knows no token, so the save is refused; it answers late, so the change shows first.
        stub.backend.shutdown()
        val server = StubBackend().apply { answerDelayMs = 1_000; start(18080) }
        try {
            compose.onNodeWithText("情绪预警").performClick()
            compose.waitUntil(10_000) { settingsShown(moodAlert = false, threshold = 3) }
            compose.waitUntil(10_000) { settingsShown(moodAlert = true, threshold = 3) }
        } finally {
            server.shutdown()
        }
    }
}
