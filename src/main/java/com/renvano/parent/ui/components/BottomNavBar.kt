/*
 * Draws the parent app's bottom bar from the ParentTab entries and reports taps without holding
 * any selection. The caller passes the current tab and decides what a tap does.
 */
package com.renvano.parent.ui.components

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import com.renvano.parent.R

/**
 * Declaration order sets the bar order: Home, Chat, Profile.
 */
enum class ParentTab(val route: String, @StringRes val label: Int, val icon: ImageVector) {
    Home("home", R.string.tab_home, Icons.Default.Home),
    Chat("chat", R.string.tab_chat, Icons.Default.Chat),
    Profile("profile", R.string.tab_profile, Icons.Default.Person),
}

@Composable
fun BottomNavBar(currentTab: ParentTab, onTabSelected: (ParentTab) -> Unit) {
    NavigationBar {
        ParentTab.entries.forEach { tab ->
            NavigationBarItem(
                selected = tab == currentTab,
                onClick = { onTabSelected(tab) },
                icon = { Icon(tab.icon, contentDescription = null) },
                label = { Text(stringResource(tab.label)) },
            )
        }
    }
}
