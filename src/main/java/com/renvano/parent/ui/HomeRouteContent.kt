/*
 * Shows the home screen and maps each of its five navigation callbacks to a route on the shared
 * controller, so the screen itself never handles navigation.
 */
package com.renvano.parent.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renvano.parent.ui.components.ParentTab
import com.renvano.parent.ui.screens.HomeScreen

/** 首页路由内容。 */
internal class HomeRouteContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // Chat and settings use ParentTab routes, and settings opens the Profile tab; the other
        // three are plain strings that must match routes registered on the graph.
        HomeScreen(
            onNavigateToChat = { navController.navigate(ParentTab.Chat.route) },
            onNavigateToMoodDetail = { navController.navigate("moodDetail") },
            onNavigateToWarning = { navController.navigate("emergency") },
            onNavigateToChildren = { navController.navigate("children") },
            onNavigateToSettings = { navController.navigate(ParentTab.Profile.route) },
        )
    }
}
