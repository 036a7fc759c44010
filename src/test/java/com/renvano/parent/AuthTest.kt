/*
 * Drives sign-up, sign-in and sign-out through the real UI against the stub backend. One test
 * registers, checks that a later request carried a Bearer header, and recreates the activity to
 * show the session survives. Another checks that an empty submit is caught on the form and a wrong
 * password is refused. The last signs out and checks that back then closes the app.
 */
package com.renvano.parent

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun registerSignsInKeepsSessionAndSendsToken() {
        compose.register("13900001111", "李爸爸")
        compose.waitForText("首页")
        compose.waitUntil(10_000) { stub.backend.lastAuthorization != null }
        assertTrue(stub.backend.lastAuthorization!!.startsWith("Bearer "))
        compose.activityRule.scenario.recreate()
        compose.waitForText("首页")
        // No phone field after recreation means the stored session skipped the sign-in form.
        assertEquals(0, compose.onAllNodesWithText("手机号").fetchSemanticsNodes().size)
    }

    @Test
    fun wrongPasswordStaysOnFormAndEmptyFieldsAreNotSent() {
        compose.waitForText("登录")
        compose.onNodeWithText("登录").performClick()
        compose.waitForText("请输入手机号和密码")
        compose.signIn("13800000000", "wrong")
        compose.waitForText("手机号或密码错误")
        compose.onNodeWithText("手机号").assertExists()
    }

    @Test
    fun signOutReturnsToSignInForGood() {
        compose.signInAsSeededParent()
        compose.onNodeWithText("我的").performClick()
        compose.scrollAndClick("退出登录")
        compose.waitForText("手机号")
        val activity = compose.activity
        // Back on the sign-in screen must finish the activity, not return to a signed-in screen.
        Espresso.pressBackUnconditionally()
        assertTrue(activity.isFinishing)
    }
}
