/*
 * Renders the bottom tab bar only when showBottomBar is true, and turns a tab tap into navigation
 * that keeps a single copy of each tab and brings back its saved state.
 */
package com.renvano.parent.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.renvano.parent.ui.components.BottomNavBar
import com.renvano.parent.ui.components.ParentTab

/** 带底栏的顶层导航内容。 */
internal class BottomBarContent(
    private val showBottomBar: Boolean,
    private val currentTab: ParentTab,
    private val currentRoute: String?,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke() {
        if (showBottomBar) {
            BottomNavBar(
                currentTab = currentTab,
                onTabSelected = { tab: ParentTab ->
                    if (tab.route != currentRoute) {
                        // A tap on the route already shown is ignored; otherwise popping to Home
                        // with saveState keeps Home at the stack base and saves the state of
                        // screens removed above it.
                        navController.navigate(tab.route) {
                            popUpTo(ParentTab.Home.route) { saveState = true }
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                },
            )
        }
    }
}
