/*
 * Fills a navigation destination with the chat screen, invoked as an extension inside the
 * destination's animated content scope.
 */
package com.renvano.parent.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.renvano.parent.ui.screens.ChatScreen

/** 聊天路由内容。 */
internal object ChatRouteContent {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        ChatScreen()
    }
}
