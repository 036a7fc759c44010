/*
 * Shows the mood detail screen and wires its back action to removing the current entry from the
 * shared controller's stack.
 */
package com.renvano.parent.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renvano.parent.ui.screens.MoodDetailScreen

/** 心理详情路由内容。 */
internal class MoodDetailRouteContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        MoodDetailScreen(
            onBack = { navController.popBackStack() },
        )
    }
}
