/*
 * Builds the root composable: it reads auth state from a Hilt-provided AuthViewModel and, once the
 * check finishes, shows either the login form or the signed-in shell. The signed-in shell creates
 * one NavController that the bottom bar and the NavHost share, so the highlighted tab follows the
 * current back stack route. Three tab routes and three detail routes are registered, and Home is
 * the start destination.
 */
package com.renvano.parent.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.renvano.parent.theme.RenvaNoParentTheme
import com.renvano.parent.ui.components.ParentTab
import com.renvano.parent.ui.screens.ChildrenScreen
import com.renvano.parent.ui.screens.EmergencyScreen
import com.renvano.parent.ui.screens.LoginScreen
import com.renvano.parent.ui.viewmodel.AuthViewModel

@Composable
fun ParentApp() {
    // Content placed in this block renders under RenvaNoParentTheme.
    RenvaNoParentTheme {
        val authViewModel: AuthViewModel = hiltViewModel()
        val auth by authViewModel.state.collectAsStateWithLifecycle()
        // Every call needs the parent's token, so a signed-out parent sees only the sign-in form.
        when {
            // Renders nothing until the auth check finishes, so a parent who is already signed in
            // never sees the login form flash up first.
            !auth.checked -> Unit
            !auth.isLoggedIn -> LoginScreen(authViewModel)
            else -> SignedInContent()
        }
    }
}

@Composable
private fun SignedInContent() {
    val navController = rememberNavController()
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
    // Only tab routes match here, so the value is null on the detail routes; for example, the
    // route "children" finds no tab.
    val currentTab = ParentTab.entries.find { it.route == currentRoute }
    Scaffold(
        bottomBar = {
            BottomBarContent(currentTab != null, currentTab ?: ParentTab.Home, currentRoute, navController)()
        },
    ) { padding ->
        NavHost(navController, startDestination = ParentTab.Home.route, modifier = Modifier.padding(padding)) {
            composable(ParentTab.Home.route) { with(HomeRouteContent(navController)) { invoke(it) } }
            composable(ParentTab.Chat.route) { with(ChatRouteContent) { invoke(it) } }
            composable(ParentTab.Profile.route) { with(ProfileRouteContent(navController)) { invoke(it) } }
            composable("moodDetail") { with(MoodDetailRouteContent(navController)) { invoke(it) } }
            composable("emergency") { EmergencyScreen(onBack = PopBackAction(navController)) }
            composable("children") { ChildrenScreen(onBack = PopBackAction(navController)) }
        }
    }
}
