/*
 * Checks two failure messages against the stub backend on port 18080. A sign-in attempted while
 * the server is down must show a network error. A fresh server then lets the retry succeed. server
 * is a var so the finally block shuts down whichever instance is running at the end.
 */
package com.renvano.parent

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.renvano.stub.StubBackend
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FailureBranchesTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun unreachableServerAndLostSessionLeaveMessages() {
        stub.backend.shutdown()
        compose.signIn("13800000000", "123456")
        compose.waitForText("网络连接失败，请稍后重试")
        var server = StubBackend().apply { start(18080) }
        try {
            compose.onNodeWithText("登录").performClick()
            compose.waitForText("首页")
            // A restarted server knows no token, so the stored one is refused.
            server.shutdown()
            server = StubBackend().apply { start(18080) }
            compose.onNodeWithText("孩子管理").performClick()
            compose.waitForText("未登录或登录已过期")
        } finally {
            server.shutdown()
        }
    }
}
