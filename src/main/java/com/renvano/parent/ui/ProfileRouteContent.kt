/*
 * Shows the profile screen, sending logout back to Home and the children link to its route.
 */
package com.renvano.parent.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renvano.parent.ui.components.ParentTab
import com.renvano.parent.ui.screens.ProfileScreen

/** 我的路由内容。 */
internal class ProfileRouteContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        ProfileScreen(
            onLoggedOut = {
                navController.navigate(ParentTab.Home.route) {
                    // An inclusive pop also removes the existing Home entry, so logout leaves one
                    // fresh Home instead of stacking a second Home on top of the old one.
                    popUpTo(ParentTab.Home.route) { inclusive = true }
                }
            },
            onNavigateToChildren = { navController.navigate("children") },
        )
    }
}
