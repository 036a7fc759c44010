package com.renvano.parent

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput

/** Waits until some node shows exactly this text. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) = waitUntil(10_000) {
    onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
}

fun ComposeTestRule.signIn(phone: String, password: String) {
    waitForText("手机号")
    onNodeWithText("手机号").performTextInput(phone)
    onNodeWithText("密码").performTextInput(password)
    onNodeWithText("登录").performClick()
}

fun ComposeTestRule.register(phone: String, nickname: String) {
    waitForText("没有账号？去注册")
    onNodeWithText("没有账号？去注册").performClick()
    onNodeWithText("手机号").performTextInput(phone)
    onNodeWithText("密码").performTextInput("pw1234")
    onNodeWithText("昵称").performTextInput(nickname)
    onNodeWithText("注册").performClick()
}

fun ComposeTestRule.signInAsSeededParent() {
    signIn("13800000000", "123456")
    waitForText("首页")
}

/** Scrolls the screen's lazy list to a node containing this text, waiting until it has loaded. */
fun ComposeTestRule.scrollToText(text: String, substring: Boolean = true) = waitUntil(10_000) {
    runCatching { onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring = substring)) }.isSuccess
}

/** Scrolls to the node with exactly this text and clicks it, again while late answers move it away. */
fun ComposeTestRule.scrollAndClick(text: String) = waitUntil(10_000) {
    runCatching {
        onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring = false))
        onNodeWithText(text).performClick()
    }.isSuccess
}
